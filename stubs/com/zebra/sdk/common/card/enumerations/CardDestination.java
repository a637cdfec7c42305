/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.enumerations;

public enum CardDestination {
    Eject, Reject, Hold
}
