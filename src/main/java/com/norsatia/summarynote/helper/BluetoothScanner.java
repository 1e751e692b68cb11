/*
 * Runs one Bluetooth discovery for an activity and reports found devices and the end of discovery
 * through two callbacks. scan() checks the adapter, stores the callbacks, registers a broadcast
 * receiver and starts discovery. The receiver routes ACTION_FOUND to deviceFound() and
 * ACTION_DISCOVERY_FINISHED to scanDeviceFinish(). release() cancels discovery and unregisters the
 * receiver; it runs when the finish callback returns true, on the activity's ON_DESTROY, or when
 * called directly.
 */
package com.norsatia.summarynote.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.norsatia.summarynote.exception.BluetoothNotEnableException;
import com.norsatia.summarynote.exception.BluetoothNotSupportException;

/**
 * 蓝牙扫描器。每一次扫描设备都要new一个，可以在扫描期间用同一个。
 * 在页面销毁时，会自动执行终止方法，无需手动终止。
 *
 */

public class BluetoothScanner implements LifecycleObserver {
    private static final String LOG_TAG = "BluetoothScanner";
    private final ComponentActivity activity;
    private OnScanDevFound onScanDevFound;
    private OnScanFinish onScanFinish;
    /**
     * Guards unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
     * registered, so release() may run more than once.
     */
    private boolean isRegFoundReceive;

    public BluetoothScanner(ComponentActivity activity) {
        this.activity = activity;
        // This subscription is what triggers release() through its ON_DESTROY annotation.
        activity.getLifecycle().addObserver(this);
    }

    /**
     * 扫描设备。
     * @param onScanDevFound 发现（添加）新设备后的回调
     * @param onScanFinish 扫描完毕回调。返回值为是否销毁扫描器，
     *                     返回<code>false</code>需要手动调用<code>release()</code>方法
     * @return 是否开始扫描
     * @throws BluetoothNotEnableException 蓝牙未启用
     * @throws BluetoothNotSupportException 设备不支持蓝牙
     */
    @SuppressLint("MissingPermission")
    public boolean scan(OnScanDevFound onScanDevFound, OnScanFinish onScanFinish) throws BluetoothNotEnableException, BluetoothNotSupportException {
        // Both checks throw before any callback is stored or any receiver registered; support is
        // tested first.
        if (!BluetoothHelper.support())
            throw new BluetoothNotSupportException();
        if (!BluetoothHelper.isEnable())
            throw new BluetoothNotEnableException();
        this.onScanDevFound = onScanDevFound;
        this.onScanFinish = onScanFinish;
        // The receiver is registered before discovery starts so no early broadcast is missed; if
        // startDiscovery() returns false the receiver stays registered until release().
        regFoundReceive();
        return BluetoothHelper.getBtAdapter().startDiscovery();
    }

    protected void regFoundReceive() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        activity.registerReceiver(devFoundReceiver, intentFilter);
        isRegFoundReceive = true;
    }

    private final BroadcastReceiver devFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null)
                return;
            switch (action) {
                case BluetoothDevice.ACTION_FOUND:
                    deviceFound(intent);
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    scanDeviceFinish();
                    break;
            }
        }
    };

    protected void scanDeviceFinish() {
        LogHelper.myInfoLog(LOG_TAG, "found finish");
        // A null callback or a false return keeps the receiver registered until release() runs.
        if (onScanFinish != null && onScanFinish.onFinish())
            release();
    }

    protected void deviceFound(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // A broadcast without a device extra is ignored.
        if (device != null) {
            LogHelper.myInfoLog(LOG_TAG, "found device=" + device);
            if (onScanDevFound != null)
                onScanDevFound.onFound(device);
        }
    }

    /**
     * 销毁扫描器，取消扫描。
     * 在页面销毁时，会自动执行此方法，无需手动调用。
     */
    @SuppressLint("MissingPermission")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        LogHelper.myInfoLog(LOG_TAG, "scanner release");
        // Without BLUETOOTH_SCAN only an error is logged, but the receiver is still unregistered
        // below.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED)
            BluetoothHelper.cancelDiscovery();
        else
            LogHelper.errorLog(LOG_TAG, new IllegalStateException("扫描蓝牙设备结束时，调用BluetoothHelper.cancelDiscovery()方法因权限失败"));
        unRegFoundReceive();
    }

    protected void unRegFoundReceive() {
        // Dropping the callbacks first means a later release(), such as ON_DESTROY after
        // onFinish() returned true, only logs and tries to cancel again.
        onScanFinish = null;
        onScanDevFound = null;
        if (isRegFoundReceive) {
            activity.unregisterReceiver(devFoundReceiver);
            isRegFoundReceive = false;
        }
    }

    /**
     * 设备发现（添加）回调
     */
    public interface OnScanDevFound extends BluetoothHelper.Callback {

        void onFound(BluetoothDevice device);

    }

    /**
     * 扫描结束回调
     */
    public interface OnScanFinish extends BluetoothHelper.Callback {
        /**
         *
         * @return 是否销毁蓝牙扫描器，返回<code>false</code>需要手动调用<code>release()</code>方法
         */
        boolean onFinish();

    }

}
