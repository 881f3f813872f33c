/*
 * Gathers the numeric result codes as int constants, loosely grouped by feature under comments
 * such as permanent points, corporate, buckets, infractions and scheduled parkings. The class has
 * no state and no methods; callers compare a received code against these names. Because each is a
 * static final int with a literal value, Java inlines it into every class that reads it, so a
 * changed value only takes effect where that code is recompiled. Numbers are not unique across
 * names and do not follow declaration order within groups.
 */
package ar.edu.ixterio.semmobile.model;

public class ErrorCode {
    /**
     * OK_CALCULATE_PRICE, declared further down, takes 981, the value between these two.
     */
    public static final int ERROR_PUNTUAL = 980;
    public static final int OK_PUNTUAL = 982;
    public static final int VALIDATE_CODE = 36;
    /**
     * The plate codes come in success/error pairs one apart: get 148/149, add 144/145, delete
     * 146/147. 150 is a separate add error for the maximum.
     */
    public static final int GET_PATENTES = 148;
    public static final int GET_PATENTES_ERROR = 149;
    public static final int ADD_PATENTES = 144;
    public static final int ADD_PATENTES_ERROR = 145;
    public static final int DELETE_PATENTES = 146;
    public static final int DELETE_PATENTES_ERROR = 147;
    public static final int ADD_PATENTES_ERROR_MAX = 150;
    public static final int ERROR_CONTRASENIA = 96;
    /**
     * Codes 1 through 26 form the low general range. ESTACIONAMIENTO_FINALIZADO, declared below,
     * supplies 10 between 9 and 11.
     */
    public static final int USUARIO_NO_REGISTRADO = 1;
    public static final int ESTACIONAMIENTO_ACTIVO = 2;
    public static final int ESTACIONAMIENTO_ACTIVO_PUNTUAL = 3;
    public static final int MATRICULA_INICIADA_PREVIAMENTE = 4;
    public static final int SALDO_INSUFICIENTE = 5;
    public static final int ESTACIONAMIENTO_INICIADO_CORRECTAMENTE = 6;
    public static final int ERROR_SERVIDOR = 7;
    public static final int ESTACIONAMIENTO_INACTIVO = 8;
    public static final int ESTACIONAMIENTO_ANTICIPADO_CANCELADO = 9;
    public static final int TOKEN_INCORRECTO = 11;
    public static final int VERSION_INCOMPATIBLE = 12;
    public static final int FUERA_DE_HORARIO = 13;
    public static final int CONSULTAR_TRANSACCIONES = 14;
    public static final int INICIO_SESION_CORRECTO = 15;
    public static final int CAMBIAR_CLAVE = 16;
    public static final int NUMERO_INCORRECTO = 17;
    public static final int CLAVE_MODIFICADA = 18;
    public static final int ERROR_CLAVE_MODIFICADA = 19;
    public static final int CLAVE_INCORRECTA = 20;
    public static final int MATRICULA_INCORRECTA = 21;
    public static final int COMERCIOS_ADHERIDOS = 22;
    public static final int GET_PARAMETROS = 23;
    /**
     * These are distinct values from ERROR_CLAVE_MODIFICADA (19), so code that treats every failed
     * key change alike must test all four numbers.
     */
    public static final int ERROR_CLAVE_MODIFICADA_1 = 24;
    public static final int ERROR_CLAVE_MODIFICADA_2 = 25;
    public static final int ERROR_CLAVE_MODIFICADA_3 = 26;
    public static final int AUTENTICACION_INCORRECTA = 139;
    public static final int ESTACIONAMIENTO_FINALIZADO = 10;
    public static final int ERROR_CLAVE_ACTUAL_INCORRECTA = 29;
    public static final int CODIGO_ACTIVADO = 50;
    public static final int TRANSFERIR_ERROR_USUARIO = 54;
    public static final int TRANSFERIR_OK = 61;
    public static final int TRANSFERIR_ERROR_MONTO = 55;
    public static final int TRANSFERIR_ERROR_MONTO_MINIMO = 56;
    public static final int TRANSFERIR_ERROR_MONTO_MAXIMO = 57;
    public static final int TRANSFERIR_ERROR_MONTO_MAXIMO_PERIODO = 58;
    public static final int TRANSFERIR_ERROR_ESTACIONAMIENTO = 59;
    public static final int TRANSFERIR_ERROR_SALDO_INSUFICIENTE = 60;
    public static final int GET_VERSION = 39;
    public static final int GET_MUNICIPIOS = 30;
    public static final int USUARIO_CREADO_OK = 95;
    public static final int EMAIL_UTILIZADO = 98;
    public static final int CELULAR_REGISTRADO_OK = 102;
    public static final int ECOPAGO_CARGA_REALIZADA = 163;
    /**
     * The sensor codes span 904 to 909, plus 915 and 1001. Of these, 915 is also
     * EPAGO_OBTENER_PARAMETROS.
     */
    public static final int EM_SENSOR_NO_ENCONTRADO = 906;
    public static final int EM_SENSOR_REQUERIDO = 904;
    public static final int EM_SENSOR_SIN_ZONA = 905;
    public static final int EM_SENSOR_USUARIO_INCOMPATIBLE = 907;
    public static final int EM_SENSOR_OCUPADO = 909;
    /**
     * Shares 915 with EPAGO_OBTENER_PARAMETROS. A received 915 cannot tell the two apart, and a
     * switch cannot list both as case labels because Java rejects duplicate constant labels.
     */
    public static final int EM_SENSOR_CIERRE_CAJA = 915;
    public static final int EM_SENSOR_SIN_OCUPACION_PLAZA = 1001;
    public static final int MP_NO_SE_INDICO_COD_PAGO = 115;
    public static final int OK_PUSHER = 199;
    public static final int ESTADO_TRANSACCION_TODOPAGO = 155;
    public static final int ERROR_PUSHER = 1000;
    public static final int MAIL_INVALIDO = 974;
    public static final int MAIL_CONFIGURADO_CON_EXITO = 973;
    public static final int GET_IMAGEN_OK = 1002;
    public static final int CANCELAR_TRANSACCION_TODOPAGO_OK = 160;
    public static final int INICIAR_TRANSACCION_TODOPAGO_ERROR = 153;
    public static final int INICIAR_TRANSACCION_TODOPAGO_INHABILITADO = 154;
    public static final int INICIAR_TRANSACCION_TODOPAGO_PENDIENTE = 158;
    public static final int CARGA_CREDITO_TODOPAGO_OK = 156;
    public static final int PAGO_VOLUNTARIO_TODOPAGO_OK = 157;

