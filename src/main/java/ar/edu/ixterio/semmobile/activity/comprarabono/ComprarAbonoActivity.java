/*
 * Fetches the server's detail for one subscription chosen on the previous screen and lets the user
 * go on to confirm the purchase. The plate, the subscription as Gson JSON and the start date
 * arrive as intent extras. getDetalleAbono runs on every onResume and sends them through a
 * SEMFragmentTask kept in the fragment manager under a tag. The task reports back through the
 * TaskCallbacks methods. recibirRespuesta then fills in the plate, name, date range and discounted
 * amount, or shows an error view or dialog chosen by the layout field. continuar turns a
 * successful detail into a PagoAbono for ConfirmarCompraAbonoActivity.
 */
package ar.edu.ixterio.semmobile.activity.comprarabono;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.MainActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.PagoAbono;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.abono.Abono;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.DateUtils;
import ar.edu.ixterio.semmobile.util.DialogUtils;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import java.util.HashMap;

public class ComprarAbonoActivity extends AppCompatActivity implements TaskCallbacks {

    private View mErrorConexionView;
    private View mProgressView;
    private View mFormView;
    private TextView patenteTextView;
    private TextView abonoTextView;
    private TextView fechasAbonoView;
    private TextView montoView;

    private Municipio municipio;

    /**
     * 0 shows progress, 1 the detail form and 3 the connection error; any other value hides all
     * three.
     */
    private int layout = 1;

    /**
     * Last detail response; continuar only goes ahead when it holds the success code.
     */
    private ResponseHttp response;

    private String matricula;
    private Abono abono;
    private SEMFragmentTask mTaskFragment;
    /**
     * Tag under which the task fragment is added and found again after the activity is recreated.
     */
    private static final String TAG_TASK_FRAGMENT = "fragment";
    private SharedPreference preference;

    Dialog dialog;


    /**
     * Replaces the preferences object; onCreate creates its own, so a value set before onCreate is
     * overwritten.
     */
    public void setPreference(SharedPreference preference) {
        this.preference = preference;
    }

    /**
     * Obtiene los detalles de un abono
     */
    private void getDetalleAbono() {
        // The intent extras are read again on every call, so each retry and each onResume sends
        // the same plate, subscription and date.
        matricula = getIntent().getStringExtra("matricula");
        String json = getIntent().getStringExtra("abono");
        // The decoded subscription needs a non-null id, because its id is sent as a string.
        abono = JsonUtils.gson().fromJson(json, Abono.class);
        String fechaInicio = getIntent().getStringExtra("fechaInicio");
        // Sets the progress state for onPreExecute to draw.
        setLayout(0);
        HashMap<String, Object> mParams = new HashMap<>();
        // municipio comes from preferences in onCreate, or from setMunicipio; its getUrlSem value
        // is passed to the task as urlSem.
        mParams.put("urlSem", this.municipio.getUrlSem());
        mParams.put("matricula", matricula);
        mParams.put("abono", abono.getId().toString());
        mParams.put("inicio", fechaInicio);
        mTaskFragment.start(Task.SUBSCRIPTION_DETAIL_TASK, mParams);
        Log.d(MainActivity.class.getCanonicalName(), "start -> " + Task.SUBSCRIPTION_DETAIL_TASK);
    }

    /**
     * Presenta los datos recibidos del servidor
     *
     * @param resp respuesta del WS
     */
    private void recibirRespuesta(ResponseHttp resp) {
        // Stored before the switch, so the branches that keep it (success and the two listing
        // errors) leave it for continuar to check.
        setResponse(resp);
        int codigoError = resp.getErrorCode();
        switch (codigoError) {
            // errores de conexión
            case ErrorCode.ERROR_CONEXION:
            case ErrorCode.NO_HAY_INTERNET:
            case ErrorCode.ERROR_SERVIDOR:
                setResponse(null);
                setLayout(3);
                showLayout();
                break;
            case ErrorCode.TOKEN_INCORRECTO:
                SEMUtil.cerrarSesion(this, resp.getMessageError());
                break;
            // Unlike default, these two keep the stored response; continuar still refuses them
            // because their code is not the success code.
            case ErrorCode.GET_PATENTES_ERROR:
            case ErrorCode.LISTADO_ABONOS_ERROR:
                setLayout(1);
                showLayout();
                showDialog(getString(R.string.informacion), resp.getMessageError(), Boolean.TRUE);
                break;
            default:
                setResponse(null);
                setLayout(1);
                showLayout();
                showDialog(getString(R.string.informacion), resp.getMessageError(), Boolean.TRUE);
                break;
            // éxito
            case ErrorCode.LISTADO_ABONOS:
                setLayout(1);
                showLayout();
                patenteTextView.setText(SEMUtil.fromHtml(getString(R.string.patente_abono, matricula)));
                abonoTextView.setText(SEMUtil.fromHtml(getString(R.string.nombre_abono, abono.toString())));
                ResponseWS response = (ResponseWS) resp;
                // DateUtils.format receives the server value together with the dd/MM/yyyy HH:mm
                // and dd/MM/yyyy patterns for display.
                String fechaInicio = DateUtils.format(response.getExtra().getInicioAbono(), "dd/MM/yyyy HH:mm", "dd/MM/yyyy");
                String fechaFin = DateUtils.format(response.getExtra().getFinAbono(), "dd/MM/yyyy HH:mm", "dd/MM/yyyy");
                fechasAbonoView.setText(String.format("Inicio: %s - Fin: %s", fechaInicio, fechaFin));
                // Shows the discounted amount as sent by the server, prefixed with $.
                montoView.setText(String.format("$ %s", response.getExtra().getMontoACobrarConDescuento()));
                break;
        }
    }

