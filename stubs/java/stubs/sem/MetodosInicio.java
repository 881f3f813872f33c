package stubs.sem;

import com.google.gson.JsonObject;

/**
 * Métodos del arranque de la app: parámetros del municipio y versión vigente.
 */
class MetodosInicio {

    static void registrar(final ServidorSEM s) {
        s.registrar("getParametrosMunicipio", p -> {
            JsonObject municipio = s.buscar("municipios", "id", p.get("codigoMunicipio"));
            if (municipio == null) {
                return ServidorSEM.respuesta(7, "Municipio inexistente");
            }
            JsonObject respuesta = ServidorSEM.respuesta(23, null);
            respuesta.add("municipio", municipio);
            return respuesta;
        });
        s.registrar("getVersion", p -> ServidorSEM.respuesta(39, null, s.getDatos().getAsJsonObject("version")));
    }
}
