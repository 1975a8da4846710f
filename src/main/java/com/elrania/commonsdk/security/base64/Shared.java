/*
 * Holds the 64-symbol alphabet and padding character for this package's Base64 code.
 */
package com.elrania.commonsdk.security.base64;

class Shared {

    static String chars =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
            "abcdefghijklmnopqrstuvwxyz" +
            "0123456789+/";

    static char pad = '=';

}
