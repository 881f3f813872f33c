/*
 * Lists the user's active subscriptions in a RecyclerView. onCreate sets up the toolbar, views and
 * adapter, reads the user and municipality from shared preferences and attaches a task fragment
 * found or added by tag. onResume replays a stored response if one exists, otherwise starts
 * SUBSCRIPTION_ACTIVE_TASK with the user, the municipality's SEM URL and a null matricula. The
 * task callbacks send the result to recibirRespuesta, which sets the layout code (0 progress, 1
 * list, 3 connection error, 4 empty) and calls showLayout, filling the adapter when subscriptions
 * arrive.
 */
package ar.edu.ixterio.semmobile.activity.comprarabono;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.model.abono.Abono;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MisAbonosActivity extends AppCompatActivity implements TaskCallbacks {

    private final static String TAG_TASK_FRAGMENT = "mis_abonos_task_fragment";
    /**
     * Screen state code read by showLayout; 2 and other unlisted values hide every view.
     */
    private int layout = 1;
    /**
     * Last task result kept between callbacks; onResume replays it instead of requesting again,
     * and the error branches set it to null so the next resume fetches anew.
     */
    private ResponseHttp response;
    private AbonosAdapter abonosAdapter;
    private Usuario usuario;
    private Municipio municipio;
    private SEMFragmentTask mTaskFragment;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mAbonosView;
    private View mProgressView;
    private View mFormView;
    private View mErrorConexionView;
    private View mDatosVaciosView;

    private void configModel() {
        SharedPreference preference = new SharedPreference(this);
        usuario = preference.getUsuario();
        municipio = preference.getMunicipio();
    }

    /**
     * Looks the task fragment up by tag first so a recreated activity reuses the existing one
     * instead of adding a duplicate.
     */
    private void configTaskFragment() {
        FragmentManager fm = getSupportFragmentManager();
        mTaskFragment = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
        if (mTaskFragment == null) {
            mTaskFragment = new SEMFragmentTask();
            fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
        }
    }

    private void configToolbar() {
        Toolbar toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The list uses a vertical, non-reversed linear layout; the adapter starts empty and is filled
     * by procesarAbonos.
     */
    private void configViews() {
        mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mAbonosView = findViewById(R.id.abonos_view);
        mAbonosView.setLayoutManager(mLinearLayoutManager);
        abonosAdapter = new AbonosAdapter();
        mAbonosView.setAdapter(abonosAdapter);
        mProgressView = findViewById(R.id.progress_bar);
        mFormView = findViewById(R.id.form);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);
        mDatosVaciosView = findViewById(R.id.empty_layout);
    }

    /**
     * Sets the progress code without redrawing; the progress bar appears when showLayout next
     * runs, such as from onPreExecute. The task receives a params map with keys usuario, urlSem
     * and matricula; every caller in this class passes null for matricula.
     */
    private void getAbonos(String matricula) {
        layout = 0;
        Task task = Task.SUBSCRIPTION_ACTIVE_TASK;
        HashMap<String, Object> params = new HashMap<>();
        params.put("usuario", usuario);
        params.put("urlSem", municipio.getUrlSem());
        params.put("matricula", matricula);
        mTaskFragment.start(task, params);
        Log.d("MisAbonosActivity", "start -> " + task);
    }

    /**
     * A null or empty list shows the empty view (code 4); otherwise the list view (code 1) is
     * shown and the adapter contents replaced. Example: a response with two subscriptions makes
     * getItemCount return 2.
     */
    private void procesarAbonos(List<Abono> abonos) {
        if (abonos == null || abonos.isEmpty()) {
            layout = 4;
            showLayout();
        } else {
            layout = 1;
            showLayout();
            abonosAdapter.addAll(abonos);
        }
    }

    /**
     * The response is stored first; connection, no-internet and server errors clear it and show
     * the connection error view, an invalid token ends the session, and LISTADO_ABONOS carries the
     * list. For the list and default branches the response stays stored, so the next onResume runs
     * this method again with it, repeating the list fill or the toast.
     */
    private void recibirRespuesta(ResponseHttp responseHttp) {
        setResponse(responseHttp);
        switch (responseHttp.getErrorCode()) {
            case ErrorCode.ERROR_CONEXION:
            case ErrorCode.NO_HAY_INTERNET:
            case ErrorCode.ERROR_SERVIDOR:
                setResponse(null);
                layout = 3;
                showLayout();
                break;
            case ErrorCode.TOKEN_INCORRECTO:
                SEMUtil.cerrarSesion(this, responseHttp.getMessageError());
                break;
            case ErrorCode.LISTADO_ABONOS:
                // Only the LISTADO_ABONOS code is cast to ResponseWS to reach the extra holding
                // the subscriptions.
                ResponseWS ws = (ResponseWS) responseHttp;
                procesarAbonos(ws.getExtra().getAbonos());
                break;
            default:
                layout = 1;
                showLayout();
                Toast.makeText(this, responseHttp.getMessageError(), Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Hides all four views first so at most one is visible for the current code.
     */
    private void showLayout() {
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
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mis_abonos);
        configToolbar();
        configViews();
        configModel();
        configTaskFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A kept response is re-rendered without a new request; with none, including on first
        // start, the subscriptions are requested.
        if (response != null) {
            recibirRespuesta(response);
        } else {
            getAbonos(null);
        }
    }

    /**
     * Retries only when the task fragment reports a task; realizarOperacion then ignores which
     * task it was and repeats the subscriptions request.
     */
    public void reintentar(View v) {
        if (mTaskFragment.getmTask() != null) {
            realizarOperacion(mTaskFragment.getmTask());
        }
    }

    @Override
    public void onPreExecute() {
        // After getAbonos the code is 0, so this shows the progress bar as the task starts.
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
        response = responseHttp;
    }

    @Override
    public void realizarOperacion(Task task) {
        getAbonos(null);
    }

    private class AbonosAdapter extends RecyclerView.Adapter<AbonosAdapter.ViewHolder> {

        private Context context;
        private List<Abono> abonos;

        public AbonosAdapter() {
            abonos = new ArrayList<>();
        }

        /**
         * Clears before adding, so replaying the same response on resume does not duplicate rows;
         * notifyDataSetChanged redraws the whole list.
         */
        private void addAll(List<Abono> abonos) {
            this.abonos.clear();
            this.abonos.addAll(abonos);
            notifyDataSetChanged();
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows.
            return abonos != null ? abonos.size() : 0;
        }

        /**
         * Holds the row's views, looked up once when the row is inflated so binding does not
         * search the layout again.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            private TextView matriculaView;
            private TextView nombreView;
            private TextView tipoAbonoView;
            private View rowTipoFrentista;
            private TextView tipoFrentistaView;
            private TextView fechaInicioView;
            private TextView fechaFinView;
            private TextView zonaView;
            private TextView montoView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                matriculaView = itemView.findViewById(R.id.patente_abono);
                nombreView = itemView.findViewById(R.id.nombre_abono);
                tipoAbonoView = itemView.findViewById(R.id.tipo_abono);
                rowTipoFrentista = itemView.findViewById(R.id.row_tipo_frentista);
                fechaInicioView = itemView.findViewById(R.id.inicio_abono);
                fechaFinView = itemView.findViewById(R.id.fin_abono);
                montoView = itemView.findViewById(R.id.monto_abono);
                zonaView = itemView.findViewById(R.id.zona_abono);
                tipoFrentistaView = itemView.findViewById(R.id.tipo_frentista_abono);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
            View abonoRowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_abono_row, parent, false);
            return new ViewHolder(abonoRowView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Abono abono = abonos.get(position);
            holder.matriculaView.setText(abono.getMatricula());
            holder.nombreView.setText(abono.getNombre());
            holder.tipoAbonoView.setText(abono.getTipoAbono());
            // The frentista row is visible only when esAbonoFrentista is true; its text is still
            // set for every row.
            holder.rowTipoFrentista.setVisibility(abono.esAbonoFrentista() ? View.VISIBLE : View.GONE);
            holder.tipoFrentistaView.setText(abono.getTipoFrentista());
            // Dates and amount get fixed labels via String.format with %s, which uses the value's
            // string form; an amount printing as 1500 shows as "Monto:$ 1500".
            holder.fechaInicioView.setText(String.format("Inicio: %s", abono.getFechaInicio()));
            holder.fechaFinView.setText(String.format("Fin: %s", abono.getFechaFin()));
            // The zone line shows the name of the subscription's zone object.
            holder.zonaView.setText(String.format("Zona: %s", abono.getZona().getNombre()));
            holder.montoView.setText(String.format("Monto:$ %s", abono.getMonto()));
        }
    }
}
