package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Pago voluntario de una infracción por PIM
 */
public class PagoInfraccionPIMActivity extends AppCompatActivity {
}
