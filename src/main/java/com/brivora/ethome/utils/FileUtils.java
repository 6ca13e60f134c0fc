package com.brivora.ethome.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.constants.ETConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /** Longest side, in pixels, of a head image sent to the cloud. */
    private static final int UPLOAD_IMAGE_SIZE = 480;

    /**
     * The folder (ending in "/") where the user's head image is kept: the app's own files
     * folder, so no storage permission is needed.
     */
    public static String getFilePateHost() {
        return ETApplication.getInstance().getFilesDir().getPath() + "/";
    }

    /**
     * The app's cache folder on external storage, or its internal cache folder when external
     * storage is not available. Both are shared through MyFileProvider (res/xml/file_paths.xml).
     */
    public static File getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static boolean isFileExists(String dir, String fileName) {
        return new File(dir, fileName).exists();
    }

    public static boolean deleteFile(String dir, String fileName) {
        return new File(dir, fileName).delete();
    }

    /**
     * Null when the file is missing or not an image.
     */
    public static Bitmap fileToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Writes the bitmap as a JPEG to path, creating the folder when needed.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scales the image down so its longer side is at most 480 px, keeping its proportions, and
     * writes it to a JPEG in the cache folder for uploading. Null when it cannot be written.
     */
    public File ResizeImg(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min(1f, (float) UPLOAD_IMAGE_SIZE / Math.max(width, height));
        Bitmap resized = scale < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true)
                : bitmap;
        File file = new File(ETApplication.getInstance().getCacheDir(), ETConstant.fileHead);
        return saveBitmap(resized, file.getPath()) ? file : null;
    }
}
