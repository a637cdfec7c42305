/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.exceptions;

public class ZebraCardException extends Exception {

    public ZebraCardException(String message) {
        super(message);
    }
}
