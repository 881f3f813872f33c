/*
 * Keeps a background Task alive across activity recreation. The fragment is retained, each start
 * builds a new SEMAsyncTask that reports to the attached activity, and onAttach gives a running
 * task the new activity's callbacks. The mRunning flag is set here and cleared by SEMAsyncTask
 * when the task ends or is cancelled, so only one task runs at a time.
 */
package ar.edu.ixterio.semmobile.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragmento sin vista que retiene la tarea en ejecución ante cambios de configuración
 * y reporta a la actividad que lo contiene (TaskCallbacks).
 */
public class SEMFragmentTask extends Fragment implements FragmentTask {

    private TaskCallbacks mCallbacks;
    private SEMAsyncTask semAsyncTask;
    private boolean mRunning;
    private Task mTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Se retiene el fragmento ante cambios de configuracion
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof TaskCallbacks) {
            mCallbacks = (TaskCallbacks) activity;
            if (semAsyncTask != null) {
                // la tarea en curso informa a la actividad nueva
                semAsyncTask.setmCallbacks(mCallbacks);
            }
        } else {
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
    }

    public void start(Task task, Map<String, Object> params) {
        if (!isRunning()) {
            this.mTask = task;
            this.semAsyncTask = new SEMAsyncTask(mCallbacks, this);
            // params must be non-null. It is copied, so later changes to the caller's map do not
            // reach the running task. A start while another task runs is ignored.
            semAsyncTask.executeTask(task, new HashMap<>(params));
            setRunning(true);
        }
    }

    public void cancel() {
        if (this.isRunning()) {
            // cancel(true) may interrupt the background thread. Once the reference is dropped, a
            // later onAttach no longer redirects this task's callbacks.
            this.semAsyncTask.cancel(true);
            this.semAsyncTask = null;
            setRunning(false);
        }
    }

    public boolean isRunning() {
        return this.mRunning;
    }

    @Override
    public void setRunning(Boolean running) {
        this.mRunning = running;
    }

    public Task getmTask() {
        return mTask;
    }

    public void setmTask(Task mTask) {
        this.mTask = mTask;
    }
}
