/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.containers;

public class PrinterInfo {
    public String vendor;
    public String model;
    public String serialNumber;
    public String firmwareVersion;
}
