package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** Stand-in del cliente de SafetyNet: responde la verificación reCAPTCHA con un token. */
public class SafetyNetClient {

    private static Integer falla;

    /** Solo para pruebas: la próxima verificación falla con una ApiException de ese código. */
    public static void fallarLaProxima(int statusCode) {
        falla = statusCode;
    }

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        if (falla != null) {
            Status status = new Status(falla);
            falla = null;
            return Tasks.forException(new ApiException(status));
        }
        return Tasks.forResult(new SafetyNetApi.RecaptchaTokenResponse(siteKey + "." + UUID.randomUUID()));
    }
}
