/*
 * Holds the optional extra data that a response may carry, as one flat, mutable bean. Scalar
 * values are boxed and start as null, while fifteen of its list fields are created empty by the
 * constructor. Callers fill it through the setters and read it through the getters, which store
 * and return the same references with no copying or checking. Four methods build display text from
 * the stored values: three resolver methods replace a null value with "S/D", and one joins the
 * selected days with commas. The only ordering rule is that the days list must be non-null when it
 * is joined.
 */
package ar.edu.ixterio.semmobile.model;

import ar.edu.ixterio.semmobile.model.abono.Abono;

import java.util.ArrayList;
import java.util.List;

// Contenedor de los datos adicionales que pueden venir en una respuesta
public class Extra {

    /**
     * Inicializa con listas vacías la mayoría de las listas
     * (abonos, estacionamientoProgramado, notificationList y provinces quedan en null)
     */
    public Extra() {
        // Each of these lists is created here so that code using a fresh instance can call size(),
        // isEmpty() or iterate without a null check. The setters can still replace any of them
        // later, with another list or with null, and nothing here prevents that.
        setTransacciones(new ArrayList<>());
        setComercios(new ArrayList<>());
        setMessages(new ArrayList<>());
        setMetodosDePago(new ArrayList<>());
        setPayableFines(new ArrayList<>());
        setCarriers(new ArrayList<>());
        setBaldes(new ArrayList<>());
        setPorcentajesBalde(new ArrayList<>());
        setSegmentos(new ArrayList<>());
        setEstacionamientos(new ArrayList<>());
        setZones(new ArrayList<>());
        setPatentes(new ArrayList<>());
        setDias(new ArrayList<>());
        setSensors(new ArrayList<>());
        setTarifas(new ArrayList<>());
    }

