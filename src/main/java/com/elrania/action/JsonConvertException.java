/*
 * A checked exception that carries only a text message.
 */
package com.elrania.action;

public class JsonConvertException extends Exception {

    public JsonConvertException(String message) {
        super(message);
    }
}
