package ar.edu.ixterio.semmobile.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    /**
     * Dialogo que invita a descargar la nueva version de la aplicacion.
     *
     * @param cancelable si es false la actualizacion es obligatoria
     */
    public static Dialog createDialogUpdateVersionRequired(final Activity activity, String titulo, final String url, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(titulo)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });
        if (cancelable) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        return builder.create();
    }

    /**
     * Dialogo informativo con un boton aceptar.
     *
     * @param finalizar  cierra la actividad al aceptar
     * @param cancelable se puede cerrar tocando fuera del dialogo
     */
    public static Dialog crearDialogo(String titulo, String mensaje, final Activity activity, Boolean finalizar, Boolean cancelable) {
        final boolean cerrar = finalizar;
        return new AlertDialog.Builder(activity)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cerrar) {
                            activity.finish();
                        }
                    }
                })
                .create();
    }
}
