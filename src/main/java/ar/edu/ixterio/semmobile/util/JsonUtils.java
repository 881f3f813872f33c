package ar.edu.ixterio.semmobile.util;

import com.google.gson.Gson;

/**
 * Instancia única de Gson de la aplicación.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }
}
