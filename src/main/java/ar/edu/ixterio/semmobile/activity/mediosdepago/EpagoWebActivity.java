package ar.edu.ixterio.semmobile.activity.mediosdepago;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Pago por ePagos
 */
public class EpagoWebActivity extends AppCompatActivity {
}
