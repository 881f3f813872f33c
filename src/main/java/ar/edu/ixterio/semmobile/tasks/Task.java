/*
 * Pairs each kind of operation with a fixed constant holding a fully qualified class name, so
 * callers can pass a Task around and get the target class name back through getClase or toString.
 * The private constructor stores the name once per constant in the single field clase, and nothing
 * changes it afterwards. Both accessors return that same string, so there is no separate display
 * form. The enum's built-in name() and valueOf still work on the constant identifiers, not on
 * these strings.
 */
package ar.edu.ixterio.semmobile.tasks;

/**
 * Clase cuya función es la de contener las tareas disponibles para ser ejecutadas. Cada una posee la ruta  
 * de la respectiva tarea.  
 * 
 */
public enum Task {
	/**
	 * Each argument is copied into clase unchanged, and nothing here checks that a class with that
	 * name exists, so a mistyped string only shows up in whatever later uses it. Each string must
	 * match its target class exactly, including case, as with the getBaldesTask entry further
	 * down.
	 */
	LOGIN ("ar.edu.ixterio.semmobile.tasks.LoginTask"), 
	CONFIG_PUSHER ("ar.edu.ixterio.semmobile.tasks.ConfigPusherTask"), 
	GET_PARAMETROS ("ar.edu.ixterio.semmobile.tasks.GetParametrosTask"),
	CAMBIAR_CLAVE("ar.edu.ixterio.semmobile.tasks.CambiarClaveTask"),
	GET_TRANSACCIONES("ar.edu.ixterio.semmobile.tasks.GetTransaccionesTask"),
	GET_PUNTOS_DE_VENTA("ar.edu.ixterio.semmobile.tasks.GetPuntosDeVentaTask"),
	GET_ESTADO_ESTACIONAMIENTO("ar.edu.ixterio.semmobile.tasks.GetEstadoEstacionamientoTask"),
	INICIAR_ESTACIONAMIENTO("ar.edu.ixterio.semmobile.tasks.IniciaEstacionamientoTask"),
	FIN_ESTACIONAMIENTO("ar.edu.ixterio.semmobile.tasks.FinEstacionamientoTask"),
	GET_ZONAS("ar.edu.ixterio.semmobile.tasks.GetZonasTask"),
	GET_NOTIFICACIONES("ar.edu.ixterio.semmobile.tasks.GetNotificacionesTask"),
	PASAME_SALDO("ar.edu.ixterio.semmobile.tasks.PasameSaldoTask"),	
	CANCELAR_TRANSACCION_DECIDIR("ar.edu.ixterio.semmobile.tasks.CancelarTransaccionDecidirTask"),
	CONSULTAR_ULTIMA_TRANSACCION("ar.edu.ixterio.semmobile.tasks.ConsultarUltimaTransaccionDecidirTask"),
	INICIAR_TRANSACCION_DECIDIR("ar.edu.ixterio.semmobile.tasks.IniciarTransaccionDecidirTask"),	
	OBTENER_PARAMETROS_DECIDIR_TASK("ar.edu.ixterio.semmobile.tasks.ObtenerParametrosDecidirTask"),
	PAYABLE_FINES_TASK("ar.edu.ixterio.semmobile.tasks.PayableFinesTask"),
	REGISTRAR_USUARIO_TASK("ar.edu.ixterio.semmobile.tasks.RegistrarUsuarioTask"),
	REGISTRAR_USUARIO_TELM_TASK("ar.edu.ixterio.semmobile.tasks.RegistrarUsuarioTelmTask"),
	GET_CARRIERS_TASK("ar.edu.ixterio.semmobile.tasks.GetCarriersTask"),
	INICIAR_CARGA_TRANSACCION_MP("ar.edu.ixterio.semmobile.tasks.IniciarCargaCreditoMercadoPagoTask"),
	COMPLETAR_CARGA_TRANSACCION_MP("ar.edu.ixterio.semmobile.tasks.CompletarCargaCreditoMercadoPagoTask"),
	CANCELAR_CARGA_TRANSACCION_MP("ar.edu.ixterio.semmobile.tasks.CancelarCargaCreditoMercadoPagoTask"),
	CONSULTAR_ULTIMA_CARGA_TRANSACCION_MP("ar.edu.ixterio.semmobile.tasks.ConsultarUltimaCargaCreditoMercadoPagoTask"),
	INICIAR_PAGO_TRANSACCION_MP("ar.edu.ixterio.semmobile.tasks.IniciarPagoVoluntarioMercadoPagoTask"),
	COMPLETAR_PAGO_TRANSACCION_MP("ar.edu.ixterio.semmobile.tasks.CompletarPagoVoluntarioMercadoPagoTask"),
	CANCELAR_PAGO_TRANSACCION_MP("ar.edu.ixterio.semmobile.tasks.CancelarPagoVoluntarioMercadoPagoTask"),
	CONSULTAR_ULTIMO_PAGO_TRANSACCION_MP("ar.edu.ixterio.semmobile.tasks.ConsultarUltimoPagoVoluntarioMercadoPagoTask"),
	INICIAR_PAGO_TRANSACCION_PAGOUNO("ar.edu.ixterio.semmobile.tasks.IniciarPagoVoluntarioPagoUnoTask"),
	GET_BALDES("ar.edu.ixterio.semmobile.tasks.getBaldesTask"),
	GET_PORCENTAJES_BALDE("ar.edu.ixterio.semmobile.tasks.getPorcentajesBaldeTask"),
	GET_POLIGONOS("ar.edu.ixterio.semmobile.tasks.GetPoligonosTask"),
	OLVIDE_CLAVE("ar.edu.ixterio.semmobile.tasks.OlvideClaveTask"),
	OLVIDE_CLAVE_TELM("ar.edu.ixterio.semmobile.tasks.OlvideClaveTelmTask"),
	ADD_PATENTE("ar.edu.ixterio.semmobile.tasks.AddPatenteTask"),
	DELETE_PATENTE("ar.edu.ixterio.semmobile.tasks.DeletePatenteTask"),
	GET_PATENTES("ar.edu.ixterio.semmobile.tasks.GetPatentesTask"),
	GET_TARIFAS("ar.edu.ixterio.semmobile.tasks.GetTarifasTask"),
	CANCELAR_TRANSACCION_ECOPAGO("ar.edu.ixterio.semmobile.tasks.CancelarCargaCreditoEcopagoTask"),
	CONSULTAR_ULTIMA_TRANSACCION_ECOPAGO("ar.edu.ixterio.semmobile.tasks.ConsultarUltimaCargaCreditoEcopagoTask"),
	INICIAR_TRANSACCION_ECOPAGO("ar.edu.ixterio.semmobile.tasks.IniciarCargaCreditoEcopagoTask"),
	CANCELAR_PAGO_VOLUNTARIO_ECOPAGO("ar.edu.ixterio.semmobile.tasks.CancelarPagoVoluntarioEcopagoTask"),
	CONSULTAR_PAGO_VOLUNTARIO_ECOPAGO("ar.edu.ixterio.semmobile.tasks.ConsultarUltimoPagoVoluntarioEcopagoTask"),
	CONSULTAR_PAGO_VOLUNTARIO_MACROCLICK("ar.edu.ixterio.semmobile.tasks.ConsultarUltimoPagoVoluntarioMacroClickTask"),
	INICIAR_PAGO_VOLUNTARIO_ECOPAGO("ar.edu.ixterio.semmobile.tasks.IniciarPagoVoluntarioEcopagoTask"),	
	OBTENER_DATOS_PERSONALES("ar.edu.ixterio.semmobile.tasks.ObtenerDatosPersonalesTask"),
	CONSULTAR_ESTADO_TRANSACCION_TODOPAGO("ar.edu.ixterio.semmobile.tasks.ConsultarEstadoTransaccionTodoPagoTask"),
	CANCELAR_TRANSACCION_TODOPAGO("ar.edu.ixterio.semmobile.tasks.CancelarOperacionPendienteTodoPagoTask"),
	INICIAR_TRANSACCION_TODOPAGO("ar.edu.ixterio.semmobile.tasks.IniciarCargaCreditoTodoPagoTask"),
	PAGO_VOLUNTARIO_TODOPAGO("ar.edu.ixterio.semmobile.tasks.IniciarPagoVoluntarioTodoPagoTask"),
	CONSULTAR_ULTIMA_CARGA("ar.edu.ixterio.semmobile.tasks.ConsultarUltimaCargaTask"),
	CONSULTAR_ULTIMO_PAGO("ar.edu.ixterio.semmobile.tasks.ConsultaUltimoPagoVoluntarioTask"),
	ACTUALIZAR_USUARIO("ar.edu.ixterio.semmobile.tasks.ActualizarUsuarioTask"),	
	ACTIVAR_USUARIO("ar.edu.ixterio.semmobile.tasks.ActivarUsuarioPorCodigoTask"),
	CANCELAR_TRANSACCION_PIM("ar.edu.ixterio.semmobile.tasks.CancelarCargaCreditoPIMTask"),
	CONSULTAR_ULTIMA_TRANSACCION_PIM("ar.edu.ixterio.semmobile.tasks.ConsultarUltimaCargaCreditoPIMTask"),
	INICIAR_TRANSACCION_PIM("ar.edu.ixterio.semmobile.tasks.IniciarCargaCreditoPIMTask"),
	COMPLETAR_OPERACION_PIM("ar.edu.ixterio.semmobile.tasks.CompletarOperacionPendientePIMTask"),
	INICIAR_PAGO_VOLUNTARIO_PIM("ar.edu.ixterio.semmobile.tasks.IniciarPagoVoluntarioPIMTask"),
	CONSULTAR_ULTIMO_PAGO_VOLUNTARIO_PIM("ar.edu.ixterio.semmobile.tasks.ConsultarUltimoPagoVoluntarioPIMTask"),
	NOTIFICACIONES_MOBILE("ar.edu.ixterio.semmobile.tasks.NotificacionesMobileTask"),
	CONSULTAR_ULTIMA_TRANSACCION_EPAGO("ar.edu.ixterio.semmobile.tasks.ConsultarUltimaCargaCreditoEpagoTask"),
	CONSULTAR_ULTIMA_TRANSACCION_MACROCLICK("ar.edu.ixterio.semmobile.tasks.ConsultarUltimaCargaCreditoMacroClickTask"),
	CANCELAR_TRANSACCION_EPAGO("ar.edu.ixterio.semmobile.tasks.CancelarCargaCreditoEPagoTask"),
	CANCELAR_TRANSACCION_MACROCLICK("ar.edu.ixterio.semmobile.tasks.CancelarCargaCreditoMacroClickTask"),
	INICIAR_CARGA_EPAGO("ar.edu.ixterio.semmobile.tasks.IniciarCargaCreditoEPagosTask"),
	OBTENER_PARAMETROS_EPAGO("ar.edu.ixterio.semmobile.tasks.ObtenerParametrosEPagosTask"),	
	INICIAR_PAGO_VOLUNTARIO_EPAGO("ar.edu.ixterio.semmobile.tasks.IniciarPagoVoluntarioEPagosTask"),
	INICIAR_PAGO_VOLUNTARIO_MACROCLICK("ar.edu.ixterio.semmobile.tasks.IniciarPagoVoluntarioMacroClickTask"),
	CONSULTAR_ULTIMO_PAGO_VOLUNTARIO_EPAGO("ar.edu.ixterio.semmobile.tasks.ConsultarUltimoPagoVoluntarioEPpagoTask"),
	INICIAR_CARGA_MACROCLICK("ar.edu.ixterio.semmobile.tasks.IniciarCargaCreditoMacroClickTask"),