    /**
     * Two separate values, 78 and 83, both stand for an operation not being enabled, so a check
     * for that case must test both.
     */
    public static final int TRANSACCION_OP_NO_HABILITADA_1 = 78;
    public static final int TRANSACCION_OP_NO_HABILITADA_2 = 83;
    public static final int TRANSACCION_MONTO_MINIMO = 79;
    public static final int TRANSACCION_OP_PENDIENTE = 80;
    public static final int TRANSACCION_VOLUNTARIO_INICIADA_OK = 85;
    /**
     * Shares 81 with GET_CARRIERS_OK, so the two cannot be told apart by value or used together as
     * switch labels.
     */
    public static final int TRANSACCION_ERROR_VALIDACION = 81;
    public static final int TRANSACCION_ESTADO_PENDIENTE_ERROR = 89;
    public static final int TRANSACCION_INICIADA_OK = 82;
    public static final int TRANSACCION_CANCELAR_ERROR = 88;
    public static final int TRANSACCION_MULTA_ERROR = 84;
    public static final int TRANSACCION_ANULADA_OK = 90;
    public static final int TRANSACCION_NO_EXISTE = 86;
    public static final int CANCELAR_TRANSACCION_TODOPAGO_ERROR = 159;
    public static final int TRANSACCION_CONSULTA_OK = 87;


