// Stands in for the QQ open SDK 1.x/2.x (com.tencent.tauth, com.tencent.open), which no registry serves; written from the app's calls.
package com.tencent.open;

/** A failed open-API request. */
public class NetworkUnavailableException extends Exception {

    public NetworkUnavailableException(String message) {
        super(message);
    }
}
