package ar.edu.ixterio.semmobile.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Patentes del usuario
 */
public class PatentesActivity extends AppCompatActivity {
}
