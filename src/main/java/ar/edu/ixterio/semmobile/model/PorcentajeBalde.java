package ar.edu.ixterio.semmobile.model;

// Porcentaje de balde (Extra.porcentajesBalde; solo Gson por ahora)
public class PorcentajeBalde {

}
