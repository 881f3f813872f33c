/*
 * Asks the server for the fines of a license plate that can still be paid, on behalf of the
 * logged-in user. The reply is returned unchanged.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.util.HashMap;

/**
 * Infracciones pagables de una patente (PAYABLE_FINES_TASK)
 */
public class PayableFinesTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        Usuario u = (Usuario) args.get("usuario");
        String urlSEM = (String) args.get("urlSem");
        // The plate is read under the key "matricula" and sent as given.
        String matricula = (String) args.get("matricula");
        return new WebServiceClient(context).payableFines(u, urlSEM, matricula);
    }

}
