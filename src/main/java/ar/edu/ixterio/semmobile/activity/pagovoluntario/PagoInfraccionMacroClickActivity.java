package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import ar.edu.ixterio.semmobile.activity.mediosdepago.MacroClickWebActivity;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.model.ParametroMacroClick;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.util.JsonUtils;

/**
 * Pago voluntario de una infracción por MacroClick: si no hay un pago pendiente lo inicia,
 * guarda el formulario del pago y MacroClickWebActivity lo envía
 */
public class PagoInfraccionMacroClickActivity extends PagoInfraccionActivity {

    @Override
    protected void iniciarPago() {
        ejecutar(Task.CONSULTAR_PAGO_VOLUNTARIO_MACROCLICK);
    }

    @Override
    protected boolean procesarRespuesta(int codigo, Extra extra) {
        switch (codigo) {
            case ErrorCode.MACROCLICK_NO_EXISTE_PAGO_VOLUNTARIO:
                ejecutar(Task.INICIAR_PAGO_VOLUNTARIO_MACROCLICK, "idMulta", getFineId().toString());
                return true;
            case ErrorCode.MACROCLICK_PAGO_VOLUNTARIO_OK:
                // el extra trae los campos del formulario con los mismos nombres que ParametroMacroClick
                getPreference().guardarMacroClick(JsonUtils.gson().fromJson(JsonUtils.gson().toJson(extra), ParametroMacroClick.class));
                abrir(MacroClickWebActivity.class, null);
                return true;
            default:
                return false;
        }
    }
}
