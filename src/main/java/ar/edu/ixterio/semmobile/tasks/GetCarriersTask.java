/*
 * Fetches the list of mobile carriers from the server. On success it caches them in preferences
 * for later use.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;

import java.util.HashMap;

public class GetCarriersTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        String urlSEM = (String) args.get("urlSem");
        ResponseWS response = new WebServiceClient(context).getCarries(urlSEM);
        // The code is compared against GET_CARRIERS_OK only. With any other code, extra is never
        // read and the stored carriers stay as they were.
        if (response.getErrorCode() == ErrorCode.GET_CARRIERS_OK) {
            // Se guardan las compañias para el combo de la registracion
            new SharedPreference(context).guardarCarrier(response.getExtra().getCarriers());
        }
        // The reply is returned for every code, so the caller decides how to report a failure.
        return response;
    }

}
