/*
 * Serializable holder for one zone's data: a numeric id, three names, a zonification code, and
 * desde and hasta bounds. It has no logic, and every value is null until its setter is called.
 */
package ar.edu.ixterio.semmobile.model;

import java.io.Serializable;

public class Zone implements Serializable {
	
	/**
	 * The only non-string value, a nullable Long.
	 */
	private Long idZona;
	private String nombre;
	private String nombreZona;
	/**
	 * The desde and hasta bounds are plain strings. Nothing here parses or compares them.
	 */
	private String desde;
	private String hasta;
	private String nombreZonificacion;
	private String codigoZonificacion;
	
	public String getCodigoZonificacion() {
		return codigoZonificacion;
	}
	public String getDesde() {
		return desde;
	}
	public String getHasta() {
		return hasta;
	}
	public Long getIdZona() {
		return idZona;
	}
	public String getNombre() {
		return nombre;
	}
	public String getNombreZona() {
		return nombreZona;
	}
	public String getNombreZonificacion() {
		return nombreZonificacion;
	}
	public void setCodigoZonificacion(String codigoZonificacion) {
		this.codigoZonificacion = codigoZonificacion;
	}
	public void setDesde(String desde) {
		this.desde = desde;
	}
	public void setHasta(String hasta) {
		this.hasta = hasta;
	}
	public void setIdZona(Long idZona) {
		this.idZona = idZona;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public void setNombreZona(String nombreZona) {
		this.nombreZona = nombreZona;
	}
	public void setNombreZonificacion(String nombreZonificacion) {
		this.nombreZonificacion = nombreZonificacion;
	}
	
}
