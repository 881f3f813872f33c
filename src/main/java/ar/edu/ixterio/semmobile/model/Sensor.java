package ar.edu.ixterio.semmobile.model;

// Sensor de estacionamiento (Extra.sensor/sensors; solo Gson por ahora)
public class Sensor {

}
