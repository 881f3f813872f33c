/*
 * Turns each operation of the app into a request to a remote web service and returns the reply as
 * a ResponseWS. Each request method except postDecidir builds a WebServiceHttpURL from a base URL
 * plus an endpoint path, adds named string parameters and an Accept-Language header taken from the
 * device's default locale, and hands it to ejecutarMetodo. That method checks connectivity, runs
 * the request, parses the JSON with the shared Gson from JsonUtils and resends while the server
 * answers ErrorCode.ERROR_CONEXION. On that path, no network yields NO_HAY_INTERNET and a null or
 * malformed body yields ERROR_CONEXION, both carrying the localized R.string.error_conexion text.
 * creditTransfer uses a single-attempt variant, postDecidir posts to a full URL and keeps raw
 * HTML, and the only instance state is the Android Context.
 */
package ar.edu.ixterio.semmobile.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.model.Alarma;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.model.firebase.FirebaseCollection;
import ar.edu.ixterio.semmobile.model.pagouno.TipoMovimientoPagoUno;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import com.google.gson.JsonSyntaxException;

import java.util.Locale;

/**
 * Instances keep no per-request state beyond the context. Each call creates and discards its own
 * WebServiceHttpURL, so parameters added for one endpoint never carry over into the next call.
 */
public class WebServiceClient {

	/**
	 * Read at call time by every request, resource lookup and connectivity check, so replacing it
	 * through setContext affects only calls made afterwards; a null context would fail at the
	 * first getString, getSystemService or WebServiceHttpURL construction that uses it.
	 */
	private Context context;
	/**
	 * Upper bound on attempts in ejecutarMetodo, counting the first one: a server that keeps
	 * answering ERROR_CONEXION is contacted 15 times and the fifteenth reply is returned. It is a
	 * boxed Integer, so the loop comparison with the int counter unboxes it each time.
	 */
	private static final Integer CANT_INTENTOS = 15;
	/**
	 * Resolved once when the class is loaded, from the name of FirebaseCollection.MUNICIPIOS_PROD;
	 * being public and static, it can be read without creating a client.
	 */
	public static final String MUNICIPIOS = FirebaseCollection.MUNICIPIOS_PROD.getName();

	/**
	 * Only stores the context; no network or resource access happens until a request method is
	 * called.
	 */
	public WebServiceClient(Context context) {
		this.setContext(context);
	}

	/**
	 * Shared runner for almost every endpoint method: it never returns null, because it starts
	 * from an empty ResponseWS that is filled in place when there is no network and replaced by a
	 * fresh one when parsing fails.
	 */
	private ResponseWS ejecutarMetodo(WebServiceHttpURL webServiceHttpURL) {

		// Counts attempts made so far; it lives outside the try so the loop condition and
		// CANT_INTENTOS stay comparable across passes.
		int intentos = 0;
		ResponseWS response = new ResponseWS();
		try {

			// Connectivity is checked once, before the first attempt; the resends inside the loop
			// do not check it again.
			if (this.hayConexion()) {
				// Se reintenta mientras el servidor responda con error -2
				do {
					// Incremented before the request so the loop test counts attempts already
					// made: replies ERROR_CONEXION, ERROR_CONEXION, then a success give intentos
					// 1, 2, 3 and the third reply is returned, while fifteen ERROR_CONEXION
					// replies stop at intentos 15 with the last reply.
					intentos = intentos + 1;
					// Each pass executes the same WebServiceHttpURL object again, with the
					// parameters and header the calling method added once before the call.
					String json = webServiceHttpURL.execute();
					// URL and raw body are logged at info level on every attempt, so a request
					// that is retried appears once per pass in the log.
					Log.i("url", webServiceHttpURL.getUrl());
					Log.i("json", json);
					// Gson returns null for an empty body instead of throwing, which is why the
					// next check exists; a body that is not valid JSON for ResponseWS throws
					// JsonSyntaxException directly.
					response = JsonUtils.gson().fromJson(json, ResponseWS.class);
					// Turning null into the same exception lets an empty body share the
					// malformed-body handling; since the catch sits outside the loop, this ends
					// all attempts at once rather than counting as one more retry.
					if (response == null) {
						throw new JsonSyntaxException("Respuesta vacía");
					}
				} while (response.getErrorCode().equals(ErrorCode.ERROR_CONEXION) && intentos < CANT_INTENTOS);
			} else {
				// Offline is reported as a distinct code so callers can tell it apart from a
				// server or parsing failure, while showing the same user-facing message.
				response.setErrorCode(ErrorCode.NO_HAY_INTERNET);
				response.setMessageError(this.getContext().getString(R.string.error_conexion));
			}
		} catch (JsonSyntaxException e) {
			// The parser's message is logged before the partial result is discarded.
			Log.i("json error", e.getMessage());
			// A fresh object replaces any response parsed on an earlier pass, so after
			// ERROR_CONEXION then a malformed body the caller sees only the ERROR_CONEXION built
			// here, with the localized message.
			response = new ResponseWS();
			response.setErrorCode(ErrorCode.ERROR_CONEXION);
			response.setMessageError(this.getContext().getString(R.string.error_conexion));
		}

		return response;
	}

	/**
	 * Same flow as ejecutarMetodo with exactly one attempt and no logging: an ERROR_CONEXION
	 * answer from the server is returned as received instead of causing a resend. In the methods
	 * shown, only creditTransfer uses it.
	 */
	private ResponseWS ejecutarMetodoSinReintentos(WebServiceHttpURL webServiceHttpURL) {

		ResponseWS response = new ResponseWS();
		try {

			// Offline check happens before the request is built into a network call, so no attempt
			// is made at all without an active network.
			if (this.hayConexion()) {
				String json = webServiceHttpURL.execute();
				// Parsed with the same shared Gson as the retrying runner, so both produce
				// ResponseWS objects of identical shape.
				response = JsonUtils.gson().fromJson(json, ResponseWS.class);
				// Empty bodies are folded into the parsing-failure branch, exactly as in
				// ejecutarMetodo.
				if (response == null) {
					throw new JsonSyntaxException("Respuesta vacía");
				}
			} else {
				// Response filled in place; errorCode and message are the only fields set for the
				// offline case.
				response.setErrorCode(ErrorCode.NO_HAY_INTERNET);
				response.setMessageError(this.getContext().getString(R.string.error_conexion));
			}
		} catch (JsonSyntaxException e) {
			// Any partly built response is dropped and replaced with a connection error carrying
			// the localized message.
			response = new ResponseWS();
			response.setErrorCode(ErrorCode.ERROR_CONEXION);
			response.setMessageError(this.getContext().getString(R.string.error_conexion));
		}

		return response;
	}