    // ------------------------------------------------------------------------
    private List<Abono> abonos;
    /**
     * Amount-like values use mixed types across this class. amount, balance, costo, maximum,
     * minimum and saldoMinimo are Double; monto and price are Long; montoMinimo, productPrice,
     * totalPrice and the two montoACobrar fields are String. Any arithmetic or comparison across
     * them needs an explicit conversion first.
     */
    private Double amount;
    private Double balance;
    private List<Balde> baldes;
    private String callbackCancel;
    private String callbackSuccess;
    private Integer cantidadInfracciones;
    private String cantidadInfraccionesDetalle;
    /**
     * The Boolean flags (cargaCreditoHabilitada, habilitado, hasToSetMail, hasToValidateMail,
     * pagoVoluntarioHabilitado) are boxed and not set by the constructor, so they read null until
     * assigned. Using one directly in an if condition auto-unboxes it and throws
     * NullPointerException while it is still null.
     */
    private Boolean cargaCreditoHabilitada;
    private List<Carrier> carriers;
    private String clavePublica;
    private Long code;
    private String codigoMulta;
    private Long codigoTransaccion;
    private List<Comercio> comercios;
    private String commerceSubsidiary;
    private Double costo;
    private String currencySymbol;
    /**
     * Source list for getDiasSeleccionados. Each entry is written verbatim into the joined text,
     * so an entry that itself contains a comma cannot be told apart from two entries in the
     * result.
     */
    private List<String> dias;
    private String disclaimer;
    /**
     * Read by resolverDuracionFinEstacionamiento, which substitutes "S/D" only when this is null.
     */
    private String duracion;
    private String end;
    /**
     * One of the lists the constructor leaves null. On a fresh instance its getter returns null,
     * and iterating it without a check throws NullPointerException.
     */
    private List<Alarma> estacionamientoProgramado;
    private List<EstacionamientoActivo> estacionamientos;
    private String estado;
    /**
     * Date and time values here and in hora, start, end, timestamp and transferDate are kept as
     * raw strings with no parsing. Their format is exactly what the setter received.
     */
    private String fecha;
    private String finAbono;
    private Long fineId;
    private String fineType;
    private String guidComercio;
    private Boolean habilitado;
    private Boolean hasToSetMail;
    private Boolean hasToValidateMail;
    private String hash;
    private String hora;
    /**
     * Read by resolverHoraFinEstacionamiento. An empty string here is returned as is; it is not
     * replaced by the placeholder.
     */
    private String horaFin;
    private String htmlPost;
    private Long idMulta;
    private String idOperacion;
    /**
     * Single nested objects such as this one, jsonValues, personalData and sensor are never
     * created by the constructor, so they are null until a setter assigns them.
     */
    private InformacionSensorParking informacionSensorParking;
    private String inicioAbono;
    private ParametroEPago jsonValues;
    private String licensePlate;
    private String loginValidators;
    private String matricula;
    private Double maximum;
    private List<Notificacion> messages;
    private String metodoPago;
    private List<MetodoPago> metodosDePago;
    private Integer minNextTransfer;
    /**
     * minVersion and ultVersion are stored as Double. A value written as 1.10 is therefore the
     * same number as 1.1, and any trailing zero of a version text is lost.
     */
    private Double minVersion;
    private Double minimum;
    private Long monto;
    private String montoACobrarConDescuento;
    private String montoACobrarSinDescuento;
    private String montoMinimo;
    private List<NotificacionMobile> notificationList;
    private Long nroActa;
    private String nroComercio;
    /**
     * Read by resolverNumeroControl, which turns it into text or "S/D".
     */
    private Long nroCtrl;
    private String nroCuenta;
    private String nroDocumento;
    private Boolean pagoVoluntarioHabilitado;
    private List<Patente> patentes;
    private String payButtonUrl;
    private List<Infraccion> payableFines;
    private PersonalData personalData;
    private List<PorcentajeBalde> porcentajesBalde;
    private String postUrl;
    private String preferenceId;
    private String preferenceUrl;
    private Long price;
    private String productName;
    private String productPrice;
    private Long progresoEnSegundos;
    private List<Province> provinces;
    private String requestUrl;
    private Double saldoMinimo;
    private List<Segmento> segmentos;
    private String semTxId;
    /**
     * The single sensor and the sensors list are independent fields. The list starts empty while
     * this starts null, and setting one does not touch the other.
     */
    private Sensor sensor;
    private List<Sensor> sensors;
    private String start;
    private String status;
    private List<Tarifa> tarifas;
    private String timestamp;
    private String tipo;
    private String tipoCuenta;
    private String tipoMulta;
    private Long todoPagoOperationId;
    private String todoPagoStatusCode;
    private String todoPagoStatusMessage;
    private String token;
    private String totalPrice;
    private List<Transaccion> transacciones;
    private String transactionId;
    private String transferDate;
    private String type;
    private Double ultVersion;
    private String url;
    private String urlDescarga;
    private String urlDinamica;
    private String userFrom;
    private String userTo;
    private String zonaAbono;
    private List<Zona> zones;

    /**
     * Los siguientes métodos devuelven "S/D" cuando el dato correspondiente es nulo.
     */

    public String resolverDuracionFinEstacionamiento() {
        // Returns the stored duration unchanged whenever it is non-null, even if it is empty or
        // blank, and returns the placeholder "S/D" only for null.
        return this.getDuracion() != null ? this.getDuracion() : "S/D";
    }

    public String resolverHoraFinEstacionamiento() {
        // Same rule as the duration resolver, applied to horaFin. For example, null yields "S/D"
        // and "18:30" yields "18:30".
        return this.getHoraFin() != null ? this.getHoraFin() : "S/D";
    }

    public String resolverNumeroControl() {
        // Converts the Long with String.valueOf, giving plain decimal digits: nroCtrl 1234 yields
        // "1234", and null yields "S/D". The explicit null check matters because String.valueOf on
        // a null Long selects the Object overload and would return the text "null".
        return this.getNroCtrl() != null ? String.valueOf(this.getNroCtrl()) : "S/D";
    }

