/*
 * Lists the subscriptions offered for one of the user's plates and passes the chosen one, with a
 * start date, to the purchase screen. The plate spinner feeds getAbonos, which starts a list
 * request on the BuscarAbonoFragment. The fragment reports back through the TaskCallbacks methods,
 * and recibirRespuesta sorts the result by error code into one of four views, picked by the layout
 * field and drawn by showLayout. Whatever response is left in the response field is written as
 * JSON in onSaveInstanceState, read back in onRestoreInstanceState and replayed in onResume. The
 * connection and listing error branches clear that field first. A start date from the date picker
 * is required before comprarAbono opens ComprarAbonoActivity.
 */
package ar.edu.ixterio.semmobile.activity.comprarabono;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.AyudaActivity;
import ar.edu.ixterio.semmobile.activity.PatentesActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.BuscarAbonoFragment;
import ar.edu.ixterio.semmobile.fragment.datePicker.DatePickerFragment;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.Patente;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.model.abono.Abono;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.DateUtils;
import ar.edu.ixterio.semmobile.util.DialogUtils;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class BuscarAbonoActivity extends AppCompatActivity implements TaskCallbacks, DatePickerDialog.OnDateSetListener {

    private BuscarAbonoFragment mFormFragment;
    private View mFormView;
    private View mProgressView;
    private View mErrorConexionView;
    private View mDatosVaciosView;
    private TextView mFechaInicioView;

    /**
     * Selects the visible view for showLayout: 0 is progress, 1 is the list, 3 is the connection
     * error and 4 is empty; any other value hides all four. It starts at 1, so the list area shows
     * before any request begins.
     */
    private int layout = 1;
    /**
     * Last server response, kept for replay in onResume and for the saved state; the
     * connection-error and listing-error branches of recibirRespuesta set it to null.
     */
    private ResponseHttp response;

    private Usuario usuario;
    private Municipio municipio;
    /**
     * Plate sent as matricula. It is taken from the first stored plate in onCreate and replaced on
     * each spinner selection.
     */
    private String mPatente;
    private Spinner patenteSpinner;

    Dialog dialog;

    /**
     * Fills the spinner with the stored plates and makes each selection store that plate's text in
     * mPatente and fetch its subscriptions again.
     */
    private void configUIPatente(List<Patente> ltPatentes) {
        patenteSpinner = findViewById(R.id.patenteSpinner);
        ArrayAdapter<Patente> adapterPatente = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ltPatentes);
        adapterPatente.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        patenteSpinner.setAdapter(adapterPatente);
        patenteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                // The item is read back through the spinner's adapter, and its toString value is
                // what getAbonos sends as the plate.
                ArrayAdapter<Patente> adapterPatente = (ArrayAdapter<Patente>) patenteSpinner.getAdapter();
                Patente patente = adapterPatente.getItem(pos);
                mPatente = patente.toString();
                getAbonos();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void getAbonos() {
        // Returns while a request is still running, so repeated triggers such as a quick spinner
        // change or a retry tap do not start a second request.
        if (mFormFragment.isRunning()) return;
        if (mPatente != null && !mPatente.isEmpty()) {
            // Only sets the state; the progress view appears when onPreExecute runs showLayout.
            setLayout(0);
            HashMap<String, Object> mParams = new HashMap<>();
            mParams.put("usuario", usuario);
            mParams.put("urlSem", municipio.getUrlSem());
            mParams.put("matricula", mPatente);
            mFormFragment.start(Task.SUBSCRIPTION_LIST_TASK, mParams);
            Log.d("SUBSCRIPTION_LIST_TASK", "start -> " + Task.SUBSCRIPTION_LIST_TASK);
        } else {
            // With no plate there is nothing to query, so the user is sent to the plate screen to
            // add one.
            Toast.makeText(this, getString(R.string.configurar_patente), Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, PatentesActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Vuelve a buscar los abonos de la patente seleccionada
     */
    @Override
    public void realizarOperacion(Task tarea) {
        getAbonos();
    }

    /**
     * Presenta los datos recibidos del servidor
     *
     * @param resp respuesta del WS
     */
    private void recibirRespuesta(ResponseHttp resp) {
        // Empties the fragment's list first so items from a previous plate are not shown twice;
        // onResume relies on this when it replays a stored response.
        mFormFragment.clearList();
        setResponse(resp);
        int codigoError = resp.getErrorCode();
        switch (codigoError) {
            // errores de conexión
            case ErrorCode.ERROR_CONEXION:
            case ErrorCode.NO_HAY_INTERNET:
            case ErrorCode.ERROR_SERVIDOR:
                // Clearing the stored response keeps onResume and the saved state from replaying a
                // failure; the retry button uses the fragment's last task instead.
                setResponse(null);
                setLayout(3);
                showLayout();
                break;
            case ErrorCode.TOKEN_INCORRECTO:
                // Hands a rejected token and the server's message to SEMUtil.cerrarSesion; the
                // layout is left as it was.
                SEMUtil.cerrarSesion(this, resp.getMessageError());
                break;
            case ErrorCode.MATRICULA_INCORRECTA:
            case ErrorCode.GET_PATENTES_ERROR:
            case ErrorCode.LISTADO_ABONOS_ERROR:
            // The listed codes share the default branch, so any code without its own case shows
            // the list view and the server's message in a cancelable dialog.
            default:
                setResponse(null);
                setLayout(1);
                showLayout();
                showDialog(getString(R.string.informacion), resp.getMessageError(), Boolean.TRUE);
                break;
            // éxito
            case ErrorCode.LISTADO_ABONOS:
                // Only this case casts to ResponseWS, whose extra carries the subscriptions and
                // the plate they belong to.
                ResponseWS response = (ResponseWS) resp;
                List<Abono> listAbonos = response.getExtra().getAbonos();
                // An empty result shows the empty view (4) rather than an empty list.
                if (listAbonos.isEmpty()) {
                    setLayout(4);
                    showLayout();
                } else {
                    setLayout(1);
                    showLayout();
                    // Passes the plate returned by the server rather than mPatente, so the items
                    // keep the plate they were queried for.
                    mFormFragment.addAllLast(listAbonos, response.getExtra().getMatricula());
                }
                break;
        }
    }

    private void showDialog(String titulo, String mensaje, Boolean cancelable) {
        dialog = DialogUtils.crearDialogo(titulo, mensaje, this, Boolean.FALSE, cancelable);
        dialog.show();
    }

    /**
     * Hides all four views and then shows the one chosen by layout; because everything is hidden
     * first, a value outside 0, 1, 3 and 4 leaves the screen blank.
     */
    private void showLayout() {
        mProgressView.setVisibility(View.GONE);
        mFormView.setVisibility(View.GONE);

        mErrorConexionView.setVisibility(View.GONE);
        mDatosVaciosView.setVisibility(View.GONE);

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
            case 4:
                mDatosVaciosView.setVisibility(View.VISIBLE);

                break;
        }
    }

    public void masInformacion(View view) {
        startActivity(new Intent(this, AyudaActivity.class));
    }

    /**
     * Called with the plate and subscription picked in the list. It will not continue until a
     * start date is chosen. Otherwise it passes the plate, the subscription as Gson JSON and the
     * dd/MM/yyyy date text to ComprarAbonoActivity, which reads these three extras by the same
     * keys.
     */
    public void comprarAbono(String patente, Abono abono) {
        String fechaInicio = mFechaInicioView.getText().toString();
        if (TextUtils.isEmpty(fechaInicio)) {
            showDialog(getString(R.string.informacion), getString(R.string.ingresar_fecha_inicio), Boolean.TRUE);
        } else {
            Intent intent = new Intent().setClass(this, ComprarAbonoActivity.class);
            intent.putExtra("matricula", patente);
            intent.putExtra("abono", JsonUtils.gson().toJson(abono));
            intent.putExtra("fechaInicio", fechaInicio);
            startActivity(intent);

        }
    }

    @Override
    public void onPreExecute() {
        // Draws whatever state getAbonos set, normally the progress view.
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
        setContentView(R.layout.activity_buscar_abono);
        // The list fragment also runs the request task, so it must be found before getAbonos is
        // called at the end of onCreate.
        mFormFragment = (BuscarAbonoFragment) getSupportFragmentManager().findFragmentById(R.id.FrgListado);
        mFormView = findViewById(R.id.FrgListado);
        mProgressView = findViewById(R.id.progress_bar);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);
        mDatosVaciosView = findViewById(R.id.empty_layout);
        mFechaInicioView = findViewById(R.id.text_fecha_inicio);
        Toolbar toolbar = (Toolbar) findViewById(R.id.appbar);
        toolbar.setTitle(getString(R.string.item_comprar_abono));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        SharedPreference _preference = new SharedPreference(this);
        usuario = _preference.getUsuario();
        municipio = _preference.getMunicipio();
        // Defaults to the first stored plate; with none, mPatente stays null and getAbonos sends
        // the user to the plate screen.
        if (_preference.getPatentes() != null && !_preference.getPatentes().isEmpty()) {
            mPatente = _preference.getPatentes().get(0).getPatente();
        }
        configUIPatente(_preference.getPatentes());
        // Starts the first query right away instead of waiting for a spinner selection.
        getAbonos();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
    }

    /**
     * Left empty, so the system back button does nothing here; the toolbar's up arrow, which
     * finishes the screen, is the way out.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the layout field first, so the views match it even when no response is
        // stored.
        showLayout();
        if (getResponse() != null) {
            recibirRespuesta(getResponse());
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
		/*
		 *  This happens after onStart and before onResume
		 */
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Parsed as ResponseWS because the success branch of recibirRespuesta casts to that
            // type.
            String json = savedInstanceState.getString("response");
            if (json != null) {
                setResponse(JsonUtils.gson().fromJson(json, ResponseWS.class));
            }
        }
    }

    /**
     * Fires before onStop
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Guarda la última respuesta recibida
        if (getResponse() != null) {
            // Saved as Gson JSON under the same key that onRestoreInstanceState reads.
            savedInstanceState.putString("response", JsonUtils.gson().toJson(getResponse()));
        }
    }

    /**
     * Vuelve a realizar la operación
     */
    public void reintentar(View view) {
        // Used by the connection-error view. realizarOperacion ignores which task it gets and
        // always lists subscriptions for mPatente again. Nothing happens if the fragment has no
        // task yet.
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

    public ResponseHttp getResponse() {
        return response;
    }

    @Override
    public void setResponse(ResponseHttp response) {
        this.response = response;
    }

    public void elegirFechaInicio(View v) {
        DialogFragment dialogFragment = new DatePickerFragment();
        // Back presses and outside taps do not dismiss the picker.
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker and Calendar both count months from 0, so month is passed unchanged. For
        // example, day 7 of month 0 formats as 07/01 followed by the year.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        mFechaInicioView.setText(DateUtils.format(c.getTime(), "dd/MM/yyyy"));
    }
}
