/*
 * Fetches the user's license plates and stores them in preferences when the call succeeds. The
 * storing step lives in guardarPatentes so DeletePatenteTask can share it.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.util.HashMap;

public class GetPatentesTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        Usuario u = (Usuario) args.get("usuario");
        String urlSEM = (String) args.get("urlSem");
        // GET_PATENTES is this task's success code. DeletePatenteTask passes DELETE_PATENTES
        // instead.
        return guardarPatentes(new WebServiceClient(context).getPatentes(u, urlSEM), ErrorCode.GET_PATENTES, context);
    }

    /**
     * Si la operación fue exitosa guarda las patentes del usuario que devuelve el servidor
     */
    static ResponseHttp guardarPatentes(ResponseWS response, int codigoExito, Context context) {
        // The success code is a parameter, so each caller can supply its own. A reply with any
        // other code leaves the stored plates unchanged.
        if (response.getErrorCode() == codigoExito) {
            // The stored plates are replaced by the list in the reply's extra, not merged with it.
            new SharedPreference(context).guardarPatentes(response.getExtra().getPatentes());
        }
        return response;
    }

}
