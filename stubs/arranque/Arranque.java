import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.sem.ServidorSEM;

import static org.robolectric.Shadows.shadowOf;

/**
 * Arranque de la app (no es una prueba): levanta los stand-ins, abre la actividad launcher del
 * manifest bajo Robolectric e imprime lo que muestra la pantalla (y target/pantalla-N.png).
 * -Dpasos="escribir:usuario_edit_text=1155550001;escribir:password_edit_text=1234;click:sign_in_button"
 * hace lo que haría el usuario, paso a paso; -Dsin.servidor=true arranca sin el stand-in del SEM.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    private Activity actividad;
    private int pantallas;

    @Test
    public void arrancar() throws Exception {
        ServidorSEM servidor = null;
        if (!Boolean.getBoolean("sin.servidor")) {
            servidor = ServidorSEM.iniciar();
        } else {
            System.setProperty("sem.url", "http://localhost:1/sem");
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        abrir(new Intent().setClassName(info.activityInfo.packageName, info.activityInfo.name));
        for (String paso : System.getProperty("pasos", "").split(";")) {
            if (paso.isEmpty()) {
                continue;
            }
            System.out.println("\n>>> " + paso);
            String[] partes = paso.split(":", 2);
            String[] destino = partes[1].split("=", 2);
            View view = actividad.findViewById(actividad.getResources().getIdentifier(destino[0], "id", actividad.getPackageName()));
            if (partes[0].equals("escribir")) {
                ((EditText) view).setText(destino[1]);
            } else {
                view.performClick();
            }
            esperar();
            Intent siguiente = shadowOf(actividad).getNextStartedActivity();
            if (siguiente != null) {
                abrir(siguiente);
            } else {
                mostrar();
            }
        }
        if (servidor != null) {
            servidor.detener();
        }
    }

    private void abrir(Intent intent) throws Exception {
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        actividad = Robolectric.buildActivity(clase, intent).setup().get();
        esperar();
        mostrar();
    }

    /** Espera a que la pantalla deje de cambiar (tareas en segundo plano terminadas). */
    private void esperar() throws InterruptedException {
        String anterior = null;
        int estables = 0;
        for (int i = 0; i < 400 && estables < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String actual = texto(actividad.getWindow().getDecorView(), new StringBuilder()).toString();
            estables = actual.equals(anterior) ? estables + 1 : 0;
            anterior = actual;
            Thread.sleep(50);
        }
    }

    private void mostrar() throws Exception {
        System.out.println("\n=== " + actividad.getClass().getSimpleName() + " ===");
        System.out.print(texto(actividad.getWindow().getDecorView(), new StringBuilder()));
        Dialog dialogo = ShadowDialog.getLatestDialog();
        if (dialogo != null && dialogo.isShowing()) {
            System.out.print("[dialogo]\n" + texto(dialogo.getWindow().getDecorView(), new StringBuilder()));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        View raiz = actividad.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(raiz.getWidth(), 1), Math.max(raiz.getHeight(), 1), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(bitmap));
        File png = new File("target/pantalla-" + (++pantallas) + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(captura: " + png + ")");
    }

    /** Texto de las vistas visibles: id, texto y sugerencia de cada TextView, EditText y botón. */
    private StringBuilder texto(View view, StringBuilder sb) {
        if (!view.isShown()) {
            return sb;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            String id = view.getId() != View.NO_ID && view.getId() > 0x7f000000
                    ? view.getResources().getResourceEntryName(view.getId()) : "";
            if (t.getText().length() > 0 || t.getHint() != null) {
                sb.append(String.format("%-28s %s%s%n", id.isEmpty() ? "" : "[" + id + "]", t.getText(),
                        t.getHint() != null && t.getText().length() == 0 ? "(" + t.getHint() + ")" : ""));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texto(((ViewGroup) view).getChildAt(i), sb);
            }
        }
        return sb;
    }
}
