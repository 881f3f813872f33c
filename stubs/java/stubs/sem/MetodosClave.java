package stubs.sem;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Random;

/**
 * Métodos de recuperación de clave y de registración: olvideClave, getCarriers y registrarUsuario.
 */
class MetodosClave {

    static void registrar(final ServidorSEM s) {
        s.registrar("olvideClave", p -> {
            String dato = p.get("celular");
            if (sinCaptcha(p)) {
                return ServidorSEM.respuesta(198, "No se pudo validar el captcha. Intentá nuevamente.");
            } else if (dato.contains("@")) {
                return s.buscar("usuarios", "email", dato) == null
                        ? ServidorSEM.respuesta(142, "El correo " + dato + " no corresponde a ningún usuario.")
                        : ServidorSEM.respuesta(140, "Te enviamos un correo a " + dato + " para recuperar tu clave.");
            } else if (!dato.matches("\\d{8,13}")) {
                return ServidorSEM.respuesta(131, "El número de celular no es válido.");
            }
            // The reply only says that a mail or SMS was sent; in this stub nothing is sent and
            // the user's stored password stays unchanged.
            return s.buscar("usuarios", "usuario", dato) == null
                    ? ServidorSEM.respuesta(175, "No hay ningún usuario con el celular " + dato + ".")
                    : ServidorSEM.respuesta(132, "Te enviamos un SMS al " + dato + " con tu nueva clave.");
        });

        s.registrar("getCarriers", p -> {
            JsonObject extra = new JsonObject();
            extra.add("carriers", s.getDatos().get("carriers"));
            return ServidorSEM.respuesta(81, null, extra);
        });

        s.registrar("registrarUsuario", p -> {
            String celular = p.get("celular");
            if (sinCaptcha(p)) {
                return ServidorSEM.respuesta(198, "No se pudo validar el captcha. Intentá nuevamente.");
            } else if (s.buscar("usuarios", "usuario", celular) != null) {
                return ServidorSEM.respuesta(94, "Ya existe un usuario con el celular " + celular + ".");
            } else if (s.buscar("usuarios", "email", p.get("email")) != null) {
                return ServidorSEM.respuesta(98, "El correo " + p.get("email") + " ya está en uso.");
            }
            JsonObject usuario = new JsonObject();
            usuario.addProperty("usuario", celular);
            usuario.addProperty("token", "tok-" + celular);
            usuario.addProperty("email", p.get("email"));
            usuario.addProperty("idCarrier", Integer.valueOf(p.get("idCarrier")));
            s.getDatos().getAsJsonArray("usuarios").add(usuario);

            // Con un municipio que valida el celular, la clave la genera el servidor y se envía por SMS;
            // el login le pedirá validar el celular con el código (como en MetodosSesion)
            JsonElement validadores = s.getDatos().getAsJsonArray("municipios").get(0)
                    .getAsJsonObject().get("registrationValidators");
            if (validadores != null && JsonParser.parseString(validadores.getAsString())
                    .getAsJsonObject().get("validateCellphone").getAsBoolean()) {
                // In this stub the generated password and validation code are only stored with the
                // user; no SMS carries them.
                usuario.addProperty("contrasenia", String.format("%04d", new Random().nextInt(10000)));
                usuario.addProperty("validar", "celular");
                usuario.addProperty("codigoValidacion", String.format("%04d", new Random().nextInt(10000)));
                return ServidorSEM.respuesta(102, "Te enviamos un SMS al " + celular
                        + " con tu clave. Al ingresar validá tu celular con el código que te llegará.");
            }
            usuario.addProperty("contrasenia", p.get("password"));
            return ServidorSEM.respuesta(95, "Te registraste con éxito. Ya podés ingresar con tu celular y tu clave.");
        });
    }

    /** El pedido trae el campo del token de reCAPTCHA, pero vacío. */
    private static boolean sinCaptcha(Map<String, String> p) {
        return p.containsKey("tokenrecaptcha") && p.get("tokenrecaptcha").isEmpty();
    }
}
