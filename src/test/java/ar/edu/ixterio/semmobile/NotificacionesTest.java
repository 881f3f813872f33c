/*
 * Robolectric tests for two notification paths: push messages handled by
 * MyFirebaseMessagingService, and the driving warning that ActivityTransitionReceiver posts when a
 * saved active parking meets a vehicle-entry transition. Before every test a stub SEM server
 * starts and Sesion.iniciar saves a remembered user. Helpers then feed input the way Firebase and
 * Play services deliver it. Results are read from the shadow NotificationManager, and verificar
 * also follows each notification's content PendingIntent to the screen it opens. The server is
 * stopped after every test.
 */
package ar.edu.ixterio.semmobile;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import ar.edu.ixterio.semmobile.activity.MainActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.EstacionamientoActivo;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.model.Zona;
import ar.edu.ixterio.semmobile.receiver.ActivityTransitionReceiver;
import ar.edu.ixterio.semmobile.service.MyFirebaseMessagingService;
import ar.edu.ixterio.semmobile.util.SEMUtil;
import stubs.sem.ServidorSEM;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Notificaciones push (MyFirebaseMessagingService) y aviso de manejo con estacionamiento activo (ActivityTransitionReceiver). */
@RunWith(RobolectricTestRunner.class)
public class NotificacionesTest {

    /**
     * Started before every test and stopped after it.
     */
    private ServidorSEM servidor;
    private Application app;
    private SharedPreference preference;
    /**
     * Shadow of the app's NotificationManager; size() and getNotification(id) show what was
     * posted.
     */
    private ShadowNotificationManager notificaciones;

    @Before
    public void iniciar() throws Exception {
        servidor = ServidorSEM.iniciar();
        app = RuntimeEnvironment.getApplication();
        notificaciones = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
        // Saves the municipality and a remembered user with the server's token; the second test
        // edits this user's recordar flag.
        Sesion.iniciar(servidor, "1155550001");
        preference = new SharedPreference(app);
    }

    @After
    public void detener() {
        servidor.detener();
    }

    /** Entrega el mensaje al servicio como lo hace Firebase. */
    private void recibir(String msg) {
        // A fresh service per message, created through its lifecycle so onCreate has run before
        // the message arrives.
        MyFirebaseMessagingService servicio = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The first test expects the notification under id 7, the same value as this collapse_key.
        servicio.onMessageReceived(new RemoteMessage.Builder("sem@fcm.googleapis.com")
                .addData("msg", msg).addData("collapse_key", "7").build());
    }

    /** Deja guardado el estacionamiento activo, iniciado hace los minutos indicados. */
    private void estacionar(int minutos) {
        Zona zona = new Zona();
        zona.setId(2L);
        zona.setName("Centro");
        EstacionamientoActivo estacionamiento = new EstacionamientoActivo("AB123CD",
                new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(new Date(SEMUtil.hoyInMillis() - minutos * 60000L)));
        estacionamiento.setZona(zona);
        preference.guardarEstacionamientoActivo(estacionamiento);
    }

