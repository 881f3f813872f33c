/*
 * Gathers the values for an electronic-payment operation: the ConvenioEPago, the available
 * MetodoPago list, the amount and item details as strings, result URLs, and a numeric organisation
 * id. It has no behaviour of its own beyond what its two constructors set up, and everything else
 * is filled in through setters.
 */
package ar.edu.ixterio.semmobile.model;

import java.util.ArrayList;
import java.util.List;

/**
 * All values except id_organismo are strings, including monto and cantidad_item. Any arithmetic or
 * formatting is left to whoever fills or reads them.
 */
public class ParametroEPago {
	private ConvenioEPago convenio;
	private List<MetodoPago> metodosDePago;
	private String version;
	private String operacion;
	private String token;
	private String nroConvenio;
	private String monto;
	private String ok_url;
	private String error_url;
	private String cantidad_item;
	private String desc_item;
	private String id_item;
	private String postUrl;
	private String id_moneda_operacion;
	private String detalle_operacion_visible;
	private String numeroOperacion;
	/**
	 * The only numeric field, kept as a nullable Long; it stays null until setId_organismo is
	 * called.
	 */
	private Long id_organismo;
	/**
	 * Starts with an empty ConvenioEPago and an empty, modifiable ArrayList, so callers can read
	 * the convenio and add payment methods without null checks.
	 */
	public ParametroEPago() {
		setConvenio(new ConvenioEPago());
		setMetodosDePago(new ArrayList<MetodoPago>());
	}
	public String getCantidad_item() {
		return cantidad_item;
	}
	public ConvenioEPago getConvenio() {
		return convenio;
	}
	public String getDesc_item() {
		return desc_item;
	}
	public String getDetalle_operacion_visible() {
		return detalle_operacion_visible;
	}
	public String getError_url() {
		return error_url;
	}
	public String getId_item() {
		return id_item;
	}
	public String getId_moneda_operacion() {
		return id_moneda_operacion;
	}
	public Long getId_organismo() {
		return id_organismo;
	}
	/**
	 * Returns the stored list itself, so adding to it changes this object's list.
	 */
	public List<MetodoPago> getMetodosDePago() {
		return metodosDePago;
	}
	public String getMonto() {
		return monto;
	}
	public String getNroConvenio() {
		return nroConvenio;
	}
	public String getNumeroOperacion() {
		return numeroOperacion;
	}
	public String getOk_url() {
		return ok_url;
	}
	public String getOperacion() {
		return operacion;
	}
	public String getPostUrl() {
		return postUrl;
	}
	public String getToken() {
		return token;
	}
	public String getVersion() {
		return version;
	}
	public void setCantidad_item(String cantidad_item) {
		this.cantidad_item = cantidad_item;
	}
	
	public void setConvenio(ConvenioEPago convenio) {
		this.convenio = convenio;
	}
	public void setDesc_item(String desc_item) {
		this.desc_item = desc_item;
	}
	public void setDetalle_operacion_visible(String detalle_operacion_visible) {
		this.detalle_operacion_visible = detalle_operacion_visible;
	}
	public void setError_url(String error_url) {
		this.error_url = error_url;
	}
	public void setId_item(String id_item) {
		this.id_item = id_item;
	}
	public void setId_moneda_operacion(String id_moneda_operacion) {
		this.id_moneda_operacion = id_moneda_operacion;
	}
	public void setId_organismo(Long id_organismo) {
		this.id_organismo = id_organismo;
	}
	public void setMetodosDePago(List<MetodoPago> metodosDePago) {
		this.metodosDePago = metodosDePago;
	}
	public void setMonto(String monto) {
		this.monto = monto;
	}
	public void setNroConvenio(String nroConvenio) {
		this.nroConvenio = nroConvenio;
	}
	public void setNumeroOperacion(String numeroOperacion) {
		this.numeroOperacion = numeroOperacion;
	}
	public void setOk_url(String ok_url) {
		this.ok_url = ok_url;
	}
	public void setOperacion(String operacion) {
		this.operacion = operacion;
	}
	public void setPostUrl(String postUrl) {
		this.postUrl = postUrl;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * Unlike the no-arg constructor, this one does not call this(), so convenio and metodosDePago
	 * remain null. Code using this constructor must call setConvenio and setMetodosDePago before
	 * reading them.
	 */
	public ParametroEPago(String operacion, String token, String monto) {
		this.operacion = operacion;
		this.token = token;
		this.monto = monto;
	}
	
}
