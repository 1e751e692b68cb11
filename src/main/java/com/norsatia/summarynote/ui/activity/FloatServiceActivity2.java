/*
 * Abstract activity base that starts, binds and drives FloatService, which shows and removes a
 * floating view, and handles the overlay-drawing permission that view needs. Subclasses call
 * runAndBindFloatService and registerFloatViewReceiver, undo them with unbindFloatService and
 * unregisterFloatViewReceiver, and toggle the view through switchFloatView, showFloatView or
 * removeFloatView. Binding is asynchronous, so floatService stays null until the ServiceConnection
 * fires; a show requested before then is remembered in showFloatOnConnect and replayed on connect.
 * Permission is checked on each show or remove, requested through an ActivityResultLauncher, and
 * re-checked when the settings screen returns, ending in one of two overridable hooks.
 */
package com.norsatia.summarynote.ui.activity;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.helper.UIHelper;
import com.norsatia.summarynote.service.FloatService;
import com.norsatia.summarynote.viewmodel.BaseViewModel;

public abstract class FloatServiceActivity2<VM extends BaseViewModel> extends ViewModelActivity2<VM> {

    private static final String LOG_TAG = "FloatServiceActivity2";

    /**
     * True from onServiceConnected until unbindFloatService or onServiceDisconnected, so
     * unbindService is only called on a live connection.
     */
    private boolean isBoundFS = false;
    /**
     * Null until the connection callback delivers the service, and reset to null on disconnect.
     */
    private FloatService floatService;
    /**
     * Non-null exactly while registered, which makes repeated register and unregister calls
     * harmless.
     */
    private StatusUpdateReceiver statusUpdateReceiver;

