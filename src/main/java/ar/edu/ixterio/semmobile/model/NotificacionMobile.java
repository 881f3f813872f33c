package ar.edu.ixterio.semmobile.model;

// Notificación (Extra.notificationList; solo Gson por ahora)
public class NotificacionMobile {

}
