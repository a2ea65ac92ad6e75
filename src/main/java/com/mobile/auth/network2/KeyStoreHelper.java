/*
 * Protects strings with a random data key that is wrapped by an entry in the Android keystore.
 * ensureKey checks for that entry and can create it: a symmetric key on API 23 and up, a key pair
 * on API 18 to 22, and nothing below 18. prepareKey either makes a new data key and IV, wraps the
 * key and saves both as Base64 through PrefsStore, or unwraps the saved key and reloads the IV.
 * encrypt and decrypt then pass the data key and the static iv to AesUtils, and both return null
 * when prepareKey gives no key.
 */
package com.mobile.auth.network2;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.security.auth.x500.X500Principal;

import app.crypto.StringDecoder;

public class KeyStoreHelper {

    /**
     * Set only by prepareKey, either newly generated or decoded from preferences. encrypt and
     * decrypt read it right after prepareKey returns, so it always belongs to the key just
     * prepared.
     */
    private static byte[] iv;

    public static String encrypt(Context context, String input) {
        clearStore();
        byte[] keyBytes = prepareKey(context);
        if (keyBytes != null) {
            return AesUtils.encrypt(keyBytes, input, iv);
        }
        // Reached when prepareKey returned null: no keystore entry, an unsupported entry type, or
        // an exception.
        clearStore();
        return null;
    }

    public static void clearStore() {
        // Removes one PrefsStore entry under a decoded name. It is called by encrypt, by decrypt
        // when no key is available, and by TokenCache.verifyToken.
        PrefsStore.remove2(StringDecoder.decode(""));
    }

    /**
     * Returns true only when generation succeeded. Below API 18 it returns false without trying.
     * On API 18 to 22 it makes a key pair valid from now for 30 years with serial number 10. On
     * API 23 and up it makes a 256-bit key for encryption and decryption.
     */
    private static boolean createKey(Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion < Build.VERSION_CODES.M) {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 30);

            if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                            .setAlias(StringDecoder.decode(""))
                            .setSubject(new X500Principal(StringDecoder.decode("")))
                            .setSerialNumber(BigInteger.TEN)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build();

