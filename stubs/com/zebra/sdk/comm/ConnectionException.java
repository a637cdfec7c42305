/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.comm;

public class ConnectionException extends Exception {

    public ConnectionException(String message) {
        super(message);
    }
}
