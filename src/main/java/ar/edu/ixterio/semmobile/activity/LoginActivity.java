/*
 * Drives a login screen that, on resume, looks up the municipio's service URLs in Firestore if no
 * task has run yet, then fetches parameters and version data and shows the form. Every network
 * step goes through a retained SEMFragmentTask, whose result comes back through onPostExecute and
 * is dispatched by recibirRespuesta on the result's error code. The layout value picks which of
 * four views showLayout displays. That value and any unhandled response are saved and restored
 * across recreation, so onResume can replay a pending result. Several outcomes leave by starting
 * another activity and finishing this one.
 */
package ar.edu.ixterio.semmobile.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.validatelogin.ValidateLoginActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.model.registracion.RegistrationValidator;
import ar.edu.ixterio.semmobile.service.FirebaseWrapper;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.DialogUtils;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;
import ar.edu.ixterio.semmobile.utils.SEMConfig;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.HashMap;

/**
 * A login screen that offers login via username/password.
 */
public class LoginActivity extends AppCompatActivity implements TaskCallbacks {

    //Constants
    public static final String MENSAJE_REQUEST = "MENSAJE_REQUEST";
    /**
     * Request codes passed to startActivityForResult; onActivityResult only shows a returned
     * message for these two.
     */
    private static final int OLVIDE_CONTRASENIA_REQUEST = 1;
    private static final int REGISTRAR_USUARIO_REQUEST = 2;
    /**
     * Tag used to find the task fragment again after recreation, so a running task is not
     * duplicated.
     */
    private static final String TAG_TASK_FRAGMENT = "login_fragment";

    /**
     * Assigned in onCreate before anything else reads it; most methods here assume it is non-null.
     */
    private SharedPreference preference;
    //Mis shared preferences
    private Usuario usuario;
    /**
     * Read from preferences in onCreate and read again after GET_PARAMETROS, since that response
     * changes the stored municipio.
     */
    private Municipio municipio;

    //UI References
    private TextInputLayout mUsuarioLayout;
    private TextInputEditText mUsuarioEditText;
    private TextInputLayout mPassLayout;
    private TextInputEditText mPassEditText;

    private View mFormView;
    private View mProgressView;
    private View mSplashView;
    private View mErrorConexionView;
    private TextView testTextView;
    private Button tarifasButton;

    //Variable que indica que GUI esta corriendo (0: progreso, 1: formulario, 2: splash, 3: error de conexion)
    private int layout = 2;

    /**
     * Last result not yet fully handled; onSaveInstanceState serializes it and onResume replays
     * it, so cases that must not repeat set it back to null.
     */
    private ResponseHttp response;
    /**
     * Holds the update dialog built in processVersionResponse.
     */
    private Dialog dialog;
    /**
     * Retained fragment that runs Task operations and reports back through the TaskCallbacks
     * methods of this activity.
     */
    private SEMFragmentTask mTaskFragment;

    /**
     * Adapts the user-name field's keyboard type and hint to the municipio's user-name kind; a
     * kind that matches no case leaves the field as it was. It also shows or hides the rates
     * button.
     */
    private void actualizarDatos() {
        switch (municipio.getTipoNombreUsuario()) {
            case "TEL":
            case "TELG":
                mUsuarioEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                mUsuarioEditText.setHint(R.string.text_nro_cel);
                break;
            case "MAIL":
            case "TELM":
                mUsuarioEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                mUsuarioEditText.setHint(R.string.prompt_usuario_celu);
                break;
            case "TEXTO":
                mUsuarioEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                mUsuarioEditText.setHint(R.string.prompt_usuario);
                break;
        }
        //Visibilidad del botón para ver las tarifas
        tarifasButton.setVisibility(municipio.getMostrarTarifas() ? View.VISIBLE : View.GONE);
    }

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (missing fields), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {
        // Also guards the button and keyboard paths, so a double tap cannot start a second LOGIN
        // while the first is in flight.
        if (mTaskFragment.isRunning()) {
            // A task is already running. Ignore additional login requests.
            return;
        }
        // Reset errors.
        mUsuarioLayout.setError(null);
        mUsuarioLayout.setErrorEnabled(false);
        mPassLayout.setError(null);
        mPassLayout.setErrorEnabled(false);

        // Store values at the time of the login attempt.
        String nombreUsuario = mUsuarioEditText.getText().toString();
        String contrasenia = mPassEditText.getText().toString();

        // The password is checked before the user name, so when both are empty focusView ends on
        // the user-name field. For example, empty user and empty password give two error messages
        // and focus on the user field.
        boolean cancel = false;
        View focusView = null;
        // Check that a contrasenia was entered.
        if (TextUtils.isEmpty(contrasenia)) {
            mPassLayout.setError(getString(R.string.error_field_required));
            focusView = mPassEditText;
            cancel = true;
        }
        // Check that a user name was entered.
        if (TextUtils.isEmpty(nombreUsuario)) {
            mUsuarioLayout.setError(getString(R.string.error_field_required));
            focusView = mUsuarioEditText;
            cancel = true;
        }
        // When cancel is true focusView was set by at least one check, so requestFocus cannot see
        // null here.
        if (cancel) {
            // There was an error; don't attempt login and focus the first form field with an error.
            focusView.requestFocus();
        } else {
            // Login form totalmente valido. Busco los datos y me conecto.

            //actualizo el objeto usuario
            usuario.setContrasenia(contrasenia);
            // The shared Usuario object is filled in place; the same instance is passed to the
            // task in params.
            usuario.setUsuario(nombreUsuario);
            usuario.setIdMunicipio(municipio.getId());
            // Showing a progress spinner, and kicking off a background task to perform the user login attempt.
            setLayout(0);

            // Keys must match what the task reads: "usuario" and "urlSem" here, while checkVersion
            // and getParametros use lowercase "urlsem".
            HashMap<String, Object> params = new HashMap<>();
            params.put("usuario", usuario);
            params.put("urlSem", municipio.getUrlSem());
            // The progress layout was only recorded above; the fragment's onPreExecute callback
            // calls showLayout to make it visible.
            mTaskFragment.start(Task.LOGIN, params);
        }
    }

