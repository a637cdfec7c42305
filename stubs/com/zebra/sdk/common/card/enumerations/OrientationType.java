/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.enumerations;

public enum OrientationType {
    Landscape, Portrait;

    /** Ignores case; an unknown orientation gives null. */
    public static OrientationType fromString(String orientation) {
        for (OrientationType value : values()) {
            if (value.name().equalsIgnoreCase(orientation)) return value;
        }
        return null;
    }
}
