package ar.edu.ixterio.semmobile.tasks;

import ar.edu.ixterio.semmobile.model.ResponseHttp;

/**
 * Interfaz que deben implementar las actividades que ejecutan tareas en segundo plano.
 * Reciben el avance y el resultado de la tarea.
 */
public interface TaskCallbacks {

    /**
     * SEMFragmentTask.onAttach rejects any activity that doesn't implement this interface with
     * IllegalStateException.
     */
    void onPreExecute();

    void onProgressUpdate(int percent);

    void onCancelled();

    void onPostExecute(ResponseHttp response);

    void setResponse(ResponseHttp response);

    /**
     * Vuelve a ejecutar la operación de la tarea indicada (por ejemplo, al reintentar)
     */
    void realizarOperacion(Task task);
}
