/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.printer.discovery;

import com.zebra.sdk.comm.Connection;

import java.util.Map;

public abstract class DiscoveredPrinter {

    private final Map<String, String> discoveryDataMap;

    protected DiscoveredPrinter(Map<String, String> discoveryDataMap) {
        this.discoveryDataMap = discoveryDataMap;
    }

    public Map<String, String> getDiscoveryDataMap() {
        return discoveryDataMap;
    }

    /** A new connection to the printer, not yet open. */
    public abstract Connection getConnection();
}