    /**
     * @return Devuelve los "dias" unidos por comas, sin espacios. Ejemplo:
     * LU, MA, MI se vuelven "LU,MA,MI"
     */
    public String getDiasSeleccionados() {
        // Requires dias to be non-null. The constructor supplies an empty list, but after
        // setDias(null) the first getDias().size() call throws NullPointerException. A null
        // element is appended as the four letters "null".
        StringBuilder diasSeleccionados = new StringBuilder();

        // Appending an empty string adds nothing, so an empty dias list still produces "".
        diasSeleccionados.append("");

        // The loop stops one short of the end so that every element except the last gets a
        // trailing comma. With size() 3 it runs for indices 0 and 1 and builds "LU,MA,". With
        // size() 0 the bound is -1, so it does not run at all.
        for (int diaSeleccionado = 0; diaSeleccionado < this.getDias().size() - 1; diaSeleccionado++) {
            diasSeleccionados.append(this.getDias().get(diaSeleccionado)).append(",");
        }

        // The guard keeps get(size() - 1) from becoming get(-1) on an empty list, which would
        // throw IndexOutOfBoundsException. A one-element list such as ["LU"] skips the loop
        // entirely and is handled only here, giving "LU".
        if (!this.getDias().isEmpty()) {
            diasSeleccionados.append(this.getDias().get(this.getDias().size() - 1));
        }

        // No spaces are inserted between entries; any spaces already inside an entry are kept as
        // they are.
        return diasSeleccionados.toString();
    }

    // ------------------------------------------------------------------------
    // Getters and setters
    public List<Abono> getAbonos() {
        // Null on a fresh instance, because the constructor does not create this list.
        return abonos;
    }

