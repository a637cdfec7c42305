/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.printer.discovery;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.TcpConnection;
import com.zebra.sdk.common.card.printer.discovery.ZebraCardPrinterFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * There is no USB bus here: the stand-in printers listed as host:port in the system property
 * zebra.usb (comma-separated) count as plugged in. One that doesn't answer is not listed.
 */
public class UsbDiscoverer {

    public static DiscoveredUsbPrinter[] getZebraUsbPrinters(ZebraCardPrinterFilter filter) throws ConnectionException {
        List<DiscoveredUsbPrinter> printers = new ArrayList<DiscoveredUsbPrinter>();
        for (String plug : System.getProperty("zebra.usb", "").split(",")) {
            if (plug.trim().isEmpty()) continue;
            String[] hostAndPort = plug.trim().split(":");
            TcpConnection connection = new TcpConnection(hostAndPort[0], Integer.parseInt(hostAndPort[1]));
            try {
                connection.open();
                // OK, vendor, model, serial number, firmware version
                String[] info = connection.request("INFO").split("\t", -1);
                Map<String, String> discoveryData = new HashMap<String, String>();
                discoveryData.put("MODEL", info[2]);
                discoveryData.put("ADDRESS", "usb#" + plug.trim() + "#" + info[3]);
                if (filter.accepts(info[2])) {
                    printers.add(new DiscoveredUsbPrinter(discoveryData, hostAndPort[0], Integer.parseInt(hostAndPort[1])));
                }
            } catch (ConnectionException e) {
                continue;
            } finally {
                connection.close();
            }
        }
        return printers.toArray(new DiscoveredUsbPrinter[0]);
    }
}
