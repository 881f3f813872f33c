package ar.edu.ixterio.semmobile.model;

// Parámetros de Decidir guardados en las preferencias (solo Gson por ahora)
public class Decidir {

}
