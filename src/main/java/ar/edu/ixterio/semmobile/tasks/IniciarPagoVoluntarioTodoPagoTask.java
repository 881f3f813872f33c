package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.PersonalData;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.util.HashMap;

public class IniciarPagoVoluntarioTodoPagoTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap args, Context context) {
        Usuario u = (Usuario) args.get("usuario");
        String urlSEM = (String) args.get("urlSem");
        Long fineId = (Long) args.get("fineId");
        // A missing "personalData" entry leaves d null, so the first getter call below throws a
        // NullPointerException.
        PersonalData d = (PersonalData) args.get("personalData");
        // The personal fields are passed by position, and all of them are Strings. Keep them in
        // the order the client expects, because a swap would not be caught by the compiler.
        return new WebServiceClient(context).iniciarPagoVoluntarioTodoPago(u, urlSEM, fineId, d.getEmail(), d.getCity(), d.getName(),
                d.getSurname(), d.getCellphoneNumber(), d.getPostalCode(), d.getStateCode(), d.getStreet());
    }

}
