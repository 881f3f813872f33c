package ar.edu.ixterio.semmobile.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Cambio de contraseña
 */
public class CambiarClaveActivity extends AppCompatActivity {
}
