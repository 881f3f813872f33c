/*
 * Confirms a subscription purchase by showing a payment fragment chosen from the municipality
 * stored in shared preferences. onCreate reads the user and municipality from preferences, parses
 * the PagoAbono from the "pago" intent extra as JSON, attaches the task fragment and builds the
 * payment fragment, which gets municipio, usuario and pagoAbono as serialized arguments. The
 * public open and buscar methods start the next screen and finish this one. Task results pass
 * through recibirRespuesta, which sets the layout code and calls showLayout, where code 1 rebuilds
 * the payment fragment, 3 shows the connection error view and 0 the progress bar.
 */
package ar.edu.ixterio.semmobile.activity.comprarabono;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.ServicioNoDisponibleActivity;
import ar.edu.ixterio.semmobile.activity.mediosdepago.EpagoWebActivity;
import ar.edu.ixterio.semmobile.activity.mediosdepago.MercadoPagoWebActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.fragment.abonos.CompraAbonoEpagoFragment;
import ar.edu.ixterio.semmobile.fragment.abonos.CompraAbonoMpFragment;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.PagoAbono;
import ar.edu.ixterio.semmobile.model.ParametroEPago;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.DialogUtils;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;

public class ConfirmarCompraAbonoActivity extends AppCompatActivity implements TaskCallbacks {

    /**
     * Tag used to find the task fragment again after the activity is recreated, so a second one is
     * not added.
     */
    private final static String TAG_TASK_FRAGMENT = "comprar_abono_task_fragment";
    /**
     * Screen state read by showLayout: 0 progress, 1 payment fragment, 3 connection error; any
     * other value leaves both views hidden.
     */
    private int layout = 1;
    Dialog dialog;
    private ResponseHttp response;
    private PagoAbono pagoAbono;
    private SEMFragmentTask mTaskFragment;
    private View mProgressView;
    private View mErrorConexionView;
    private String idPago;
    private Usuario usuario;
    private Municipio municipio;
    private SharedPreference preference;

    /**
     * Picks the payment fragment from municipio.getMetodoPago(): "epagos" gives
     * CompraAbonoEpagoFragment, "mercadopago" gives CompraAbonoMpFragment, and any other value
     * opens the service-unavailable screen instead. Both fragments are created through the
     * manager's FragmentFactory and receive the same three-entry bundle.
     */
    private void instanciarFragment() {
        FragmentFactory factory = getSupportFragmentManager().getFragmentFactory();
        Bundle bundle = new Bundle();
        bundle.putSerializable("municipio", municipio);
        bundle.putSerializable("usuario", usuario);
        bundle.putSerializable("pagoAbono", pagoAbono);
        // Switching on a String needs a non-null value; a null payment method throws
        // NullPointerException here.
        switch (municipio.getMetodoPago()) {
            case "epagos":
                CompraAbonoEpagoFragment epagoFragment = (CompraAbonoEpagoFragment) factory.instantiate(getClassLoader(), CompraAbonoEpagoFragment.class.getName());
                epagoFragment.setArguments(bundle);
                mostrarFragment(epagoFragment);
                break;
            case "mercadopago":
                CompraAbonoMpFragment mpFragment = (CompraAbonoMpFragment) factory.instantiate(getClassLoader(), CompraAbonoMpFragment.class.getName());
                mpFragment.setArguments(bundle);
                mostrarFragment(mpFragment);
                break;
            default:
                servicioNoDisponible();
                break;
        }
    }

