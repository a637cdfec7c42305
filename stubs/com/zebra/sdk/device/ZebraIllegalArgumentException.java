/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.device;

public class ZebraIllegalArgumentException extends Exception {

    public ZebraIllegalArgumentException(String message) {
        super(message);
    }
}
