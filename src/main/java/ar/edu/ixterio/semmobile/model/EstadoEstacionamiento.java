package ar.edu.ixterio.semmobile.model;

// Estado del estacionamiento guardado en las preferencias (solo Gson por ahora)
public class EstadoEstacionamiento {

}
