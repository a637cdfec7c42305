/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.printer.discovery;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.TcpConnection;
import com.zebra.sdk.common.card.containers.PrinterInfo;
import com.zebra.sdk.common.card.exceptions.ZebraCardException;
import com.zebra.sdk.common.card.printer.ZebraCardPrinterFactory;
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
            String address = plug.trim();
            if (address.isEmpty()) continue;
            String host = address.split(":")[0];
            int port = Integer.parseInt(address.split(":")[1]);
            TcpConnection connection = new TcpConnection(host, port);
            try {
                PrinterInfo info = ZebraCardPrinterFactory.getInstance(connection).getPrinterInformation();
                Map<String, String> discoveryData = new HashMap<String, String>();
                discoveryData.put("MODEL", info.model);
                discoveryData.put("ADDRESS", "usb#" + address + "#" + info.serialNumber);
                if (filter.accepts(info.model)) {
                    printers.add(new DiscoveredUsbPrinter(discoveryData, host, port));
                }
            } catch (ConnectionException | ZebraCardException e) {
                continue;
            } finally {
                connection.close();
            }
        }
        return printers.toArray(new DiscoveredUsbPrinter[0]);
    }
}
