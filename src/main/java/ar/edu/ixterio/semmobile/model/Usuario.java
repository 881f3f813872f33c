/*
 * Describes the logged-in user's session data: the user name, password, municipality id, session
 * token and whether the session is remembered. LoginTask fills the token and the remembered flag
 * and stores the object in preferences. SEMUtil.cerrarSesion overwrites it with a fresh empty
 * instance to end the session.
 */
package ar.edu.ixterio.semmobile.model;

import ar.edu.ixterio.semmobile.util.JsonUtils;

import java.io.Serializable;

public class Usuario implements Serializable {

    private String usuario;
    private String token;
    private Long idMunicipio;
    private String contrasenia;
    /**
     * Starts as false. So a fresh Usuario, like the one SEMUtil.cerrarSesion stores on logout,
     * counts as not remembered. LoginTask sets it to true on a successful login.
     */
    private Boolean recordar = false;

    public String getContrasenia() {
        return contrasenia;
    }

    public Long getIdMunicipio() {
        return idMunicipio;
    }

    public Boolean getRecordar() {
        return recordar;
    }

    public String getToken() {
        return token;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setContrasenia(String contrasenia) {
        this.contrasenia = contrasenia;
    }

    public void setIdMunicipio(Long idMunicipio) {
        this.idMunicipio = idMunicipio;
    }

    public void setRecordar(Boolean recordar) {
        this.recordar = recordar;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    // Se guarda en las preferencias como JSON
    public String toJson() {
        // Gson writes every non-transient field, including the password and the token. Adding a
        // field here changes what ends up in the stored JSON.
        return JsonUtils.gson().toJson(this);
    }

}
