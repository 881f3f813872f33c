package ar.edu.ixterio.semmobile.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Aviso de cuenta de otro municipio
 */
public class CambiarCuentaActivity extends AppCompatActivity {
}
