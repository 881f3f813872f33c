/*
 * Holds one municipio's configuration as text values and feature flags, most with defaults so a
 * fresh instance reads as "feature off" or empty text. The @SerializedName annotation shows it is
 * bound through Gson, which runs the implicit no-arg constructor and its field initializers before
 * overwriting only the keys present in the JSON, so absent keys keep these defaults. Besides
 * getters and setters, a few helpers derive values on every call without caching: a bulleted
 * schedule string, a RegistrationValidator parsed from stored JSON, and null-safe checks on the
 * flags. Being Serializable, the whole object can be passed around in serialized form.
 */
package ar.edu.ixterio.semmobile.model;

import ar.edu.ixterio.semmobile.model.registracion.RegistrationValidator;
import ar.edu.ixterio.semmobile.util.JsonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Municipio implements Serializable {

    /**
     * Defaults to 0L rather than null, so getId() can be unboxed before any id is set.
     */
    private Long id = 0L;
    private String nombre = "";
    private String codigoServicio;
    private String recargaMinima = "";
    private String numeroCorto = "";
    private String keyword = "";
    private String keywordUsuario;
    private String ejemploPatente;
    private String ejemploUsuario;
    /**
     * Defaults to an empty string so getHorariosOpertablesFormat() can split it before a value
     * arrives; setting it to null would make that method throw NullPointerException.
     */
    private String diasHorariosOperables = "";
    /**
     * Defaults to "TEL" when the source provides no other value.
     */
    private String tipoNombreUsuario = "TEL";
    private String clavePublica;
    private String mailConsulta;
    private Boolean cenit = false;
    private String telefonoConsulta;
    /**
     * Has no initializer, unlike most flags here, so getAbonoGeneral() returns null until it is
     * set and callers must handle null before unboxing.
     */
    private Boolean abonoGeneral;
    private Boolean pasameSaldo = false;
    private String informacionInicial;
    private Boolean mostrarUltimasTransacciones = false;
    private Boolean mostrarPuntosVenta = false;
    private Boolean cargaCreditoHabilitada = false;
    private Boolean pagoVoluntarioHabilitado = false;
    private String textoBuscarInfracciones;
    private String semCode;
    private String pusherCode;
    /**
     * Can stay null; sensorEnabled() reads it as false, while getSensorEnabled() returns the raw
     * value.
     */
    private Boolean sensorEnabled;
    private Integer estacionamientoMax = 0;
    private String ayudaUsuario;
    private String diasHorariosAtencion = "";
    private String urlMunicipio;
    private String urlSem;
    /**
     * No default, so getEnableProgrammingParking() may return null.
     */
    private Boolean enableProgrammingParking;

    private Boolean mostrarOcupacionCuadras = false;
    private String jsonSocialNetworks;
    private String simboloMoneda;
    private String urlCenit;
    /**
     * Raw JSON text, kept as a string and parsed only by getRegistrationValidatorAsObject() each
     * time it is called.
     */
    private String registrationValidators;
    private Boolean mostrarZonaEM = false;
    private Boolean registroUsuarioHabilitado = false;
    private Boolean requiereCodigoPorCuadra = false;
    private Boolean requiereDocumento = false;
    private Boolean pagoVoluntarioConsulta = false;
    private String metodoPago;
    private Boolean warningDrivingWhileParkingOn = false;
    private Boolean sendLocationWhenStartParking = false;
    private Boolean estacionamientoPuntualHabilitado = false;
    /**
     * The empty default makes tieneAvisoCarga() false until a non-empty message is set.
     */
    private String mensajeAvisoCargaCredito = "";
    /**
     * Bound to the JSON key "showHourPrices" instead of the field name, so renaming the field does
     * not change the key it reads.
     */
    @SerializedName("showHourPrices")
    private Boolean mostrarTarifas = false;


    public Boolean getAbonoGeneral() {
        return abonoGeneral;
    }

    public String getAyudaUsuario() {
        return ayudaUsuario;
    }

    public Boolean getCargaCreditoHabilitada() {
        return cargaCreditoHabilitada;
    }

    public Boolean getCenit() {
        return cenit;
    }

    public String getClavePublica() {
        return clavePublica;
    }

    public String getCodigoServicio() {
        return codigoServicio;
    }

    public String getDiasHorariosAtencion() {
        return diasHorariosAtencion;
    }

    public String getDiasHorariosOperables() {
        return diasHorariosOperables;
    }

    public String getEjemploPatente() {
        return ejemploPatente;
    }

    public String getEjemploUsuario() {
        return ejemploUsuario;
    }

    public Boolean getEnableProgrammingParking() {
        return enableProgrammingParking;
    }

    public Integer getEstacionamientoMax() {
        return estacionamientoMax;
    }

    public Boolean getEstacionamientoPuntualHabilitado() {
        return estacionamientoPuntualHabilitado;
    }

    /**
     * Splits the operating-hours text at every hyphen and returns one "- "-prefixed, trimmed entry
     * per piece, joined by newlines with none after the last. Example: "Lun a Vie 8 a 20 - Sab 9 a
     * 13" becomes "- Lun a Vie 8 a 20\n- Sab 9 a 13". A hyphen inside a piece also starts a new
     * line. An empty value gives "- ", because splitting "" yields one empty piece. Trailing empty
     * pieces are dropped by String.split.
     */
    public String getHorariosOpertablesFormat() {
        String[] horarios = getDiasHorariosOperables().split("-");
        String res = "";
        // Builds the result with string concatenation. This is fine for the few entries a schedule
        // holds.
        for (int i = 0; i < horarios.length; i++) {
            String horario = horarios[i];
            res += "- " + horario.trim();
            // Adds the separator only between entries, so the result never ends with a newline.
            if (i != horarios.length - 1) {
                res += "\n";
            }
        }
        return res;
    }

    public Long getId() {
        return id;
    }

    public String getInformacionInicial() {
        return informacionInicial;
    }

    public String getJsonSocialNetworks() {
        return jsonSocialNetworks;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getKeywordUsuario() {
        return keywordUsuario;
    }

    public String getMailConsulta() {
        return mailConsulta;
    }

    public String getMensajeAvisoCargaCredito() {
        return mensajeAvisoCargaCredito;
    }

    public String getMetodoPago() {
        return metodoPago;
    }

    public Boolean getMostrarOcupacionCuadras() {
        return mostrarOcupacionCuadras;
    }

    public Boolean getMostrarPuntosVenta() {
        return mostrarPuntosVenta;
    }

    public Boolean getMostrarTarifas() {
        return mostrarTarifas;
    }

    public Boolean getMostrarUltimasTransacciones() {
        return mostrarUltimasTransacciones;
    }

    public Boolean getMostrarZonaEM() {
        return mostrarZonaEM;
    }

    public String getNombre() {
        return nombre;
    }

    public String getNumeroCorto() {
        return numeroCorto;
    }

    public Boolean getPagoVoluntarioConsulta() {
        return pagoVoluntarioConsulta;
    }

    public Boolean getPagoVoluntarioHabilitado() {
        return pagoVoluntarioHabilitado;
    }

    public Boolean getPasameSaldo() {
        return pasameSaldo;
    }

    public String getPusherCode() {
        return pusherCode;
    }

    public String getRecargaMinima() {
        return recargaMinima;
    }

    /**
     * Parses registrationValidators into a new RegistrationValidator on every call, using the
     * shared Gson from JsonUtils. It returns null when the text is null or empty, so callers must
     * check for null. Malformed JSON makes Gson throw instead of returning null.
     */
    public RegistrationValidator getRegistrationValidatorAsObject(){
        // The null check must come first; calling isEmpty() on a null value would throw.
        if(getRegistrationValidators() != null && !getRegistrationValidators().isEmpty()){
            return JsonUtils.gson().fromJson(getRegistrationValidators(), RegistrationValidator.class);
        }
        else{
            return null;
        }
    }

    public String getRegistrationValidators() {
        return registrationValidators;
    }

    public Boolean getRegistroUsuarioHabilitado() {
        return registroUsuarioHabilitado;
    }

    public Boolean getRequiereCodigoPorCuadra() {
        return requiereCodigoPorCuadra;
    }

    public Boolean getRequiereDocumento() {
        return requiereDocumento;
    }

    public String getSemCode() {
        return semCode;
    }

    public Boolean getSendLocationWhenStartParking() {
        return sendLocationWhenStartParking;
    }

    public Boolean getSensorEnabled() {
        return sensorEnabled;
    }

    public String getSimboloMoneda() {
        return simboloMoneda;
    }

    public String getTelefonoConsulta() {
        return telefonoConsulta;
    }

    public String getTextoBuscarInfracciones() {
        return textoBuscarInfracciones;
    }

    public String getTipoNombreUsuario() {
        return tipoNombreUsuario;
    }

    public String getUrlCenit() {
        return urlCenit;
    }

    public String getUrlMunicipio() {
        return urlMunicipio;
    }

    public String getUrlSem() {
        return urlSem;
    }

    public Boolean getWarningDrivingWhileParkingOn() {
        return warningDrivingWhileParkingOn;
    }

    /**
     * Decides whether registration needs a password. With no validator configured it returns true.
     * With a validator, it returns the opposite of getValidateCellphone(), so cellphone validation
     * replaces the password requirement. Each call reparses the JSON through
     * getRegistrationValidatorAsObject().
     */
    public Boolean requirePasswordOnRegistration(){
        RegistrationValidator validator = getRegistrationValidatorAsObject();

        if(validator != null){
            return !validator.getValidateCellphone();
        }
        else {
            return true;
        }

    }

    /**
     * Null-safe form of the sensor flag: null and false both give false, and only an explicit true
     * gives true.
     */
    public boolean sensorEnabled(){
        // The null test must run before the second getter call, which auto-unboxes and would throw
        // on null.
        return getSensorEnabled() != null && getSensorEnabled();
    }

    public void setAbonoGeneral(Boolean abonoGeneral) {
        this.abonoGeneral = abonoGeneral;
    }

    public void setAyudaUsuario(String ayudaUsuario) {
        this.ayudaUsuario = ayudaUsuario;
    }

    public void setCargaCreditoHabilitada(Boolean cargaCreditoHabilitada) {
        this.cargaCreditoHabilitada = cargaCreditoHabilitada;
    }

    public void setCenit(Boolean cenit) {
        this.cenit = cenit;
    }

    public void setClavePublica(String clavePublica) {
        this.clavePublica = clavePublica;
    }

    public void setCodigoServicio(String codigoServicio) {
        this.codigoServicio = codigoServicio;
    }

    public void setDiasHorariosAtencion(String diasHorariosAtencion) {
        this.diasHorariosAtencion = diasHorariosAtencion;
    }

    public void setDiasHorariosOperables(String diasHorariosOperables) {
        this.diasHorariosOperables = diasHorariosOperables;
    }

    public void setEjemploPatente(String ejemploPatente) {
        this.ejemploPatente = ejemploPatente;
    }

    public void setEjemploUsuario(String ejemploUsuario) {
        this.ejemploUsuario = ejemploUsuario;
    }

    public void setEnableProgrammingParking(Boolean enableProgrammingParking) {
        this.enableProgrammingParking = enableProgrammingParking;
    }

    public void setEstacionamientoMax(Integer estacionamientoMax) {
        this.estacionamientoMax = estacionamientoMax;
    }

    public void setEstacionamientoPuntualHabilitado(Boolean estacionamientoPuntualHabilitado) {
        this.estacionamientoPuntualHabilitado = estacionamientoPuntualHabilitado;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInformacionInicial(String informacionInicial) {
        this.informacionInicial = informacionInicial;
    }

    public void setJsonSocialNetworks(String jsonSocialNetworks) {
        this.jsonSocialNetworks = jsonSocialNetworks;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKeywordUsuario(String keywordUsuario) {
        this.keywordUsuario = keywordUsuario;
    }

    public void setMailConsulta(String mailConsulta) {
        this.mailConsulta = mailConsulta;
    }

    public void setMensajeAvisoCargaCredito(String mensajeAvisoCargaCredito) {
        this.mensajeAvisoCargaCredito = mensajeAvisoCargaCredito;
    }

    public void setMetodoPago(String metodoPago) {
        this.metodoPago = metodoPago;
    }

    public void setMostrarOcupacionCuadras(Boolean mostrarOcupacionCuadras) {
        this.mostrarOcupacionCuadras = mostrarOcupacionCuadras;
    }

    public void setMostrarPuntosVenta(Boolean mostrarPuntosVenta) {
        this.mostrarPuntosVenta = mostrarPuntosVenta;
    }

    public void setMostrarTarifas(Boolean mostrarTarifas) {
        this.mostrarTarifas = mostrarTarifas;
    }

    public void setMostrarUltimasTransacciones(Boolean mostrarUltimasTransacciones) {
        this.mostrarUltimasTransacciones = mostrarUltimasTransacciones;
    }

    public void setMostrarZonaEM(Boolean mostrarZonaEM) {
        this.mostrarZonaEM = mostrarZonaEM;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setNumeroCorto(String numeroCorto) {
        this.numeroCorto = numeroCorto;
    }

    public void setPagoVoluntarioConsulta(Boolean pagoVoluntarioConsulta) {
        this.pagoVoluntarioConsulta = pagoVoluntarioConsulta;
    }

    public void setPagoVoluntarioHabilitado(Boolean pagoVoluntarioHabilitado) {
        this.pagoVoluntarioHabilitado = pagoVoluntarioHabilitado;
    }

    public void setPasameSaldo(Boolean pasameSaldo) {
        this.pasameSaldo = pasameSaldo;
    }

    public void setPusherCode(String pusherCode) {
        this.pusherCode = pusherCode;
    }

    public void setRecargaMinima(String recargaMinima) {
        this.recargaMinima = recargaMinima;
    }

    public void setRegistrationValidators(String registrationValidators) {
        this.registrationValidators = registrationValidators;
    }

    public void setRegistroUsuarioHabilitado(Boolean registroUsuarioHabilitado) {
        this.registroUsuarioHabilitado = registroUsuarioHabilitado;
    }

    public void setRequiereCodigoPorCuadra(Boolean requiereCodigoPorCuadra) {
        this.requiereCodigoPorCuadra = requiereCodigoPorCuadra;
    }

    public void setRequiereDocumento(Boolean requiereDocumento) {
        this.requiereDocumento = requiereDocumento;
    }

    public void setSemCode(String semCode) {
        this.semCode = semCode;
    }

    public void setSendLocationWhenStartParking(Boolean sendLocationWhenStartParking) {
        this.sendLocationWhenStartParking = sendLocationWhenStartParking;
    }

    public void setSensorEnabled(Boolean sensorEnabled) {
        this.sensorEnabled = sensorEnabled;
    }

    public void setSimboloMoneda(String simboloMoneda) {
        this.simboloMoneda = simboloMoneda;
    }

    public void setTelefonoConsulta(String telefonoConsulta) {
        this.telefonoConsulta = telefonoConsulta;
    }

    public void setTextoBuscarInfracciones(String textoBuscarInfracciones) {
        this.textoBuscarInfracciones = textoBuscarInfracciones;
    }

    public void setTipoNombreUsuario(String tipoNombreUsuario) {
        this.tipoNombreUsuario = tipoNombreUsuario;
    }

    public void setUrlCenit(String urlCenit) {
        this.urlCenit = urlCenit;
    }

    public void setUrlMunicipio(String urlMunicipio) {
        this.urlMunicipio = urlMunicipio;
    }

    public void setUrlSem(String urlSem) {
        this.urlSem = urlSem;
    }

    public void setWarningDrivingWhileParkingOn(Boolean warningDrivingWhileParkingOn) {
        this.warningDrivingWhileParkingOn = warningDrivingWhileParkingOn;
    }

    /**
     * True only when the credit-top-up notice is non-null and has at least one character.
     * Whitespace-only text still counts as present.
     */
    public Boolean tieneAvisoCarga(){
        return getMensajeAvisoCargaCredito() != null && !getMensajeAvisoCargaCredito().isEmpty();
    }

}
