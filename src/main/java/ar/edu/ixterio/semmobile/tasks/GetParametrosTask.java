/*
 * Loads a municipality's parameters from the server. On success it saves them in preferences,
 * together with two URLs the server does not provide: the SEM URL passed in and the municipality
 * URL already stored.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;

import java.util.HashMap;

public class GetParametrosTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        String id = (String) args.get("id");
        // The key is "urlsem" in lowercase, unlike the "urlSem" the other tasks read. Callers must
        // use this exact spelling, or urlSEM is null.
        String urlSEM = (String) args.get("urlsem");
        ResponseWS response = new WebServiceClient(context).getParametros(id, urlSEM);
        if (response.getErrorCode() == ErrorCode.GET_PARAMETROS) {
            // Se guardan los parametros del municipio con las urls obtenidas de Firebase
            SharedPreference preference = new SharedPreference(context);
            Municipio municipio = response.getMunicipio();
            municipio.setUrlSem(urlSEM);
            // The municipality URL must already be in preferences. It is read here before
            // guardarMunicipio overwrites the stored municipality.
            municipio.setUrlMunicipio(preference.getUrlMunicipio());
            preference.guardarMunicipio(municipio);
        }
        return response;
    }

}
