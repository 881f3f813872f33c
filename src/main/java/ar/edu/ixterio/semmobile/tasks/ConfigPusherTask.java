/*
 * Turns push notifications for this user on or off with the server, using the given registration
 * id. The server's reply is returned without changes.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.util.HashMap;

public class ConfigPusherTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        Usuario usuario = (Usuario) args.get("usuario");
        String urlSEM = (String) args.get("urlSem");
        String regId = (String) args.get("regId");
        // A missing "activa" entry gives null here, not false, and that null is passed on to the
        // client.
        Boolean activa = (Boolean) args.get("activa");
        return new WebServiceClient(context).notificationSuscribe(usuario, urlSEM, regId, activa);
    }

}
