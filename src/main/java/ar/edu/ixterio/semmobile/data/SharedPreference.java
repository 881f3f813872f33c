/*
 * Keeps the app's persistent state in a SecurePreferences collection named by COLECTION: user,
 * municipality, zones, plates, parking records, payment parameters, notification settings, URLs
 * and counters. Complex values are written as JSON with the Gson from JsonUtils and read back with
 * the same Gson. Lists use a TypeToken so their element types come back correctly. When a key is
 * absent, list getters return an empty list, while object getters return either null or a new
 * default instance, which differs by type. The constructor records the current app version code,
 * and reset clears everything but that version.
 */
package ar.edu.ixterio.semmobile.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.model.Alarma;
import ar.edu.ixterio.semmobile.model.Carrier;
import ar.edu.ixterio.semmobile.model.Decidir;
import ar.edu.ixterio.semmobile.model.EstacionamientoActivo;
import ar.edu.ixterio.semmobile.model.EstadoEstacionamiento;
import ar.edu.ixterio.semmobile.model.MetodoPago;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.NotificacionEstacionamiento;
import ar.edu.ixterio.semmobile.model.ParametroEPago;
import ar.edu.ixterio.semmobile.model.ParametroMacroClick;
import ar.edu.ixterio.semmobile.model.Patente;
import ar.edu.ixterio.semmobile.model.Province;
import ar.edu.ixterio.semmobile.model.Sensor;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.model.Zona;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPreference {

    /**
     * Storage keys. Changing a key's string leaves data saved under the old string unreachable.
     */
    private static final String USER = "user";
    private static final String INFO_MUNICIPIO = "infoMunicipio";
    private static final String PROVICIAS = "provicias";
    private static final String NOTIFICACIONES_ESTACIOMIENTO = "notificaciones_estacionamiento";
    private static final String ESTACIONAMIENTOS_ACTIVOS = "estacionamientos_activos";
    private static final String ESTACIOMIENTO_ACTIVO = "estacionamiento_activo";
    private static final String ESTADO_ESTACIOMIENTO = "estado_estacionamiento";
    private static final String ALARMAS = "alarmas";
    private static final String ZONAS = "zonas";
    private static final String PATENTES = "patentes";
    private static final String CARRIER = "carrier";
    private static final String MOVIMIENTO_AUTO = "movimiento_auto";
    private static final String NOTIFICACIONES_ID = "notificaciones_id";
    private static final String COLECTION = "SEMPreferences";
    private static final String LOCATION = "location";
    private static final String APP_INTRO = "app_intro";
    private static final String APP_VERSION = "appVersion";
    private static final String NOTIFICACION_SEM = "notificacion_sem";
    private static final String NOTIFICACION_SEM_SIN_LEER = "notificacion_sem_sin_leer";
    private static final String REGISTRATION_ID = "registration_id";
    private static final String PARAMETROS_MACROCLICK = "parametros_macroclick";
    private static final String PARAMETROS_EPAGOS = "parametros_epagos";
    private static final String PARAMETROS_DECIDIR = "parametros_decidir";
    private static final String METODO_PAGO = "metodo_pago";
    private static final String CELULAR_REGISTRACION = "CELULAR_REGISTRACION";
    private static final String MOSTRAR_DIALOGO_NUEVA_VERSION = "MOSTRAR_DIALOGO_NUEVA_VERSION";
    private static final String URL_CORE = "url_core";
    private static final String URL_MUNICIPIO = "url_municipio";
    private static final String URL_SEM = "url_sem";
    private static final String ULTIMA_SESION = "ultima_sesion";
    private static final String ID_PAGO_MP = "id_pago_mp";
    private static final String ID_PAGO_MP_INFRACCION = "id_pago_mp_infraccion";
    private static final String SENSORES = "sensores";
    /**
     * Used for resources, the version code lookup and the default preferences cleared in reset.
     */
    private Context context;
    private SecurePreferences preferences;

    public SharedPreference(Context context) {
        this.setContext(context);

        String pass = this.context.getResources().getString(R.string.pref_mode);
        // The collection is opened with a pass phrase read from a string resource.
        preferences = new SecurePreferences(context, COLECTION, pass, true);

        // Integer.MIN_VALUE as the default means a first run never matches a real version code.
        // The current code is therefore written on the first construction and whenever the
        // installed version changes; an equal stored value skips the write.
        int appVersion = preferences.getInt(APP_VERSION, Integer.MIN_VALUE);
        int currentVersionCode = SEMUtil.getVersionCode(getContext());
        if (appVersion != currentVersionCode)
            preferences.putInt(APP_VERSION, currentVersionCode);
    }

    /**
     * Absent key: a new empty ArrayList. Otherwise the stored JSON is parsed into a list. The
     * other list getters below follow this same pattern. The returned list is a fresh object, so
     * changes persist only after the matching guardar method is called.
     */
    public List<Alarma> getAlarmas() {
        String stringAlarmas = preferences.getString(ALARMAS, null);
        List<Alarma> alarmas = null;
        if (stringAlarmas != null) {
            Type type = new TypeToken<List<Alarma>>() {}.getType();
            alarmas = JsonUtils.gson().fromJson(stringAlarmas, type);
        } else {
            alarmas = new ArrayList<>();
        }
        return alarmas;
    }

    public String getAppIntro() {
        // Returns "" when never set.
        return preferences.getString(APP_INTRO, "");
    }

    public List<Carrier> getCarriers() {
        String stringCarrier = preferences.getString(CARRIER, null);
        List<Carrier> carriers = null;
        if (stringCarrier != null) {
            Type type = new TypeToken<List<Carrier>>() {}.getType();
            carriers = JsonUtils.gson().fromJson(stringCarrier, type);
        } else {
            carriers = new ArrayList<>();
        }
        return carriers;
    }

    public String getCelularRegistracion() {
        // Returns "" when unset; ValidateLoginActivity sends this value as "celular".
        return preferences.getString(CELULAR_REGISTRACION, "");
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns null when unset, unlike getMunicipio, which returns a default object; callers must
     * check for null. getEPagos and getMacroCLick behave the same way.
     */
    public Decidir getDecidir() {
        String stringDecidir = preferences.getString(PARAMETROS_DECIDIR, null);
        Decidir decidir = null;
        if (stringDecidir != null) {
            decidir = JsonUtils.gson().fromJson(stringDecidir, Decidir.class);
        }
        return decidir;
    }

    public ParametroEPago getEPagos() {
        String stringEpagos = preferences.getString(PARAMETROS_EPAGOS, null);
        ParametroEPago epago = null;
        if (stringEpagos != null) {
            epago = JsonUtils.gson().fromJson(stringEpagos, ParametroEPago.class);
        }
        return epago;
    }

    /**
     * When unset, returns a new default EstacionamientoActivo, so the absent case never yields
     * null. getEstadoEstacionamiento does the same.
     */
    public EstacionamientoActivo getEstacionamientoActivo() {
        String stringEstacionamiento = preferences.getString(ESTACIOMIENTO_ACTIVO, null);
        EstacionamientoActivo estacionamieno = new EstacionamientoActivo();
        if (stringEstacionamiento != null) {
            estacionamieno = JsonUtils.gson().fromJson(stringEstacionamiento, EstacionamientoActivo.class);
        }
        return estacionamieno;
    }

    public List<EstacionamientoActivo> getEstacionamientos() {
        String stringEstacionamientos = preferences.getString(ESTACIONAMIENTOS_ACTIVOS, null);
        List<EstacionamientoActivo> estacionamientos = null;
        if (stringEstacionamientos != null) {
            Type type = new TypeToken<List<EstacionamientoActivo>>() {}.getType();
            estacionamientos = JsonUtils.gson().fromJson(stringEstacionamientos, type);
        } else {
            estacionamientos = new ArrayList<>();
        }
        return estacionamientos;
    }

    public EstadoEstacionamiento getEstadoEstacionamiento() {
        String stringEstado = preferences.getString(ESTADO_ESTACIOMIENTO, null);
        EstadoEstacionamiento estado = new EstadoEstacionamiento();
        if (stringEstado != null) {
            estado = JsonUtils.gson().fromJson(stringEstado, EstadoEstacionamiento.class);
        }
        return estado;
    }

    public String getIdPagoInfraccionMp() {
        return preferences.getString(ID_PAGO_MP_INFRACCION, "");
    }

    public String getIdPagoMp(){
        return preferences.getString(ID_PAGO_MP, "");
    }

    /**
     * setLocation stores a raw string, which is parsed here as a Gson LatLng. The stored text must
     * therefore be JSON in that shape; an empty or unset value returns null.
     */
    public LatLng getLocation() {
        String stringLatLng = preferences.getString(LOCATION, "");
        if (!stringLatLng.isEmpty()) {
            return JsonUtils.gson().fromJson(stringLatLng, LatLng.class);
        }
        return null;
    }

    public ParametroMacroClick getMacroCLick(){
        String stringMacroClick = preferences.getString(PARAMETROS_MACROCLICK, null);
        ParametroMacroClick macroClick = null;
        if (stringMacroClick != null) {
            macroClick = JsonUtils.gson().fromJson(stringMacroClick, ParametroMacroClick.class);
        }
        return macroClick;
    }

    public List<MetodoPago> getMetodoPagos(){
        String stringMetodoPago = preferences.getString(METODO_PAGO, null);
        List<MetodoPago> metodos = null;
        if (stringMetodoPago != null) {
            Type type = new TypeToken<List<MetodoPago>>() {}.getType();
            metodos = JsonUtils.gson().fromJson(stringMetodoPago, type);
        } else {
            metodos = new ArrayList<>();
        }
        return metodos;
    }

    public Boolean getMostrarDialogoNuevaVersion() {
        // Defaults to true, so the dialog counts as wanted until mostrarDialogoNuevaVersion(false)
        // is stored.
        return preferences.getBoolean(MOSTRAR_DIALOGO_NUEVA_VERSION, true);
    }

    public Boolean getMovimientoAuto() {
        // Defaults to false when never set.
        return preferences.getBoolean(MOVIMIENTO_AUTO, false);
    }

    /**
     * Returns a new default Municipio when unset. ValidateLoginActivity calls getUrlSem on the
     * result without a null check.
     */
    public Municipio getMunicipio() {
        String stringMunicipio = preferences.getString(INFO_MUNICIPIO, null);
        Municipio municipio = new Municipio();
        if (stringMunicipio != null) {
            municipio = JsonUtils.gson().fromJson(stringMunicipio, Municipio.class);
        }
        return municipio;
    }

    /**
     * Parses the whole stored list on each call and scans it linearly. Returns the first
     * notification whose plate and zone equal the arguments, or null.
     */
    public NotificacionEstacionamiento getNotificacionEstacionamiento(String patente, String zona) {
        List<NotificacionEstacionamiento> notificaciones = getNotificacionesEstacionamiento();
        for (NotificacionEstacionamiento notificacion : notificaciones) {
            if (notificacion.getPatente().equals(patente) && notificacion.getZona().equals(zona)) {
                return notificacion;
            }
        }
        return null;
    }

    public Boolean getNotificacionSem() {
        return preferences.getBoolean(NOTIFICACION_SEM, false);
    }

    public Integer getNotificacionSemSinLerr() {
        // Returns 0 when never set.
        return preferences.getInt(NOTIFICACION_SEM_SIN_LEER, 0);
    }

    public List<NotificacionEstacionamiento> getNotificacionesEstacionamiento() {
        String stringNotificaciones = preferences.getString(NOTIFICACIONES_ESTACIOMIENTO, null);
        List<NotificacionEstacionamiento> notificaciones = null;
        if (stringNotificaciones != null) {
            Type type = new TypeToken<List<NotificacionEstacionamiento>>() {}.getType();
            notificaciones = JsonUtils.gson().fromJson(stringNotificaciones, type);
        } else {
            notificaciones = new ArrayList<>();
        }
        return notificaciones;
    }

    public List<Patente> getPatentes() {
        String stringPatentes = preferences.getString(PATENTES, null);
        List<Patente> patentes = null;
        if (stringPatentes != null) {
            Type type = new TypeToken<List<Patente>>() {}.getType();
            patentes = JsonUtils.gson().fromJson(stringPatentes, type);
        } else {
            patentes = new ArrayList<>();
        }
        return patentes;
    }

    public List<Province> getProvicias() {
        String stringProvincias = preferences.getString(PROVICIAS, null);
        List<Province> provincias = null;
        if (stringProvincias != null) {
            Type type = new TypeToken<List<Province>>() {}.getType();
            provincias = JsonUtils.gson().fromJson(stringProvincias, type);
        } else {
            provincias = new ArrayList<>();
        }
        return provincias;
    }

    public String getRegistrationId() {
        return preferences.getString(REGISTRATION_ID, "");
    }

    /**
     * Same empty-list-on-absent rule as the other lists; the TypeToken is just built before the
     * null check.
     */
    public List<Sensor> getSensores() {
        String stringSensores = preferences.getString(SENSORES, null);
        List<Sensor> sensores;

        Type type = new TypeToken<List<Sensor>>() {}.getType();

        if (stringSensores != null) {
            sensores = JsonUtils.gson().fromJson(stringSensores, type);
        } else {
            sensores = new ArrayList<>();
        }
        return sensores;
    }

    public long getUltimaSesion() {
        // Returns 0 when never set; setUltimaSesion writes the current time from
        // SEMUtil.hoyInMillis.
        return preferences.getLong(ULTIMA_SESION, 0);
    }

    public String getUrlCore() {
        return preferences.getString(URL_CORE, "");
    }

    public String getUrlMunicipio() {
        return preferences.getString(URL_MUNICIPIO, "");
    }

    public String getUrlSem() {
        return preferences.getString(URL_SEM, "");
    }

    /**
     * Devuelve un objeto de tipo usuario con los datos del mismo guardados en shared preferences
     *
     * @return usuario
     */
    public Usuario getUsuario() {
        // The stored text comes from Usuario.toJson in guardarUsuario but is parsed here with the
        // JsonUtils Gson, so the two formats must agree. An absent key yields a new Usuario, not
        // null.
        String stringUsuario = preferences.getString(USER, null);
        Usuario usuario = null;
        if (stringUsuario != null) {
            usuario = JsonUtils.gson().fromJson(stringUsuario, Usuario.class);
        } else {
            usuario = new Usuario();
        }
        return usuario;
    }

    public Zona getZona(Long zona) {

        // A null id becomes 0. Each stored zone's id is then compared with equals: getZona(7L)
        // returns the first zone whose id is 7, or null if none matches.
        zona = zona == null ? 0 : zona;

        List<Zona> zonas = getZonas();
        for (Zona z : zonas) {
            if (z.getId().equals(zona)) return z;
        }
        return null;
    }

    public List<Zona> getZonas() {
        String stringZonas = preferences.getString(ZONAS, null);
        List<Zona> zonas = null;
        if (stringZonas != null) {
            Type type = new TypeToken<List<Zona>>() {}.getType();
            zonas = JsonUtils.gson().fromJson(stringZonas, type);
        } else {
            zonas = new ArrayList<>();
        }
        return zonas;
    }

    public void guardarAlarmas(List<Alarma> alarmas) {
        // Each guardar method replaces the whole stored value for its key; nothing is merged.
        String stringAlarmas = JsonUtils.gson().toJson(alarmas);
        preferences.putString(ALARMAS, stringAlarmas);
    }

    public void guardarCarrier(List<Carrier> carriers) {
        String stringCarriers = JsonUtils.gson().toJson(carriers);
        preferences.putString(CARRIER, stringCarriers);
    }

    public void guardarCelularRegistracion(String celular) {
        preferences.putString(CELULAR_REGISTRACION, celular);
    }

    public void guardarDecidir(Decidir decidir) {
        String stringDecidir = JsonUtils.gson().toJson(decidir);
        preferences.putString(PARAMETROS_DECIDIR, stringDecidir);
    }

    public void guardarEPagos(ParametroEPago eparam) {
        String stringEPago = JsonUtils.gson().toJson(eparam);
        preferences.putString(PARAMETROS_EPAGOS, stringEPago);
    }

    public void guardarEstacionamientoActivo(EstacionamientoActivo estacionamiento) {
        String stringEstacionamiento = JsonUtils.gson().toJson(estacionamiento);
        preferences.putString(ESTACIOMIENTO_ACTIVO, stringEstacionamiento);
    }

    public void guardarEstacionamientos(List<EstacionamientoActivo> estacionamientos) {
        String stringEstacionamientos = JsonUtils.gson().toJson(estacionamientos);
        preferences.putString(ESTACIONAMIENTOS_ACTIVOS, stringEstacionamientos);
    }

    public void guardarEstadoEstacionamiento(EstadoEstacionamiento estado) {
        String stringEstado = JsonUtils.gson().toJson(estado);
        preferences.putString(ESTADO_ESTACIOMIENTO, stringEstado);
    }

    public void guardarMacroClick(ParametroMacroClick macro) {
        String stringMacroClick = JsonUtils.gson().toJson(macro);
        preferences.putString(PARAMETROS_MACROCLICK, stringMacroClick);
    }

    public void guardarMetodoPago(List<MetodoPago> metodos){
        String stringMetodo = JsonUtils.gson().toJson(metodos);
        preferences.putString(METODO_PAGO, stringMetodo);
    }

    public void guardarMunicipio(Municipio municipio) {
        String stringMunicipio = JsonUtils.gson().toJson(municipio);
        preferences.putString(INFO_MUNICIPIO, stringMunicipio);
    }

    /**
     * Read-modify-write: loads the list, appends the item even if an equal one exists, and writes
     * the whole list back.
     */
    public void guardarNotificacion(NotificacionEstacionamiento estacionamiento) {
        List<NotificacionEstacionamiento> notificacion = getNotificacionesEstacionamiento();
        notificacion.add(estacionamiento);
        String stringNotificacion = JsonUtils.gson().toJson(notificacion);
        preferences.putString(NOTIFICACIONES_ESTACIOMIENTO, stringNotificacion);
    }

    public void guardarPatentes(List<Patente> patentes) {
        String stringPatentes = JsonUtils.gson().toJson(patentes);
        preferences.putString(PATENTES, stringPatentes);
    }

    public void guardarProvincias(List<Province> provincias) {
        String stringProvincias = JsonUtils.gson().toJson(provincias);
        preferences.putString(PROVICIAS, stringProvincias);
    }

    public void guardarSensores(List<Sensor> sensores) {
        String stringSensores = JsonUtils.gson().toJson(sensores);
        preferences.putString(SENSORES, stringSensores);
    }

    public void guardarUsuario(Usuario user) {
        // Serialized with the model's own toJson, not the JsonUtils Gson used by getUsuario.
        preferences.putString(USER, user.toJson());
    }

    public void guardarZonas(List<Zona> zonas) {
        String stringZonas = JsonUtils.gson().toJson(zonas);
        preferences.putString(ZONAS, stringZonas);
    }

    public void mostrarDialogoNuevaVersion(Boolean mostrar) {
        preferences.putBoolean(MOSTRAR_DIALOGO_NUEVA_VERSION, mostrar);
    }

    /**
     * The counter starts at 1, is incremented, stored and then returned. The first call returns 2,
     * the next 3, and so on.
     */
    public Integer nextNotificacionID() {
        Integer nextId = preferences.getInt(NOTIFICACIONES_ID, 1);
        preferences.putInt(NOTIFICACIONES_ID, ++nextId);
        return nextId;
    }

    /**
     * Removes the first entry equal to the argument under NotificacionEstacionamiento's equals.
     * When the list becomes empty, the id counter resets to 1, so the next id is 2 again.
     */
    public void removeNotificacion(NotificacionEstacionamiento estacionamiento) {
        List<NotificacionEstacionamiento> notificacion = getNotificacionesEstacionamiento();
        notificacion.remove(estacionamiento);
        String stringNotificacion = JsonUtils.gson().toJson(notificacion);
        preferences.putString(NOTIFICACIONES_ESTACIOMIENTO, stringNotificacion);
        if (notificacion.isEmpty()) {
            preferences.putInt(NOTIFICACIONES_ID, 1);
        }
    }

    /**
     * Clears the secure collection and writes the given version back, so the constructor's version
     * check still matches. The default shared preferences are cleared too; apply writes that
     * change asynchronously.
     */
    public void reset(int appVersion) {
        preferences.clear();
        preferences.putInt(APP_VERSION, appVersion);
        SharedPreferences defaltSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        defaltSharedPreferences.edit().clear().apply();
    }

    public void setAppIntro(String intro) {
        preferences.putString(APP_INTRO, intro);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setIdPagoInfraccionMp(String idPago) {
        preferences.putString(ID_PAGO_MP_INFRACCION, idPago);
    }

    public void setIdPagoMp(String idPago) {
        preferences.putString(ID_PAGO_MP, idPago);
    }

    public void setLocation(String location) {
        // Stored as given; getLocation expects LatLng JSON here.
        preferences.putString(LOCATION, location);
    }

    public void setMovimientoAuto(Boolean isMovimiento) {
        preferences.putBoolean(MOVIMIENTO_AUTO, isMovimiento);
    }

    public void setNotificacionSem(Boolean isNotificacionSEM) {
        preferences.putBoolean(NOTIFICACION_SEM, isNotificacionSEM);
    }

    public void setNotificacionSemSinLeer(Integer cantidad) {
        preferences.putInt(NOTIFICACION_SEM_SIN_LEER, cantidad);
    }

    public void setRegistrationId(String registrationId) {
        // A null id is ignored, so the previously stored id is kept.
        if (registrationId != null) {
            preferences.putString(REGISTRATION_ID, registrationId);
        }
    }

    public void setUltimaSesion() {
        preferences.putLong(ULTIMA_SESION, SEMUtil.hoyInMillis());
    }

    public void setUrlCore(String url) {
        preferences.putString(URL_CORE, url);
    }

    public void setUrlMunicipio(String url) {
        preferences.putString(URL_MUNICIPIO, url);
    }

    public void setUrlSem(String url) {
        preferences.putString(URL_SEM, url);
    }
}
