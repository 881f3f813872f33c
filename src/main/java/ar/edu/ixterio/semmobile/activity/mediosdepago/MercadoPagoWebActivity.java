package ar.edu.ixterio.semmobile.activity.mediosdepago;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ar.edu.ixterio.semmobile.R;

/**
 * Pago por MercadoPago: muestra la página de la pasarela (extra "url")
 */
public class MercadoPagoWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // misma pantalla que la de MacroClick: la barra y el WebView
        setContentView(R.layout.activity_macroclick_web);
        setSupportActionBar((Toolbar) findViewById(R.id.appbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        WebView webV = findViewById(R.id.macro_webview);
        webV.getSettings().setJavaScriptEnabled(true);
        webV.getSettings().setDomStorageEnabled(true);
        // la navegación de la pasarela sigue dentro del WebView
        webV.setWebViewClient(new WebViewClient());
        webV.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
    }
}
