package com.pt.cardpresso.printers.zebra;

import com.pt.cardpresso.printers.zebra.print.PrintData;
import com.pt.cardpresso.printers.zebra.utils.ErrorHandler;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.common.card.containers.GraphicsInfo;
import com.zebra.sdk.common.card.containers.JobStatusInfo;
import com.zebra.sdk.common.card.containers.MagTrackData;
import com.zebra.sdk.common.card.containers.PrinterInfo;
import com.zebra.sdk.common.card.containers.PrinterStatusInfo;
import com.zebra.sdk.common.card.enumerations.CardDestination;
import com.zebra.sdk.common.card.enumerations.CardSide;
import com.zebra.sdk.common.card.enumerations.CardSource;
import com.zebra.sdk.common.card.enumerations.CoercivityType;
import com.zebra.sdk.common.card.enumerations.DataSource;
import com.zebra.sdk.common.card.enumerations.FillType;
import com.zebra.sdk.common.card.enumerations.GraphicType;
import com.zebra.sdk.common.card.enumerations.OrientationType;
import com.zebra.sdk.common.card.enumerations.PrintType;
import com.zebra.sdk.common.card.exceptions.ZebraCardException;
import com.zebra.sdk.common.card.graphics.ZebraCardGraphics;
import com.zebra.sdk.common.card.graphics.ZebraCardImageI;
import com.zebra.sdk.common.card.graphics.ZebraGraphics;
import com.zebra.sdk.common.card.graphics.enumerations.RotationType;
import com.zebra.sdk.common.card.printer.ZebraCardPrinter;
import com.zebra.sdk.common.card.printer.ZebraCardPrinterFactory;
import com.zebra.sdk.device.ZebraIllegalArgumentException;
import com.zebra.sdk.settings.SettingsException;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class acts as the model for the CardPresso GUI. It contains methods
 * to facilitate the communication between the print engine and GUI.
 */
public class PrinterModel {

    /**
     * Ribbon kinds known to this model. Callers see only their ordinals via getRibbonType, so new
     * constants belong at the end.
     */
    private enum RIBBONS_TYPES_VAL {
        NONE,
        YMCKO,
        YMCKOK,
        hYMCKO,
        hYMCKOKO,
        YMCKLL,
        YMCPKO, 
        SDYMCKO,
        KrO, 
        KdO, 
        K,     // MONO BLACK
        W;    // MONO WHITE

        /**
         * True only for the half-panel ribbons. drawImage uses it to reduce color-panel image
         * data.
         */
        public boolean isHalf(){
            return equals(hYMCKO) || equals(hYMCKOKO);
        }
    }

    private ZebraCardPrinter zebraCardPrinter;
    private Connection connection;


    private PrintData printData = new PrintData();
    private PrinterInfo printerInfo = null;
    private int currentPrintJobID = 0;
    
    private static final Logger LOGGER = Logger.getLogger( PrinterModel.class.getName() );
    private static final Map<String, RIBBONS_TYPES_VAL> RIBBONS_TYPES = new HashMap<String, RIBBONS_TYPES_VAL>() {{
          put("YMCKO", RIBBONS_TYPES_VAL.YMCKO);
          put("YMCKOK", RIBBONS_TYPES_VAL.YMCKOK);
          put("hYMCKO", RIBBONS_TYPES_VAL.hYMCKO); 
          put("hYMCKOKO", RIBBONS_TYPES_VAL.hYMCKOKO); 
          put("YMCKLL", RIBBONS_TYPES_VAL.YMCKLL);
          put("YMCPKO", RIBBONS_TYPES_VAL.YMCPKO);  
          put("SDYMCKO",  RIBBONS_TYPES_VAL.SDYMCKO);
          put("KrO",  RIBBONS_TYPES_VAL.KrO);  
          put("KdO",  RIBBONS_TYPES_VAL.KdO);  
          put("MONO BLACK", RIBBONS_TYPES_VAL.K);   
          put("MONO WHITE", RIBBONS_TYPES_VAL.W);   
    }};
    /**
     * drawImage calls isHalf on this field, so setConnection or getRibbonType must run before any
     * image is drawn.
     */
    private RIBBONS_TYPES_VAL ribbonType;
    /**
     * This stays null until setOrientation is called. drawImage then takes the landscape branch,
     * because Portrait.equals(null) is false.
     */
    private OrientationType orientationType;

