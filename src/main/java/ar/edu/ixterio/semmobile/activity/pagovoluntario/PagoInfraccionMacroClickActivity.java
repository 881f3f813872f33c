package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Pago voluntario de una infracción por MacroClick
 */
public class PagoInfraccionMacroClickActivity extends AppCompatActivity {
}
