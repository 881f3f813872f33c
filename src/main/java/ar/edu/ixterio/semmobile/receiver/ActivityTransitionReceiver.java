/*
 * Handles activity-transition broadcasts from Google Play services and, on entry into a tracked
 * activity, may warn that a vehicle with an active parking session seems to be moving. For each
 * ENTER event it loads the stored municipality and active parking from SharedPreference and parses
 * the parking start time. It posts a high-importance notification naming the plate and zone only
 * if three conditions hold: the municipality enables the warning, the stored movement flag is on,
 * and SEMUtil.superoMinutos accepts the start time with 3. Tapping the notification opens
 * MainActivity.
 */
package ar.edu.ixterio.semmobile.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.MainActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.EstacionamientoActivo;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

import java.util.Date;

public class ActivityTransitionReceiver extends BroadcastReceiver {

    /**
     * The broadcast must carry exactly this action and any other action is ignored, so the
     * PendingIntent used to request transition updates has to use this same string.
     */
    public static final String INTENT_ACTION =
            "ar.edu.ixterio.semmobile.ACTION_PROCESS_ACTIVITY_TRANSITIONS";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (INTENT_ACTION.equals(action)) {
                // extractResult is only called after hasResult confirms that the intent holds
                // transition data.
                if (ActivityTransitionResult.hasResult(intent)) {
                    ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
                    for (ActivityTransitionEvent event : result.getTransitionEvents()) {
                        // Only ENTER transitions trigger the check; EXIT events pass through with
                        // no effect.
                        if (event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
                            // Alarma
                            SharedPreference mPreferenceUser = new SharedPreference(context);
                            Municipio municipio = mPreferenceUser.getMunicipio();
                            EstacionamientoActivo estacionamientoActivo = mPreferenceUser.getEstacionamientoActivo();
                            // Needs a stored active parking and municipality, since both are
                            // dereferenced directly. The stored start time must match the pattern
                            // dd/MM HH:mm, which carries no year.
                            Date fechaEstacionamientoActivo = SEMUtil.stringToDate(estacionamientoActivo.getHora(), "dd/MM HH:mm");
                            // The && chain short-circuits: if the municipality disables the
                            // warning, neither the movement flag nor the elapsed-time check is
                            // evaluated.
                            Boolean recordarUsuario = municipio.getWarningDrivingWhileParkingOn() && mPreferenceUser.getMovimientoAuto() && SEMUtil.superoMinutos(fechaEstacionamientoActivo, 3);

                            if (recordarUsuario) {
                                NotificationManager notificationManager = (NotificationManager)
                                        context.getSystemService(Context.NOTIFICATION_SERVICE);

                                NotificationCompat.Builder builder;
                                // API 26 and later require a channel for every notification.
                                // Creating one that already exists with this id does not duplicate
                                // it, so repeating this on each event is fine.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    int importance = NotificationManager.IMPORTANCE_HIGH;
                                    // Id "my_channel_id_03" keeps these alerts on a different
                                    // channel from push messages, which use "my_channel_id_01".
                                    NotificationChannel notificationChannel = new NotificationChannel("my_channel_id_03", context.getString(R.string.option_notificaciones_sem), importance);
                                    notificationManager.createNotificationChannel(notificationChannel);
                                    builder = new NotificationCompat.Builder(context, notificationChannel.getId());
                                } else {
                                    builder = new NotificationCompat.Builder(context);
                                }

                                // The same formatted message, built from the plate and zone name,
                                // fills the collapsed text, the expanded big text and the ticker.
                                builder.setSmallIcon(R.drawable.ic_notification_sem)
                                        .setContentTitle(context.getString(R.string.title_notif_movimiento))
                                        .setContentText(context.getString(R.string.notif_movimiento_mensaje, estacionamientoActivo.getMatricula(), estacionamientoActivo.getZona().getName()))
                                        .setStyle(new NotificationCompat.BigTextStyle().
                                                bigText(context.getString(R.string.notif_movimiento_mensaje, estacionamientoActivo.getMatricula(),
                                                        estacionamientoActivo.getZona().getName())).
                                                setSummaryText(context.getString(R.string.title_notif_summary)));

                                builder.setTicker(context.getString(R.string.notif_movimiento_mensaje, estacionamientoActivo.getMatricula(), estacionamientoActivo.getZona().getName()));
                                builder.setAutoCancel(true);
                                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                                Intent notificationIntent = new Intent(context, MainActivity.class);
                                // The value "Alarma_SEM" differs from the push notifications'
                                // "GCM_SEM", giving MainActivity a way to tell which source opened
                                // it.
                                notificationIntent.putExtra("gcm", "Alarma_SEM");
                                // NEW_TASK is needed because the activity is started from a
                                // receiver context rather than an activity. SINGLE_TOP with
                                // CLEAR_TOP reuses an existing MainActivity instead of stacking
                                // another.
                                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching
                                // PendingIntent for MainActivity and replaces its extras with
                                // these.
                                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                builder.setContentIntent(pendingIntent);
                                // Fixed id 1 means a later alert replaces the previous one instead
                                // of adding a second.
                                notificationManager.notify(1, builder.build());
                            }

                        }
                    }
                }
            }
        }
    }

}
