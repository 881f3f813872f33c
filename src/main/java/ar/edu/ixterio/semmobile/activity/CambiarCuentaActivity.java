/*
 * Tells the user that the account belongs to another municipality and offers a way back to the
 * login screen, which replaces this one.
 */
package ar.edu.ixterio.semmobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ar.edu.ixterio.semmobile.R;

/**
 * Avisa que la cuenta pertenece a otro municipio y vuelve al login
 */
public class CambiarCuentaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cambiar_cuenta);
        Toolbar toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Takes the clicked View so it can serve as a click handler. Calling finish after starting
     * LoginActivity removes this screen from the back stack, so Back does not return to it.
     */
    public void toLogin(View view) {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }
}
