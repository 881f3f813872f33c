package ar.edu.ixterio.semmobile.fragment.abonos;

import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.tasks.Task;

/**
 * Compra de un abono por ePagos: primero se obtienen (y guardan) los parámetros de ePagos, luego se
 * inicia la operación y se abre el formulario de pago con sus datos
 */
public class CompraAbonoEpagoFragment extends CompraAbonoFragment {

    @Override
    protected void pagar() {
        ejecutar(Task.OBTENER_PARAMETROS_EPAGO);
    }

    @Override
    protected boolean procesarRespuesta(ResponseHttp response) {
        switch (response.getErrorCode()) {
            case ErrorCode.EPAGO_OBTENER_PARAMETROS:
                ejecutar(Task.SUBSCRIPTION_START_EPAGOS_TASK);
                return true;
            case ErrorCode.EPAGO_CARGA_OK:
                actividad().openWebViewEcopago(((ResponseWS) response).getExtra());
                return true;
            default:
                return false;
        }
    }
}
