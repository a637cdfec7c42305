/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.graphics;

import com.zebra.sdk.common.card.enumerations.OrientationType;
import com.zebra.sdk.common.card.enumerations.PrintType;
import com.zebra.sdk.common.card.graphics.enumerations.RotationType;

import java.awt.Color;
import java.io.IOException;

/** Draws the layer of one panel on a card-sized canvas. Images travel as encoded bytes. */
public interface ZebraGraphics {

    void initialize(int width, int height, OrientationType orientation, PrintType printType, Color background);

    byte[] rotateImage(byte[] imageData, int width, int height, RotationType rotation) throws IOException;

    byte[] extractHalfPanelImageData(byte[] imageData) throws IOException;

    void drawImage(byte[] imageData, int x, int y, int width, int height, RotationType rotation) throws IOException;

    ZebraCardImageI createImage() throws IOException;

    void clear();
}