	/**
	 * The blank line only groups the constants visually. Declaration order still fixes ordinal()
	 * and the order of values(), so inserting a constant in the middle shifts the ordinal of every
	 * constant after it, which matters to any code that stores or compares ordinals.
	 */
	ADD_PROGRAMMING_PARKING("ar.edu.ixterio.semmobile.tasks.AddProgrammingParkingTask"),
	GET_PROGRAMMING_PARKING("ar.edu.ixterio.semmobile.tasks.GetProgrammingParkings"),
	DELETE_PROGRAMMING_PARKING("ar.edu.ixterio.semmobile.tasks.DeleteProgrammingParking"),
	MODIFY_PROGRAMMING_PARKING("ar.edu.ixterio.semmobile.tasks.ModifyProgrammingParkingTask"),
	CALCULATE_PRICE_TASK("ar.edu.ixterio.semmobile.tasks.CalculatePriceTask"),
	INIT_PUNCTUAL_PARKING_TASK("ar.edu.ixterio.semmobile.tasks.InitPunctualParkingTask"),
	SUBSCRIPTION_LIST_TASK("ar.edu.ixterio.semmobile.tasks.SubscriptionsListTask"),
	SUBSCRIPTION_ACTIVE_TASK("ar.edu.ixterio.semmobile.tasks.SubscriptionsActiveTask"),
	SUBSCRIPTION_DETAIL_TASK("ar.edu.ixterio.semmobile.tasks.SubscriptionDetailsTask"),
	/**
	 * From here some strings point into subpackages such as abonos.ecash, abonos.mercadopago and
	 * abonos.epagos. The package part of each string must follow where that class lives, not the
	 * package of this enum.
	 */
	SUBSCRIPTION_START_ECASH_TASK("ar.edu.ixterio.semmobile.tasks.abonos.ecash.SubscriptionStartEcashTask"),
	SUBSCRIPTION_START_MP_TASK("ar.edu.ixterio.semmobile.tasks.abonos.mercadopago.SubscriptionStartMPTask"),
	SUBSCRIPTION_CHECK_LAST_MP_TASK("ar.edu.ixterio.semmobile.tasks.abonos.mercadopago.SubscriptionCheckLastMPTask"),
	SUBSCRIPTION_CANCEL_MP_TASK("ar.edu.ixterio.semmobile.tasks.abonos.mercadopago.SubscriptionCancelMPTask"),
	SUBSCRIPTION_START_EPAGOS_TASK("ar.edu.ixterio.semmobile.tasks.abonos.epagos.SubscriptionStartEpagosTask"),
	SUBSCRIPTION_CHECK_LAST_EPAGOS_TASK("ar.edu.ixterio.semmobile.tasks.abonos.epagos.SubscriptionCheckLastEpagosTask"),
	SUBSCRIPTION_CANCEL_EPAGOS_TASK("ar.edu.ixterio.semmobile.tasks.abonos.epagos.SubscriptionCancelEpagosTask"),
	GET_SENSORES("ar.edu.ixterio.semmobile.tasks.GetSensorTask"),
	CONSULTAR_ULTIMO_PAGO_VOLUNTARIO_PAGOUNO("ar.edu.ixterio.semmobile.tasks.ConsultarUltimoPagoVoluntarioPagoUnoTask"),
	REGISTRAR_MAIL("ar.edu.ixterio.semmobile.tasks.RegistrarMailTask"),
	CANCELAR_TRANSACCION_PAGOUNO("ar.edu.ixterio.semmobile.tasks.CancelarOperacionPendientePagoUnoTask"),
	CONSULTAR_ULTIMA_TRANSACCION_PAGOUNO("ar.edu.ixterio.semmobile.tasks.ConsultarUltimaTransaccionPagoUnoTask"),
	INICIAR_CARGA_PAGOUNO("ar.edu.ixterio.semmobile.tasks.IniciarCargaCreditoPagoUnoTask"),
	GET_VERSION("ar.edu.ixterio.semmobile.tasks.GetVersionTask"),