    public void setAbonos(List<Abono> abonos) {
        this.abonos = abonos;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public List<Balde> getBaldes() {
        return baldes;
    }

    public void setBaldes(List<Balde> baldes) {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list are visible through getBaldes.
        this.baldes = baldes;
    }

    public String getCallbackCancel() {
        return callbackCancel;
    }

    public void setCallbackCancel(String callbackCancel) {
        this.callbackCancel = callbackCancel;
    }

    public String getCallbackSuccess() {
        return callbackSuccess;
    }

    public void setCallbackSuccess(String callbackSuccess) {
        this.callbackSuccess = callbackSuccess;
    }

    public Integer getCantidadInfracciones() {
        return cantidadInfracciones;
    }

    public void setCantidadInfracciones(Integer cantidadInfracciones) {
        this.cantidadInfracciones = cantidadInfracciones;
    }

    public String getCantidadInfraccionesDetalle() {
        return cantidadInfraccionesDetalle;
    }

    public void setCantidadInfraccionesDetalle(String cantidadInfraccionesDetalle) {
        this.cantidadInfraccionesDetalle = cantidadInfraccionesDetalle;
    }

    public Boolean getCargaCreditoHabilitada() {
        return cargaCreditoHabilitada;
    }

    public void setCargaCreditoHabilitada(
        Boolean cargaCreditoHabilitada) {
        this.cargaCreditoHabilitada = cargaCreditoHabilitada;
    }

    public List<Carrier> getCarriers() {
        return carriers;
    }

    public void setCarriers(List<Carrier> carriers) {
        this.carriers = carriers;
    }

    public String getClavePublica() {
        return clavePublica;
    }

    public void setClavePublica(String clavePublica) {
        this.clavePublica = clavePublica;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public String getCodigoMulta() {
        return codigoMulta;
    }

    public void setCodigoMulta(String codigoMulta) {
        this.codigoMulta = codigoMulta;
    }

    public Long getCodigoTransaccion() {
        return codigoTransaccion;
    }

    public void setCodigoTransaccion(Long codigoTransaccion) {
        this.codigoTransaccion = codigoTransaccion;
    }

    public List<Comercio> getComercios() {
        // Returns the live list, not a copy. Adding or removing elements through the returned
        // reference changes this object's data directly.
        return comercios;
    }

    public void setComercios(List<Comercio> comercios) {
        this.comercios = comercios;
    }

    public String getCommerceSubsidiary() {
        return commerceSubsidiary;
    }

    public void setCommerceSubsidiary(String commerceSubsidiary) {
        this.commerceSubsidiary = commerceSubsidiary;
    }

    public Double getCosto() {
        return costo;
    }

    public void setCosto(Double costo) {
        this.costo = costo;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public List<String> getDias() {
        return dias;
    }

    public void setDias(List<String> dias) {
        // Replaces the list that getDiasSeleccionados reads. Passing null here makes that method
        // throw the next time it is called.
        this.dias = dias;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getDuracion() {
        return duracion;
    }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public List<Alarma> getEstacionamientoProgramado() {
        return estacionamientoProgramado;
    }

    public void setEstacionamientoProgramado(List<Alarma> estacionamientoProgramado) {
        this.estacionamientoProgramado = estacionamientoProgramado;
    }

    public List<EstacionamientoActivo> getEstacionamientos() {
        return estacionamientos;
    }

    public void setEstacionamientos(List<EstacionamientoActivo> estacionamientos) {
        // Any list, including null, is accepted. After a null is set, the getter no longer returns
        // the empty list created by the constructor.
        this.estacionamientos = estacionamientos;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getFinAbono() {
        return finAbono;
    }

    public void setFinAbono(String finAbono) {
        this.finAbono = finAbono;
    }

    public Long getFineId() {
        return fineId;
    }

    public void setFineId(Long fineId) {
        this.fineId = fineId;
    }

    public String getFineType() {
        return fineType;
    }

    public void setFineType(String fineType) {
        this.fineType = fineType;
    }

    public String getGuidComercio() {
        return guidComercio;
    }

    public void setGuidComercio(String guidComercio) {
        this.guidComercio = guidComercio;
    }

    public Boolean getHabilitado() {
        return habilitado;
    }

    public void setHabilitado(Boolean habilitado) {
        this.habilitado = habilitado;
    }

    public Boolean getHasToSetMail() {
        return hasToSetMail;
    }

    public void setHasToSetMail(Boolean hasToSetMail) {
        this.hasToSetMail = hasToSetMail;
    }

    public Boolean getHasToValidateMail() {
        return hasToValidateMail;
    }

    public void setHasToValidateMail(Boolean hasToValidateMail) {
        this.hasToValidateMail = hasToValidateMail;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getHoraFin() {
        return horaFin;
    }

    public void setHoraFin(String horaFin) {
        this.horaFin = horaFin;
    }

    public String getHtmlPost() {
        return htmlPost;
    }

    public void setHtmlPost(String htmlPost) {
        this.htmlPost = htmlPost;
    }

    public Long getIdMulta() {
        return idMulta;
    }

    public void setIdMulta(Long idMulta) {
        this.idMulta = idMulta;
    }

    public String getIdOperacion() {
        return idOperacion;
    }

    public void setIdOperacion(String idOperacion) {
        this.idOperacion = idOperacion;
    }

    public InformacionSensorParking getInformacionSensorParking() {
        // Returns null unless a value was set, because the constructor does not create this
        // object.
        return informacionSensorParking;
    }

    public void setInformacionSensorParking(
        InformacionSensorParking informacionSensorParking) {
        this.informacionSensorParking = informacionSensorParking;
    }

    public String getInicioAbono() {
        return inicioAbono;
    }

    public void setInicioAbono(String inicioAbono) {
        this.inicioAbono = inicioAbono;
    }

    public ParametroEPago getJsonValues() {
        // Returns a ParametroEPago object despite the field's name; no raw text is kept for it.
        return jsonValues;
    }

    public void setJsonValues(
        ParametroEPago jsonValues) {
        this.jsonValues = jsonValues;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getLoginValidators() {
        return loginValidators;
    }

    public void setLoginValidators(String loginValidators) {
        this.loginValidators = loginValidators;
    }

    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public Double getMaximum() {
        return maximum;
    }

    public void setMaximum(Double maximum) {
        this.maximum = maximum;
    }

    public List<Notificacion> getMessages() {
        // Holds Notificacion items, kept separately from notificationList, which holds
        // NotificacionMobile items. This list starts empty, while notificationList starts null.
        return messages;
    }

    public void setMessages(
        List<Notificacion> messages) {
        this.messages = messages;
    }

    public String getMetodoPago() {
        return metodoPago;
    }

    public void setMetodoPago(String metodoPago) {
        this.metodoPago = metodoPago;
    }

    public List<MetodoPago> getMetodosDePago() {
        return metodosDePago;
    }

    public void setMetodosDePago(List<MetodoPago> metodosDePago) {
        this.metodosDePago = metodosDePago;
    }

    public Integer getMinNextTransfer() {
        return minNextTransfer;
    }

    public void setMinNextTransfer(Integer minNextTransfer) {
        this.minNextTransfer = minNextTransfer;
    }

    public Double getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(Double minVersion) {
        this.minVersion = minVersion;
    }

    public Double getMinimum() {
        return minimum;
    }

    public void setMinimum(Double minimum) {
        this.minimum = minimum;
    }

    public Long getMonto() {
        return monto;
    }

    public void setMonto(Long monto) {
        this.monto = monto;
    }

    public String getMontoACobrarConDescuento() {
        return montoACobrarConDescuento;
    }

    public void setMontoACobrarConDescuento(String montoACobrarConDescuento) {
        this.montoACobrarConDescuento = montoACobrarConDescuento;
    }

    public String getMontoACobrarSinDescuento() {
        return montoACobrarSinDescuento;
    }

    public void setMontoACobrarSinDescuento(String montoACobrarSinDescuento) {
        this.montoACobrarSinDescuento = montoACobrarSinDescuento;
    }

    public String getMontoMinimo() {
        return montoMinimo;
    }

    public void setMontoMinimo(String montoMinimo) {
        this.montoMinimo = montoMinimo;
    }

    public List<NotificacionMobile> getNotificationList() {
        // Null on a fresh instance; callers must check before iterating.
        return notificationList;
    }

    public void setNotificationList(List<NotificacionMobile> notificationList) {
        this.notificationList = notificationList;
    }

    public Long getNroActa() {
        return nroActa;
    }

    public void setNroActa(Long nroActa) {
        this.nroActa = nroActa;
    }

    public String getNroComercio() {
        return nroComercio;
    }

    public void setNroComercio(String nroComercio) {
        this.nroComercio = nroComercio;
    }

    public Long getNroCtrl() {
        // Returns the boxed Long, which may be null. resolverNumeroControl is the null-tolerant
        // text form of this same value.
        return nroCtrl;
    }

    public void setNroCtrl(Long nroCtrl) {
        this.nroCtrl = nroCtrl;
    }

    public String getNroCuenta() {
        return nroCuenta;
    }

    public void setNroCuenta(String nroCuenta) {
        this.nroCuenta = nroCuenta;
    }

    public String getNroDocumento() {
        return nroDocumento;
    }

    public void setNroDocumento(String nroDocumento) {
        this.nroDocumento = nroDocumento;
    }

    public Boolean getPagoVoluntarioHabilitado() {
        return pagoVoluntarioHabilitado;
    }

    public void setPagoVoluntarioHabilitado(
        Boolean pagoVoluntarioHabilitado) {
        this.pagoVoluntarioHabilitado = pagoVoluntarioHabilitado;
    }

    public List<Patente> getPatentes() {
        return patentes;
    }

    public void setPatentes(List<Patente> patentes) {
        this.patentes = patentes;
    }

    public String getPayButtonUrl() {
        return payButtonUrl;
    }

    public void setPayButtonUrl(String payButtonUrl) {
        this.payButtonUrl = payButtonUrl;
    }

    public List<Infraccion> getPayableFines() {
        return payableFines;
    }

    public void setPayableFines(List<Infraccion> payableFines) {
        this.payableFines = payableFines;
    }

    public PersonalData getPersonalData() {
        // Null until set; the constructor does not create a PersonalData.
        return personalData;
    }

    public void setPersonalData(PersonalData personalData) {
        this.personalData = personalData;
    }

    public List<PorcentajeBalde> getPorcentajesBalde() {
        return porcentajesBalde;
    }

    public void setPorcentajesBalde(
        List<PorcentajeBalde> porcentajesBalde) {
        this.porcentajesBalde = porcentajesBalde;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getPreferenceId() {
        return preferenceId;
    }

    public void setPreferenceId(String preferenceId) {
        this.preferenceId = preferenceId;
    }

    public String getPreferenceUrl() {
        return preferenceUrl;
    }

    public void setPreferenceUrl(String preferenceUrl) {
        this.preferenceUrl = preferenceUrl;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public Long getProgresoEnSegundos() {
        return progresoEnSegundos;
    }

    public void setProgresoEnSegundos(Long progresoEnSegundos) {
        this.progresoEnSegundos = progresoEnSegundos;
    }

    public List<Province> getProvinces() {
        // One of the lists left null by the constructor, so this returns null until setProvinces
        // is called.
        return provinces;
    }

    public void setProvinces(List<Province> provinces) {
        this.provinces = provinces;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public Double getSaldoMinimo() {
        return saldoMinimo;
    }

    public void setSaldoMinimo(Double saldoMinimo) {
        this.saldoMinimo = saldoMinimo;
    }

    public List<Segmento> getSegmentos() {
        return segmentos;
    }

    public void setSegmentos(
        List<Segmento> segmentos) {
        this.segmentos = segmentos;
    }

    public String getSemTxId() {
        return semTxId;
    }

    public void setSemTxId(String semTxId) {
        this.semTxId = semTxId;
    }

    public Sensor getSensor() {
        // Returns the single sensor object, separate from the getSensors list.
        return sensor;
    }

    public void setSensor(Sensor sensor) {
        this.sensor = sensor;
    }

    public List<Sensor> getSensors() {
        // Starts as an empty list from the constructor, so on a fresh instance it returns an empty
        // list rather than null.
        return sensors;
    }

    public void setSensors(List<Sensor> sensors) {
        this.sensors = sensors;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Tarifa> getTarifas() {
        // Live reference to the stored list; the constructor supplies an empty list to begin with.
        return tarifas;
    }

    public void setTarifas(List<Tarifa> tarifas) {
        this.tarifas = tarifas;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getTipoCuenta() {
        return tipoCuenta;
    }

    public void setTipoCuenta(String tipoCuenta) {
        this.tipoCuenta = tipoCuenta;
    }

    public String getTipoMulta() {
        return tipoMulta;
    }

    public void setTipoMulta(String tipoMulta) {
        this.tipoMulta = tipoMulta;
    }

    public Long getTodoPagoOperationId() {
        // This operation id is a Long, while the matching status code and status message fields
        // are Strings.
        return todoPagoOperationId;
    }

    public void setTodoPagoOperationId(Long todoPagoOperationId) {
        this.todoPagoOperationId = todoPagoOperationId;
    }

    public String getTodoPagoStatusCode() {
        return todoPagoStatusCode;
    }

    public void setTodoPagoStatusCode(String todoPagoStatusCode) {
        this.todoPagoStatusCode = todoPagoStatusCode;
    }

    public String getTodoPagoStatusMessage() {
        return todoPagoStatusMessage;
    }

    public void setTodoPagoStatusMessage(
        String todoPagoStatusMessage) {
        this.todoPagoStatusMessage = todoPagoStatusMessage;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<Transaccion> getTransacciones() {
        // Returns the stored list as is. It starts empty and is not sorted or filtered here.
        return transacciones;
    }

    public void setTransacciones(
        List<Transaccion> transacciones) {
        this.transacciones = transacciones;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(String transferDate) {
        this.transferDate = transferDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Double getUltVersion() {
        // Stored as Double, like minVersion, so both can be compared numerically after a null
        // check.
        return ultVersion;
    }

    public void setUltVersion(Double ultVersion) {
        this.ultVersion = ultVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlDescarga() {
        return urlDescarga;
    }

    public void setUrlDescarga(String urlDescarga) {
        this.urlDescarga = urlDescarga;
    }

    public String getUrlDinamica() {
        return urlDinamica;
    }

    public void setUrlDinamica(String urlDinamica) {
        this.urlDinamica = urlDinamica;
    }

    public String getUserFrom() {
        return userFrom;
    }

    public void setUserFrom(String userFrom) {
        this.userFrom = userFrom;
    }

    public String getUserTo() {
        return userTo;
    }

    public void setUserTo(String userTo) {
        this.userTo = userTo;
    }

    public String getZonaAbono() {
        return zonaAbono;
    }

    public void setZonaAbono(String zonaAbono) {
        this.zonaAbono = zonaAbono;
    }

    public List<Zona> getZones() {
        // Returns the live zones list; changes through it affect this object.
        return zones;
    }

    public void setZones(List<Zona> zones) {
        // Stores whatever reference it receives, null included, replacing the empty list set by
        // the constructor.
        this.zones = zones;
    }
}
