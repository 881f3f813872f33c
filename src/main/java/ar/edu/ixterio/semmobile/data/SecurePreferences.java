/*
 * Wraps a private SharedPreferences file so that every value is stored AES/CBC-encrypted under a
 * key derived from a passphrase. Entry names can optionally be stored as their hash. Typed getters
 * and putters convert to and from strings and go through get and put, which apply toKey and then
 * encrypt or decrypt. Reading uses the same passphrase and encryptKeys setting, so both must match
 * the ones used when writing.
 */
package ar.edu.ixterio.semmobile.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences cuyos valores se guardan cifrados (AES) con una clave derivada de la contraseña;
 * las claves, si se pide, se guardan como su hash.
 */
public class SecurePreferences {

    /**
     * CBC needs the IV stored with each value. PKCS5 padding rounds the plaintext up to a 16-byte
     * block.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SharedPreferences preferences;
    private final SecretKeySpec key;
    private final boolean encryptKeys;

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // SHA-256 of the passphrase gives 32 bytes, so the AES key is 256 bits, whatever the
        // passphrase length.
        this.key = new SecretKeySpec(sha256(secureKey), "AES");
        this.encryptKeys = encryptKeys;
    }

    private static byte[] sha256(String value) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String toKey(String key) {
        // The hash is deterministic, so the same name always maps to the same entry. Each hashed
        // name is 32 bytes, which is 44 Base64 characters.
        return encryptKeys ? Base64.encodeToString(sha256(key), Base64.NO_WRAP) : key;
    }

    private String encrypt(String value) {
        try {
            // A fresh random IV per write makes equal values encrypt differently.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] cifrado = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Layout is IV followed by ciphertext. For "true", 4 bytes pad to 16, plus the 16-byte
            // IV gives 32 bytes, which is 44 Base64 characters.
            byte[] salida = new byte[iv.length + cifrado.length];
            System.arraycopy(iv, 0, salida, 0, iv.length);
            System.arraycopy(cifrado, 0, salida, iv.length, cifrado.length);
            return Base64.encodeToString(salida, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String value) {
        try {
            byte[] entrada = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 16 bytes are read back as the IV and the rest as ciphertext.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(entrada, 0, 16));
            return new String(cipher.doFinal(entrada, 16, entrada.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // A wrong key, corrupt data or bad Base64 yields null, which the getters treat as a
            // missing entry and answer with the default.
            return null;
        }
    }

    private String get(String key) {
        String value = preferences.getString(toKey(key), null);
        return value == null ? null : decrypt(value);
    }

    private void put(String key, String value) {
        // A null value deletes the entry instead of storing it.
        if (value == null) {
            preferences.edit().remove(toKey(key)).apply();
        } else {
            preferences.edit().putString(toKey(key), encrypt(value)).apply();
        }
    }

    public String getString(String key, String defValue) {
        String value = get(key);
        return value == null ? defValue : value;
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public int getInt(String key, int defValue) {
        String value = get(key);
        // A stored text that is not an integer makes parseInt throw NumberFormatException.
        return value == null ? defValue : Integer.parseInt(value);
    }

    public void putInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    public long getLong(String key, long defValue) {
        String value = get(key);
        return value == null ? defValue : Long.parseLong(value);
    }

    public void putLong(String key, long value) {
        put(key, String.valueOf(value));
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = get(key);
        // Any decrypted text other than "true", ignoring case, reads as false.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public void clear() {
        // Removes every entry in the named file.
        preferences.edit().clear().apply();
    }
}
