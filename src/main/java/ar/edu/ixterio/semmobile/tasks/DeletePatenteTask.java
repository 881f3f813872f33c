/*
 * Deletes one license plate of the user on the server. On success it refreshes the plate list
 * stored in preferences from the reply.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.util.HashMap;

public class DeletePatenteTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        Usuario u = (Usuario) args.get("usuario");
        String urlSEM = (String) args.get("urlSem");
        String patente = (String) args.get("patente");
        // This reuses GetPatentesTask.guardarPatentes with DELETE_PATENTES as the success code.
        // The stored list is replaced only when the delete succeeded, using the list returned by
        // the server.
        return GetPatentesTask.guardarPatentes(new WebServiceClient(context).deletePatente(u, patente, urlSEM),
                ErrorCode.DELETE_PATENTES, context);
    }

}
