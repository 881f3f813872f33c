package ar.edu.ixterio.semmobile.model;

// Tarifa de una zona (Extra.tarifas, respuesta de getTarifas); sin miembros hasta que una pantalla los use
public class Tarifa {

}
