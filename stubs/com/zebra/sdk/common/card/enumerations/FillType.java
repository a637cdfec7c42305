/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.enumerations;

/** None draws a layer from its image; Full fills the whole layer. */
public enum FillType {
    None(-1), Full(1);

    private final int value;

    FillType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FillType fromInteger(int value) {
        for (FillType fill : values()) {
            if (fill.value == value) return fill;
        }
        throw new IllegalArgumentException("Unknown fill type: " + value);
    }
}
