package com.brivora.ethome.diyview.scan;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.brivora.ethome.view.pair.CaptureActivity;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the scanner: opens it onto the preview surface (with the light on when the
 * scanner's preference says so), hands single preview frames to a decoding handler, and gives the
 * framing rectangle, in the surface's pixels, that the frames are cut to for decoding.
 */
public final class CameraManager {

    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    private final Context context;
    private final Handler focusHandler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private int cameraId;
    private boolean previewing;
    private boolean autoFocus;
    /**
     * Degrees the camera's picture is turned to stand upright on the screen.
     */
    private int displayOrientation;
    private Point surfaceSize;
    private Point previewSize;
    private Rect framingRect;
    private int manualWidth;
    private int manualHeight;
    private Handler previewHandler;
    private int previewMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler = previewHandler;
            previewHandler = null;
            if (handler != null && previewSize != null) {
                Message.obtain(handler, previewMessage, previewSize.x, previewSize.y, data).sendToTarget();
            }
        }
    };

    private final Runnable autoFocusTask = new Runnable() {
        @Override
        public void run() {
            if (camera != null && previewing) {
                try {
                    camera.autoFocus(autoFocusCallback);
                } catch (RuntimeException e) {
                    // The camera refused to focus now; the next request tries again.
                    focusHandler.postDelayed(this, AUTO_FOCUS_INTERVAL_MS);
                }
            }
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            focusHandler.postDelayed(autoFocusTask, AUTO_FOCUS_INTERVAL_MS);
        }
    };

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the back camera (if not yet open) and sets it up to preview onto the holder's surface.
     *
     * @throws IOException when there is no camera or the surface cannot take the preview
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            int count = Camera.getNumberOfCameras();
            if (count == 0) {
                throw new IOException("No camera");
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            cameraId = 0;
            for (int i = count - 1; i >= 0; i--) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                }
            }
            camera = Camera.open(cameraId);
            if (camera == null) {
                throw new IOException("Camera " + cameraId + " did not open");
            }
        }
        Rect surface = holder.getSurfaceFrame();
        if (surface != null && surface.width() > 0 && surface.height() > 0) {
            surfaceSize = new Point(surface.width(), surface.height());
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            surfaceSize = new Point(metrics.widthPixels, metrics.heightPixels);
        }
        framingRect = null;
        displayOrientation = getDisplayOrientation();
        camera.setDisplayOrientation(displayOrientation);

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        autoFocus = false;
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            autoFocus = true;
        }
        boolean light = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(CaptureActivity.KEY_FRONT_LIGHT, false);
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(light ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        }
        camera.setParameters(parameters);
        Camera.Size actual = camera.getParameters().getPreviewSize();
        previewSize = new Point(actual.width, actual.height);
        camera.setPreviewDisplay(holder);
    }

    private int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = windowManager == null ? 0 : windowManager.getDefaultDisplay().getRotation() * 90;
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The preview size closest in shape to the surface (as the camera sees it), the larger of
     * equals, up to MAX_PREVIEW_PIXELS.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        boolean turned = displayOrientation % 180 != 0;
        float wanted = turned ? surfaceSize.y / (float) surfaceSize.x : surfaceSize.x / (float) surfaceSize.y;
        float closest = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (size.width * size.height <= MAX_PREVIEW_PIXELS) {
                closest = Math.min(closest, Math.abs(size.width / (float) size.height - wanted));
            }
        }
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (size.width * size.height <= MAX_PREVIEW_PIXELS
                    && Math.abs(size.width / (float) size.height - wanted) <= closest + 0.01f
                    && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
        framingRect = null;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            if (autoFocus) {
                focusHandler.post(autoFocusTask);
            }
        }
    }

    public synchronized void stopPreview() {
        focusHandler.removeCallbacks(autoFocusTask);
        previewHandler = null;
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as a message of the given what, with the frame's
     * width and height in arg1 and arg2 and its bytes in obj.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Decodes from a rectangle of the given width and height, in surface pixels, instead of the
     * default square.
     */
    public synchronized void setManualFramingRect(int width, int height) {
        manualWidth = width;
        manualHeight = height;
        framingRect = null;
    }

    /**
     * The rectangle in the middle of the preview surface that is decoded; null before the camera
     * is opened.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null && surfaceSize != null) {
            int width = manualWidth > 0 ? Math.min(manualWidth, surfaceSize.x)
                    : Math.min(surfaceSize.x, surfaceSize.y) * 5 / 8;
            int height = manualHeight > 0 ? Math.min(manualHeight, surfaceSize.y) : width;
            int left = (surfaceSize.x - width) / 2;
            int top = (surfaceSize.y - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }

    /**
     * The part of a preview frame under the framing rectangle, turned upright like the screen.
     * Only the frame's luminance (its first width * height bytes) is read.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRect();
        Point surface = surfaceSize;
        if (rect == null || surface == null) {
            return null;
        }
        byte[] frame = data;
        int frameWidth = width;
        int frameHeight = height;
        if (displayOrientation % 180 != 0) {
            frame = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    frame[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            frameWidth = height;
            frameHeight = width;
        }
        // The preview fills the surface, so each side of the rectangle scales by itself.
        int left = rect.left * frameWidth / surface.x;
        int top = rect.top * frameHeight / surface.y;
        int right = Math.min(frameWidth, rect.right * frameWidth / surface.x);
        int bottom = Math.min(frameHeight, rect.bottom * frameHeight / surface.y);
        return new PlanarYUVLuminanceSource(frame, frameWidth, frameHeight, left, top,
                right - left, bottom - top, false);
    }
}
