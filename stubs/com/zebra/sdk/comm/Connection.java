/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.comm;

/** A link to a printer that carries one request line and its one answer line at a time. */
public interface Connection {

    void open() throws ConnectionException;

    boolean isConnected();

    void close() throws ConnectionException;

    String request(String line) throws ConnectionException;
}
