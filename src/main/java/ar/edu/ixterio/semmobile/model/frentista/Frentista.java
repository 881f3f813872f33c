package ar.edu.ixterio.semmobile.model.frentista;

import java.io.Serializable;

// Frentista de un abono; viaja en el Bundle dentro de PagoAbono -> Abono
public class Frentista implements Serializable {

    private String tipo;

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

}
