package ar.edu.ixterio.semmobile.model;

// Convenio de ePagos (ParametroEPago.convenio; solo Gson por ahora)
public class ConvenioEPago {

}
