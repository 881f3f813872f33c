/*
 * Builds the saved state the app has after startup and login. It takes the first municipality from
 * the stub server's data, points both its SEM and municipality URLs at the sem.url system property
 * and stores it. It then stores a remembered user for the given celular with that server's token
 * and the municipality's id. The saved user is returned so tests can change it and save it again.
 */
package ar.edu.ixterio.semmobile;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import stubs.sem.ServidorSEM;

/** Deja guardados el municipio y la sesión de un usuario, como quedan luego del arranque y el login. */
public final class Sesion {

    private Sesion() {
    }

    public static Usuario iniciar(ServidorSEM servidor, String celular) {
        SharedPreference preference = new SharedPreference(RuntimeEnvironment.getApplication());
        JsonObject datosMunicipio = servidor.getDatos().getAsJsonArray("municipios").get(0).getAsJsonObject();
        Municipio municipio = JsonUtils.gson().fromJson(datosMunicipio, Municipio.class);
        // Both URLs come from the sem.url system property, so the app's requests go wherever that
        // property points.
        municipio.setUrlSem(System.getProperty("sem.url"));
        municipio.setUrlMunicipio(System.getProperty("sem.url") + "/municipio");
        preference.setUrlSem(municipio.getUrlSem());
        preference.setUrlMunicipio(municipio.getUrlMunicipio());
        preference.guardarMunicipio(municipio);

        JsonObject datosUsuario = servidor.buscar("usuarios", "usuario", celular);
        Usuario usuario = new Usuario();
        usuario.setUsuario(celular);
        // The saved token must match the server copy; BuscarInfraccionesActivityTest changes the
        // server copy to make the session expire.
        usuario.setToken(datosUsuario.get("token").getAsString());
        usuario.setIdMunicipio(municipio.getId());
        usuario.setRecordar(true);
        preference.guardarUsuario(usuario);
        return usuario;
    }
}
