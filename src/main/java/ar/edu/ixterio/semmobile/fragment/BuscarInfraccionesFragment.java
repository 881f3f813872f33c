/*
 * Shows a retained list of Infraccion rows with plate, date, acta, first expiration date and
 * amount, plus a pay button whose visibility depends on the stored Municipio's pago voluntario
 * flags. When payment is allowed and the row is payable, a tap opens MediosDePagoActivity to pick
 * a method when the municipio lists several methods and no preference is saved; otherwise
 * pagarInfraccion opens the payment activity for the chosen method key. Each payment path starts
 * the next activity and finishes the host. Task start, cancel, the running flag and the attach
 * checks work as in the other list fragment, and every payment amount comes from the first entry
 * of the infraction's expirations.
 */
package ar.edu.ixterio.semmobile.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.ListFragment;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.mediosdepago.MediosDePagoActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionDecidirActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionEcopagoActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionEpagoActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionMacroClickActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionMercadoPagoActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionPIMActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionPagoUnoActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionTodoPagoActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.Infraccion;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A list fragment representing a list of Infracciones.
 * <p/>
 * Activities containing this fragment MUST implement the {@link TaskCallbacks} interface.
 */
public class BuscarInfraccionesFragment extends ListFragment implements FragmentTask  {

    /**
     * The Adapter which will be used to populate the ListView with Views.
     */
    private class InfraccionesAdapter extends ArrayAdapter<Infraccion> {

        /**
         * Holds the activity passed in onCreate; getView casts it to Activity to get an inflater.
         */
        private Context context;
        private List<Infraccion> infracciones;

        private InfraccionesAdapter(Context context, List<Infraccion> objects) {
            // The same list goes to ArrayAdapter, so the adapter's items and the list changed by
            // addAllLast and clearList stay the same object.
            super(context, R.layout.fragment_buscar_infracciones, objects);
            this.setContext(context);
            this.setInfracciones(objects);
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public List<Infraccion> getInfracciones() {
            return infracciones;
        }

        public void setInfracciones(List<Infraccion> infracciones) {
            this.infracciones = infracciones;
        }

        private void addAllLast(List<Infraccion> infracciones){
            this.infracciones.addAll(infracciones);
            notifyDataSetChanged();
        }

        private void clearList(){
            this.infracciones.clear();
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final Infraccion infraccion = getItem(position);

            ViewHolder viewHolder;
            View rowView = convertView;

            if (rowView == null) {
                // The cast works because onCreate builds this adapter with getActivity(); any
                // context that is not an Activity would throw ClassCastException here.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                rowView = inflater.inflate(R.layout.fragment_buscar_infracciones, null);

                viewHolder = new ViewHolder(rowView);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rowView.getTag();
            }

            viewHolder.getPatente().setText(infraccion.getLicensePlateNumber());
            viewHolder.getFecha().setText(infraccion.getCheckDate());
            viewHolder.getActa().setText(infraccion.getActa());
            // Uses the first expiration's date, or an empty string when the list is empty.
            viewHolder.getFechaVencimiento().setText(infraccion.getExpirations().size() > 0 ? infraccion.getExpirations().get(0).getExpirationDate() : "");
            // Puts the currency symbol directly before the first expiration's computed value with
            // no space, so symbol S and value "120.50" give "S120.50"; with no expirations the
            // text is empty.
            String montoPesos = infraccion.getExpirations().size() > 0 ?
                    getMunicipio().getSimboloMoneda() + infraccion.getExpirations().get(0).getComputedValue() : "";
            viewHolder.getMonto().setText(montoPesos);

            FloatingActionButton pagar = viewHolder.getBoton();

            // Three cases: payment enabled in consulta mode hides every button; enabled without
            // consulta shows it only for rows whose getPagar is true; when payment is disabled
            // neither branch runs, and the button keeps its layout or recycled state.
            if(getMunicipio().getPagoVoluntarioHabilitado() && getMunicipio().getPagoVoluntarioConsulta()){
                pagar.hide();
            }else if(getMunicipio().getPagoVoluntarioHabilitado() && !getMunicipio().getPagoVoluntarioConsulta()){

                // getPagar is unboxed here, so a null value would throw NullPointerException.
                if(!infraccion.getPagar()){
                    pagar.hide();
                }else{
                    pagar.show();

                    // The listener is set again on each bind so a recycled button pays the row now
                    // shown.
                    pagar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // getMetodoPago is a comma-separated list. For example, "a,b" splits
                            // into two entries and leads to the saved preference, while "a" splits
                            // into one and goes straight to pagarInfraccion with the whole string.
                            if(getMunicipio().getMetodoPago().split(",").length > 1) {

                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                                String tipoPago = sharedPreferences.getString("tipo_pago","todos");

                                if(tipoPago.equals("todos")){
                                    Intent intentMediosPago = new Intent(getActivity(), MediosDePagoActivity.class);
                                    // Marks the chooser as starting a payment rather than loading
                                    // credit, and passes the acta, amount and fineId it needs.
                                    intentMediosPago.putExtra("cargaCredito", Boolean.FALSE);
                                    intentMediosPago.putExtra("iniciarPago", Boolean.TRUE);
                                    intentMediosPago.putExtra("acta", infraccion.getActa());
                                    // Reads the first expiration, so a payable row must have at
                                    // least one expiration or get(0) throws
                                    // IndexOutOfBoundsException.
                                    intentMediosPago.putExtra("monto", infraccion.getExpirations().get(0).getComputedValue());
                                    intentMediosPago.putExtra("fineId", infraccion.getFineId());
                                    startActivity(intentMediosPago);
                                    // Applies a fade to the switch and finishes the list, so it is
                                    // not left on the back stack.
                                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    getActivity().finish();
                                }else {
                                    pagarInfraccion(tipoPago, infraccion.getActa(), infraccion.getExpirations().get(0).getComputedValue(),
                                            infraccion.getExpirations().get(0).getComputedValueToCharge(), infraccion.getFineId());
                                }
                            }else {
                                pagarInfraccion(getMunicipio().getMetodoPago(), infraccion.getActa(), infraccion.getExpirations().get(0).getComputedValue(),
                                        infraccion.getExpirations().get(0).getComputedValueToCharge(), infraccion.getFineId());
                            }
                        }
                    });
                }
            }

