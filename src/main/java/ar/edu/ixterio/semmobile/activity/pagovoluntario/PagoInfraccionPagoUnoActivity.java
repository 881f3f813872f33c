package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Pago voluntario de una infracción por PagoUno
 */
public class PagoInfraccionPagoUnoActivity extends AppCompatActivity {
}