    /**
     * LOGGER is static, so handlers passed to every instance accumulate on the same logger, and
     * the FINEST level applies to all instances.
     */
    public PrinterModel(List<Handler> _handlers){
        for (Handler handler: _handlers){
            if (handler!=null) {
                LOGGER.addHandler(handler);
            }            
        }  
        LOGGER.setLevel(Level.FINEST);
    }

    /**
     * If destroy throws, the connection is still closed and false is returned. The printer
     * reference is cleared in either case, so the next getZebraCardPrinter builds a new one.
     */
    public boolean cleanUpQuietly() {
        boolean destroyed_ = true;
        try {
            if (zebraCardPrinter != null) zebraCardPrinter.destroy();
        } catch (ZebraCardException e) {
            destroyed_ = false;
        } finally {
            zebraCardPrinter = null;
        }
        try {
            if (connection != null) {
                connection.close();
            }
            return destroyed_;
        } catch (ConnectionException e) {
            return false;
        }
    }

    /**
     * The printer is created lazily from the current connection and reused until setConnection or
     * cleanUpQuietly clears it.
     */
    public ZebraCardPrinter getZebraCardPrinter() throws ConnectionException{
        if (zebraCardPrinter == null) {
            zebraCardPrinter = ZebraCardPrinterFactory.getInstance(connection);
        }
        return zebraCardPrinter;
    }

    public Connection getConnection() {
        return connection;
    }
 
    /**
     * Dropping the printer makes the next call bind to the new connection, and the ribbon type
     * starts as NONE until getRibbonType is called again.
     */
    public void setConnection(Connection connection){
        this.connection = connection;
        zebraCardPrinter = null;
        printerInfo = null;
        ribbonType = RIBBONS_TYPES_VAL.NONE;
    }

    public void setOrientation(OrientationType _orientationType){
        // Null falls back to landscape.
        orientationType = (_orientationType != null)?_orientationType:OrientationType.Landscape;
    }

    public int getRibbonType() throws SettingsException, ConnectionException, ZebraIllegalArgumentException{
        LOGGER.log(Level.INFO, "Init");

        String ribbonTypeDesc = getZebraCardPrinter().getSettingValue("media_info.ribbon.description");
        LOGGER.log(Level.FINER, "ribbonTypeDesc = " + ribbonTypeDesc);
        // An unknown, empty or null description maps to NONE and triggers a warning rather than an
        // exception.
        ribbonType = (RIBBONS_TYPES.containsKey(ribbonTypeDesc)?RIBBONS_TYPES.get(ribbonTypeDesc):RIBBONS_TYPES_VAL.NONE);
        if (ribbonType==RIBBONS_TYPES_VAL.NONE) {
            ErrorHandler.handleErrorMessageWarnings(LOGGER, "Invalid Printer Ribbon detection");
        }
        // The ordinal is the value handed back, so the declaration order of RIBBONS_TYPES_VAL is
        // part of the contract: NONE is 0, YMCKO is 1 and "MONO BLACK" (K) is 10. Inserting or
        // reordering constants changes what callers receive.
        return ribbonType.ordinal();
    }

    public boolean isDoubleSided(){
        LOGGER.log(Level.INFO, "Init");

        String setting = "";
        try {
            setting = getZebraCardPrinter().getSettingValue("printer_type");
            LOGGER.log(Level.FINER, "printer_type = " + setting);
        } catch (final ConnectionException | SettingsException | ZebraIllegalArgumentException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
            setting = "";
        }

        // Any read failure counts as single-sided.
        return (setting.equals("double-sided"));
    }

    public void ejectCard() throws ConnectionException, ZebraCardException{
        getZebraCardPrinter().ejectCard();
    }

    public void ejectCardSingle() throws ConnectionException, ZebraCardException, SettingsException{
        getZebraCardPrinter().setJobSetting("card.source", CardSource.Internal.name());  
        getZebraCardPrinter().setJobSetting("card.destination", CardDestination.Eject.name());
        getZebraCardPrinter().positionCard();
    }

    public void rejectCard() throws ConnectionException, ZebraCardException, SettingsException{
        // Internal source acts on a card already inside the printer, such as one held by a
        // previous job, rather than feeding a new one.
        getZebraCardPrinter().setJobSetting("card.source", CardSource.Internal.name());  
        getZebraCardPrinter().setJobSetting("card.destination", CardDestination.Reject.name());
        getZebraCardPrinter().positionCard();
    }

