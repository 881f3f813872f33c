package ar.edu.ixterio.semmobile.fragment.abonos;

import androidx.fragment.app.Fragment;

/**
 * Compra de un abono por ePagos
 */
public class CompraAbonoEpagoFragment extends Fragment {
}
