/*
 * Mobile phone company, with an id and a name.
 */
package ar.edu.ixterio.semmobile.model;

// Compañía de telefonía celular
public class Carrier {

    private Integer id;
    private String nombre;

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    // Texto que muestra el spinner
    @Override
    public String toString() {
        // Gives the spinner its label. A null nombre makes the label null.
        return nombre;
    }

}
