package ar.edu.ixterio.semmobile.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Búsqueda de infracciones
 */
public class BuscarInfraccionesActivity extends AppCompatActivity {
}
