/*
 * Logs the user in on the server and updates preferences based on the result code. The reply is
 * returned for every code.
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

public class LoginTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        Usuario usuario = (Usuario) args.get("usuario");
        String urlSEM = (String) args.get("urlSem");
        ResponseWS response = new WebServiceClient(context).login(usuario, urlSEM);
        // Preferences are opened before the switch, even though the default path leaves them
        // unused.
        SharedPreference preference = new SharedPreference(context);
        switch (response.getErrorCode()) {
            case ErrorCode.INICIO_SESION_CORRECTO:
            // CAMBIAR_CLAVE falls through to the same branch, so the session is saved even when a
            // password change is required.
            case ErrorCode.CAMBIAR_CLAVE:
                // Se guarda la sesion hasta que el usuario la cierre
                usuario.setToken(response.getExtra().getToken());
                // Marking the session as remembered keeps it until SEMUtil.cerrarSesion stores an
                // empty user.
                usuario.setRecordar(true);
                preference.guardarUsuario(usuario);
                break;
            case ErrorCode.VALIDATE_CODE:
                // ValidateLoginActivity envia el codigo de este celular
                preference.guardarCelularRegistracion(usuario.getUsuario());
                break;
        }
        return response;
    }

}
