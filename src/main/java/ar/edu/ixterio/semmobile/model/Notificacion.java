package ar.edu.ixterio.semmobile.model;

// Mensaje (Extra.messages; solo Gson por ahora)
public class Notificacion {

}
