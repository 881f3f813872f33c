package ar.edu.ixterio.semmobile.activity.mediosdepago;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.ParametroEPago;

/**
 * Pago por ePagos: envía a su postUrl, como formulario, los parámetros guardados con
 * SharedPreference.guardarEPagos (igual que MacroClickWebActivity)
 */
public class EpagoWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // misma pantalla que la de MacroClick: la barra y el WebView
        setContentView(R.layout.activity_macroclick_web);
        setSupportActionBar((Toolbar) findViewById(R.id.appbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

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

        WebView webV = findViewById(R.id.macro_webview);
        webV.getSettings().setJavaScriptEnabled(true);
        webV.getSettings().setDomStorageEnabled(true);
        webV.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // envía el formulario apenas se carga
                view.loadUrl("javascript:document.getElementById(\"myForm\")?.submit();");
            }
        });
        webV.loadData(form, "text/html", "UTF-8");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
    }
}