    /** Envía la transición como lo hace Play services: el resultado serializado en el extra que lee extractResult. */
    private void transicion(int tipo) {
        // A single IN_VEHICLE event with the requested transition type and zero elapsed time.
        ActivityTransitionResult resultado = new ActivityTransitionResult(Collections.singletonList(
                new ActivityTransitionEvent(DetectedActivity.IN_VEHICLE, tipo, 0L)));
        // setPackage makes the broadcast explicit to this app, so its registered receiver gets it.
        Intent intent = new Intent(ActivityTransitionReceiver.INTENT_ACTION).setPackage(app.getPackageName());
        // The extra key is the one ActivityTransitionResult.extractResult reads, so the receiver
        // parses a real result.
        SafeParcelableSerializer.serializeToIntentExtra(resultado, intent,
                "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");
        app.sendBroadcast(intent);
        // Runs the main looper so onReceive has finished before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Título, texto, resumen y a dónde lleva la notificación publicada con ese id. */
    private void verificar(int id, String titulo, String texto, String resumen, String gcm) {
        Notification notificacion = notificaciones.getNotification(id);
        assertEquals(titulo, notificacion.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(texto, notificacion.extras.getString(Notification.EXTRA_TEXT));
        // The expanded text and summary are checked too; the expanded text must equal the short
        // text.
        assertEquals(texto, notificacion.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(resumen, notificacion.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        // getSavedIntent gives the Intent wrapped by the PendingIntent, that is, where a tap
        // leads.
        Intent abre = shadowOf(notificacion.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), abre.getComponent().getClassName());
        // The "gcm" extra tells the paths apart: "GCM_SEM" for push messages and "Alarma_SEM" for
        // the driving warning.
        assertEquals(gcm, abre.getStringExtra("gcm"));
    }

    @Test
    public void unMensajePushPublicaLaNotificacionQueAbreLaPantallaPrincipal() {
        recibir("Tu estacionamiento vence en 10 minutos");
        verificar(7, "SEM mobile", "Tu estacionamiento vence en 10 minutos", "Estacionamiento", "GCM_SEM");
    }

    @Test
    public void sinUsuarioRecordadoOConLasNotificacionesApagadasNoPublicaNada() {
        // Two cases in one test: first a user with recordar false, then a remembered user with the
        // notifications_sem preference off; neither posts anything.
        Usuario usuario = preference.getUsuario();
        usuario.setRecordar(false);
        preference.guardarUsuario(usuario);
        recibir("Usuario no recordado");
        assertEquals(0, notificaciones.size());

        usuario.setRecordar(true);
        preference.guardarUsuario(usuario);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notifications_sem", false).commit();
        recibir("Notificaciones apagadas");
        assertEquals(0, notificaciones.size());
    }

    @Test
    public void unTokenNuevoQuedaComoIdDeRegistro() {
        // onNewToken must store the token so a new SharedPreference reads it back as the
        // registration id.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-fcm-nuevo");
        assertEquals("token-fcm-nuevo", new SharedPreference(app).getRegistrationId());
    }

    @Test
    public void alSubirAUnVehiculoConEstacionamientoActivoAvisaQueSigueEstacionado() {
        // Relies on the stub municipality having the driving warning on; the next test shows that
        // turning it off suppresses the notice.
        preference.setMovimientoAuto(true);
        estacionar(10);
        transicion(ActivityTransition.ACTIVITY_TRANSITION_ENTER);
        // Id 1 holds the driving warning; its text fills notif_movimiento_mensaje with the patente
        // and the zone name that estacionar saved.
        verificar(1, "¿Ya te fuiste?", app.getString(R.string.notif_movimiento_mensaje, "AB123CD", "Centro"),
                "Estacionamiento activo", "Alarma_SEM");
    }

    /**
     * Four cases in sequence, each leaving zero notifications: an EXIT transition, the
     * municipality warning off, movimientoAuto off, and a parking started only one minute ago.
     */
    @Test
    public void sinAvisoDelMunicipioSinMovimientoAutoORecienEstacionadoNoAvisa() {
        preference.setMovimientoAuto(true);
        estacionar(10);
        transicion(ActivityTransition.ACTIVITY_TRANSITION_EXIT);
        assertEquals(0, notificaciones.size());

        Municipio municipio = preference.getMunicipio();
        municipio.setWarningDrivingWhileParkingOn(false);
        preference.guardarMunicipio(municipio);
        transicion(ActivityTransition.ACTIVITY_TRANSITION_ENTER);
        assertEquals(0, notificaciones.size());

        municipio.setWarningDrivingWhileParkingOn(true);
        preference.guardarMunicipio(municipio);
        preference.setMovimientoAuto(false);
        transicion(ActivityTransition.ACTIVITY_TRANSITION_ENTER);
        assertEquals(0, notificaciones.size());

        preference.setMovimientoAuto(true);
        estacionar(1);
        transicion(ActivityTransition.ACTIVITY_TRANSITION_ENTER);
        assertEquals(0, notificaciones.size());
    }
}
