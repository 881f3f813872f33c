package ar.edu.ixterio.semmobile.activity.mediosdepago;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Pago por MercadoPago
 */
public class MercadoPagoWebActivity extends AppCompatActivity {
}