    /**
     * Kept apart from ERROR_CONTRASENIA (96), so a password error can arrive as 96, 99 or 105.
     */
    public static final int ERROR_CONTRASENIA_1 = 99;
    public static final int ERROR_CONTRASENIA_2 = 105;
    public static final int USUARIO_INCORRECTO = 100;
    /**
     * Has the same value, 100, as USUARIO_INCORRECTO on the line above. Any comparison against one
     * also matches the other.
     */
    public static final int CONFIGURACION_GCM = 100;
    public static final int CELULAR_EXISTENTE = 101;
    public static final int NUMERO_CEL_INCORRECTO = 104;
    public static final int NRO_DOCUMENTO_ERROR = 106;
    public static final int NRO_DOCUMENTO_ERROR_2 = 107;
    /**
     * These are the only negative values here, so they can never equal any of the positive codes.
     */
    public static final int ERROR_CONEXION = -2;
    public static final int NO_HAY_INTERNET = -1;
    public static final int GET_ZONA = 40;
    public static final int GET_TARIFAS = 401;

    //Punto Permanente
    public static final int GET_PUNTOS_PERMANENTES__OK = 69;
    /**
     * The OK/NOT_OK pairs share no parity rule. Points use 69/68, types use 66/67, and turns use
     * 65/64, so each must be compared by name.
     */
    public static final int GET_PUNTOS_PERMANENTES__NOT_OK = 68;
    public static final int GET_TIPOS_PUNTOS_PERMANENTES__OK = 66;
    public static final int GET_TIPOS_PUNTOS_PERMANENTES__NOT_OK = 67;
    public static final int GET_TURNO_OK = 65;
    public static final int GET_TURNO_NOT_OK = 64;
    
    /**
     * The forgotten-key codes form two groups: 140, 142 and 143 for the mail path, and 131, 132
     * and 175 for the rest.
     */
    public static final int OLVIDO_CLAVE__MAIL_OK = 140;
    public static final int OLVIDO_CLAVE__MAIL_INEXISTENTE = 142;
    public static final int OLVIDO_CLAVE__MAIL_ERROR = 143;
    public static final int OLVIDO_CLAVE_ERROR_USUARIO = 175;
    public static final int OLVIDO_CLAVE_ERROR = 131;
    public static final int OLVIDO_CLAVE_OK = 132;

    /**
     * Paired with GET_IMAGEN_OK (1002), but 1003 is also MOBILE_PAGOUNO_FINE_VALIDATION_FAILED.
     */
    public static final int GET_IMAGEN_ERROR = 1003;

    //CORPORATIVOS
    public static final int ERROR_USUARIO_ROL = 178;
    public static final int ERROR_CODIGO = 179;
    public static final int LOGIN_CAMBIAR_CUENTA = 182;
    public static final int CAMBIAR_CUENTA_OK = 177;

    public static final int ESTACIONAMIENTO_ACTIVO_MULTIPLE = 77;
    public static final int ESTACIONAMIENTO_MULTIPLE_AGOTADO = 76;

    /**
     * Here OK and NO alternate, with OK on the even number and NO on the following odd one, for
     * charge (500/501) and payment (502/503).
     */
    public static final int CONSULTAR_CARGA_MULTIPLE_OK = 500;
    public static final int CONSULTAR_CARGA_MULTIPLE_NO = 501;
    public static final int CONSULTAR_PAGO_MULTIPLE_OK = 502;
    public static final int CONSULTAR_PAGO_MULTIPLE_NO = 503;

    public static final int ECOPAGO_MONTO_MINIMO = 180;

