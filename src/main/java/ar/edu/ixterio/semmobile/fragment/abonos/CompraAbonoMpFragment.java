package ar.edu.ixterio.semmobile.fragment.abonos;

import androidx.fragment.app.Fragment;

/**
 * Compra de un abono por MercadoPago
 */
public class CompraAbonoMpFragment extends Fragment {
}
