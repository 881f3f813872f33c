package com.google.android.gms.safetynet;

import android.app.Activity;

/**
 * Stand-in de SafetyNet reCAPTCHA (servicio de verificación de Google, no servido en Maven Central).
 */
public class SafetyNet {

    /**
     * The activity is ignored here; the real client is bound to it.
     */
    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }
}
