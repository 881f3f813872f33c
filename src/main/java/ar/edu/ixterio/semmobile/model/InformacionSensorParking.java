package ar.edu.ixterio.semmobile.model;

// Información del sensor de estacionamiento (Extra.informacionSensorParking; solo Gson por ahora)
public class InformacionSensorParking {

}
