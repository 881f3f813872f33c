package ar.edu.ixterio.semmobile.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Servicio no disponible
 */
public class ServicioNoDisponibleActivity extends AppCompatActivity {
}
