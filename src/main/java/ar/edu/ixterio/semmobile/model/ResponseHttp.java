package ar.edu.ixterio.semmobile.model;

// Respuesta genérica de un servicio: código de error y mensaje
public class ResponseHttp {

    private Integer errorCode;
    private String messageError;

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getMessageError() {
        return messageError;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessageError(String messageError) {
        this.messageError = messageError;
    }

}
