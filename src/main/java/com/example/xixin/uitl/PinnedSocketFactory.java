/*
 * Wraps an SSLSocketFactory built once in the constructor and forwards every socket and
 * cipher-suite call to it unchanged. Trust is chosen once: the platform defaults, or a store that
 * holds the platform's accepted issuers plus the given certificate.
 */
package com.example.xixin.uitl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS sockets that trust the given certificate as well as the platform's (the platform's alone when
 * the certificate is null or the release build runs).
 */
public class PinnedSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;

    public PinnedSocketFactory(Certificate cert) throws NoSuchAlgorithmException, KeyManagementException {
        TrustManager[] trust = null;
        // The extra certificate is used only outside production builds and only when one was
        // supplied.
        if (cert != null && !com.example.xixin.api.AppConfig.isProduction) {
            try {
                trust = trustManagers(cert);
            } catch (Exception e) {
                // Any failure while building the store falls back to the platform's trust rather
                // than failing the constructor.
                trust = null;
            }
        }
        SSLContext context = SSLContext.getInstance("TLS");
        // A null trust array makes the context use the platform's default trust managers.
        context.init(null, trust, null);
        delegate = context.getSocketFactory();
    }

    /** Trust managers for the platform's authorities and the given certificate. */
    public static TrustManager[] trustManagers(Certificate cert) throws GeneralSecurityException, IOException {
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        // A KeyStore must be loaded before entries can be set; loading null makes it empty.
        ks.load(null, null);
        TrustManagerFactory platform = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        platform.init((KeyStore) null);
        // A running counter gives each issuer its own alias, such as platform0 and platform1, so
        // no entry overwrites another.
        int n = 0;
        for (TrustManager tm : platform.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                for (X509Certificate issuer : ((X509TrustManager) tm).getAcceptedIssuers()) {
                    // A store passed to init trusts only its own entries, so the platform's
                    // issuers are copied in to keep them trusted next to the added certificate.
                    ks.setCertificateEntry("platform" + n++, issuer);
                }
            }
        }
        // The given certificate goes in last under the alias "ca".
        ks.setCertificateEntry("ca", cert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        return tmf.getTrustManagers();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Every override below forwards unchanged to the delegate, so the trust chosen in the
        // constructor applies to each socket.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return delegate.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
