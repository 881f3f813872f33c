package ar.edu.ixterio.semmobile.model;

// Parámetros de Decidir guardados en las preferencias: a dónde postear el pago y con qué comercio
public class Decidir {

    private String postUrl;
    private String nroComercio;
    private String urlDinamica;

    public Decidir(String postUrl, String nroComercio, String urlDinamica) {
        this.postUrl = postUrl;
        this.nroComercio = nroComercio;
        this.urlDinamica = urlDinamica;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public String getNroComercio() {
        return nroComercio;
    }

    public String getUrlDinamica() {
        return urlDinamica;
    }
}