    public void holdCard() throws ConnectionException, ZebraCardException, SettingsException{
        // No card source is set here, so the source from the previous job setting still applies.
        getZebraCardPrinter().setJobSetting("card.destination", CardDestination.Hold.name());
        getZebraCardPrinter().positionCard();
    }
    
        
    public void startDoc() throws ConnectionException, ZebraCardException {
        // Discards all graphics and track data queued for the previous document.
        printData = new PrintData();
    }

    public boolean processData() throws ConnectionException, ZebraCardException, SettingsException, ZebraIllegalArgumentException {
        LOGGER.log(Level.INFO, "Init");

        boolean result_ = false;
        try {
            // Use the autodetect card source setting so that the printer automatically grabs the card from an input hopper.
            getZebraCardPrinter().setJobSetting("card.source", CardSource.AutoDetect.name());
            // Hold the card in the transfer area. Upon completion of the print job, the card can be ejected or moved to the reject bin.
            getZebraCardPrinter().setJobSetting("card.destination", CardDestination.Hold.name());
            
            // Exactly one branch runs depending on what was queued since startDoc. With neither
            // graphics nor tracks nothing is sent, and the result stays false.
            if (printData.hasGraphicsData() && !printData.hasTrackData()){
                LOGGER.log(Level.INFO, "printData.hasGraphicsData() && !printData.hasTrackData()");
                currentPrintJobID = getZebraCardPrinter().print(printData.getQuantity(), printData.getGraphicsData());
                // Passing the field is fine here: getZebraCardPrinter on the line above has
                // already created it.
                result_ = jobStatus(currentPrintJobID, zebraCardPrinter);
            }else if (!printData.hasGraphicsData() && printData.hasTrackData()){
                LOGGER.log(Level.INFO, "!printData.hasGraphicsData() && printData.hasTrackData()");
                currentPrintJobID = getZebraCardPrinter().magEncode(printData.getQuantity(), printData.getTrack1Data(), printData.getTrack2Data(), printData.getTrack3Data());
                result_ = jobStatus(currentPrintJobID, zebraCardPrinter);
            }else if (printData.hasGraphicsData() && printData.hasTrackData()){
                LOGGER.log(Level.INFO, "printData.hasGraphicsData() && printData.hasTrackData()");
                currentPrintJobID = getZebraCardPrinter().printAndMagEncode(printData.getQuantity(), 
                                                                            printData.getGraphicsData(), 
                                                                            printData.getTrack1Data(), 
                                                                            printData.getTrack2Data(), 
                                                                            printData.getTrack3Data());
                result_ = jobStatus(currentPrintJobID, zebraCardPrinter);
            }else{
                LOGGER.log(Level.WARNING, "Should not be here!");
            }
        } catch (ConnectionException e) {
            LOGGER.log(Level.SEVERE, "Exception Message : " + e.getMessage());
        }
        LOGGER.log(Level.INFO, "End with result_ = " + result_);
        return result_;
    }

