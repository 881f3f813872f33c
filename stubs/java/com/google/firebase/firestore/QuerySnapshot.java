package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/** Stand-in del resultado de una consulta de Firestore. */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

    private final List<QueryDocumentSnapshot> documentos;

    QuerySnapshot(List<QueryDocumentSnapshot> documentos) {
        this.documentos = documentos;
    }

    /**
     * Only iteration is offered here; Firestore's snapshot also has getDocuments and size.
     */
    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documentos.iterator();
    }
}
