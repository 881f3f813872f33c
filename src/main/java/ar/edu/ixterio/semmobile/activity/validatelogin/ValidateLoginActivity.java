/*
 * Lets the user enter a validation code after login and sends it to the server, by cellphone or by
 * mail, as chosen by a RegistrationValidator passed as JSON in the launching intent. Network work
 * goes through a SEMFragmentTask that is kept in the fragment manager under a tag. The activity
 * starts tasks with a data map and gets results back through the TaskCallbacks methods, chiefly
 * onPostExecute. The integer field layout picks which of four overlapping views is visible, and
 * showLayout applies it. onCreate must set up the task fragment and the views before configData,
 * because configData writes into a view.
 */
package ar.edu.ixterio.semmobile.activity.validatelogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.LoginActivity;
import ar.edu.ixterio.semmobile.activity.MainActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.registracion.RegistrationValidator;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ValidateLoginActivity extends AppCompatActivity implements TaskCallbacks {

    /**
     * Lets initTaskFragment find a task fragment that was already added, instead of adding a
     * second one.
     */
    private static final String TAG_TASK_FRAGMENT = "validate_login_fragment";

    private View mProgressView;
    private View mFormView;
    private View mErrorConexionView;
    private View mSplashView;

    private Button mButton;
    private EditText mCodigoView;
    private TextView mTituloTextView;

    private SEMFragmentTask mTaskFragment;

    //layout por defecto
    private int layout = 2;

    private String celularRegistracion;
    private Municipio municipio;

    private ResponseHttp response;
    private SharedPreference preference;

    private RegistrationValidator validator;

    /**
     * Reads the municipality and the registration cellphone from preferences, and the validator
     * and title text from the intent extras. The extras must carry "validator" as
     * RegistrationValidator JSON, because doValidation and reenviarCodigo read the validator
     * without checking it. This must run after initViews, since it sets mTituloTextView.
     */
    private void configData() {
        preference = new SharedPreference(this);
        municipio = preference.getMunicipio();
        celularRegistracion = preference.getCelularRegistracion();
        Bundle bundle = getIntent().getExtras();
        String jsonValidator = bundle.getString("validator");
        validator = JsonUtils.gson().fromJson(jsonValidator, RegistrationValidator.class);
        mTituloTextView.setText(bundle.getString("message"));
    }

    /**
     * An empty code only shows a toast and sends nothing. Otherwise the validator flag picks the
     * endpoint: with the flag true and "1234" typed, VALIDATE_CELLPHONE_LOGIN_TASK starts with
     * that code.
     */
    private void doValidation() {

        String codigo = mCodigoView.getText().toString();

        if (TextUtils.isEmpty(codigo)) {
            String errorFaltaCodigo = getString(R.string.ingresar_codigo);
            Toast.makeText(this, errorFaltaCodigo, Toast.LENGTH_SHORT).show();
            return;
        }

        if (validator.getValidateCellphone()) {
            validateCellphone(codigo);
        } else {
            validateMail(codigo);
        }
    }

    /**
     * Inicialiaza el task
     */
    private void initTaskFragment() {

        FragmentManager fm = getSupportFragmentManager();
        mTaskFragment = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);

        // Si el activity se esta creando por primera vez el taskFragment es null
        if (mTaskFragment == null) {
            mTaskFragment = new SEMFragmentTask();
            // The fragment is added without a container, only under its tag, so it carries the
            // task and has no visible UI.
            fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
        }
    }

    private void initViews() {
        mFormView = findViewById(R.id.form);
        mProgressView = findViewById(R.id.progress_bar);
        mSplashView = findViewById(R.id.splash_layout);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);

        mTituloTextView = (TextView) findViewById(R.id.label_codigo_validacion);
        mCodigoView = (EditText) findViewById(R.id.input_codigo_validacion);
        mButton = (Button) findViewById(R.id.button);
        // The lambda makes the button run the same path as any other validation attempt.
        mButton.setOnClickListener(view -> doValidation());
    }

    /**
     * Connection, no-internet and server errors switch to the connection error view (layout 3). A
     * successful mail or cellphone validation shows the server message and opens login. Pusher
     * results start MainActivity and finish this activity, then fall through into default. Default
     * still restores the form (layout 1) and toasts the server message, as it does for every other
     * code. The stored response is cleared in every branch except the success one.
     */
    private void recibirRespuesta(ResponseHttp response) {

        this.response = response;

        switch (response.getErrorCode()) {
            case ErrorCode.ERROR_CONEXION:
            case ErrorCode.NO_HAY_INTERNET:
            case ErrorCode.ERROR_SERVIDOR:
                this.response = null;
                layout = 3;
                showLayout();
                break;
            case ErrorCode.VALIDATE_MAIL_SUCCESS:
            case ErrorCode.VALIDATE_CELLPHONE_SUCCESS:
                redirectLogin(response);
                break;
            case ErrorCode.OK_PUSHER:
            case ErrorCode.ERROR_PUSHER:
            case ErrorCode.ERROR_PUSHER_CONEXION:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                // continua con el tratamiento por defecto
            default:
                this.response = null;
                layout = 1;
                showLayout();
                Toast.makeText(this, response.getMessageError(), Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void redirectLogin(ResponseHttp response) {
        Toast.makeText(this, response.getMessageError(), Toast.LENGTH_LONG).show();
        // toLogin does not use its View argument, so null can be passed when calling from code.
        toLogin(null);
    }

    /**
     * Sends the municipality's SEM URL and the registration cellphone. This fills the same map as
     * the mail variant below; only the task differs.
     */
    private void reenviarCodigoCelActivacion() {
        Map<String, Object> data = new HashMap<>();
        Municipio m = preference.getMunicipio();
        data.put("urlSem", m.getUrlSem());
        data.put("celular", preference.getCelularRegistracion());
        mTaskFragment.start(Task.REENVIAR_CODIGO_CEL_TASK, data);
    }

    private void reenviarCodigoMailActivacion() {
        Map<String, Object> data = new HashMap<>();
        Municipio m = preference.getMunicipio();
        data.put("urlSem", m.getUrlSem());
        data.put("celular", preference.getCelularRegistracion());
        mTaskFragment.start(Task.REENVIAR_CODIGO_MAIL_TASK, data);
    }

    /**
     * All four views are hidden first, then one is shown: 0 progress, 1 form, 2 splash (the
     * initial value), 3 connection error. Any other value leaves everything hidden.
     */
    private void showLayout() {

        mSplashView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mFormView.setVisibility(View.GONE);
        mErrorConexionView.setVisibility(View.GONE);

        switch (layout) {
            case 0:
                mProgressView.setVisibility(View.VISIBLE);
                break;
            case 1:
                mFormView.setVisibility(View.VISIBLE);
                break;
            case 2:
                mSplashView.setVisibility(View.VISIBLE);
                break;
            case 3:
                mErrorConexionView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Setting layout to 0 does not redraw the screen. The progress view appears only when
     * showLayout next runs, for example from onPreExecute.
     */
    private void validateCellphone(String codigo) {
        Map<String, Object> data = new HashMap<>();
        Municipio m = preference.getMunicipio();
        data.put("urlSem", m.getUrlSem());
        data.put("celular", preference.getCelularRegistracion());
        data.put("cellphoneValidationCode", codigo);
        layout = 0;
        mTaskFragment.start(Task.VALIDATE_CELLPHONE_LOGIN_TASK, data);
    }

    private void validateMail(String codigo) {
        Map<String, Object> data = new HashMap<>();
        Municipio m = preference.getMunicipio();
        data.put("urlSem", m.getUrlSem());
        data.put("celular", preference.getCelularRegistracion());
        // The mail code goes under the key "data", while the cellphone code uses
        // "cellphoneValidationCode".
        data.put("data", codigo);
        layout = 0;
        mTaskFragment.start(Task.VALIDATE_MAIL_LOGIN_TASK, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_login);
        // Order matters: initViews creates the views that configData writes to.
        initTaskFragment();
        initViews();
        configData();
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onPostExecute(ResponseHttp response) {
        recibirRespuesta(response);
    }

    @Override
    public void onPreExecute() {
        // Shows whatever layout was set last; the validate and resend methods set it to 0 before
        // starting their task.
        showLayout();
    }

    @Override
    public void onProgressUpdate(int percent) {
    }

    /**
     * Re-runs an operation by task type and reads the code field again, so a retry sends whatever
     * is typed now. Both resend tasks go through reenviarCodigo, which picks the channel from the
     * validator rather than from the task kind.
     */
    @Override
    public void realizarOperacion(Task task) {
        switch (task) {
            case VALIDATE_MAIL_LOGIN_TASK:
                validateMail(mCodigoView.getText().toString());
                break;
            case VALIDATE_CELLPHONE_LOGIN_TASK:
                validateCellphone(mCodigoView.getText().toString());
                break;
            case REENVIAR_CODIGO_CEL_TASK:
            case REENVIAR_CODIGO_MAIL_TASK:
                reenviarCodigo(null);
                break;
            default:
                break;
        }
    }

    /**
     * Takes a View so it can serve as a click handler; the argument is not used. Unlike the
     * validate methods, it shows the progress view at once, before starting the task.
     */
    public void reenviarCodigo(View view) {
        layout = 0;
        showLayout();
        if (validator.getValidateCellphone()){
            reenviarCodigoCelActivacion();
        } else {
            reenviarCodigoMailActivacion();
        }
    }

    /**
     * Repeats the task the fragment last recorded. It does nothing if the fragment holds none.
     */
    public void reintentar(View view) {
        if (mTaskFragment.getmTask() != null) {
            realizarOperacion(mTaskFragment.getmTask());
        }
    }

    @Override
    public void setResponse(ResponseHttp response) {
        // Stores the response only; the visible layout does not change.
        this.response = response;
    }

    public void toLogin(View view) {
        // Opens LoginActivity without finishing this activity.
        startActivity(new Intent(this, LoginActivity.class));
    }
}
