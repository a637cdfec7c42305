/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.graphics.enumerations;

/** Each turns the image clockwise by its number of quarter turns. */
public enum RotationType {
    /**
     * This stub has only three rotations, while the SDK's RotationType also has a half turn and
     * flipped values.
     */
    RotateNoneFlipNone(0), Rotate90FlipNone(1), Rotate270FlipNone(3);

    public final int quarterTurns;

    RotationType(int quarterTurns) {
        this.quarterTurns = quarterTurns;
    }
}
