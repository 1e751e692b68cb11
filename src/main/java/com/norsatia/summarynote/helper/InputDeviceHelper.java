/*
 * Finds connected input devices by name and adapts InputManager's listener into three optional
 * single-method callbacks. getInputDevice() scans the current device IDs, and hasConnected() only
 * checks its result for null. The registration methods wrap whichever callbacks are non-null in
 * one anonymous listener.
 */
package com.norsatia.summarynote.helper;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.view.InputDevice;

import androidx.annotation.Nullable;

public class InputDeviceHelper {

  /**
   * 蓝牙连接后，检测输入设备时的延迟时间
   */
  public static final long DELAY_MILLIS_CHECK_INPUT_AFTER_BT_CONNECT = 2000L;

  /**
   * 判断给定名字的输入设备是否已连接
   * @param inputDeviceName 输入设备名
   */
  public static boolean hasConnected(InputManager inputManager, String inputDeviceName) {
    InputDevice inputDevice = getInputDevice(inputManager, inputDeviceName);
    return inputDevice != null;
  }

  @Nullable
  public static InputDevice getInputDevice(InputManager inputManager, String deviceName) {
    // A null name matches nothing, so hasConnected() then returns false.
    if (deviceName == null)
      return null;
    int[] ids = inputManager.getInputDeviceIds();
    for (int id : ids) {
      InputDevice device = inputManager.getInputDevice(id);
      // Names must match exactly and with case; if several devices share a name, the first in ID
      // order wins. getInputDevice may return null for an ID removed after the list was read.
      if (device != null && deviceName.equals(device.getName()))
        return device;
    }
    return null;
  }

  public static InputManager getManager(Context context) {
    return (InputManager) context.getSystemService(Context.INPUT_SERVICE);
  }

  /**
   * 注册输入设备的添加监听器
   */
  public static void registerInputDevListener(InputManager inputManager,
                                              OnInputDevAdd onInputDevAdd,
                                              Handler handler) {
    // Removal and change events still reach the listener but are dropped, since their callbacks
    // are null.
    registerInputDevListener(inputManager, onInputDevAdd, null, null, handler);
  }

  /**
   * 注册输入设备的监听器
   */
  public static void registerInputDevListener(InputManager inputManager,
                                              OnInputDevAdd onInputDevAdd,
                                              OnInputDevRemoved onInputDevRemoved,
                                              OnInputDevChange onInputDevChange,
                                              Handler handler) {
    // Events arrive on the given handler's thread, and a null handler means the calling thread's
    // looper. Each call registers a further listener.
    inputManager.registerInputDeviceListener(new InputManager.InputDeviceListener() {
      @Override
      public void onInputDeviceAdded(int deviceId) {
        if (onInputDevAdd != null)
          onInputDevAdd.onInputDevAdd(deviceId);
      }

      @Override
      public void onInputDeviceRemoved(int deviceId) {
        if (onInputDevRemoved != null)
          onInputDevRemoved.onInputDevRemoved(deviceId);
      }

      @Override
      public void onInputDeviceChanged(int deviceId) {
        if (onInputDevChange != null)
          onInputDevChange.onInputDevChange(deviceId);
      }
    }, handler);
  }

  public interface OnInputDevAdd {
    void onInputDevAdd(int inputDeviceId);
  }

  public interface OnInputDevRemoved {
    void onInputDevRemoved(int inputDeviceId);
  }

  public interface OnInputDevChange {
    void onInputDevChange(int inputDeviceId);
  }

}
