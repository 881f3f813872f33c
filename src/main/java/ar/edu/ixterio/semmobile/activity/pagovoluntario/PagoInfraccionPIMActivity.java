/*
 * Voluntary fine payment that first needs the user's document number. It reveals the document
 * field in onCreate, checks it in iniciarPago before any task runs, and on a
 * PIM_PAGO_VOLUNTARIO_OK answer opens the returned URL in MercadoPagoWebActivity.
 */
package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.mediosdepago.MercadoPagoWebActivity;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.tasks.Task;

/**
 * Pago voluntario de una infracción por PIM: con el número de documento que ingresa el usuario
 * inicia el pago y abre su página en la vista web
 */
public class PagoInfraccionPIMActivity extends PagoInfraccionActivity {

    /**
     * Document number input. It is assigned in onCreate after super.onCreate, so iniciarPago
     * depends on it being set.
     */
    private EditText documento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        documento = findViewById(R.id.documento_edit_text);
        // The field sits in the shared layout and is made visible here.
        documento.setVisibility(View.VISIBLE);
    }

    @Override
    protected void iniciarPago() {
        // Surrounding spaces are dropped, so an input of only spaces counts as empty.
        String numero = documento.getText().toString().trim();
        // When the field is empty, the error is shown, focus moves to the field and no task runs.
        if (numero.isEmpty()) {
            documento.setError(getString(R.string.error_field_required));
            documento.requestFocus();
            return;
        }
        ejecutar(Task.INICIAR_PAGO_VOLUNTARIO_PIM, "documentNumber", numero, "idMulta", getFineId().toString());
    }

    @Override
    protected boolean procesarRespuesta(int codigo, Extra extra) {
        if (codigo != ErrorCode.PIM_PAGO_VOLUNTARIO_OK) {
            return false;
        }
        // Any other code returns false and is not handled here.
        abrir(MercadoPagoWebActivity.class, extra.getUrl());
        return true;
    }
}
