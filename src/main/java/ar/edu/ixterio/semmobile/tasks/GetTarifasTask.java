/*
 * Requests parking rates from the server for one zone, or for all zones, and returns the reply
 * unchanged.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;

import java.util.HashMap;

public class GetTarifasTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        String urlSEM = (String) args.get("urlSem");
        // Sin zona se obtienen las tarifas de todas las zonas
        String idZona = (String) args.get("idZona");
        // When the "idZona" entry is missing, idZona is null here and is passed to the client as
        // null.
        return new WebServiceClient(context).getTarifas(urlSEM, idZona);
    }

}
