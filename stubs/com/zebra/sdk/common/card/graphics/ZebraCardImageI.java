/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.graphics;

/** An encoded card layer, as ZebraGraphics.createImage gives it. */
public interface ZebraCardImageI {
    byte[] getImageData();
}
