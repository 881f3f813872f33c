/*
 * Starts a Decidir transaction on the SEM server. If that succeeds, it posts the transaction to
 * Decidir and returns Decidir's payment page instead of the SEM reply.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.Decidir;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.util.HashMap;

public class IniciarTransaccionDecidirTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        Usuario u = (Usuario) args.get("usuario");
        String urlSEM = (String) args.get("urlSem");
        String operacionDecidir = (String) args.get("operacionDecidir");
        String metodoDePago = (String) args.get("metodoDePago");
        String nroActa = (String) args.get("nroActa");
        String monto = (String) args.get("monto");
        // One client serves both requests, the SEM call and the post to Decidir.
        WebServiceClient client = new WebServiceClient(context);
        ResponseWS response = client.iniciarTransaccionDecidir(u, urlSEM, operacionDecidir, metodoDePago, nroActa, monto);
        // con la transaccion iniciada se postea a Decidir, que devuelve su pagina de pago (HTML)
        if (response.getErrorCode() == ErrorCode.TRANSACCION_VOLUNTARIO_INICIADA_OK) {
            // The Decidir merchant data is read from preferences, where
            // ObtenerParametrosDecidirTask stores it. That task must have succeeded before this
            // one runs.
            Decidir decidir = new SharedPreference(context).getDecidir();
            // The transaction code from the reply is sent as text, along with the same payment
            // method and amount that were sent to SEM.
            return client.postDecidir(decidir.getPostUrl(), decidir.getNroComercio(), response.getExtra().getCodigoTransaccion().toString(),
                    metodoDePago, monto, "1", decidir.getUrlDinamica());
        }
        // This line is reached only when the SEM transaction was not started, so no request is
        // made to Decidir.
        return response;
    }

}
