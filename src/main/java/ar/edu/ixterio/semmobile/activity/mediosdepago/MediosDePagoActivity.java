/*
 * Lists the municipality's payment methods, read from a comma-separated string, and handles a tap
 * in one of two modes chosen by the cargaCredito extra. Without it, the tap forwards acta, monto
 * and fineId to the matching PagoInfraccion screen and closes this one. With it, an amount is
 * required and only "macroclick" is accepted: the retained SEMFragmentTask first queries the last
 * transaction. recibirRespuesta, fed by onPostExecute, then starts a new load, offers to cancel a
 * pending one or opens MacroClickWebActivity. The layout field selects which of the progress, form
 * and connection-error views showLayout makes visible.
 */
package ar.edu.ixterio.semmobile.activity.mediosdepago;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionDecidirActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionEcopagoActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionEpagoActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionMacroClickActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionMercadoPagoActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionPIMActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionPagoUnoActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionTodoPagoActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.ParametroMacroClick;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.DialogUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import java.util.HashMap;

/**
 * Medios de pago del municipio: paga una infracción (acta, monto, fineId) con el medio elegido
 * o, con cargaCredito, carga crédito por el monto ingresado (MacroClick)
 */
public class MediosDePagoActivity extends AppCompatActivity implements TaskCallbacks {

    /**
     * Tag under which the task fragment is added, so onCreate can find the same fragment again
     * when the activity is recreated.
     */
    private static final String TAG_TASK_FRAGMENT = "fragment";

    private View mFormView;
    private View mProgressView;
    private View mErrorConexionView;
    private EditText mMontoView;
    private SEMFragmentTask mTaskFragment;

    /**
     * Values read by showLayout: 0 progress, 1 form, 3 connection error; any other value hides all
     * three.
     */
    private int layout = 1;
    private ResponseHttp response;

    private SharedPreference preference;
    private Municipio municipio;
    /**
     * Defaults to false when the extra is missing. True shows the amount field instead of the
     * infraction detail and limits the flow to credit loading.
     */
    private boolean cargaCredito;
    // transacción de la carga pendiente que el usuario decide cancelar
    private String transaccionPendiente;

    /**
     * Holds the most recent dialog, replaced by each showDialog or ofrecerCancelarCarga call.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medios_de_pago);
        preference = new SharedPreference(this);
        municipio = preference.getMunicipio();
        cargaCredito = getIntent().getBooleanExtra("cargaCredito", false);

        Toolbar toolbar = findViewById(R.id.appbar);
        toolbar.setTitle(getString(cargaCredito ? R.string.title_carga_credito : R.string.title_medios_pago));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mFormView = findViewById(R.id.form);
        mProgressView = findViewById(R.id.progress_bar);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);
        mMontoView = findViewById(R.id.monto_edit_text);
        if (cargaCredito) {
            mMontoView.setVisibility(View.VISIBLE);
        } else {
            TextView detalle = findViewById(R.id.detalle_pago);
            // acta and monto come from the launching intent. monto is formatted by
            // SEMUtil.stringMonto and shown with the municipality's currency symbol.
            detalle.setText(getString(R.string.detalle_pago_infraccion, getIntent().getStringExtra("acta"),
                    municipio.getSimboloMoneda(), SEMUtil.stringMonto(getIntent().getStringExtra("monto"))));
            detalle.setVisibility(View.VISIBLE);
        }

        // Entries are trimmed only when tapped, so "pim, epagos" still matches "pim" and "epagos".
        // An empty string gives one empty entry, which matches no method name.
        final String[] metodos = municipio.getMetodoPago().split(",");
        ListView lista = findViewById(R.id.medios_pago_list);
        lista.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, metodos));
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes metodos directly because the adapter was built from that same
                // array.
                elegirMedioPago(metodos[position].trim());
            }
        });

        // Find the retained fragment on activity restarts
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is looked up by tag and reused, so a restart does not add a second task
        // fragment.
        mTaskFragment = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
        if (mTaskFragment == null) {
            mTaskFragment = new SEMFragmentTask();
            fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
        }
    }

    /**
     * Infraction payment ignores the amount field. Credit loading first needs a non-empty amount,
     * then accepts only the exact lower-case name macroclick, which begins by checking for a
     * pending load.
     */
    private void elegirMedioPago(String metodoPago) {
        if (!cargaCredito) {
            pagarInfraccion(metodoPago);
        } else if (TextUtils.isEmpty(mMontoView.getText())) {
            mMontoView.setError(getString(R.string.error_field_required));
            mMontoView.requestFocus();
        } else if (metodoPago.equals("macroclick")) {
            consultarUltimaCarga();
        } else {
            showDialog(getString(R.string.medio_pago_no_disponible));
        }
    }

