/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.enumerations;

public enum CardSide {
    Front, Back;

    /** Ignores case; an unknown side is an IllegalArgumentException. */
    public static CardSide fromString(String side) {
        for (CardSide value : values()) {
            if (value.name().equalsIgnoreCase(side)) return value;
        }
        throw new IllegalArgumentException("Unknown card side: " + side);
    }
}
