/*
 * Static Bluetooth helpers built on the default adapter and the companion device manager. Actions
 * that need a system screen work in two steps. First, a *Get method registers an activity result
 * launcher on a ComponentActivity and returns it bundled with the callbacks. Then the matching
 * action method checks adapter state and launches a request through that bundle, and the result
 * arrives in the callback. Device scanning goes through scan, whose associate callback launches
 * the system chooser. The remaining methods query or toggle the adapter or create the scanner,
 * bonding and connector helpers.
 */
package com.norsatia.summarynote.helper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.norsatia.summarynote.exception.BluetoothNotEnableException;
import com.norsatia.summarynote.exception.BluetoothNotSupportException;

import java.util.Set;
import java.util.regex.Pattern;

public class BluetoothHelper implements LifecycleObserver {

    private static final String LOG_TAG = "BluetoothHelper";

    /**
     * Marker with no methods; it bounds the callback type parameters of the getter classes.
     */
    public interface Callback {
    }

    /**
     * Holds a registered launcher plus the callback its result handler already calls. Action
     * methods reach the callback directly only to answer without launching.
     */
    public static class ActivityResultGetter<I, C extends Callback> {

        protected final ActivityResultLauncher<I> launcher;
        protected final C callback;

        public ActivityResultGetter(ActivityResultLauncher<I> launcher, C callback) {
            this.launcher = launcher;
            this.callback = callback;
        }
    }

    public static class ActivityResultGetter2<I, C extends Callback, F extends Callback>
            extends ActivityResultGetter<I, C> {

        /**
         * May be null; the scan failure path checks for null before calling it.
         */
        protected final F failCallback;

        public ActivityResultGetter2(
                ActivityResultLauncher<I> launcher,
                C callback,
                F failCallback
        ) {
            super(launcher, callback);
            this.failCallback = failCallback;
        }
    }

    /**
     * Returns null when the device has no Bluetooth adapter; support() and every guard below rely
     * on that.
     */
    public static BluetoothAdapter getBtAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 此设备是否支持蓝牙
     */
    public static boolean support() {
        return getBtAdapter() != null;
    }

    /**
     * 蓝牙是否开启
     */
    public static boolean isEnable() {
        // support() runs first so that isEnabled is never called on a null adapter.
        return support() && getBtAdapter().isEnabled();
    }

    public interface OnEnableBtCallback
            extends Callback {
        void onResult(boolean enabled);
    }

    /**
     * 如果没开启蓝牙，则尝试开启
     */
    public static void enableIfNot(@NonNull ActivityResultGetter<Intent, OnEnableBtCallback> getter)
            throws BluetoothNotSupportException {
        if (!support()) {
            throw new BluetoothNotSupportException();
        }
        // If Bluetooth is already on, the callback gets true at once and no screen opens.
        // Otherwise the system enable request starts, and its outcome reaches the callback through
        // the launcher from enableIfNotGet.
        if (isEnable()) {
            getter.callback.onResult(true);
        } else {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            getter.launcher.launch(enableBtIntent);
        }
    }