    /**
     * The ECOPAGO codes cover 163 to 174, with ECOPAGO_CARGA_REALIZADA (163) above and
     * ECOPAGO_MONTO_MINIMO (180) declared apart.
     */
    public static final int ECOPAGO_CARGA_PENDIENTE = 166;
    public static final int ECOPAGO_NO_HAY_CARGA_PENDIENTE = 167;
    public static final int ECOPAGO_NO_HAY_CARGA_PENDIENTE_CONSULTA = 172;
    public static final int ECOPAGO_CONSULTA_ULTIMA_CARGA = 164;
    public static final int ECOPAGO_PAGO_VOLUNTARIO_PENDIENTE = 173;
    public static final int ECOPAGO_CARGA_PENDIENTE_ANULADA = 165;
    public static final int ECOPAGO_PAGO_VOLUNTARIO_ACREDITADA_CON_EXITO = 168;
    public static final int ECOPAGO_PAGO_VOLUNTARIO_INICIADA_CON_EXITO = 169;
    public static final int ECOPAGO_PAGO_VOLUNTARIO_CONSULTADA_CON_EXITO = 170;
    public static final int ECOPAGO_PAGO_VOLUNTARIO_ANULADO_CON_EXITO = 171;
    public static final int ECOPAGO_PAGO_VOLUNTARIO_NO_EXISTE = 174;

    /**
     * The EPAGO codes use 915 to 928, skipping 925. The 915 in this block is shared with
     * EM_SENSOR_CIERRE_CAJA.
     */
    public static final int EPAGO_PAGO_VOLUNTARIO_PENDIENTE = 918;
    public static final int EPAGO_CARGA_PENDIENTE = 917;
    public static final int EPAGO_CARGA_OK = 916;
    public static final int EPAGO_OBTENER_PARAMETROS = 915;
    public static final int EPAGO_CARGA_CANCELADA = 924;
    public static final int EPAGO_CARGA_CANCELADA_ERROR = 926;
    public static final int EPAGO_NO_EXISTE_CARGA = 927;
    public static final int EPAGO_NO_EXISTE_PAGO_VOLUNTARIO = 928;
    public static final int EPAGO_PAGO_VOLUNTARIO_OK = 923;
    public static final int EPAGO_ULTIMA_CARGA = 922;
    public static final int EPAGO_MONTO_REQUERIDO = 921;
    public static final int EPAGO_MONTO_MAXIMO = 920;
    public static final int EPAGO_MONTO_MINIMO = 919;

    public static final int NOTIFICACIONES_MOBILE_OK = 197;
    public static final int ERROR_PATENTE_EXENTA = 211;
    /**
     * The MP codes run from 111 to 129. MP_NO_SE_INDICO_COD_PAGO (115) is declared earlier, near
     * the sensor codes.
     */
    public static final int MP_CARGA_PENDIENTE = 113;
    public static final int MP_CARGA_ANULADA_CON_EXITO = 118;
    public static final int MP_CARGA_ACREDITADA = 116;
    public static final int MP_PAGO_VOLUNTARIO_NO_EXISTE = 128;
    public static final int MP_ULTIMA_CARGA_CONSULTADA = 121;
    public static final int MP_NO_EXISTE_CARGA_PENDIENTE = 117;
    public static final int MP_PAGO_VOLUNTARIO_PENDIENTE = 123;
    public static final int MP_PAGO_VOLUNTARIO_ANULADO_CON_EXITO = 127;
    public static final int MP_PAGO_VOLUNTARIO_INICIADO = 124;
    public static final int MP_PAGO_VOLUNTARIO_DESHABILITADO = 122;
    public static final int MP_NO_EXISTE_CARGA = 120;
    public static final int MP_FORMATO_MONTO_INCORRECTO = 112;
    public static final int MP_CARGA_INICIADA = 114;
    public static final int MP_CARGA_CREDITO_DESHABILITADA = 111;
    public static final int MP_PAGO_VOLUNTARIO_ACREDITADO = 125;
    public static final int MP_PAGO_VOLUNTARIO_NO_INDICADO = 126;
    public static final int MP_PAGO_VOLUNTARIO_CONSULTADO = 129;
    public static final int OBTENER_PARAMETROS_DECIDIR = 92;
    public static final int RECAPTCHA_ERROR = 198;
    public static final int GET_PORCENTAJES_BALDE_OK = 133;
    public static final int TRANSFERIR_OK_LIMITE = 72;

