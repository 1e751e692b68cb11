/*
 * Passes Bluetooth device choices from the UI to the RemoteDeviceRepository obtained from
 * getInstance, and keeps no state of its own.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.view.InputDevice;

import com.norsatia.summarynote.repository.RemoteDeviceRepository;

public class ConnectBtViewModel extends BaseViewModel {

    private final RemoteDeviceRepository deviceRepo;

    public ConnectBtViewModel(Application application) {
        super(application);
        deviceRepo = RemoteDeviceRepository.getInstance(application);
    }

    public void setCurrDeviceName(String name) {
        deviceRepo.setCurrDeviceName(name);
    }

    public void saveBondDevice(BluetoothDevice device, boolean refresh) {
        deviceRepo.saveBondDevice(device, refresh);
    }

    /**
     * Overload for input devices; the refresh flag is passed on unchanged.
     */
    public void saveBondDevice(InputDevice device, boolean refresh) {
        deviceRepo.saveBondDevice(device, refresh);
    }

}
