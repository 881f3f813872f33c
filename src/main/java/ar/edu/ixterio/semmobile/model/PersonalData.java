package ar.edu.ixterio.semmobile.model;

// Datos personales del usuario (Extra.personalData), los que pide TodoPago para el pago voluntario
public class PersonalData {

    private String email;
    private String city;
    private String name;
    private String surname;
    private String cellphoneNumber;
    private String postalCode;
    private String stateCode;
    private String street;

    /**
     * Each getter returns null when the source data lacked that field.
     */
    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getCellphoneNumber() {
        return cellphoneNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStreet() {
        return street;
    }
}
