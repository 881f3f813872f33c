/*
 * Searches the payable fines for one of the user's plates and shows them through the list
 * fragment, which also runs the request. onCreate reads the user, the municipality and the stored
 * plates, preselects the first plate and starts a search. Each plate picked in the spinner starts
 * another search. getInfracciones sets layout 0 and hands the parameters to the fragment. The
 * fragment's callbacks call showLayout before the request and recibirRespuesta after it. The
 * layout field picks the visible view: 0 progress, 1 list, 3 connection error, 4 no fines.
 */
package ar.edu.ixterio.semmobile.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.BuscarInfraccionesFragment;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Infraccion;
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
 * Búsqueda de infracciones: lista las infracciones pagables de una patente del usuario
 * (BuscarInfraccionesFragment, que también ofrece pagarlas)
 */
public class BuscarInfraccionesActivity extends AppCompatActivity implements TaskCallbacks {

    private BuscarInfraccionesFragment mFormFragment;
    private View mFormView;
    private View mProgressView;
    private View mErrorConexionView;
    private View mDatosVaciosView;

    /**
     * Starts at 1, so the list view is the selected one until a search sets 0 for progress.
     */
    private int layout = 1;
    private ResponseHttp response;

    private Usuario usuario;
    private Municipio municipio;
    private String mPatente;

    Dialog dialog;

    /**
     * Cada patente elegida en el spinner busca sus infracciones
     */
    private void configUIPatente(final List<Patente> ltPatentes) {
        Spinner patenteSpinner = findViewById(R.id.patenteSpinner);
        ArrayAdapter<Patente> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ltPatentes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        patenteSpinner.setAdapter(adapter);
        patenteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The chosen plate is stored before searching, so getInfracciones and any later
                // retry use it.
                mPatente = ltPatentes.get(pos).getPatente();
                getInfracciones();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getInfracciones() {
        // If a search is already running the call ends here, so a selection made while a request
        // is in flight starts no second task and is not queued.
        if (mFormFragment.isRunning()) return;
        // Without a plate, for example when no plates are stored and onCreate left mPatente null,
        // the user is told to set one up and is sent to PatentesActivity.
        if (mPatente != null && !mPatente.isEmpty()) {
            // Only sets the field; the progress view appears when the task calls onPreExecute,
            // which runs showLayout.
            setLayout(0);
            HashMap<String, Object> mParams = new HashMap<>();
            mParams.put("usuario", usuario);
            mParams.put("urlSem", municipio.getUrlSem());
            mParams.put("matricula", mPatente);
            mFormFragment.start(Task.PAYABLE_FINES_TASK, mParams);
        } else {
            Toast.makeText(this, getString(R.string.configurar_patente), Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, PatentesActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Vuelve a buscar las infracciones de la patente seleccionada
     */
    @Override
    public void realizarOperacion(Task tarea) {
        // The task argument is ignored: any retry repeats the search for the plate currently held
        // in mPatente.
        getInfracciones();
    }

    /**
     * Presenta los datos recibidos del servidor
     *
     * @param resp respuesta del WS
     */
    private void recibirRespuesta(ResponseHttp resp) {
        // The list is emptied before the code is read, so errors and empty results leave no fines
        // from an earlier plate on screen.
        mFormFragment.clearList();
        setResponse(resp);
        switch (resp.getErrorCode()) {
            // errores de conexión
            case ErrorCode.ERROR_CONEXION:
            case ErrorCode.NO_HAY_INTERNET:
            case ErrorCode.ERROR_SERVIDOR:
                // A connection failure keeps no response, and layout 3 shows the error view with
                // its retry button.
                setResponse(null);
                setLayout(3);
                break;
            case ErrorCode.TOKEN_INCORRECTO:
                SEMUtil.cerrarSesion(this, resp.getMessageError());
                // Returns instead of breaking, so showLayout is skipped once the session is being
                // closed.
                return;
            // éxito
            case ErrorCode.PAYABLE_FINE_OK:
                // The cast relies on this code arriving in a ResponseWS. An empty list picks
                // layout 4, and a non-empty one is appended to the cleared list with layout 1.
                List<Infraccion> infracciones = ((ResponseWS) resp).getExtra().getPayableFines();
                if (infracciones.isEmpty()) {
                    setLayout(4);
                } else {
                    setLayout(1);
                    mFormFragment.addAllLast(infracciones);
                }
                break;
            default:
                setLayout(1);
                // Any other code keeps the list view and shows the server message in a dialog.
                dialog = DialogUtils.crearDialogo(getString(R.string.informacion), resp.getMessageError(), this, Boolean.FALSE, Boolean.TRUE);
                dialog.show();
                break;
        }
        showLayout();
    }

    private void showLayout() {
        // Each view is visible only when layout equals its number, so one of the four shows for 0,
        // 1, 3 or 4 and none shows for any other value.
        mProgressView.setVisibility(getLayout() == 0 ? View.VISIBLE : View.GONE);
        mFormView.setVisibility(getLayout() == 1 ? View.VISIBLE : View.GONE);
        mErrorConexionView.setVisibility(getLayout() == 3 ? View.VISIBLE : View.GONE);
        mDatosVaciosView.setVisibility(getLayout() == 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPreExecute() {
        showLayout();
    }

    @Override
    public void onPostExecute(ResponseHttp response) {
        recibirRespuesta(response);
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
        setContentView(R.layout.activity_buscar_infracciones);
        // The fragment comes from the layout and is found by id rather than added here; it also
        // serves as the task runner.
        mFormFragment = (BuscarInfraccionesFragment) getSupportFragmentManager().findFragmentById(R.id.FrgListado);
        mFormView = findViewById(R.id.FrgListado);
        mProgressView = findViewById(R.id.progress_bar);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);
        mDatosVaciosView = findViewById(R.id.empty_layout);
        Toolbar toolbar = findViewById(R.id.appbar);
        toolbar.setTitle(getString(R.string.item_buscar_infracciones));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        SharedPreference _preference = new SharedPreference(this);
        usuario = _preference.getUsuario();
        municipio = _preference.getMunicipio();
        List<Patente> patentes = _preference.getPatentes();
        // With plates stored, the first one is chosen to match the spinner's initial position 0.
        if (!patentes.isEmpty()) {
            mPatente = patentes.get(0).getPatente();
        }
        configUIPatente(patentes);
        // Searches at once for the first plate, or redirects to PatentesActivity when none are
        // stored.
        getInfracciones();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
    }

    /**
     * Vuelve a realizar la operación
     */
    public void reintentar(View view) {
        // Nothing happens until some task has been started.
        if (mFormFragment.getmTask() != null) {
            realizarOperacion(mFormFragment.getmTask());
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
}