	/**
	 * The entries under the validation subpackage are declared last, so they get the highest
	 * ordinals, and REENVIAR_CODIGO_MAIL_TASK comes last in values().
	 */
	VALIDATE_CELLPHONE_LOGIN_TASK("ar.edu.ixterio.semmobile.tasks.validation.ValidateCellphoneLoginTask"),
	VALIDATE_MAIL_LOGIN_TASK("ar.edu.ixterio.semmobile.tasks.validation.ValidateMailLoginTask"),
	REENVIAR_CODIGO_CEL_TASK("ar.edu.ixterio.semmobile.tasks.validation.ReenviarCodigoCelTask"),
	REENVIAR_CODIGO_MAIL_TASK("ar.edu.ixterio.semmobile.tasks.validation.ReenviarCodigoMailTask"),

	/**
	 * The lone semicolon ends the constant list before the field and methods. Java allows the
	 * trailing comma on the previous line, so a new constant can be added just above without
	 * editing the entry before it.
	 */
	;

	/**
	 * Holds the class name given at declaration. It is assigned only in the constructor, and
	 * although it is not declared final, nothing in the enum reassigns it, so each constant keeps
	 * the same value for the life of the program.
	 */
	private String clase;

	/**
	 * Enum constructors are always private, so the modifier adds nothing. The constructor runs
	 * once per constant, in declaration order, when the enum class is initialised, and cannot be
	 * called from outside to create new values.
	 */
	private Task(String clase){
		this.clase=clase;
	}


	/**
	 * Returns the stored string as is, which gives the same value as toString. For LOGIN the
	 * result is ar.edu.ixterio.semmobile.tasks.LoginTask.
	 */
	public String getClase(){
		return clase;
	}

	
	public String toString(){
		return this.clase;
	}

}
