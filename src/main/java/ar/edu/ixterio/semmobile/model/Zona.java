package ar.edu.ixterio.semmobile.model;

// Zona de estacionamiento (la de Alarma, EstacionamientoActivo y Extra.zones; distinta de Zone)
public class Zona {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