    @SuppressWarnings("deprecation")
    @Deprecated
    private boolean navBarVisible = true;
    @SuppressWarnings("deprecation")
    @Deprecated
    private boolean navStatusChange = false;
    /**
     * Set when showFloatView runs before the service is connected; onServiceConnected consumes it
     * and clears it.
     */
    private boolean showFloatOnConnect = false;
    private ActivityResultLauncher<Intent> reqPermissionLauncher;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // AndroidX requires the launcher to be registered before the activity is started;
        // requestOverlayPermission only launches it later. The result code is ignored, and the
        // grant is re-read with canDrawOverlays 500 ms later on the main thread. The launcher is
        // only launched on M or later, so the version check here always passes for real results.
        super.onInitViews(savedInstanceState);
        this.reqPermissionLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                            if (Settings.canDrawOverlays(this)) {
                                onOverlayPermissionRequestSuccess();
                            } else {
                                onOverlayPermissionRequestFail();
                            }
                        }, 500);
                    }
                });
    }

    protected FloatService getFloatService() {
        return floatService;
    }

    /**
     * Starts the service only if ActivityManager does not already list it, so it outlives this
     * activity. It then binds only while no service instance is held.
     */
    protected void runAndBindFloatService() {
        LogHelper.myInfoLog("runAndBindFloatService");
        boolean running = isServiceRunning(FloatService.class);
        Intent i = new Intent(getApplicationContext(), FloatService.class);
        if (!running) {
            LogHelper.myInfoLog("runAndBindFloatService startService");
            /* 启动FloatService，使其能在Activity被销毁后继续在后台运行 */
            startService(i);
        }
        if (floatService == null) {
            LogHelper.myInfoLog("runAndBindFloatService bindService");
            // 绑定FloatService
            bindService(i, floatServiceConn, BIND_AUTO_CREATE);
        }
    }

    /**
     * Registers for ACTION_FLOAT_VIEW_STATUS_UPDATE once; repeat calls do nothing while a receiver
     * is held.
     */
    protected void registerFloatViewReceiver() {
        if (statusUpdateReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StatusUpdateReceiver.ACTION_FLOAT_VIEW_STATUS_UPDATE);
            statusUpdateReceiver = new StatusUpdateReceiver();
            registerReceiver(statusUpdateReceiver, filter);
        }
    }

    /**
     * unbindService on a connection that is not bound throws IllegalArgumentException, hence the
     * isBoundFS guard.
     */
    protected void unbindFloatService() {
        if (isBoundFS) {
            LogHelper.myInfoLog("runAndBindFloatService unbindService");
            unbindService(floatServiceConn);
            isBoundFS = false;
        }
    }

    protected void unregisterFloatViewReceiver() {
        if (statusUpdateReceiver != null) {
            unregisterReceiver(statusUpdateReceiver);
            statusUpdateReceiver = null;
        }
    }

    /**
     * Toggles according to the service's own showing state. Returns true only when overlay
     * permission is missing and nothing changed; returns false when the toggle ran or when the
     * service is not bound yet.
     */
    protected boolean switchFloatView() {
        if (floatService != null) {
            if (floatService.isShowingView()) {
                return removeFloatView();
            } else {
                return showFloatView();
            }
        }
        return false;
    }

    /**
     * Returns true when permission is missing and nothing was removed. Otherwise it removes both
     * the float view and the float icon view. It dereferences floatService directly, so the
     * service must already be bound, as switchFloatView ensures.
     */
    protected boolean removeFloatView() {
        if (checkIsToReqOverlayPermission()) {
            return true;
        }

        floatService.removeFloatView();
        floatService.removeFloatIconView();
        return false;
    }

    /**
     * Uses the same return rule as removeFloatView. It first ensures the service is started and
     * bound. If binding is still pending, the show is deferred to onServiceConnected; otherwise
     * the icon view is removed before the float view is shown.
     */
    protected boolean showFloatView() {
        if (checkIsToReqOverlayPermission()) {
            return true;
        }

        runAndBindFloatService();
        if (floatService == null) {
            showFloatOnConnect = true;
        } else {
            floatService.removeFloatIconView();
            floatService.showFloatView();
        }
        return false;
    }

    /**
     * When showFloatView reports missing permission, the settings screen is launched. The later
     * result only calls the success or fail hook and does not show the view itself.
     */
    protected void showFloatViewAutoPermission() throws OverlayActivityNotFountException {
        if (showFloatView()) {
            requestOverlayPermission();
        }
    }

    @SuppressWarnings("deprecation")
    protected boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Matches by fully qualified class name. Since Android 8.0 this deprecated call lists
            // only the caller's own services, which is enough for FloatService.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查是否需要申请悬浮窗权限，
     *
     * @return true：需要申请；false：不需要申请
     */
    protected boolean checkIsToReqOverlayPermission() {
        // Below Android M overlay permission is granted at install time, so no request is ever
        // needed there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(FloatServiceActivity2.this);
    }

    /**
     * Returns true after launching the system overlay-settings screen for this package, and false
     * when no request is needed. If no activity handles that intent, the ActivityNotFoundException
     * is wrapped in the checked OverlayActivityNotFountException, so callers must handle it.
     */
    protected boolean requestOverlayPermission() throws OverlayActivityNotFountException {
        if (checkIsToReqOverlayPermission()) {
            Intent intent = null;
            try {
                intent = new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getApplicationContext().getPackageName()));
                reqPermissionLauncher.launch(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                throw new OverlayActivityNotFountException(e);
            }
        }
        return false;
    }

    /**
     * Runs on the main thread once for each status-update broadcast received.
     */
    protected void onFloatViewStatusUpdate() {
        //默认无动作
    }

    /**
     * Called on each successful bind, before any deferred show is applied.
     */
    protected void onFloatServiceConnected(FloatService floatService) {
        //默认无动作
    }

    protected void onOverlayPermissionRequestSuccess() {
        //默认无动作
    }

    /**
     * Default reaction when overlay permission is still missing after the settings screen returns.
     */
    protected void onOverlayPermissionRequestFail() {
        UIHelper.showToast(this, R.string.grant_float_permission);
    }

    /**
     * A non-static inner class, so onReceive can call the enclosing activity's hook; it ignores
     * the intent's contents.
     */
    public class StatusUpdateReceiver extends BroadcastReceiver {

        public static final String ACTION_FLOAT_VIEW_STATUS_UPDATE = "com.yoline.summarynote.FLOAT_VIEW_STATUS_UPDATE";

        @Override
        public void onReceive(Context context, Intent intent) {
            onFloatViewStatusUpdate();
        }
    }

    /**
     * Checked exception thrown when the overlay-permission settings screen cannot be opened; its
     * constructors only forward to Exception.
     */
    public static class OverlayActivityNotFountException extends Exception {

        public OverlayActivityNotFountException() {
            super();
        }

        public OverlayActivityNotFountException(String message) {
            super(message);
        }

        public OverlayActivityNotFountException(String message, Throwable cause) {
            super(message, cause);
        }

        public OverlayActivityNotFountException(Throwable cause) {
            super(cause);
        }

        public OverlayActivityNotFountException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
            super(message, cause, enableSuppression, writableStackTrace);
        }
    }

    /**
     * The same connection object is passed to bindService and unbindService, so the unbind matches
     * the earlier bind.
     */
    private final ServiceConnection floatServiceConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogHelper.myInfoLog("runAndBindFloatService onServiceConnected");
            // The cast holds only for a local, in-process bind that hands back FloatService's
            // LocalBinder.
            FloatService.LocalBinder binder = (FloatService.LocalBinder) service;
            floatService = binder.getService();
            isBoundFS = true;
            onFloatServiceConnected(floatService);
            // Replays a show that was requested while binding was still pending.
            if (showFloatOnConnect) {
                floatService.removeFloatIconView();
                floatService.showFloatView();
                showFloatOnConnect = false;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogHelper.myInfoLog("runAndBindFloatService onServiceDisconnected");
            isBoundFS = false;
            floatService = null;
        }
    };

}