                    KeyPairGenerator kpg = KeyPairGenerator.getInstance(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    kpg.initialize(spec);
                    // Each successful creation takes at least one second because of this pause. An
                    // interrupt lands in the catch below and returns false.
                    Thread.sleep(1000);
                    kpg.generateKeyPair();
                    return true;
                } catch (Exception e) {
                    AuthLogger.logError(StringDecoder.decode(""), e.getMessage());
                    return false;
                }
            } else {
                return false;
            }
        } else {
            try {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                );

                KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                        StringDecoder.decode(""),
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                )
                        .setDigests(StringDecoder.decode(""), StringDecoder.decode(""))
                        .setBlockModes(StringDecoder.decode(""))
                        .setEncryptionPaddings(StringDecoder.decode(""))
                        .setRandomizedEncryptionRequired(false)
                        .setKeySize(256)
                        .build();

                keyGenerator.init(spec);
                Thread.sleep(1000);
                keyGenerator.generateKey();
                return true;
            } catch (Exception e) {
                AuthLogger.logError(StringDecoder.decode(""), e.getMessage());
                return false;
            }
        }
    }

    /**
     * Returns true as soon as an entry exists under the alias; lookup exceptions are printed and
     * treated as no entry. prepareKey passes false, so in the code shown the entry must be created
     * by a call with allowCreate true before encrypt or decrypt can get a key.
     */
    public static boolean ensureKey(Context context, boolean allowCreate) {
        try {
            KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(""));
            keyStore.load(null);
            if (keyStore.getKey(StringDecoder.decode(""), null) != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (allowCreate) {
            return createKey(context);
        }
        return false;
    }

    private static String loadEncryptedKey() {
        return PrefsStore.getString3(StringDecoder.decode(""), "");
    }

    public static String decrypt(Context ctx, String encrypted) {
        // Null or empty input returns null without touching the keystore.
        if (!TextUtils.isEmpty(encrypted)) {
            byte[] key = prepareKey(ctx);
            if (key != null) {
                return AesUtils.decrypt(key, encrypted, iv);
            }
            clearStore();
        }
        return null;
    }

    /**
     * Synchronized so that concurrent first calls cannot each generate and save a different data
     * key and IV. Any exception ends in the catch and yields null.
     */
    private static synchronized byte[] prepareKey(Context context) {
        try {
            KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(""));
            keyStore.load(null);

            if (!ensureKey(context, false)) {
                return null;
            }

            String storedKey = loadEncryptedKey();
            byte[] result;

            if (TextUtils.isEmpty(storedKey)) {
                // Create a fresh data key and IV, wrap the key with the keystore entry and persist both
                byte[] newKey = CodecUtils.newRandomBytes();
                iv = CodecUtils.newRandomBytes();
                Cipher cipher;

                Key entry = keyStore.getKey(StringDecoder.decode(""), null);
                // A SecretKey entry (the API 23+ path) wraps with the same IV that AesUtils will
                // use later. A PrivateKey entry (the key-pair path) wraps with the certificate's
                // public key and no IV.
                if (entry instanceof SecretKey) {
                    AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    cipher = Cipher.getInstance(StringDecoder.decode(""));
                    cipher.init(Cipher.ENCRYPT_MODE, entry, new IvParameterSpec(iv));
                } else if (entry instanceof PrivateKey) {
                    PublicKey pub = keyStore.getCertificate(StringDecoder.decode("")).getPublicKey();
                    cipher = Cipher.getInstance(StringDecoder.decode(""));
                    AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    cipher.init(Cipher.ENCRYPT_MODE, pub);
                } else {
                    return null;
                }

                String encryptedKey = Base64.encodeToString(cipher.doFinal(newKey), Base64.DEFAULT);
                String encryptedIv = Base64.encodeToString(iv, Base64.DEFAULT);

                Map<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(""), encryptedIv);
                map.put(StringDecoder.decode(""), encryptedKey);
                // Both values are saved because the unwrap path needs the stored wrapped key, and
                // for a SecretKey entry also the IV.
                PrefsStore.putAll(map);

                // Returns the raw data key, not its wrapped form.
                return newKey;
            }

            // Unwrap the stored data key with the keystore entry
            String encryptedIv = loadEncryptedIv();
            iv = Base64.decode(encryptedIv, Base64.DEFAULT);
            byte[] encBytes = Base64.decode(storedKey, Base64.DEFAULT);

            Key entry = keyStore.getKey(StringDecoder.decode(""), null);
            if (entry == null) {
                return null;
            }

            Cipher cipher;
            String algorithm;
            String message;

            // Mirrors the wrap branches: a SecretKey entry decrypts with the stored IV, and a
            // key-pair entry decrypts with the private key. algorithm and message only label the
            // debug line.
            if (entry instanceof SecretKey) {
                cipher = Cipher.getInstance(StringDecoder.decode(""));
                cipher.init(Cipher.DECRYPT_MODE, entry, new IvParameterSpec(iv));
                algorithm = StringDecoder.decode("");
                message = StringDecoder.decode("");
            } else if (entry instanceof PrivateKey) {
                PrivateKey priv = (PrivateKey) entry;
                cipher = Cipher.getInstance(StringDecoder.decode(""));
                cipher.init(Cipher.DECRYPT_MODE, priv);
                algorithm = StringDecoder.decode("");
                message = StringDecoder.decode("");
            } else {
                return null;
            }

            AuthLogger.logDebug(algorithm, message);
            result = cipher.doFinal(encBytes);
            // Logs only whether the unwrapped key is non-empty, never its bytes.
            AuthLogger.logDebug(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                            (TextUtils.isEmpty(Base64.encodeToString(result, Base64.DEFAULT)) == false));

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String loadEncryptedIv() {
        return PrefsStore.getString3(StringDecoder.decode(""), "");
    }
}
