package ar.edu.ixterio.semmobile.model.pagouno;

// Tipo de movimiento que se consulta en PagoUno (parámetro movementType)
public enum TipoMovimientoPagoUno {

    PAGO_VOLUNTARIO("pagoVoluntario"),
    CARGA_CREDITO("cargaCredito");

    private final String tipo;

    TipoMovimientoPagoUno(String tipo) {
        this.tipo = tipo;
    }

    public String getTipo() {
        return tipo;
    }

}
