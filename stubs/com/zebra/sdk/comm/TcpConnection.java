/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.comm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Sends each request as one UTF-8 text line over a plain socket and blocks for one answer line,
 * unlike the Zebra SDK's connection, which writes and reads raw bytes; an answer that ends the
 * stream is a ConnectionException.
 */
public class TcpConnection implements Connection {

    private final String address;
    private final int port;
    private Socket socket;
    private BufferedReader in;
    private PrintWriter out;

    public TcpConnection(String address, int port) {
        this.address = address;
        this.port = port;
    }

    @Override
    public void open() throws ConnectionException {
        try {
            socket = new Socket(address, port);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
        } catch (IOException e) {
            throw new ConnectionException("Cannot connect to " + address + ":" + port + ": " + e.getMessage());
        }
    }

    @Override
    public boolean isConnected() {
        return socket != null && !socket.isClosed();
    }

    @Override
    public void close() throws ConnectionException {
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage());
        } finally {
            socket = null;
        }
    }

    @Override
    public synchronized String request(String line) throws ConnectionException {
        if (!isConnected()) throw new ConnectionException("The connection to " + address + ":" + port + " is not open");
        out.println(line);
        try {
            String answer = in.readLine();
            if (answer == null) throw new ConnectionException("The printer closed the connection");
            return answer;
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage());
        }
    }
}
