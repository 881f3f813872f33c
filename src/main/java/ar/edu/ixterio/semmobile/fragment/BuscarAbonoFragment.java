/*
 * Shows a retained list of Abono rows, each a card that, when tapped, passes that abono and the
 * last stored matricula to the hosting BuscarAbonoActivity's comprarAbono. Callers fill the list
 * with clearList and addAllLast, and addAllLast also records the matricula that later taps use.
 * start runs a SEMAsyncTask only when the mRunning flag is false, and cancel stops it and clears
 * the flag; the task gets this fragment as a FragmentTask, whose only method is setRunning.
 * Because the instance is retained across configuration changes, onAttach rebinds mCallbacks to
 * the new activity and points any running task at it.
 */
package ar.edu.ixterio.semmobile.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.ListFragment;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.comprarabono.BuscarAbonoActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.abono.Abono;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A list fragment representing a list of Abonos.
 * <p/>
 * Activities containing this fragment MUST implement the {@link TaskCallbacks} interface.
 */
public class BuscarAbonoFragment extends ListFragment implements FragmentTask {

    /**
     * True from a successful start() until cancel() or setRunning(false); while true, start() does
     * nothing.
     */
    private boolean mRunning;
    /**
     * Kept so onAttach can point a running task at a new activity and cancel() can stop it; null
     * before the first start and after cancel.
     */
    private SEMAsyncTask semAsyncTask;
    private TaskCallbacks mCallbacks;
    private Task mTask;
    /**
     * Null until addAllLast or setMatricula runs, so a tap before then passes null to
     * comprarAbono.
     */
    private String matricula;
    private Municipio municipio;

    /**
     * The Adapter which will be used to populate the ListView with Views.
     */
    private class AbonoAdapter extends ArrayAdapter<Abono> {

        private Context context;
        private List<Abono> abonos;

        private AbonoAdapter(Context context, List<Abono> abonos) {
            // The same list goes to ArrayAdapter, so getItem and getCount read the list that
            // addAllLast and clearList change. The layout id is only the default for a getView
            // that this class overrides.
            super(context, R.layout.fragment_buscar_abono, abonos);
            this.setContext(context);
            this.setAbonos(abonos);
        }

        /**
         * Returns the context stored here, which is the application context from onCreate. getView
         * inflates with the parent's context instead.
         */
        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public List<Abono> getAbonos() {
            return abonos;
        }

        public void setAbonos(List<Abono> abonos) {
            this.abonos = abonos;
        }

        /**
         * Adds after the existing rows, so earlier results stay; notifyDataSetChanged makes the
         * ListView redraw.
         */
        private void addAllLast(List<Abono> abonos){
            this.abonos.addAll(abonos);
            notifyDataSetChanged();
        }

