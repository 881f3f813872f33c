package ar.edu.ixterio.semmobile.model;

public class Patente {

    private String patente;

    public String getPatente() {
        return patente;
    }

    public void setPatente(String patente) {
        this.patente = patente;
    }

    // Se usa como matrícula y como texto del spinner
    @Override
    public String toString() {
        return patente;
    }

}
