/*
 * Receives Firebase Cloud Messaging callbacks and turns data messages into local notifications.
 * onMessageReceived hands any message with a data map to sendNotification, which reads "msg" and
 * "collapse_key" and loads preferences into the preferences field. It proceeds only when the
 * stored user has recordar set and a municipality is stored, which it keeps in the municipio
 * field. notificacionSem then also honours the "notifications_sem" setting before posting.
 * onNewToken stores each refreshed token as the registration id.
 */
package ar.edu.ixterio.semmobile.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.MainActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.Municipio;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private Municipio municipio;

    private SharedPreference preferences;

    private void notificacionSem(String msg, String tag)
    {
        // Reads the app's default preferences. A missing "notifications_sem" entry counts as true,
        // so notifications are on until the user turns them off.
        boolean recordarUsuario= PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notifications_sem", true);
        if(recordarUsuario==true){


            NotificationManager mNotificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder mBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                // Uses default importance, on a channel separate from the movement alert's
                // "my_channel_id_03".
                NotificationChannel notificationChannel = new NotificationChannel("my_channel_id_01", getString(R.string.pref_title_notifications_sem), importance);
                mNotificationManager.createNotificationChannel(notificationChannel);
                mBuilder = new NotificationCompat.Builder(getApplicationContext(), notificationChannel.getId());
            } else {
                mBuilder = new NotificationCompat.Builder(getApplicationContext());
            }

            mBuilder.setSmallIcon(R.drawable.ic_notification_sem)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(msg)
                    .setStyle(new NotificationCompat.BigTextStyle().
                            bigText(msg).
                            setSummaryText(getString(R.string.item_estacionamiento)));

            mBuilder.setTicker(msg);
            mBuilder.setAutoCancel(true);

            Intent ienter = new Intent(this, MainActivity.class);
            // "GCM_SEM" marks this intent as coming from a push message. It is built with the same
            // target, flags and request code as the movement alert, so both resolve to one
            // PendingIntent whose extras FLAG_UPDATE_CURRENT overwrites.
            ienter.putExtra("gcm", "GCM_SEM");
            ienter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pmain = PendingIntent.getActivity(this, 0, ienter,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pmain);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mBuilder.setSound(soundUri);
            // The notification id is 0 unless a collapse_key arrives, and that key must be a
            // decimal integer. For example, "42" gives id 42, so later messages with the same key
            // replace that notification, while a non-numeric key throws NumberFormatException.
            int notificationId = 0;
            if(tag!=null)
                notificationId=Integer.parseInt(tag);
            mNotificationManager.notify(notificationId, mBuilder.build());

        }
    }

    /**
     * Crea notificación con pendingIntent a la APP
     */
    private void sendNotification(RemoteMessage messageBody) {
        // A data map without "msg" leaves msg null, producing a notification with no text.
        String msg=messageBody.getData().get("msg");
        String idNotificacion =messageBody.getData().get("collapse_key");

        // Preferences are reloaded on every message and kept in the field so getPreferences can
        // return them.
        this.setPreferences(new SharedPreference(this));

        // getUsuario() is dereferenced directly, so a stored user is required here.
        if(this.getPreferences().getUsuario().getRecordar())
        {
            municipio= this.getPreferences().getMunicipio();

            if(municipio!=null) {
                notificacionSem(msg,idNotificacion);
            }
        }
    }

    public Municipio getMunicipio() {
        return municipio;
    }

    public SharedPreference getPreferences(){
        return preferences;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage){
        // A notification payload only logs and does not return early, so data in the same message
        // is still processed.
        if (remoteMessage.getNotification() != null) {
            Log.i("Notificacion","No implementada");
        }
        if(remoteMessage.getData()!= null){
            sendNotification(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Persists the token through a fresh SharedPreference instance rather than the preferences
        // field, which may still be unset when a token arrives.
        SharedPreference preferences = new SharedPreference(getApplicationContext());
        preferences.setRegistrationId(token);
    }

    public void setMunicipio(Municipio municipio) {
        this.municipio = municipio;
    }

    public void setPreferences(SharedPreference preferences){
        this.preferences=preferences;
    }
}
