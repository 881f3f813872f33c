package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.util.HashMap;

public class ObtenerParametrosEPagosTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        Usuario u = (Usuario) args.get("usuario");
        String urlSEM = (String) args.get("urlSem");
        ResponseWS response = new WebServiceClient(context).obtenerParametrosEPagos(u, urlSEM);
        // los parametros del convenio quedan guardados para el formulario de EpagoWebActivity
        if (response.getErrorCode() == ErrorCode.EPAGO_OBTENER_PARAMETROS) {
            new SharedPreference(context).guardarEPagos(response.getExtra().getJsonValues());
        }
        return response;
    }

}
