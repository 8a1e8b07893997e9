/*
 * Provides the platform's default X509 trust manager and hostname verifier, so that clients get
 * standard certificate and hostname checks. getDefaultTrustManager wraps the first
 * X509TrustManager found in a one-element array, and the caller passes element 0 to the socket
 * factory. If no such manager exists, an IllegalStateException is thrown.
 */
package si.garleno.moboswms.Communication;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustManager {

    public static X509TrustManager[] getDefaultTrustManager() {
        return  new X509TrustManager[]{ platformTrustManager() };
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust store.
            factory.init((KeyStore) null);
            for (javax.net.ssl.TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager)
                    return (X509TrustManager) manager;
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
        // Reached only when the factory offers no X509 trust manager at all.
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static HostnameVerifier defaultHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
