package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in de Firebase Firestore (no servido en Maven Central): solo lo que la app llama,
 * collection(..).whereEqualTo(..).get(). Los documentos se leen del archivo firestore.json
 * (stubs/data); un valor "${propiedad}" se reemplaza por la propiedad de sistema de ese nombre.
 * Con la propiedad "firestore.fallas"=N las próximas N consultas fallan, como sin conexión.
 */
public class FirebaseFirestore {

    private static final Pattern PROPIEDAD = Pattern.compile("\\$\\{([^}]+)\\}");
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public Query collection(String coleccion) {
        return new Query(this, coleccion, new LinkedHashMap<String, Object>());
    }

    /** Lee los documentos de la colección del archivo de datos. */
    List<Map<String, Object>> documentos(String coleccion) {
        List<Map<String, Object>> documentos = new ArrayList<>();
        try (Reader reader = new InputStreamReader(
                FirebaseFirestore.class.getResourceAsStream("/firestore.json"), StandardCharsets.UTF_8)) {
            JsonObject datos = new Gson().fromJson(reader, JsonObject.class);
            JsonArray lista = datos.getAsJsonArray(coleccion);
            if (lista == null) {
                return documentos;
            }
            for (JsonElement elemento : lista) {
                Map<String, Object> documento = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> campo : elemento.getAsJsonObject().entrySet()) {
                    // Each field becomes a String here, and a nested object or array makes
                    // getAsString throw, which surfaces as the IllegalStateException below; real
                    // Firestore keeps numbers, booleans, maps and lists typed.
                    documento.put(campo.getKey(), resolver(campo.getValue().getAsString()));
                }
                documentos.add(documento);
            }
        } catch (Exception e) {
            throw new IllegalStateException("firestore.json ilegible", e);
        }
        return documentos;
    }

    private static String resolver(String valor) {
        Matcher m = PROPIEDAD.matcher(valor);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(System.getProperty(m.group(1), "")));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    Task<QuerySnapshot> consultar(String coleccion, Map<String, Object> filtros) {
        int fallas = Integer.getInteger("firestore.fallas", 0);
        if (fallas > 0) {
            System.setProperty("firestore.fallas", String.valueOf(fallas - 1));
            return Tasks.forException(new IllegalStateException("Sin conexión con Firestore"));
        }
        List<QueryDocumentSnapshot> resultado = new ArrayList<>();
        try {
            for (Map<String, Object> documento : documentos(coleccion)) {
                boolean coincide = true;
                for (Map.Entry<String, Object> filtro : filtros.entrySet()) {
                    // Comparing String.valueOf of the filter value with the stored string means
                    // whereEqualTo("n", 5) matches a stored "5"; real Firestore compares typed
                    // values, so a number never matches a string.
                    coincide &= String.valueOf(filtro.getValue()).equals(documento.get(filtro.getKey()));
                }
                if (coincide) {
                    resultado.add(new QueryDocumentSnapshot(documento));
                }
            }
        } catch (IllegalStateException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new QuerySnapshot(resultado));
    }
}
