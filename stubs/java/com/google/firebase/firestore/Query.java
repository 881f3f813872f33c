package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in de la consulta de Firestore: filtros de igualdad sobre una colección. */
public class Query {

    private final FirebaseFirestore firestore;
    private final String coleccion;
    private final Map<String, Object> filtros;

    Query(FirebaseFirestore firestore, String coleccion, Map<String, Object> filtros) {
        this.firestore = firestore;
        this.coleccion = coleccion;
        this.filtros = filtros;
    }

    public Query whereEqualTo(String campo, Object valor) {
        Map<String, Object> nuevos = new LinkedHashMap<>(filtros);
        nuevos.put(campo, valor);
        return new Query(firestore, coleccion, nuevos);
    }

    public Task<QuerySnapshot> get() {
        // The task is already complete here; the real get() completes later.
        return firestore.consultar(coleccion, filtros);
    }
}
