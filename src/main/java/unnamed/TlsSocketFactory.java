/*
 * Decorates another SSLSocketFactory. Cipher-suite queries pass straight through, and every
 * createSocket overload delegates and then runs the result through enableTls. enableTls switches
 * on whichever of TLSv1, TLSv1.1 and TLSv1.2 the socket supports. Sockets that are not SSLSockets
 * come back untouched.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps a socket factory so every socket it makes has TLS 1.1 and 1.2 enabled (older Android
 * versions support them but leave them off).
 */
public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Protocols missing from a socket's supported list are dropped instead of being passed to
     * setEnabledProtocols, which rejects unsupported names.
     */
    private static final String[] PROTOCOLS = {"TLSv1", "TLSv1.1", "TLSv1.2"};
    private final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layered form: it wraps an already connected plain socket, and autoClose decides whether
        // closing the TLS socket also closes s.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            java.util.List<String> supported = java.util.Arrays.asList(ssl.getSupportedProtocols());
            java.util.List<String> enabled = new java.util.ArrayList<>();
            for (String protocol : PROTOCOLS) {
                if (supported.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            // If the socket supports none of the three, its own defaults stay in place instead of
            // an empty list. Example: supported {TLSv1, TLSv1.1, TLSv1.2, TLSv1.3} gives enabled
            // {TLSv1, TLSv1.1, TLSv1.2}, so TLSv1.3 is switched off.
            if (!enabled.isEmpty()) {
                ssl.setEnabledProtocols(enabled.toArray(new String[0]));
            }
        }
        return socket;
    }
}
