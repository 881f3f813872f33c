package ar.edu.ixterio.semmobile.model.firebase;

// Colecciones de Firestore donde se buscan los municipios
public enum FirebaseCollection {

    MUNICIPIOS_PROD("municipios"),
    MUNICIPIOS_TEST("municipios-test");

    private final String name;

    FirebaseCollection(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
