package ar.edu.ixterio.semmobile.model;

// Tarifa de una zona (Extra.tarifas, respuesta de getTarifas)
public class Tarifa {

    private String zona;
    private String descripcion;
    private Double monto;

    public String getDescripcion() {
        return descripcion;
    }

    public Double getMonto() {
        return monto;
    }

    public String getZona() {
        return zona;
    }

}
