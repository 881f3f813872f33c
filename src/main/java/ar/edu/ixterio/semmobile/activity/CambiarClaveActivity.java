/*
 * Changes the user's password. The three fields are validated locally, then the old and new
 * passwords are sent through a task fragment. The returned code is mapped to a field error, a
 * toast, the connection-error view or a closed screen. The form button calls cambiarClave and the
 * retry button calls reintentar; both lead to attemptCambiarClave. The layout field picks which of
 * the progress, form or error views showLayout makes visible, and the task callbacks call
 * showLayout before and after each request.
 */
package ar.edu.ixterio.semmobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

/**
 * Cambio de contraseña (extra "activity" = 1 cuando viene del login)
 */
public class CambiarClaveActivity extends AppCompatActivity implements TaskCallbacks {

    /**
     * Tag under which the task fragment is kept in the fragment manager, so onCreate can find an
     * existing instance instead of adding another.
     */
    private static final String TAG_TASK_FRAGMENT = "cambiar_clave_fragment";

    private SharedPreference preference;

    //UI References
    private TextInputLayout mActualLayout;
    private TextInputEditText mActualEditText;
    private TextInputLayout mNuevaLayout;
    private TextInputEditText mNuevaEditText;
    private TextInputLayout mRepetirLayout;
    private TextInputEditText mRepetirEditText;

    private View mFormView;
    private View mProgressView;
    private View mErrorConexionView;

    //Variable que indica que GUI esta corriendo (0: progreso, 1: formulario, 3: error de conexion)
    private int layout = 1;

    private ResponseHttp response;
    private SEMFragmentTask mTaskFragment;

    /**
     * Valida el formulario y, si esta completo, pide el cambio de clave
     */
    private void attemptCambiarClave() {
        // The request is ignored while a change is in flight, so repeated taps send a single
        // request.
        if (mTaskFragment.isRunning()) {
            return;
        }
        // Errors from the previous attempt are cleared first, so only the current problems are
        // shown.
        for (TextInputLayout campo : new TextInputLayout[]{mActualLayout, mNuevaLayout, mRepetirLayout}) {
            campo.setError(null);
            campo.setErrorEnabled(false);
        }

        String actual = mActualEditText.getText().toString();
        String nueva = mNuevaEditText.getText().toString();
        String repetir = mRepetirEditText.getText().toString();

        View focusView = null;
        // The checks run from the bottom field up and each failure overwrites focusView, so focus
        // ends on the topmost invalid field. With all three fields empty, all three show an error
        // and the current-password field gets focus.
        if (TextUtils.isEmpty(repetir)) {
            mRepetirLayout.setError(getString(R.string.error_field_required));
            focusView = mRepetirEditText;
        } else if (!repetir.equals(nueva)) {
            mRepetirLayout.setError(getString(R.string.error_pass_registro_no_coincide));
            focusView = mRepetirEditText;
        }
        if (TextUtils.isEmpty(nueva)) {
            mNuevaLayout.setError(getString(R.string.error_field_required));
            focusView = mNuevaEditText;
        }
        if (TextUtils.isEmpty(actual)) {
            mActualLayout.setError(getString(R.string.error_field_required));
            focusView = mActualEditText;
        }

        if (focusView != null) {
            focusView.requestFocus();
        } else {
            // Only the field changes here; the progress view shows when onPreExecute calls
            // showLayout.
            setLayout(0);
            HashMap<String, Object> params = new HashMap<>();
            params.put("usuario", preference.getUsuario());
            params.put("urlSem", preference.getMunicipio().getUrlSem());
            params.put("passVieja", actual);
            params.put("passNueva", nueva);
            mTaskFragment.start(Task.CAMBIAR_CLAVE, params);
        }
    }

    private void recibirRespuesta(ResponseHttp result) {
        setResponse(result);

        switch (result.getErrorCode()) {
            case ErrorCode.ERROR_CONEXION:
            case ErrorCode.NO_HAY_INTERNET:
            case ErrorCode.ERROR_SERVIDOR:
                // A connection failure keeps no response, and layout 3 shows the error view with
                // its retry button.
                setResponse(null);
                setLayout(3);
                showLayout();
                break;
            case ErrorCode.TOKEN_INCORRECTO:
                // The session is closed with the server message, and the layout is left as it was.
                SEMUtil.cerrarSesion(this, result.getMessageError());
                break;
            case ErrorCode.CLAVE_MODIFICADA:
                // On success the server message is shown and finish then closes this screen in
                // every case; only with the login extra is MainActivity started first.
                Toast.makeText(getApplicationContext(), result.getMessageError(), Toast.LENGTH_LONG).show();
                //Desde el login se continua a la pantalla principal
                if (getIntent().getIntExtra("activity", 0) == 1) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                finish();
                break;
            case ErrorCode.ERROR_CLAVE_MODIFICADA:
                // The code for the current password puts the server message under that field and
                // returns to the form.
                mActualLayout.setError(result.getMessageError());
                setLayout(1);
                showLayout();
                break;
            case ErrorCode.ERROR_CLAVE_MODIFICADA_1:
            case ErrorCode.ERROR_CLAVE_MODIFICADA_2:
            case ErrorCode.ERROR_CLAVE_MODIFICADA_3:
                // All three codes for the new password put the message under the new-password
                // field.
                mNuevaLayout.setError(result.getMessageError());
                setLayout(1);
                showLayout();
                break;
            default:
                setLayout(1);
                showLayout();
                // Any other code returns to the form and shows the server message as a toast.
                Toast.makeText(this, result.getMessageError(), Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void showLayout() {
        // All views are hidden first, so only the one matching layout is shown; a value other than
        // 0, 1 or 3 leaves all three hidden.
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
            case 3:
                mErrorConexionView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Click handler for the form button; it takes a View as layout click handlers do.
     */
    public void cambiarClave(View view) {
        attemptCambiarClave();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cambiar_clave);

        Toolbar toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);

        preference = new SharedPreference(this);

        mActualLayout = findViewById(R.id.clave_actual_input_layout);
        mActualEditText = findViewById(R.id.clave_actual_edit_text);
        mNuevaLayout = findViewById(R.id.clave_nueva_input_layout);
        mNuevaEditText = findViewById(R.id.clave_nueva_edit_text);
        mRepetirLayout = findViewById(R.id.clave_repetir_input_layout);
        mRepetirEditText = findViewById(R.id.clave_repetir_edit_text);

        mFormView = findViewById(R.id.form);
        mProgressView = findViewById(R.id.progress_bar);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);

        FragmentManager fm = getSupportFragmentManager();
        // An existing fragment under the tag is reused; otherwise a new one is added with no
        // container.
        mTaskFragment = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
        if (mTaskFragment == null) {
            mTaskFragment = new SEMFragmentTask();
            fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
        }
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
    public void onPreExecute() {
        showLayout();
    }

    @Override
    public void onProgressUpdate(int percent) {
    }

    @Override
    public void realizarOperacion(Task task) {
        // The task argument is ignored: a retry validates and sends the current contents of the
        // fields again.
        attemptCambiarClave();
    }

    public void reintentar(View view) {
        // Nothing happens until some task has been started.
        if (mTaskFragment.getmTask() != null) {
            realizarOperacion(mTaskFragment.getmTask());
        }
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    @Override
    public void setResponse(ResponseHttp response) {
        this.response = response;
    }
}
