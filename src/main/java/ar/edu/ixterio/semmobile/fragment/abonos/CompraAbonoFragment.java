package ar.edu.ixterio.semmobile.fragment.abonos;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.comprarabono.ConfirmarCompraAbonoActivity;
import ar.edu.ixterio.semmobile.fragment.FragmentTask;
import ar.edu.ixterio.semmobile.fragment.SEMAsyncTask;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.PagoAbono;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import java.util.HashMap;

/**
 * Parte común de la compra de un abono (argumentos municipio, usuario y pagoAbono): muestra la compra,
 * pide el email y al pagar ejecuta las tareas del medio de pago. El éxito lleva a la pasarela de la
 * actividad (ConfirmarCompraAbonoActivity); los errores van a su recibirRespuesta.
 */
public abstract class CompraAbonoFragment extends Fragment implements TaskCallbacks, FragmentTask {

    private Municipio municipio;
    private Usuario usuario;
    private PagoAbono pagoAbono;
    private boolean mRunning;
    private View mFormView;
    private View mProgressView;
    private EditText mEmailView;

    /**
     * Inicia la compra por el medio de pago (el email ya está en el pagoAbono)
     */
    protected abstract void pagar();

    /**
     * Respuesta exitosa de una tarea del medio de pago: false si es un error
     */
    protected abstract boolean procesarRespuesta(ResponseHttp response);

    /**
     * Ejecuta la tarea con los datos de la compra; los resultados llegan a onPostExecute
     */
    protected void ejecutar(Task task) {
        if (mRunning) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("urlSem", municipio.getUrlSem());
        params.put("usuario", usuario);
        params.put("matricula", pagoAbono.getMatricula());
        params.put("abono", pagoAbono.getAbono().getId().toString());
        params.put("inicio", pagoAbono.getInicio());
        params.put("email", pagoAbono.getEmail());
        new SEMAsyncTask(this, this).executeTask(task, params);
        setRunning(true);
    }

    protected ConfirmarCompraAbonoActivity actividad() {
        return (ConfirmarCompraAbonoActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        municipio = (Municipio) getArguments().getSerializable("municipio");
        usuario = (Usuario) getArguments().getSerializable("usuario");
        pagoAbono = (PagoAbono) getArguments().getSerializable("pagoAbono");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compra_abono, container, false);
        mFormView = view.findViewById(R.id.form);
        mProgressView = view.findViewById(R.id.progress_bar);
        mEmailView = view.findViewById(R.id.email_edit_text);
        ((TextView) view.findViewById(R.id.patenteText)).setText(SEMUtil.fromHtml(getString(R.string.patente_abono, pagoAbono.getMatricula())));
        ((TextView) view.findViewById(R.id.abonoText)).setText(SEMUtil.fromHtml(getString(R.string.nombre_abono, pagoAbono.getAbono().toString())));
        ((TextView) view.findViewById(R.id.inicioText)).setText(SEMUtil.fromHtml(getString(R.string.inicio_abono, pagoAbono.getInicio())));
        view.findViewById(R.id.pagar_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mEmailView.getText().toString().trim();
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    mEmailView.setError(getString(R.string.error_field_email));
                    mEmailView.requestFocus();
                } else {
                    pagoAbono.setEmail(email);
                    pagar();
                }
            }
        });
        return view;
    }

    @Override
    public void onPreExecute() {
        mFormView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(ResponseHttp response) {
        onCancelled();
        if (!procesarRespuesta(response)) {
            actividad().onPostExecute(response);
        }
    }

    @Override
    public void onProgressUpdate(int percent) {
        // nothing to do here
    }

    @Override
    public void onCancelled() {
        mProgressView.setVisibility(View.GONE);
        mFormView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setResponse(ResponseHttp response) {
        // la respuesta la conserva la actividad
    }

    @Override
    public void realizarOperacion(Task task) {
        ejecutar(task);
    }

    @Override
    public void setRunning(Boolean running) {
        mRunning = running;
    }
}
