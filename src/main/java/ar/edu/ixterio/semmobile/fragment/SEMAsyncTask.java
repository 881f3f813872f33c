/*
 * Runs one Task off the main thread. executeTask stores the task and its parameters and starts the
 * AsyncTask; the background step creates the FunctionTask class named by task.getClase() by
 * reflection and returns its ResponseHttp. Progress, cancellation and the result go to the current
 * TaskCallbacks, which setmCallbacks may replace while the task runs. When the task ends, the
 * owning FragmentTask is marked as not running.
 */
package ar.edu.ixterio.semmobile.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.Fragment;

import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.tasks.FunctionTask;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;

import java.util.HashMap;

/**
 * Ejecuta en segundo plano la clase de la tarea (Task.getClase()) e informa a la actividad
 * a traves de TaskCallbacks.
 */
public class SEMAsyncTask extends AsyncTask<Void, Integer, ResponseHttp> {

    private TaskCallbacks mCallbacks;
    private FragmentTask mFragment;
    private Context context;
    private Task task;
    private HashMap<String, Object> params;

    public SEMAsyncTask(TaskCallbacks callbacks, FragmentTask fragment) {
        this.mCallbacks = callbacks;
        this.mFragment = fragment;
        // The FragmentTask must be an attached Fragment, or the cast or requireContext throws.
        // Only the application context is kept, so the background work does not hold on to the
        // activity.
        this.context = ((Fragment) fragment).requireContext().getApplicationContext();
    }

    public void executeTask(Task task, HashMap<String, Object> params) {
        this.task = task;
        this.params = params;
        // An AsyncTask executes only once, so each run needs a new instance, as
        // SEMFragmentTask.start creates.
        execute();
    }

    public void setmCallbacks(TaskCallbacks callbacks) {
        this.mCallbacks = callbacks;
    }

    @Override
    protected void onPreExecute() {
        if (mCallbacks != null) {
            mCallbacks.onPreExecute();
        }
    }

    @Override
    protected ResponseHttp doInBackground(Void... ignore) {
        try {
            FunctionTask functionTask = (FunctionTask) Class.forName(task.getClase()).newInstance();
            return functionTask.execute(params, context);
        } catch (ReflectiveOperationException e) {
            Log.e("SEMAsyncTask", "Tarea inexistente: " + task.getClase(), e);
            // A missing or non-instantiable class is logged and rethrown unchecked, so no
            // ResponseHttp is produced.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... percent) {
        if (mCallbacks != null) {
            mCallbacks.onProgressUpdate(percent[0]);
        }
    }

    @Override
    protected void onCancelled() {
        mFragment.setRunning(false);
        if (mCallbacks != null) {
            mCallbacks.onCancelled();
        }
    }

    @Override
    protected void onPostExecute(ResponseHttp response) {
        mFragment.setRunning(false);
        if (mCallbacks != null) {
            mCallbacks.onPostExecute(response);
        }
    }
}