	/**
	 * Decides whether to attempt a request; it reports offline only when the connectivity service
	 * is missing or has no active network that is connected or connecting.
	 */
	private boolean hayConexion() {

		// The try covers the service lookup and the NetworkInfo calls, so any failure there falls
		// through to the final return below.
		try {
			ConnectivityManager connMgr = (ConnectivityManager) this.getContext().getSystemService(
					Context.CONNECTIVITY_SERVICE);
			// getSystemService can return null for the connectivity service; that case is treated
			// as offline rather than failing.
			if (connMgr != null) {
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				// isConnectedOrConnecting also accepts a network that is still connecting, so a
				// request may start while the link is not yet fully up and then fail inside
				// execute.
				if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}

		} catch (Exception e) {
			// Ante cualquier error se asume que hay conexion.
		}
		// Reached only when the try block throws, since every path inside it returns.
		return true;
	}

	/**
	 * Activates an account with a received code. The phone sent is the celular argument, not the
	 * usuario's own number; only the usuario token is read from it. carrierId must be non-null
	 * because toString is called on it.
	 */
	public ResponseWS activarUsuarioPorCodigo(Usuario usuario, String celular, Integer carrierId, String codigoActivacion,
                                              String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/activarUsuarioPorCodigo",
				this.getContext());

