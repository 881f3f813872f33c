/*
 * Runs the forgot-password screen: it loads the stored Municipio, picks one form fragment from its
 * user-name type, and switches among progress, form and connection-error views using the int state
 * in layout. For TELG, TEXTO, MAIL and TELM, submitting the form first runs a SafetyNet reCAPTCHA
 * check. A non-empty token lets the fragment validate its field and start Task.OLVIDE_CLAVE on the
 * retained SEMFragmentTask, passing the URL, the entered value and the token. The task reports
 * back through TaskCallbacks, and recibirRespuesta then finishes with RESULT_OK and a message,
 * shows the error on the form, or shows the connection-error view. For TEL the form sends an SMS
 * from the device instead, asking for SEND_SMS first and falling back to the messaging app; the
 * response, layout state and token are saved in the Bundle and replayed in onResume.
 */
package ar.edu.ixterio.semmobile.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.fragment.olvideclave.OlvideClaveTelmFragment;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

/**
 * Olvide clave del usuario en el SEM
 */

public class OlvideClaveActivity extends AppCompatActivity implements TaskCallbacks {

    /**
     * Form used for MAIL and TEXTO municipios: a single text field whose value is sent to the
     * task. It reaches the activity only through getActivity() casts, so it works only when hosted
     * by OlvideClaveActivity.
     */
    public static class TipoMailFragment extends Fragment {

        /**
         * The activity reads this field directly in processResponseError to show server errors, so
         * onCreateView must have set it before any response arrives.
         */
        private TextInputLayout mLayout;
        private TextInputEditText mEditText;

        public TipoMailFragment() {
        }

        /**
         * Reached only after verificarRecaptcha has stored a non-empty token. It returns early
         * while a task is running, so a second tap does not start a second request.
         */
        private void attemptOlvideClave() {
            if (((OlvideClaveActivity) getActivity()).mTaskFragment.isRunning()) {
                // Ya se esta ejecuntando
                return;
            }

            // Errores
            mLayout.setError(null);
            // The previous attempt's message is cleared first so it does not stay on screen when
            // the new value is valid.
            mLayout.setErrorEnabled(false);

            // Obtenemos los valores
            String email = mEditText.getText().toString();

            // Validamos los datos
            View focusView = null;
            boolean cancel = false;

            // Verificamos que el mail no sea nulo
            if (TextUtils.isEmpty(email)) {
                // Only a zero-length value is rejected here; a value such as a single space passes
                // and is sent as typed.
                mLayout.setError(getString(R.string.error_field_required));
                focusView = mEditText;
                cancel = true;
            }

            if (cancel) {
                // focusView is non-null here because it is always assigned together with cancel =
                // true.
                focusView.requestFocus();
            } else {
                // Barra de progreso
                ((OlvideClaveActivity) getActivity()).setLayout(0);
                // Obtenemos la operacion
                Task task = Task.OLVIDE_CLAVE;

                // Obtenemos los argumentos
                HashMap<String, Object> args = new HashMap<>();
                // The setLayout(0) above only records the progress state. The switch to the
                // progress view happens when the task calls onPreExecute, which calls showLayout.
                // The value goes under the "celular" key whatever the field holds, and the token
                // is the one verificarRecaptcha has just stored.
                args.put("urlSem", ((OlvideClaveActivity) getActivity()).getMunicipio().getUrlSem());
                args.put("celular", email);
                args.put("tokenReCaptcha", ((OlvideClaveActivity) getActivity()).getTokenReCaptcha());

                ((OlvideClaveActivity) getActivity()).mTaskFragment.start(task, args);
            }
        }

