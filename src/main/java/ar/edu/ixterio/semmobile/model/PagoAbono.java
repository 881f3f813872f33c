/*
 * Carries the data for paying one Abono: the Abono itself, the matricula, the start as text, and
 * optionally an email. Both constructors leave monto and fin null, so those must be set through
 * their setters when needed.
 */
package ar.edu.ixterio.semmobile.model;

import ar.edu.ixterio.semmobile.model.abono.Abono;

import java.io.Serializable;

public class PagoAbono implements Serializable{

	private Abono abono;
	private String matricula;
	private String email;
	private String monto;
	private String inicio;
	private String fin;
	
	
	/**
	 * Reuses the three-argument constructor for the shared fields, then adds the email. The Java
	 * this(...) call has to come first.
	 */
	public PagoAbono(Abono abono, String matricula, String inicio, String email) {
		this(abono, matricula, inicio);
		this.email = email;
	}
	public Abono getAbono() {
		return abono;
	}
	public String getEmail() {
		return email;
	}
	public String getFin() {
		return fin;
	}
	public String getInicio() {
		return inicio;
	}
	public String getMatricula() {
		return matricula;
	}
	public String getMonto() {
		return monto;
	}
	public void setAbono(Abono abono) {
		this.abono = abono;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setFin(String fin) {
		this.fin = fin;
	}
	public void setInicio(String inicio) {
		this.inicio = inicio;
	}
	public void setMatricula(String matricula) {
		this.matricula = matricula;
	}
	public void setMonto(String monto) {
		this.monto = monto;
	}
	/**
	 * Sets only abono, matricula and inicio. The email, monto and fin stay null. The Abono
	 * reference is stored as given, not copied.
	 */
	public PagoAbono(Abono abono, String matricula, String inicio) {
		super();
		this.abono = abono;
		this.matricula = matricula;
		this.inicio = inicio;
	}
	
	
	
	
}
