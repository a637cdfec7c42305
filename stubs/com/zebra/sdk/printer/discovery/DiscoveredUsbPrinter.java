/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.printer.discovery;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.TcpConnection;

import java.util.Map;

/** A stand-in printer that UsbDiscoverer treats as plugged in; it is reached over loopback TCP. */
public class DiscoveredUsbPrinter extends DiscoveredPrinter {

    private final String host;
    private final int port;

    public DiscoveredUsbPrinter(Map<String, String> discoveryDataMap, String host, int port) {
        super(discoveryDataMap);
        this.host = host;
        this.port = port;
    }

    @Override
    public Connection getConnection() {
        return new TcpConnection(host, port);
    }
}
