package com.brivora.ethome.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brivora.ethome.diyview.VerifyCodeInput;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EZUtils {

    private EZUtils() {
        throw new AssertionError();
    }

    /**
     * Loads a camera alarm picture into imageView. When the picture cannot be shown and no verify
     * code has been entered yet for the camera (DataManager), the listener is asked for one.
     */
    public static void loadImage(Context context, ImageView imageView, String url, final String deviceSerial,
                                 final VerifyCodeInput.VerifyCodeErrorListener listener) {
        Glide.with(context).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (listener != null && DataManager.getInstance().getDeviceSerialVerifyCode(deviceSerial) == null) {
                    listener.verifyCodeError();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);
    }

    /**
     * Writes a captured frame as a JPEG to path, creating its folder when needed.
     */
    public static void saveCapturePictrue(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("cannot write " + path);
            }
        } finally {
            out.close();
        }
    }
}
