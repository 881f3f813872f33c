/*
 * Holds the payload part of a SEM web service reply, the extra data and the municipality, on top
 * of the inherited error fields. Tasks read either part only after checking the reply's error
 * code.
 */
package ar.edu.ixterio.semmobile.model;

// Respuesta del web service SEM: {errorCode, messageError, extra, municipio}
public class ResponseWS extends ResponseHttp {

    private Extra extra;
    private Municipio municipio;

    public Extra getExtra() {
        return extra;
    }

    public Municipio getMunicipio() {
        return municipio;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setMunicipio(Municipio municipio) {
        this.municipio = municipio;
    }

}
