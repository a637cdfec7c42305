/*
 * Wraps a PrinterModel in a flat API of strings, ints and booleans for a native caller. Each
 * wrapper logs entry and exit, delegates to the model and sends SDK exceptions to ErrorHandler
 * instead of rethrowing them, so failures come back as false, 0, an empty string or a default
 * array. A printer must be opened by openPrinterUSB or openPrinterNetwork before any job call. A
 * typical job then runs startDoc, holdCard, renderImage per layer, processData and ejectCard, and
 * ends with closePrinter. Log records go through one static handler that forwards them as string
 * arrays to CppCallbackInterface; the same handler is given to every PrinterModel, and
 * handleLogCreation attaches it to this class's logger.
 */
package com.pt.cardpresso.printers;

import com.pt.cardpresso.printers.zebra.PrinterModel;
import com.pt.cardpresso.printers.zebra.utils.CppCallbackInterface;
import com.pt.cardpresso.printers.zebra.utils.ErrorHandler;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.TcpConnection;
import com.zebra.sdk.common.card.enumerations.CardSide;
import com.zebra.sdk.common.card.enumerations.FillType;
import com.zebra.sdk.common.card.enumerations.OrientationType;
import com.zebra.sdk.common.card.enumerations.PrintType;
import com.zebra.sdk.common.card.exceptions.ZebraCardException;
import com.zebra.sdk.common.card.printer.discovery.ZebraCardPrinterFilter;
import com.zebra.sdk.device.ZebraIllegalArgumentException;
import com.zebra.sdk.printer.discovery.DiscoveredUsbPrinter;
import com.zebra.sdk.printer.discovery.UsbDiscoverer;
import com.zebra.sdk.settings.SettingsException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;

@SuppressWarnings("java:S1192")
public class Zebra {

    /**
     * Holds the connection, orientation and job state that every instance method works on; it is
     * set up once in the constructor and never replaced.
     */
    private PrinterModel printerModel;
    private static final Logger LOGGER = Logger.getLogger(Zebra.class.getName());
    /**
     * One handler shared by all instances and the class logger, so all log output from this class
     * and each PrinterModel reaches the same native callback.
     */
    private static Handler callbackHandler = new Handler() {
        @Override
        public void close() throws SecurityException {
        }

        @Override
        public void flush() {
        }

        @Override
        public void publish(LogRecord record) {
            // The array sent out is source class, source method, message, and then one entry per
            // parameter's toString. For example, a record with two parameters becomes five
            // strings.
            ArrayList<String> l = new ArrayList<>();
            // Creates the formatted message
            l.add(record.getSourceClassName());
            l.add(record.getSourceMethodName());
            l.add(record.getMessage());
            Object[] params = record.getParameters();
            for (int i = 0; params != null && i < params.length; ++i) {
                l.add(params[i].toString());
            }
            String[] arr = new String[l.size()];
            arr = l.toArray(arr);
            // sends message to method present at CppCallbackInterface
            CppCallbackInterface.logCallbackIntoCpp(arr);
        }
    };

    public Zebra() {
        List<Handler> handlers = new ArrayList<Handler>();
        handlers.add(callbackHandler);
        // The model gets the same static handler, so its own logging reaches the native callback
        // without calling handleLogCreation.
        this.printerModel = new PrinterModel(handlers);
    }

    /**
     * Returns a fixed label that does not depend on any connected printer.
     */
    public static String getVersion() {
        return "2023/01/18 12:00";
    }

    @SuppressWarnings("java:S4976")
    public static boolean handleLogCreation() {
        // To use the Formatter we have to create a new one and make it use it
        Formatter logFormatter = new SimpleFormatter();
        // Gives the handler the standard SimpleFormatter; publish builds its own array, so the
        // formatter only matters for callers that use getFormatter.
        callbackHandler.setFormatter(logFormatter);

        // Register the Handler with the current Logger
        LOGGER.addHandler(callbackHandler);
        // Setting required to show messages on DEBUG
        LOGGER.setLevel(Level.FINEST);
        return true;
    }

