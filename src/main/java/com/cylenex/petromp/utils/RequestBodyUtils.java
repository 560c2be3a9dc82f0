/*
 * Builds OkHttp request bodies for multipart uploads: plain text parts, JPEG file parts, and a
 * part name that also carries a file name.
 */
package com.cylenex.petromp.utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyUtils {
    // Builds a multipart part name that also carries the file name.
    public static String contentDisposition(String param, String filename) {
        // Inside the quotes of name="...", param "photo" and file "a.jpg" give name="photo";
        // filename="a.jpg".
        return param + "\"; filename=\"" + filename;
    }

    public static RequestBody textRequestBody(String text){
        // A null text becomes an empty text/plain body.
        return text != null ? RequestBody.create(MediaType.parse("text/plain"), text) :
                RequestBody.create(MediaType.parse("text/plain"), "");
    }

    public static RequestBody imageRequestBody(File file){
        return RequestBody.create(MediaType.parse("image/jpg"), file);
    }
}
