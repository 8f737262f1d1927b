/*
 * Static entry points that start an image save and check or request the storage permission it
 * needs. save() returns immediately and gives no completion signal; the permission pair uses the
 * same version window as ImageManager.
 */
package com.dorlavia.nativemedia;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class SaveImage {
    static final int PERMISSION_REQUEST_CODE = 1000;

    public static void save(final Activity activity, final byte[] imageBytes, final String filename) {
        // Each call starts its own thread so that file I/O does not block the caller; two calls
        // with the same name can race.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new ImageManager(activity, imageBytes, filename).save();
            }
        }).start();
    }

    public static boolean isStoragePermission(Activity activity) {
        // For example API 26 asks the activity, while API 22 or API 30 returns true without
        // asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED;
    }
    public static void requestStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Returns at once; the answer arrives later in the activity's permission-result
            // callback with code 1000.
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }
}
