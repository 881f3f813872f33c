package ar.edu.ixterio.semmobile.model;

// Provincia (Extra.provinces; solo Gson por ahora)
public class Province {

}
