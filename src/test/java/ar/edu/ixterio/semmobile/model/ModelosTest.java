/*
 * Plain JUnit checks, without Robolectric, of two model helpers: the infraction total over parking
 * records and the comma-joined list of days.
 */
package ar.edu.ixterio.semmobile.model;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class ModelosTest {

    @Test
    public void cantInfraccionesSumaLasInformadasAunqueAlgunEstacionamientoNoTengaCantidad() {
        EstacionamientoActivo conInfracciones = new EstacionamientoActivo("AB123CD", "03/11 09:10");
        conInfracciones.setCantidadInfracciones(2);
        EstacionamientoActivo sinCantidad = new EstacionamientoActivo("AC456EF", "03/11 10:00");
        // sinCantidad never gets setCantidadInfracciones, yet the sum is 2 with no exception.
        assertEquals(Integer.valueOf(2), EstacionamientoActivo.cantInfracciones(Arrays.asList(conInfracciones, sinCantidad)));
    }

    @Test
    public void diasSeleccionadosUneLosDiasConComasYSinDiasQuedaVacio() {
        Extra extra = new Extra();
        assertEquals("", extra.getDiasSeleccionados());
        extra.setDias(Arrays.asList("LU", "MA", "MI"));
        assertEquals("LU,MA,MI", extra.getDiasSeleccionados());
    }
}
