package ar.edu.ixterio.semmobile.activity.mediosdepago;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Pago por MercadoPago: muestra la página de la pasarela (extra "url")
 */
public class MercadoPagoWebActivity extends PasarelaWebActivity {

    @Override
    protected void cargar(WebView webV) {
        // la navegación de la pasarela sigue dentro del WebView
        webV.setWebViewClient(new WebViewClient());
        webV.loadUrl(getIntent().getStringExtra("url"));
    }
}
