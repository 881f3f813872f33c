package ar.edu.ixterio.semmobile.model;

// Balde (Extra.baldes; solo Gson por ahora)
public class Balde {

}
