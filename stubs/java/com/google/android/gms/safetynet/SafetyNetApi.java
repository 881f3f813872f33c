package com.google.android.gms.safetynet;

/** Stand-in de la API de SafetyNet: la respuesta de reCAPTCHA. */
public interface SafetyNetApi {

    class RecaptchaTokenResponse {

        private final String tokenResult;

        public RecaptchaTokenResponse(String tokenResult) {
            this.tokenResult = tokenResult;
        }

        public String getTokenResult() {
            return tokenResult;
        }
    }
}
