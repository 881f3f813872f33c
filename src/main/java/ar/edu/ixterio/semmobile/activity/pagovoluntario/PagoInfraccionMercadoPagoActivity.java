/*
 * Starts a voluntary fine payment through a payment preference. It sends the amount and act
 * number, keeps the returned preference id and opens the returned URL in MercadoPagoWebActivity.
 */
package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import ar.edu.ixterio.semmobile.activity.mediosdepago.MercadoPagoWebActivity;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.tasks.Task;

/**
 * Pago voluntario de una infracción por MercadoPago: la preferencia de pago se abre en MercadoPagoWebActivity
 */
public class PagoInfraccionMercadoPagoActivity extends PagoInfraccionActivity {

    @Override
    protected void iniciarPago() {
        // Parameters go as alternating name and value arguments: "monto" with getMonto() and
        // "nroActa" with getActa().
        ejecutar(Task.INICIAR_PAGO_TRANSACCION_MP, "monto", getMonto(), "nroActa", getActa());
    }

    @Override
    protected boolean procesarRespuesta(int codigo, Extra extra) {
        if (codigo != ErrorCode.MP_PAGO_VOLUNTARIO_INICIADO) {
            return false;
        }
        // The preference id is saved before the web page opens, so it is already stored when the
        // payment page is shown.
        getPreference().setIdPagoInfraccionMp(extra.getPreferenceId());
        abrir(MercadoPagoWebActivity.class, extra.getPreferenceUrl());
        return true;
    }
}
