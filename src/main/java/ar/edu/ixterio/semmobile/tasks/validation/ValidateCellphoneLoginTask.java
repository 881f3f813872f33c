/*
 * Sends the code received by a cellphone to the server to validate it during login, and returns
 * the server's reply as is.
 */
package ar.edu.ixterio.semmobile.tasks.validation;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.tasks.FunctionTask;

import java.util.HashMap;

public class ValidateCellphoneLoginTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        String urlSEM = (String) args.get("urlSem");
        String celular = (String) args.get("celular");
        // The code is read under the key "cellphoneValidationCode", not "codigo".
        String codigo = (String) args.get("cellphoneValidationCode");
        return new WebServiceClient(context).validarCodigoCelular(urlSEM, celular, codigo);
    }

}
