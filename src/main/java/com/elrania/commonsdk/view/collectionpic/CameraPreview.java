package com.elrania.commonsdk.view.collectionpic;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The live picture of the back camera. The camera opens when the surface appears (or on
 * startPreview) and is released when the surface goes (or on stopCamera). Without a camera the
 * view stays empty and its calls do nothing.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    private Camera mCamera;
    private boolean mFlashOn;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopCamera();
    }

    /** Opens the camera if it is not open and shows its picture here, upright in portrait. */
    public void startPreview() {
        if (mCamera == null) {
            try {
                mCamera = Camera.open();
            } catch (RuntimeException e) {
                Log.e(TAG, "camera not available", e);
            }
            if (mCamera == null) {
                return;
            }
            mFlashOn = false;
        }
        try {
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "preview failed", e);
        } catch (RuntimeException e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    public void stopCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void focus() {
        if (mCamera != null) {
            try {
                mCamera.autoFocus(null);
            } catch (RuntimeException e) {
                Log.e(TAG, "focus failed", e);
            }
        }
    }

    /** Turns the torch on or off and returns whether it is on now. */
    public boolean switchFlashLight() {
        if (mCamera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(mFlashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(parameters);
            mFlashOn = !mFlashOn;
        } catch (RuntimeException e) {
            Log.e(TAG, "flash not available", e);
        }
        return mFlashOn;
    }

    /** Takes a picture; the callback gets it as JPEG data. */
    public void takePhoto(Camera.PictureCallback callback) {
        if (mCamera != null) {
            mCamera.takePicture(null, null, callback);
        }
    }
}
