/*
 * Asks the server to resend the activation code to a cellphone and returns the reply unchanged.
 */
package ar.edu.ixterio.semmobile.tasks.validation;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.tasks.FunctionTask;

import java.util.HashMap;

public class ReenviarCodigoCelTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        String urlSEM = (String) args.get("urlSem");
        String celular = (String) args.get("celular");
        // Only the SEM URL and the cellphone are sent, with no user or token.
        return new WebServiceClient(context).reenviarCodigoCelActivacion(urlSEM, celular);
    }

}
