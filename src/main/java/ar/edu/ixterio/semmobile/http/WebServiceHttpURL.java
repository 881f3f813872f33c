/*
 * Sends a form-encoded POST to one URL and returns the response body as text. Callers add
 * parameters and headers, then call execute. Both maps keep insertion order, and adding an
 * existing name replaces its value but keeps its first position. Any IOException, including a
 * malformed URL, becomes a JSON ResponseWS carrying ErrorCode.ERROR_CONEXION and a localized
 * message, so callers parse one shape either way.
 */
package ar.edu.ixterio.semmobile.http;

import android.content.Context;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.util.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Invoca un método del web service del SEM: POST de los parámetros como formulario
 * y devuelve el cuerpo de la respuesta.
 */
public class WebServiceHttpURL {

    /**
     * Milliseconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 15000;

    private String url;
    private Context context;
    private Map<String, String> params = new LinkedHashMap<>();
    private Map<String, String> headers = new LinkedHashMap<>();

    public WebServiceHttpURL(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public void addParam(String nombre, String valor) {
        params.put(nombre, valor);
    }

    public void addHeader(String nombre, String valor) {
        headers.put(nombre, valor);
    }

    /**
     * Ejecuta el POST. Ante un error de comunicación devuelve una respuesta con error -2.
     *
     * @return el cuerpo de la respuesta (JSON o HTML)
     */
    public String execute() {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
                // A null value still sends its name with an empty value; for example, nombre="a b"
                // and x=null give nombre=a+b&x=.
                if (param.getValue() != null) {
                    body.append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // These are set after Content-Type, so a header added with that name replaces the
                // default.
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Closing the stream ends the request body before the response is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // A status of 400 or above reads the error stream, so a server error body is still
            // returned. A null error stream leaves the body empty through the loop guard.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream respuesta = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int leidos; in != null && (leidos = in.read(buffer)) != -1; ) {
                respuesta.write(buffer, 0, leidos);
            }
            // The bytes are decoded as UTF-8 whatever charset the server declares.
            return respuesta.toString("UTF-8");
        } catch (IOException e) {
            ResponseWS error = new ResponseWS();
            error.setErrorCode(ErrorCode.ERROR_CONEXION);
            error.setMessageError(context.getString(R.string.error_conexion));
            return JsonUtils.gson().toJson(error);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public String getUrl() {
        return url;
    }
}
