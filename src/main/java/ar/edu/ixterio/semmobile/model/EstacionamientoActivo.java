/*
 * Carries one active parking record: plate, a time string, external device id, zone, control
 * number, elapsed progress in seconds and an infraction count. Every instance starts with
 * inicioNuevo set to true. The static cantInfracciones totals infraction counts across a list, and
 * the two-argument constructor fills only the plate and the time.
 */
package ar.edu.ixterio.semmobile.model;

import java.util.List;

public class EstacionamientoActivo {
    private String externalDeviceId;
    private String hora;
    private String matricula;
    private Boolean inicioNuevo = true;
    private Long progresoEnSegundos;
    private Integer cantidadInfracciones;
    private Long nroCtrl;
    private Zona zona;

    public EstacionamientoActivo() {
    }

    /**
     * Returns 0 for a null list. A null count adds 0, so [2, null, 3] gives 5. The sum is unboxed
     * and reboxed on each step and wraps past Integer.MAX_VALUE.
     */
    public static Integer cantInfracciones(List<EstacionamientoActivo> lista) {
        Integer res = 0;
        if (lista != null) {
            for (EstacionamientoActivo itm : lista) {
                res = res + (itm.getCantidadInfracciones() != null ? itm.getCantidadInfracciones() : 0);
            }
        }
        return res;
    }

    public Integer getCantidadInfracciones() {
        return cantidadInfracciones;
    }

    public String getExternalDeviceId() {
        return externalDeviceId;
    }

    public String getHora() {
        return hora;
    }

    public Boolean getInicioNuevo() {
        return inicioNuevo;
    }

    public String getMatricula() {
        return matricula;
    }

    public Long getNroCtrl() {
        return nroCtrl;
    }

    public Long getProgresoEnSegundos() {
        return progresoEnSegundos;
    }

    public Zona getZona() {
        return zona;
    }

    public void setCantidadInfracciones(Integer cantidadInfracciones) {
        this.cantidadInfracciones = cantidadInfracciones;
    }

    public void setExternalDeviceId(String externalDeviceId) {
        this.externalDeviceId = externalDeviceId;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public void setInicioNuevo(Boolean inicioNuevo) {
        this.inicioNuevo = inicioNuevo;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public void setNroCtrl(Long nroCtrl) {
        this.nroCtrl = nroCtrl;
    }

    public void setProgresoEnSegundos(Long progresoEnSegundos) {
        this.progresoEnSegundos = progresoEnSegundos;
    }

    public void setZona(Zona zona) {
        this.zona = zona;
    }

    /**
     * Sets only hora and matricula. inicioNuevo stays true from its initializer and every other
     * field is null.
     */
    public EstacionamientoActivo(String matricula, String hora) {
        super();
        this.setHora(hora);
        this.setMatricula(matricula);
    }

}
