/*
 * Starts a voluntary payment through MercadoPago for a record number and email. The server's reply
 * is returned unchanged, and nothing is stored.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.util.HashMap;

public class IniciarPagoVoluntarioMercadoPagoTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        Usuario u = (Usuario) args.get("usuario");
        String urlSEM = (String) args.get("urlSem");
        // The amount stays a String and goes to the client exactly as it was given, with no
        // parsing or formatting here.
        String monto = (String) args.get("monto");
        String nroActa = (String) args.get("nroActa");
        String email = (String) args.get("email");
        return new WebServiceClient(context).iniciarPagoVoluntarioMercadoPago(u, urlSEM, monto, nroActa, email);
    }

}
