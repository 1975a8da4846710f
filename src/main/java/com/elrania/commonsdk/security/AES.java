/*
 * Turns text into Base64 ciphertext by putting the UTF-8 bytes of the data through one AES pass
 * under the UTF-8 bytes of the key.
 */
package com.elrania.commonsdk.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES (ECB, PKCS5 padding) with a 16-byte key; the result is Base64 text. */
public class AES {

    public static String encryptData(String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes are used directly as the AES key, so their count must be a
            // length AES accepts, such as 16.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 output on one line.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a key of the wrong length or a null argument, returns an empty
            // string instead of an exception.
            return "";
        }
    }
}
