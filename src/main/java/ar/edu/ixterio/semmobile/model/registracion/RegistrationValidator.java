/*
 * Carries four on/off flags for account recovery and contact validation, by phone and by email,
 * with plain getters and setters and no logic of its own.
 */
package ar.edu.ixterio.semmobile.model.registracion;

public class RegistrationValidator {

    /**
     * Boxed Booleans stay null until set, so a caller that unboxes an unset flag gets a
     * NullPointerException; check for null or compare with Boolean.TRUE.
     */
    private Boolean recoverByCellphone;
    private Boolean recoverByMail;
    private Boolean validateCellphone;
    private Boolean validateEmail;

    public Boolean getRecoverByCellphone() {
        return recoverByCellphone;
    }

    public Boolean getRecoverByMail() {
        return recoverByMail;
    }

    public Boolean getValidateCellphone() {
        return validateCellphone;
    }

    public Boolean getValidateEmail() {
        return validateEmail;
    }

    public void setRecoverByCellphone(Boolean recoverByCellphone) {
        this.recoverByCellphone = recoverByCellphone;
    }

    public void setRecoverByMail(Boolean recoverByMail) {
        this.recoverByMail = recoverByMail;
    }

    public void setValidateCellphone(Boolean validateCellphone) {
        this.validateCellphone = validateCellphone;
    }

    public void setValidateEmail(Boolean validateEmail) {
        this.validateEmail = validateEmail;
    }

}
