/*
 * Adapts OkHttp to Glide's model-loader interface. Glide holds the factory, each build returns a
 * loader bound to the factory's client, and each loader makes a fresh OkHttpFetcher for every
 * GlideUrl it is given. The requested width and height are not used, so the whole image is always
 * downloaded.
 */
package com.quatevex.lib.network.Glide.okhttp;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.squareup.okhttp.OkHttpClient;

/**
 * A simple model loader for loading data via OkHttp.
 */
public class OkHttpModelLoader implements ModelLoader {
    private final OkHttpClient client;

    public OkHttpModelLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public DataFetcher getResourceFetcher(Object model, int width, int height) {
        // The model is cast without a check, so this loader works only for GlideUrl models.
        return new OkHttpFetcher(client, (GlideUrl) model);
    }

    /**
     * The default factory for OkHttpModelLoaders.
     */
    public static class OkHttpLoaderFactory implements ModelLoaderFactory {
        /**
         * Volatile so the double-checked lock below gives other threads a fully built client. It
         * is created only when the no-argument constructor is used.
         */
        private static volatile OkHttpClient sharedClient;
        private OkHttpClient client;

        public OkHttpLoaderFactory() {
            this(getInternalClient());
        }

        public OkHttpLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        /**
         * Singleton pattern.
         */
        private static OkHttpClient getInternalClient() {
            if (sharedClient == null) {
                synchronized (OkHttpLoaderFactory .class) {
                    if (sharedClient == null) {
                        sharedClient = new OkHttpClient();
                    }
                }
            }
            return sharedClient;
        }

        @Override
        public ModelLoader build(Context context, GenericLoaderFactory multiFactory) {
            // Every loader built here shares the single client given to this factory, and with it
            // that client's connections and TLS settings.
            return new OkHttpModelLoader(client);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