    //BALDES
    public static final int GET_BALDES_OK = 93;
    public static final int USUARIO_INGRESADO_EXISTE = 94;
    public static final int ERROR_ABONO_ACTIVO = 210;
    public static final int GET_SENSORS_OK = 209;
    public static final int OK_CALCULATE_PRICE = 981;
    public static final int TRANSFERIR_ERROR_USUARIO_PROPIO = 63;
    public static final int GET_POLIGONOS_OK = 130;
    public static final int CARRIER_ERROR = 103;
    /**
     * Same value, 81, as TRANSACCION_ERROR_VALIDACION.
     */
    public static final int GET_CARRIERS_OK = 81;
    public static final int VALIDATE_MAIL_SUCCESS = 223;
    public static final int VALIDATE_CELLPHONE_SUCCESS = 225;
    public static final int PAYABLE_FINE_OK = 62;

    //capabilities
    public static final int GET_CLIMA_ACTUAL_OK = 70;
    public static final int GET_CLIMA_EXT_OK = 71;

    /**
     * At 2000 this is the largest code in the class.
     */
    public static final int POST_DECIDIR_OK = 2000;

    public static final int LISTADO_ABONOS = 950;
    public static final int LISTADO_ABONOS_ERROR = 951;
    public static final int DATOS_PERSONALES_OK = 152;

    public static final int EMAIL_CUENTA_VALIDA = 97;
    public static final int EMAIL_INCORRECTO = 151;

    public static final int COMPRAR_ABONO_MP = 966;
    public static final int ABONO_PENDIENTE_ANULADO_OK = 965;

    /**
     * The MACROCLICK codes (954 to 979, plus 993) interleave with other 9xx codes such as
     * MAIL_CONFIGURADO_CON_EXITO (973), MAIL_INVALIDO (974) and ERROR_PUNTUAL (980), so a numeric
     * range cannot pick them out.
     */
    public static final int MACROCLICK_CARGA_PENDIENTE = 956;
    public static final int MACROCLICK_ULTIMA_CARGA = 975;
    public static final int MACROCLICK_CARGA_OK = 954;
    public static final int MACROCLICK_PAGO_VOLUNTARIO_PENDIENTE = 993;
    public static final int MACROCLICK_CARGA_CANCELADA = 955;
    public static final int MACROCLICK_NO_EXISTE_CARGA = 977;
    public static final int MACROCLICK_MONTO_MINIMO = 960;
    public static final int MACROCLICK_MONTO_MAXIMO = 961;
    public static final int MACROCLICK_PAGO_VOLUNTARIO_OK = 976;
    public static final int MACROCLICK_CARGA_CANCELADA_ERROR = 978;
    public static final int MACROCLICK_NO_EXISTE_PAGO_VOLUNTARIO = 979;

    //tasa de infracciones
    public static final int PIM_ERROR_MONTO_MINIMO = 188;
    /**
     * Every value from 185 to 195 maps to a PIM name in this block, declared out of numeric order.
     */
    public static final int PIM_PAGO_VOLUNTARIO_CONSULTA = 193;
    public static final int PIM_CARGA_PENDIENTE = 187;
    public static final int PIM_NO_EXISTE_CARGA_PENDIENTE = 189;
    public static final int PIM_PAGO_PENDIENTE_OK = 191;
    public static final int PIM_PAGO_VOLUNTARIO_OK = 186;
    public static final int PIM_CARGA_OK = 185;
    public static final int PIM_CARGA_NO_EXISTE = 194;
    public static final int PIM_CARGA_CONSULTA = 192;
    public static final int PIM_CARGA_PENDIENTE_OK = 190;
    public static final int PIM_NO_EXISTE_PAGO_VOLUNTARIO = 195;

