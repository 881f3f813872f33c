package stubs.sem;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in del web service del SEM del municipio (servidor ajeno a este proyecto).
 * Atiende en 127.0.0.1 los métodos que la app invoca (POST de formulario a /sem/metodo) y responde
 * {errorCode, messageError, extra, municipio} calculado del pedido y de su estado en memoria,
 * que parte del archivo de datos sem.json (stubs/data). Al iniciar publica su dirección en la
 * propiedad de sistema "sem.url", que el stand-in de Firestore entrega a la app como urlSem.
 * Con la propiedad "sem.demora.<método>" (milisegundos) responde ese método con esa demora.
 */
public class ServidorSEM {

    /** Un método del web service: recibe los parámetros del formulario y arma la respuesta. */
    public interface Metodo {
        JsonObject atender(Map<String, String> p);
    }

    private final Map<String, Metodo> metodos = new HashMap<>();
    private final JsonObject datos;
    private HttpServer server;

    public ServidorSEM() {
        try (Reader reader = new InputStreamReader(
                ServidorSEM.class.getResourceAsStream("/sem.json"), StandardCharsets.UTF_8)) {
            datos = new Gson().fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("sem.json ilegible", e);
        }
        MetodosInicio.registrar(this);
        MetodosInfracciones.registrar(this);
        MetodosClave.registrar(this);
        MetodosAbonos.registrar(this);
        MetodosPagoVoluntario.registrar(this);
        MetodosSesion.registrar(this);
    }

    /** Inicia el servidor en un puerto libre de 127.0.0.1 (o en la propiedad "sem.port"). */
    public static ServidorSEM iniciar() throws IOException {
        ServidorSEM servidor = new ServidorSEM();
        InetAddress local = InetAddress.getLoopbackAddress();
        int puerto = Integer.getInteger("sem.port", 0);
        servidor.server = HttpServer.create(new InetSocketAddress(local, puerto), 0);
        servidor.server.createContext("/sem/", servidor::atender);
        servidor.server.start();
        System.setProperty("sem.url", "http://" + local.getHostAddress() + ":"
                + servidor.server.getAddress().getPort() + "/sem");
        return servidor;
    }

    /** Detiene el servidor; "sem.url" sigue apuntando a su dirección, ya sin nadie que atienda. */
    public void detener() {
        server.stop(0);
    }

    public void registrar(String nombre, Metodo metodo) {
        metodos.put(nombre, metodo);
    }

    /** Estado en memoria del servidor (los datos de sem.json y lo que cambiaron los pedidos). */
    public JsonObject getDatos() {
        return datos;
    }

    private synchronized void atender(HttpExchange exchange) throws IOException {
        String nombre = exchange.getRequestURI().getPath().substring("/sem/".length());
        Map<String, String> params = leerFormulario(exchange);
        try {
            Thread.sleep(Long.getLong("sem.demora." + nombre, 0));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Metodo metodo = metodos.get(nombre);
        if (metodo == null && nombre.contains("/")) {
            // una página de una pasarela de pago (p. ej. pasarela/mercadopago): el pago queda pendiente
            metodo = p -> {
                JsonObject pagina = new JsonObject();
                pagina.addProperty("html", "<html><body><h2>" + nombre + " (stand-in)</h2><p>El pago queda pendiente.</p></body></html>");
                return pagina;
            };
        }
        JsonObject respuesta = metodo == null
                ? respuesta(7, "Método no disponible: " + nombre)
                : metodo.atender(params);
        // una respuesta {"html": ...} es una página (p. ej. la del post a Decidir) y va como HTML
        boolean html = respuesta.has("html");
        byte[] body = (html ? respuesta.get("html").getAsString() : respuesta.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=UTF-8");
        exchange.sendResponseHeaders(metodo == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> leerFormulario(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        for (String par : body.split("&")) {
            if (!par.isEmpty()) {
                String[] kv = par.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"),
                        kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    // ---- ayudas para los métodos ----

    public static JsonObject respuesta(int errorCode, String messageError) {
        JsonObject respuesta = new JsonObject();
        respuesta.addProperty("errorCode", errorCode);
        if (messageError != null) {
            respuesta.addProperty("messageError", messageError);
        }
        return respuesta;
    }

    public static JsonObject respuesta(int errorCode, String messageError, JsonObject extra) {
        JsonObject respuesta = respuesta(errorCode, messageError);
        respuesta.add("extra", extra);
        return respuesta;
    }

    /** Primer elemento de la lista de los datos cuyo campo vale lo indicado, o null. */
    public JsonObject buscar(String lista, String campo, String valor) {
        JsonArray elementos = datos.getAsJsonArray(lista);
        for (JsonElement elemento : elementos) {
            JsonElement v = elemento.getAsJsonObject().get(campo);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(valor)) {
                return elemento.getAsJsonObject();
            }
        }
        return null;
    }

    /** El usuario de la sesión (celular y token del pedido), o null si el token no corresponde. */
    public JsonObject usuarioSesion(Map<String, String> p) {
        JsonObject usuario = buscar("usuarios", "usuario", p.get("celular"));
        if (usuario == null || !usuario.has("token") || !usuario.get("token").getAsString().equals(p.get("token"))) {
            return null;
        }
        return usuario;
    }

    public static JsonObject tokenIncorrecto() {
        return respuesta(11, "Su sesión ha expirado. Ingrese nuevamente.");
    }
}
