/*
 * Shows the user's transaction history in a list and switches among four views: progress, list,
 * connection error and empty. onCreate reads the municipality and user from shared preferences,
 * then finds or adds the task fragment and the nested list fragment. onResume replays any stored
 * response and starts a fetch when the task fragment holds no task. The task reports back through
 * the TaskCallbacks methods, and onPostExecute maps the error code to a layout number and, on
 * success, passes the rows to the fragment's adapter. The layout number and a JSON copy of the
 * response are kept in the instance-state bundle across recreation.
 */
package ar.edu.ixterio.semmobile.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.Operacion;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Transaccion;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;
import ar.edu.ixterio.semmobile.views.DetalleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MovimientosActivity extends AppCompatActivity implements TaskCallbacks {

	/**
	 * Tag used to look up the task fragment after recreation, so the existing one is reused
	 * instead of a second being added.
	 */
	private static final String TAG_TASK_FRAGMENT = "task_fragment";

	/**
	 * A null getmTask() means no operation is held; onResume uses that to decide whether to start
	 * the fetch.
	 */
	private SEMFragmentTask mTaskFragment;

	// Layouts del Movimientoss
	/*
	0 -> mostrar progressView
	1 -> mostrar formView
	3 -> mostrar erroresView
	4 -> mostrar sinDatosView
	 */
	private int layout = 1;

	// RestoreInstanceState
    private ResponseHttp response;

	/**
	 * Declared as Fragment and cast to TransaccionFragment in recibirRespuesta; after recreation
	 * it is the instance the manager restored in content_frame.
	 */
	private Fragment transaccionFragment;
	// Cargar Layouts (se setean en onCreate)
	private View mDatosVaciosView;
	private View mErrorConexionView;
	private View mProgressView;
	private View mFormView;

	/**
	 * Both are loaded in onCreate, and getTransacciones dereferences municipio, so a fetch needs a
	 * stored municipality.
	 */
	private Usuario usuario;
	private Municipio municipio;

	/**
	 * Sets layout 0 but does not call showLayout; the spinner appears when the task calls
	 * onPreExecute.
	 */
	private void getTransacciones(){
		// Mostrar el progress spinner
		setLayout(0);

		HashMap<String,Object> args = new HashMap<>();
		args.put("usuario",usuario);
		args.put("urlSem",municipio.getUrlSem());

		// Inicio tarea GetTransacciones
		mTaskFragment.start(Task.GET_TRANSACCIONES,args);
		Log.d("TRANSACCIONES", "start -> "+Task.GET_TRANSACCIONES);
	}

	/**
	 * Stores the response first so it can be saved and replayed in onResume. Error cases clear it
	 * so a failure is not replayed, then show layout 3. An invalid token closes the session with
	 * the server message and leaves the layout as it was. Any other code keeps the response and
	 * changes nothing on screen.
	 */
	private void recibirRespuesta(ResponseHttp response) {
		setResponse(response);
		switch(response.getErrorCode()){
			case ErrorCode.ERROR_CONEXION:
			case ErrorCode.NO_HAY_INTERNET:
				setResponse(null);
				setLayout(3);
				showLayout();
				break;
			case ErrorCode.ERROR_SERVIDOR:
				setResponse(null);
				setLayout(3);
				showLayout();
				break;
			case ErrorCode.TOKEN_INCORRECTO:
				SEMUtil.cerrarSesion(this,response.getMessageError());
				break;
			case ErrorCode.CONSULTAR_TRANSACCIONES:
				// onRestoreInstanceState always rebuilds the response as ResponseWS, so a replayed
				// response also passes this cast.
				List<Transaccion> transacciones = ((ResponseWS)response).getExtra().getTransacciones();
				// Si no recibi datos muestro el layout
				if(transacciones.isEmpty()){
					setLayout(4);
					showLayout();
				}else {
					// addAllLast only fills an empty adapter, so replaying the same stored
					// response on every onResume does not duplicate rows.
					setLayout(1);
					showLayout();
					((TransaccionFragment) transaccionFragment).addAllLast(transacciones);
				}
				break;
		}
	}

	/**
	 * Muestra el layout seleccionado
	 */
	private void showLayout(){
		// Hides all four views before showing one. Layout 2 has no case, so it and any other
		// unlisted value leave every view hidden.
		mProgressView.setVisibility(View.GONE);
		mFormView.setVisibility(View.GONE);
		mErrorConexionView.setVisibility(View.GONE);
		mDatosVaciosView.setVisibility(View.GONE);

		switch(getLayout()){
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

	public int getLayout() {
		return layout;
	}

	public Municipio getMunicipio() {
		return municipio;
	}

	public ResponseHttp getResponse() {
		return response;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////  				OVERRIDE METHODS 				  /////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onCancelled() {
		// Se mostrara en el layout anterior.
		showLayout();
	}

	/**
	 * Both fragments are added in one transaction. The list fragment is looked up by container id,
	 * so after rotation the restored one keeps its adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movimientos);

		Toolbar toolbar = (Toolbar) findViewById(R.id.appbar);
		setSupportActionBar(toolbar);

		if(getSupportActionBar() != null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		mFormView = findViewById(R.id.content_frame);
		mProgressView = findViewById(R.id.progress_bar);
		mErrorConexionView = findViewById(R.id.error_conexion_layout);
		mDatosVaciosView = findViewById(R.id.empty_layout);

		SharedPreference shared = new SharedPreference(this);
		municipio = shared.getMunicipio();
		usuario =  shared.getUsuario();

		/** reattach task **/
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();

		// The cast relies on the tag only ever being given to a SEMFragmentTask.
		mTaskFragment = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);

		//  Si el taskFragment no existe lo creo
		if (mTaskFragment == null) {
			mTaskFragment = new SEMFragmentTask();
			fragmentTransaction.add(mTaskFragment, TAG_TASK_FRAGMENT);
		}

		transaccionFragment = fm.findFragmentById(R.id.content_frame);
		if(transaccionFragment == null) {
			transaccionFragment = new TransaccionFragment();
			fragmentTransaction.add(R.id.content_frame, transaccionFragment).commit();
		}

	}


	/**
	 * Every task result goes through recibirRespuesta, whether it arrives now or is replayed from
	 * saved state.
	 */
	@Override
	public void onPostExecute(ResponseHttp response) {
		recibirRespuesta(response);
	}

	/**
	 * Shows whatever layout is current, which is 0 right after getTransacciones.
	 */
	@Override
	public void onPreExecute() {
		showLayout();

	}

	@Override
	public void onProgressUpdate(int progress) {
		// nothing to do here
	}

	/**
	 * Runs after onCreate and before onResume, so the restored layout and response are ready for
	 * onResume. getInt returns 0 when the key is missing, which would select the progress view.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {

			String jsonString = savedInstanceState.getString("response");
			if (jsonString != null)
				setResponse(JsonUtils.gson().fromJson(jsonString, ResponseWS.class));

			setLayout(savedInstanceState.getInt("layout"));
		}
	}

	/**
	 * The order matters. First the restored layout is shown, then a saved response is replayed,
	 * which may switch it to 1, 3 or 4, and only then a new fetch starts if no task is held. For
	 * example, after rotation with a stored list of three transactions, the replay sets layout 1
	 * and the adapter keeps its rows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		showLayout();

		// Recibo respuesta
		if (getResponse() != null)
			recibirRespuesta(getResponse());

		// Si no hay una operacion corriendo inicio la misma
		if (mTaskFragment.getmTask() == null)
			getTransacciones();
	}

	/**
	 * Only the response and the layout number are saved. The transaction rows are rebuilt from the
	 * response on resume.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Guardar la respuesta si no es nula
		if (getResponse() != null)
			savedInstanceState.putString("response", JsonUtils.gson().toJson(getResponse()));
		savedInstanceState.putInt("layout", layout);
	}

	/**
	 * Ignores the task argument and always repeats the transaction fetch.
	 */
	@Override
	public void realizarOperacion(Task task) {
		getTransacciones();
	}

	//NECESITA QUE SEA PUBLICA! Utilizada por el layout para reintentar.
	@SuppressWarnings("unused")
	public void reintentar(View _view) {
		// Si hay una tarea previa la vuelvo a ejecutar
		if (mTaskFragment.getmTask() != null)
			realizarOperacion(mTaskFragment.getmTask());
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public void setMunicipio(Municipio municipio) {
		this.municipio = municipio;
	}

	@Override
	public void setResponse(ResponseHttp response) {
		this.response = response;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	//**************************************************************//
	///////////////////////////////////////////////////////////////////
	////////	              				bloque TransaccionFragment					 ////////
	///////////////////////////////////////////////////////////////////
	//**************************************************************//

	public static class TransaccionFragment extends ListFragment {

		/**
		 * Delegates to the adapter, which must already be set, so onCreate has to run before this
		 * is called.
		 */
		public void addAllLast(List<Transaccion> transacciones) {
			((TransaccionAdapter) getListAdapter()).addAllLast(transacciones);
		}

		/**
		 * Reads the municipality again here because the adapter needs its currency symbol to
		 * format amounts.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			SharedPreference shared = new SharedPreference(getActivity());
			Municipio municipio = shared.getMunicipio();
			setListAdapter(new TransaccionAdapter(getActivity(), new ArrayList<Transaccion>(), municipio));
		}

		/**
		 * Keeps a reference to the same list passed to ArrayAdapter, so adding to that list
		 * changes what the adapter shows once notified.
		 */
		private class TransaccionAdapter extends ArrayAdapter<Transaccion>{
			private Municipio municipio;

			private List<Transaccion> transacciones;

			private Context context;

			/**
			 * Adds only when the list is empty. For example, a first call with five rows adds
			 * five, and a later call with three adds none.
			 */
			private void addAllLast(List<Transaccion> transacciones){
				if(this.transacciones.isEmpty()) {
					this.transacciones.addAll(transacciones);
					notifyDataSetChanged();
				}
			}

			/**
			 * Returns the context given to the constructor, which is the fragment's activity, for
			 * inflating rows and reading resources.
			 */
			@Override
			public Context getContext() {
				return context;
			}

			private List<Transaccion> getTransacciones() {
				return transacciones;
			}

			public Municipio getMunicipio() {
				return municipio;
			}

			/**
			 * Ignores convertView and inflates a new row on every call, appending one DetalleView
			 * per field present. The code is always shown; the other fields are added only when
			 * present.
			 */
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.transaccion_row, null);

				Resources res = context.getResources();
				Transaccion transaccion = getTransacciones().get(position);

				rowView.addView(new DetalleView(getContext(), res.getString(R.string.movimientos_codigo), transaccion.getCodigo()));

				// equals is called on the plate, so it must not be null. An empty plate is simply
				// not shown.
				if (!transaccion.getMatricula().equals(""))
					rowView.addView(new DetalleView(getContext(), res.getString(R.string.movimientos_patente), transaccion.getMatricula()));

				// A null amount adds no line. For example, -20.0 is drawn in colorButtonRed, while
				// 0.0 and positive amounts use the default color. The courtesy amount and the
				// previous balance below follow the same rule.
				if (transaccion.getMonto() != null)
					if ((transaccion.getMonto() < 0))
						rowView.addView(new DetalleView(getContext(), res.getString(R.string.movimientos_monto), SEMUtil.doubleToString(transaccion.getMonto(), getMunicipio().getSimboloMoneda()), R.color.colorButtonRed));
					else
						rowView.addView(new DetalleView(getContext(), res.getString(R.string.movimientos_monto), SEMUtil.doubleToString(transaccion.getMonto(), getMunicipio().getSimboloMoneda())));

				if (transaccion.getMontoCortesia() != null)
					if (transaccion.getMontoCortesia() < 0)
						rowView.addView(new DetalleView(getContext(), res.getString(R.string.movimientos_monto_cortesia), SEMUtil.doubleToString(transaccion.getMontoCortesia(), getMunicipio().getSimboloMoneda()), R.color.colorButtonRed));
					else
						rowView.addView(new DetalleView(getContext(), res.getString(R.string.movimientos_monto_cortesia), SEMUtil.doubleToString(transaccion.getMontoCortesia(), getMunicipio().getSimboloMoneda())));

				if (transaccion.getSaldoPrevio() != null)
					if (transaccion.getSaldoPrevio() < 0)
						rowView.addView(new DetalleView(getContext(), res.getString(R.string.movimientos_saldoPrevio), SEMUtil.doubleToString(transaccion.getSaldoPrevio(), getMunicipio().getSimboloMoneda()), R.color.colorButtonRed));
					else
						rowView.addView(new DetalleView(getContext(), res.getString(R.string.movimientos_saldoPrevio), SEMUtil.doubleToString(transaccion.getSaldoPrevio(), getMunicipio().getSimboloMoneda())));

				// Adds one line per operation, formatted as type, a dash, then date and time.
				for (Operacion operacion : transaccion.getOperaciones())
					rowView.addView(new DetalleView(getContext(), res.getString(R.string.movimientos_tipoOperacion), operacion.getTipoOperacion() + " - " + operacion.getFechaHora()));

				if (!transaccion.getDescripcion().equals(""))
					rowView.addView(new DetalleView(getContext(), res.getString(R.string.movimientos_descripcion), transaccion.getDescripcion()));


				// Backgrounds alternate by position: 0 is white, 1 is colorButtonOption, 2 is
				// white again.
				if (position % 2 == 1)
					rowView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorButtonOption));
				else
					rowView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

				return rowView;
			}

			private void setTransacciones(List<Transaccion> transacciones) {
				this.transacciones = transacciones;
			}

			public void setContext(Context context) {
				this.context = context;
			}

			public void setMunicipio(Municipio municipio) {
				this.municipio = municipio;
			}

			/**
			 * The same list goes to super and to the field, which is what lets addAllLast update
			 * the displayed data directly.
			 */
			private TransaccionAdapter(Context context, List<Transaccion> transacciones, Municipio municipio){
				super(context, R.layout.transaccion_row,transacciones);
				setContext(context);
				setTransacciones(transacciones);
				setMunicipio(municipio);
			}
		}
	}
}
