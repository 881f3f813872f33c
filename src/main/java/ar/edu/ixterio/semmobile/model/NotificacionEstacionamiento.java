/*
 * Pending parking notification whose identity is its plate and zone, so that two instances with
 * equal values match.
 */
package ar.edu.ixterio.semmobile.model;

import java.util.Objects;

// Notificación pendiente de un estacionamiento, identificada por patente y zona
public class NotificacionEstacionamiento {

    private String patente;
    private String zona;

    public String getPatente() {
        return patente;
    }

    public String getZona() {
        return zona;
    }

    public void setPatente(String patente) {
        this.patente = patente;
    }

    public void setZona(String zona) {
        this.zona = zona;
    }

    // SharedPreference.removeNotificacion usa List.remove(Object)
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NotificacionEstacionamiento that = (NotificacionEstacionamiento) o;
        // Objects.equals treats two null fields as equal, so two empty notifications are equal.
        return Objects.equals(patente, that.patente) && Objects.equals(zona, that.zona);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal notifications always share a
        // hash code.
        return Objects.hash(patente, zona);
    }

}
