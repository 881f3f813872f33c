/*
 * Shows the municipality's rates grouped by zone. onResume either replays a response already held
 * or, when no task has run yet, requests the rates through the task fragment. The task callbacks
 * then call showLayout before the request and recibirRespuesta after it. A successful answer is
 * rebuilt into a bold title for each zone, followed by one DetalleView row per rate with its
 * amount in the municipality's currency. The layout field picks the progress, rates, error or
 * empty view.
 */
package ar.edu.ixterio.semmobile.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Tarifa;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.SEMUtil;
import ar.edu.ixterio.semmobile.views.DetalleView;

import java.util.HashMap;
import java.util.List;

/**
 * Tarifas por zona
 */
public class TarifasActivity extends AppCompatActivity implements TaskCallbacks {

    private static final String TAG_TASK_FRAGMENT = "tarifas_fragment";

    private Municipio municipio;
    private LinearLayout mTarifasLayout;
    private View mFormView;
    private View mProgressView;
    private View mErrorConexionView;
    private View mDatosVaciosView;

    //Variable que indica que GUI esta corriendo (0: progreso, 1: tarifas, 3: error de conexion, 4: sin datos)
    private int layout = 0;

    private ResponseHttp response;
    private SEMFragmentTask mTaskFragment;

    private void getTarifas() {
        // Sets the field directly; onPreExecute then shows the progress view.
        layout = 0;
        HashMap<String, Object> params = new HashMap<>();
        params.put("urlSem", municipio.getUrlSem());
        mTaskFragment.start(Task.GET_TARIFAS, params);
    }

    /**
     * Muestra las tarifas agrupadas por zona (el servidor las lista zona por zona)
     */
    private void procesarTarifas(List<Tarifa> tarifas) {
        if (tarifas == null || tarifas.isEmpty()) {
            layout = 4;
            showLayout();
            return;
        }
        // Previous rows are removed, so replaying a response in onResume does not duplicate them.
        mTarifasLayout.removeAllViews();
        // Starts as null, so the first rate always gets a title. A new title is added whenever a
        // rate's zone differs from the previous rate's, so zones A, A, B, A produce the titles A,
        // B and A.
        String zona = null;
        for (Tarifa tarifa : tarifas) {
            if (!tarifa.getZona().equals(zona)) {
                zona = tarifa.getZona();
                TextView titulo = new TextView(this);
                titulo.setText(zona);
                titulo.setTypeface(null, Typeface.BOLD);
                // Padding values are in pixels: 24 above and 8 below each title.
                titulo.setPadding(0, 24, 0, 8);
                mTarifasLayout.addView(titulo);
            }
            mTarifasLayout.addView(new DetalleView(this, tarifa.getDescripcion(),
                    SEMUtil.doubleToString(tarifa.getMonto(), municipio.getSimboloMoneda())));
        }
        layout = 1;
        showLayout();
    }

    private void recibirRespuesta(ResponseHttp result) {
        setResponse(result);
        switch (result.getErrorCode()) {
            case ErrorCode.ERROR_CONEXION:
            case ErrorCode.NO_HAY_INTERNET:
            case ErrorCode.ERROR_SERVIDOR:
                // A connection failure keeps no response, so the next onResume has nothing to
                // replay and requests again only when no task has been started.
                setResponse(null);
                layout = 3;
                showLayout();
                break;
            case ErrorCode.GET_TARIFAS:
                // The cast relies on this code arriving in a ResponseWS; a null or empty list ends
                // in the empty view.
                procesarTarifas(((ResponseWS) result).getExtra().getTarifas());
                break;
            default:
                // Any other code shows the empty view and the server message as a toast.
                layout = 4;
                showLayout();
                Toast.makeText(this, result.getMessageError(), Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void showLayout() {
        // All views are hidden first, so only the one matching layout shows.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarifas);

        Toolbar toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);

        municipio = new SharedPreference(this).getMunicipio();

        mTarifasLayout = findViewById(R.id.tarifas_layout);
        mFormView = findViewById(R.id.form);
        mProgressView = findViewById(R.id.progress_bar);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);
        mDatosVaciosView = findViewById(R.id.empty_layout);

        FragmentManager fm = getSupportFragmentManager();
        mTaskFragment = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
        if (mTaskFragment == null) {
            mTaskFragment = new SEMFragmentTask();
            fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A held response is processed again, which rebuilds the rate rows from it.
        if (response != null) {
            recibirRespuesta(response);
        } else if (mTaskFragment.getmTask() == null) {
            getTarifas();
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
        // The task argument is ignored; any retry requests the rates again.
        getTarifas();
    }

    public void reintentar(View view) {
        // Nothing happens until some task has been started.
        if (mTaskFragment.getmTask() != null) {
            realizarOperacion(mTaskFragment.getmTask());
        }
    }

    @Override
    public void setResponse(ResponseHttp response) {
        this.response = response;
    }
}
