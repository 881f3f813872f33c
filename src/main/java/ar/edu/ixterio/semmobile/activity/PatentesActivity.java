/*
 * Lists, adds and deletes the user's plates on the server. Every request goes through ejecutar,
 * which stores the plate it acts on, sets the progress layout and starts the task fragment. Each
 * request carries the user, the municipality URL and that plate. recibirRespuesta maps the
 * returned code: list results refill the adapter, connection errors show the retry view, a bad
 * token closes the session, and other codes show a dialog. The adapter is filled first with the
 * plates saved in preferences, and each row's button deletes the plate in that row.
 */
package ar.edu.ixterio.semmobile.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.Patente;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.DialogUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Patentes del usuario: se listan, se agregan y se eliminan en el servidor. Cada tarea guarda la
 * lista resultante (SharedPreference.guardarPatentes), que leen las demás pantallas.
 */
public class PatentesActivity extends AppCompatActivity implements TaskCallbacks {

    /**
     * Tag under which the task fragment is kept, so onCreate reuses an existing instance.
     */
    private static final String TAG_TASK_FRAGMENT = "patentes_task_fragment";

    private SEMFragmentTask mTaskFragment;

    // Layouts
    /*
    0 -> mostrar progressView
    1 -> mostrar formView
    3 -> mostrar erroresView
    4 -> mostrar sinDatosView
     */
    private int layout = 1;

    private View mFormView;
    private View mProgressView;
    private View mErrorConexionView;
    private View mDatosVaciosView;
    private EditText mPatenteView;
    private ArrayAdapter<Patente> patentesAdapter;

    private Usuario usuario;
    private Municipio municipio;
    // Patente de la última alta o baja pedida (para reintentar)
    private String patente;

    private void getPatentes() {
        // Passes null as the plate, which also clears the plate stored for later retries.
        ejecutar(Task.GET_PATENTES, null);
    }

    private void ejecutar(Task task, String patente) {
        // Set before the request starts, and overwritten on every call, list requests included.
        this.patente = patente;
        // Only the field changes here; onPreExecute then shows the progress view.
        setLayout(0);
        HashMap<String, Object> params = new HashMap<>();
        params.put("usuario", usuario);
        params.put("urlSem", municipio.getUrlSem());
        // The key is always present; for a list request its value is null.
        params.put("patente", patente);
        mTaskFragment.start(task, params);
        Log.d("PATENTES", "start -> " + task);
    }

    //NECESITA QUE SEA PUBLICA! Utilizada por el layout para agregar la patente ingresada.
    public void agregarPatente(View view) {
        // Surrounding spaces are removed, so input made only of spaces counts as empty and nothing
        // is sent.
        String nueva = mPatenteView.getText().toString().trim();
        if (TextUtils.isEmpty(nueva)) {
            mPatenteView.setError(getString(R.string.error_field_required));
            mPatenteView.requestFocus();
        } else {
            ejecutar(Task.ADD_PATENTE, nueva);
        }
    }

    private void eliminarPatente(String patente) {
        ejecutar(Task.DELETE_PATENTE, patente);
    }

    private void mostrarPatentes(List<Patente> patentes) {
        // The adapter's contents are replaced, not merged, so the list matches the server's answer
        // exactly; an empty answer shows view 4.
        patentesAdapter.clear();
        patentesAdapter.addAll(patentes);
        setLayout(patentes.isEmpty() ? 4 : 1);
        showLayout();
    }

    private void recibirRespuesta(ResponseHttp response) {
        switch (response.getErrorCode()) {
            case ErrorCode.ERROR_CONEXION:
            case ErrorCode.NO_HAY_INTERNET:
            case ErrorCode.ERROR_SERVIDOR:
                // A connection error leaves the adapter as it was, so the previous plates still
                // appear once a later answer picks view 1.
                setLayout(3);
                showLayout();
                break;
            case ErrorCode.TOKEN_INCORRECTO:
                SEMUtil.cerrarSesion(this, response.getMessageError());
                break;
            case ErrorCode.ADD_PATENTES:
                // The input is cleared only after the server accepted the plate, so a rejected
                // plate stays in the field for editing.
                mPatenteView.setText("");
                // sigue: se muestra la lista con la patente agregada
            case ErrorCode.DELETE_PATENTES:
            case ErrorCode.GET_PATENTES:
                // These codes are expected to arrive in a ResponseWS whose extra carries the
                // resulting list of plates.
                mostrarPatentes(((ResponseWS) response).getExtra().getPatentes());
                break;
            // 145 y 150 (alta rechazada), 147 y 149
            default:
                // Any other code keeps the current list, picks view 4 when it is empty, and shows
                // the server message in a dialog.
                setLayout(patentesAdapter.isEmpty() ? 4 : 1);
                showLayout();
                DialogUtils.crearDialogo(getString(R.string.informacion), response.getMessageError(), this,
                        Boolean.FALSE, Boolean.TRUE).show();
                break;
        }
    }

