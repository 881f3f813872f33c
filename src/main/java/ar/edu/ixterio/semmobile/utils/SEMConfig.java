package ar.edu.ixterio.semmobile.utils;

/**
 * Configuración de la aplicación para el municipio.
 */
public class SEMConfig {

    /** Código del municipio de esta aplicación */
    public static final Long ID_MUNI = 1L;
}
