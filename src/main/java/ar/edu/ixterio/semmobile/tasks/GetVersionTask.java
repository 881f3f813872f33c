/*
 * Asks the server for version information and returns the reply without changes.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;

import java.util.HashMap;

public class GetVersionTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        // The key here is also the lowercase "urlsem", as in GetParametrosTask.
        String urlSEM = (String) args.get("urlsem");
        return new WebServiceClient(context).getVersion(urlSEM);
    }

}
