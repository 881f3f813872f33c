package ar.edu.ixterio.semmobile.fragment.abonos;

import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.tasks.Task;

/**
 * Compra de un abono por MercadoPago: el servidor crea la preferencia de pago y se abre su página
 */
public class CompraAbonoMpFragment extends CompraAbonoFragment {

    @Override
    protected void pagar() {
        ejecutar(Task.SUBSCRIPTION_START_MP_TASK);
    }

    @Override
    protected boolean procesarRespuesta(ResponseHttp response) {
        if (response.getErrorCode() != ErrorCode.COMPRAR_ABONO_MP) {
            return false;
        }
        actividad().openWebViewMercadoPago(((ResponseWS) response).getExtra().getPreferenceUrl());
        return true;
    }
}
