package ar.edu.ixterio.semmobile.model;

// Datos personales (Extra.personalData; solo Gson por ahora)
public class PersonalData {

}
