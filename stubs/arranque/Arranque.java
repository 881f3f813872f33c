import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.concurrent.ThreadPoolExecutor;

import stubs.sem.ServidorSEM;

import static org.robolectric.Shadows.shadowOf;

/**
 * Arranque de la app (no es una prueba): levanta los stand-ins, abre la actividad launcher del
 * manifest bajo Robolectric e imprime lo que muestra la pantalla (y target/pantalla-N.png).
 * -Dpasos="escribir:usuario_edit_text=1155550001;escribir:password_edit_text=1234;click:sign_in_button"
 * hace lo que haría el usuario, paso a paso (también elegir:<lista o spinner>=<posición>, volver y
 * dialogo:positivo|negativo|<posición en su lista>, arriba, girar y permiso:permitir|denegar); -Dsin.servidor=true
 * arranca sin el stand-in del SEM. Los intents hacia otras apps (SMS, navegador) solo se imprimen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    private final Deque<ActivityController<? extends Activity>> pila = new ArrayDeque<>();
    private ActivityController<? extends Activity> controlador;
    private Activity actividad;
    private Toast ultimoToast;
    private ShadowSmsManager.TextSmsParams ultimoSms;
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
            String[] partes = (paso + ":").split(":", 3);
            String[] destino = partes[1].split("=", 2);
            switch (partes[0]) {
                case "volver":
                    actividad.onBackPressed();
                    break;
                case "girar":
                    // giro del dispositivo: la pantalla se recrea con sus fragmentos retenidos y espera la tarea en curso
                    actividad = controlador.recreate().get();
                    while (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) {
                        Thread.sleep(50);
                    }
                    break;
                case "arriba":
                    shadowOf(actividad).clickMenuItem(android.R.id.home);
                    Intent padre = actividad.getParentActivityIntent();
                    if (!actividad.isFinishing() && shadowOf(actividad).peekNextStartedActivity() == null && padre != null
                            && pila.stream().anyMatch(c -> c.get().getClass().getName().equals(padre.getComponent().getClassName()))) {
                        // Lo que hace el sistema al navegar hacia arriba: cierra las pantallas hasta el padre del manifest.
                        while (!pila.peek().get().getClass().getName().equals(padre.getComponent().getClassName())) {
                            pila.pop().destroy();
                        }
                        actividad.finish();
                    }
                    break;
                case "permiso":
                    ShadowActivity.PermissionsRequest pedido = shadowOf(actividad).getLastRequestedPermission();
                    int[] respuestas = new int[pedido.requestedPermissions.length];
                    Arrays.fill(respuestas, destino[0].equals("permitir") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                    if (destino[0].equals("permitir")) {
                        shadowOf(actividad.getApplication()).grantPermissions(pedido.requestedPermissions);
                    }
                    actividad.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, respuestas);
                    break;
                case "dialogo":
                    Dialog dialogo = ShadowDialog.getLatestDialog();
                    if (destino[0].matches("\\d+")) {
                        elegir(dialogo instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialogo).getListView()
                                : ((AlertDialog) dialogo).getListView(), Integer.parseInt(destino[0]));
                        break;
                    }
                    int boton = destino[0].equals("positivo") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
                    (dialogo instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialogo).getButton(boton)
                            : ((AlertDialog) dialogo).getButton(boton)).performClick();
                    break;
                default:
                    View view = actividad.findViewById(actividad.getResources().getIdentifier(destino[0], "id", actividad.getPackageName()));
                    if (partes[0].equals("escribir")) {
                        ((EditText) view).setText(destino[1]);
                    } else if (partes[0].equals("elegir")) {
                        elegir((AdapterView<?>) view, Integer.parseInt(destino[1]));
                    } else {
                        view.performClick();
                    }
            }
            esperar();
            seguir();
        }
        if (servidor != null) {
            servidor.detener();
        }
    }

    private void elegir(AdapterView<?> lista, int posicion) {
        if (lista instanceof Spinner) {
            lista.setSelection(posicion);
        } else {
            lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, lista.getItemIdAtPosition(posicion));
        }
    }

    /** Sigue a la pantalla que se abrió, o vuelve a la anterior (con su resultado) si esta se cerró. */
    private void seguir() throws Exception {
        Intent siguiente = shadowOf(actividad).getNextStartedActivity();
        for (; siguiente != null && siguiente.getComponent() == null; siguiente = shadowOf(actividad).getNextStartedActivity()) {
            // Intent hacia otra app o pedido de permiso (el diálogo del sistema): solo se imprime.
            System.out.println(PackageManager.ACTION_REQUEST_PERMISSIONS.equals(siguiente.getAction())
                    ? "[permiso pedido] " + String.join(", ", shadowOf(actividad).getLastRequestedPermission().requestedPermissions)
                            + " (paso permiso:permitir|denegar)"
                    : "[intent] " + siguiente.getAction() + " " + siguiente.getData()
                            + (siguiente.getExtras() != null ? " " + siguiente.getExtras() : ""));
        }
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        if (sms != null && sms != ultimoSms) {
            ultimoSms = sms;
            System.out.println("[sms enviado] a " + sms.getDestinationAddress() + ": " + sms.getText());
        }
        if (siguiente != null) {
            abrir(siguiente);
        } else if (actividad.isFinishing() && !pila.isEmpty()) {
            Activity cerrada = actividad;
            controlador.pause().stop().destroy();
            controlador = pila.pop();
            actividad = controlador.get();
            shadowOf(actividad).receiveResult(cerrada.getIntent(), shadowOf(cerrada).getResultCode(), shadowOf(cerrada).getResultIntent());
            controlador.restart().resume();
            esperar();
            seguir();
        } else {
            mostrar();
        }
    }

    private void abrir(Intent intent) throws Exception {
        if (controlador != null) {
            if (actividad.isFinishing()) {
                controlador.pause().stop().destroy();
            } else {
                pila.push(controlador.pause().stop());
            }
        }
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controlador = Robolectric.buildActivity(clase, intent).setup();
        actividad = controlador.get();
        esperar();
        seguir();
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
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != ultimoToast) {
            ultimoToast = ShadowToast.getLatestToast();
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
                sb.append(String.format("%-28s %s%s%s%n", id.isEmpty() ? "" : "[" + id + "]", t.getText(),
                        t.getHint() != null && t.getText().length() == 0 ? "(" + t.getHint() + ")" : "",
                        t.getError() != null ? "  <error: " + t.getError() + ">" : ""));
            }
        }
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            sb.append("[webview] ").append(web.getLastLoadedUrl() != null ? web.getLastLoadedUrl()
                    : web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : "").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texto(((ViewGroup) view).getChildAt(i), sb);
            }
        }
        return sb;
    }
}
