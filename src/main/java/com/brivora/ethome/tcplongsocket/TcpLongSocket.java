package com.brivora.ethome.tcplongsocket;

import com.brivora.ethome.utils.logger.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * The long TCP connection that MyService keeps to the push server. startConnect connects on a
 * thread of its own and then reads there: every line the server sends, ended by "\n" or "\r\n", is
 * handed to receive() without its line end. writeDate hands the bytes to a writer thread, so it may
 * be called from the main thread. A connection that cannot be made, that the server ends or that
 * fails is reported once through disconnect(); close() ends it without a report. Callbacks run on
 * the reading thread.
 */
public class TcpLongSocket {
    private static final int CONNECT_TIMEOUT = 10 * 1000;

    private final TCPLongSocketCallback callback;
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile Socket socket;
    private volatile boolean closed;

    public TcpLongSocket(TCPLongSocketCallback callback) {
        this.callback = callback;
    }

    public void startConnect(final String ip, final int port) {
        final Socket s = new Socket();
        socket = s;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                    if (closed) {
                        return;
                    }
                    callback.connected();
                    readLines(s.getInputStream());
                    lost("closed by the server");
                } catch (IOException e) {
                    lost(e.toString());
                }
            }
        }, "TcpLongSocket").start();
    }

    private void readLines(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = in.read(buffer)) != -1) {
            for (int i = 0; i < count; i++) {
                if (buffer[i] != '\n') {
                    line.write(buffer[i]);
                    continue;
                }
                byte[] bytes = line.toByteArray();
                line.reset();
                int length = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                if (length > 0 && !closed) {
                    byte[] message = new byte[length];
                    System.arraycopy(bytes, 0, message, 0, length);
                    callback.receive(message);
                }
            }
        }
    }

    /**
     * Sends data as given (MyService ends each message with "\r\n"). Nothing is sent while the
     * connection is not up.
     */
    public void writeDate(final byte[] data) {
        if (!getConnectStatus()) {
            LogUtils.logD("TcpLongSocket: not connected, nothing sent");
            return;
        }
        try {
            writer.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        OutputStream out = socket.getOutputStream();
                        out.write(data);
                        out.flush();
                    } catch (IOException e) {
                        lost(e.toString());
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            // closed meanwhile
        }
    }

    public boolean getConnectStatus() {
        Socket s = socket;
        return !closed && s != null && s.isConnected() && !s.isClosed();
    }

    /**
     * Ends the connection for good; no callback follows.
     */
    public void close() {
        synchronized (this) {
            closed = true;
        }
        shutDown();
    }

    private void lost(String error) {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        shutDown();
        LogUtils.logD("TcpLongSocket lost: " + error);
        callback.disconnect(error);
    }

    private void shutDown() {
        writer.shutdown();
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