		webServiceHttpURL.addParam("celular", celular);
		webServiceHttpURL.addParam("codigoActivacion", codigoActivacion);
		webServiceHttpURL.addParam("idCarrier", carrierId.toString());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("token", usuario.getToken());
		// getLanguage yields only the language code, such as "es" for a Spanish (Argentina)
		// default locale, with no region; it is read per call, so a locale change applies to the
		// next request.
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Same parameters as activarUsuarioPorCodigo minus the activation code: phone from the
	 * argument, carrier id, and the usuario token. carrierId must be non-null.
	 */
	public ResponseWS actualizarUsuario(Usuario usuario, String celular, Integer carrierId, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/actualizarUsuario", this.getContext());

		webServiceHttpURL.addParam("celular", celular);
		// Integer.toString gives plain decimal text, for example carrier 3 is sent as "3".
		webServiceHttpURL.addParam("idCarrier", carrierId.toString());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("token", usuario.getToken());
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Registers a licence plate for the user: the plate goes as patente, and the user's own
	 * number, read through getUsuario, goes as celular together with the token.
	 */
	public ResponseWS addPatente(Usuario usuario, String patente, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/addPatente", this.getContext());
		webServiceHttpURL.addParam("patente", patente);
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");

		// Header value is computed inline here; it is the same language code the other methods
		// store in a local first.
		webServiceHttpURL.addHeader("Accept-Language", Locale.getDefault().getLanguage());

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Creates a scheduled parking entry from an Alarma. The alarma must carry non-null
	 * getHabilitado, getZona and zone id, since toString is called on each; start and end times go
	 * as horaInicio and horaFin.
	 */
	public ResponseWS addProgrammingParking(Usuario usuario, String baseUrl, Alarma alarma) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/addProgrammingParking",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("horaInicio", alarma.getInicio());
		webServiceHttpURL.addParam("horaFin", alarma.getFin());
		// Boolean.toString sends "true" or "false" as estado.
		webServiceHttpURL.addParam("estado", alarma.getHabilitado().toString());
		// Only the zone's numeric id is sent, for example zone 12 becomes "12".
		webServiceHttpURL.addParam("zona", alarma.getZona().getId().toString());
		webServiceHttpURL.addParam("patente", alarma.getMatricula());
		// The selected days travel as the single string getDiasSeleccionados returns;
		// modifyProgrammingParking instead splits them into days to add and days to remove.
		webServiceHttpURL.addParam("dias", alarma.getDiasSeleccionados());
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");

		webServiceHttpURL.addHeader("Accept-Language", Locale.getDefault().getLanguage());

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Asks the server for a price without any user credentials: only zone, start timestamp and
	 * duration, all passed as the caller's strings.
	 */
	public ResponseWS calculatePrice(String baseUrl, String zoneId, String startTimestamp, String minutes) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/calculatePrice", this.getContext());

		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("zoneId", zoneId);
		webServiceHttpURL.addParam("startTimestamp", startTimestamp);
		// minutes is already a String, so String.valueOf only matters for null, which becomes the
		// text "null"; "30" is sent unchanged.
		webServiceHttpURL.addParam("minutes", String.valueOf(minutes));
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");

		webServiceHttpURL.addHeader("Accept-Language", Locale.getDefault().getLanguage());

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Changes the password. Note the argument order: the new password comes first and is sent as
	 * newPassword, the old one second as lastPassword. usuario.getIdMunicipio() must be non-null
	 * for codigoMunicipio.
	 */
	public ResponseWS cambiarClave(String passNueva, String passVieja, Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/changePassword", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("lastPassword", passVieja);
		webServiceHttpURL.addParam("newPassword", passNueva);
		webServiceHttpURL.addParam("token", usuario.getToken());
		// Long.toString of the municipality id, for example 7 becomes "7".
		webServiceHttpURL.addParam("codigoMunicipio", usuario.getIdMunicipio().toString());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");

		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Cancels a pending credit top-up identified by preferenceId; the request targets the
	 * cancelarCargaCreditoEcash endpoint with the user's number and token.
	 */
	public ResponseWS cancelarCargaCreditoEcopago(Usuario usuario, String baseUrl, String preferenceId) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/cancelarCargaCreditoEcash", this.getContext());
		webServiceHttpURL.addParam("preferenceId", preferenceId);
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Cancels a pending credit top-up at the cancelarCargaCreditoMercadoPago endpoint, identified
	 * by preferenceId, with the user's number and token.
	 */
	public ResponseWS cancelarCargaCreditoMercadoPago(Usuario usuario, String baseUrl, String preferenceId) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/cancelarCargaCreditoMercadoPago",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("preferenceId", preferenceId);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Cancels a pending operation by transactionId at the cancelarOperacionPendienteEPagos
	 * endpoint; the id is passed through as received.
	 */
	public ResponseWS cancelarOperacionPendienteEPagos(Usuario usuario, String baseUrl, String transactionId) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/cancelarOperacionPendienteEPagos",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("transactionId", transactionId);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Same shape as the EPagos cancel: user number, token and transactionId, sent to
	 * cancelarOperacionPendienteMacroClick.
	 */
	public ResponseWS cancelarOperacionPendienteMacroClick(Usuario usuario, String baseUrl, String transactionId) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/cancelarOperacionPendienteMacroClick",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("transactionId", transactionId);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Cancels a pending operation by transactionId at cancelarOperacionPendientePagoUno, with the
	 * user's number and token.
	 */
	public ResponseWS cancelarOperacionPendientePagoUno(Usuario usuario, String baseUrl, String transactionId) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/cancelarOperacionPendientePagoUno",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("transactionId", transactionId);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Cancels a pending operation by transactionId at cancelarOperacionPendientePim, with the
	 * user's number and token.
	 */
	public ResponseWS cancelarOperacionPendientePim(Usuario usuario, String baseUrl, String transactionId) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/cancelarOperacionPendientePim", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("transactionId", transactionId);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	public ResponseWS cancelarOperacionPendienteTodoPago(Usuario usuario, String baseUrl, Long todoPagoOperationId) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/cancelarOperacionPendienteTodoPago",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		// Long.toString gives plain decimal text, for example 98765 is sent as "98765".
		webServiceHttpURL.addParam("todoPagoOperationId", todoPagoOperationId.toString());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Cancels a pending voluntary payment by preferenceId; the request goes to the
	 * cancelarPagoVoluntarioEcash endpoint.
	 */
	public ResponseWS cancelarPagoVoluntarioEcopago(Usuario usuario, String baseUrl, String preferenceId) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/cancelarPagoVoluntarioEcash", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("preferenceId", preferenceId);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Cancels a pending voluntary payment by preferenceId at cancelarPagoVoluntarioMercadoPago,
	 * with the user's number and token.
	 */
	public ResponseWS cancelarPagoVoluntarioMercadoPago(Usuario usuario, String baseUrl, String preferenceId) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/cancelarPagoVoluntarioMercadoPago",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("preferenceId", preferenceId);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Cancels a transaction by codigoTransaccion; besides the user's number and token it sends the
	 * municipality code, so usuario.getIdMunicipio() must be non-null.
	 */
	public ResponseWS cancelarTransaccionDecidir(Usuario usuario, String baseUrl, String codigoTransaccion) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/cancelarTransaccionDecidir", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("codigoMunicipio", usuario.getIdMunicipio().toString());
		webServiceHttpURL.addParam("codigoTransaccion", codigoTransaccion);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Completes a credit top-up by sending the payment id as idPago together with the user's
	 * number and token.
	 */
	public ResponseWS completarCargaCreditoMercadoPago(Usuario usuario, String baseUrl, String idPago) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/completarCargaCreditoMercadoPago",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("idPago", idPago);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Completes a pending operation by transactionId at completarOperacionPendientePim.
	 */
	public ResponseWS completarOperacionPendientePim(Usuario usuario, String baseUrl, String transactionId) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/completarOperacionPendientePim", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("transactionId", transactionId);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Completes a voluntary payment by sending the payment id as idPago to
	 * completarPagoVoluntarioMercadoPago.
	 */
	public ResponseWS completarPagoVoluntarioMercadoPago(Usuario usuario, String baseUrl, String idPago) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/completarPagoVoluntarioMercadoPago",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("idPago", idPago);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Lists businesses from the comerciosAdheridos endpoint for the user's municipality;
	 * usuario.getIdMunicipio() must be non-null.
	 */
	public ResponseWS consultarComercios(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/comerciosAdheridos", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("codigoMunicipio", usuario.getIdMunicipio().toString());
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Fetches the user's current state for their municipality; usuario.getIdMunicipio() must be
	 * non-null for codigoMunicipio.
	 */
	public ResponseWS consultarEstado(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/consultarEstado", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("codigoMunicipio", usuario.getIdMunicipio().toString());
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("agente", "8");
		// true + "" is the string "true", so time-progress data is always requested here, as it is
		// in iniciarEstacionamiento.
		webServiceHttpURL.addParam("includeTimeProgress", true + "");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");

		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Queries a transaction status by type; fineId is optional and is only sent when the caller
	 * passes a non-null value.
	 */
	public ResponseWS consultarEstadoTransaccionTodoPago(Usuario usuario, String baseUrl, String tipo, Long fineId) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/consultarEstadoTransaccionTodoPago",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("type", tipo);
		// A null fineId leaves the parameter out entirely rather than sending an empty or "null"
		// value.
		if (fineId != null) {
			webServiceHttpURL.addParam("fineId", fineId.toString());
		}
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Lists recent transactions from the ultimasTransacciones endpoint, scoped by the user's
	 * municipality code, which must be non-null.
	 */
	public ResponseWS consultarTransacciones(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/ultimasTransacciones", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("codigoMunicipio", usuario.getIdMunicipio().toString());
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Looks up the user's last credit top-up at consultarUltimaCargaCreditoEPagos; only the user's
	 * number and token identify the request.
	 */
	public ResponseWS consultarUltimaCargaCreditoEPagos(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/consultarUltimaCargaCreditoEPagos",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Looks up the last credit top-up through the consultarUltimaCargaCreditoEcash endpoint,
	 * identified only by the user's number and token.
	 */
	public ResponseWS consultarUltimaCargaCreditoEcopago(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/consultarUltimaCargaCreditoEcash",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Looks up the last credit top-up at consultarUltimaCargaCreditoMacroClick with the user's
	 * number and token.
	 */
	public ResponseWS consultarUltimaCargaCreditoMacroClick(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/consultarUltimaCargaCreditoMacroClick",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Looks up the last credit top-up at consultarUltimaCargaCreditoMercadoPago with the user's
	 * number and token.
	 */
	public ResponseWS consultarUltimaCargaCreditoMercadoPago(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/consultarUltimaCargaCreditoMercadoPago",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Looks up the last credit top-up at consultarUltimaCargaCreditoPim with the user's number and
	 * token.
	 */
	public ResponseWS consultarUltimaCargaCreditoPim(Usuario usuario, String baseUrl) {
		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/consultarUltimaCargaCreditoPim", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Looks up the last transaction for the given operacionDecidir, scoped by municipality;
	 * user.getIdMunicipio() must be non-null.
	 */
	public ResponseWS consultarUltimaTransaccionDecidir(Usuario user, String baseUrl, String operacionDecidir) {
		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/consultarUltimaTransaccionDecidir",
				this.getContext());
		webServiceHttpURL.addParam("celular", user.getUsuario());
		webServiceHttpURL.addParam("token", user.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("codigoMunicipio", user.getIdMunicipio().toString());
		webServiceHttpURL.addParam("operacionDecidir", operacionDecidir);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Looks up the last transaction of one movement type at the pagoUnoLastTransaction endpoint;
	 * tipoMovimiento must be non-null because its getTipo value is sent as movementType.
	 */
	public ResponseWS consultarUltimaTransaccionPagoUno(Usuario usuario, String baseUrl, TipoMovimientoPagoUno tipoMovimiento) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/pagoUnoLastTransaction", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("movementType", tipoMovimiento.getTipo());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Looks up the user's last voluntary payment at consultarUltimoPagoVoluntarioEPagos with
	 * number and token only.
	 */
	public ResponseWS consultarUltimoPagoVoluntarioEPagos(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/consultarUltimoPagoVoluntarioEPagos",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Looks up the last voluntary payment through the consultarUltimoPagoVoluntarioEcash endpoint
	 * with number and token only.
	 */
	public ResponseWS consultarUltimoPagoVoluntarioEcopago(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/consultarUltimoPagoVoluntarioEcash",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Looks up the last voluntary payment at consultarUltimoPagoVoluntarioMacroClick with number
	 * and token only.
	 */
	public ResponseWS consultarUltimoPagoVoluntarioMacroClick(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/consultarUltimoPagoVoluntarioMacroClick",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Looks up the last voluntary payment at consultarUltimoPagoVoluntarioMercadoPago with number
	 * and token only.
	 */
	public ResponseWS consultarUltimoPagoVoluntarioMercadoPago(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/consultarUltimoPagoVoluntarioMercadoPago",
				this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Looks up the last voluntary payment at consultarUltimoPagoVoluntarioPim with number and
	 * token only.
	 */
	public ResponseWS consultarUltimoPagoVoluntarioPim(Usuario usuario, String baseUrl) {
		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/consultarUltimoPagoVoluntarioPim", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Transfers credit from the user to userTo; amount is passed through as the caller's string,
	 * with no formatting here.
	 */
	public ResponseWS creditTransfer(Usuario usuario, String baseUrl, String amount, String userTo) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/creditTransfer", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("userTo", userTo);
		webServiceHttpURL.addParam("amount", amount);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		// The single-attempt runner is used here, so this request is sent at most once even when
		// the server answers ERROR_CONEXION; that answer reaches the caller unchanged.
		return this.ejecutarMetodoSinReintentos(webServiceHttpURL);
	}

	/**
	 * Removes a licence plate, sent as patente, together with the user's number and token.
	 */
	public ResponseWS deletePatente(Usuario user, String patente, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/deletePatente", this.getContext());
		webServiceHttpURL.addParam("patente", patente);
		webServiceHttpURL.addParam("celular", user.getUsuario());
		webServiceHttpURL.addParam("token", user.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Deletes a scheduled parking group by id; groupId must be non-null because toString is called
	 * on it.
	 */
	public ResponseWS deleteProgrammingParking(Usuario usuario, String baseUrl, Long groupId) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/deleteProgrammingParking", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("groupId", groupId.toString());
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Ends parking for the given plate, sent as matricula, within the user's municipality, and
	 * also reports the app version through SEMUtil.getVersionName.
	 */
	public ResponseWS finalizarEstacionamiento(Usuario usuario, String baseUrl, String matricula) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/finalizarEstacionamiento", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("matricula", matricula);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("codigoMunicipio", usuario.getIdMunicipio().toString());
		// versionApp is read from the context on every call, so it reflects the installed app at
		// request time.
		webServiceHttpURL.addParam("versionApp", SEMUtil.getVersionName(this.getContext()));

		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Fetches data from the getBaldes endpoint with the user's number and token.
	 */
	public ResponseWS getBaldes(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/getBaldes", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Fetches the carrier list from the getCarriers endpoint; it needs no user, only the fixed
	 * parameters and the language header.
	 */
	public ResponseWS getCarries(String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/getCarriers", this.getContext());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Exposes the context for the helper methods and for callers that share it.
	 */
	public Context getContext() {
		return this.context;
	}

	/**
	 * Fetches a municipality's parameters with a fixed public token instead of a user token, and
	 * sends neither agente nor version.
	 */
	public ResponseWS getParametros(String codigoMunicipio, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/getParametrosMunicipio", this.getContext());
		webServiceHttpURL.addParam("codigoMunicipio", codigoMunicipio);
		webServiceHttpURL.addParam("token", "YOUR_PUBLIC_TOKEN");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");

		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		ResponseWS response = this.ejecutarMetodo(webServiceHttpURL);
		// Only when the reply carries ErrorCode.GET_PARAMETROS is the returned municipio given the
		// requested id; for other codes the response is returned untouched.
		if (response.getErrorCode().equals(ErrorCode.GET_PARAMETROS)) {
			// codigoMunicipio must be decimal text in this branch, for example "12" becomes 12L,
			// while a non-numeric code throws NumberFormatException out of this method.
			response.getMunicipio().setId(Long.parseLong(codigoMunicipio));
		}

		return response;
	}

	/**
	 * Lists the user's licence plates with number and token.
	 */
	public ResponseWS getPatentes(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/getPatentes", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Fetches polygon data from the getPoligonos endpoint with the user's number and token.
	 */
	public ResponseWS getPoligonos(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/getPoligonos", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Fetches data from the getPorcentajesBalde endpoint with the user's number and token.
	 */
	public ResponseWS getPorcentajesBalde(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/getPorcentajesBalde", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Lists the user's scheduled parkings; each can later be changed with modifyProgrammingParking
	 * or removed by group id with deleteProgrammingParking.
	 */
	public ResponseWS getProgrammingParkings(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/getProgrammingParkings", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Lists sensors from the listSensors endpoint; onlyFree must be non-null and goes as "true" or
	 * "false".
	 */
	public ResponseWS getSensors(Usuario usuario, String baseUrl, Boolean onlyFree) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/listSensors", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("onlyFree", onlyFree.toString());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Fetches rates for one zone with the fixed public token; like getParametros it sends no
	 * agente or version, and the zone id is added after the header.
	 */
	public ResponseWS getTarifas(String baseUrl, String idZona) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/getTarifas", this.getContext());
		webServiceHttpURL.addParam("token", "YOUR_PUBLIC_TOKEN");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);
		webServiceHttpURL.addParam("idZona", idZona);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Fetches version information with the fixed public token and agente, but without the version
	 * parameter the other methods send.
	 */
	public ResponseWS getVersion(String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/getVersion", this.getContext());
		webServiceHttpURL.addParam("token", "YOUR_PUBLIC_TOKEN");
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Fetches zones. Every input is optional: a null usuario, or a usuario with a null number or
	 * token, simply omits those parameters, so the call also works before login.
	 */
	public ResponseWS getZonas(Usuario usuario, String baseUrl, Boolean allZonas) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/zones", this.getContext());

		if (usuario != null) {

			if (usuario.getUsuario() != null) {
				webServiceHttpURL.addParam("celular", usuario.getUsuario());
			}

			if (usuario.getToken() != null) {
				webServiceHttpURL.addParam("token", usuario.getToken());
			}
		}

		// A null allZonas omits allZones entirely, leaving the choice to the server; TRUE or FALSE
		// is sent as "true" or "false".
		if (allZonas != null) {
			webServiceHttpURL.addParam("allZones", allZonas.toString());
		}

		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a credit top-up for the given amount at iniciarCargaCreditoEPagos, sent as monto with
	 * the user's number and token.
	 */
	public ResponseWS iniciarCargaCreditoEPagos(Usuario usuario, String baseUrl, String monto) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/iniciarCargaCreditoEPagos", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("monto", monto);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a credit top-up through the iniciarCargaCreditoEcash endpoint, with the amount sent
	 * as monto.
	 */
	public ResponseWS iniciarCargaCreditoEcopago(Usuario usuario, String baseUrl, String monto) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/iniciarCargaCreditoEcash", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("monto", monto);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a credit top-up at iniciarCargaCreditoMacroClick, with the amount sent as monto.
	 */
	public ResponseWS iniciarCargaCreditoMacroClick(Usuario usuario, String baseUrl, String monto) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/iniciarCargaCreditoMacroClick", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("monto", monto);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a credit top-up and also reports the app version and the platform API level; email is
	 * optional.
	 */
	public ResponseWS iniciarCargaCreditoMercadoPago(Usuario usuario, String baseUrl, String monto, String email) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/iniciarCargaCreditoMercadoPago", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("versionApp", SEMUtil.getVersionName(this.getContext()));
		// Build.VERSION.SDK_INT is an int, so for example API level 29 is sent as "29".
		webServiceHttpURL.addParam("versionPlatform", String.valueOf(Build.VERSION.SDK_INT));
		webServiceHttpURL.addParam("monto", monto);
		// A null or empty email is left out entirely, so an empty string never reaches the server
		// as email.
		if (email != null && !email.isEmpty()) {
			webServiceHttpURL.addParam("email", email);
		}

		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a credit top-up at iniciarCargaCreditoPagoUno, with the amount sent as monto.
	 */
	public ResponseWS iniciarCargaCreditoPagoUno(Usuario usuario, String baseUrl, String monto) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/iniciarCargaCreditoPagoUno", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("monto", monto);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a credit top-up with the amount and the caller's document number, both passed through
	 * unchanged.
	 */
	public ResponseWS iniciarCargaCreditoPim(Usuario usuario, String baseUrl, String monto, String documentNumber) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/iniciarCargaCreditoPim", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("monto", monto);
		webServiceHttpURL.addParam("documentNumber", documentNumber);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a credit top-up with full billing details. Names differ from the arguments: monto
	 * goes as amount, ciudad as city, nombre as name, apellido as surname, provincia as stateCode
	 * and calle as street.
	 */
	public ResponseWS iniciarCargaCreditoTodoPago(Usuario usuario, String baseUrl, String monto, String email, String ciudad, String nombre,
			String apellido, String phoneNumberChar, String postalCode, String provincia, String calle) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/iniciarCargaCreditoTodoPago", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("amount", monto);
		webServiceHttpURL.addParam("email", email);
		webServiceHttpURL.addParam("city", ciudad);
		webServiceHttpURL.addParam("name", nombre);
		webServiceHttpURL.addParam("surname", apellido);
		webServiceHttpURL.addParam("cellphoneNumber", phoneNumberChar);
		webServiceHttpURL.addParam("postalCode", postalCode);
		webServiceHttpURL.addParam("stateCode", provincia);
		webServiceHttpURL.addParam("street", calle);

		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts parking for a plate. The zone is optional, coordinates are sent only when state is
	 * true and both are present, and usuario.getIdMunicipio() must be non-null.
	 */
	public ResponseWS iniciarEstacionamiento(String patente, Long idZona, Usuario usuario, String baseUrl, String operativo,
			Boolean state, Double latitud, Double longitud) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/iniciarEstacionamiento", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("includeTimeProgress", true + "");
		webServiceHttpURL.addParam("matricula", patente);
		// A null idZona omits the zona parameter instead of sending "null".
		if (idZona != null) {
			webServiceHttpURL.addParam("zona", idZona.toString());
		}
		// state is unboxed before the null checks, so it must be non-null; with state true,
		// latitude -34.6 and longitude null, neither coordinate is sent.
		if (state && latitud != null && longitud != null) {
			webServiceHttpURL.addParam("latitud", latitud.toString());
			webServiceHttpURL.addParam("longitud", longitud.toString());
		}
		// A null operativo is sent as an empty externalDeviceId, so the parameter is always
		// present.
		webServiceHttpURL.addParam("externalDeviceId", operativo == null ? "" : operativo);
		webServiceHttpURL.addParam("codigoMunicipio", usuario.getIdMunicipio().toString());
		webServiceHttpURL.addParam("versionApp", SEMUtil.getVersionName(this.getContext()));
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a voluntary payment for one fine, sent as idMulta, with no amount; the amount is only
	 * sent by the Ecash and Mercado Pago variants.
	 */
	public ResponseWS iniciarPagoVoluntarioEPagos(Usuario usuario, String baseUrl, String idMulta) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/iniciarPagoVoluntarioEPagos", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("idMulta", idMulta);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a voluntary payment through the iniciarPagoVoluntarioEcash endpoint, sending both the
	 * amount as monto and the fine id as idMulta.
	 */
	public ResponseWS iniciarPagoVoluntarioEcopago(Usuario usuario, String baseUrl, String monto, String idMulta) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/iniciarPagoVoluntarioEcash", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("monto", monto);
		webServiceHttpURL.addParam("idMulta", idMulta);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a voluntary payment for one fine at iniciarPagoVoluntarioMacroClick, sent as idMulta.
	 */
	public ResponseWS iniciarPagoVoluntarioMacroClick(Usuario usuario, String baseUrl, String idMulta) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/iniciarPagoVoluntarioMacroClick", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("idMulta", idMulta);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a voluntary payment with amount and record number, and reports the app version and
	 * platform API level; email is optional.
	 */
	public ResponseWS iniciarPagoVoluntarioMercadoPago(Usuario usuario, String baseUrl, String monto, String nroActas, String email) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/iniciarPagoVoluntarioMercadoPago", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("versionApp", SEMUtil.getVersionName(this.getContext()));
		webServiceHttpURL.addParam("versionPlatform", String.valueOf(Build.VERSION.SDK_INT));
		webServiceHttpURL.addParam("monto", monto);
		// The argument nroActas is sent under the singular name nroActa.
		webServiceHttpURL.addParam("nroActa", nroActas);
		// Only a non-empty email is sent, matching iniciarCargaCreditoMercadoPago.
		if (email != null && !email.isEmpty()) {
			webServiceHttpURL.addParam("email", email);
		}

		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a voluntary payment for one fine at iniciarPagoVoluntarioPagoUno, sent as idMulta.
	 */
	public ResponseWS iniciarPagoVoluntarioPagoUno(Usuario usuario, String baseUrl, String idMulta) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/iniciarPagoVoluntarioPagoUno", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("idMulta", idMulta);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a voluntary payment; the fineId argument is sent as idMulta, alongside the caller's
	 * document number.
	 */
	public ResponseWS iniciarPagoVoluntarioPim(Usuario usuario, String baseUrl, String documentNumber, String fineId) {
		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/iniciarPagoVoluntarioPim", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("idMulta", fineId);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("documentNumber", documentNumber);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a voluntary payment with full billing details; fineId must be non-null because
	 * toString is called on it, and the remaining fields are renamed as in
	 * iniciarCargaCreditoTodoPago.
	 */
	public ResponseWS iniciarPagoVoluntarioTodoPago(Usuario usuario, String baseUrl, Long fineId, String email, String ciudad, String nombre,
			String apellido, String phoneNumberChar, String postalCode, String provincia, String calle) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/iniciarPagoVoluntarioTodoPago", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("fineId", fineId.toString());
		webServiceHttpURL.addParam("city", ciudad);
		webServiceHttpURL.addParam("name", nombre);
		webServiceHttpURL.addParam("surname", apellido);
		webServiceHttpURL.addParam("cellphoneNumber", phoneNumberChar);
		webServiceHttpURL.addParam("postalCode", postalCode);
		webServiceHttpURL.addParam("stateCode", provincia);
		webServiceHttpURL.addParam("street", calle);
		webServiceHttpURL.addParam("email", email);

		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Registers an email address for the user at the setEmail endpoint, with the address sent as
	 * email.
	 */
	public ResponseWS iniciarRegistracionMail(Usuario usuario, String baseUrl, String mail) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/setEmail", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("email", mail);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a transaction for one record, sent as nroActa, with payment method and amount, scoped
	 * by the user's municipality, which must be non-null.
	 */
	public ResponseWS iniciarTransaccionDecidir(Usuario user, String baseUrl, String operacionDecidir, String metodoDePago, String nroActa,
			String monto) {
		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/iniciarTransaccionDecidir", this.getContext());
		webServiceHttpURL.addParam("celular", user.getUsuario());
		webServiceHttpURL.addParam("token", user.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("codigoMunicipio", user.getIdMunicipio().toString());
		webServiceHttpURL.addParam("operacionDecidir", operacionDecidir);
		webServiceHttpURL.addParam("metodoDePago", metodoDePago);
		webServiceHttpURL.addParam("nroActa", nroActa);
		webServiceHttpURL.addParam("monto", monto);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts parking without a logged-in user: identity comes from the email, sent as mail, and
	 * the captcha, with the vendor and plate.
	 */
	public ResponseWS initPunctualParking(String baseUrl, String zoneId, String startTimestamp, String minutos, String vendor, String licensePlate,
			String email, String captcha) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/initPunctualParking", this.getContext());

		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("zoneId", zoneId);
		webServiceHttpURL.addParam("startTimestamp", startTimestamp);
		// minutos is already a String, so String.valueOf only turns null into the text "null".
		webServiceHttpURL.addParam("minutes", String.valueOf(minutos));
		webServiceHttpURL.addParam("vendor", vendor);
		webServiceHttpURL.addParam("licensePlateNumber", licensePlate);
		webServiceHttpURL.addParam("mail", email);
		webServiceHttpURL.addParam("captcha", captcha);
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");

		webServiceHttpURL.addHeader("Accept-Language", Locale.getDefault().getLanguage());

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Logs in with the number and password held by usuario; the password is read with
	 * getContrasenia and the municipality id must be non-null.
	 */
	public ResponseWS login(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/login", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("password", usuario.getContrasenia());
		webServiceHttpURL.addParam("codigoMunicipio", usuario.getIdMunicipio().toString());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");

		webServiceHttpURL.addHeader("Accept-Language", Locale.getDefault().getLanguage());

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Updates a scheduled parking group. The days to add and to remove are sent separately as
	 * diasagregar and diasquitar, and alarma.getGrupoId() must be non-null to fill groupId.
	 */
	public ResponseWS modifyProgrammingParking(Usuario usuario, String baseUrl, Alarma alarma) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/modifyProgrammingParking", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("horaInicio", alarma.getInicio());
		webServiceHttpURL.addParam("horaFin", alarma.getFin());
		// As in addProgrammingParking, getHabilitado, getZona and the zone id must all be non-null
		// because toString is called on them.
		webServiceHttpURL.addParam("estado", alarma.getHabilitado().toString());
		webServiceHttpURL.addParam("zona", alarma.getZona().getId().toString());
		webServiceHttpURL.addParam("patente", alarma.getMatricula());
		webServiceHttpURL.addParam("diasagregar", alarma.getDiasSeleccionados());
		webServiceHttpURL.addParam("diasquitar", alarma.getDiasAQuitar());
		webServiceHttpURL.addParam("groupId", alarma.getGrupoId().toString());

		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Fetches notifications with the user's number and token.
	 */
	public ResponseWS notificacionesMobile(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/notificacionesMobile", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addHeader("Accept-Language", Locale.getDefault().getLanguage());

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Turns push notifications on or off for one device: idFirebase is sent as deviceId, the
	 * platform is fixed to "android", and value must be non-null to produce "true" or "false".
	 */
	public ResponseWS notificationSuscribe(Usuario usuario, String baseUrl, String idFirebase, Boolean value) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/notificationSuscribe", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("platform", "android");
		webServiceHttpURL.addParam("deviceId", idFirebase);
		webServiceHttpURL.addParam("enabled", value.toString());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");

		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Fetches the user's personal data with number and token.
	 */
	public ResponseWS obtenerDatosPersonales(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/obtenerDatosPersonales", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Fetches configuration from the obtenerParametrosDecidir endpoint with the user's number and
	 * token.
	 */
	public ResponseWS obtenerParametrosDecidir(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/obtenerParametrosDecidir", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);

	}

	/**
	 * Fetches configuration from the obtenerParametrosEPagos endpoint with the user's number and
	 * token.
	 */
	public ResponseWS obtenerParametrosEPagos(Usuario usuario, String baseUrl) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/obtenerParametrosEPagos", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts password recovery for a phone number with a recaptcha token, sent as tokenrecaptcha;
	 * no user session is needed.
	 */
	public ResponseWS olvideClave(String celular, String baseUrl, String tokenRecaptcha) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/olvideClave", this.getContext());
		webServiceHttpURL.addParam("celular", celular);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("tokenrecaptcha", tokenRecaptcha);
		webServiceHttpURL.addHeader("Accept-Language", Locale.getDefault().getLanguage());

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Same olvideClave endpoint as the method above, but sends no tokenrecaptcha parameter.
	 */
	public ResponseWS olvideClaveTELM(String celular, String baseUrl, String tokenRecaptcha) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/olvideClave", this.getContext());
		webServiceHttpURL.addParam("celular", celular);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addHeader("Accept-Language", Locale.getDefault().getLanguage());

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Lists current infractions for a plate from the licensePlatesCurrentInfractions endpoint; the
	 * plate is sent as matricula.
	 */
	public ResponseWS payableFines(Usuario usuario, String baseUrl, String patente) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/licensePlatesCurrentInfractions", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("matricula", patente);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Posts payment form fields, under upper-case names, straight to the given URL instead of a
	 * base URL plus path. It sends none of the fixed parameters and no Accept-Language header, and
	 * it bypasses both runners.
	 */
	public ResponseWS postDecidir(String url, String nroComercio, String nroOperacion, String medioDePago, String monto, String cantCuotas,
			String urlDinamica) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(url, this.getContext());
		webServiceHttpURL.addParam("NROCOMERCIO", nroComercio);
		webServiceHttpURL.addParam("NROOPERACION", nroOperacion);
		webServiceHttpURL.addParam("MEDIODEPAGO", medioDePago);
		webServiceHttpURL.addParam("MONTO", monto);
		webServiceHttpURL.addParam("CUOTAS", cantCuotas);
		webServiceHttpURL.addParam("URLDINAMICA", urlDinamica);

		// The body is not parsed as JSON: whatever execute returns is wrapped in a new Extra as
		// htmlPost.
		ResponseWS response = new ResponseWS();
		// Same connectivity check as the runners, but the offline response here carries no
		// message, only NO_HAY_INTERNET.
		if (this.hayConexion()) {
			String htmlPost = webServiceHttpURL.execute();
			// POST_DECIDIR_OK is set whenever the request was made, whatever the returned HTML
			// contains.
			response.setErrorCode(ErrorCode.POST_DECIDIR_OK);
			response.setExtra(new Extra());
			response.getExtra().setHtmlPost(htmlPost);
		} else {
			response.setErrorCode(ErrorCode.NO_HAY_INTERNET);
		}

		return response;
	}

	/**
	 * Asks the server to resend the activation SMS to the given number, at the
	 * reenviarSmsActivacion endpoint.
	 */
	public ResponseWS reenviarCodigoCelActivacion(String baseUrl, String celular) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/reenviarSmsActivacion", this.getContext());
		webServiceHttpURL.addParam("celular", celular);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Asks the server to resend the activation email for the given number, at the
	 * reenviarEmailActivacion endpoint.
	 */
	public ResponseWS reenviarCodigoMailActivacion(String baseUrl, String celular) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/reenviarEmailActivacion", this.getContext());
		webServiceHttpURL.addParam("celular", celular);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Registers a user with optional personal data. saveWithCarrier chooses between two
	 * identities: true sends only the carrier id, false sends email and password instead.
	 */
	public ResponseWS registrarUsuario(String baseUrl, String celular, Integer idCarrier,
                                       String contrasenia, String email, Boolean saveWithCarrier, String numeroDocumento, String apellido,
                                       String nombre, String tipoDni, String telefono, String telCelular, String tokenRecaptcha) {
		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/registrarUsuario", this.getContext());
		webServiceHttpURL.addParam("celular", celular);
		webServiceHttpURL.addParam("tokenrecaptcha", tokenRecaptcha);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		// Each personal field is added only when non-null, so a null apellido omits the parameter
		// rather than sending "null".
		if (apellido != null) {
			webServiceHttpURL.addParam("apellido", apellido);
		}
		if (nombre != null) {
			webServiceHttpURL.addParam("nombre", nombre);
		}
		if (tipoDni != null) {
			webServiceHttpURL.addParam("tipoDni", tipoDni);
		}
		if (telefono != null) {
			webServiceHttpURL.addParam("telefono", telefono);
		}
		if (telCelular != null) {
			webServiceHttpURL.addParam("telCelular", telCelular);
		}
		if (numeroDocumento != null) {
			webServiceHttpURL.addParam("numeroDocumento", numeroDocumento);
		}
		// saveWithCarrier is unboxed and must be non-null; when true, idCarrier must also be
		// non-null, while email and contrasenia are then never sent.
		if (saveWithCarrier) {
			webServiceHttpURL.addParam("idCarrier", idCarrier.toString());
		} else {
			webServiceHttpURL.addParam("email", email);
			webServiceHttpURL.addParam("password", contrasenia);
		}
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Replaces the context used by all later calls; requests already running keep whatever they
	 * obtained earlier.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Cancels a subscription for a plate and transaction id without sending user credentials.
	 */
	public ResponseWS subscriptionCancelEpagos(String baseUrl, String matricula, String transactionId) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/subscriptionCancelEPagos", this.getContext());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("matricula", matricula);
		webServiceHttpURL.addParam("transactionId", transactionId);
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Cancels a subscription by preferenceId only, without user credentials.
	 */
	public ResponseWS subscriptionCancelMercadoPago(String baseUrl, String preferenceId) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/subscriptionCancelMercadoPago", this.getContext());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("preferenceId", preferenceId);
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Checks the last subscription for a plate at subscriptionCheckLastEPagos, without user
	 * credentials.
	 */
	public ResponseWS subscriptionCheckLastEpagos(String baseUrl, String matricula) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/subscriptionCheckLastEPagos", this.getContext());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("matricula", matricula);
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Checks the last subscription for a plate at subscriptionCheckLastMercadoPago, without user
	 * credentials.
	 */
	public ResponseWS subscriptionCheckLastMercadoPago(String baseUrl, String matricula) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/subscriptionCheckLastMercadoPago", this.getContext());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("matricula", matricula);
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Fetches subscription details for a plate and plan; the start date is sent as inicio in
	 * whatever format the caller supplies.
	 */
	public ResponseWS subscriptionDetails(String baseUrl, String matricula, String abono, String fechaInicio) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/subscriptionDetails", this.getContext());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("matricula", matricula);
		webServiceHttpURL.addParam("abono", abono);
		webServiceHttpURL.addParam("inicio", fechaInicio);
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a subscription for a plate, plan and start date, with the user's number and token.
	 */
	public ResponseWS subscriptionStartEcash(String baseUrl, Usuario usuario, String matricula, String abono, String fechaInicio,
			String email) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/subscriptionStartEcash", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("matricula", matricula);
		webServiceHttpURL.addParam("abono", abono);
		webServiceHttpURL.addParam("inicio", fechaInicio);
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a subscription like subscriptionStartEcash and also sends the email parameter.
	 */
	public ResponseWS subscriptionStartEpagos(String baseUrl, Usuario usuario, String matricula, String abono, String fechaInicio,
			String email) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/subscriptionStartEPagos", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("matricula", matricula);
		webServiceHttpURL.addParam("abono", abono);
		webServiceHttpURL.addParam("inicio", fechaInicio);
		webServiceHttpURL.addParam("email", email);
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Starts a subscription at subscriptionStartMercadoPago with plate, plan, start date and
	 * email.
	 */
	public ResponseWS subscriptionStartMercadoPago(String baseUrl, Usuario usuario, String matricula, String abono, String fechaInicio,
			String email) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/subscriptionStartMercadoPago", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("matricula", matricula);
		webServiceHttpURL.addParam("abono", abono);
		webServiceHttpURL.addParam("inicio", fechaInicio);
		webServiceHttpURL.addParam("email", email);
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Lists active subscriptions for a plate, with the user's number and token.
	 */
	public ResponseWS subscriptionsActive(Usuario usuario, String baseUrl, String matricula) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/subscriptionsActive", this.getContext());
		webServiceHttpURL.addParam("celular", usuario.getUsuario());
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("matricula", matricula);
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Lists subscriptions for a plate with the user's token; unlike subscriptionsActive, no
	 * celular parameter is added.
	 */
	public ResponseWS subscriptionsList(Usuario usuario, String baseUrl, String matricula) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/subscriptionsList", this.getContext());
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("token", usuario.getToken());
		webServiceHttpURL.addParam("matricula", matricula);
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Checks an SMS code for a number at the validarCodigoSms endpoint; the code is sent as
	 * cellphoneValidationCode.
	 */
	public ResponseWS validarCodigoCelular(String baseUrl, String celular, String codigoValidacion) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/validarCodigoSms", this.getContext());
		webServiceHttpURL.addParam("celular", celular);
		webServiceHttpURL.addParam("cellphoneValidationCode", codigoValidacion);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Checks an email validation value for a number at the validarCodigoEmail endpoint; the value
	 * is sent as data.
	 */
	public ResponseWS validarCodigoMail(String baseUrl, String celular, String data) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/validarCodigoEmail", this.getContext());
		webServiceHttpURL.addParam("celular", celular);
		webServiceHttpURL.addParam("data", data);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}

	/**
	 * Shorter registration overload that always sends carrier id, email and password together,
	 * with no personal fields; idCarrier must be non-null.
	 */
	public ResponseWS registrarUsuario(String baseUrl, String celular, Integer idCarrier,
                                       String contrasenia, String email, String tokenRecaptcha) {

		WebServiceHttpURL webServiceHttpURL = new WebServiceHttpURL(baseUrl + "/registrarUsuario", this.getContext());
		webServiceHttpURL.addParam("celular", celular);
		webServiceHttpURL.addParam("tokenrecaptcha", tokenRecaptcha);
		webServiceHttpURL.addParam("agente", "8");
		webServiceHttpURL.addParam("version", "1.17");
		webServiceHttpURL.addParam("tokenservicio", "YOUR_SERVICE_TOKEN");
		webServiceHttpURL.addParam("idCarrier", idCarrier.toString());
		webServiceHttpURL.addParam("email", email);
		webServiceHttpURL.addParam("password", contrasenia);
		String language = Locale.getDefault().getLanguage();
		webServiceHttpURL.addHeader("Accept-Language", language);

		return this.ejecutarMetodo(webServiceHttpURL);
	}
}