    // Polls the job status until it finishes, fails, reports an error/alarm, times out or is interrupted.
    private static boolean jobStatus(final int jobId, final ZebraCardPrinter zebraCardPrinter) throws ConnectionException, ZebraCardException, ZebraIllegalArgumentException {
        LOGGER.log(Level.INFO, "Init");

        boolean result_ = false;
        // The job gets 90000 ms (90 s) from the first poll. At a 100 ms interval that is roughly
        // 900 status requests before giving up.
        long dropDeadTime = (System.currentTimeMillis() + 90000L);
        final long pollInterval = 100L;
        JobStatusInfo jobStatusInfo = new JobStatusInfo();
        while(true){
            jobStatusInfo = zebraCardPrinter.getJobStatus(jobId);
            LOGGER.log(Level.INFO, "jobStatusInfo.printStatus = " + jobStatusInfo.printStatus);
            // Only "done_ok" yields true. Error, cancellation, any error or alarm code, and
            // timeout all end the loop with false.
            if(jobStatusInfo.printStatus.contains("done_ok")){
                result_ = true;
                break;
            }
            if(jobStatusInfo.printStatus.contains("error") || jobStatusInfo.printStatus.contains("cancelled")){
                LOGGER.log(Level.WARNING, "jobStatusInfo.errorInfo = " + jobStatusInfo.errorInfo.value + " :" + jobStatusInfo.errorInfo.description);
                LOGGER.log(Level.WARNING, "jobStatusInfo.alarmInfo = " + jobStatusInfo.alarmInfo.value + " :" + jobStatusInfo.alarmInfo.description);
                break;
            }
            // A positive error or alarm code stops polling even while the job is still running, so
            // processData can report false for a job the printer later finishes.
            if(jobStatusInfo.errorInfo.value > 0 || jobStatusInfo.alarmInfo.value > 0){
                LOGGER.log(Level.WARNING, "jobStatusInfo.errorInfo = " + jobStatusInfo.errorInfo.value + " :" + jobStatusInfo.errorInfo.description);
                LOGGER.log(Level.WARNING, "jobStatusInfo.alarmInfo = " + jobStatusInfo.alarmInfo.value + " :" + jobStatusInfo.alarmInfo.description);
                break;
            }
            if(System.currentTimeMillis() > dropDeadTime){
                LOGGER.log(Level.WARNING, "TimeOut");
                break;
            }
            try{
                Thread.sleep(pollInterval);
            }catch(InterruptedException e1){
                e1.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
        }

        LOGGER.log(Level.INFO, "End with result_ = " + result_);
        return result_;
    }

    
    /**
     * This function draws an image onto the card at the specified x and y position.
     * 
     * Note: The width and height are used in pixels. The Parameter _width and _height is needed for rotating the image.
     * 
     * @param _side The first parameter specifies if the image is printed to the front or back of the card
     * @param _printType This parameter specifies the ribbon panel the image is printed in
     * @param _fillType This parameter specifies the fill of the graphic
     * @param _imageData The byte array which holds the image data. If _imageData is empty for an overlay, a non image with the specified fill is added
     * @param _xOffset The x position where the image will be printed
     * @param _yOffset The y position where the image will be printed
     * @param _width The width of the image. All Images needs dimension
     * @param _height The height of the image. All Images needs dimension
     */
    public boolean drawImage(final CardSide _side,
                             final PrintType _printType,
                             final FillType _fillType,
                             final byte[] _imageData,
                             final int _xOffset,
                             final int _yOffset,
                             final int _width,
                             final int _height) throws IllegalArgumentException, IOException, ConnectionException, ZebraCardException {
        LOGGER.log(Level.INFO, "Init");

        ZebraGraphics graphics=null;
        try{
            // An overlay with no bytes becomes a fill-only entry. No graphics object is created
            // and the orientation is ignored.
            if(_printType.equals(PrintType.Overlay) && _imageData.length == 0){
                LOGGER.log(Level.INFO, "PrintType.Overlay");
                printData.addGraphicsInfo(addEmpty(_side, _printType, _fillType));
            }else{
                LOGGER.log(Level.INFO, "NOT PrintType.Overlay");
                graphics = new ZebraCardGraphics(getZebraCardPrinter());
                graphics.initialize(0, 0, OrientationType.Landscape, _printType, Color.WHITE);

                int firstMeasurement = 0;
                int secondMeasurement = 0;
                byte[] arrayToUse;

                // Handle rotation of the image data
                if(OrientationType.Portrait.equals(orientationType)){
                    LOGGER.log(Level.INFO, "Portrait");
                    // Portrait mode, so rotate the image 90 (front) 270 (back) degrees
                    if(CardSide.Front.equals(_side)){
                        // Width and height are swapped for the rotated data. A portrait image 638
                        // wide and 1012 high is drawn as 1012 wide and 638 high.
                        arrayToUse = graphics.rotateImage(_imageData, _height, _width, RotationType.Rotate90FlipNone);
                    }else{
                        arrayToUse = graphics.rotateImage(_imageData, _height, _width, RotationType.Rotate270FlipNone);
                    }
                    firstMeasurement = _height;
                    secondMeasurement = _width;
                }else{
                    LOGGER.log(Level.INFO, "Landscape");
                    // Landscape mode, so don't rotate image
                    firstMeasurement = _width;
                    secondMeasurement = _height;
                    arrayToUse = _imageData;
                }

                // Halving runs after the rotation, so it works on the landscape-oriented bytes. It
                // only applies to the color panel of a half-panel ribbon.
                if(ribbonType.isHalf() && _printType.equals(PrintType.Color)){
                    LOGGER.log(Level.INFO, "Applying halfing to half color panel");
                    arrayToUse = graphics.extractHalfPanelImageData(arrayToUse);
                }

                graphics.drawImage(arrayToUse, _xOffset, _yOffset, firstMeasurement, secondMeasurement, RotationType.RotateNoneFlipNone);
                final ZebraCardImageI zebraCardImage = graphics.createImage();
                printData.addGraphicsInfo(addImage(_side, _printType, _fillType, _xOffset, _yOffset, zebraCardImage));
            }
        }finally{
            // The graphics object is cleared even when rotation or drawing throws.
            if(graphics != null){
                graphics.clear();
            }
        }
        // Always true on return. Any failure reaches the caller as an exception instead.
        return true;
    }    



    private static GraphicsInfo addEmpty(final CardSide _side, final PrintType _printType, final FillType _fillType){
        final GraphicsInfo graphicsInfo = new GraphicsInfo();
        graphicsInfo.fillColor = _fillType.getValue();
        graphicsInfo.graphicType = GraphicType.NA;
        graphicsInfo.printType = _printType;
        graphicsInfo.side = _side;
        return graphicsInfo;
    }


    private static GraphicsInfo addImage(final CardSide _side, final PrintType _printType, final FillType _fillType, final int _xOffset, final int _yOffset, final ZebraCardImageI _zebraCardImage){
        final GraphicsInfo graphicsInfo = new GraphicsInfo();
        graphicsInfo.fillColor = _fillType.getValue();
        // A null image gives an NA graphic type with no data. Opacity 0 and no overprint are fixed
        // for every image.
        graphicsInfo.graphicData = _zebraCardImage;
        graphicsInfo.graphicType = (_zebraCardImage != null)?GraphicType.BMP:GraphicType.NA;
        graphicsInfo.opacity = 0;
        graphicsInfo.overprint = false;
        graphicsInfo.printType = _printType;
        graphicsInfo.side = _side;
        graphicsInfo.xOffset = _xOffset;
        graphicsInfo.yOffset = _yOffset;
        return graphicsInfo;
    }

    /**
     * This function checks with the printer is in an error state. A return of true indicates no alarms or errors
     * are present on the printer.
     * 
     * @return boolean True if the printer is ready, False otherwise
     */
    public boolean isPrinterReady() throws ConnectionException, SettingsException, ZebraCardException {
        LOGGER.log(Level.INFO, "Init");

        PrinterStatusInfo statusInfo = getZebraCardPrinter().getPrinterStatus();
        final int errorCode = statusInfo.errorInfo.value;
        final int alarmCode = statusInfo.alarmInfo.value;
        // Any positive error or alarm code counts as not ready. Zero or negative codes count as
        // ready.
        if ((alarmCode > 0) || (errorCode > 0)) {
            return false;
        }
        return true;
    }

    /**
     * This function cancels the current job in the print queue and resets the current job id.
     */
    public boolean cancelCurrentJob() throws ConnectionException, ZebraCardException{

        LOGGER.log(Level.INFO, "Init");

        // Uses the id of the last job submitted by processData. After cancelling, the id is reset
        // to 0.
        getZebraCardPrinter().cancel(currentPrintJobID);
        currentPrintJobID = 0;
        
        return true;
    }

	public boolean moveToContactless(final String _cardType) throws SettingsException, ConnectionException, ZebraCardException {
        LOGGER.log(Level.INFO, "Init");

        // The readiness check runs only when an encoder exists. A printer reporting an error or
        // alarm also takes the false path with the same warning.
        if(getZebraCardPrinter().hasSmartCardEncoder() && isPrinterReady()){
            LOGGER.log(Level.INFO, "Inside getZebraCardPrinter().hasSmartCardEncoder() && isPrinterReady()");
            // Use the autodetect card source setting so that the printer automatically grabs the card from an input hopper.
            getZebraCardPrinter().setJobSetting("card.source", CardSource.AutoDetect.name());
            // Hold the card in the transfer area. Upon completion of the print job, the card can be ejected or moved to the reject bin.
            getZebraCardPrinter().setJobSetting("card.destination", CardDestination.Hold.name());
            // Encode the contactless data
            
            // The caller's card type string goes to the printer unchanged as the contactless
            // setting.
            getZebraCardPrinter().setJobSetting("smart_card.contactless", _cardType);

            // Encodes a single card and leaves it held, so the caller must eject or reject it
            // afterwards.
            getZebraCardPrinter().smartCardEncode(1);
            return true;
        }
        ErrorHandler.handleErrorMessageWarnings(LOGGER, "No smartcard encoder installed");
        return false;
	}

	public boolean moveToContact() throws SettingsException, ConnectionException, ZebraCardException {
        LOGGER.log(Level.INFO, "Init");

        if(getZebraCardPrinter().hasSmartCardEncoder() && isPrinterReady()){
            // Use the autodetect card source setting so that the printer automatically grabs the card from an input hopper.
            getZebraCardPrinter().setJobSetting("card.source", CardSource.AutoDetect.name());
            // Hold the card in the transfer area. Upon completion of the print job, the card can be ejected or moved to the reject bin.
            getZebraCardPrinter().setJobSetting("card.destination", CardDestination.Hold.name());
            // Encode the contact data
            
            getZebraCardPrinter().setJobSetting("smart_card.contact", "yes");

            getZebraCardPrinter().smartCardEncode(1);
            return true;
        }
        ErrorHandler.handleErrorMessageWarnings(LOGGER, "No smartcard encoder installed");
        return false;
	}

    /**
     * This function will resume and clear a printer error. 
     * 
     * @throws ConnectionException
     *           Throws if an I/O error occurs during communication.
     *           
     * @throws ZebraCardException
     *           Thrown to indicate that a device has experienced an error.
     */
    public void resume() throws ZebraCardException, ConnectionException {         
        getZebraCardPrinter().resume();
    }

    /**
     * Returns an empty list without a magnetic encoder. Otherwise it holds three entries, in track
     * order 1 to 3.
     */
    public List<String> readAllMagneticTracks() throws ConnectionException, SettingsException, ZebraCardException, TimeoutException {
        final List<String> trackData = new ArrayList<String>();

        if(getZebraCardPrinter().hasMagneticEncoder()){
            // Use the autodetect card source setting so that the printer automatically grabs the card from an input hopper.
            getZebraCardPrinter().setJobSetting("card.source", CardSource.AutoDetect.name());
            // Hold the card in the transfer area. Upon completion of the print job, the card can be ejected or moved to the reject bin.
            getZebraCardPrinter().setJobSetting("card.destination", CardDestination.Hold.name());
            
            EnumSet<DataSource> tracksToRead = EnumSet.range(DataSource.Track1, DataSource.Track3);
            final MagTrackData magTrackData = zebraCardPrinter.readMagData(tracksToRead, true);

            trackData.add(magTrackData.track1Data);
            trackData.add(magTrackData.track2Data);
            trackData.add(magTrackData.track3Data);
        }
        return trackData;
    }

	/**
	 * All three tracks are always read. The flags only filter the result, so list positions shift:
	 * asking for tracks 1 and 3 gives track 1 at index 0 and track 3 at index 1.
	 */
	public List<String> readMagnetic(final boolean _readTrack1, final boolean _readTrack2, final boolean _readTrack3) throws ConnectionException, SettingsException, ZebraCardException, TimeoutException {
        LOGGER.log(Level.INFO, "Init");

        final List<String> trackData = new ArrayList<String>();

        if(getZebraCardPrinter().hasMagneticEncoder()){

            // Use the autodetect card source setting so that the printer automatically grabs the card from an input hopper.
            getZebraCardPrinter().setJobSetting("card.source", CardSource.AutoDetect.name());
            // Hold the card in the transfer area. Upon completion of the print job, the card can be ejected or moved to the reject bin.
            getZebraCardPrinter().setJobSetting("card.destination", CardDestination.Hold.name());

            EnumSet<DataSource> tracksToRead = EnumSet.range(DataSource.Track1, DataSource.Track3);
            final MagTrackData magTrackData = zebraCardPrinter.readMagData(tracksToRead, true);

            if(_readTrack1){
                trackData.add(magTrackData.track1Data);
            }
            if(_readTrack2){
                trackData.add(magTrackData.track2Data);
            }
            if(_readTrack3){
                trackData.add(magTrackData.track3Data);
            }
        }else{
            ErrorHandler.handleErrorMessageWarnings(LOGGER, "No magnetic encoder installed");
        }
        return trackData;
	}

	/**
	 * Only stores the track data; encoding happens later in processData. Returns false without an
	 * encoder, and tracks whose flag is false remain unset.
	 */
	public boolean writeMagnetic(final boolean _hasTrack1, final boolean _hasTrack2, final boolean _hasTrack3, final String _track1Data, final String _track2Data, final String _track3Data) throws ConnectionException, SettingsException, ZebraCardException {
        LOGGER.log(Level.INFO, "Init");

        // Queued tracks are discarded first, even when no encoder is present, so an earlier call's
        // data never carries over.
        printData.clearTrackData();

        if(getZebraCardPrinter().hasMagneticEncoder()){

            // Use the autodetect card source setting so that the printer automatically grabs the card from an input hopper.
            getZebraCardPrinter().setJobSetting("card.source", CardSource.AutoDetect.name());
            // Hold the card in the transfer area. Upon completion of the print job, the card can be ejected or moved to the reject bin.
            getZebraCardPrinter().setJobSetting("card.destination", CardDestination.Hold.name());
            // Set the coercivity for the card.
            getZebraCardPrinter().setJobSetting("mag.coercivity", CoercivityType.High.name());

            if(_hasTrack1){
                printData.setTrack1Data(_track1Data);
            }
            if(_hasTrack2){
                printData.setTrack2Data(_track2Data);
            }
            if(_hasTrack3){
                printData.setTrack3Data(_track3Data);
            }
            return true;
        }
        ErrorHandler.handleErrorMessageWarnings(LOGGER, "No magnetic encoder installed");
        return false;
	}
    
    /**
     * The printer information is fetched once and cached until setConnection drops it, so serial
     * number, vendor, model and firmware follow the printer of the current connection.
     */
    private PrinterInfo getPrinterInfo() throws ConnectionException, SettingsException, ZebraCardException{
        if(printerInfo == null){
            printerInfo = getZebraCardPrinter().getPrinterInformation();
        }
        return printerInfo;
    }

    public String getSerialNumber(){
        try {
            return getPrinterInfo().serialNumber;
        } catch (final ConnectionException | SettingsException | ZebraCardException e2) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e2);
            return "";
        }
    }

    public String getVendor(){
        try {
            return getPrinterInfo().vendor;
        } catch (final ConnectionException | SettingsException | ZebraCardException e2) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e2);
            return "";
        }
    }

    public String getModel(){
        try {
            return getPrinterInfo().model;
        } catch (final ConnectionException | SettingsException | ZebraCardException e2) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e2);
            return "";
        }
    }

    public String getFirmwareVersion(){
        try {
            return getPrinterInfo().firmwareVersion;
        } catch (final ConnectionException | SettingsException | ZebraCardException e2) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e2);
            return "";
        }
    }

    public String getRibbonDescription(){
        try {
            return getZebraCardPrinter().getSettingValue("media_info.ribbon.description");
        } catch (final ConnectionException | SettingsException | ZebraIllegalArgumentException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
            return "";
        }
    }

    public String getRibbonPartNumber(){
        try {
            return getZebraCardPrinter().getSettingValue("media_info.ribbon.part_number");
        } catch (final ConnectionException | SettingsException | ZebraIllegalArgumentException e2) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e2);
            return "";
        }
    }

    public String getRibbonInitialSize(){
        try {
            return getZebraCardPrinter().getSettingValue("media_info.ribbon.initial_size");
        } catch (final ConnectionException | SettingsException | ZebraIllegalArgumentException e2) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e2);
            return "";
        }
    }

    public String getRibbonPanelsRemaining(){
        try {
            return getZebraCardPrinter().getSettingValue("media_info.ribbon.panels_remaining");
        } catch (final ConnectionException | SettingsException | ZebraIllegalArgumentException e2) {
            // Some printers expose a different setting, so the second key is tried. If both fail,
            // the first exception is the one logged.
            try{
                return getZebraCardPrinter().getSettingValue("media_info.ribbon.ribbon_remaining");
            }catch (final ConnectionException | SettingsException | ZebraIllegalArgumentException e3) {
                ErrorHandler.handleExceptionMessageWarnings(LOGGER, e2);
                return "";
            }
        }
    }

    public String getTotalCardsPrinted(){
        try {
            return getZebraCardPrinter().getSettingValue("usage_counters.num_cards_printed");
        } catch (final ConnectionException | SettingsException | ZebraIllegalArgumentException e) {
            ErrorHandler.handleExceptionMessageWarnings(LOGGER, e);
            return "";
        }
    }
}
