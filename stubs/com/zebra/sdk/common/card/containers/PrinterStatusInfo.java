/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.containers;

public class PrinterStatusInfo {
    public StatusCode errorInfo = new StatusCode();
    public StatusCode alarmInfo = new StatusCode();
}