        private void clearList(){
            this.abonos.clear();
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final Abono abono = getItem(position);

            ViewHolder viewHolder;
            View rowView = convertView;

            // Inflates only when there is no recycled row. The ViewHolder stored in the tag lets
            // recycled rows reuse their child lookups.
            if (rowView == null) {

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                rowView = inflater.inflate(R.layout.fragment_buscar_abono, null);

                viewHolder = new ViewHolder(rowView);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rowView.getTag();
            }

            viewHolder.getNombre().setText(abono.getNombre());
            viewHolder.getZona().setText(abono.getZona().getNombre());
            viewHolder.getTipo().setText(abono.getTipoAbono());
            // Joins the currency string and the total with one space, so a symbol S and a total of
            // 150 give "S 150".
            String montoPesos = String.format("%s %s", getString(R.string.cash_symbol), abono.getMontoTotal());
            viewHolder.getMonto().setText(montoPesos);

            // The listener is set again on every bind so a recycled card buys its current abono.
            // getMatricula runs at tap time, so the latest matricula is used.
            viewHolder.getCard().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            comprarAbono(getMatricula(), abono);
                        }
                    }
            );

            TextView tipoFrentista = viewHolder.getTipoFrentista();
            // Visibility is set in both branches because a recycled row may still carry the
            // previous abono's state.
            if (!abono.esAbonoFrentista()) {
                tipoFrentista.setVisibility(View.GONE);
            }else {
                tipoFrentista.setVisibility(View.VISIBLE);
            }
            tipoFrentista.setText(abono.getTipoFrentista());

            return rowView;
        }

        /**
         * Each getter looks up its child view on the first call and returns the cached view after
         * that.
         */
        private class ViewHolder {

            private View mRow;
            private TextView nombre = null;
            private TextView zona = null;
            private TextView tipo = null;
            private TextView monto = null;
            private CardView pagar = null;
            private TextView tipoFrentista = null;

            private ViewHolder(View row) {
                this.mRow = row;
            }

            public CardView getCard() {
                if (pagar == null) pagar = mRow.findViewById(R.id.card_pagar);
                return pagar;
            }

            public TextView getMonto() {
                if (monto == null) monto = mRow.findViewById(R.id.valueMonto);
                return monto;
            }

            public TextView getNombre() {
                if (nombre == null) nombre = mRow.findViewById(R.id.valueNombre);
                return nombre;
            }

            public TextView getTipo() {
                if (tipo == null) tipo = mRow.findViewById(R.id.valueTipo);
                return tipo;
            }

            public TextView getTipoFrentista() {
                if (tipoFrentista == null) tipoFrentista = mRow.findViewById(R.id.value_tipo_frentista);
                return tipoFrentista;
            }

            public TextView getZona() {
                if (zona == null) zona = mRow.findViewById(R.id.valueZona);
                return zona;
            }
        }
    }

    private void comprarAbono(String matricula, Abono abono) {
        // The host must be a BuscarAbonoActivity, or the cast in buscarAbonoActivity throws
        // ClassCastException.
        buscarAbonoActivity().comprarAbono(matricula, abono);
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon screen orientation
     * changes).
     */
    public BuscarAbonoFragment() {
    }

    private BuscarAbonoActivity buscarAbonoActivity() {
        return (BuscarAbonoActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps this instance, with its adapter, task and fields, across configuration
        // changes, so onCreate runs once and not on each rotation.
        setRetainInstance(true);

        SharedPreference sharedPreference = new SharedPreference(getActivity());
        municipio = sharedPreference.getMunicipio();

        // Starts with an empty mutable list that later calls fill.
        setListAdapter(new AbonoAdapter(getActivity().getApplicationContext(), new ArrayList<Abono>()));
    }

    /**
     * Hold a reference to the parent Activity so we can report the
     * task's current progress and results. The Android framework 
     * will pass us a reference to the newly created Activity after 
     * each configuration change.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On API 23 and above this branch is skipped, and the Context overload does the check
        // instead.
        if (Build.VERSION.SDK_INT < 23) {
            if(activity instanceof TaskCallbacks) {
                mCallbacks = (TaskCallbacks) activity;
            } else {
                throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
            }
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof TaskCallbacks) {
            mCallbacks = (TaskCallbacks) activity;
            // A task that survived a configuration change would otherwise still report to the
            // destroyed activity.
            if (semAsyncTask != null) {
                // la tarea en curso informa a la actividad nueva
                semAsyncTask.setmCallbacks(mCallbacks);
            }
        } else {
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The task is built with the mCallbacks current at this moment; onAttach updates it later if
     * the activity changes. The flag is set only after executeTask returns.
     */
    public void start(Task task, HashMap<String, Object> params) {
        if (!isRunning()) {
            this.mTask = task;
            this.semAsyncTask = new SEMAsyncTask(mCallbacks, this);
            semAsyncTask.executeTask(task, params);
            setRunning(true);
        }
    }

    /**
     * Dropping the reference after cancelling means a later onAttach no longer rebinds the old
     * task and start() creates a new one.
     */
    public void cancel() {
        if (this.isRunning()) {
            this.semAsyncTask.cancel(true);
            this.semAsyncTask = null;
            setRunning(false);
        }
    }

    public void clearList() {
        ((AbonoAdapter) getListAdapter()).clearList();
    }

    /**
     * Overwrites the stored matricula even when the list already holds rows from an earlier
     * search.
     */
    public void addAllLast(List<Abono> abonos, String matricula) {
        ((AbonoAdapter) getListAdapter()).addAllLast(abonos);
        this.setMatricula(matricula);
    }

    public boolean isRunning() { return this.mRunning; }

    @Override
    public void setRunning(Boolean running) { this.mRunning = running; }

    public Task getmTask() {
        return mTask;
    }

    public void setmTask(Task mTask) {
        this.mTask = mTask;
    }

    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public Municipio getMunicipio() {
        return municipio;
    }

    public void setMunicipio(Municipio municipio) {
        this.municipio = municipio;
    }


}
