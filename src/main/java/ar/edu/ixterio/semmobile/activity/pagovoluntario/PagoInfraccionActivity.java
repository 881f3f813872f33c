package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.DialogUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import java.util.HashMap;

/**
 * Lo común al pago voluntario de una infracción por cualquier medio: muestra el acta y su monto,
 * ejecuta las tareas del medio y atiende las respuestas comunes (conexión, sesión vencida, mensajes del medio).
 * Cada subclase inicia su pago y sigue con la respuesta de éxito de su medio.
 * Extras: acta, monto (texto), montoPagar (centavos), fineId.
 */
public abstract class PagoInfraccionActivity extends AppCompatActivity implements TaskCallbacks {

    /**
     * Tag of the retained task fragment for payment screens.
     */
    private static final String TAG_TASK_FRAGMENT = "pago_infraccion_task_fragment";
    private int layout = 1;
    private View mFormView;
    private View mProgressView;
    private View mErrorConexionView;
    private SEMFragmentTask mTaskFragment;
    private HashMap<String, Object> mParams;
    private SharedPreference preference;
    private Municipio municipio;
    private String acta;
    private String monto;
    /**
     * Amount sent to the medium, as a long rather than display text.
     */
    private long montoPagar;
    private Long fineId;

    /**
     * Inicia el pago con la tarea del medio (al tocar pagar)
     */
    protected abstract void iniciarPago();

    /**
     * Sigue con una respuesta del medio que no es de conexión ni de sesión
     *
     * @return false si no es una respuesta de éxito del medio (se muestra su mensaje)
     */
    protected abstract boolean procesarRespuesta(int codigo, Extra extra);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pago_infraccion);
        setSupportActionBar((Toolbar) findViewById(R.id.appbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.title_pago_infraccion);

        preference = new SharedPreference(this);
        municipio = preference.getMunicipio();
        acta = getIntent().getStringExtra("acta");
        monto = getIntent().getStringExtra("monto");
        // If the caller omits montoPagar it is derived from the monto text.
        montoPagar = getIntent().getLongExtra("montoPagar", SEMUtil.montoSinDecimales(SEMUtil.stringToDouble(monto)));
        // The extra must be a Long or absent; anything else throws ClassCastException.
        fineId = (Long) getIntent().getSerializableExtra("fineId");

        mFormView = findViewById(R.id.form);
        mProgressView = findViewById(R.id.progress_bar);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);
        ((TextView) findViewById(R.id.acta_text)).setText(getString(R.string.pago_acta, acta));
        ((TextView) findViewById(R.id.monto_text)).setText(getString(R.string.pago_monto, municipio.getSimboloMoneda(), monto));

        FragmentManager fm = getSupportFragmentManager();
        mTaskFragment = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
        if (mTaskFragment == null) {
            mTaskFragment = new SEMFragmentTask();
            fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
        }
    }

    public void pagar(View view) {
        iniciarPago();
    }

    public void reintentar(View view) {
        // With no previous task realizarOperacion does nothing.
        realizarOperacion(mTaskFragment.getmTask());
    }

    /**
     * Ejecuta una tarea del medio con el usuario, la url del SEM y los pares clave, valor indicados
     */
    protected void ejecutar(Task task, Object... claveValor) {
        // A new map per call so keys from the previous task never leak into this one; it stays in
        // the field so a retry resends the same values.
        mParams = new HashMap<>();
        mParams.put("usuario", preference.getUsuario());
        mParams.put("urlSem", municipio.getUrlSem());
        // Arguments are key, value pairs with String keys; an odd count throws
        // ArrayIndexOutOfBoundsException before anything runs.
        for (int i = 0; i < claveValor.length; i += 2) {
            mParams.put((String) claveValor[i], claveValor[i + 1]);
        }
        realizarOperacion(task);
    }

    /**
     * Lleva al usuario a la pantalla del medio (con la url de su página, si la tiene)
     */
    protected void abrir(Class<?> actividad, String url) {
        // The extra is added only when a URL is given; the target screen must cope with its
        // absence.
        Intent intent = new Intent(this, actividad);
        if (url != null) {
            intent.putExtra("url", url);
        }
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Payment screen leaves the back stack once the medium's screen opens.
        finish();
    }

    protected void mostrarFormulario() {
        setLayout(1);
        showLayout();
    }

    /**
     * Muestra en el formulario lo que el medio entregó (en lugar del botón pagar)
     */
    protected void mostrar(View resultado) {
        mostrarFormulario();
        // Hiding the button keeps the payment from being started again from this screen.
        findViewById(R.id.pagar_button).setVisibility(View.GONE);
        resultado.setVisibility(View.VISIBLE);
    }

    private void recibirRespuesta(ResponseHttp responseHttp) {
        // Connection errors keep mParams, so retrying resends the same request.
        switch (responseHttp.getErrorCode()) {
            // errores de conexión
            case ErrorCode.ERROR_CONEXION:
            case ErrorCode.NO_HAY_INTERNET:
            case ErrorCode.ERROR_SERVIDOR:
                setLayout(3);
                showLayout();
                break;
            case ErrorCode.TOKEN_INCORRECTO:
                SEMUtil.cerrarSesion(this, responseHttp.getMessageError());
                break;
            default:
                // Every response other than connection or session errors must be a ResponseWS, or
                // the cast throws.
                if (!procesarRespuesta(responseHttp.getErrorCode(), ((ResponseWS) responseHttp).getExtra())) {
                    mostrarFormulario();
                    DialogUtils.crearDialogo(getString(R.string.informacion), responseHttp.getMessageError(), this, false, true).show();
                }
                break;
        }
    }

    /**
     * Hides all three views first so exactly one is visible; an unknown value leaves all hidden.
     */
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

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public SharedPreference getPreference() {
        return preference;
    }

    public String getActa() {
        return acta;
    }

    public String getMonto() {
        return monto;
    }

    public long getMontoPagar() {
        return montoPagar;
    }

    public Long getFineId() {
        return fineId;
    }

    // TaskCallbacks

    @Override
    public void onPreExecute() {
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
        // la respuesta se atiende al recibirla, no se conserva
    }

    /**
     * Vuelve a ejecutar la tarea indicada con los últimos parámetros
     */
    @Override
    public void realizarOperacion(Task task) {
        // A null task is ignored, which covers a retry before any task ran.
        if (task != null) {
            setLayout(0);
            mTaskFragment.start(task, mParams);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
    }
}
