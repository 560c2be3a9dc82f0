package com.quatevex.lib.network.Glide.bitmap;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片压缩后写入文件，用于上传
 */
public class ImageCompressor {

    /**
     * JPEG quality used for the upload file.
     */
    private static final int QUALITY = 80;

    /**
     * Writes the bitmap as a JPEG to path, replacing any file already there, and returns that
     * file. Returns null when the bitmap is null or the file cannot be written.
     */
    public static File compressToFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return write(bitmap, file, QUALITY);
    }

    /**
     * Writes the bitmap as a JPEG at the given quality to the file; null when it cannot be written.
     */
    static File write(Bitmap bitmap, File file, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
