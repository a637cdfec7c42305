/*
 * Command-line driver that runs the Zebra class against one card printer. With arguments, it opens
 * the printer by USB or network and prints a number of two-sided cards from image files in a
 * folder named after the orientation. With no arguments, it opens by USB, reads the ribbon type
 * and runs a single-card magnetic write. The finally block calls closePrinter on every path,
 * including the early return when the USB open fails.
 */
import com.pt.cardpresso.printers.Zebra;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class MyMain {

    //
    // Tooling Methods
    //

    // Used to get height and width of image.
    public static int[] getImageSize(String imageFilePath) throws IOException {
        int[] heightAndWidth = new int[2];
        BufferedImage img = ImageIO.read(new File(imageFilePath));
        heightAndWidth[0] = img.getHeight();
        heightAndWidth[1] = img.getWidth();
        return heightAndWidth;
    }

    public static void main(String[] args) throws Exception {
        boolean useInput_ = false;
        boolean openAsUSB_ = true;
        String ip4Net_ = "";
        int argIndex = 0;
        // Arguments are positional: address or "U", then orientation, then card count. For
        // example, "U Portrait 3" opens by USB, uses Portrait and prints three cards, while a
        // single network address alone opens over TCP in Landscape and prints one card.
        if (args.length > argIndex) {
            useInput_ = true;
            ip4Net_ = args[argIndex++];
            openAsUSB_ = ip4Net_.equals("U");
        }
        String orientation_ = "Landscape";
        if (args.length > argIndex) {
            orientation_ = args[argIndex++];
        }
        int inputOption_ = 1;
        if (args.length > argIndex) {
            inputOption_ = Integer.parseInt(args[argIndex++]);
        }
        System.out.println("WILL INIT ZEBRA");
        Zebra zebra = new Zebra();
        try {
            if (useInput_) {
                boolean opened_ = false;
                if (openAsUSB_) opened_ = zebra.openPrinterUSB("Zebra ZC350 asd asd asdf asd gf", "412311830", orientation_);
                else opened_ = zebra.openPrinterNetwork(ip4Net_, orientation_);
                if (opened_) {
                    System.out.println("OPENED");
                    for (int i = 0; i < inputOption_; i++) {
                        zebra.startDoc();
                        zebra.holdCard();
                        // An empty filename means this layer is driven only by its fill value;
                        // Zebra.renderImage skips it and returns true when that value maps to
                        // FillType.None.
                        zebra.renderImage("", "front", "Overlay", 1, 0, 0);
                        zebra.renderImage(orientation_ + "/YMCFront-Card_1.bmp", "front", "Color", -1, 0, 0);
                        zebra.renderImage(orientation_ + "/KBack-Card_1.bmp", "back", "MonoK", -1, 0, 0);
                        zebra.processData();
                        zebra.ejectCard();
                    }
                }
            } else {
                System.out.println("WILL OPEN USB");
                boolean opened_ = zebra.openPrinterUSB("Zebra ZC350 asd asd asdf asd gf", "412311830", "landscape");
                if (!opened_) return;
                zebra.getRibbonType();
                System.out.println("OPENED");
                boolean MGTest = true;
                if (!MGTest) {
                    zebra.ejectCard();
                } else {
                    boolean MGWrite = true;
                    boolean MGWriteSingle = true;
                    boolean MGRead = true;
                    if (MGWriteSingle) {
                        zebra.holdCard();
                        // writeMagneticSingle starts and processes its own document, so no
                        // startDoc is needed before it; on success the held card is released with
                        // resume and then ejected, otherwise the job is cancelled.
                        boolean wResult = zebra.writeMagneticSingle(true, true, true, "444", "555", "666");
                        if (wResult) {
                            zebra.resume();
                            zebra.ejectCard();
                        } else {
                            zebra.cancelJob();
                        }
                    } else {
                        zebra.startDoc();
                        if (MGWrite) {
                            zebra.writeMagnetic(true, true, false, "666", "555", "444");
                            zebra.processData();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Passed on, so the failure is reported and main ends with a non-zero exit code.
            throw e;
        } finally {
            zebra.closePrinter();
        }
    }
}
