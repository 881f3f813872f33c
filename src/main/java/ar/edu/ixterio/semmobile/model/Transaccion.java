/*
 * Describes one transaction for a matricula: its monto, montoCortesia and saldoPrevio as nullable
 * Doubles, a descripcion, a codigo, and the list of Operacion entries it contains.
 */
package ar.edu.ixterio.semmobile.model;

import java.util.ArrayList;
import java.util.List;

public class Transaccion {
	private String matricula;
	/**
	 * The numeric amounts are boxed Doubles with no default, so each may be null and must be
	 * checked before unboxing.
	 */
	private Double monto;
	private Double montoCortesia;
	private Double saldoPrevio;
	private List<Operacion> operaciones;
	private String descripcion;
	private String codigo;
	
	
	public String getCodigo() {
		return codigo;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public String getMatricula() {
		return matricula;
	}
	public Double getMonto() {
		return monto;
	}
	public Double getMontoCortesia() {
		return montoCortesia;
	}
	public List<Operacion> getOperaciones() {
		return operaciones;
	}
	public Double getSaldoPrevio() {
		return saldoPrevio;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public void setMatricula(String matricula) {
		this.matricula = matricula;
	}
	public void setMonto(Double monto) {
		this.monto = monto;
	}
	public void setMontoCortesia(Double montoCortesia) {
		this.montoCortesia = montoCortesia;
	}
	/**
	 * Replaces the whole list, so passing null undoes the empty list set in the constructor.
	 */
	public void setOperaciones(List<Operacion> operaciones) {
		this.operaciones = operaciones;
	}
	public void setSaldoPrevio(Double saldoPrevio) {
		this.saldoPrevio = saldoPrevio;
	}
	
	
	/**
	 * Starts with an empty, modifiable ArrayList, so getOperaciones() returns a list that can be
	 * added to right away, not null.
	 */
	public Transaccion() {
		setOperaciones(new ArrayList<Operacion>());
	}
	
	
	
	
}
