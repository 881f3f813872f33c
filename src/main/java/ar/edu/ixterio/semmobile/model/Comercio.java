package ar.edu.ixterio.semmobile.model;

// Comercio (Extra.comercios; solo Gson por ahora)
public class Comercio {

}
