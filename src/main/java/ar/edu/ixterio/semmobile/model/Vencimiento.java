/*
 * A plain holder for one expiration entry of an infraction: its date, a value as text and a value
 * as a Long. It only has getters and setters, with no checks or conversions.
 */
package ar.edu.ixterio.semmobile.model;

// Vencimiento de una infracción (Infraccion.expirations)
public class Vencimiento {

    /**
     * The date is kept as text. DateUtils.format can convert it between patterns, and it returns
     * the string unchanged if parsing fails.
     */
    private String expirationDate;
    private String computedValue;
    /**
     * This is a boxed Long, so it is null whenever no value was set.
     */
    private Long computedValueToCharge;

    public String getComputedValue() {
        return computedValue;
    }

    public Long getComputedValueToCharge() {
        return computedValueToCharge;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setComputedValue(String computedValue) {
        this.computedValue = computedValue;
    }

    public void setComputedValueToCharge(Long computedValueToCharge) {
        this.computedValueToCharge = computedValueToCharge;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

}