    /**
     * Replaces whatever is in comprar_abono_container, so calling instanciarFragment again swaps
     * the payment fragment instead of stacking a second one.
     */
    private void mostrarFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.comprar_abono_container, fragment);
        transaction.commit();
    }

    /**
     * Maps the task result to a screen state. Connection, no-internet and server errors clear the
     * stored response and show the connection error view; an invalid token ends the session;
     * LISTADO_ABONOS_ERROR keeps the response and rebuilds the payment fragment; anything else
     * clears it and rebuilds the fragment. Every branch except the token one also shows an
     * information dialog with the server message.
     */
    private void recibirRespuesta(ResponseHttp responseHttp) {
        setResponse(responseHttp);
        switch (responseHttp.getErrorCode()) {
            case ErrorCode.ERROR_CONEXION:
            case ErrorCode.NO_HAY_INTERNET:
            case ErrorCode.ERROR_SERVIDOR:
                setResponse(null);
                setLayout(3);
                showLayout();
                showDialog(getString(R.string.informacion), responseHttp.getMessageError(), true);
                break;
            case ErrorCode.TOKEN_INCORRECTO:
                SEMUtil.cerrarSesion(this, responseHttp.getMessageError());
                break;
            case ErrorCode.LISTADO_ABONOS_ERROR:
                setLayout(1);
                showLayout();
                showDialog(getString(R.string.informacion), responseHttp.getMessageError(), true);
                break;
            default:
                setResponse(null);
                setLayout(1);
                showLayout();
                showDialog(getString(R.string.informacion), responseHttp.getMessageError(), true);
                break;
        }
    }

    /**
     * Opens the service-unavailable screen with a fade; finish is not called, so this activity
     * stays below it.
     */
    private void servicioNoDisponible() {
        Intent intent = new Intent(this, ServicioNoDisponibleActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void showDialog(String title, String msg, Boolean isError) {
        dialog = DialogUtils.crearDialogo(title, msg, this, false, isError);
        dialog.show();
    }

    /**
     * Hides both views first so only the view for the current code is shown; code 1 shows no view
     * of its own but recreates the payment fragment in the container.
     */
    private void showLayout() {
        mProgressView.setVisibility(View.GONE);
        mErrorConexionView.setVisibility(View.GONE);
        switch (getLayout()) {
            case 0:
                mProgressView.setVisibility(View.VISIBLE);
                break;
            case 1:
                instanciarFragment();
                break;
            case 3:
                mErrorConexionView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmar_compra_abono);
        setSupportActionBar((Toolbar) findViewById(R.id.appbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        preference = new SharedPreference(this);
        usuario = preference.getUsuario();
        municipio = preference.getMunicipio();

        FragmentManager fm = getSupportFragmentManager();
        // Reuses the task fragment left by a previous instance when found by tag; only when absent
        // is a new one added, by tag alone with no container.
        mTaskFragment = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
        if (mTaskFragment == null) {
            mTaskFragment = new SEMFragmentTask();
            fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
        }

        mProgressView = findViewById(R.id.progress_bar);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);

        // The purchase arrives as a JSON string in the "pago" extra and is parsed with the shared
        // Gson instance; without it the activity is finished.
        String json = getIntent().getStringExtra("pago");
        if(json != null) {
            pagoAbono = JsonUtils.gson().fromJson(json, PagoAbono.class);
        } else {
            finish();
        }
        instanciarFragment();
    }

    /**
     * Retry from the connection error view: hides that view and, through realizarOperacion,
     * rebuilds the payment fragment; no network task is started here.
     */
    public void reintentar(View v) {
        setLayout(1);
        mErrorConexionView.setVisibility(View.GONE);
        realizarOperacion(null);
    }

    public void buscarAbonos() {
        Intent intent = new Intent(this, BuscarAbonoActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Updates the stored ePagos parameters with the operation id, the token and the amount
     * converted by SEMUtil.convertirMontoEpago, and saves them back to preferences before opening
     * EpagoWebActivity, which is started with no extras. This activity then finishes.
     */
    public void openWebViewEcopago(Extra extra) {
        ParametroEPago parametroEPago = preference.getEPagos();
        parametroEPago.setNumeroOperacion(extra.getIdOperacion());
        parametroEPago.setToken(extra.getToken());
        parametroEPago.setMonto(SEMUtil.convertirMontoEpago(extra.getMonto()));
        preference.guardarEPagos(parametroEPago);
        Intent intent = new Intent().setClass(this, EpagoWebActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Passes the MercadoPago URL to MercadoPagoWebActivity in the "url" extra and finishes this
     * screen.
     */
    public void openWebViewMercadoPago(String urlMP) {
        Intent intent = new Intent().setClass(this, MercadoPagoWebActivity.class);
        intent.putExtra("url", urlMP);
        startActivity(intent);
        finish();
    }

    public String getIdPago() {
        return idPago;
    }

    public void setIdPago(String idPago) {
        this.idPago = idPago;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public Municipio getMunicipio() {
        return municipio;
    }

    public void setMunicipio(Municipio municipio) {
        this.municipio = municipio;
    }

    public PagoAbono getPagoAbono() {
        return pagoAbono;
    }

    public void setPagoAbono(PagoAbono pagoAbono) {
        this.pagoAbono = pagoAbono;
    }

    public SharedPreference getPreference() {
        return preference;
    }

    public void setPreference(SharedPreference preference) {
        this.preference = preference;
    }

    // TaskCallbacks

    @Override
    public void onPreExecute() {
        // Shows whatever state layout holds when the task starts; nothing in this class sets it to
        // the progress code.
        showLayout();
    }

    @Override
    public void onProgressUpdate(int percent) {

    }

    @Override
    public void onCancelled() {
        showLayout();
    }

    @Override
    public void onPostExecute(ResponseHttp responseHttp) {
        recibirRespuesta(responseHttp);
    }

    @Override
    public void setResponse(ResponseHttp responseHttp) {
        response = responseHttp;
    }

    @Override
    public void realizarOperacion(Task task) {
        // Ignores the task argument and only rebuilds the payment fragment for the current
        // municipality.
        instanciarFragment();
    }

    /**
     * Leaving goes through buscarAbonos and the two web view methods, each of which starts another
     * activity and calls finish.
     */
    @Override
    public void onBackPressed() {
        // No hacer nada, para que no se pueda hacer atras.
    }

}
