/*
 * Holds the string values for one payment request: a target url, success and cancel callbacks,
 * merchant identifiers, a transaction id, product name and prices, and a hash. It can be built
 * empty and filled by setters, or filled at once from an Extra.
 */
package ar.edu.ixterio.semmobile.model;

/**
 * Every value, prices included, is a string. No checking, formatting or hash calculation happens
 * here.
 */
public class ParametroMacroClick {

	private String url;
	private String callbackSuccess;
	private String callbackCancel;
	private String guidComercio;
	private String commerceSubsidiary;
	private String semTxId;
	private String totalPrice;
	private String productName;
	private String productPrice;
	private String hash;
	
	
	
	/**
	 * Leaves all ten values null until their setters are called.
	 */
	public ParametroMacroClick() {
	}
	public String getCallbackCancel() {
		return callbackCancel;
	}
	public String getCallbackSuccess() {
		return callbackSuccess;
	}
	public String getCommerceSubsidiary() {
		return commerceSubsidiary;
	}
	public String getGuidComercio() {
		return guidComercio;
	}
	public String getHash() {
		return hash;
	}
	public String getProductName() {
		return productName;
	}
	public String getProductPrice() {
		return productPrice;
	}
	public String getSemTxId() {
		return semTxId;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public String getUrl() {
		return url;
	}
	public void setCallbackCancel(String callbackCancel) {
		this.callbackCancel = callbackCancel;
	}
	public void setCallbackSuccess(String callbackSuccess) {
		this.callbackSuccess = callbackSuccess;
	}
	public void setCommerceSubsidiary(String commerceSubsidiary) {
		this.commerceSubsidiary = commerceSubsidiary;
	}
	public void setGuidComercio(String guidComercio) {
		this.guidComercio = guidComercio;
	}
	public void setHash(String hash) {
		this.hash = hash;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}
	public void setSemTxId(String semTxId) {
		this.semTxId = semTxId;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Copies each of Extra's ten matching getters into the field of the same name, taking the
	 * values at construction time. Later changes to extra are not seen here. Passing null throws
	 * NullPointerException on the first getter call.
	 */
	public ParametroMacroClick(Extra extra) {
		this.url = extra.getUrl();
		this.callbackSuccess = extra.getCallbackSuccess();
		this.callbackCancel = extra.getCallbackCancel();
		this.guidComercio = extra.getGuidComercio();
		this.commerceSubsidiary = extra.getCommerceSubsidiary();
		this.semTxId = extra.getSemTxId();
		this.totalPrice = extra.getTotalPrice();
		this.productName = extra.getProductName();
		this.productPrice = extra.getProductPrice();
		this.hash = extra.getHash();
	}
	
	
}
