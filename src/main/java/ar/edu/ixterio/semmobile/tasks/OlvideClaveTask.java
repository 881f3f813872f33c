/*
 * Asks the server to recover the password of the account tied to a cellphone number. A reCAPTCHA
 * token goes along with the request, and the reply is returned as is.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;

import java.util.HashMap;

public class OlvideClaveTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        String urlSEM = (String) args.get("urlSem");
        String celular = (String) args.get("celular");
        String tokenReCaptcha = (String) args.get("tokenReCaptcha");
        // The client takes the cellphone first and the SEM URL second.
        return new WebServiceClient(context).olvideClave(celular, urlSEM, tokenReCaptcha);
    }

}
