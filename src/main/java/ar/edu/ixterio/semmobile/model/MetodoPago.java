package ar.edu.ixterio.semmobile.model;

// Método de pago (Extra.metodosDePago, ParametroEPago.metodosDePago), p. ej. una tarjeta de Decidir
public class MetodoPago {

    private String id;
    private String nombre;

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }
}
