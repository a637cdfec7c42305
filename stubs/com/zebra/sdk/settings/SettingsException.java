/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.settings;

public class SettingsException extends Exception {

    public SettingsException(String message) {
        super(message);
    }
}
