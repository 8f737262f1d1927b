/*
 * Writes a byte array into the shared image collection under a given display name, choosing how by
 * Android version. save() sends devices below Q to a plain file in the public Pictures directory
 * followed by a media scan, and Q and later to a MediaStore row that stays pending while it is
 * written and is released afterwards. Both paths read the activity, bytes and name fixed at
 * construction. save() checks no permission itself, and every I/O error is printed and swallowed,
 * so the caller learns nothing about success.
 */
package com.dorlavia.nativemedia;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageManager {
    /**
     * Passed to requestPermissions so that the activity's permission-result callback can match the
     * reply to this request.
     */
    final int PERMISSION_REQUEST_CODE = 1000;
    private Activity _activity;
    private String _fileName;
    private byte[] _imageBytes;

    public ImageManager(Activity activity, byte[] imageBytes, String fileName) {
        _activity = activity;
        _imageBytes = imageBytes;
        _fileName = fileName;
    }
    private void _saveLtAndroidQ() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), _fileName);

        try {
            // If the file already exists this returns false and the stream below truncates and
            // overwrites it; an exception here is only printed, and opening the stream then
            // reports its own error.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(_imageBytes);
            outputStream.close();
            // The media store does not index direct file writes by itself, so the path is scanned
            // here so the image shows up in galleries.
            MediaScannerConnection.scanFile(_activity, new String[]{file.getAbsolutePath()},null, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void _saveGeAndroidQ() {
        ContentValues imageDetails = new ContentValues();
        imageDetails.put(MediaStore.Images.Media.DISPLAY_NAME, _fileName);
        imageDetails.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        // A pending flag of 1 hides the new row from other apps until the bytes are fully written.
        imageDetails.put(MediaStore.Images.Media.IS_PENDING, 1);

        ContentResolver resolver = _activity.getContentResolver();
        Uri imageContentUrl = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageDetails);

        // Mode "w" opens the inserted row's backing file for writing only.
        try (ParcelFileDescriptor file = resolver.openFileDescriptor(imageContentUrl,"w",null)) {
            if(file != null) {
                FileOutputStream outputStream = new FileOutputStream(file.getFileDescriptor());
                outputStream.write(_imageBytes);
                outputStream.close();
                file.close();

                // Cleared so that the update sends only the pending flag and does not rewrite the
                // name and MIME type.
                imageDetails.clear();
                imageDetails.put(MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(imageContentUrl, imageDetails,null, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean _storagePermission() {
        // True below M, where permissions are granted at install, and from Q on, where the
        // MediaStore path needs no storage permission; only API 23 to 28 perform a runtime check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || _activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED;
    }
    @TargetApi(Build.VERSION_CODES.M)
    private void _requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            _activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    public void save() {
        // Q is API 29, so for example API 28 takes the file path and API 30 takes the MediaStore
        // path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            _saveLtAndroidQ();
        } else {
            _saveGeAndroidQ();
        }
    }
}
