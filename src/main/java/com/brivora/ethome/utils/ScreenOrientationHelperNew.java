/*
 * Switches an Activity's requested orientation based on accelerometer and magnetometer readings.
 * Optional buttons can force portrait or landscape, and that choice holds until the device is
 * physically turned to match. enableSensorOrientation records the starting orientation and looks
 * up the sensors, postOnStart and postOnStop register and unregister this listener, and
 * disableSensorOrientation releases the sensors and can restore the recorded orientation. Each
 * sensor event stores its reading, then calculateOrientation picks a pose from the orientation
 * angles, or from raw acceleration when no magnetometer is found. The manual calls and the sensor
 * branches share the mPortraitOrLandscape field.
 */
package com.brivora.ethome.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivora.ethome.utils.logger.LogUtils;

public class ScreenOrientationHelperNew implements SensorEventListener {
    private static final String TAG = ScreenOrientationHelperNew.class.getSimpleName();
    private Activity mActivity;
    private TextView mButton1;
    private ImageButton mButton2;
    private SensorManager mSensorManager;
    private Sensor[] mSensors;
    /**
     * Requested orientation captured by the first enableSensorOrientation call made while mSensors
     * is null; disableSensorOrientation(true) puts it back.
     */
    private int mOriginOrientation;
    /**
     * Latest readings of each sensor; onSensorChanged replaces these with the event's value
     * arrays.
     */
    private float[] mAccelerometerValues = new float[3];
    private float[] mMagneticFieldValues = new float[3];
    // true: 手动竖屏, false: 手动横屏, null: 跟随传感器
    private Boolean mPortraitOrLandscape;
    
    public ScreenOrientationHelperNew(Activity mActivity) {
        this(mActivity, null);
    }
    
    public ScreenOrientationHelperNew(Activity mActivity, TextView mButton1) {
        this(mActivity, mButton1, null);
    }
    