    private void showDialog(String titulo, String mensaje, Boolean cancelable) {
        dialog = DialogUtils.crearDialogo(titulo, mensaje, this, Boolean.FALSE, cancelable);
        dialog.show();
    }

    private void showLayout() {
        mProgressView.setVisibility(View.GONE);
        mFormView.setVisibility(View.GONE);

        mErrorConexionView.setVisibility(View.GONE);

        switch (getLayout()) {
            case 0:
                mProgressView.setVisibility(View.VISIBLE);
                break;
            case 1:
                mFormView.setVisibility(View.VISIBLE);
                break;
            case 3:
                mErrorConexionView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void continuar(View view) {
        if (response == null || response.getErrorCode() != ErrorCode.LISTADO_ABONOS) {
            // Sin el detalle del abono no hay compra que confirmar
            return;
        }
        // Takes the start date from the server's detail, formatted like the displayed one, rather
        // than the date passed by the previous screen.
        String fechaInicio = DateUtils.format(((ResponseWS) response).getExtra().getInicioAbono(), "dd/MM/yyyy HH:mm", "dd/MM/yyyy");
        PagoAbono pagoAbono = new PagoAbono(abono, matricula, fechaInicio);
        Intent i = new Intent(this, ConfirmarCompraAbonoActivity.class);
        i.putExtra("pago", JsonUtils.gson().toJson(pagoAbono));
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Because this screen finishes here, going back from the confirmation screen does not
        // return to this detail.
        finish();
    }

    @Override
    public void onProgressUpdate(int percent) {

    }

    @Override
    public void onCancelled() {
        showLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprar_abono);
        Toolbar toolbar = (Toolbar) findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        preference = new SharedPreference(this);
        // Read once here; getDetalleAbono uses it on every onResume.
        municipio = preference.getMunicipio();
        mFormView = findViewById(R.id.form);

        mProgressView = findViewById(R.id.progress_bar);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);
        patenteTextView = (TextView) findViewById(R.id.patenteText);
        abonoTextView = (TextView) findViewById(R.id.abonoText);
        fechasAbonoView = (TextView) findViewById(R.id.fechasAbono);
        montoView = (TextView) findViewById(R.id.montoText);
        // Find the retained fragment on activity restarts
        FragmentManager fm = getSupportFragmentManager();
        mTaskFragment = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);

        // If the Fragment is non-null, then it is currently being
        // retained across a configuration change.
        if (mTaskFragment == null) {
            mTaskFragment = new SEMFragmentTask();
            // Added without a container and only by tag, so findFragmentByTag above finds it after
            // the activity is recreated.
            fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, so returning to this screen refreshes the detail.
        getDetalleAbono();
    }

    /**
     * Realiza un procesamiento de acuerdo al tipo de tarea
     */
    @Override
    public void realizarOperacion(Task tarea) {
        // Only the detail task is handled; a null task or any other task does nothing.
        if (tarea != null) {
            switch (tarea) {
                case SUBSCRIPTION_DETAIL_TASK:
                    getDetalleAbono();
                    break;
            }
        }
    }


    /**
     * Vuelve a realizar la operación
     *
     * @param view action de click
     */
    public void reintentar(View view) {
        // Used by the connection-error view and reruns the task fragment's last task; if there is
        // no task yet, nothing happens.
        if (mTaskFragment.getmTask() != null) {
            realizarOperacion(mTaskFragment.getmTask());
        }
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    @Override
    public void setResponse(ResponseHttp response) {
        this.response = response;
    }

    @Override
    public void onPreExecute() {
        // Draws the state set by getDetalleAbono, normally the progress view.
        showLayout();
    }

    @Override
    public void onPostExecute(ResponseHttp res) {
        recibirRespuesta(res);
    }

    public Municipio getMunicipio() {
        return municipio;
    }

    /**
     * getDetalleAbono reads this field on each call, so a new value applies to the next request.
     */
    public void setMunicipio(Municipio municipio) {
        this.municipio = municipio;
    }

    public SharedPreference getPreference() {
        return this.preference;
    }
}
