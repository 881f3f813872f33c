/*
 * Shows a payment form inside a WebView and returns to the main screen once the payment ends.
 * onCreate reads the municipality and MacroClick parameters saved in SharedPreference and fills an
 * HTML template from a string resource with them. It then loads that HTML, and after each page
 * finishes it submits the form whose id is myForm. onPageStarted watches every navigation: a
 * "ReciboPago" URL means success, and a URL on the municipality's host means the payment expired.
 * Both cases open MainActivity, show a toast and close this activity.
 */
package ar.edu.ixterio.semmobile.activity.mediosdepago;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.MainActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.ParametroMacroClick;

public class MacroClickWebActivity extends AppCompatActivity {
    private Municipio municipio;
    private ParametroMacroClick parametroMacroClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_macroclick_web);

        Toolbar toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);

        // set up the ActionBar
        if (getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreference sharedPreference = new SharedPreference(this);
        municipio = sharedPreference.getMunicipio();
        parametroMacroClick = sharedPreference.getMacroCLick();
        setTitle(municipio.getNombre());

        // The template is filled by position, so these ten arguments must stay in the same order
        // as the placeholders in R.string.form_macroclick.
        String url = String.format(getString(R.string.form_macroclick),
                parametroMacroClick.getUrl(),
                parametroMacroClick.getCallbackSuccess(),
                parametroMacroClick.getCallbackCancel(),
                parametroMacroClick.getGuidComercio(),
                parametroMacroClick.getCommerceSubsidiary(),
                parametroMacroClick.getSemTxId(),
                parametroMacroClick.getTotalPrice(),
                parametroMacroClick.getProductName(),
                parametroMacroClick.getProductPrice(),
                parametroMacroClick.getHash());


        WebView webV = (WebView) findViewById(R.id.macro_webview);

        // JavaScript must be enabled, or the javascript: URL in onPageFinished cannot submit the
        // form.
        webV.getSettings().setJavaScriptEnabled(true);
        webV.getSettings().setDomStorageEnabled(true);


        webV.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("WEBURL_F", url);

                // This runs after every finished page, not just the template; the optional
                // chaining makes it do nothing on pages that have no myForm element.
                webV.loadUrl("javascript:document.getElementById(\"myForm\")?.submit();");
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i("WEBURL_S", url);
                String urlMunicicipio=new SharedPreference(MacroClickWebActivity.this).getUrlMunicipio();
                String hostMunicicipio=urlMunicicipio.split("/")[2];
                // The receipt check comes first, so a "ReciboPago" URL on the municipality's host
                // is reported as success, not as expiry.
                if (url.contains("ReciboPago")){

                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    Toast.makeText(getApplicationContext(), "Su pago fue realizado con éxito", Toast.LENGTH_LONG).show();
                    finish();
                }else {
                if (hostMunicicipio != null && url.contains(hostMunicicipio)){
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    Toast.makeText(getApplicationContext(), "El pago ha expirado, debe comenzar uno nuevo.", Toast.LENGTH_LONG).show();

                    finish();
                }}
            }

        });

        Log.i("html",url);
        // The string loaded here is the filled HTML template itself, not an address.
        webV.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation only closes this screen and does not open MainActivity.
        finish();
        return false;
    }

}
