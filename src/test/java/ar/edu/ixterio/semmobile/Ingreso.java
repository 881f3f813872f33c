package ar.edu.ixterio.semmobile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;

import ar.edu.ixterio.semmobile.activity.LoginActivity;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pasos del usuario en la pantalla de login y la pantalla que abre cada una. */
public final class Ingreso {

    private Ingreso() {
    }

    /** Abre el login y espera el formulario, con el arranque (parámetros y versión) terminado. */
    public static LoginActivity abrirLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = activity.findViewById(R.id.login_form);
        SEMFragmentTask tarea = (SEMFragmentTask) activity.getSupportFragmentManager().findFragmentByTag("login_fragment");
        // A visible form is not enough. The login_fragment task must also have stopped, because
        // start() ignores new tasks while one is running and the next click would be lost.
        Esperar.hasta(() -> form.getVisibility() == View.VISIBLE && !tarea.isRunning());
        return activity;
    }

    /** Escribe usuario y clave y toca Ingresar. */
    public static void ingresar(LoginActivity activity, String celular, String clave) {
        ((EditText) activity.findViewById(R.id.usuario_edit_text)).setText(celular);
        ((EditText) activity.findViewById(R.id.password_edit_text)).setText(clave);
        activity.findViewById(R.id.sign_in_button).performClick();
    }

    /** Espera a que la actividad abra otra pantalla y la devuelve. */
    public static Intent siguiente(Activity activity) {
        // peek leaves the intent queued while polling. It is then taken out exactly once with
        // getNextStartedActivity.
        Esperar.hasta(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Abre la pantalla del intent, que debe ser la indicada. */
    public static <T extends Activity> T abrir(Intent intent, Class<T> clase) {
        // The component is checked first, so a wrong screen fails with a clear message instead of
        // a cast error.
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    public static void escribir(Activity activity, int id, String texto) {
        ((EditText) activity.findViewById(id)).setText(texto);
    }
}
