/*
 * Changes the user's password on the SEM server and returns the server's reply as is. The
 * arguments come from the map under the keys "usuario", "urlSem", "passVieja" and "passNueva".
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.util.HashMap;

public class CambiarClaveTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        Usuario usuario = (Usuario) args.get("usuario");
        String urlSEM = (String) args.get("urlSem");
        String passVieja = (String) args.get("passVieja");
        String passNueva = (String) args.get("passNueva");
        // The client takes the new password before the old one. Swapping these two arguments would
        // still compile.
        return new WebServiceClient(context).cambiarClave(passNueva, passVieja, usuario, urlSEM);
    }

}
