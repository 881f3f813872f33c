package ar.edu.ixterio.semmobile.model;

// Segmento (Extra.segmentos; solo Gson por ahora)
public class Segmento {

}
