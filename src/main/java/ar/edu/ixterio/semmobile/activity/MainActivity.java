package ar.edu.ixterio.semmobile.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Pantalla principal luego del login
 */
public class MainActivity extends AppCompatActivity {
}
