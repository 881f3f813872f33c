/*
 * Holds one recurring alarm: a group id, the weekdays it covers, a start and end time kept as
 * strings, an enabled flag, a plate, a zone, and a list of days to remove. A new instance starts
 * with an empty day list, 08:00 to 20:00, and enabled. dias(), getDiasSeleccionados() and
 * getDiasAQuitar() turn the day lists into a Spanish name list or comma-separated numbers. The
 * first two sort the stored dias list in place, so its order changes after either call. Equality
 * rests on the group id alone.
 */
package ar.edu.ixterio.semmobile.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class Alarma {

    private Long grupoId;
    private ArrayList<Integer> dias;
    private ArrayList<Integer> diasQuitar;
    private String inicio;
    private String fin;
    private Boolean habilitado;
    private String matricula;
    private Zona zona;

    /**
     * Leaves diasQuitar null, so getDiasAQuitar throws NullPointerException until setDiasQuitar
     * supplies a list. With these defaults toString() gives "08:00 - 20:00".
     */
    public Alarma(){
        setDias(new ArrayList<Integer>());
        setInicio("08:00");
        setFin("20:00");
        setHabilitado(true);
    }

    /**
     * Maps 1 (Lunes) through 7 (Domingo) to names in ascending order, joined by ", ". For example
     * [3, 1] becomes "Lunes, Miércoles". Values outside 1..7 add nothing, and a null or empty list
     * gives "".
     */
    public String dias(){
        StringBuilder sb= new StringBuilder();
        if(getDias()!=null && getDias().size()>0){
            // Sorts the field's own list, not a copy, so any caller holding that list sees the new
            // order.
            Collections.sort(getDias());
            for (Integer i : getDias()) {
                switch (i) {
                    case 1:
                        sb.append("Lunes, ");
                        break;
                    case 2:
                        sb.append("Martes, ");
                        break;
                    case 3:
                        sb.append("Miércoles, ");
                        break;
                    case 4:
                        sb.append("Jueves, ");
                        break;
                    case 5:
                        sb.append("Viernes, ");
                        break;
                    case 6:
                        sb.append("Sábado, ");
                        break;
                    case 7:
                        sb.append("Domingo, ");
                        break;
                }
            }

            // Cuts at the last comma to drop the trailing ", ". If no value fell in 1..7 the
            // builder is empty, lastIndexOf gives -1, and substring throws
            // StringIndexOutOfBoundsException.
            return sb.toString().substring(0, sb.toString().lastIndexOf(","));
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        // Two alarms match when their group ids are equal, including when both are null. A
        // non-Alarma argument falls back to Object identity.
        if(o instanceof Alarma){
            Alarma aux=(Alarma)o;
            return Objects.equals(aux.getGrupoId(), this.getGrupoId());
        }
        return super.equals(o);
    }

    public ArrayList<Integer> getDias() {
        return dias;
    }

    /**
     * Joins diasQuitar with commas and no spaces, in list order and without sorting. For example
     * [5, 2] gives "5,2", and an empty list gives "".
     */
    public String getDiasAQuitar() {
        StringBuilder sb=new StringBuilder("");
        if(getDiasQuitar().size()>0){
            int i;
            for(i=0; i< getDiasQuitar().size()-1; i++){
                sb.append(getDiasQuitar().get(i));
                sb.append(",");
            }
            // After the loop i equals size-1, so the last element goes in without a trailing
            // comma.
            sb.append(getDiasQuitar().get(i));
        }
        return sb.toString();
    }

    public ArrayList<Integer> getDiasQuitar() {
        return diasQuitar;
    }

    /**
     * Sorts dias in place like dias(), then joins the numbers with commas. For example [5, 1, 3]
     * gives "1,3,5". A null dias list throws NullPointerException here, since unlike dias() there
     * is no null check.
     */
    public String getDiasSeleccionados() {
        StringBuilder sb=new StringBuilder("");
        if(getDias().size()>0){
            Collections.sort(getDias());
            int i;
            for(i=0; i<getDias().size()-1; i++){
                sb.append(getDias().get(i));
                sb.append(",");
            }
            sb.append(getDias().get(i));
        }
        return sb.toString();
    }

    public String getFin() {
        return fin;
    }

    public Long getGrupoId() {
        return grupoId;
    }

    public Boolean getHabilitado() {
        return habilitado;
    }

    public String getInicio() {
        return inicio;
    }

    public String getMatricula() {
        return matricula;
    }

    public Zona getZona() {
        return zona;
    }

    public void setDias(ArrayList<Integer> dias) {
        this.dias = dias;
    }

    public void setDiasQuitar(ArrayList<Integer> diasQuitar) {
        this.diasQuitar = diasQuitar;
    }

    public void setFin(String fin) {
        this.fin = fin;
    }

    public void setGrupoId(Long grupoId) {
        this.grupoId = grupoId;
    }

    public void setHabilitado(Boolean habilitado) {
        this.habilitado = habilitado;
    }

    public void setInicio(String inicio) {
        this.inicio = inicio;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public void setZona(Zona zona) {
        this.zona = zona;
    }

    @Override
    public String toString() {
        return getInicio() + " - " + getFin();
    }
}
