/*
 * Computes an MD5 signature as a lowercase hex string. It appends the key to the text, encodes the
 * result in the given charset, hashes it and turns each digest byte into two hex digits. Either
 * checked exception comes back to the caller wrapped in an IllegalArgumentException.
 */
package com.evrivex.baseService;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * 签名：text 接上 key 后按 charset 取 MD5，32 位小写十六进制
     */
    public static String sign(String text, String key, String charset) {
        try {
            // Key follows text directly with no separator, so sign("a=1", "k", "UTF-8") hashes the
            // bytes of "a=1k"; a null text or key joins as the word "null".
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + key).getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0..255 before formatting, so byte
                // -1 gives "ff" and byte 10 gives "0a"; 16 bytes always yield 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // An unknown charset name is also rethrown as IllegalArgumentException, so callers
            // handle only this one unchecked exception.
            throw new IllegalArgumentException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
