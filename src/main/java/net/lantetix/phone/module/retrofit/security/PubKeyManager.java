/*
 * Checks certificate chains against two sets of trust anchors: the platform's default X509 trust
 * managers and one built from a BKS keystore read from a stream. The constructor collects both
 * into one list, default managers first and the keystore one last. Client and server checks try
 * each manager in order and accept the chain as soon as one passes; only when every manager
 * rejects it is a bare CertificateException thrown.
 */
package net.lantetix.phone.module.retrofit.security;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class PubKeyManager implements X509TrustManager {

    public final ArrayList<X509TrustManager> trustManagers;

    public PubKeyManager(InputStream in, String password) throws GeneralSecurityException {
        trustManagers = new ArrayList<>();

        // Get default trustmanager

        TrustManagerFactory tmf =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null keystore makes the factory use the system's default trust store.
        tmf.init((KeyStore) null);

        for (TrustManager trustManager : tmf.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                trustManagers.add((X509TrustManager) trustManager);
            }
        }

        // Get my trustmanager

        KeyStore localTrustStore = KeyStore.getInstance("BKS");

        try {
            // Stream read errors are rethrown as GeneralSecurityException so the constructor
            // declares a single checked exception type; password must be non-null because
            // toCharArray is called on it.
            localTrustStore.load(in, password.toCharArray());
        } catch (IOException e) {
            throw new GeneralSecurityException("Problem reading keystore stream", e);
        }

        X509TrustManager myTm = null;
        TrustManagerFactory tmfLocal = TrustManagerFactory.getInstance(
                "X509");
        tmfLocal.init(localTrustStore);

        // If the factory yields several X509 managers, only the last one is kept.
        for (TrustManager tm : tmfLocal.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                myTm = (X509TrustManager) tm;
            }
        }

        if (myTm != null) {
            trustManagers.add(myTm);
        } else {
            // Thrown unchecked when the keystore loads but yields no X509TrustManager, so no
            // instance is built with only the default managers.
            throw new IllegalArgumentException("Keystore is valid but cannot find TrustManagerFactory of type X509TrustManager.");
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        boolean result = false;
        // Rejections are swallowed so the next manager gets a try; the first success breaks out of
        // the loop.
        for (X509TrustManager trustManager : trustManagers) {
            try {
                trustManager.checkClientTrusted(chain, authType);
                result = true;
                break;
            } catch (CertificateException ignore) {
            }
        }

        if (!result) {
            throw new CertificateException();
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        boolean result = false;
        for (X509TrustManager trustManager : trustManagers) {
            try {
                trustManager.checkServerTrusted(chain, authType);
                result = true;
                break;
            } catch (CertificateException ignore) {
            }
        }

        if (!result) {
            throw new CertificateException();
        }

    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, so no issuers from either source are reported.
        return new X509Certificate[0];
    }
}
