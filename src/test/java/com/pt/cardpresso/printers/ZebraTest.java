/*
 * Tests Zebra against local CardPrinter servers reached at host:port addresses. Each server runs
 * on a daemon thread with the settings of stubs/printer.properties, changed per test, and writes
 * the card images it prints into its own temporary folder. The tests list that folder and sample
 * its pixels. USB discovery is steered through the zebra.usb system property, which plugIn sets.
 * Network calls reach one shared server on port 9100. The MyMain tests start a second JVM and
 * check its console output and the server's counters.
 */
package com.pt.cardpresso.printers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.CardPrinter;

/** Runs Zebra, as the native application calls it, and MyMain against stand-in printers. */
public class ZebraTest {

    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();
    /**
     * Only myMainPrintsCardsOverTheNetwork prints on this shared printer; its checks of two cards
     * and four files break if another test prints here too.
     */
    private static CardPrinter networkPrinter;
    /**
     * JUnit makes a new instance per test, so each test starts with an unopened Zebra.
     */
    private final Zebra zebra = new Zebra();

    @BeforeClass
    public static void startNetworkPrinter() throws IOException {
        // The network calls pass only an address, and a failure is logged with port 9100, so this
        // server is the one they reach.
        networkPrinter = printer("port", "9100");
    }

    /** A stand-in printer with the shipped settings, changed by name-value pairs (null removes). */
    private static CardPrinter printer(String... changes) throws IOException {
        Properties settings = CardPrinter.load("stubs/printer.properties");
        // These defaults are set before the changes, so a change pair overrides them, as at 133
        // and 354.
        settings.setProperty("port", "0");
        settings.setProperty("card_millis", "0");
        // A fresh folder per printer means printed() lists only that printer's cards.
        settings.setProperty("output_folder", temp.newFolder().getPath());
        // Changes are read as name-value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < changes.length; i += 2) {
            if (changes[i + 1] == null) settings.remove(changes[i]);
            else settings.setProperty(changes[i], changes[i + 1]);
        }
        CardPrinter printer = new CardPrinter(settings);
        // Printers are never stopped; as daemon threads they don't keep the JVM alive.
        Thread thread = new Thread(printer::run);
        thread.setDaemon(true);
        thread.start();
        return printer;
    }

    private static void plugIn(CardPrinter... printers) {
        StringBuilder usb = new StringBuilder("127.0.0.1:1");
        for (CardPrinter printer : printers) usb.append(",127.0.0.1:").append(printer.port);
        // Each call replaces the whole list, and the property stays set for later tests, so only
        // the printers of the latest plugIn are found.
        System.setProperty("zebra.usb", usb.toString());
    }

    private CardPrinter openUsb(String... changes) throws IOException {
        CardPrinter printer = printer(changes);
        plugIn(printer);
        assertTrue(zebra.openPrinterUSB("Zebra ZC350", "", "Landscape"));
        return printer;
    }

    /** A white BMP with a red block of the given size at its top left corner. */
    private static String image(File folder, String name, int width, int height, int redWidth, int redHeight) throws IOException {
        // RGB without alpha, since ImageIO's BMP writer writes nothing for an image with an alpha
        // channel.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.RED);
        g.fillRect(0, 0, redWidth, redHeight);
        g.dispose();
        File file = new File(folder, name);
        // cardImages passes names with an orientation subfolder, which must exist first.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "bmp", file);
        return file.getPath();
    }

    /** The colours at the top left and the top right of the front of the printer's first card. */
    private static int[] frontCorners(CardPrinter printer) throws IOException {
        BufferedImage front = ImageIO.read(new File(printer.outputFolder, "card1_Front_Color.png"));
        // (10, 10) lies inside the red block and (1000, 10) outside it on a 1012-wide card; the
        // mask drops the alpha byte, so opaque red 0xFFFF0000 compares as 0xFF0000.
        return new int[] {front.getRGB(10, 10) & 0xFFFFFF, front.getRGB(1000, 10) & 0xFFFFFF};
    }

    private static List<String> printed(CardPrinter printer) {
        // File.list gives no set order, so the names are sorted before comparison.
        List<String> files = Arrays.asList(printer.outputFolder.list());
        files.sort(null);
        return files;
    }

    private static void waitForCardAt(CardPrinter printer, String place) throws InterruptedException {
        // Polls up to 50 times at 100 ms, about five seconds; on timeout the assert reports the
        // last place seen.
        for (int i = 0; i < 50 && !place.equals(printer.place); i++) Thread.sleep(100);
        assertEquals(place, printer.place);
    }

    @Test
    public void opensOverUsbBySerialNumberOrByModel() throws IOException {
        // The second printer keeps the shipped serial 412311830. A blank or space-only serial
        // falls back to the model and takes the first printer listed, A1. An unknown serial or
        // model makes the open fail.
        CardPrinter first = printer("serial_number", "A1"), second = printer();
        plugIn(first, second);
        assertTrue(zebra.openPrinterUSB("Zebra ZC350", "412311830", "landscape"));
        assertEquals("412311830", zebra.getSerialNumber());
        assertTrue(zebra.openPrinterUSB("Zebra ZC350", "A1", "landscape"));
        assertEquals("A1", zebra.getSerialNumber());
        for (String noSerial : new String[] {"", " "}) {
            Zebra byModel = new Zebra();
            assertTrue(byModel.openPrinterUSB("Zebra ZC350", noSerial, "landscape"));
            assertEquals("A1", byModel.getSerialNumber());
        }
        assertFalse(new Zebra().openPrinterUSB("Zebra ZC350", "999", "landscape"));
        assertFalse(new Zebra().openPrinterUSB("Zebra ZC100", "", "landscape"));
    }

    @Test
    public void opensOverTheNetworkAndReportsAnAddressWithNoPrinter() {
        assertTrue(zebra.openPrinterNetwork("127.0.0.1", "Landscape"));
        assertEquals("ZC350", zebra.getModel());

        List<LogRecord> records = new ArrayList<LogRecord>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { records.add(record); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // The handler is removed in finally so it never collects records of later tests, even when
        // the assert fails.
        Logger.getLogger(Zebra.class.getName()).addHandler(handler);
        try {
            assertFalse(new Zebra().openPrinterNetwork("127.0.0.2", "Landscape"));
        } finally {
            Logger.getLogger(Zebra.class.getName()).removeHandler(handler);
        }
        // Passes only if Zebra logs at SEVERE a message naming the address with port 9100.
        assertTrue(records.stream().anyMatch(r -> r.getLevel() == Level.SEVERE && r.getMessage().contains("127.0.0.2:9100")));
    }

    @Test
    public void readsRibbonTypeAndSides() throws IOException {
        openUsb();
        assertEquals(1, zebra.getRibbonType());
        assertTrue(zebra.isDoubleSided());
        // Reopening the same Zebra on another printer replaces the shipped ribbon type 1 and
        // double-sided state.
        openUsb("media_info.ribbon.description", "unknown", "printer_type", "single-sided");
        assertEquals(0, zebra.getRibbonType());
        assertFalse(zebra.isDoubleSided());
    }

    @Test
    public void holdsEjectsAndRejectsCards() throws IOException {
        CardPrinter printer = openUsb();
        zebra.holdCard();
        assertEquals(1, printer.card);
        zebra.ejectCard();
        assertEquals(1, printer.tray);
        zebra.holdCard();
        zebra.ejectCardSingle();
        assertEquals(2, printer.tray);
        // The card source stays Internal after ejectCardSingle, so holdCard finds no card.
        zebra.holdCard();
        assertEquals(0, printer.card);
        // Holding with no card leaves the printer not ready until resume.
        assertFalse(zebra.isPrinterReady());
        zebra.resume();
        assertTrue(zebra.isPrinterReady());
        zebra.readMagnetic(true, true, true);
        zebra.rejectCard();
        assertEquals(1, printer.rejected);
        assertEquals(0, printer.card);
    }

    @Test
    public void printsTheLayersOfADocument() throws IOException {
        CardPrinter printer = openUsb();
        File folder = temp.newFolder();
        zebra.startDoc();
        assertTrue(zebra.renderImage(image(folder, "front.bmp", 1012, 638, 200, 100), "front", "Color", -1, 0, 0));
        // An empty path gives a layer with no image; the call still returns true.
        assertTrue(zebra.renderImage("", "front", "Overlay", 1, 0, 0));
        assertTrue(zebra.renderImage(image(folder, "back.bmp", 1012, 638, 200, 100), "back", "MonoK", -1, 0, 0));
        assertTrue(zebra.renderImage("", "back", "Color", -1, 0, 0));
        assertTrue(zebra.processData());
        // Only image layers produce files, named cardN_Side_Type.png; the overlay and the empty
        // back Color layer leave none.
        assertEquals(Arrays.asList("card1_Back_MonoK.png", "card1_Front_Color.png"), printed(printer));
        assertArrayEquals(new int[] {0xFF0000, 0xFFFFFF}, frontCorners(printer));
        zebra.startDoc();
        // A document with no layers and no tracks makes processData fail.
        assertFalse(zebra.processData());
    }

    /** Prints a card from a front colour image; gives the top left and top right colours of the card. */
    private int[] printFront(CardPrinter printer, int width, int height, int redWidth, int redHeight) throws IOException {
        // frontCorners reads card 1 only, so this is called once per printer.
        zebra.startDoc();
        zebra.renderImage(image(temp.newFolder(), "front.bmp", width, height, redWidth, redHeight), "front", "Color", -1, 0, 0);
        assertTrue(zebra.processData());
        return frontCorners(printer);
    }

    @Test
    public void turnsTheFrontInPortrait() throws IOException {
        CardPrinter printer = openUsb();
        // Reopens the plugged-in printer as portrait. A 638 by 1012 image with red at its top left
        // comes out red at the card's top right: a quarter turn clockwise.
        assertTrue(zebra.openPrinterUSB("Zebra ZC350", "", "portrait"));
        assertArrayEquals(new int[] {0xFFFFFF, 0xFF0000}, printFront(printer, 638, 1012, 200, 100));
    }

    @Test
    public void halvesTheColourLayerForAHalfPanelRibbon() throws IOException {
        CardPrinter printer = openUsb("media_info.ribbon.description", "hYMCKO");
        assertEquals(3, zebra.getRibbonType());
        // A fully red front comes out white at x = 1000, so only the left half of the colour layer
        // is kept.
        assertArrayEquals(new int[] {0xFF0000, 0xFFFFFF}, printFront(printer, 1012, 638, 1012, 638));
    }

    @Test
    public void writesAndReadsMagneticStripes() throws IOException {
        CardPrinter printer = openUsb();
        zebra.startDoc();
        assertTrue(zebra.writeMagnetic(true, true, true, "A1", "22", "333"));
        assertTrue(zebra.processData());
        assertArrayEquals(new String[] {"A1", "22", "333"}, zebra.readMagnetic(true, true, true));
        // Only the tracks asked for come back, in track order.
        assertArrayEquals(new String[] {"A1", "333"}, zebra.readMagnetic(true, false, true));
        zebra.ejectCard();

        // Encodes at once, without startDoc, and only the flagged tracks; readAllMagneticTracks
        // joins all three with "|", keeping empty fields.
        assertTrue(zebra.writeMagneticSingle(true, false, false, "T1", "T2", "T3"));
        assertEquals("T1||", zebra.readAllMagneticTracks());
        zebra.ejectCard();

        zebra.startDoc();
        zebra.renderImage("", "front", "Overlay", 1, 0, 0);
        zebra.renderImage(image(temp.newFolder(), "back.bmp", 1012, 638, 10, 10), "back", "MonoK", -1, 0, 0);
        zebra.writeMagnetic(false, true, false, "", "B2", "");
        assertTrue(zebra.processData());
        // Card numbers count the two magnetic-only cards too, which left no image files, so this
        // is card 3.
        assertEquals(Arrays.asList("card3_Back_MonoK.png"), printed(printer));
        assertEquals("|B2|", zebra.readAllMagneticTracks());

        openUsb("magnetic_encoder", "no");
        // Without an encoder, writes fail and reads give an empty array.
        assertFalse(zebra.writeMagnetic(true, false, false, "A1", "", ""));
        assertEquals(0, zebra.readMagnetic(true, true, true).length);
    }

    @Test
    public void positionsSmartCardsUnlessThePrinterReportsAnError() throws IOException, InterruptedException {
        // Two cards: the contactless and contact moves take one each, so the third job finds the
        // hopper empty.
        CardPrinter printer = openUsb("hopper", "2");
        assertTrue(zebra.moveToContactless("MIFARE"));
        waitForCardAt(printer, "contactless (MIFARE) station");
        zebra.ejectCard();
        assertTrue(zebra.moveToContact());
        waitForCardAt(printer, "contact station");
        zebra.ejectCard();

        zebra.startDoc();
        zebra.writeMagnetic(true, false, false, "A1", "", "");
        assertFalse(zebra.processData());
        assertFalse(zebra.isPrinterReady());
        assertFalse(zebra.moveToContactless("MIFARE"));
        assertFalse(zebra.moveToContact());
        zebra.resume();
        // resume makes the printer ready even though the hopper stays empty.
        assertTrue(zebra.isPrinterReady());
    }

    @Test
    public void cancelsTheRunningJob() throws Exception {
        // A card takes 3000 ms, so the cancel sent after one second arrives while processData is
        // still blocked.
        CardPrinter printer = openUsb("card_millis", "3000");
        boolean[] cancelled = new boolean[1];
        Thread cancel = new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            cancelled[0] = zebra.cancelJob();
        });
        cancel.start();
        zebra.startDoc();
        zebra.writeMagnetic(true, false, false, "A1", "", "");
        assertFalse(zebra.processData());
        // join makes the thread's write to cancelled visible here.
        cancel.join();
        assertTrue(cancelled[0]);
        // The hopper still holding 100 shows the cancelled job took no card.
        assertEquals(100, printer.hopper);
    }

    @Test
    public void readsPrinterAndRibbonInformation() throws IOException {
        openUsb();
        assertEquals("412311830", zebra.getSerialNumber());
        assertEquals("Zebra", zebra.getVendor());
        assertEquals("ZC350", zebra.getModel());
        assertEquals("SI-1.0", zebra.getFirmwareVersion());
        assertEquals("YMCKO", zebra.getRibbonDescription());
        assertEquals("SI-YMCKO-300", zebra.getRibbonPartNumber());
        assertEquals("300", zebra.getRibbonInitialSize());
        assertEquals("300", zebra.getRibbonPanelsRemaining());
        assertEquals("0", zebra.getTotalCardsPrinted());
        zebra.startDoc();
        zebra.renderImage("", "front", "Overlay", 1, 0, 0);
        assertTrue(zebra.processData());
        // One overlay-only card uses one panel, 300 to 299, and counts one card printed.
        assertEquals("299", zebra.getRibbonPanelsRemaining());
        assertEquals("1", zebra.getTotalCardsPrinted());
        assertTrue(zebra.closePrinter());

        // With panels_remaining removed, the count comes from ribbon_remaining.
        openUsb("media_info.ribbon.panels_remaining", null, "media_info.ribbon.ribbon_remaining", "120");
        assertEquals("120", zebra.getRibbonPanelsRemaining());
    }

    /** Runs MyMain as the README starts it, in the given working folder; gives its output. */
    private static String myMain(File folder, String usb, String... args) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-agentpath:" + System.getProperty("callback.library"), "-Dzebra.usb=" + usb,
                "-cp", new File("target/classes").getAbsolutePath() + File.pathSeparator + new File("target/lib/*").getAbsolutePath(), "MyMain"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).directory(folder).redirectErrorStream(true).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe; a
        // non-zero exit shows the output as the failure message.
        String output = IOUtils.toString(process.getInputStream(), StandardCharsets.UTF_8);
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /** MyMain's card images, in a folder named after the orientation. */
    private static File cardImages(String orientation, int width, int height) throws IOException {
        File folder = temp.newFolder();
        image(folder, orientation + "/YMCFront-Card_1.bmp", width, height, 200, 100);
        image(folder, orientation + "/KBack-Card_1.bmp", width, height, 200, 100);
        return folder;
    }

    @Test
    public void myMainPrintsCardsOverTheNetwork() throws Exception {
        File folder = cardImages("Landscape", 1012, 638);
        // Arguments are address, orientation and card count; two cards mean a tray of 2 and two
        // files per card.
        String output = myMain(folder, "", "127.0.0.1", "Landscape", "2");
        assertTrue(output, output.contains("OPENED"));
        // Log lines reach the output as LOG | class | method | message.
        assertTrue(output, output.contains("LOG | com.pt.cardpresso.printers.zebra.PrinterModel | processData | End with result_ = true"));
        assertEquals(2, networkPrinter.tray);
        assertEquals(Arrays.asList("card1_Back_MonoK.png", "card1_Front_Color.png", "card2_Back_MonoK.png", "card2_Front_Color.png"), printed(networkPrinter));
    }

    @Test
    public void myMainPrintsACardOverUsb() throws Exception {
        CardPrinter printer = printer();
        // "U" selects USB, found through the list passed to the child.
        myMain(cardImages("Portrait", 638, 1012), "127.0.0.1:" + printer.port, "U", "Portrait", "1");
        assertEquals(1, printer.tray);
        assertEquals(Arrays.asList("card1_Back_MonoK.png", "card1_Front_Color.png"), printed(printer));
        plugIn(printer);
        assertTrue(zebra.openPrinterUSB("Zebra ZC350", "", "Landscape"));
        // The printer keeps its count across connections, so this JVM sees MyMain's card.
        assertEquals("1", zebra.getTotalCardsPrinted());
    }

    @Test
    public void myMainWritesAMagneticStripe() throws Exception {
        CardPrinter printer = printer();
        // With no arguments MyMain needs no images: it runs a magnetic job and ejects one card.
        String output = myMain(temp.newFolder(), "127.0.0.1:" + printer.port);
        assertTrue(output, output.contains("LOG | com.pt.cardpresso.printers.zebra.PrinterModel | jobStatus | End with result_ = true"));
        assertEquals(1, printer.tray);
    }
}
