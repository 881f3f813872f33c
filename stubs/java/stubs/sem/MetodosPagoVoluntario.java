package stubs.sem;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;

/**
 * Pago voluntario de infracciones por cada medio (MercadoPago, PagoUno, ePagos, MacroClick, Decidir,
 * TodoPago, PIM y Ecopago). Los medios son servicios de cobro ajenos: se entrega solo lo que la app
 * necesita para seguir (la url de una página de la pasarela en la dirección del propio stand-in, los
 * valores del formulario, un código de pago), calculado de la infracción pedida ("infracciones") y de
 * la configuración de cada medio ("pagoVoluntario"). Nada queda pagado: el pago iniciado se anota como
 * pendiente en "pagoVoluntario.iniciados".
 */
class MetodosPagoVoluntario {

    /** Arma la respuesta de un medio para la infracción pedida y el número de operación que le toca. */
    private interface Pago {
        JsonObject armar(Map<String, String> p, JsonObject multa, long operacion);
    }

    static void registrar(final ServidorSEM s) {
        final JsonObject config = s.getDatos().getAsJsonObject("pagoVoluntario");

        pago(s, "iniciarPagoVoluntarioMercadoPago", "nroActa", "acta", 84, (p, multa, op) -> {
            JsonObject extra = new JsonObject();
            extra.addProperty("preferenceId", "pv-mp-" + op);
            extra.addProperty("preferenceUrl", pagina("mercadopago", op) + "&preference_id=pv-mp-" + op);
            return ServidorSEM.respuesta(124, null, extra);
        });
        pago(s, "iniciarPagoVoluntarioPagoUno", "idMulta", "fineId", 1003, (p, multa, op) -> {
            JsonObject extra = new JsonObject();
            extra.addProperty("transactionId", String.valueOf(op));
            extra.addProperty("url", pagina("pagouno", op));
            return ServidorSEM.respuesta(998, null, extra);
        });
        pago(s, "iniciarPagoVoluntarioEPagos", "idMulta", "fineId", 84, (p, multa, op) -> {
            JsonObject extra = new JsonObject();
            extra.addProperty("idOperacion", String.valueOf(op));
            extra.addProperty("token", hash(op + "|" + multa.get("fineId").getAsString()));
            extra.addProperty("monto", aCobrar(multa));
            return ServidorSEM.respuesta(923, null, extra);
        });
        pago(s, "iniciarPagoVoluntarioMacroClick", "idMulta", "fineId", 84, (p, multa, op) -> {
            JsonObject extra = config.getAsJsonObject("macroclick").deepCopy();
            String total = String.valueOf(aCobrar(multa));
            extra.addProperty("url", pagina("macroclick", op));
            extra.addProperty("callbackSuccess", System.getProperty("sem.url") + "/pasarela/macroclick/ReciboPago?operacion=" + op);
            extra.addProperty("callbackCancel", System.getProperty("sem.url") + "/municipio");
            extra.addProperty("semTxId", String.valueOf(op));
            extra.addProperty("totalPrice", total);
            extra.addProperty("productName", "Acta " + multa.get("acta").getAsString());
            extra.addProperty("productPrice", total);
            extra.addProperty("hash", hash(extra.get("guidComercio").getAsString() + op + total));
            return ServidorSEM.respuesta(976, null, extra);
        });
        pago(s, "iniciarTransaccionDecidir", "nroActa", "acta", 84, (p, multa, op) -> {
            if (metodoDecidir(config, p.get("metodoDePago")) == null) {
                return ServidorSEM.respuesta(81, "El medio de pago indicado no es válido");
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("codigoTransaccion", op);
            return ServidorSEM.respuesta(85, null, extra);
        });
        pago(s, "iniciarPagoVoluntarioTodoPago", "fineId", "fineId", 84, (p, multa, op) -> {
            for (String campo : new String[] {"email", "name", "surname", "cellphoneNumber", "city", "street", "postalCode", "stateCode"}) {
                if (p.getOrDefault(campo, "").trim().isEmpty()) {
                    return ServidorSEM.respuesta(153, "Para pagar con TodoPago complete sus datos personales (" + campo + ")");
                }
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("todoPagoOperationId", op);
            extra.addProperty("url", pagina("todopago", op));
            return ServidorSEM.respuesta(157, null, extra);
        });
        pago(s, "iniciarPagoVoluntarioPim", "idMulta", "fineId", 84, (p, multa, op) -> {
            String documento = p.getOrDefault("documentNumber", "");
            if (!documento.matches("\\d{7,8}")) {
                return ServidorSEM.respuesta(106, "El número de documento es incorrecto");
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("url", pagina("pim", op) + "&documento=" + documento);
            return ServidorSEM.respuesta(186, null, extra);
        });
        pago(s, "iniciarPagoVoluntarioEcash", "idMulta", "fineId", 84, (p, multa, op) -> {
            JsonObject extra = new JsonObject();
            // código de pago: prefijo del municipio, operación y dígito verificador
            long codigo = 9100000000L + op * 10;
            extra.addProperty("code", codigo + verificador(codigo));
            extra.addProperty("monto", aCobrar(multa));
            return ServidorSEM.respuesta(169, null, extra);
        });

        conSesion(s, "consultarUltimoPagoVoluntarioMacroClick", p -> {
            for (JsonElement iniciado : config.getAsJsonArray("iniciados")) {
                JsonObject pago = iniciado.getAsJsonObject();
                if (pago.get("metodo").getAsString().equals("iniciarPagoVoluntarioMacroClick")
                        && pago.get("usuario").getAsString().equals(p.get("celular"))) {
                    return ServidorSEM.respuesta(993, "Tiene un pago voluntario MacroClick pendiente (operación "
                            + pago.get("operacion").getAsString() + "). Aguarde su acreditación para iniciar otro.");
                }
            }
            return ServidorSEM.respuesta(979, "No existe un pago voluntario pendiente");
        });
        conSesion(s, "obtenerParametrosDecidir", p -> {
            JsonObject extra = config.getAsJsonObject("decidir").deepCopy();
            extra.addProperty("postUrl", System.getProperty("sem.url") + "/postDecidir");
            extra.addProperty("urlDinamica", System.getProperty("sem.url") + "/pasarela/decidir/resultado");
            return ServidorSEM.respuesta(92, null, extra);
        });
        // el post a Decidir devuelve su página de pago (HTML) con los datos de la operación
        s.registrar("postDecidir", p -> {
            JsonObject metodo = metodoDecidir(config, p.get("MEDIODEPAGO"));
            String html;
            if (!config.getAsJsonObject("decidir").get("nroComercio").getAsString().equals(p.get("NROCOMERCIO")) || metodo == null) {
                html = "<html><body><h2>Decidir</h2><p>Comercio o medio de pago inválido</p></body></html>";
            } else {
                html = "<html><body><h2 style=\"color:#0a7cbf\">Decidir</h2><p>Pago 100% seguro</p><p>Operación " + p.get("NROOPERACION") + " - " + metodo.get("nombre").getAsString()
                        + "</p><p>Monto: $ " + String.format(Locale.US, "%.2f", Long.parseLong(p.get("MONTO")) / 100.0)
                        + " en " + p.get("CUOTAS") + " cuota(s)</p><form id=\"decidir\" method=\"post\" action=\"" + p.get("URLDINAMICA")
                        + "\"><input name=\"tarjeta\"/><input type=\"submit\" value=\"Pagar\"/></form></body></html>";
            }
            JsonObject pagina = new JsonObject();
            pagina.addProperty("html", html);
            return pagina;
        });
        conSesion(s, "obtenerDatosPersonales", p -> {
            JsonObject datos = config.getAsJsonObject("datosPersonales").getAsJsonObject(p.get("celular"));
            JsonObject extra = new JsonObject();
            extra.add("personalData", datos == null ? new JsonObject() : datos);
            return ServidorSEM.respuesta(152, null, extra);
        });
    }

    /**
     * Registra el inicio del pago de un medio: valida la sesión y la infracción (que exista y se pueda pagar),
     * arma la respuesta y, si el pago se inició, lo anota como pendiente.
     */
    private static void pago(ServidorSEM s, String metodo, String parametro, String campo, int sinMulta, Pago pago) {
        conSesion(s, metodo, p -> {
            JsonObject multa = s.buscar("infracciones", campo, p.get(parametro));
            if (multa == null || !multa.get("pagar").getAsBoolean()) {
                return ServidorSEM.respuesta(sinMulta, "El acta indicada no existe o no se puede pagar");
            }
            JsonArray iniciados = s.getDatos().getAsJsonObject("pagoVoluntario").getAsJsonArray("iniciados");
            long operacion = 7001 + iniciados.size();
            JsonObject respuesta = pago.armar(p, multa, operacion);
            if (respuesta.has("extra")) {
                JsonObject iniciado = new JsonObject();
                iniciado.addProperty("metodo", metodo);
                iniciado.addProperty("usuario", p.get("celular"));
                iniciado.add("fineId", multa.get("fineId"));
                iniciado.addProperty("operacion", operacion);
                iniciados.add(iniciado);
            }
            return respuesta;
        });
    }

    /** Registra un método que pide la sesión del usuario: con un token que no corresponde responde 11. */
    private static void conSesion(ServidorSEM s, String nombre, ServidorSEM.Metodo metodo) {
        s.registrar(nombre, p -> s.usuarioSesion(p) == null ? ServidorSEM.tokenIncorrecto() : metodo.atender(p));
    }

    private static String pagina(String medio, long operacion) {
        return System.getProperty("sem.url") + "/pasarela/" + medio + "?operacion=" + operacion;
    }

    /** Monto a cobrar de la infracción, en centavos (el del primer vencimiento). */
    private static long aCobrar(JsonObject multa) {
        return multa.getAsJsonArray("expirations").get(0).getAsJsonObject().get("computedValueToCharge").getAsLong();
    }

    private static JsonObject metodoDecidir(JsonObject config, String id) {
        for (JsonElement metodo : config.getAsJsonObject("decidir").getAsJsonArray("metodosDePago")) {
            if (metodo.getAsJsonObject().get("id").getAsString().equals(id)) {
                return metodo.getAsJsonObject();
            }
        }
        return null;
    }

    /** Dígito verificador (suma de los dígitos, módulo 10). */
    private static long verificador(long numero) {
        long suma = 0;
        for (char c : Long.toString(numero).toCharArray()) {
            suma += c - '0';
        }
        return suma % 10;
    }

    private static String hash(String texto) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(texto.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
