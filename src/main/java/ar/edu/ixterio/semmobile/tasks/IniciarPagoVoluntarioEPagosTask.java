/*
 * Starts a voluntary payment of a fine through ePagos. On success it fills in the ePagos form
 * already saved in preferences with the operation number, token and amount from the reply.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.ParametroEPago;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import java.util.HashMap;

public class IniciarPagoVoluntarioEPagosTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        Usuario u = (Usuario) args.get("usuario");
        String urlSEM = (String) args.get("urlSem");
        String idMulta = (String) args.get("idMulta");
        ResponseWS response = new WebServiceClient(context).iniciarPagoVoluntarioEPagos(u, urlSEM, idMulta);
        // se completa el formulario guardado con la operacion iniciada
        if (response.getErrorCode() == ErrorCode.EPAGO_PAGO_VOLUNTARIO_OK) {
            SharedPreference preference = new SharedPreference(context);
            // A ParametroEPago must already be in preferences. Only three of its fields are
            // overwritten here, and the rest stay as saved.
            ParametroEPago parametro = preference.getEPagos();
            parametro.setNumeroOperacion(response.getExtra().getIdOperacion());
            parametro.setToken(response.getExtra().getToken());
            // The reply's amount is a Long in cents, formatted with a dot and two decimals. For
            // example, 12550 becomes 125.5, which is written as "125.50".
            parametro.setMonto(SEMUtil.convertirMontoEpago(response.getExtra().getMonto()));
            // The form is written back only on EPAGO_PAGO_VOLUNTARIO_OK. On other codes the saved
            // form is left untouched.
            preference.guardarEPagos(parametro);
        }
        return response;
    }

}
