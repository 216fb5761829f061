// Stand-in for the native com.obdera.encode.SocketThread proxy, which is not available: a plain
// HTTP proxy on 127.0.0.1:11213. Online, "/ssec/..." is fetched from the host as "/sec/...";
// offline, the path names a local file, which is served with Range support.
package com.obdera.encode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;

public class SocketThread {
    private static ServerSocket server;
    private static volatile boolean online;
    private static volatile String host;

    public void setOnline(boolean isOnline) {
        online = isOnline;
    }

    public void setKey(String key) {
    }

    public void setHost(String hostName) {
        host = hostName;
    }

    // Locks the class: each play-URL source has its own SocketThread, on its own executor thread,
    // and all share one port.
    public void myStart() throws IOException {
        synchronized (SocketThread.class) {
            start();
        }
    }

    private static void start() throws IOException {
        if (server != null && !server.isClosed()) {
            return;
        }
        try {
            server = new ServerSocket(11213, 50, InetAddress.getByName("127.0.0.1"));
        } catch (java.net.BindException e) {
            // The port is the process's: a proxy started by this class in an earlier class loader
            // (a test sandbox) still listens there and serves the same files.
            Encode.running = true;
            return;
        }
        final ServerSocket listening = server;
        Encode.running = true;
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!listening.isClosed()) {
                    try {
                        final Socket socket = listening.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }, "encode-proxy-conn").start();
                    } catch (IOException e) {
                        break;
                    }
                }
                // A proxy started again since (myStop, then myStart) keeps its running flag.
                if (server == listening) {
                    Encode.running = false;
                }
            }
        }, "encode-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    public void myStop() {
        synchronized (SocketThread.class) {
            stop();
        }
    }

    private static void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
        server = null;
        Encode.running = false;
    }

    private static void serve(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            StringBuilder head = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                head.append((char) c);
                if (head.length() >= 4 && head.lastIndexOf("\r\n\r\n") == head.length() - 4) {
                    break;
                }
            }
            String[] lines = head.toString().split("\r\n");
            String[] request = lines[0].split(" ");
            String path = request.length > 1 ? request[1] : "/";
            String range = null;
            for (String line : lines) {
                if (line.toLowerCase().startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            if (online) {
                String remotePath = path.startsWith("/ssec") ? "/sec" + path.substring(5) : path;
                HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + remotePath).openConnection();
                if (range != null) {
                    connection.setRequestProperty("Range", range);
                }
                int code = connection.getResponseCode();
                InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                StringBuilder reply = new StringBuilder("HTTP/1.1 " + code + " " + connection.getResponseMessage() + "\r\n");
                for (String name : new String[]{"Content-Type", "Content-Length", "Content-Range", "Accept-Ranges"}) {
                    if (connection.getHeaderField(name) != null) {
                        reply.append(name).append(": ").append(connection.getHeaderField(name)).append("\r\n");
                    }
                }
                out.write(reply.append("Connection: close\r\n\r\n").toString().getBytes("UTF-8"));
                copy(body, out);
                connection.disconnect();
            } else {
                File file = new File(URLDecoder.decode(path.split("\\?")[0], "UTF-8"));
                if (!file.isFile()) {
                    out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
                    return;
                }
                long length = file.length();
                long start = 0;
                long end = length - 1;
                if (range != null && range.startsWith("bytes=")) {
                    String[] bounds = range.substring(6).split("-", -1);
                    start = bounds[0].isEmpty() ? 0 : Long.parseLong(bounds[0]);
                    end = bounds.length > 1 && !bounds[1].isEmpty() ? Math.min(Long.parseLong(bounds[1]), end) : end;
                }
                String status = range != null ? "206 Partial Content" : "200 OK";
                String reply = "HTTP/1.1 " + status + "\r\nContent-Type: video/mp4\r\nAccept-Ranges: bytes\r\nContent-Length: " + (end - start + 1)
                        + (range != null ? "\r\nContent-Range: bytes " + start + "-" + end + "/" + length : "") + "\r\nConnection: close\r\n\r\n";
                out.write(reply.getBytes("UTF-8"));
                try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                    raf.seek(start);
                    byte[] buffer = new byte[64 * 1024];
                    long left = end - start + 1;
                    int n;
                    while (left > 0 && (n = raf.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
                        out.write(buffer, 0, n);
                        left -= n;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        if (in == null) {
            return;
        }
        byte[] buffer = new byte[64 * 1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
    }
}
