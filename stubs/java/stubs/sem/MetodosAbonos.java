package stubs.sem;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAdjusters;

/**
 * Métodos de los movimientos, las patentes y los abonos del usuario, y el inicio de la compra de un
 * abono por MercadoPago o ePagos. Las pasarelas solo entregan adónde llevar al usuario (una página en
 * la dirección del stand-in y los valores del formulario): la compra iniciada queda impaga.
 */
class MetodosAbonos {

    private static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static void registrar(final ServidorSEM s) {
        s.registrar("ultimasTransacciones", p -> {
            if (s.usuarioSesion(p) == null) {
                return ServidorSEM.tokenIncorrecto();
            }
            JsonObject extra = new JsonObject();
            extra.add("transacciones", delUsuario(s, "transacciones", p.get("celular")));
            return ServidorSEM.respuesta(14, null, extra);
        });

        s.registrar("getPatentes", p -> s.usuarioSesion(p) == null
                ? ServidorSEM.tokenIncorrecto() : patentes(s, p.get("celular"), 148));
        s.registrar("addPatente", p -> {
            if (s.usuarioSesion(p) == null) {
                return ServidorSEM.tokenIncorrecto();
            }
            JsonArray lista = delUsuario(s, "patentes", p.get("celular"));
            String patente = p.get("patente").trim().toUpperCase();
            int maximo = s.getDatos().getAsJsonArray("municipios").get(0).getAsJsonObject()
                    .get("cantidadMaximaPatentes").getAsInt();
            if (!patente.matches("[A-Z]{3}[0-9]{3}|[A-Z]{2}[0-9]{3}[A-Z]{2}")) {
                return ServidorSEM.respuesta(145, "La patente " + patente + " no es válida");
            }
            if (lista.contains(new JsonPrimitive(patente))) {
                return ServidorSEM.respuesta(145, "La patente " + patente + " ya está registrada");
            }
            if (lista.size() >= maximo) {
                return ServidorSEM.respuesta(150, "Alcanzó el máximo de " + maximo + " patentes");
            }
            lista.add(patente);
            return patentes(s, p.get("celular"), 144);
        });
        s.registrar("deletePatente", p -> {
            if (s.usuarioSesion(p) == null) {
                return ServidorSEM.tokenIncorrecto();
            }
            if (!delUsuario(s, "patentes", p.get("celular")).remove(new JsonPrimitive(p.get("patente")))) {
                return ServidorSEM.respuesta(147, "La patente " + p.get("patente") + " no está registrada");
            }
            return patentes(s, p.get("celular"), 146);
        });

        // abonos a la venta para una patente del usuario (el pedido trae el token, no el celular)
        s.registrar("subscriptionsList", p -> {
            JsonObject usuario = s.buscar("usuarios", "token", p.get("token"));
            if (usuario == null) {
                return ServidorSEM.tokenIncorrecto();
            }
            String matricula = p.get("matricula");
            String celular = usuario.get("usuario").getAsString();
            if (!delUsuario(s, "patentes", celular).contains(new JsonPrimitive(matricula))) {
                return ServidorSEM.respuesta(149, "La patente " + matricula + " no está registrada en su cuenta");
            }
            for (JsonElement activo : delUsuario(s, "abonosActivos", celular)) {
                if (activo.getAsJsonObject().get("matricula").getAsString().equals(matricula)) {
                    return ServidorSEM.respuesta(951, "La patente " + matricula + " ya tiene un abono vigente hasta "
                            + activo.getAsJsonObject().get("fechaFin").getAsString());
                }
            }
            JsonArray abonos = new JsonArray();
            for (JsonElement abono : s.getDatos().getAsJsonArray("abonos")) {
                if (abono.getAsJsonObject().getAsJsonArray("patentes").contains(new JsonPrimitive(matricula))) {
                    abonos.add(abono);
                }
            }
            JsonObject extra = new JsonObject();
            extra.add("abonos", abonos);
            extra.addProperty("matricula", matricula);
            return ServidorSEM.respuesta(950, null, extra);
        });

        s.registrar("subscriptionDetails", p -> {
            JsonObject detalle = detalle(s, p.get("abono"), p.get("inicio"));
            if (detalle == null) {
                return ServidorSEM.respuesta(951, "El abono o la fecha de inicio no son válidos");
            }
            detalle.addProperty("matricula", p.get("matricula"));
            return ServidorSEM.respuesta(950, null, detalle);
        });

        s.registrar("subscriptionsActive", p -> {
            if (s.usuarioSesion(p) == null) {
                return ServidorSEM.tokenIncorrecto();
            }
            JsonArray abonos = new JsonArray();
            for (JsonElement elemento : delUsuario(s, "abonosActivos", p.get("celular"))) {
                JsonObject activo = elemento.getAsJsonObject();
                if (p.get("matricula").isEmpty() || p.get("matricula").equals(activo.get("matricula").getAsString())) {
                    JsonObject abono = s.buscar("abonos", "id", activo.get("abono").getAsString()).deepCopy();
                    for (String campo : activo.keySet()) {
                        abono.add(campo, activo.get(campo));
                    }
                    abonos.add(abono);
                }
            }
            JsonObject extra = new JsonObject();
            extra.add("abonos", abonos);
            return ServidorSEM.respuesta(950, null, extra);
        });

        s.registrar("obtenerParametrosEPagos", p -> {
            if (s.usuarioSesion(p) == null) {
                return ServidorSEM.tokenIncorrecto();
            }
            JsonObject parametros = s.getDatos().getAsJsonObject("epagos").deepCopy();
            parametros.addProperty("postUrl", System.getProperty("sem.url") + "/epagos/pago");
            JsonObject extra = new JsonObject();
            extra.add("jsonValues", parametros);
            return ServidorSEM.respuesta(915, null, extra);
        });

        s.registrar("subscriptionStartMercadoPago", p -> {
            JsonObject compra = iniciarCompra(s, p, "mercadopago");
            if (compra.has("errorCode")) {
                return compra;
            }
            String id = compra.get("id").getAsString();
            JsonObject extra = new JsonObject();
            extra.addProperty("preferenceId", id);
            extra.addProperty("preferenceUrl", System.getProperty("sem.url") + "/mercadopago/checkout?pref_id=" + id);
            return ServidorSEM.respuesta(966, null, extra);
        });
        s.registrar("subscriptionStartEPagos", p -> {
            JsonObject compra = iniciarCompra(s, p, "epagos");
            if (compra.has("errorCode")) {
                return compra;
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("idOperacion", compra.get("id").getAsString());
            extra.addProperty("token", "tk-" + compra.get("id").getAsString());
            extra.addProperty("monto", compra.get("monto").getAsBigDecimal().movePointRight(2).longValueExact());
            return ServidorSEM.respuesta(916, null, extra);
        });
    }

    /** La lista del usuario bajo la clave de los datos (vacía y guardada si aún no tenía). */
    private static JsonArray delUsuario(ServidorSEM s, String clave, String celular) {
        JsonObject porUsuario = s.getDatos().getAsJsonObject(clave);
        if (!porUsuario.has(celular)) {
            porUsuario.add(celular, new JsonArray());
        }
        return porUsuario.getAsJsonArray(celular);
    }

    private static JsonObject patentes(ServidorSEM s, String celular, int errorCode) {
        JsonArray patentes = new JsonArray();
        for (JsonElement patente : delUsuario(s, "patentes", celular)) {
            JsonObject p = new JsonObject();
            p.add("patente", patente);
            patentes.add(p);
        }
        JsonObject extra = new JsonObject();
        extra.add("patentes", patentes);
        return ServidorSEM.respuesta(errorCode, null, extra);
    }

    /**
     * Fechas y monto de un abono que empieza en la fecha indicada: el que recalcula el monto vence a fin
     * de ese mes y cobra la parte proporcional de los días; los demás duran sus días consecutivos y cobran
     * el total. Null si el abono no existe o la fecha no se entiende.
     */
    private static JsonObject detalle(ServidorSEM s, String idAbono, String fechaInicio) {
        JsonObject abono = s.buscar("abonos", "id", idAbono);
        LocalDate inicio;
        try {
            inicio = LocalDate.parse(fechaInicio, FECHA);
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
        if (abono == null) {
            return null;
        }
        BigDecimal total = abono.get("montoTotal").getAsBigDecimal();
        LocalDate fin;
        BigDecimal monto;
        if (abono.get("recalculaMonto").getAsBoolean()) {
            fin = inicio.with(TemporalAdjusters.lastDayOfMonth());
            monto = total.multiply(BigDecimal.valueOf(fin.getDayOfMonth() - inicio.getDayOfMonth() + 1))
                    .divide(BigDecimal.valueOf(inicio.lengthOfMonth()), 2, RoundingMode.HALF_UP);
        } else {
            fin = inicio.plusDays(abono.get("diasConsecutivos").getAsInt() - 1);
            monto = total;
        }
        JsonObject detalle = new JsonObject();
        detalle.addProperty("inicioAbono", inicio.format(FECHA) + " 00:00");
        detalle.addProperty("finAbono", fin.format(FECHA) + " 23:59");
        detalle.addProperty("montoACobrarSinDescuento", total.toPlainString());
        detalle.addProperty("montoACobrarConDescuento", monto.toPlainString());
        detalle.addProperty("zonaAbono", abono.getAsJsonObject("zona").get("nombre").getAsString());
        return detalle;
    }

    /** Registra la compra pendiente de pago, o devuelve el error del pedido. */
    private static JsonObject iniciarCompra(ServidorSEM s, java.util.Map<String, String> p, String medio) {
        if (s.usuarioSesion(p) == null) {
            return ServidorSEM.tokenIncorrecto();
        }
        JsonObject detalle = detalle(s, p.get("abono"), p.get("inicio"));
        if (detalle == null) {
            return ServidorSEM.respuesta(951, "El abono o la fecha de inicio no son válidos");
        }
        JsonArray compras = s.getDatos().getAsJsonArray("comprasAbonos");
        JsonObject compra = new JsonObject();
        compra.addProperty("id", medio + "-" + (compras.size() + 1));
        compra.addProperty("celular", p.get("celular"));
        compra.addProperty("matricula", p.get("matricula"));
        compra.addProperty("abono", p.get("abono"));
        compra.addProperty("inicio", p.get("inicio"));
        compra.addProperty("email", p.get("email"));
        compra.add("monto", detalle.get("montoACobrarConDescuento"));
        compra.addProperty("estado", "pendiente");
        compras.add(compra);
        return compra;
    }
}
