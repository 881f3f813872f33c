/*
 * Payable fine as found in Extra.payableFines. It holds the plate, the check date, the act number,
 * a pay flag, the fine id and its due dates.
 */
package ar.edu.ixterio.semmobile.model;

import java.util.ArrayList;
import java.util.List;

// Infracción pagable (Extra.payableFines)
public class Infraccion {

    private String licensePlateNumber;
    private String checkDate;
    private String acta;
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean pagar;
    private Long fineId;
    /**
     * Starts as an empty list, so it is never null unless setExpirations is given null.
     */
    private List<Vencimiento> expirations = new ArrayList<>();

    public String getActa() {
        return acta;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public List<Vencimiento> getExpirations() {
        return expirations;
    }

    public Long getFineId() {
        return fineId;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public Boolean getPagar() {
        return pagar;
    }

    public void setActa(String acta) {
        this.acta = acta;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public void setExpirations(List<Vencimiento> expirations) {
        this.expirations = expirations;
    }

    public void setFineId(Long fineId) {
        this.fineId = fineId;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public void setPagar(Boolean pagar) {
        this.pagar = pagar;
    }

}
