/*
 * Fetches one image URL for Glide. loadStream makes a blocking OkHttp call carrying the URL's
 * headers and returns the body as a stream tied to the reported content length. The body and
 * stream are kept in fields so that cleanup can close them afterwards, which means one fetcher
 * serves one load at a time. cancel does nothing, so a request already started runs to completion.
 */
package com.quatevex.lib.network.Glide.okhttp;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OkHttpFetcher implements DataFetcher {
    private final OkHttpClient client;
    private final GlideUrl glideUrl;
    private InputStream stream;
    private ResponseBody responseBody;

    public OkHttpFetcher(OkHttpClient client, GlideUrl glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    @Override
    public Object loadData(Priority priority) throws Exception {
        return loadStream(priority);
    }

    @Override
    public void cancel() {
        // do nothing.
    }

    @Override
    public void cleanup() {
        // Each close is attempted separately and its IOException ignored, so a failure closing the
        // stream does not stop the body from being closed. Either field may still be null if
        // loadStream failed before setting it.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // ignored
            }
        }
        if (responseBody != null) {
            try {
                responseBody.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    public InputStream loadStream(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
        // Every header attached to the GlideUrl is copied onto the request.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        Response response = client.newCall(request).execute();
        // The body is stored before the status check so cleanup can still close it when a failed
        // response throws below; for example, a 404 raises "Request failed with code: 404".
        responseBody = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }

        long contentLength = responseBody.contentLength();
        // Wrapping with the body's reported length lets Glide's ContentLengthInputStream check the
        // bytes read against that length.
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        return stream;
    }

    @Override
    public String getId() {
        // The GlideUrl's cache key identifies this fetch, so loads of the same URL share cached
        // results.
        return glideUrl.getCacheKey();
    }
}
