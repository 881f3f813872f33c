package ar.edu.ixterio.semmobile.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Ayuda del municipio
 */
public class AyudaActivity extends AppCompatActivity {
}
