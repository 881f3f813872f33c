package ar.edu.ixterio.semmobile.activity.mediosdepago;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ar.edu.ixterio.semmobile.R;

/**
 * Parte común de las páginas de pago (MercadoPago, ePagos): la misma pantalla que la de MacroClick,
 * la barra y un WebView con JavaScript, en el que cada medio carga su pasarela
 */
public abstract class PasarelaWebActivity extends AppCompatActivity {

    protected abstract void cargar(WebView webV);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_macroclick_web);
        setSupportActionBar((Toolbar) findViewById(R.id.appbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        WebView webV = findViewById(R.id.macro_webview);
        webV.getSettings().setJavaScriptEnabled(true);
        webV.getSettings().setDomStorageEnabled(true);
        cargar(webV);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
    }
}