    /**
     * Must be called while the activity is being created, before it is STARTED, because
     * registerForActivityResult throws IllegalStateException after that. Keep the returned getter
     * and pass it to enableIfNot.
     */
    public static ActivityResultGetter<Intent, OnEnableBtCallback> enableIfNotGet(
            @NonNull ComponentActivity activity,
            @NonNull OnEnableBtCallback callback
    ) {
        ActivityResultLauncher<Intent> launcher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    switch (result.getResultCode()) {
                        case Activity.RESULT_OK:
                            callback.onResult(true);
                            break;
                        case Activity.RESULT_CANCELED:
                            callback.onResult(false);
                            break;
                        // Any other result code throws inside the result handler instead of
                        // reaching the callback.
                        default:
                            throw new IllegalArgumentException();
                    }
                }
        );
        return new ActivityResultGetter<>(launcher, callback);
    }

    public static void disable() {
        // Does nothing on a device without an adapter.
        if (support()) {
            getBtAdapter().disable();
        }
    }

    /**
     * CompanionDeviceManager needs API 26 or higher.
     */
    private static CompanionDeviceManager getDeviceManager(Context context) {
        return context.getSystemService(CompanionDeviceManager.class);
    }

    /**
     * Builds a fresh filter on each call; the name pattern is its only criterion.
     */
    private static BluetoothDeviceFilter getBtDeviceFilter() {
        final Pattern bluetoothName = Pattern.compile("");
        return new BluetoothDeviceFilter.Builder()
                // Match only Bluetooth devices whose name matches the pattern.
                .setNamePattern(bluetoothName)
                .build();
    }

    /**
     * provide basic implementation for
     * {@link CompanionDeviceManager.Callback}
     */
    private static CompanionDeviceManager.Callback getScanCallBack(
            ActivityResultGetter2<IntentSenderRequest, OnBtDeviceSelected, OnScanDevFailListener> getter
    ) {
        return new CompanionDeviceManager.Callback() {
            @Override
            public void onDeviceFound(IntentSender chooserLauncher) {
                // The system supplies a chooser IntentSender. Launching it shows the device
                // picker, and the picked device comes back through the result handler set up in
                // scanAndSelectGet.
                getter.launcher.launch(new IntentSenderRequest.Builder(chooserLauncher).build());
            }

            @Override
            public void onFailure(CharSequence error) {
                if (getter.failCallback != null) {
                    getter.failCallback.onFailure(error);
                }

            }
        };
    }

    /**
     * 扫描并选择设备
     */
    public static void scanAndSelect(
            @NonNull Context context,
            @NonNull ActivityResultGetter2<IntentSenderRequest, OnBtDeviceSelected, OnScanDevFailListener> getter
    ) throws BluetoothNotEnableException, BluetoothNotSupportException {
        // Asks for a device list rather than a single device and passes no handler. Both Bluetooth
        // exceptions from scan propagate unchanged.
        BluetoothHelper.scan(
                context,
                getBtDeviceFilter(),
                false,
                getScanCallBack(getter),
                null);
    }

    public interface OnBtDeviceSelected
            extends Callback {
        void onDeviceSelected(BluetoothDevice selectedDevice);
    }

    public interface OnScanDevFailListener
            extends Callback {
        void onFailure(CharSequence error);
    }

    public static ActivityResultGetter2<IntentSenderRequest, OnBtDeviceSelected, OnScanDevFailListener> scanAndSelectGet(
            @NonNull ComponentActivity activity,
            OnBtDeviceSelected onBtDeviceSelected,
            OnScanDevFailListener onScanDevFailListener
    ) {
        // Follows the same timing rule as enableIfNotGet: register before the activity is STARTED,
        // then pass the getter to scanAndSelect.
        final ActivityResultLauncher<IntentSenderRequest> launcher = activity.registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                result -> {
                    // The data is null when the picker returns without a device, for example after
                    // a cancel. The callback then receives null, and the result code is not
                    // checked.
                    BluetoothDevice deviceToPair = result.getData() != null
                            ? result.getData().getParcelableExtra(CompanionDeviceManager.EXTRA_DEVICE)
                            : null;
                    if (onBtDeviceSelected != null) {
                        onBtDeviceSelected.onDeviceSelected(deviceToPair);
                    }
                }
        );
        return new ActivityResultGetter2<>(launcher, onBtDeviceSelected, onScanDevFailListener);
    }

    /**
     * 扫描蓝牙设备
     *
     * @param context       调此方法的上下文环境
     * @param deviceFilter  设备筛选器
     * @param isSingleDev   是否扫描单个设备（由系统自行选择
     * @param callback      扫描回调
     * @param handler       在哪个 Handler 中处理回调
     */
    protected static void scan(
            @NonNull Context context,
            @NonNull BluetoothDeviceFilter deviceFilter,
            boolean isSingleDev,
            @NonNull CompanionDeviceManager.Callback callback,
            @Nullable Handler handler
    ) throws BluetoothNotEnableException, BluetoothNotSupportException {
        // Support is checked before enabled state, so a device with no adapter gets
        // BluetoothNotSupportException, not BluetoothNotEnableException.
        if (!support()) {
            throw new BluetoothNotSupportException();
        }
        if (!isEnable()) {
            throw new BluetoothNotEnableException();
        }
        AssociationRequest.Builder builder = new AssociationRequest.Builder();
        // The request carries the caller's filter and single-device flag unchanged.
        AssociationRequest pairingRequest = builder
                .addDeviceFilter(deviceFilter)
                .setSingleDevice(isSingleDev)
                .build();
        // associate returns at once, and the outcome arrives later through the callback.
        getDeviceManager(context).associate(pairingRequest, callback, handler);
    }

    /**
     * 获取已配对的设备
     */
    public static Set<BluetoothDevice> getDevicesBonded() throws BluetoothNotSupportException {
        if (!support()) {
            throw new BluetoothNotSupportException();
        }
        // There is no enabled check here; when the adapter is off, getBondedDevices returns an
        // empty set.
        return getBtAdapter().getBondedDevices();
    }

    /**
     * 获取蓝牙扫描辅助类
     *
     * @param activity Activity
     */
    public static BluetoothScanner scanner(@NonNull ComponentActivity activity) {
        return new BluetoothScanner(activity);
    }

    /**
     * 获取蓝牙配对辅助类
     */
    public static BluetoothBonding bonding(@NonNull ComponentActivity activity) {
        // The activity serves as both the context and the lifecycle owner.
        return new BluetoothBonding(activity, activity);
    }

    public static BluetoothBonding bonding(@NonNull Context context, @NonNull LifecycleOwner owner) {
        return new BluetoothBonding(context, owner);
    }

    /**
     * 获取蓝牙连接辅助类
     */
    public static BluetoothConnector connector(@NonNull ComponentActivity activity) {
        // Same as connector(context, owner) with the activity in both roles, so the receiver is
        // unregistered when the activity is destroyed.
        return connector(activity, activity);
    }

    public static BluetoothConnector connector(@NonNull Context context, @NonNull LifecycleOwner owner) {
        // Each call creates a new connector that observes owner. Callers keep the instance to
        // register and unregister.
        return new BluetoothConnector(context, owner);
    }

    public interface OnEnableDiscoverability
            extends Callback {
        void onResult(boolean enabled);
    }

    /**
     * 开启蓝牙可见性
     *
     * @param getter   注册活动结果分发器的结果
     * @param duration 可见时长
     */
    public static void enableDiscoverability(
            @NonNull ActivityResultGetter<Intent, OnEnableDiscoverability> getter,
            int duration
    ) throws BluetoothNotSupportException {
        // Only support is checked, not enabled state, and the duration goes into the request as
        // is.
        if (!support()) {
            throw new BluetoothNotSupportException();
        }
        Intent discoverableIntent =
                new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, duration);
        getter.launcher.launch(discoverableIntent);
    }

    /**
     * Register during activity creation, as with enableIfNotGet, then pass the returned getter to
     * enableDiscoverability.
     */
    public static ActivityResultGetter<Intent, OnEnableDiscoverability> enableDiscoverabilityGetter(
            @NonNull ComponentActivity activity,
            @NonNull OnEnableDiscoverability callback
    ) {
        ActivityResultLauncher<Intent> launcher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> callback.onResult(result.getResultCode() != Activity.RESULT_CANCELED));
        return new ActivityResultGetter<>(launcher, callback);
    }

    /**
     * 停止蓝牙扫描
     */
    public static void cancelDiscovery() {
        // Stops an ongoing device discovery; a device without an adapter is skipped.
        if (support()) {
            getBtAdapter().cancelDiscovery();
        }
    }
}
