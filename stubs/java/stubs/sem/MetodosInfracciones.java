package stubs.sem;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Infracciones pagables de una patente y carga de crédito por MacroClick (consultar la última carga,
 * cancelar la pendiente, iniciar una nueva). MacroClick es un servicio de cobro: el stand-in solo
 * entrega los valores del formulario que la app envía a su página (en la dirección del stand-in);
 * una carga iniciada queda pendiente, nunca se acredita.
 */
class MetodosInfracciones {

    private static final String PENDIENTE = "PENDIENTE";

    static void registrar(final ServidorSEM s) {
        s.registrar("licensePlatesCurrentInfractions", p -> {
            if (s.usuarioSesion(p) == null) {
                return ServidorSEM.tokenIncorrecto();
            }
            JsonArray infracciones = new JsonArray();
            for (JsonElement infraccion : s.getDatos().getAsJsonArray("infracciones")) {
                if (infraccion.getAsJsonObject().get("licensePlateNumber").getAsString().equalsIgnoreCase(p.get("matricula"))) {
                    infracciones.add(infraccion);
                }
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("matricula", p.get("matricula"));
            extra.add("payableFines", infracciones);
            return ServidorSEM.respuesta(62, null, extra);
        });

        s.registrar("consultarUltimaCargaCreditoMacroClick", p -> {
            if (s.usuarioSesion(p) == null) {
                return ServidorSEM.tokenIncorrecto();
            }
            JsonObject ultima = null;
            for (JsonElement carga : cargas(s)) {
                if (carga.getAsJsonObject().get("usuario").getAsString().equals(p.get("celular"))) {
                    ultima = carga.getAsJsonObject();
                }
            }
            if (ultima == null) {
                return ServidorSEM.respuesta(977, "No existen cargas de crédito con MacroClick");
            }
            if (ultima.get("estado").getAsString().equals(PENDIENTE)) {
                return pendiente(s, ultima);
            }
            return ServidorSEM.respuesta(975, null, ultima.deepCopy());
        });

        s.registrar("cancelarOperacionPendienteMacroClick", p -> {
            if (s.usuarioSesion(p) == null) {
                return ServidorSEM.tokenIncorrecto();
            }
            JsonObject carga = pendienteDe(s, p.get("celular"));
            if (carga == null || !carga.get("transactionId").getAsString().equals(p.get("transactionId"))) {
                return ServidorSEM.respuesta(978, "No existe la carga pendiente indicada");
            }
            carga.addProperty("estado", "CANCELADA");
            return ServidorSEM.respuesta(955, "La carga pendiente fue cancelada", carga.deepCopy());
        });

        s.registrar("iniciarCargaCreditoMacroClick", p -> iniciarCarga(s, p));
    }

    private static JsonObject iniciarCarga(ServidorSEM s, Map<String, String> p) {
        if (s.usuarioSesion(p) == null) {
            return ServidorSEM.tokenIncorrecto();
        }
        JsonObject municipio = municipio(s);
        double minimo = municipio.has("recargaMinima") ? municipio.get("recargaMinima").getAsDouble() : 0;
        double monto;
        try {
            monto = Double.parseDouble(p.get("monto").replace(",", "."));
        } catch (NumberFormatException | NullPointerException e) {
            monto = 0;
        }
        if (monto < minimo || monto <= 0) {
            return ServidorSEM.respuesta(960, String.format(Locale.US, "El monto mínimo de carga es %s %.2f",
                    simbolo(s), minimo));
        }
        JsonObject pendiente = pendienteDe(s, p.get("celular"));
        if (pendiente != null) {
            return pendiente(s, pendiente);
        }

        JsonObject comercio = s.getDatos().getAsJsonObject("macroClick");
        String id = "MC" + (1000 + cargas(s).size() + 1);
        String total = String.format(Locale.US, "%.2f", monto);
        String base = System.getProperty("sem.url");
        JsonObject carga = new JsonObject();
        carga.addProperty("transactionId", id);
        carga.addProperty("usuario", p.get("celular"));
        carga.addProperty("totalPrice", total);
        carga.addProperty("fecha", new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(new Date()));
        carga.addProperty("estado", PENDIENTE);
        cargas(s).add(carga);

        JsonObject extra = new JsonObject();
        extra.addProperty("transactionId", id);
        extra.addProperty("url", base + "/macroclick/pago");
        extra.addProperty("callbackSuccess", base + "/municipio/ReciboPago?semTxId=" + id);
        extra.addProperty("callbackCancel", base + "/municipio/PagoCancelado?semTxId=" + id);
        extra.addProperty("guidComercio", comercio.get("guidComercio").getAsString());
        extra.addProperty("commerceSubsidiary", comercio.get("commerceSubsidiary").getAsString());
        extra.addProperty("semTxId", id);
        extra.addProperty("totalPrice", total);
        extra.addProperty("productName", "Carga de crédito SEM");
        extra.addProperty("productPrice", total);
        extra.addProperty("hash", sha256(comercio.get("guidComercio").getAsString() + id + total
                + comercio.get("secreto").getAsString()));
        return ServidorSEM.respuesta(954, "Carga de crédito iniciada", extra);
    }

    /** Cargas MacroClick iniciadas por los usuarios. */
    private static JsonArray cargas(ServidorSEM s) {
        return s.getDatos().getAsJsonArray("cargasMacroClick");
    }

    private static JsonObject pendienteDe(ServidorSEM s, String celular) {
        for (JsonElement carga : cargas(s)) {
            JsonObject c = carga.getAsJsonObject();
            if (c.get("usuario").getAsString().equals(celular) && c.get("estado").getAsString().equals(PENDIENTE)) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject pendiente(ServidorSEM s, JsonObject carga) {
        return ServidorSEM.respuesta(956, "Tenés una carga de crédito pendiente por " + simbolo(s) + " " + carga.get("totalPrice").getAsString()
                + " iniciada el " + carga.get("fecha").getAsString() + ".", carga.deepCopy());
    }

    private static JsonObject municipio(ServidorSEM s) {
        return s.getDatos().getAsJsonArray("municipios").get(0).getAsJsonObject();
    }

    private static String simbolo(ServidorSEM s) {
        return municipio(s).get("simboloMoneda").getAsString();
    }

    private static String sha256(String texto) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(texto.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
