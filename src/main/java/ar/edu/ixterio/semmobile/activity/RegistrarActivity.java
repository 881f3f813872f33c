/*
 * Registers a new user. onCreate adds the form fragment together with a task fragment; the form
 * fragment supplies the form view through setmFormView and calls getCarries and
 * verificarRecaptcha. verificarRecaptcha runs a reCAPTCHA check through SafetyNet and, when it
 * gets a non-empty token, asks the form fragment to attempt the registration. The token stays
 * readable through getTokenReCaptcha. recibirRespuesta loads carriers, returns the server message
 * to the caller with RESULT_OK, shows the retry view, or puts the message under the email or phone
 * field.
 */
package ar.edu.ixterio.semmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.material.textfield.TextInputLayout;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.fragment.registracion.RegistracionTelmFragment;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;

import java.util.HashMap;

/**
 * Registración de un usuario nuevo
 */
public class RegistrarActivity extends AppCompatActivity implements TaskCallbacks {

    /**
     * Tag of the task fragment, so onCreate reuses an existing instance.
     */
    private static final String TAG_TASK_FRAGMENT = "task_fragment";

    // Fragmento para tareas asincronicas
    private SEMFragmentTask mTaskFragment;
    private SharedPreference preference;
    private Municipio municipio;
    private String tokenReCaptcha;

    // Formulario
    private RegistracionTelmFragment mFormFragment;
    private View mFormView;

    // Barra de progreso y error de conexion
    private View mProgressView;
    private View mErrorConexionView;

    // Manejo de estados del layout (0: progreso, 1: formulario, 3: error de conexion)
    private int layout = 1;

