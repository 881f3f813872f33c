package ar.edu.ixterio.semmobile;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Espera a las tareas en segundo plano: corre el looper principal hasta que se cumpla la condición. */
public final class Esperar {

    private Esperar() {
    }

    public static void hasta(BooleanSupplier condicion) {
        // A 20 s limit, after which the test fails.
        long fin = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs the work posted to the main thread before each check, since background results
            // are delivered there.
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > fin) {
                fail("la condición no se cumplió a tiempo");
            }
            try {
                // The short pause lets background threads progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
