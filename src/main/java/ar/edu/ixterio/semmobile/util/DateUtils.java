package ar.edu.ixterio.semmobile.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Convierte una fecha de un formato a otro. Si no se puede leer, la devuelve sin cambios.
     */
    public static String format(String date, String inPattern, String outPattern) {
        try {
            return format(new SimpleDateFormat(inPattern, Locale.getDefault()).parse(date), outPattern);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}