    /**
     * Sets the splash layout and asks for version data, which comes back as ErrorCode.GET_VERSION
     * and is handled by processVersionResponse.
     */
    private void checkVersion() {
        setLayout(2);
        HashMap<String, Object> params = new HashMap<>();
        params.put("urlsem", getPreference().getUrlSem());
        mTaskFragment.start(Task.GET_VERSION, params);
        Log.d("LOGIN", "start -> " + Task.GET_VERSION);
    }

    /**
     * When a push registration id is stored, this sends it with the stored user and waits for a
     * CONFIG_PUSHER result. Otherwise it requests a new token and goes straight to MainActivity.
     */
    private void configPusher() {
        String regId = preference.getRegistrationId();
        // Assumes getRegistrationId returns a non-null string, empty when none is stored.
        if (regId.length() != 0) {
            //El registro id existe, configurar el pusher
            HashMap<String, Object> params = new HashMap<>();
            params.put("regId", regId);
            params.put("usuario", preference.getUsuario());
            params.put("urlSem", preference.getMunicipio().getUrlSem());
            params.put("activa", true);
            mTaskFragment.start(Task.CONFIG_PUSHER, params);
        } else {
            //No hay registro id, se intenta obtener
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                // Runs asynchronously; the activity below is started and finished without waiting,
                // so the token is only saved for a later call.
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    //Obtengo el registro id
                    String newToken = instanceIdResult.getToken();
                    //Guardo el nuevo token
                    preference.setRegistrationId(newToken);
                }
            });

            // Without a token the push setup is skipped, but the login is already done, so the
            // main screen opens.
            Intent regresar = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(regresar);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    /**
     * Loads the municipio parameters for the compiled-in municipio id; the reply comes back as
     * ErrorCode.GET_PARAMETROS.
     */
    private void getParametros() {
        setLayout(2);
        HashMap<String, Object> params = new HashMap<>();
        // Sent as a string because the task params carry it as text, the same form used for the
        // Firestore "codigo" filter in onResume.
        params.put("id", SEMConfig.ID_MUNI.toString());
        params.put("urlsem", getPreference().getUrlSem());
        mTaskFragment.start(Task.GET_PARAMETROS, params);
        Log.d("LOGIN", "start -> " + Task.GET_PARAMETROS);
    }

    /**
     * Procesa el resultado de la validacion de un login
     *
     * @param responseWS
     */
    private void processValidationLogin(ResponseWS responseWS) {
        // The validator JSON arrives inside the response's Extra, as a string, and is parsed with
        // the shared Gson instance.
        String jsonValidators = responseWS.getExtra().getLoginValidators();
        // El extra me devuelve un json con un objeto que me indica si es necesario validar el celular y correo
        RegistrationValidator validator = JsonUtils.gson()
                .fromJson(jsonValidators, RegistrationValidator.class);

        // Validation only happens when at least one of the cellphone or email flags is set; a null
        // validator or two false flags go on to push setup as a normal login would.
        if (validator != null && (validator.getValidateCellphone() || validator.getValidateEmail())) {
            Intent intent = new Intent(this, ValidateLoginActivity.class);
            // Pongo el objeto correspondiente al validador
            intent.putExtra("validator", JsonUtils.gson().toJson(validator));
            // Obtengo el mensaje de error
            intent.putExtra("message", responseWS.getMessageError());
            // Al volver de la validacion se ve el formulario
            setLayout(1);
            // The form layout is set and shown before leaving, so this activity shows the form
            // when the validation screen returns; it is not finished.
            showLayout();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            startActivity(intent);
        } else {
            configPusher();
        }
    }

    /**
     * Compares the installed version name, parsed as a double, with the minimum and latest
     * versions from the server. Below the minimum shows the required-update dialog; otherwise,
     * below the latest, it shows the optional one only while the stored flag allows it.
     */
    private void processVersionResponse(Extra extra) {
        try {
            SharedPreference prefs = new SharedPreference(this);
            //obtengo la versión actual de la app
            Double versionActual = Double.valueOf(SEMUtil.getVersionName(this));
            //obtengo los datos sobre la versión requerida
            Double versionRequerida = extra.getMinVersion().doubleValue();
            //obtengo la última versión válida
            Double versionUltima = extra.getUltVersion().doubleValue();
            // For example, installed 1.5 with minimum 1.6 takes this branch; installed 1.6,
            // minimum 1.5 and latest 1.7 take the next one if the flag is on.
            if (versionRequerida > versionActual) {
                //se debe actualizar
                dialog = DialogUtils.createDialogUpdateVersionRequired(this, getString(R.string.title_update_version_required), extra.getUrlDescarga(), false);
                dialog.show();
                // Turns the optional-update flag back on, so that once the minimum is met a newer
                // version can still be offered.
                prefs.mostrarDialogoNuevaVersion(true);
            } else if (versionActual < versionUltima && prefs.getMostrarDialogoNuevaVersion()) {
                //hay una version nueva
                dialog = DialogUtils.createDialogUpdateVersionRequired(this, getString(R.string.new_version_available), extra.getUrlDescarga(), true);
                dialog.show();
            }
        } catch (Exception e) {
            // Any failure, such as a version name that does not parse as a number or a missing
            // version field, is only logged and no dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * Muestra un error en dependencia del codigo recibido de la respuesta
     *
     * @param result
     */
    private void recibirRespuesta(ResponseHttp result) {
        // Stored first, so a result that arrives while the activity is being recreated is saved
        // and replayed; some cases below clear it again.
        setResponse(result);

        // Each error code selects the next screen. Cases that keep the stored response, such as
        // CLAVE_INCORRECTA, apply their field error again if onResume replays it.
        switch (result.getErrorCode()) {
            case ErrorCode.ERROR_CONEXION:
            case ErrorCode.NO_HAY_INTERNET:
            case ErrorCode.ERROR_SERVIDOR:
                // Connection-type failures are not replayed; the error view's retry button
                // (reintentar) repeats the last task.
                setResponse(null);
                setLayout(3);
                showLayout();
                break;
            case ErrorCode.CLAVE_INCORRECTA:
                mPassLayout.setError(result.getMessageError());
                setLayout(1);
                showLayout();
                break;
            case ErrorCode.LOGIN_CAMBIAR_CUENTA:
                // Opens the account-change screen and leaves login.
                Intent cambioMun = new Intent(getApplicationContext(), CambiarCuentaActivity.class);
                startActivity(cambioMun);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // A finished push setup, success or failure, always continues to the main screen.
            case ErrorCode.OK_PUSHER:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;
            case ErrorCode.NUMERO_INCORRECTO:
                mUsuarioLayout.setError(result.getMessageError());
                setLayout(1);
                showLayout();
                break;
            case ErrorCode.GET_PARAMETROS:
                // Reload the municipio, because the parameters task has updated it in preferences.
                municipio = preference.getMunicipio();
                // checkVersion sets the splash layout and starts GET_VERSION, but the lines below
                // then switch to the form, so the form is visible while the version check runs.
                checkVersion();
                actualizarDatos();

                setResponse(null);
                setLayout(1);
                showLayout();
                break;
            case ErrorCode.ERROR_PUSHER:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;
            // The credentials were accepted; push registration comes next, and its result decides
            // when MainActivity opens.
            case ErrorCode.INICIO_SESION_CORRECTO:
                configPusher();
                break;
            case ErrorCode.ERROR_PUSHER_CONEXION:
                Intent regresar = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(regresar);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;
            case ErrorCode.CAMBIAR_CLAVE:
                Intent cambiafclave = new Intent(getApplicationContext(), CambiarClaveActivity.class);
                cambiafclave.putExtra("activity", 1);
                startActivity(cambiafclave);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // Cleared before processing so recreation does not show the update dialog twice.
            case ErrorCode.GET_VERSION:
                setResponse(null);
                processVersionResponse(((ResponseWS) result).getExtra());
                break;
            // A login that needs extra validation arrives here; the cast relies on this code being
            // produced only with a ResponseWS that carries the Extra.
            case ErrorCode.VALIDATE_CODE:
                setResponse(null);
                processValidationLogin((ResponseWS) result);
                break;
        }
    }

    /**
     * Hides all four views, then shows the one chosen by layout; an unknown value leaves every
     * view hidden.
     */
    private void showLayout() {
        mSplashView.setVisibility(View.GONE);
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
            case 2:
                mSplashView.setVisibility(View.VISIBLE);
                break;
            case 3:
                mErrorConexionView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public int getLayout() {
        return layout;
    }

    public SharedPreference getPreference() {
        return preference;
    }

    public ResponseHttp getResponse() {
        return response;
    }

    /**
     * Shows whatever layout is recorded, so a cancelled task leaves the last chosen view on
     * screen.
     */
    @Override
    public void onCancelled() {
        showLayout();
    }

    /**
     * Builds the views, connects login triggers, finds or creates the retained task fragment, and
     * loads the cached user and municipio. Network work is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //coloco la toolbar
        Toolbar myToolbar = (Toolbar) findViewById(R.id.appbar);
        setSupportActionBar(myToolbar);

        setPreference(new SharedPreference(this));

        mUsuarioLayout = (TextInputLayout) findViewById(R.id.usuario_input_layout);
        mUsuarioEditText = (TextInputEditText) findViewById(R.id.usuario_edit_text);

        mPassLayout = (TextInputLayout) findViewById(R.id.password_input_layout);
        mPassEditText = (TextInputEditText) findViewById(R.id.password_edit_text);
        // Lets the keyboard's done action submit the form like the sign-in button; other actions
        // are not consumed.
        mPassEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        Button mLoginButton = (Button) findViewById(R.id.sign_in_button);
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        mFormView = findViewById(R.id.login_form);
        mProgressView = findViewById(R.id.progress_bar);
        mSplashView = findViewById(R.id.splash_layout);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);
        tarifasButton = (Button) findViewById(R.id.tarifas_button);

        FragmentManager fm = getSupportFragmentManager();
        mTaskFragment = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);

        // If the Fragment is non-null, then it is currently being
        // retained across a configuration change.
        if (mTaskFragment == null) {
            // Added without a view (add with only a tag), so it is a headless fragment that only
            // holds task state.
            mTaskFragment = new SEMFragmentTask();
            fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
        }

        // Login edits this object in place before it is sent.
        usuario = preference.getUsuario();
        municipio = preference.getMunicipio();

        showLayout();

        // A caller may pass "mensajeError" to show a toast when the screen opens.
        if (getIntent().getExtras() != null) {
            String mensajeError = getIntent().getStringExtra("mensajeError");

            if (mensajeError != null) {
                Toast.makeText(getApplicationContext(), mensajeError, Toast.LENGTH_LONG).show();
            }
        }

        testTextView = (TextView) findViewById(R.id.text_test);
        // The test label is shown only when the Firestore collection name in WebServiceClient is
        // the test collection.
        testTextView.setVisibility(WebServiceClient.MUNICIPIOS.equals("municipios-test") ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the task fragment when a task ends; every result is routed through
     * recibirRespuesta.
     */
    @Override
    public void onPostExecute(ResponseHttp responseWS) {
        recibirRespuesta(responseWS);
    }

    @Override
    public void onPreExecute() {
        showLayout();
    }

    @Override
    public void onProgressUpdate(int percent) {
    }

    /**
     * Saves the pending response as JSON and the current layout code, so recreation restores the
     * same view and outcome.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getResponse() != null) {
            outState.putString("response", JsonUtils.gson().toJson(getResponse()));
        }
        outState.putInt("layout", layout);
    }

    /**
     * Restores what onSaveInstanceState wrote. This runs before onResume, which then replays the
     * response.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Always call the superclass so it can restore the view hierarchy
        if (savedInstanceState != null) {
            String response = savedInstanceState.getString("response");
            if (response != null) {
                // Always rebuilt as ResponseWS, the subtype that the GET_VERSION and VALIDATE_CODE
                // cases cast to.
                setResponse(JsonUtils.gson().fromJson(response, ResponseWS.class));
            }
            // A missing key reads as 0, the progress layout.
            setLayout(savedInstanceState.getInt("layout"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Replays a result that arrived before recreation, so its screen change still happens.
        if (getResponse() != null) {
            recibirRespuesta(getResponse());
        }

        // Without a previous task, load the municipio URLs and then the parameters.
        if (mTaskFragment.getmTask() == null) {
            // No task has run yet, so this is a first start: fetch the municipio entry whose
            // "codigo" equals the configured id.
            FirebaseWrapper firebaseWrapper = new FirebaseWrapper();
            com.google.android.gms.tasks.Task<QuerySnapshot> task = firebaseWrapper
                    .getInstance(getApplicationContext())
                    .collection(WebServiceClient.MUNICIPIOS)
                    .whereEqualTo("codigo", SEMConfig.ID_MUNI.toString())
                    .get();

            task.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot querySnapshot) {
                    // Each matching document stores its URLs and starts GET_PARAMETROS; no match
                    // leaves the splash showing with no further task.
                    for (QueryDocumentSnapshot document : querySnapshot) {
                        String urlsem = (String) document.getData().get("urlSem");
                        String urlMunicipio = (String) document.getData().get("urlMunicipio");
                        SharedPreference prefs = new SharedPreference(getApplicationContext());
                        prefs.setUrlSem(urlsem);
                        prefs.setUrlMunicipio(urlMunicipio);

                        // getParametros reads urlSem back from the activity's preference object,
                        // which relies on the same stored values written through the new instance
                        // above.
                        getParametros();
                    }
                }
            });

            // A failed lookup shows the connection-error view; with no task recorded, reintentar
            // then restarts this activity.
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    e.printStackTrace();
                    setLayout(3);
                    showLayout();
                }
            });
        } else {
            // A task already ran, so the municipio is known; only the user-name field and rates
            // button are reapplied.
            actualizarDatos();
        }
    }

    /**
     * Mensaje recibido luego de realizar el intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the forgot-password and registration screens return a message; it appears only when
        // they report RESULT_OK and include extras.
        if (requestCode == OLVIDE_CONTRASENIA_REQUEST || requestCode == REGISTRAR_USUARIO_REQUEST) {
            if (resultCode == RESULT_OK) {
                if (data.getExtras() != null) {
                    String mensaje = data.getExtras().getString(MENSAJE_REQUEST);
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Muestra la actividad AyudaActivity
     *
     * @param view
     */
    public void masInformacion(View view) {
        startActivity(new Intent(this, AyudaActivity.class));
    }

    /**
     * Re-runs an operation by Task type; GET_VERSION and any other type are ignored here.
     */
    @Override
    public void realizarOperacion(Task task) {
        switch (task) {
            case GET_PARAMETROS:
                getParametros();
                break;
            case LOGIN:
                attemptLogin();
                break;
            case CONFIG_PUSHER:
                configPusher();
                break;
        }
    }

    /**
     * Muestra la actividad OlvideClaveActivity
     */
    public void olvideClave(View view) {
        Intent irOlvido = new Intent(getApplicationContext(), OlvideClaveActivity.class);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        startActivityForResult(irOlvido, OLVIDE_CONTRASENIA_REQUEST);
    }

    /**
     * Muestra la actividad RegistrarActivity
     */
    public void registrarse(View view) {
        Intent irRegistro = new Intent(getApplicationContext(), RegistrarActivity.class);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        startActivityForResult(irRegistro, REGISTRAR_USUARIO_REQUEST);
    }

    /**
     * Ejecuta la tarea fallida
     *
     * @param view button
     */
    public void reintentar(View view) {
        // getmTask holds the type of the last started task, so retry repeats exactly that step
        // with fresh inputs.
        if (mTaskFragment.getmTask() != null) {
            realizarOperacion(mTaskFragment.getmTask());
        } else {
            // Falló la búsqueda del municipio: se abre otra vez la pantalla para repetirla
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }
    }

    /**
     * Only records the value; callers must call showLayout, or wait for onPreExecute, to change
     * what is visible.
     */
    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setPreference(SharedPreference preference) {
        this.preference = preference;
    }

    @Override
    public void setResponse(ResponseHttp response) {
        this.response = response;
    }

    /**
     * Muestra la actividad TarifasActivity
     *
     * @param view
     */
    public void verTarifas(View view) {
        startActivity(new Intent(this, TarifasActivity.class));
    }

}
