/*
 * Checked exception whose message is the given text after a fixed prefix.
 */
package com.norsatia.summarynote.exception;

public class AppException extends Exception {
    public AppException(String msg) {
        super("app异常>>>" + msg);
    }
}
