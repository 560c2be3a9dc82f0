package com.quatevex.lib.network.Glide.bitmap;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 拍照、相册选图、裁剪、压缩（头像与电子签名共用）
 * <p>
 * Request codes seen by the caller's onActivityResult: the camera uses the code the caller passes
 * (1024), the album {@link #REQUEST_ALBUM}, the crop {@link #REQUEST_CROP}. The camera writes its
 * photo to {@link #imageUri} and the crop writes its result to {@link #imageUri}, so both results
 * are read from there, not from the result intent.
 */
public class PhotoUtils {

    public static final int REQUEST_ALBUM = 4096;
    public static final int REQUEST_CROP = 16384;

    /**
     * The app's FileProvider (manifest provider authority); content Uris from it are what other
     * apps are handed on Android N and later.
     */
    private static final String FILE_PROVIDER = "com.cylenex.petromp.fileProvider";

    /**
     * Always a file:// Uri of the app's own file: the camera photo after startCamera, the cropped
     * image after startCrop.
     */
    public static Uri imageUri;

    /**
     * Local path of the signature image written by compressBitmap.
     */
    public static String ecSignImageUrl;

    /**
     * Opens the camera app; the photo goes to {@link #imageUri}.
     */
    public static void startCamera(Activity activity, int requestCode) {
        File file = new File(Environment.getExternalStorageDirectory(), "imageusericonphoto.jpg");
        imageUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the gallery picker; the chosen image comes back as the result intent's data.
     */
    public static void startAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Opens the system crop screen on uri (square, 480x480) and points {@link #imageUri} at the
     * file the crop writes.
     */
    public static void startCrop(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            uri = shareUri(activity, new File(uri.getPath()));
        }
        File cropFile = new File(Environment.getExternalStorageDirectory(), "imageusericoncrop.jpg");
        Uri output = shareUri(activity, cropFile);
        imageUri = Uri.fromFile(cropFile);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // the grant flags only reach the output Uri through the clip data
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Decodes the image at path, shrunk by a power-of-two inSampleSize until it is no wider than
     * maxWidth, and emits it as JPEG bytes. Runs when subscribed; a null path or an undecodable
     * file ends in onError.
     */
    public static Observable<byte[]> compressImage(Activity activity, final String path, final int maxWidth) {
        return Observable.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                if (path == null) {
                    throw new IOException("no image path");
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sampleSize = 1;
                while (maxWidth > 0 && options.outWidth / sampleSize > maxWidth) {
                    sampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap == null) {
                    throw new IOException("cannot decode " + path);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                bitmap.recycle();
                return out.toByteArray();
            }
        });
    }

    /**
     * File path of a file:// Uri, or of a content:// Uri through the MediaStore DATA column; null
     * when it cannot be resolved.
     */
    public static String getImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            String path = null;
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
                cursor.close();
            }
            return path;
        }
        return null;
    }

    /**
     * A copy of bitmap turned clockwise by degrees.
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the signature bitmap as a JPEG at the given quality and sets {@link #ecSignImageUrl}
     * to its path before returning (null when it cannot be written).
     */
    public static void compressBitmap(Context context, Bitmap bitmap, int quality) {
        File file = ImageCompressor.write(bitmap, new File(Environment.getExternalStorageDirectory(), "ecsignimage.jpg"), quality);
        ecSignImageUrl = file == null ? null : file.getAbsolutePath();
    }

    /**
     * A Uri another app may write to or read: the FileProvider Uri on N and later, a file:// Uri
     * before.
     */
    private static Uri shareUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, FILE_PROVIDER, file);
        }
        return Uri.fromFile(file);
    }
}
