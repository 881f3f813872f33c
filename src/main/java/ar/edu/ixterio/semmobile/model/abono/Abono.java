/*
 * Holds one subscription record as deserialized by Gson and passed around as a Serializable,
 * mostly through plain getters and setters. Dates, times and amounts stay as strings, so no
 * parsing or arithmetic happens here. Three methods derive values. esAbonoFrentista reports
 * whether a frentista is attached, and getTipoFrentista builds on it to give that frentista's type
 * or a fallback. toString joins the zone name with the subscription type for display.
 */
package ar.edu.ixterio.semmobile.model.abono;

import ar.edu.ixterio.semmobile.model.Zone;
import ar.edu.ixterio.semmobile.model.frentista.Frentista;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Abono implements Serializable {

    private Long anio;

    private Integer diasConsecutivos;


    /**
     * Kept as text exactly as received; callers must parse it themselves, and its format is not
     * checked here.
     */
    private String fechaFin;

    private String fechaInicio;

    private String finPeriodo;

    private Frentista frentista;

    private String horaFin;

    private String horaInicio;

    private Long id;

    private String inicioPeriodo;

    private String matricula;

    /**
     * Amounts are strings too, so comparing or summing them needs an explicit conversion first.
     */
    private String monto;

    private String montoTotal;

    private String nombre;

    private Boolean recalculaMonto;

    private Boolean soloDiasOperables;

    /**
     * Gson fills this field from the JSON key "tipo" rather than from the field name. Renaming the
     * field keeps the wire format, but editing the annotation value changes it.
     */
    @SerializedName("tipo")
    private String tipoAbono;

    private Zone zona;

    /**
     * True exactly when a frentista object is attached; the returned Boolean is never null.
     */
    public Boolean esAbonoFrentista() {
        return this.getFrentista() != null;
    }

    public Long getAnio() {
        return anio;
    }

    public Integer getDiasConsecutivos() {
        return diasConsecutivos;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public String getFinPeriodo() {
        return finPeriodo;
    }

    public Frentista getFrentista() {
        return frentista;
    }

    public String getHoraFin() {
        return horaFin;
    }

    public String getHoraInicio() {
        return horaInicio;
    }

    public Long getId() {
        return id;
    }

    public String getInicioPeriodo() {
        return inicioPeriodo;
    }

    public String getMatricula() {
        return matricula;
    }

    public String getMonto() {
        return monto;
    }

    public String getMontoTotal() {
        return montoTotal;
    }

    public String getNombre() {
        return nombre;
    }

    public Boolean getRecalculaMonto() {
        return recalculaMonto;
    }

    public Boolean getSoloDiasOperables() {
        return soloDiasOperables;
    }

    public String getTipoAbono() {
        return tipoAbono;
    }

    /**
     * Returns the frentista's type only when a frentista exists and its type is non-null,
     * otherwise "S/D". For example, an abono with no frentista and one whose frentista has a null
     * type both yield "S/D".
     */
    public String getTipoFrentista(){
        if(this.esAbonoFrentista() && this.getFrentista().getTipo() != null){
            return this.getFrentista().getTipo();
        }
        return "S/D";
    }

    public Zone getZona() {
        return zona;
    }

    public void setAnio(Long anio) {
        this.anio = anio;
    }

    public void setDiasConsecutivos(Integer diasConsecutivos) {
        this.diasConsecutivos = diasConsecutivos;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public void setFinPeriodo(String finPeriodo) {
        this.finPeriodo = finPeriodo;
    }

    public void setFrentista(Frentista frentista) {
        this.frentista = frentista;
    }

    public void setHoraFin(String horaFin) {
        this.horaFin = horaFin;
    }

    public void setHoraInicio(String horaInicio) {
        this.horaInicio = horaInicio;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInicioPeriodo(String inicioPeriodo) {
        this.inicioPeriodo = inicioPeriodo;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public void setMonto(String monto) {
        this.monto = monto;
    }

    public void setMontoTotal(String montoTotal) {
        this.montoTotal = montoTotal;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setRecalculaMonto(Boolean recalculaMonto) {
        this.recalculaMonto = recalculaMonto;
    }

    public void setSoloDiasOperables(Boolean soloDiasOperables) {
        this.soloDiasOperables = soloDiasOperables;
    }

    public void setTipoAbono(String tipoAbono) {
        this.tipoAbono = tipoAbono;
    }

    public void setZona(Zone zona) {
        this.zona = zona;
    }

    /**
     * Produces "<zone name> - <tipo>", e.g. a zone named Centro with tipo Mensual gives "Centro -
     * Mensual". zona must be set first because its name is read directly, and a null tipoAbono
     * prints as "null".
     */
    @Override
    public String toString() {
        return this.zona.getNombre() + " - " + this.tipoAbono;
    }

}
