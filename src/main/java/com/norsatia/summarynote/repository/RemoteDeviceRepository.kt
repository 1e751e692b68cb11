/*
 * Process-wide singleton that stores remote devices in Room and keeps the current device name in
 * shared preferences. The name lives in a LiveData seeded from preferences, and currDevice
 * switches to the database row with that name. Saving a Bluetooth or input device merges it into
 * any row with the same name on the write executor. It can then re-emit the current name on the
 * main thread so observers see the updated row.
 */
package com.norsatia.summarynote.repository

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.InputDevice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.norsatia.summarynote.entity.RemoteDevice
import com.norsatia.summarynote.roomdb.SummaryRoomDb
import com.norsatia.summarynote.roomdb.dao.RemoteDeviceDao

class RemoteDeviceRepository private constructor(application: Context) : BaseRepository2() {
    private val deviceDao: RemoteDeviceDao = SummaryRoomDb.getDb(application).remoteDeviceDao()
    private val sp: SharedPreferences = application.getSharedPreferences(
            SP_NAME_REMOTE_DEVICE, Context.MODE_PRIVATE)
    private val _currDeviceName = MutableLiveData(sp.getString(SP_KEY_CURR_DEVICE_NAME, null))
    /**
     * A null name maps to an empty LiveData, so currDevice emits nothing until a name is set.
     */
    val currDevice: LiveData<RemoteDevice> = _currDeviceName.switchMap {
        it?.let {
            deviceDao.getDeviceByNameLD(it)
        } ?: MutableLiveData()
    }
    val currDeviceName: LiveData<String?> get() = _currDeviceName

    /**
     * Must run on the main thread because it sets the value directly. The name is persisted before
     * observers are notified.
     */
    fun setCurrDeviceName(currDeviceNameVal: String?) {
        sp.edit().putString(SP_KEY_CURR_DEVICE_NAME, currDeviceNameVal).apply()
        _currDeviceName.value = currDeviceNameVal
    }

    fun refreshCurrName() {
        // Setting the same value again still notifies observers and re-runs the switchMap lookup.
        _currDeviceName.value = _currDeviceName.value
    }

    fun saveBondDevice(btDevice: BluetoothDevice, refresh: Boolean) {
        SummaryRoomDb.dbWriteExecutor.execute {
            // The shared lock keeps the lookup and the insert of one save from interleaving with
            // another save.
            synchronized(saveLock) {
                // An existing row with the same name is refreshed from the device; otherwise a new
                // one is built.
                val deviceInsert = deviceDao.getDeviceByName(btDevice.name)?.apply {
                    load(btDevice)
                } ?: RemoteDevice(btDevice)
                deviceDao.insert(deviceInsert)
                if (refresh) refreshCurrNameAfterInsert(deviceInsert)
            }
        }
    }

    fun saveBondDevice(inputDevice: InputDevice, refresh: Boolean) {
        SummaryRoomDb.dbWriteExecutor.execute {
            synchronized(saveLock) {
                val deviceInsert = deviceDao.getDeviceByName(inputDevice.name)?.apply {
                    load(inputDevice)
                } ?: RemoteDevice(inputDevice)
                deviceDao.insert(deviceInsert)
                if (refresh) refreshCurrNameAfterInsert(deviceInsert)
            }
        }
    }

    private fun refreshCurrNameAfterInsert(deviceInsert: RemoteDevice) {
        val currName = _currDeviceName.value
        if (currName != null && currName == deviceInsert.btName) {
            Handler(Looper.getMainLooper()).post {
                refreshCurrName()
            }
        }
    }

    companion object {
        private const val SP_NAME_REMOTE_DEVICE = "com.norsatia.summarynote_remote_device"
        private const val SP_KEY_CURR_DEVICE_NAME = "com.norsatia.summarynote_curr_device_name"

        @Volatile private var INSTANCE: RemoteDeviceRepository? = null

        @JvmStatic
        fun getInstance(application: Context): RemoteDeviceRepository = INSTANCE ?: synchronized(RemoteDeviceRepository::class.java) {
            INSTANCE ?: RemoteDeviceRepository(application).also { repo -> INSTANCE = repo }
        }

        private val saveLock = Any()
    }
}