            // Looked up with findViewById on every bind rather than cached in the ViewHolder.
            RelativeLayout relativeLayout = rowView.findViewById(R.id.comercio);

            // Alternates backgrounds: odd positions get colorButtonOption and even positions get
            // white. Both branches set a color because rows are recycled.
            if (position % 2 == 1) {
                relativeLayout.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorButtonOption));
            } else {
                relativeLayout.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
            }

            return rowView;
        }

        /**
         * Each getter looks up its child on the first call and keeps it for the later binds of the
         * same row.
         */
        private class ViewHolder {

            private View mRow;
            private TextView patente = null;
            private TextView fecha = null;
            private TextView acta = null;
            private TextView fechaVencimiento = null;
            private TextView monto = null;
            private FloatingActionButton pagar = null;

            private ViewHolder(View row) {
                this.mRow = row;
            }

            public TextView getActa() {
                if (acta == null) acta = mRow.findViewById(R.id.valueActa);
                return acta;
            }

            public FloatingActionButton getBoton() {
                if (pagar == null){
                    pagar = mRow.findViewById(R.id.buttonPagar);
                    // The scale type is applied only once, when the button is first looked up for
                    // this row.
                    pagar.setScaleType(ImageView.ScaleType.CENTER);
                }
                return pagar;
            }

            public TextView getFecha() {
                if (fecha == null) fecha = mRow.findViewById(R.id.valueFechaInfraccion);
                return fecha;
            }

            public TextView getFechaVencimiento() {
                if (fechaVencimiento == null) fechaVencimiento = mRow.findViewById(R.id.valueFechaVencimiento);
                return fechaVencimiento;
            }

            public TextView getMonto() {
                if (monto == null) monto = mRow.findViewById(R.id.valueMonto);
                return monto;
            }

            public TextView getPatente() {
                if (patente == null) patente = mRow.findViewById(R.id.valuePatente);
                return patente;
            }
        }
    }

    /**
     * True from a successful start() until cancel() or setRunning(false), and it blocks any second
     * start in between.
     */
    private boolean mRunning;
    /**
     * The task now running, or null before the first start and after cancel.
     */
    private SEMAsyncTask semAsyncTask;
    private TaskCallbacks mCallbacks;
    private Task mTask;
    /**
     * Loaded once in onCreate and read on every bind and click for currency, payment flags and
     * payment methods.
     */
    private Municipio municipio;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon screen orientation
     * changes).
     */
    public BuscarInfraccionesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps the adapter, task and fields across configuration changes, so onCreate
        // runs only once.
        setRetainInstance(true);

        SharedPreference sharedPreference = new SharedPreference(getActivity());
        municipio = sharedPreference.getMunicipio();

        // Uses the activity context, not the application context, because getView casts it to
        // Activity.
        setListAdapter(new InfraccionesAdapter(getActivity(), new ArrayList<Infraccion>()));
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
        // On API 23 and above the Context overload does the check, so this branch is skipped
        // there.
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
        // Replaces mCallbacks, so the next start() hands the new activity to the task it creates.
        if (activity instanceof TaskCallbacks) {
            mCallbacks = (TaskCallbacks) activity;
        } else {
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Ignored while a task is running. Otherwise it builds a SEMAsyncTask with the current
     * callbacks and this fragment, runs it, and only then sets the flag.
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
     * Does nothing unless running. Clearing the reference and the flag lets the next start()
     * create a new task.
     */
    public void cancel() {
        if (this.isRunning()) {
            this.semAsyncTask.cancel(true);
            this.semAsyncTask = null;
            setRunning(false);
        }
    }

    public void clearList() {
        ((InfraccionesAdapter) getListAdapter()).clearList();
    }

    /**
     * Appends to the rows already shown; callers call clearList first to replace the results.
     */
    public void addAllLast(List<Infraccion> infracciones) {
        ((InfraccionesAdapter) getListAdapter()).addAllLast(infracciones);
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

    public Municipio getMunicipio() {
        return municipio;
    }

    public void setMunicipio(Municipio municipio) {
        this.municipio = municipio;
    }

    /**
     * Picks the payment activity from the method key, with "ecopago" and "ecash" sharing one
     * activity. It then passes the acta, the amount formatted by SEMUtil.stringMonto, a numeric
     * amount to charge and the fineId, and finishes the host.
     */
    private void pagarInfraccion(String metodoPago, String acta, String monto, Long montoPagar, Long fineId) {
        Intent intent = null;

        switch (metodoPago) {
            case "pagouno":
                intent = new Intent().setClass(getActivity(), PagoInfraccionPagoUnoActivity.class);
                break;
            case "mercadopago":
                intent = new Intent().setClass(getActivity(), PagoInfraccionMercadoPagoActivity.class);
                break;
            case "decidir":
                intent = new Intent().setClass(getActivity(), PagoInfraccionDecidirActivity.class);
                break;
            case "ecopago":
            case "ecash":
                intent = new Intent().setClass(getActivity(), PagoInfraccionEcopagoActivity.class);
                break;
            case "todopago":
                intent = new Intent().setClass(getActivity(), PagoInfraccionTodoPagoActivity.class);
                break;
            case "pim":
                intent = new Intent().setClass(getActivity(), PagoInfraccionPIMActivity.class);
                break;
            case "epagos":
                intent = new Intent().setClass(getActivity(), PagoInfraccionEpagoActivity.class);
                break;
            case "macroclick":
                intent = new Intent().setClass(getActivity(), PagoInfraccionMacroClickActivity.class);
                break;
        }

        intent.putExtra("acta", acta);
        intent.putExtra("monto", SEMUtil.stringMonto(monto));
        // Uses computedValueToCharge when present; when it is null, the amount is built from the
        // monto string with SEMUtil.stringToDouble and then montoSinDecimales.
        intent.putExtra("montoPagar", montoPagar == null ? SEMUtil.montoSinDecimales(SEMUtil.stringToDouble(monto)) : montoPagar);
        intent.putExtra("fineId", fineId);
        // The payment activity starts before the host finishes, and the host is then no longer on
        // the back stack.
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Sends one method key to its helper below, with "ecopago" and "ecash" again sharing one. Any
     * other key falls to default and does nothing, and every helper reads the first expiration.
     */
    private void asignarMetodoPago(String metodoPago, Infraccion infraccion) {
        switch (metodoPago) {
            case "todopago":
                pagarInfraccionTodoPago(infraccion.getActa(), infraccion.getExpirations().get(0).getComputedValue(), infraccion.getFineId());
                break;
            case "epagos":
                pagarInfraccionEPagos(infraccion.getActa(), infraccion.getExpirations().get(0).getComputedValue(), infraccion.getExpirations().get(0).getComputedValueToCharge(), infraccion.getFineId());
                break;
            case "mercadopago":
                pagarInfraccionMP(infraccion.getActa(), infraccion.getExpirations().get(0).getComputedValue(), infraccion.getFineId());
                break;
            case "decidir":
                pagarInfraccionDecidir(infraccion.getActa(), infraccion.getExpirations().get(0).getComputedValue(), infraccion.getFineId());
                break;
            case "pim":
                pagarInfraccionPIM(infraccion.getActa(), infraccion.getExpirations().get(0).getComputedValue(), infraccion.getFineId());
                break;
            case "ecopago":
            case "ecash":
                pagarInfraccionEcoPago(infraccion.getActa(), infraccion.getExpirations().get(0).getComputedValue(), infraccion.getExpirations().get(0).getComputedValueToCharge(), infraccion.getFineId());
                break;
            default:
                break;
        }
    }

    /**
     * Starts the payment activity with acta, formatted monto and fineId but no montoPagar, then
     * finishes the host.
     */
    private void pagarInfraccionTodoPago(String acta, String monto, Long fineId) {
        Intent intentTodoPago = new Intent().setClass(getActivity(), PagoInfraccionTodoPagoActivity.class);
        intentTodoPago.putExtra("acta", acta);
        intentTodoPago.putExtra("monto", SEMUtil.stringMonto(monto));
        intentTodoPago.putExtra("fineId", fineId);
        startActivity(intentTodoPago);
        getActivity().finish();
    }

    /**
     * Unlike the helpers without a charge amount, it puts "$ " before the formatted monto and
     * passes montoPagar unchanged, even when it is null.
     */
    private void pagarInfraccionEPagos(String acta, String monto, Long montoPagar, Long fineId) {
        Intent intentEPagos = new Intent().setClass(getActivity(), PagoInfraccionEpagoActivity.class);
        intentEPagos.putExtra("acta", acta);
        intentEPagos.putExtra("monto", "$ " + SEMUtil.stringMonto(monto));
        intentEPagos.putExtra("montoPagar", montoPagar);
        intentEPagos.putExtra("fineId", fineId);
        startActivity(intentEPagos);
        getActivity().finish();
    }

    /**
     * Sends the same three extras as the other helpers without a charge amount, then finishes the
     * host.
     */
    private void pagarInfraccionMP(String acta, String monto, Long fineId) {
        Intent intentMP = new Intent().setClass(getActivity(), PagoInfraccionMercadoPagoActivity.class);
        intentMP.putExtra("acta", acta);
        intentMP.putExtra("monto", SEMUtil.stringMonto(monto));
        intentMP.putExtra("fineId", fineId);
        startActivity(intentMP);
        getActivity().finish();
    }

    /**
     * Sends acta, formatted monto and fineId to its payment activity, then finishes the host.
     */
    private void pagarInfraccionPIM(String acta, String monto, Long fineId) {
        Intent intentPIM = new Intent().setClass(getActivity(), PagoInfraccionPIMActivity.class);
        intentPIM.putExtra("acta", acta);
        intentPIM.putExtra("monto", SEMUtil.stringMonto(monto));
        intentPIM.putExtra("fineId", fineId);
        startActivity(intentPIM);
        getActivity().finish();
    }

    /**
     * Sends acta, formatted monto and fineId to its payment activity, then finishes the host.
     */
    private void pagarInfraccionDecidir(String acta, String monto, Long fineId) {
        Intent intentDecidir = new Intent().setClass(getActivity(), PagoInfraccionDecidirActivity.class);
        intentDecidir.putExtra("acta", acta);
        intentDecidir.putExtra("monto", SEMUtil.stringMonto(monto));
        intentDecidir.putExtra("fineId", fineId);
        startActivity(intentDecidir);
        getActivity().finish();
    }

    /**
     * Like pagarInfraccionEPagos, it puts "$ " before the formatted monto and passes montoPagar
     * unchanged, even when null, to the activity shared by "ecopago" and "ecash".
     */
    private void pagarInfraccionEcoPago(String acta, String monto, Long montoPagar, Long fineId) {
        Intent intentEcoPago = new Intent().setClass(getActivity(), PagoInfraccionEcopagoActivity.class);
        intentEcoPago.putExtra("acta", acta);
        intentEcoPago.putExtra("monto", "$ " + SEMUtil.stringMonto(monto));
        intentEcoPago.putExtra("montoPagar", montoPagar);
        intentEcoPago.putExtra("fineId", fineId);
        startActivity(intentEcoPago);
        getActivity().finish();
    }
}