    /**
     * Abre el pago voluntario de la infracción con el medio elegido
     */
    private void pagarInfraccion(String metodoPago) {
        Class<?> pantalla;
        // Names must match exactly after trimming, and ecopago and ecash open the same screen. An
        // unknown name shows a dialog and returns before any screen is started.
        switch (metodoPago) {
            case "pagouno":
                pantalla = PagoInfraccionPagoUnoActivity.class;
                break;
            case "mercadopago":
                pantalla = PagoInfraccionMercadoPagoActivity.class;
                break;
            case "decidir":
                pantalla = PagoInfraccionDecidirActivity.class;
                break;
            case "ecopago":
            case "ecash":
                pantalla = PagoInfraccionEcopagoActivity.class;
                break;
            case "todopago":
                pantalla = PagoInfraccionTodoPagoActivity.class;
                break;
            case "pim":
                pantalla = PagoInfraccionPIMActivity.class;
                break;
            case "epagos":
                pantalla = PagoInfraccionEpagoActivity.class;
                break;
            case "macroclick":
                pantalla = PagoInfraccionMacroClickActivity.class;
                break;
            default:
                showDialog(getString(R.string.medio_pago_no_disponible));
                return;
        }
        // monto is forwarded twice: as formatted text for display, and as montoPagar, the
        // SEMUtil.montoSinDecimales value of its parsed double, which PagoInfraccionActivity
        // treats as cents.
        String monto = getIntent().getStringExtra("monto");
        Intent intent = new Intent(this, pantalla);
        intent.putExtra("acta", getIntent().getStringExtra("acta"));
        intent.putExtra("monto", SEMUtil.stringMonto(monto));
        intent.putExtra("montoPagar", SEMUtil.montoSinDecimales(SEMUtil.stringToDouble(monto)));
        // fineId is passed on unchanged as a Serializable, and PagoInfraccionActivity casts it
        // back to Long.
        intent.putExtra("fineId", getIntent().getSerializableExtra("fineId"));
        startActivity(intent);
        // Finishing here takes the method list off the back stack, so going back from the payment
        // screen returns past it.
        finish();
    }

    /**
     * Base parameters for every task started here: the user and the municipality's SEM URL. A new
     * map is built on each call, so keys added for one task never reach another.
     */
    private HashMap<String, Object> parametros() {
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("usuario", preference.getUsuario());
        mParams.put("urlSem", municipio.getUrlSem());
        return mParams;
    }

    private void consultarUltimaCarga() {
        // setLayout only records the choice. The progress view appears when onPreExecute calls
        // showLayout.
        setLayout(0);
        mTaskFragment.start(Task.CONSULTAR_ULTIMA_TRANSACCION_MACROCLICK, parametros());
    }

    private void iniciarCarga() {
        setLayout(0);
        HashMap<String, Object> mParams = parametros();
        // The amount is sent as the raw typed text, neither parsed nor formatted.
        mParams.put("monto", mMontoView.getText().toString());
        mTaskFragment.start(Task.INICIAR_CARGA_MACROCLICK, mParams);
    }

    private void cancelarCarga() {
        setLayout(0);
        HashMap<String, Object> mParams = parametros();
        // transaccionPendiente was stored by ofrecerCancelarCarga from the pending-load response
        // and is sent under the key preferenceId.
        mParams.put("preferenceId", transaccionPendiente);
        mTaskFragment.start(Task.CANCELAR_TRANSACCION_MACROCLICK, mParams);
    }

