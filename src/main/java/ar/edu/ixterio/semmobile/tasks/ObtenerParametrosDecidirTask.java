/*
 * Fetches the Decidir merchant parameters for the user. On success it saves them in preferences
 * for later use by IniciarTransaccionDecidirTask.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.Decidir;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.util.HashMap;

public class ObtenerParametrosDecidirTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        Usuario u = (Usuario) args.get("usuario");
        String urlSEM = (String) args.get("urlSem");
        ResponseWS response = new WebServiceClient(context).obtenerParametrosDecidir(u, urlSEM);
        // los parametros del comercio quedan guardados para el post a Decidir
        if (response.getErrorCode() == ErrorCode.OBTENER_PARAMETROS_DECIDIR) {
            Extra extra = response.getExtra();
            // The post URL, merchant number and dynamic URL are taken from the reply's extra. They
            // are stored together as one Decidir object, which replaces the one saved before.
            new SharedPreference(context).guardarDecidir(new Decidir(extra.getPostUrl(), extra.getNroComercio(), extra.getUrlDinamica()));
        }
        return response;
    }

}
