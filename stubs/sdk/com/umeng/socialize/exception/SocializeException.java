// Stands in for the Umeng social share SDK 3.x (com.umeng.socialize), which no registry serves; written from the app's calls.
package com.umeng.socialize.exception;

/** A share or sign-in that could not be done. */
public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
