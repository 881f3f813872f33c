package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.model.ResponseHttp;

import java.util.HashMap;

/**
 * Tarea que se ejecuta en segundo plano. Cada clase nombrada en {@link Task} la implementa.
 */
public interface FunctionTask {

    ResponseHttp execute(HashMap<String, Object> args, Context context);
}
