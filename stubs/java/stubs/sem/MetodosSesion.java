package stubs.sem;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Métodos de la sesión: login, suscripción a notificaciones, cambio de clave, validación del
 * celular o del correo luego del login y tarifas por zona.
 * Campos de un usuario en sem.json que usan: "municipio" (si su cuenta es de otro municipio),
 * "cambiarClave" (debe cambiar la clave al ingresar), "validar" ("celular" o "mail") con su
 * "codigoValidacion"; los pedidos dejan en el usuario "deviceId", "notificaciones" y "reenvios".
 */
class MetodosSesion {

    static void registrar(final ServidorSEM s) {
        s.registrar("login", p -> login(s, p));
        s.registrar("notificationSuscribe", p -> {
            JsonObject usuario = s.usuarioSesion(p);
            if (usuario == null) {
                return ServidorSEM.tokenIncorrecto();
            }
            usuario.addProperty("deviceId", p.get("deviceId"));
            usuario.addProperty("notificaciones", Boolean.parseBoolean(p.get("enabled")));
            return ServidorSEM.respuesta(199, "Notificaciones configuradas");
        });
        s.registrar("changePassword", p -> cambiarClave(s, p));
        s.registrar("validarCodigoSms", p -> validar(s, p, "celular", p.get("cellphoneValidationCode"), 225));
        s.registrar("validarCodigoEmail", p -> validar(s, p, "mail", p.get("data"), 223));
        s.registrar("reenviarSmsActivacion", p -> reenviar(s, p, "SMS"));
        s.registrar("reenviarEmailActivacion", p -> reenviar(s, p, "correo"));
        s.registrar("getTarifas", p -> {
            JsonArray tarifas = new JsonArray();
            for (JsonElement tarifa : s.getDatos().getAsJsonArray("tarifas")) {
                String idZona = p.get("idZona");
                if (idZona == null || idZona.isEmpty()
                        || tarifa.getAsJsonObject().get("idZona").getAsString().equals(idZona)) {
                    tarifas.add(tarifa);
                }
            }
            JsonObject extra = new JsonObject();
            extra.add("tarifas", tarifas);
            return ServidorSEM.respuesta(401, null, extra);
        });
    }

    private static JsonObject login(ServidorSEM s, Map<String, String> p) {
        JsonObject usuario = s.buscar("usuarios", "usuario", p.get("celular"));
        if (usuario == null) {
            return ServidorSEM.respuesta(17, "El número ingresado no está registrado");
        }
        if (!usuario.get("contrasenia").getAsString().equals(p.get("password"))) {
            return ServidorSEM.respuesta(20, "La clave ingresada es incorrecta");
        }
        if (usuario.has("municipio") && !usuario.get("municipio").getAsString().equals(p.get("codigoMunicipio"))) {
            return ServidorSEM.respuesta(182, "Tu cuenta pertenece a otro municipio");
        }
        JsonObject extra = new JsonObject();
        if (usuario.has("validar")) {
            boolean celular = usuario.get("validar").getAsString().equals("celular");
            JsonObject validadores = new JsonObject();
            validadores.addProperty("validateCellphone", celular);
            validadores.addProperty("validateEmail", !celular);
            extra.addProperty("loginValidators", validadores.toString());
            return ServidorSEM.respuesta(36, celular
                    ? "Ingresá el código que te enviamos por SMS"
                    : "Ingresá el código que te enviamos por correo", extra);
        }
        extra.addProperty("token", usuario.get("token").getAsString());
        if (usuario.has("cambiarClave") && usuario.get("cambiarClave").getAsBoolean()) {
            return ServidorSEM.respuesta(16, "Debés cambiar tu clave", extra);
        }
        return ServidorSEM.respuesta(15, null, extra);
    }

    private static JsonObject cambiarClave(ServidorSEM s, Map<String, String> p) {
        JsonObject usuario = s.usuarioSesion(p);
        if (usuario == null) {
            return ServidorSEM.tokenIncorrecto();
        }
        String nueva = p.get("newPassword");
        if (!usuario.get("contrasenia").getAsString().equals(p.get("lastPassword"))) {
            return ServidorSEM.respuesta(19, "La clave actual es incorrecta");
        }
        if (nueva.length() < 4) {
            return ServidorSEM.respuesta(24, "La clave nueva debe tener al menos 4 caracteres");
        }
        if (nueva.equals(p.get("lastPassword"))) {
            return ServidorSEM.respuesta(25, "La clave nueva debe ser distinta de la actual");
        }
        if (!nueva.matches("[A-Za-z0-9]+")) {
            return ServidorSEM.respuesta(26, "La clave solo puede tener letras y números");
        }
        usuario.addProperty("contrasenia", nueva);
        usuario.addProperty("cambiarClave", false);
        return ServidorSEM.respuesta(18, "Tu clave fue modificada");
    }

    private static JsonObject validar(ServidorSEM s, Map<String, String> p, String medio, String codigo, int ok) {
        JsonObject usuario = s.buscar("usuarios", "usuario", p.get("celular"));
        if (usuario == null || !usuario.has("validar") || !usuario.get("validar").getAsString().equals(medio)) {
            return ServidorSEM.respuesta(17, "No hay una validación pendiente para ese número");
        }
        if (!usuario.get("codigoValidacion").getAsString().equals(codigo)) {
            return ServidorSEM.respuesta(179, "El código ingresado es incorrecto");
        }
        usuario.remove("validar");
        return ServidorSEM.respuesta(ok, "Validación realizada. Ingresá nuevamente.");
    }

    private static JsonObject reenviar(ServidorSEM s, Map<String, String> p, String medio) {
        JsonObject usuario = s.buscar("usuarios", "usuario", p.get("celular"));
        if (usuario == null || !usuario.has("validar")) {
            return ServidorSEM.respuesta(17, "No hay una validación pendiente para ese número");
        }
        usuario.addProperty("reenvios", usuario.has("reenvios") ? usuario.get("reenvios").getAsInt() + 1 : 1);
        return ServidorSEM.respuesta(102, "Te enviamos nuevamente el código por " + medio);
    }
}