        /**
         * Registers its form container with the activity as mFormView, which showLayout hides and
         * shows. Both the keyboard action and the button go through verificarRecaptcha, never
         * straight to attemptOlvideClave.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Obtenemos y seteamos la vista
            View rootView = inflater.inflate(R.layout.fragment_olvide_clave_mail, container, false);
            ((OlvideClaveActivity) getActivity()).setmFormView(rootView.findViewById(R.id.form));

            // Obtenemos y seleccionamos el texto
            mLayout = (TextInputLayout) rootView.findViewById(R.id.email_input_layout);
            mEditText = (TextInputEditText) rootView.findViewById(R.id.email_edit_text);
            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener(){
                @Override
                public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent){
                    // IME_NULL also covers Enter on a hardware keyboard. Returning true consumes
                    // the event, and other actions fall through to the default handling.
                    if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                        ((OlvideClaveActivity) getActivity()).verificarRecaptcha();
                        return true;
                    }
                    return false;
                }
            });

            Button mOlvideClaveButton = (Button) rootView.findViewById(R.id.olvide_clave_button);
            mOlvideClaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((OlvideClaveActivity) getActivity()).verificarRecaptcha();
                }
            });
            return rootView;
        }

    }

    /**
     * Form for TELG municipios, with the same flow as TipoMailFragment but built on the cel_
     * views. The activity calls its attemptOlvideClave from realizarOperacion and from the
     * reCAPTCHA success listener.
     */
    public static class TipoTelGFragment extends Fragment {

        private TextInputLayout mLayout;
        private TextInputEditText mEditText;

        public TipoTelGFragment() {

        }

        public void attemptOlvideClave() {
            if (((OlvideClaveActivity) getActivity()).mTaskFragment.isRunning()) {
                // Ya se esta ejecuntando
                return;
            }

            // Errores
            mLayout.setError(null);
            // Clearing the error and disabling it removes any server message from the last attempt
            // before the field is checked again.
            mLayout.setErrorEnabled(false);

            // Obtenemos los valores
            String telefono = mEditText.getText().toString();

            // Validamos los datos
            View focusView = null;
            boolean cancel = false;

            // Verificamos que el telefono no sea nulo
            if (TextUtils.isEmpty(telefono)) {
                // An empty number stops the request here: the error is shown on the field and
                // nothing is sent to the task.
                mLayout.setError(getString(R.string.error_field_required));
                focusView = mEditText;
                cancel = true;
            }

            if (cancel) {
                focusView.requestFocus();
            } else {
                // Barra de progreso
                ((OlvideClaveActivity) getActivity()).setLayout(0);
                // Obtenemos la operacion
                Task task = Task.OLVIDE_CLAVE;

                // Obtenemos los argumentos
                HashMap<String, Object> args = new HashMap<>();

                // The argument keys are the same as in the mail form, so the task receives one
                // shape of map for every form type.
                args.put("urlSem", ((OlvideClaveActivity) getActivity()).getMunicipio().getUrlSem());
                args.put("celular", telefono);
                args.put("tokenReCaptcha", ((OlvideClaveActivity) getActivity()).getTokenReCaptcha());

                ((OlvideClaveActivity) getActivity()).mTaskFragment.start(task, args);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Obtenemos y seteamos la vista
            View rootView = inflater.inflate(R.layout.fragment_olvide_clave_telg, container, false);
            ((OlvideClaveActivity) getActivity()).setmFormView(rootView.findViewById(R.id.form));

            // Obtenemos y seleccionamos el texto
            mLayout = (TextInputLayout) rootView.findViewById(R.id.cel_input_layout);
            mEditText = (TextInputEditText) rootView.findViewById(R.id.cel_edit_text);
            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener(){
                @Override
                public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent){
                    if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                        ((OlvideClaveActivity) getActivity()).verificarRecaptcha();
                        return true;
                    }
                    return false;
                }
            });