    // For USB use:
    //      "printerName" is the printer unique name (case sensitive)
    //      "printerInternalSerialNumber" is the devices internal serial(case sensitive)
    @SuppressWarnings({ "java:S3776", "java:S1192" })
    public boolean openPrinterUSB(String _printerName, String _printerInternalSerialNumber, String _orientationType) {
        // Opens the printer matching the serial number, or the first one of the same model if no serial number is given
        LOGGER.log(Level.INFO, "Init");
        LOGGER.log(Level.FINE, "_printerName = " + _printerName);
        LOGGER.log(Level.FINE, "_printerInternalSerialNumber = " + _printerInternalSerialNumber);
        LOGGER.log(Level.FINE, "_orientationType = " + _orientationType);
        boolean result_ = false;

        // A blank or whitespace-only serial switches to matching by model name, and the name is
        // then ignored entirely when a serial is given.
        boolean useSN_ = !_printerInternalSerialNumber.trim().isEmpty();
        LOGGER.log(Level.FINE, "Use Serial Number = " + useSN_);
        try {
            ZebraCardPrinterFilter printerFilter = new ZebraCardPrinterFilter();
            // Only USB card printers that pass the filter are listed; with none found, the loop
            // does not run and the method returns false.
            DiscoveredUsbPrinter[] zebraUsbPrinters = UsbDiscoverer.getZebraUsbPrinters(printerFilter);
            for (DiscoveredUsbPrinter discoPrinter : zebraUsbPrinters) {
                LOGGER.log(Level.INFO, "New Printer Discovered");

                Map<String, String> discoPrinterMap_ = discoPrinter.getDiscoveryDataMap();
                LOGGER.log(Level.FINER, "MODEL = " + discoPrinterMap_.get("MODEL"));

                if (useSN_) {
                    String currPrinterUSBAddress_ = discoPrinterMap_.get("ADDRESS");
                    // The serial is compared only with the third '#'-separated part of the USB
                    // address. For example, "p#q#SN1#r" matches serial "SN1", while an address
                    // with fewer than three parts can never match.
                    String[] currPrinterUSBAddressComponents_ = currPrinterUSBAddress_.split("#");
                    LOGGER.log(Level.FINE, "currPrinterUSBAddress_ = " + currPrinterUSBAddress_);
                    LOGGER.log(Level.FINE, "currPrinterUSBAddressComponents_ = " + String.join(";", currPrinterUSBAddressComponents_));

                    if (currPrinterUSBAddressComponents_.length > 2) {
                        LOGGER.log(Level.FINER, "currPrinterUSBAddressComponents_.length > 2");

                        // Is exact printer
                        if (_printerInternalSerialNumber.equals(currPrinterUSBAddressComponents_[2])) {
                            LOGGER.log(Level.FINER, "Is exact printer, will return this Printer");
                            result_ = true;
                        }
                    }
                } else {
                    // Model matching works only for the four names listed: the requested name must
                    // contain one of them and the discovered MODEL must contain the same one. So
                    // "Zebra ZC350 x" matches a MODEL containing ZC350, and any other name never
                    // matches.
                    if ((_printerName.contains("ZC100") && discoPrinterMap_.get("MODEL").contains("ZC100")) || (_printerName.contains("ZC150") && discoPrinterMap_.get("MODEL").contains("ZC150")) || (_printerName.contains("ZC300") && discoPrinterMap_.get("MODEL").contains("ZC300")) || (_printerName.contains("ZC350") && discoPrinterMap_.get("MODEL").contains("ZC350"))) {
                        LOGGER.log(Level.WARNING, "Is not using SN, will return first printer of the same model.");
                        result_ = true;
                    }
                }

                // The break makes the first matching printer win, and the connection and
                // orientation are set only for that printer.
                if (result_) {
                    Connection connToPrinter_ = discoPrinter.getConnection();
                    LOGGER.log(Level.FINEST, "After Get Connection");

                    this.printerModel.setConnection(connToPrinter_);
                    LOGGER.log(Level.FINEST, "After Set Connection");

                    // The orientation is set after the connection, through
                    // OrientationType.fromString, so its accepted spellings are those of that SDK
                    // method.
                    OrientationType orientation_ = OrientationType.fromString(_orientationType);
                    this.printerModel.setOrientation(orientation_);
                    LOGGER.log(Level.FINEST, "After Set Orientation");
                    break;
                }
            }
        } catch (ConnectionException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End with result_ = " + result_);
        return result_;
    }

    public boolean openPrinterNetwork(String _printerIPAddress, String _orientationType) {
        LOGGER.log(Level.INFO, "Init");
        LOGGER.log(Level.FINE, "_printerIPAddress = " + _printerIPAddress);
        LOGGER.log(Level.FINE, "_orientationType = " + _orientationType);
        boolean result_ = false;
        // 9100 is the usual raw TCP printing port.
        int PORT = 9100;
        // Create a Connection object using the printer's IP address and port: TcpConnection(Address, port)

        try {
            Connection connection = new TcpConnection(_printerIPAddress, PORT);

            // The connection is opened here, unlike the USB path, which hands over the discovered
            // connection unopened.
            connection.open();
            LOGGER.log(Level.FINE, "After Conn Open");

            if (connection.isConnected()) {
                LOGGER.log(Level.INFO, "Is Connected");
                this.printerModel.setConnection(connection);
                LOGGER.log(Level.FINEST, "After Set Connection");

                OrientationType orientation_ = OrientationType.fromString(_orientationType);
                this.printerModel.setOrientation(orientation_);
                LOGGER.log(Level.FINEST, "After Set Orientation");

                // Success needs both an open connection and a card printer object from the model
                // after setConnection; a connected socket alone still returns false.
                if (this.printerModel.getZebraCardPrinter() != null) {
                    LOGGER.log(Level.INFO, "Successfully Conected");
                    result_ = true;
                }
            }
        } catch (Exception e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End with result_ = " + result_);
        return result_;
    }

    /**
     * Gets the ribbon type after opening the printer.
     * @return the ribbon type, or 0 on error
     */
    public int getRibbonType() {
        LOGGER.log(Level.INFO, "Init");
        int ribbonType_ = 0;
        try {
            ribbonType_ = this.printerModel.getRibbonType();
        } catch (SettingsException | ConnectionException | ZebraIllegalArgumentException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO,"End with ribbonType_ = " + ribbonType_);

        return ribbonType_;
    }

    /**
     * Gets if the printer is set to double sided.
     * @return true if double sided is set or false if not.
     */
    public boolean isDoubleSided() {
        // No exceptions are caught here, so whatever the model throws reaches the caller.
        return this.printerModel.isDoubleSided();
    }

    public boolean closePrinter() {
        LOGGER.log(Level.INFO, "Init");
        // Returns the model's cleanup result; MyMain calls this from a finally block, so it runs
        // even when the open failed.
        return this.printerModel.cleanUpQuietly();
    }

    public void ejectCard() {
        LOGGER.log(Level.INFO, "Init");
        // Errors are only logged, so the caller cannot tell from this void method whether the card
        // left the printer.
        try {
            this.printerModel.ejectCard();
        } catch (ConnectionException | ZebraCardException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End");
    }

    public void ejectCardSingle() {
        LOGGER.log(Level.INFO, "Init");
        try {
            this.printerModel.ejectCardSingle();
        } catch (ConnectionException | ZebraCardException | SettingsException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End");
    }

    public void rejectCard() {
        LOGGER.log(Level.INFO, "Init");
        try {
            this.printerModel.rejectCard();
        } catch (ConnectionException | ZebraCardException | SettingsException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End");
    }

    public void holdCard() {
        LOGGER.log(Level.INFO, "Init");
        try {
            // Holding keeps the card inside after processing; MyMain pairs it with resume and then
            // ejectCard, or with cancelJob.
            this.printerModel.holdCard();
        } catch (ConnectionException | ZebraCardException | SettingsException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End");
    }

    public void startDoc() {
        LOGGER.log(Level.INFO, "Init");
        try {
            // Starts a new job in the model; the render and magnetic calls that follow add to it
            // until processData.
            this.printerModel.startDoc();
        } catch (ConnectionException | ZebraCardException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End");
    }

    public void cancelDoc() {
        LOGGER.log(Level.INFO, "Init");
        try {
            // Uses the same model call as cancelJob, but discards the boolean result.
            this.printerModel.cancelCurrentJob();
        } catch (ConnectionException | ZebraCardException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End");
    }

    public void resume() {
        LOGGER.log(Level.INFO, "Init");
        try {
            this.printerModel.resume();
        } catch (ZebraCardException | ConnectionException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End");
    }

    // Used to get height and width of image.
    private static int[] getImageSize(String imageFilePath) {
        LOGGER.log(Level.INFO, "Init");
        // If reading fails with an IOException, both entries stay 0, and renderImage then passes a
        // 0 by 0 size to the model.
        int[] heightAndWidth = new int[2];
        try {
            BufferedImage img = ImageIO.read(new File(imageFilePath));
            heightAndWidth[0] = img.getHeight();
            heightAndWidth[1] = img.getWidth();
        } catch (IOException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End");
        return heightAndWidth;
    }

    // For FillType use:
    //      > None -> Card layer will be printed from the given image file
    //      > Any other value -> Card layer will be filled with that fill value
    @SuppressWarnings({ "java:S3776", "java:S1192" })
    public boolean renderImage(String _fileName, String _side, String _printType, int _fillType, int _xOffset, int _yOffset) {
        LOGGER.log(Level.INFO, "Init");
        LOGGER.log(Level.FINE, "_fileName = " + _fileName);
        LOGGER.log(Level.FINE, "_side = " + _side);
        LOGGER.log(Level.FINE, "_printType = " + _printType);
        LOGGER.log(Level.FINE, "_fillType = " + _fillType);
        LOGGER.log(Level.FINE, "_xOffset = " + _xOffset);
        LOGGER.log(Level.FINE, "_yOffset = " + _yOffset);
        boolean result_ = false;
        try {
            // The integer is mapped by FillType.fromInteger; only the value that maps to
            // FillType.None draws from a file, and every other value fills the whole layer.
            FillType fillType_ = FillType.fromInteger(_fillType);
            LOGGER.log(Level.FINER, "fillType_ = " + fillType_);
            
            if (fillType_ == FillType.None) {
                LOGGER.log(Level.FINER, "Will ignore fillType");
                // An empty filename with FillType.None skips the layer and reports success, so
                // callers can pass "" for a layer they do not use.
                if (_fileName.isEmpty()) {
                    LOGGER.log(Level.INFO, "Layer " + _printType + " ignored because filename is empty.");
                    return true;
                }
                // The file is read as raw bytes for the model and read again by getImageSize to
                // decode its size, so the image is sent at its natural width and height.
                byte[] imageData = FileUtils.readFileToByteArray(new File(_fileName));
                if (imageData != null) {
                    // Draw the image with the original picture's width and height.
                    int[] size_ = getImageSize(_fileName);
                    int width_ = size_[1];
                    int height_ = size_[0];

                    // _side goes through CardSide.fromString and _printType must be an exact
                    // PrintType constant name, such as "Color", "MonoK" or "Overlay" in MyMain. An
                    // unknown name throws, is caught below and returns false.
                    result_ = this.printerModel.drawImage(CardSide.fromString(_side), PrintType.valueOf(_printType), fillType_, imageData, _xOffset, _yOffset, width_, height_);
                } else {
                    LOGGER.log(Level.SEVERE, "Image was NULL");

                }
            } else {
                LOGGER.log(Level.FINER, "Will use fillType Value");
                // For a fill, no image bytes and a 0 by 0 size are sent; the offsets are still
                // passed through unchanged.
                byte[] imageData = new byte[0];
                result_ = this.printerModel.drawImage(CardSide.fromString(_side), PrintType.valueOf(_printType), fillType_, imageData, _xOffset, _yOffset, 0, 0);
            }
        } catch (Exception e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End with result_ = " + result_);
        return result_;
    }

    public boolean processData() {
        LOGGER.log(Level.INFO, "Init");
        boolean result_ = false;
        try {
            // Returns the model's result for the current job; false when it reports failure or
            // when one of the listed exceptions is caught.
            result_ = this.printerModel.processData();
        } catch (ConnectionException | ZebraCardException |
                SettingsException | ZebraIllegalArgumentException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End with result_ = " + result_);
        return result_;
    }

    public boolean renderText() {
        return true;
    }

    public boolean isPrinterReady() {
        LOGGER.log(Level.INFO, "Init");
        boolean result_ = false;
        try {
            result_ = this.printerModel.isPrinterReady();
        } catch (ConnectionException | SettingsException | ZebraCardException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End with result_ = " + result_);
        return result_;
    }

    public boolean cancelJob() {
        LOGGER.log(Level.INFO, "Init");
        boolean result_ = false;
        try {
            // Returns the model's cancel result, or false if an exception was caught.
            result_ = this.printerModel.cancelCurrentJob();
        } catch (ConnectionException | ZebraCardException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End with result_ = " + result_);
        return result_;
    }

    public boolean writeMagnetic(boolean _hasTrack1, boolean _hasTrack2, boolean _hasTrack3, String _track1Data, String _track2Data, String _track3Data) {
        LOGGER.log(Level.INFO, "Init");
        LOGGER.log(Level.FINE, "_hasTrack1 = " + _hasTrack1);
        LOGGER.log(Level.FINE, "_hasTrack2 = " + _hasTrack2);
        LOGGER.log(Level.FINE, "_hasTrack3 = " + _hasTrack3);
        LOGGER.log(Level.FINE, "_track1Data = " + _track1Data);
        LOGGER.log(Level.FINE, "_track2Data = " + _track2Data);
        LOGGER.log(Level.FINE, "_track3Data = " + _track3Data);
        boolean result_ = false;
        try {
            // Only adds the tracks to the job; the caller must run startDoc before and processData
            // after, as MyMain's non-single path does.
            result_ = this.printerModel.writeMagnetic(_hasTrack1, _hasTrack2, _hasTrack3, _track1Data, _track2Data, _track3Data);
        } catch (ConnectionException | SettingsException | ZebraCardException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End with result_ = " + result_);
        return result_;
    }


    public boolean writeMagneticSingle(boolean _hasTrack1, boolean _hasTrack2, boolean _hasTrack3, String _track1Data, String _track2Data, String _track3Data) {
        LOGGER.log(Level.INFO, "Init");
        LOGGER.log(Level.FINE, "_hasTrack1 = " + _hasTrack1);
        LOGGER.log(Level.FINE, "_hasTrack2 = " + _hasTrack2);
        LOGGER.log(Level.FINE, "_hasTrack3 = " + _hasTrack3);
        LOGGER.log(Level.FINE, "_track1Data = " + _track1Data);
        LOGGER.log(Level.FINE, "_track2Data = " + _track2Data);
        LOGGER.log(Level.FINE, "_track3Data = " + _track3Data);
        boolean result_ = false;
        try {
            // startDoc and processData go through this class's wrappers, so their failures are
            // logged there and a failed processData gives false. processData runs only when the
            // model reports that the tracks were written.
            this.startDoc();
            if (this.printerModel.writeMagnetic(_hasTrack1,_hasTrack2,_hasTrack3,_track1Data,_track2Data,_track3Data)) {
                result_ = this.processData();
            }
        } catch (ConnectionException | SettingsException | ZebraCardException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End with result_ = " + result_);
        return result_;
    }

    public String readAllMagneticTracks() {
        LOGGER.log(Level.INFO, "Init");
        String result_ = "";
        try {
            // Tracks are joined with "|". For example, tracks "a", "b" and "c" give "a|b|c", and
            // any caught error gives an empty string.
            result_ = String.join("|",this.printerModel.readAllMagneticTracks());
        } catch (ConnectionException | SettingsException | ZebraCardException | TimeoutException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End with result_ = " + result_);
        return result_;
    }

    public String[] readMagnetic(boolean _readTrack1, boolean _readTrack2, boolean _readTrack3) {
        LOGGER.log(Level.INFO, "Init");
        LOGGER.log(Level.FINE, "_readTrack1 = " + _readTrack1);
        LOGGER.log(Level.FINE, "_readTrack2 = " + _readTrack2);
        LOGGER.log(Level.FINE, "_readTrack3 = " + _readTrack3);
        // If an exception is caught, the caller gets this one-element array whose single entry is
        // null, not an empty array.
        String[] result_ = new String[1];
        try {
            result_ = this.printerModel.readMagnetic(_readTrack1, _readTrack2, _readTrack3).toArray(new String[0]);
        } catch (ConnectionException | SettingsException | ZebraCardException | TimeoutException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        return result_;
    }

    public boolean moveToContactless(String _cardType) {
        LOGGER.log(Level.INFO, "Init");
        LOGGER.log(Level.FINE, "_cardType = " + _cardType);
        boolean result_ = false;
        try {
            // The card type string is passed to the model unchanged and the model's result is
            // returned; false if an exception was caught.
            result_ = this.printerModel.moveToContactless(_cardType);
        } catch (SettingsException | ConnectionException| ZebraCardException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End with result_ = " + result_);
        return result_;
    }

    public boolean moveToContact() {
        LOGGER.log(Level.INFO, "Init");
        boolean result_ = false;
        try {
            result_ = this.printerModel.moveToContact();
        } catch (SettingsException | ConnectionException| ZebraCardException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
        }
        LOGGER.log(Level.INFO, "End with result_ = " + result_);
        return result_;
    }

    public String getSerialNumber() {
        // This and the getters below pass the model's strings straight through, without logging
        // and without catching anything.
        return this.printerModel.getSerialNumber();
    }

    public String getVendor() {
        return this.printerModel.getVendor();
    }

    public String getModel() {
        return this.printerModel.getModel();
    }

    public String getFirmwareVersion() {
        return this.printerModel.getFirmwareVersion();
    }

    public String getRibbonDescription() {
        return this.printerModel.getRibbonDescription();
    }

    public String getRibbonPartNumber() {
        return this.printerModel.getRibbonPartNumber();
    }

    public String getRibbonInitialSize() {
        return this.printerModel.getRibbonInitialSize();
    }

    public String getRibbonPanelsRemaining() {
        return this.printerModel.getRibbonPanelsRemaining();
    }

    public String getTotalCardsPrinted() {
        return this.printerModel.getTotalCardsPrinted();
    }
}
