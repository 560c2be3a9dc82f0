/*
 * Makes Glide fetch images through an OkHttp client instead of its default network stack, and
 * decode bitmaps preferring ARGB_8888. registerComponents builds one client whose certificate and
 * hostname checks are delegated to the platform defaults. It then registers a loader factory so
 * that every GlideUrl is turned into an InputStream through that client.
 */
package com.quatevex.lib.network.Glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.squareup.okhttp.OkHttpClient;
import com.quatevex.lib.network.Glide.okhttp.OkHttpModelLoader;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Adds support for OkHttp as a http client.
 */
public class OkHttpGlideModule implements GlideModule {
    @Override
    public void registerComponents(Context context, Glide glide) {
        OkHttpClient client = new OkHttpClient();
        X509TrustManager trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {

            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // The platform's trusted certificates decide, as for any other secure connection.
                try {
                    // A new factory is created on every server check. Initialising it with a null
                    // KeyStore makes it use the system's default trusted certificates, and its
                    // first trust manager validates the chain, throwing CertificateException if
                    // the chain is rejected.
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    factory.init((KeyStore) null);
                    ((X509TrustManager) factory.getTrustManagers()[0]).checkServerTrusted(chain, authType);
                } catch (NoSuchAlgorithmException | KeyStoreException e) {
                    // Failures to get or set up the default factory are rethrown as
                    // CertificateException, so the handshake fails instead of going on unchecked.
                    throw new CertificateException(e);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };

        SSLContext sslContext = null;
        try {
            // The context holds only the delegating trust manager above, with a fresh
            // SecureRandom.
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager},
                    new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        HostnameVerifier hostnameVerifier = new HostnameVerifier() {

            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Uses the platform's default HTTPS hostname check, so the certificate must match
                // the host being requested.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };

        client.setSslSocketFactory(sslContext.getSocketFactory());
        client.setHostnameVerifier(hostnameVerifier);

        // Maps GlideUrl models to InputStream data, so image URLs loaded through Glide use this
        // configured client rather than the factory's shared default one.
        glide.register(GlideUrl.class, InputStream.class,
                new OkHttpModelLoader.OkHttpLoaderFactory(client));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Asks for full 32-bit colour instead of Glide's lower-memory default format, so decoded
        // images take more memory.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }
}
