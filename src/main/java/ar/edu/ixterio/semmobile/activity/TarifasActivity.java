package ar.edu.ixterio.semmobile.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tarifas por zona
 */
public class TarifasActivity extends AppCompatActivity {
}
