package ar.edu.ixterio.semmobile.service;

import android.content.Context;

import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Acceso a la base Firestore donde se publican los datos de cada municipio.
 */
public class FirebaseWrapper {

    public FirebaseFirestore getInstance(Context context) {
        return FirebaseFirestore.getInstance();
    }
}
