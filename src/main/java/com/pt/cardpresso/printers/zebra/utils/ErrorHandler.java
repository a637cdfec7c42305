/*
 * Passes an error text to CppCallbackInterface.HMIErrorCallback, then logs it: SEVERE for
 * exceptions, INFO for plain messages.
 */
package com.pt.cardpresso.printers.zebra.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ErrorHandler {

    public static void handleExceptionMessageWarnings(Logger logger, Exception exception) {
        // The callback gets the localized message but the log uses getMessage, so the two texts
        // can differ.
        CppCallbackInterface.HMIErrorCallback(exception.getLocalizedMessage());
        logger.log(Level.SEVERE, "Exception Message : " + exception.getMessage());
    }

    public static void handleErrorMessageWarnings(Logger logger, String errorMessage) {
        CppCallbackInterface.HMIErrorCallback(errorMessage);
        logger.log(Level.INFO, errorMessage);
    }

}
