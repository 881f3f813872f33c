package ar.edu.ixterio.semmobile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ar.edu.ixterio.semmobile.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Abre una pantalla desde el botón del login (startActivityForResult) y vuelve a él con su resultado. */
public final class DesdeLogin {

    private final LoginActivity login;
    private Intent abierta;

    public DesdeLogin() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = login.findViewById(R.id.login_form);
        // The form becomes visible only after startup finishes, so clicks before this could find
        // no button working.
        Esperar.hasta(() -> form.getVisibility() == View.VISIBLE);
    }

    public <T extends Activity> T abrir(Class<T> clase, int boton) {
        login.findViewById(boton).performClick();
        // getNextStartedActivity removes the intent from the queue. It is kept because
        // receiveResult must get the same intent the login started.
        abierta = shadowOf(login).getNextStartedActivity();
        assertEquals(clase.getName(), abierta.getComponent().getClassName());
        return Robolectric.buildActivity(clase, abierta).setup().get();
    }

    /** Espera a que la pantalla termine, entrega su resultado al login y devuelve el Toast que este muestra. */
    public String volver(Activity activity) {
        Esperar.hasta(activity::isFinishing);
        ShadowActivity pantalla = shadowOf(activity);
        // Only RESULT_OK is accepted. A screen that finishes any other way fails here before the
        // login sees it.
        assertEquals(Activity.RESULT_OK, pantalla.getResultCode());
        shadowOf(login).receiveResult(abierta, pantalla.getResultCode(), pantalla.getResultIntent());
        return ShadowToast.getTextOfLatestToast();
    }
}