    private ResponseHttp response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrar);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        preference = new SharedPreference(this);
        municipio = preference.getMunicipio();

        mProgressView = findViewById(R.id.progress_bar);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);

        FragmentManager fm = getSupportFragmentManager();
        // One transaction adds whichever of the two fragments is missing, and it is committed even
        // when both already exist.
        FragmentTransaction f = fm.beginTransaction();
        mTaskFragment = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
        if (mTaskFragment == null) {
            // Si no hay fragment de la tarea lo agrega
            mTaskFragment = new SEMFragmentTask();
            f.add(mTaskFragment, TAG_TASK_FRAGMENT);
        }
        // The form fragment is looked up by its container id, so one already in content_frame is
        // kept rather than replaced.
        mFormFragment = (RegistracionTelmFragment) fm.findFragmentById(R.id.content_frame);
        if (mFormFragment == null) {
            mFormFragment = new RegistracionTelmFragment();
            f.add(R.id.content_frame, mFormFragment);
        }
        f.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the current layout each time the screen comes back to the front.
        showLayout();
    }

    /**
     * Obtiene las compañias de celular para el combo del formulario
     */
    public void getCarries() {
        // Only the field changes here; onPreExecute then shows the progress view.
        setLayout(0);
        HashMap<String, Object> params = new HashMap<>();
        params.put("urlSem", getMunicipio().getUrlSem());
        mTaskFragment.start(Task.GET_CARRIERS_TASK, params);
    }

    /**
     * Verifica el recaptcha y luego intenta la registracion
     */
    public void verificarRecaptcha() {
        com.google.android.gms.tasks.Task<SafetyNetApi.RecaptchaTokenResponse> reCaptchaResponseTask = SafetyNet.getClient(this).verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY");
        // Both listeners are registered with the activity, so Play Services removes them when the
        // activity stops.
        reCaptchaResponseTask.addOnSuccessListener(this, reCaptchaResponse -> {
            tokenReCaptcha = reCaptchaResponse.getTokenResult();
            // An empty token counts as a failed check: no registration is attempted and the same
            // toast as for a failure is shown.
            if (!tokenReCaptcha.isEmpty()) {
                mFormFragment.attemptRegistrar();
            } else {
                Toast.makeText(getApplicationContext(), R.string.error_validacion_seguridad, Toast.LENGTH_LONG).show();
            }
        });
        reCaptchaResponseTask.addOnFailureListener(this, e -> {
            Log.d("Seguridad", "Error: " + e.getMessage());
            Toast.makeText(getApplicationContext(), R.string.error_validacion_seguridad, Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Procesa la respuesta recibida
     *
     * @param data Respuesta
     */
    private void recibirRespuesta(ResponseHttp data) {
        setResponse(data);

        switch (data.getErrorCode()) {
            case ErrorCode.GET_CARRIERS_OK:
                // Compañias obtenidas
                mFormFragment.cargarCarriers();
                setLayout(1);
                showLayout();
                break;
            case ErrorCode.USUARIO_CREADO_OK:
            case ErrorCode.CELULAR_REGISTRADO_OK:
                // Usuario creado (o celular registrado que debe validarse al ingresar)
                Intent i = getIntent();
                // The intent that started this screen is reused as the result and carries the
                // server message under MENSAJE_REQUEST; both success codes return RESULT_OK.
                i.putExtra("MENSAJE_REQUEST", data.getMessageError());
                setResult(Activity.RESULT_OK, i);
                finish();
                break;
            case ErrorCode.ERROR_CONEXION:
            case ErrorCode.NO_HAY_INTERNET:
            case ErrorCode.ERROR_SERVIDOR:
                // A connection failure shows the error view with its retry button, and the stored
                // response is kept.
                setLayout(3);
                showLayout();
                break;
            case ErrorCode.EMAIL_UTILIZADO:
                // An email already in use puts the message under the email field.
                mostrarError(mFormFragment.getmEmailLayout(), data);
                break;
            default:
                // Any other code is shown under the phone field, so messages for codes not handled
                // above appear there too.
                mostrarError(mFormFragment.getmCelularLayout(), data);
        }
    }

    /**
     * Muestra el mensaje de error de la respuesta en el campo indicado
     */
    private void mostrarError(TextInputLayout campo, ResponseHttp data) {
        // The form is shown again before the error is set, so the field that takes focus is
        // visible.
        setLayout(1);
        showLayout();
        campo.setError(data.getMessageError());
        campo.requestFocus();
    }

    /**
     * Muestra la vista correspondiente
     */
    private void showLayout() {
        mProgressView.setVisibility(layout == 0 ? View.VISIBLE : View.GONE);
        // mFormView is not looked up here; it holds whatever view the form fragment passed to
        // setmFormView.
        mFormView.setVisibility(layout == 1 ? View.VISIBLE : View.GONE);
        mErrorConexionView.setVisibility(layout == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Se vuelve a hacer la operacion realizada
     * @param v Vista
     */
    public void reintentar(View v) {
        // Nothing happens until some task has been started.
        if (mTaskFragment.getmTask() != null) {
            realizarOperacion(mTaskFragment.getmTask());
        }
    }

    @Override
    public void realizarOperacion(Task task) {
        // A carriers task repeats the carriers request. Any other task calls attemptRegistrar
        // directly, without a new reCAPTCHA check, so tokenReCaptcha keeps the value from the last
        // verification.
        if (task == Task.GET_CARRIERS_TASK) {
            getCarries();
        } else {
            mFormFragment.attemptRegistrar();
        }
    }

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
    public void onPostExecute(ResponseHttp response) {
        recibirRespuesta(response);
    }

    // Getters y Setters ----

    public SEMFragmentTask getmTaskFragment() {
        return mTaskFragment;
    }

    public Municipio getMunicipio() {
        return municipio;
    }

    public SharedPreference getPreference() {
        return preference;
    }

    public String getTokenReCaptcha() {
        return tokenReCaptcha;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setmFormView(View mFormView) {
        this.mFormView = mFormView;
    }

    @Override
    public void setResponse(ResponseHttp response) {
        this.response = response;
    }
}
