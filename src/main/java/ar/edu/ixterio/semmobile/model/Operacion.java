/*
 * One operation of a transaction, with its type and date-time, both kept as strings.
 */
package ar.edu.ixterio.semmobile.model;

// Operación de una transacción (Transaccion.operaciones)
public class Operacion {

    private String tipoOperacion;
    private String fechaHora;

    public String getFechaHora() {
        return fechaHora;
    }

    public String getTipoOperacion() {
        return tipoOperacion;
    }

    public void setFechaHora(String fechaHora) {
        this.fechaHora = fechaHora;
    }

    public void setTipoOperacion(String tipoOperacion) {
        this.tipoOperacion = tipoOperacion;
    }

}