    //programados
    public static final int PROGRAMADO_ERROR_HORARIO_OPERABLE = 309;
    /**
     * The scheduled-parking codes fall between 300 and 314.
     */
    public static final int PROGRAMADO_BORRADO_ERROR = 307;
    public static final int PROGRAMADO_ERROR_HORA = 301;
    public static final int PROGRAMADO_BORRADO_OK = 308;
    public static final int PROGRAMADO_ERROR_MINIMO = 305;
    public static final int PROGRAMADO_ERROR_SALDO = 306;
    public static final int PROGRAMADO_CREADO_OK = 300;
    public static final int PROGRAMADO_LISTADO_OK = 310;
    public static final int PROGRAMADO_MODIFICADO_OK = 312;
    public static final int PROGRAMADO_ERROR_EXISTE = 304;
    public static final int PROGRAMADO_ESTACIONAMIENTO_EN_CURSO = 314;

    //mercado pago productivo

    public static final int MERCADO_PAGO_NO_SUBSCRIPTION = 1007;
    /**
     * These four take consecutive values, 1007 to 1010, just above the PAGOUNO block.
     */
    public static final int MERCADO_PAGO_CHECK_LAST_SUBSCRIPTION_OK = 1008;

    public static final int EPAGOS_CHECK_LAST_SUBSCRIPTION_OK = 1009;
    public static final int EPAGOS_CHECK_LAST_SUBSCRIPTION_SIN_ABONOS = 1010;

    /**
     * The PAGOUNO names use 984 to 998 and 1003 to 1005. 993, the one gap inside the lower range,
     * belongs to MACROCLICK_PAGO_VOLUNTARIO_PENDIENTE.
     */
    public static final int MOBILE_PAGOUNO_PENDING_OPERATION_NOT_EXISTS = 992;
    public static final int MOBILE_PAGOUNO_LAST_CREDIT_CHARGE_EMPTY = 995;
    public static final int MOBILE_PAGOUNO_AMOUNT_NOT_EMPTY = 987;
    public static final int MOBILE_PAGOUNO_LAST_VOLUNTARY_PAYMENT_EMPTY = 996;
    public static final int MOBILE_PAGOUNO_TRANSACTION_NOT_CANCELLABLE = 991;
    public static final int MOBILE_PAGOUNO_VOLUNTARY_PAYMENT_PENDING = 986;
    public static final int MOBILE_PAGOUNO_CREDIT_CHARGE_PENDING = 985;
    public static final int MOBILE_PAGOUNO_CREDIT_CHARGE_MAXIMUM = 989;
    public static final int MOBILE_PAGOUNO_CREDIT_CHARGE_MINIMUM = 988;
    /**
     * Shares 1003 with GET_IMAGEN_ERROR.
     */
    public static final int MOBILE_PAGOUNO_FINE_VALIDATION_FAILED = 1003;
    public static final int PAGOUNO_CARGA_CANCELADA_OK = 990;
    public static final int PAGOUNO_ULTIMA_TX_CARGA = 997;
    public static final int PAGOUNO_PAGO_VOLUNTARIO_OK = 998;
    public static final int PAGOUNO_CARGA_OK = 984;
    public static final int MOBILE_PAGOUNO_FINE_STATUS_VALIDATION_FAILED = 1004;
    public static final int PAGOUNO_CARGA_CANCELADA_ERROR = 1005;
    /**
     * Shares 1005 with PAGOUNO_CARGA_CANCELADA_ERROR on the line above, so a received 1005 matches
     * both names.
     */
    public static final int ERROR_PUSHER_CONEXION = 1005;
}