            Button mOlvideClaveButton = (Button) rootView.findViewById(R.id.olvide_clave_button);
            mOlvideClaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((OlvideClaveActivity) getActivity()).verificarRecaptcha();
                }
            });
            return rootView;
        }
    }

    /**
     * Form for TEL municipios. It makes no server request and no reCAPTCHA check; it only sends an
     * SMS from the device.
     */
    public static class TipoTelFragment extends Fragment {

        public TipoTelFragment() {

        }

        private void attempOlvideClave() {
            // When SEND_SMS is already granted, the SMS is sent at once. Otherwise the system
            // prompt is shown, and onRequestPermissionsResult in the activity continues with
            // sendSMS or with the messaging-app fallback.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
                ((OlvideClaveActivity)getActivity()).sendSMS();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.SEND_SMS}, MY_PERMISSIONS_REQUEST_SEND_SMS);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Obtenemos y seteamos la vista
            View rootView = inflater.inflate(R.layout.fragment_olvide_clave_tel, container, false);
            ((OlvideClaveActivity) getActivity()).setmFormView(rootView.findViewById(R.id.form));

            // Agregamos la ayuda
            TextView view = rootView.findViewById(R.id.ayudaOlvideClaveTextView);
            // The help string is filled with the keyword first and the short number second, then
            // rendered as HTML.
            view.setText(SEMUtil.fromHtml(String.format(getString(R.string.olvide_clave_ayuda_tel), ((OlvideClaveActivity) getActivity()).getMunicipio().getKeywordUsuario(), ((OlvideClaveActivity) getActivity()).getMunicipio().getNumeroCorto())));

            Button mOlvideClaveButton = (Button) rootView.findViewById(R.id.olvide_clave_button);
            mOlvideClaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attempOlvideClave();
                }
            });

            return rootView;
        }

    }

    /**
     * Request code that onRequestPermissionsResult matches to resume the SMS flow.
     */
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 0;

    /**
     * Tag used to find the task fragment again after recreation, so a task already running is
     * reused rather than replaced.
     */
    private static final String TAG_TASK_FRAGMENT = "task_fragment";

    // Datos
    private Municipio municipio;

    // Formulario
    private Fragment mFormFragment;
    /**
     * Set by whichever form fragment inflated its view. showLayout dereferences it, so the
     * fragment's onCreateView must run before the first showLayout.
     */
    private View mFormView;

    // Barra de progreso
    private View mProgressView;

    // Error de conexion
    private View mErrorConexionView;

    // Manejo de estados del layout (0: progreso, 1: formulario, 3: error de conexion)
    private int layout = 1;

    // Fragmento para tareas asincronicas
    private SEMFragmentTask mTaskFragment;

    // Respuesta
    private ResponseHttp response;

    // Recaptcha
    private String tokenReCaptcha;

    /**
     * Procesa una respuesta que tiene un error
     * @param response Respuesta
     */
    private void processResponseError(ResponseHttp response) {
        // Picks the fragment cast from the same type string used in onCreate. TEL has no branch
        // because its form never sends a request that could return an error.
        if (getMunicipio().getTipoNombreUsuario().equals("TELG")) {
            ((TipoTelGFragment) mFormFragment).mLayout.setError(response.getMessageError());
            ((TipoTelGFragment) mFormFragment).mLayout.requestFocus();
        } else if (getMunicipio().getTipoNombreUsuario().equals("MAIL") || getMunicipio().getTipoNombreUsuario().equals("TEXTO")) {
            ((TipoMailFragment) mFormFragment).mLayout.setError(response.getMessageError());
            ((TipoMailFragment) mFormFragment).mLayout.requestFocus();
        } else if (getMunicipio().getTipoNombreUsuario().equals("TELM")) {
            ((OlvideClaveTelmFragment) mFormFragment).getmLayout().setError(response.getMessageError());
            ((OlvideClaveTelmFragment) mFormFragment).getmLayout().requestFocus();
        }
    }

    /**
     * Recibe la respuesta de la tarea asincronica
     *
     * @param data Data de la respuesta
     */
    @Override
    public void onPostExecute(ResponseHttp data) {
        // The task's result goes through the same path that onResume uses to replay a saved
        // response.
        recibirRespuesta(data);
    }

    /**
     * Procesa la respuesta recibida
     *
     * @param data Respuesta
     */
    private void recibirRespuesta(ResponseHttp data) {
        // The response is stored before it is handled so onSaveInstanceState and onResume can
        // replay it after recreation. Connection errors clear it again below.
        setResponse(data);

        switch (data.getErrorCode()) {
            // On success the server's message is handed to the caller under MENSAJE_REQUEST with
            // RESULT_OK, and the screen closes.
            case ErrorCode.OLVIDO_CLAVE__MAIL_OK:
                // The launching intent is reused as the result intent, so the caller gets back its
                // own extras plus the message.
                Intent i = getIntent();
                i.putExtra("MENSAJE_REQUEST", data.getMessageError());
                setResult(Activity.RESULT_OK, i);
                finish();
                break;
            // A rejected user returns to the form state, redraws, and then puts the server message
            // on the input field.
            case ErrorCode.OLVIDO_CLAVE_ERROR_USUARIO:
                setLayout(1);
                showLayout();
                processResponseError(data);
                break;
            case ErrorCode.OLVIDO_CLAVE_OK:
                Intent j = getIntent();
                j.putExtra("MENSAJE_REQUEST", data.getMessageError());
                setResult(Activity.RESULT_OK, j);
                finish();
                break;
            // These three codes share one handling: show the retry view instead of the form.
            case ErrorCode.ERROR_CONEXION:
            case ErrorCode.NO_HAY_INTERNET:
            case ErrorCode.ERROR_SERVIDOR:
                // Clearing the response stops onResume from handling it again. The error view is
                // still restored after recreation from the saved layout value 3.
                setResponse(null);
                setLayout(3);
                showLayout();
                break;
            // A reCAPTCHA rejection is handled like a form error, so the user sees the message on
            // the field and can submit again.
            case ErrorCode.RECAPTCHA_ERROR:
            case ErrorCode.OLVIDO_CLAVE_ERROR:
            case ErrorCode.OLVIDO_CLAVE__MAIL_INEXISTENTE:
                setLayout(1);
                showLayout();
                processResponseError(data);
                break;
            // A mail-sending error is handled the same way: back to the form with the server
            // message on the field.
            case ErrorCode.OLVIDO_CLAVE__MAIL_ERROR:
                setLayout(1);
                showLayout();
                processResponseError(data);
        }
    }

    // -----------------
    // SMS
    // -----------------

    /**
     * Envia un sms
     */
    private void sendSMS() {
        // Success is reported as soon as sendTextMessage returns, because no sent or delivery
        // intents are passed. Any exception on the way falls back to opening the messaging app.
        try {
            String numero = getMunicipio().getNumeroCorto();
            String texto = getMunicipio().getKeywordUsuario();

            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(numero, null, texto, null, null);

            // The returned message is a local string resource, not a server reply.
            Intent i = getIntent();
            i.putExtra("MENSAJE_REQUEST", getString(R.string.olvide_clave_sms_enviado));
            setResult(Activity.RESULT_OK, i);
            finish();
        } catch (Exception e) {
            sendSMSIntent();
        }
    }

    /**
     * Abre la aplicacion de mensajes para enviar el sms
     */
    private void sendSMSIntent() {
        // Opens the messaging app on an smsto: URI with the keyword preset in the sms_body extra.
        // No setResult is made in this method before the activity finishes.
        String numero = getMunicipio().getNumeroCorto();
        Uri smsUri = Uri.parse("smsto:" + numero);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
        String texto = getMunicipio().getKeywordUsuario();
        intent.putExtra("sms_body", texto);
        startActivity(intent);
        finish();
    }

    /**
     * Shows whatever state was recorded before the task started, normally 0 (progress) as set by
     * the fragments.
     */
    @Override
    public void onPreExecute() {
        showLayout();
    }

    /**
     * Se actualiza el progreso de la tarea asincronica
     * @param progress Nuevo valor del progreso
     */
    @Override
    public void onProgressUpdate(int progress) {

    }

    /**
     * Al cancelar la tarea asincronica
     */
    @Override
    public void onCancelled() {
        // Redraws with the current state, which stays the one set before the task started unless
        // something else changed it.
        showLayout();
    }

    // -----------------
    // Activity
    // -----------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The form fragment is added after setContentView so content_frame exists when it is
        // attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olvide_clave);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Municipio
        SharedPreference sharedPreference = new SharedPreference(this);
        // The municipio must be loaded here, before the fragments are chosen, because its type
        // string selects the form and the fragments read it in onCreateView.
        setMunicipio(sharedPreference.getMunicipio());

        mProgressView = findViewById(R.id.progress_bar);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction f = fm.beginTransaction();

        // After a configuration change the FragmentManager restores the task fragment by its tag,
        // so the existing instance is picked up here.
        mTaskFragment = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);

        if (mTaskFragment == null) {
            // Si no hay fragment de la tarea lo agrega
            mTaskFragment = new SEMFragmentTask();
            f.add(mTaskFragment, TAG_TASK_FRAGMENT);
        }

        // A form fragment restored into content_frame is reused, so only the first launch creates
        // one and typed text survives rotation.
        mFormFragment = fm.findFragmentById(R.id.content_frame);
        if (mFormFragment == null) {
            // Si no hay fragment para mostrar el formulario lo agrega segun el tipo de usuario
            int id = -1;
            // The type string is first mapped to an index and then to a fragment. For example,
            // "TEXTO" gives 2, which builds a TipoMailFragment, the same class that "MAIL" (3)
            // builds.
            switch (getMunicipio().getTipoNombreUsuario()) {
                case "TEL":
                    id = 0;
                    break;
                case "TELG":
                    id = 1;
                    break;
                case "TEXTO":
                    id = 2;
                    break;
                case "MAIL":
                    id = 3;
                    break;
                case "TELM":
                    id = 4;
            }
            switch (id) {
                case 0:
                    mFormFragment = new OlvideClaveActivity.TipoTelFragment();
                    break;
                case 1:
                    mFormFragment = new OlvideClaveActivity.TipoTelGFragment();
                    break;
                case 2:
                    mFormFragment = new OlvideClaveActivity.TipoMailFragment();
                    break;
                case 3:
                    mFormFragment = new OlvideClaveActivity.TipoMailFragment();
                    break;
                case 4:
                    mFormFragment = new OlvideClaveTelmFragment();
                    break;
            }

            // The task fragment added earlier goes out in this same transaction, with this commit.
            f.add(R.id.content_frame, mFormFragment);
            f.commit();
        }
    }

    /**
     * Manejador de los permisos
     * @param requestCode Requerimiento
     * @param permissions Permisos
     * @param grantResults Permito el usuario ese permiso
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SEND_SMS: {
                // An empty grantResults array means the request ended without an answer. Both that
                // case and a denial use the messaging-app path, which needs no permission.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    sendSMS();
                } else {
                    sendSMSIntent();
                }
                return;
            }
        }
    }

    /**
     * Maneja ayuda
     * @param v Vista
     */
    public void masInformacion(View v) {
        // Takes a View so it can serve as a click handler. It opens AyudaActivity on top of this
        // screen without finishing it.
        Intent i = new Intent(OlvideClaveActivity.this, AyudaActivity.class);
        startActivity(i);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate and before onResume, so the response, state and token restored here
        // are in place when onResume redraws and replays.
        super.onRestoreInstanceState(savedInstanceState);

        // Verificamos si existe una instancia activa
        if (savedInstanceState != null) {
            // Recuperamos la respuesta
            String respuestaJson = savedInstanceState.getString("response");

            if (respuestaJson != null) {
                // The JSON is read back into a ResponseWS and stored as the ResponseHttp handled
                // by recibirRespuesta.
                setResponse(JsonUtils.gson().fromJson(respuestaJson, ResponseWS.class));
            }

            // Recuperamos el layout
            setLayout(savedInstanceState.getInt("layout"));

            // Recuperamos el token de recaptcha
            setTokenReCaptcha(savedInstanceState.getString("tokenrecaptcha"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The restored state is drawn first. A saved response is then handled again: a success
        // finishes the activity, and a form error puts the message back on the field.
        showLayout();

        if (getResponse() != null) {
            recibirRespuesta(getResponse());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        // The response is written as JSON through the shared Gson, because the Bundle holds only
        // simple values. The layout state and token are saved alongside it.
        super.onSaveInstanceState(savedInstanceState);

        // Si tiene una respuesta
        if (getResponse() != null) {
            // Guardamos la respuesta
            savedInstanceState.putString("response", JsonUtils.gson().toJson(getResponse()));
        }

        // Guardamos el layout
        savedInstanceState.putInt("layout", layout);

        // Guardamos el token de recaptcha
        savedInstanceState.putString("tokenrecaptcha", getTokenReCaptcha());
    }

    /**
     * Se vuelve a hacer la operacion realizada
     * @param v Vista
     */
    public void reintentar(View v) {
        // Called from the connection-error view. It re-runs the last task through
        // realizarOperacion, which resubmits the form's current text with the stored token and no
        // new reCAPTCHA check.
        if (mTaskFragment.getmTask() != null) {
            realizarOperacion(mTaskFragment.getmTask());
        }
    }

    /**
     * Muestra la vista correspondiente
     */
    private void showLayout() {
        // All three views are hidden first so at most one is visible. A state other than 0, 1 or 3
        // leaves all three hidden.
        mProgressView.setVisibility(View.GONE);
        mFormView.setVisibility(View.GONE);
        mErrorConexionView.setVisibility(View.GONE);

        switch (getLayout()) {
            case 1:
                mFormView.setVisibility(View.VISIBLE);
                break;
            case 0:
                mProgressView.setVisibility(View.VISIBLE);
                break;
            case 3:
                mErrorConexionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Realiza una operacion
     *
     * @param task Operacion
     */
    @Override
    public void realizarOperacion(Task task) {
        // Uses the same type-to-form mapping as onCreate, minus TEL. For a TEL municipio fragPos
        // stays -1 and nothing runs, which matches TEL never starting a task.
        int fragPos = -1;

        switch (getMunicipio().getTipoNombreUsuario()) {
            case "TELG":
                fragPos = 0;
                break;
            case "TEXTO":
                fragPos = 1;
                break;
            case "MAIL":
                fragPos = 2;
                break;
            case "TELM":
                fragPos = 3;
                break;
        }

        switch (fragPos) {
            case 0:
                ((TipoTelGFragment) mFormFragment).attemptOlvideClave();
                break;
            case 1:
            case 2:
                ((TipoMailFragment) mFormFragment).attemptOlvideClave();
                break;
            case 3:
                ((OlvideClaveTelmFragment) mFormFragment).attemptOlvideClave();
                break;
        }
    }

    /**
     * Verifica el recaptcha
     */
    public void verificarRecaptcha() {
        // The challenge result arrives on the listeners below. Because they are registered with
        // this activity, they are removed when it stops.
        com.google.android.gms.tasks.Task<SafetyNetApi.RecaptchaTokenResponse> reCaptchaResponseTask = SafetyNet.getClient(this).verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY");

        reCaptchaResponseTask.addOnSuccessListener(this, new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
            @Override
            public void onSuccess(SafetyNetApi.RecaptchaTokenResponse reCaptchaResponse) {
                setTokenReCaptcha(reCaptchaResponse.getTokenResult());
                // An empty token is treated as a failed check and only shows a toast; no request
                // is started.
                if (!getTokenReCaptcha().isEmpty()) {
                    // Si la validación fue exitosa realizar la operación
                    switch (getMunicipio().getTipoNombreUsuario()) {
                        case "TELG":
                            ((TipoTelGFragment) mFormFragment).attemptOlvideClave();
                            break;
                        case "TEXTO":
                        case "MAIL":
                            ((TipoMailFragment) mFormFragment).attemptOlvideClave();
                            break;
                        case "TELM":
                            ((OlvideClaveTelmFragment) mFormFragment).attemptOlvideClave();
                            break;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Ocurrió un error en la validación de seguridad. Intente más tarde.", Toast.LENGTH_LONG).show();
                }
            }
        });

        reCaptchaResponseTask.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                // For an ApiException the status code is logged by its readable name; any other
                // exception logs its message. The user sees the same toast in both cases.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.d("Seguridad", "Error: " + CommonStatusCodes.getStatusCodeString(apiException.getStatusCode()));
                    Toast.makeText(getApplicationContext(), "Ocurrió un error en la validación de seguridad.", Toast.LENGTH_LONG).show();
                } else {
                    Log.d("Seguridad", "Error: " + e.getMessage());
                    Toast.makeText(getApplicationContext(), "Ocurrió un error en la validación de seguridad.", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    // Getters y Setters ----

    public int getLayout() {
        return layout;
    }

    /**
     * Only records the state; the views change when showLayout runs next.
     */
    public void setLayout(int layout) {
        this.layout = layout;
    }

    public Municipio getMunicipio() {
        return municipio;
    }

    public void setMunicipio(Municipio municipio) {
        this.municipio = municipio;
    }

    public ResponseHttp getResponse() {
        return response;
    }

    public String getTokenReCaptcha() {
        return tokenReCaptcha;
    }

    @Override
    public void setResponse(ResponseHttp response) {
        this.response = response;
    }

    public void setTokenReCaptcha(String tokenReCaptcha) {
        this.tokenReCaptcha = tokenReCaptcha;
    }

    public View getmFormView() {
        return mFormView;
    }

    public SEMFragmentTask getmTaskFragment() {
        return mTaskFragment;
    }

    /**
     * Called by each form fragment's onCreateView, so mFormView always points to the form
     * currently inflated.
     */
    public void setmFormView(View mFormView) {
        this.mFormView = mFormView;
    }

    public void setmTaskFragment(SEMFragmentTask mTaskFragment) {
        this.mTaskFragment = mTaskFragment;
    }
}
