package ar.edu.ixterio.semmobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.Spanned;

import ar.edu.ixterio.semmobile.activity.LoginActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SEMUtil {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static long hoyInMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Cierra la sesión del usuario y vuelve al login mostrando el mensaje.
     */
    public static void cerrarSesion(Activity activity, String mensaje) {
        new SharedPreference(activity).guardarUsuario(new Usuario());
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("mensajeError", mensaje);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Monto con el símbolo de la moneda, p. ej. "$ 12.50"
     */
    public static String doubleToString(Double monto, String simbolo) {
        return String.format(Locale.US, "%s %.2f", simbolo, monto);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * ePagos recibe el monto en pesos con dos decimales; la app lo guarda en centavos.
     */
    public static String convertirMontoEpago(Long monto) {
        return String.format(Locale.US, "%.2f", monto / 100.0);
    }

    /**
     * Convierte un texto en fecha. Si el formato no tiene año, se toma el año actual.
     */
    public static Date stringToDate(String fecha, String formato) {
        try {
            Date date = new SimpleDateFormat(formato, Locale.getDefault()).parse(fecha);
            if (!formato.contains("y")) {
                Calendar calendar = Calendar.getInstance();
                int anio = calendar.get(Calendar.YEAR);
                calendar.setTime(date);
                calendar.set(Calendar.YEAR, anio);
                date = calendar.getTime();
            }
            return date;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Indica si pasaron más de los minutos indicados desde la fecha.
     */
    public static boolean superoMinutos(Date fecha, int minutos) {
        return fecha != null && hoyInMillis() - fecha.getTime() > minutos * 60000L;
    }

    public static Double stringToDouble(String monto) {
        return Double.valueOf(monto.replace(",", "."));
    }

    public static String stringMonto(String monto) {
        return String.format(Locale.US, "%.2f", stringToDouble(monto));
    }

    /**
     * Monto en centavos, sin decimales
     */
    public static long montoSinDecimales(Double monto) {
        return Math.round(monto * 100);
    }
}