    /**
     * Either button may be null. The portrait button acts at any time, while the landscape button
     * only acts while sensor orientation is enabled.
     */
    public ScreenOrientationHelperNew(Activity mActivity, TextView mButton1, ImageButton mButton2) {
        this.mActivity = mActivity;
        mSensorManager = (SensorManager) this.mActivity.getSystemService(Context.SENSOR_SERVICE);
        this.mButton1 = mButton1;        
        if (this.mButton1 != null) {
            LogUtils.logD("mButton1 != null");
            this.mButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.logD("走了portrait();");
                    portrait();
                }
            });
        }
        
        this.mButton2 = mButton2;
        if (this.mButton2 != null) {
            LogUtils.logD("mButton2 != null");
            this.mButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mSensors is non-null only between enableSensorOrientation and
                    // disableSensorOrientation, so landscape taps outside that window are ignored.
                    if (mSensors != null) {
                        LogUtils.logD("走了landscape();");
                        landscape();
                    }                    
                }
            });
        }
    }
    
    /**
     * Does not start listening; postOnStart must follow to register. Calling it again while
     * enabled keeps the first recorded orientation and only re-enables the portrait button.
     */
    public void enableSensorOrientation() {
        if (mSensors == null) {
            mOriginOrientation = mActivity.getRequestedOrientation();
            mSensors = new Sensor[2];
            // getDefaultSensor returns null when the device lacks that sensor; a null magnetometer
            // makes calculateOrientation fall back to the accelerometer path.
            mSensors[0] = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensors[1] = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }        
        if (mButton1 != null) {
            mButton1.setEnabled(true);
        }
    }
    
    public void disableSensorOrientation(boolean restore) {
        if (mSensors != null) {
            mSensorManager.unregisterListener(this, mSensors[0]);
            mSensorManager.unregisterListener(this, mSensors[1]);
            // Clearing the array turns postOnStart, postOnStop, the landscape button and further
            // calculations into no-ops until enableSensorOrientation runs again.
            mSensors = null;
            if (restore) {
                mActivity.setRequestedOrientation(mOriginOrientation);
            }         
        }
    }
    
    public void disableSensorOrientation() {
        disableSensorOrientation(true);
    }
    
    public void landscape() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // false pins landscape: sensor branches that would choose portrait are skipped until a
        // landscape pose is detected, which resets the flag to null.
        mPortraitOrLandscape = false;
    }
    
    public void portrait() {
        // 竖屏，旋转无效
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // true pins portrait the same way; landscape branches are skipped until the device is held
        // in a portrait pose.
        mPortraitOrLandscape = true;
    }
    
    /**
     * Registers both sensors at the normal rate and pairs with postOnStop. It does nothing unless
     * enableSensorOrientation ran first.
     */
    public void postOnStart() {
        if (mSensors != null) {
            mSensorManager.registerListener(this, mSensors[0],
                    SensorManager.SENSOR_DELAY_NORMAL);
            mSensorManager.registerListener(this, mSensors[1],
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
    
    public void postOnStop() {
        if (mSensors != null) {
            mSensorManager.unregisterListener(this, mSensors[0]);
            mSensorManager.unregisterListener(this, mSensors[1]);
        }
    }
    
    private void calculateOrientation() {
        float[] values = new float[3];
        float[] R = new float[9];
        // getRotationMatrix combines the gravity and magnetic readings into a 3x3 rotation matrix,
        // and getOrientation turns that matrix into azimuth, pitch and roll in radians.
        SensorManager.getRotationMatrix(R, null, mAccelerometerValues, mMagneticFieldValues);
        SensorManager.getOrientation(R, values);        

        // Guards against events that arrive after disableSensorOrientation has set the array to
        // null.
        if (mSensors != null) {
            if (mSensors[1] == null) {
                calculateByAccelerometer(mAccelerometerValues);
            } else {
                calculateByOrientation(values);
            }
        }
    }
    
    /**
     * 通过重力感应来判断横竖屏
     */
    private void calculateByAccelerometer(float[] values) {
        // Raw values are in m/s², near ±9.8 on the axis pointing down. A y reading in (-2, 2] with
        // x negative, say x=-9.5 and y=0.3, means the device is on its side and reverse landscape
        // is chosen. Readings between the bands, such as y=3, change nothing.
        int requestedOrientation = mActivity.getRequestedOrientation();
        if (-2 < values[1] && values[1] <= 2 && values[0] < 0) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE 
                    && (mPortraitOrLandscape == null || !mPortraitOrLandscape)) {
                LogUtils.logD("向左 mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);");
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE); 
            }
            // A manual landscape choice is released once the device itself reaches a landscape
            // pose, handing control back to the sensors.
            if (mPortraitOrLandscape != null && !mPortraitOrLandscape) {
                mPortraitOrLandscape = null;
            }
        } else if (4 < values[1] && values[1] < 10) {
            // Portrait poses are ignored while landscape is pinned (false). The request is only
            // issued when the current requested orientation differs.
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT 
                    && (mPortraitOrLandscape == null || mPortraitOrLandscape)) {
                LogUtils.logD("正南 mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);");
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            if (mPortraitOrLandscape != null && mPortraitOrLandscape) {
                mPortraitOrLandscape = null;
            }
        } else if (-10 < values[1] && values[1] < -4) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT 
                    && (mPortraitOrLandscape == null || mPortraitOrLandscape)) {
                LogUtils.logD("正北 mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);");
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (mPortraitOrLandscape != null && mPortraitOrLandscape) {
                mPortraitOrLandscape = null;
            }
        } else if (-2 < values[1] && values[1] <= 2 && values[0] > 0) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE 
                    && (mPortraitOrLandscape == null || !mPortraitOrLandscape)) {
                LogUtils.logD("向右 mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);");
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            if (mPortraitOrLandscape != null && !mPortraitOrLandscape) {
                mPortraitOrLandscape = null;
            }
        }
    }
    
    private void calculateByOrientation(float[] oValues) {
        // Converts the angles to degrees so the thresholds below read in degrees; for example, a
        // roll of -1.2 rad becomes about -68.8°.
        oValues[0] = (float) Math.toDegrees(oValues[0]);
        oValues[1] = (float) Math.toDegrees(oValues[1]);
        oValues[2] = (float) Math.toDegrees(oValues[2]);

        // Pitch in (-10°, 10°] with roll below -40° selects landscape, pitch between 40° and 90°
        // selects reverse portrait, pitch between -90° and -40° selects portrait, and flat pitch
        // with roll above 40° selects reverse landscape. Angles in the gaps, such as a pitch of
        // 25°, leave the orientation as it is.
        int requestedOrientation = mActivity.getRequestedOrientation();
        // 向左
        if (-10 < oValues[1] && oValues[1] <= 10 && oValues[2] < -40) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE 
                    && (mPortraitOrLandscape == null || !mPortraitOrLandscape)) {
                LogUtils.logD("向左 mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);");
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }            
            // Follows the same release rule as the accelerometer path: reaching a matching pose
            // clears a manual choice.
            if (mPortraitOrLandscape != null && !mPortraitOrLandscape) {
                mPortraitOrLandscape = null;
            }
        } else if (40 < oValues[1] && oValues[1] < 90) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT 
                    && (mPortraitOrLandscape == null || mPortraitOrLandscape)) {
                LogUtils.logD("正南 mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);");
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
            if (mPortraitOrLandscape != null && mPortraitOrLandscape) {
                mPortraitOrLandscape = null;
            }
        } else if (-90 < oValues[1] && oValues[1] < -40) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT 
                    && (mPortraitOrLandscape == null || mPortraitOrLandscape)) {
                LogUtils.logD("正北 mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);");
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (mPortraitOrLandscape != null && mPortraitOrLandscape) {
                mPortraitOrLandscape = null;
            }
        } else if (-10 < oValues[1] && oValues[1] <= 10 && oValues[2] > 40) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE 
                    && (mPortraitOrLandscape == null || !mPortraitOrLandscape)) {
                LogUtils.logD("向右 mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);");
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
            if (mPortraitOrLandscape != null && !mPortraitOrLandscape) {
                mPortraitOrLandscape = null;
            }
        }
    }
    
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each event updates only its own sensor's reading, so the calculation mixes the newest
        // values from both sensors. An event from either sensor triggers a recalculation.
        switch (event.sensor.getType()) {
        case Sensor.TYPE_ACCELEROMETER:
            mAccelerometerValues = event.values;
            break;
        case Sensor.TYPE_MAGNETIC_FIELD:
            mMagneticFieldValues = event.values;
            break;
        default:
            break;
        }
        calculateOrientation();
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        
    }
}
