package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Pago voluntario de una infracción por Epago
 */
public class PagoInfraccionEpagoActivity extends AppCompatActivity {
}
