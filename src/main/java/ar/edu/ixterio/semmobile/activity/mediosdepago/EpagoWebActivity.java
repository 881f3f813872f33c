/*
 * Fills the form_epagos string template with the payment parameters read back from
 * SharedPreference and loads the result into the WebView given by PasarelaWebActivity. Once the
 * page has loaded, JavaScript submits the form, so the user goes straight to the gateway page.
 */
package ar.edu.ixterio.semmobile.activity.mediosdepago;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.ParametroEPago;

/**
 * Pago por ePagos: envía a su postUrl, como formulario, los parámetros guardados con
 * SharedPreference.guardarEPagos (igual que MacroClickWebActivity)
 */
public class EpagoWebActivity extends PasarelaWebActivity {

    @Override
    protected void cargar(WebView webV) {
        // getEPagos returns the values saved earlier. The getters are passed by position, so their
        // order must match the placeholders in form_epagos, with postUrl first.
        ParametroEPago parametro = new SharedPreference(this).getEPagos();
        String form = String.format(getString(R.string.form_epagos),
                parametro.getPostUrl(),
                parametro.getVersion(),
                parametro.getOperacion(),
                parametro.getId_organismo(),
                parametro.getNroConvenio(),
                parametro.getNumeroOperacion(),
                parametro.getId_moneda_operacion(),
                parametro.getMonto(),
                parametro.getToken(),
                parametro.getOk_url(),
                parametro.getError_url(),
                parametro.getDetalle_operacion_visible(),
                parametro.getCantidad_item(),
                parametro.getId_item(),
                parametro.getDesc_item());

        // The client is set before loading so that onPageFinished also fires for the generated
        // page. It fires again for every later page in this WebView; where no element has the id
        // myForm, the optional chaining makes the call do nothing instead of throwing.
        webV.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // envía el formulario apenas se carga
                view.loadUrl("javascript:document.getElementById(\"myForm\")?.submit();");
            }
        });
        webV.loadDataWithBaseURL(null, form, "text/html", "UTF-8", null);
    }
}
