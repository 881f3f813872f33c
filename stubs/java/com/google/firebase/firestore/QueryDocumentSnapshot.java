package com.google.firebase.firestore;

import java.util.Map;

/** Stand-in de un documento de Firestore. */
public class QueryDocumentSnapshot {

    /**
     * This snapshot has no document id, unlike Firestore's getId.
     */
    private final Map<String, Object> data;

    QueryDocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
