/*
 * Sorts runtime permissions into granted, needing a rationale, or plainly denied, and reports each
 * outcome through the listener. checkAndRun fills the rationale list that handleReqResult reads
 * again, so it must run first; handleReqResult takes the arrays from a permission result.
 */
package com.norsatia.summarynote.helper;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.norsatia.summarynote.ui.activity.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

public class ReqPermissionHelper {
    private final BaseActivity2 activity;
    private final OnPermissionListener listener;
    /**
     * Holds the permissions needing a rationale from the latest checkAndRun call; it is cleared at
     * that call's start.
     */
    private final List<String> explain;

    public interface OnPermissionListener {
        void onAllGranted();
        void showExplain(String[] permissions);
        void onDenied(String[] permissions);
    }

    public ReqPermissionHelper(BaseActivity2 activity, OnPermissionListener listener){
        this.activity = activity;
        this.listener = listener;
        this.explain = new ArrayList<>();
    }

    public void checkAndRun(String[] permissions, int requestCode) {
        boolean granted = true;
        List<String> denied = new ArrayList<>();
        explain.clear();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                // Rationale permissions are never requested here. If A is plainly denied and B
                // needs a rationale, only A is requested now, and B is reported after A's result.
                if (activity.shouldShowRequestPermissionRationale(p)) {
                    explain.add(p);
                } else {
                    denied.add(p);
                }
                granted = false;
            }
        }
        if (granted) {
            listener.onAllGranted();
        } else {
            if (denied.size() > 0) {
                activity.requestPermissions(denied.toArray(new String[0]), requestCode);
            } else {
                listener.showExplain(explain.toArray(new String[0]));
            }
        }
    }

    public void handleReqResult(String[] permissions, int[] grantResults) {
        boolean granted = true;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                denied.add(permissions[i]);
            }
        }
        if (granted) {
            // Holds back onAllGranted while rationale permissions remain, since those were never
            // requested.
            if (explain.size() == 0) {
                listener.onAllGranted();
            }
        } else {
            listener.onDenied(denied.toArray(new String[0]));
        }
        // Runs even after onDenied, so both callbacks can fire for one result.
        if (explain.size() > 0) {
            listener.showExplain(explain.toArray(new String[0]));
        }
    }
}
