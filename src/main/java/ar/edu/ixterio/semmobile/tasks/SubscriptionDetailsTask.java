/*
 * Asks the server for the details of a subscription for a plate, type and start. It sends no user
 * and returns the reply unchanged.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;

import java.util.HashMap;

public class SubscriptionDetailsTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        String urlSEM = (String) args.get("urlSem");
        String matricula = (String) args.get("matricula");
        String abono = (String) args.get("abono");
        String inicio = (String) args.get("inicio");
        // The user is not part of this request, only the SEM URL and the three subscription
        // values.
        return new WebServiceClient(context).subscriptionDetails(urlSEM, matricula, abono, inicio);
    }

}