    /**
     * Presenta los datos recibidos del servidor
     *
     * @param resp respuesta del WS
     */
    private void recibirRespuesta(ResponseHttp resp) {
        setResponse(resp);
        switch (resp.getErrorCode()) {
            // errores de conexión
            case ErrorCode.ERROR_CONEXION:
            case ErrorCode.NO_HAY_INTERNET:
            case ErrorCode.ERROR_SERVIDOR:
                // Connection failures clear the stored response and show the error view, from
                // which reintentar can rerun the last task.
                setResponse(null);
                setLayout(3);
                showLayout();
                break;
            case ErrorCode.TOKEN_INCORRECTO:
                SEMUtil.cerrarSesion(this, resp.getMessageError());
                break;
            // sin carga pendiente: se inicia la nueva
            case ErrorCode.MACROCLICK_CARGA_CANCELADA:
                // There is no break, so after the toast about the cancelled load, control falls
                // into the cases below and a new load starts.
                Toast.makeText(this, resp.getMessageError(), Toast.LENGTH_LONG).show();
            case ErrorCode.MACROCLICK_NO_EXISTE_CARGA:
            case ErrorCode.MACROCLICK_ULTIMA_CARGA:
                // The request for a new load goes out only after the server reports no pending
                // load, a last completed one, or a cancellation.
                iniciarCarga();
                break;
            case ErrorCode.MACROCLICK_CARGA_PENDIENTE:
                setLayout(1);
                showLayout();
                // The response is cast to ResponseWS to read the pending transaction id. The form
                // is shown again behind the dialog.
                ofrecerCancelarCarga(((ResponseWS) resp).getExtra().getTransactionId(), resp.getMessageError());
                break;
            // carga iniciada: se pasa al formulario de MacroClick
            case ErrorCode.MACROCLICK_CARGA_OK:
                Extra extra = ((ResponseWS) resp).getExtra();
                // The extra is saved before MacroClickWebActivity opens, because that screen reads
                // its parameters back from SharedPreference rather than from the intent.
                preference.guardarMacroClick(new ParametroMacroClick(extra));
                startActivity(new Intent(this, MacroClickWebActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;
            default:
                // Any other code, including rejections from the server, returns to the form and
                // shows the server's message.
                setLayout(1);
                showLayout();
                showDialog(resp.getMessageError());
                break;
        }
    }

    private void ofrecerCancelarCarga(String transactionId, String mensaje) {
        // Kept in a field because the cancel request is built later, inside the dialog's button
        // handler.
        transaccionPendiente = transactionId;
        // The positive button cancels the pending load. The negative button only closes the dialog
        // and leaves the method list visible.
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_carga_pendiente)
                .setMessage(mensaje)
                .setPositiveButton(R.string.action_cancelar_carga, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        cancelarCarga();
                    }
                })
                .setNegativeButton(R.string.action_volver, null)
                .create();
        dialog.show();
    }

    private void showDialog(String mensaje) {
        dialog = DialogUtils.crearDialogo(getString(R.string.informacion), mensaje, this, Boolean.FALSE, Boolean.TRUE);
        dialog.show();
    }

    private void showLayout() {
        // Exactly one view is visible for 0, 1 or 3; any other value hides all three.
        mProgressView.setVisibility(getLayout() == 0 ? View.VISIBLE : View.GONE);
        mFormView.setVisibility(getLayout() == 1 ? View.VISIBLE : View.GONE);
        mErrorConexionView.setVisibility(getLayout() == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Vuelve a ejecutar la tarea indicada
     */
    @Override
    public void realizarOperacion(Task tarea) {
        // Only the three credit-load tasks are handled, and any other task does nothing. Each call
        // rebuilds its parameters, so a retry uses the current amount text and
        // transaccionPendiente.
        switch (tarea) {
            case CONSULTAR_ULTIMA_TRANSACCION_MACROCLICK:
                consultarUltimaCarga();
                break;
            case INICIAR_CARGA_MACROCLICK:
                iniciarCarga();
                break;
            case CANCELAR_TRANSACCION_MACROCLICK:
                cancelarCarga();
                break;
        }
    }

    /**
     * Vuelve a realizar la operación
     */
    public void reintentar(View view) {
        // When the fragment reports no task, the retry does nothing.
        if (mTaskFragment.getmTask() != null) {
            realizarOperacion(mTaskFragment.getmTask());
        }
    }

    @Override
    public void onPreExecute() {
        // Shows whatever setLayout recorded just before the task started, which is the progress
        // view for every task started here.
        showLayout();
    }

    @Override
    public void onPostExecute(ResponseHttp res) {
        recibirRespuesta(res);
    }

    @Override
    public void onProgressUpdate(int percent) {

    }

    @Override
    public void onCancelled() {
        // Redisplays the recorded layout, which is still the progress view after a start, so a
        // cancelled task can leave the spinner showing.
        showLayout();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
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
}
