package ar.edu.ixterio.semmobile.model;

// Método de pago (Extra.metodosDePago, ParametroEPago.metodosDePago; solo Gson por ahora)
public class MetodoPago {

}
