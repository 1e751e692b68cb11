/*
 * Reports Bluetooth link events to caller-supplied callbacks. regConnectReceiver stores up to
 * three callbacks and registers one receiver for the connected, disconnect-requested and
 * disconnected broadcasts. The receiver dispatches each broadcast to the matching callback along
 * with the device from the intent. The constructor attaches the object to a lifecycle owner, so on
 * destroy release clears the callbacks and unregisters the receiver. unRegConnectReceiver can also
 * be called earlier.
 */
package com.norsatia.summarynote.helper;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 连接帮助类
 */
public class BluetoothConnector implements LifecycleObserver {

    public interface OnConnected {
        void onConnected(BluetoothDevice device);
    }

    public interface OnDisconnectReq {
        void onDisconnectReq(BluetoothDevice device);
    }

    public interface OnDisconnected {
        void onDisconnected(BluetoothDevice device);
    }

    private static final String LOG_TAG = "BluetoothConnector";

    private OnConnected onConnected;
    private OnDisconnected onDisconnected;
    private OnDisconnectReq onDisconnectReq;
    private final Context context;
    /**
     * True from a registration until the next unregister. It guards unregisterReceiver, which
     * throws IllegalArgumentException for a receiver that is not registered.
     */
    private boolean isRegister;

    public BluetoothConnector(@NonNull Context context, @NonNull LifecycleOwner owner) {
        this.context = context;
        owner.getLifecycle().addObserver(this);
    }

    /**
     * Kept in a field so that registration and unregistration use the same receiver instance.
     */
    private final BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            // May be null if the broadcast carries no device extra; callbacks receive it as is.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            LogHelper.myInfoLog(LOG_TAG, "bluetooth connect action=" + intent.getAction());
            LogHelper.myInfoLog(LOG_TAG, "bluetooth connect device=" + device);
            // Actions other than the three registered ones fall through with no effect.
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    // 连接建立之后
                    if (onConnected != null) {
                        onConnected.onConnected(device);
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED:
                    // 断开连接开始前
                    if (onDisconnectReq != null) {
                        onDisconnectReq.onDisconnectReq(device);
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    // 断开连接之后
                    if (onDisconnected != null) {
                        onDisconnected.onDisconnected(device);
                    }
                    break;
            }
        }
    };

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void release() {
        // The callbacks are cleared so this object stops referring to listeners that may hold the
        // destroyed owner.
        onDisconnectReq = null;
        onDisconnected = null;
        onConnected = null;
        unRegConnectReceiver();
    }

    public void regConnectReceiver(
            OnConnected onConnected,
            OnDisconnectReq onDisconnectReq,
            OnDisconnected onDisconnected
    ) {
        // Any callback may be null; the receiver skips null ones.
        this.onConnected = onConnected;
        this.onDisconnected = onDisconnected;
        this.onDisconnectReq = onDisconnectReq;
        // 一个接收器通过同一个过滤器监听多种连接广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(connectReceiver, filter);
        isRegister = true;
    }

    public void unRegConnectReceiver() {
        if (isRegister) {
            context.unregisterReceiver(connectReceiver);
            isRegister = false;
        }
    }
}
