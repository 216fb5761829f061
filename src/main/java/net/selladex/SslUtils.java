/*
 * Builds TLS pieces from platform defaults. createTrustManager takes the first X509TrustManager
 * from a TrustManagerFactory set up with the default key store, createSocketFactory puts that
 * manager into a new TLS SSLContext, and createHostnameVerifier returns HttpsURLConnection's
 * default verifier.
 */
package net.selladex;

import android.annotation.SuppressLint;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    /**
     * Builds a fresh SSLContext per call; an IllegalStateException from createTrustManager is
     * caught below as well, so this returns null rather than throwing.
     */
    @SuppressLint("TrulyRandom")
    public static SSLSocketFactory createSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = {createTrustManager()};
            sc.init(null, trustManagers, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            // 创建失败时返回 null
        }
        return ssfFactory;
    }

    // 使用系统默认的主机名校验
    public static HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    // 使用系统默认的证书校验
    public static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            // Only the first X509TrustManager is returned. Lookup or init failures are rethrown
            // wrapped in IllegalStateException, and finding no match throws one with its own
            // message.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager");
    }


    public static class TrustAllManager implements javax.net.ssl.X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }

    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        @SuppressLint("BadHostnameVerifier")
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }

    }
}
