package api;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import settings.SettingsStore;

/**
 * The body cipher shared with the backend. Bodies are AES-256-GCM under the session key the app
 * made at key exchange (SettingsStore myKey): Base64 (no line breaks) of a 12-byte random IV
 * followed by the ciphertext and its 16-byte tag. The session key reaches the server wrapped with
 * the server's RSA public key (OAEP, SHA-256), which comes from the settings the start provides.
 */
public class ConfigCipherStore {

    private static final String BODY_CIPHER = "AES/GCM/NoPadding";
    private static final String WRAP_CIPHER = "RSA/ECB/OAEPPadding";
    private static final int IV_SIZE = 12;
    private static final int TAG_BITS = 128;

    private static volatile ConfigCipherStore instance;
    private final SecureRandom random = new SecureRandom();

    public static ConfigCipherStore getInstance() {
        if (instance == null) {
            synchronized (ConfigCipherStore.class) {
                if (instance == null) {
                    instance = new ConfigCipherStore();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the server's RSA public key (Base64 X.509) from the settings. Throws when none is
     * stored, which stops the key exchange.
     */
    public static PublicKey loadPublicKey() throws GeneralSecurityException {
        String stored = SettingsStore.getInstance().getApiPublicKey();
        if (stored == null || stored.isEmpty()) {
            throw new GeneralSecurityException("No server public key stored");
        }
        byte[] encoded = Base64.decode(stored, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /** Wraps a raw AES key for the server with its public key; Base64 without line breaks. */
    public static String wrapKey(PublicKey publicKey, byte[] aesKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(WRAP_CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, new OAEPParameterSpec("SHA-256", "MGF1",
                MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        return Base64.encodeToString(cipher.doFinal(aesKey), Base64.NO_WRAP);
    }

    /** Encrypts text with the stored session key. */
    public String encrypt(String text) throws GeneralSecurityException {
        return encryptWithKey(text, sessionKey());
    }

    /** Decrypts a response body with the stored session key. */
    public String decrypt(String body) throws GeneralSecurityException {
        return decryptWithKey(body, sessionKey());
    }

    /** Encrypts text with the given raw AES key, under a fresh random IV. */
    public String encryptWithKey(String text, byte[] key) throws GeneralSecurityException {
        byte[] iv = new byte[IV_SIZE];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(BODY_CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_SIZE + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_SIZE);
        System.arraycopy(sealed, 0, out, IV_SIZE, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Decrypts a body with the given raw AES key; a changed or foreign body fails its tag. */
    public String decryptWithKey(String body, byte[] key) throws GeneralSecurityException {
        byte[] in;
        try {
            in = Base64.decode(body.trim(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Body is not Base64", e);
        }
        if (in.length <= IV_SIZE) {
            throw new GeneralSecurityException("Body too short");
        }
        Cipher cipher = Cipher.getInstance(BODY_CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, in, 0, IV_SIZE));
        return new String(cipher.doFinal(in, IV_SIZE, in.length - IV_SIZE), StandardCharsets.UTF_8);
    }

    /** The raw session key stored at key exchange; throws when there is none. */
    private static byte[] sessionKey() throws GeneralSecurityException {
        String myKey = SettingsStore.getInstance().getMyKey();
        if (myKey == null || myKey.isEmpty()) {
            throw new GeneralSecurityException("No session key stored");
        }
        return Base64.decode(myKey, Base64.DEFAULT);
    }
}
