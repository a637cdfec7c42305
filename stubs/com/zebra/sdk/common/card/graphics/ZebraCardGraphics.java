/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.graphics;

import com.zebra.sdk.common.card.enumerations.OrientationType;
import com.zebra.sdk.common.card.enumerations.PrintType;
import com.zebra.sdk.common.card.graphics.enumerations.RotationType;
import com.zebra.sdk.common.card.printer.ZebraCardPrinter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Draws with java.awt on a canvas of the standard card at 300 dpi unless told another size. A
 * colour panel keeps colours; the other panels print in one colour, so their canvas is grey.
 */
public class ZebraCardGraphics implements ZebraGraphics {

    private static final int CARD_WIDTH = 1012;
    private static final int CARD_HEIGHT = 638;

    private BufferedImage canvas;

    /** Every card is the standard one, so the printer is not asked for its size. */
    public ZebraCardGraphics(ZebraCardPrinter printer) {
    }

    @Override
    public void initialize(int width, int height, OrientationType orientation, PrintType printType, Color background) {
        if (width == 0 && height == 0) {
            boolean portrait = OrientationType.Portrait.equals(orientation);
            width = portrait ? CARD_HEIGHT : CARD_WIDTH;
            height = portrait ? CARD_WIDTH : CARD_HEIGHT;
        }
        canvas = new BufferedImage(width, height, PrintType.Color.equals(printType) ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = canvas.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, width, height);
        g.dispose();
    }

    /** Turns the image and scales it to the width and height given for the turned image. */
    @Override
    public byte[] rotateImage(byte[] imageData, int width, int height, RotationType rotation) throws IOException {
        return encode(turn(decode(imageData), rotation, width, height));
    }

    /** A half-panel colour ribbon covers the left half of the card: the right half is whitened. */
    @Override
    public byte[] extractHalfPanelImageData(byte[] imageData) throws IOException {
        BufferedImage image = decode(imageData);
        BufferedImage half = turn(image, RotationType.RotateNoneFlipNone, image.getWidth(), image.getHeight());
        Graphics2D g = half.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(half.getWidth() / 2, 0, half.getWidth() - half.getWidth() / 2, half.getHeight());
        g.dispose();
        return encode(half);
    }

    @Override
    public void drawImage(byte[] imageData, int x, int y, int width, int height, RotationType rotation) throws IOException {
        Graphics2D g = canvas.createGraphics();
        g.drawImage(turn(decode(imageData), rotation, width, height), x, y, null);
        g.dispose();
    }

    @Override
    public ZebraCardImageI createImage() throws IOException {
        final byte[] png = encode(canvas);
        return () -> png;
    }

    @Override
    public void clear() {
        canvas = null;
    }

    private static BufferedImage turn(BufferedImage image, RotationType rotation, int width, int height) {
        int quarters = rotation.quarterTurns;
        boolean sideways = quarters % 2 == 1;
        int turnedWidth = sideways ? image.getHeight() : image.getWidth();
        int turnedHeight = sideways ? image.getWidth() : image.getHeight();
        BufferedImage turned = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = turned.createGraphics();
        g.scale((double) width / turnedWidth, (double) height / turnedHeight);
        g.translate(quarters == 1 || quarters == 2 ? turnedWidth : 0, quarters >= 2 ? turnedHeight : 0);
        g.rotate(quarters * Math.PI / 2);
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return turned;
    }

    private static BufferedImage decode(byte[] imageData) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(imageData));
        if (image == null) throw new IOException("The image data is in no known format");
        return image;
    }

    private static byte[] encode(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
