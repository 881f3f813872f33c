package ar.edu.ixterio.semmobile.activity.mediosdepago;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Medios de pago
 */
public class MediosDePagoActivity extends AppCompatActivity {
}
