/*
 * Starts paying a subscription through ePagos for a plate, type, start and email on behalf of the
 * user. The server's reply is returned without storing anything.
 */
package ar.edu.ixterio.semmobile.tasks.abonos.epagos;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.FunctionTask;

import java.util.HashMap;

public class SubscriptionStartEpagosTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        String urlSEM = (String) args.get("urlSem");
        Usuario u = (Usuario) args.get("usuario");
        String matricula = (String) args.get("matricula");
        String abono = (String) args.get("abono");
        String inicio = (String) args.get("inicio");
        String email = (String) args.get("email");
        // The SEM URL comes before the user here, the reverse of most other client calls.
        return new WebServiceClient(context).subscriptionStartEpagos(urlSEM, u, matricula, abono, inicio, email);
    }

}
