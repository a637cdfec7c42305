/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

public class ZebraCardPrinterFactory {

    /** Opens the connection unless it is open already. */
    public static ZebraCardPrinter getInstance(Connection connection) throws ConnectionException {
        if (!connection.isConnected()) connection.open();
        return new ZebraCardPrinter(connection);
    }
}
