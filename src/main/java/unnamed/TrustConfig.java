/*
 * Holds one nested X509TrustManager. On construction it asks the default TrustManagerFactory for
 * the managers built from the system certificate store, then forwards all three checks to the
 * first X509 manager it finds.
 */
package unnamed;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust settings of the m3u8 download client.
 */
public class TrustConfig {

    /**
     * The platform's default trust manager, the one the client's socket factory (an SSLContext
     * initialised with the default managers) checks certificates with.
     */
    public static class Builder implements X509TrustManager {
        private final X509TrustManager platform;

        public Builder() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's installed CA certificates.
                factory.init((KeyStore) null);
                X509TrustManager found = null;
                // The factory may return several managers; the loop stops at the first
                // X509TrustManager.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        found = (X509TrustManager) manager;
                        break;
                    }
                }
                if (found == null) {
                    throw new IllegalStateException("no X509TrustManager");
                }
                platform = found;
            } catch (Exception e) {
                // Both a missing manager and any factory failure end construction with
                // IllegalStateException, so no instance exists without a delegate. The no-manager
                // exception is caught here and wrapped once more.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Throws CertificateException when the chain fails the platform's checks; the
            // exception propagates unchanged to the TLS handshake.
            platform.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platform.getAcceptedIssuers();
        }
    }
}
