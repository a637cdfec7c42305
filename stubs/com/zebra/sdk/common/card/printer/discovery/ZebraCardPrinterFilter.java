/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.printer.discovery;

/** Keeps the card printers, the ZC series, among the printers found. */
public class ZebraCardPrinterFilter {

    public boolean accepts(String model) {
        return model.startsWith("ZC");
    }
}
