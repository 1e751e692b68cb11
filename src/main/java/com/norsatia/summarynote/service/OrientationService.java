/*
 * Base for a service that shows a floating view and keeps it upright as the device turns. On its
 * first start it builds the view and then listens to two sources: configuration broadcasts,
 * compared with the last display rotation, and the orientation sensor, snapped to quarter turns
 * and compared with the last sensor reading. Each source keeps its own last value and passes the
 * difference in quarter turns to onPhoneOrientationChange, which rotates the view the opposite way
 * through onPositiveViewRotate. Configuration changes also reach onScreenOrientationChange.
 */
package com.norsatia.summarynote.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.helper.UIHelper;

public abstract class OrientationService extends Service {

    /**
     * Rotation amounts in quarter turns; the non-negative ones line up with Display.getRotation()
     * values.
     */
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_CW_90 = 1;
    public static final int ROTATION_CCW_90 = -1;
    public static final int ROTATION_180 = 2;

    /**
     * 匹配屏幕偏转角度时允许的误差（度）。
     */
    private static final int DEFAULT_MAX_ROTATE_DISTANCE = 15;
    private WindowManager wm;
    private int lastPhoneOrientation = 0;
    private int lastScreenOrientation = 0;
    private OrientationEventListener orientationEventListener;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start command sets things up; later starts return START_NOT_STICKY
        // without building another view or registering the receiver twice.
        if (startId == 1) {
            if (!initFloatView()) {
                // Setup continues even when the view could not be created, after telling the user.
                UIHelper.showToast(this, R.string.show_summary_fail);
            }
            registerConfigChangeReceiver();
            enableOrientationEventListener();
            return super.onStartCommand(intent, flags, startId);
        } else {
            return START_NOT_STICKY;
        }
    }

    private void registerConfigChangeReceiver() {
        IntentFilter mConfigChangeFilter = new IntentFilter();
        mConfigChangeFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(mConfigChangeReceiver, mConfigChangeFilter);
    }

    private final BroadcastReceiver mConfigChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Display display = getFloatView().getDisplay();
            if (display == null) {
                return;
            }
            int screenRotation = display.getRotation();
            LogHelper.myInfoLog("float_screenRotation_receiver", "orientation=" + screenRotation);
            // Difference in quarter turns: for example, rotation 1 after 0 gives +1, and 0 after 3
            // gives -3, which onPhoneOrientationChange reduces to a single quarter turn.
            int rotationChange = screenRotation - lastScreenOrientation;
            onPhoneOrientationChange(rotationChange);
            onScreenOrientationChange(rotationChange);
            lastScreenOrientation = screenRotation;
        }
    };

    protected void enableOrientationEventListener() {
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int rotation;
                // Angles snap to a quarter only within 15 degrees: for example, 100 maps to 1,
                // while 40 falls between bands and is ignored, so the last rotation is kept.
                if (orientation > (360 - DEFAULT_MAX_ROTATE_DISTANCE) || orientation <= DEFAULT_MAX_ROTATE_DISTANCE) {
                    rotation = ROTATION_0;
                } else if (orientation > 90 - DEFAULT_MAX_ROTATE_DISTANCE && orientation <= 90 + DEFAULT_MAX_ROTATE_DISTANCE) {
                    rotation = ROTATION_CW_90;
                } else if (orientation > 180 - DEFAULT_MAX_ROTATE_DISTANCE && orientation <= 180 + DEFAULT_MAX_ROTATE_DISTANCE) {
                    rotation = ROTATION_180;
                } else if (orientation > 270 - DEFAULT_MAX_ROTATE_DISTANCE && orientation <= 270 + DEFAULT_MAX_ROTATE_DISTANCE) {
                    // 与 Display.getRotation() 的 270 度取值一致
                    rotation = 3;
                } else {
                    return;
                }
                // Readings that stay in the same quarter are dropped, so the view turns once per
                // change.
                if (lastPhoneOrientation == rotation) {
                    return;
                }

                LogHelper.myInfoLog("float_screenRotation_listener", "orientation=" + rotation);
                int rotationChange = rotation - lastPhoneOrientation;
                onPhoneOrientationChange(rotationChange);
                lastPhoneOrientation = rotation;
            }
        };
        orientationEventListener.enable();
    }

    /**
     * 手机偏转时调用，根据手机偏转方向，翻转view，比如手机逆时针转90度，view就顺时针转90度，保持正位。
     */
    protected void onPhoneOrientationChange(int rotationChange) {
        if (rotationChange != ROTATION_0) {
            // The change is negated so the view turns against the device; for example, a change of
            // +1 rotates the view by -1.
            onPositiveViewRotate(shrinkOrientation(-rotationChange));
        }
    }

    private int shrinkOrientation(int rotationChange) {
        // Java's % keeps the sign, so r is in -3..3; a three-quarter turn becomes one quarter the
        // other way (3 becomes -1, -3 becomes 1), giving a result in -2..2.
        int r = rotationChange % 4;

        /**
         * 只有绝对值大于180度时，reduce to [-180, 180]。
         */
        if (Math.abs(r) > 2) {
            if (r > 0) {
                r -= 4;
            } else {
                r += 4;
            }
        }
        return r;
    }

    protected abstract void onPositiveViewRotate(int rotationChange);

    protected abstract boolean initFloatView();

    protected abstract View getFloatView();

    protected void onScreenOrientationChange(int rotationChange) {
    }

    protected int getWmMaxHeight() {
        return UIHelper.getWmHeight(getWm(), this);
    }

    protected int getWmMaxWidth() {
        return UIHelper.getWmWidth(getWm());
    }

    /**
     * The window manager is fetched once and cached for later size queries.
     */
    protected WindowManager getWm() {
        if (wm == null) {
            wm = UIHelper.getAppWindowManager(this);
        }
        return wm;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mConfigChangeReceiver);
        // Null when the service is destroyed before the first start command enabled the listener.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        super.onDestroy();
    }
}