    private void showLayout() {
        // All views are hidden first, so only the one matching layout shows; any other value
        // leaves all four hidden.
        mProgressView.setVisibility(View.GONE);
        mFormView.setVisibility(View.GONE);
        mErrorConexionView.setVisibility(View.GONE);
        mDatosVaciosView.setVisibility(View.GONE);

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
            case 4:
                mDatosVaciosView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patentes);

        Toolbar toolbar = findViewById(R.id.appbar);
        toolbar.setTitle(getString(R.string.title_patentes));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ListView patentesView = findViewById(R.id.patentes_list);
        // The list itself is the form view shown for layout 1.
        mFormView = patentesView;
        mProgressView = findViewById(R.id.progress_bar);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);
        mDatosVaciosView = findViewById(R.id.empty_layout);
        mPatenteView = findViewById(R.id.patente_edit_text);

        SharedPreference preference = new SharedPreference(this);
        usuario = preference.getUsuario();
        municipio = preference.getMunicipio();

        // hasta que responda el servidor (o al recrearse la pantalla) se muestran las últimas guardadas
        patentesAdapter = new PatentesAdapter();
        // The stored list is shown until the first server answer replaces it.
        patentesAdapter.addAll(preference.getPatentes());
        patentesView.setAdapter(patentesAdapter);

        FragmentManager fm = getSupportFragmentManager();
        // An existing fragment under the tag is reused instead of a second one being added.
        mTaskFragment = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
        if (mTaskFragment == null) {
            mTaskFragment = new SEMFragmentTask();
            fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Si no hay una operacion previa se buscan las patentes
        if (mTaskFragment.getmTask() == null)
            getPatentes();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
    }

    //NECESITA QUE SEA PUBLICA! Utilizada por el layout para reintentar.
    public void reintentar(View view) {
        // Nothing happens until some task has been started.
        if (mTaskFragment.getmTask() != null)
            realizarOperacion(mTaskFragment.getmTask());
    }

    @Override
    public void realizarOperacion(Task task) {
        // Repeats the given task with the plate kept by the last ejecutar, so a retried delete
        // removes the same plate.
        ejecutar(task, patente);
    }

    @Override
    public void onPreExecute() {
        showLayout();
    }

    @Override
    public void onProgressUpdate(int percent) {
        // nothing to do here
    }

    @Override
    public void onCancelled() {
        showLayout();
    }

    @Override
    public void onPostExecute(ResponseHttp response) {
        recibirRespuesta(response);
    }

    @Override
    public void setResponse(ResponseHttp response) {
        // la respuesta no se conserva: al volver se consultan de nuevo las patentes
    }

    /**
     * Una fila por patente, con su botón para eliminarla
     */
    private class PatentesAdapter extends ArrayAdapter<Patente> {

        private PatentesAdapter() {
            // Each row is inflated from patente_row, and ArrayAdapter writes the item's text into
            // patente_text.
            super(PatentesActivity.this, R.layout.patente_row, R.id.patente_text);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // el texto de la fila es Patente.toString(), la patente
            View rowView = super.getView(position, convertView, parent);
            // The item is captured on each call, so the listener deletes the plate at the position
            // the row was bound for.
            final Patente patente = getItem(position);
            // The listener is set again on every call because rows are recycled; a listener kept
            // from an earlier binding would delete the plate of the row's old position.
            rowView.findViewById(R.id.eliminar_patente_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    eliminarPatente(patente.getPatente());
                }
            });
            return rowView;
        }
    }
}
