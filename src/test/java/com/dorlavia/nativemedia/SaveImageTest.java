/*
 * Checks SaveImage and ImageManager under Robolectric with the stub media provider. At the default
 * level, a save goes through the media store; at Android P, it writes a file in the public
 * Pictures folder and scans it. The storage permission is checked and requested only at the older
 * level. Tests overwrite SDK_INT by reflection, and restoreSdk puts it back after each one.
 */
package com.dorlavia.nativemedia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;

import com.dorlavia.player.DorlaViaUnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Set;

import media.MediaProvider;

@RunWith(RobolectricTestRunner.class)
public class SaveImageTest {
    /**
     * These bytes are only compared, never decoded, so a short array is enough.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Captured when JUnit creates the instance, before any test changes the level, so restoreSdk
     * can put the real value back.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    private Activity activity;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        activity = Robolectric.setupActivity(DorlaViaUnityPlayerActivity.class);
    }

    @After
    public void restoreSdk() {
        setSdk(sdk);
    }

    private void setSdk(int level) {
        // SDK_INT is a static final field. Writing it through ReflectionHelpers makes code that
        // branches on the level take the older path for the rest of this test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
    }

    @Test
    public void saveOnSdk35PublishesTheBytesUnderTheFileName() throws Exception {
        SaveImage.save(activity, IMAGE, "shot.png");
        ContentValues row = new ContentValues();
        // Polls up to 500 times, 10 ms apart, copying the first row until its IS_PENDING reads
        // "0". Only then are the name and bytes checked, so a row still pending can't pass.
        for (int i = 0; i < 500 && !"0".equals(row.getAsString(Media.IS_PENDING)); i++) {
            Thread.sleep(10);
            try (Cursor rows = activity.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
                if (rows.moveToFirst()) {
                    DatabaseUtils.cursorRowToContentValues(rows, row);
                }
            }
        }
        assertEquals("shot.png", row.getAsString(Media.DISPLAY_NAME));
        assertEquals("0", row.getAsString(Media.IS_PENDING));
        // Reading through the row's content Uri goes to the stub's openFile, which serves the file
        // kept for that row id.
        try (InputStream in = activity.getContentResolver().openInputStream(ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, row.getAsLong(Media._ID)))) {
            assertArrayEquals(IMAGE, in.readAllBytes());
        }
    }

    @Test
    public void saveBelowQWritesThePublicPicturesFolderAndScansIt() throws Exception {
        setSdk(Build.VERSION_CODES.P);
        new ImageManager(activity, IMAGE, "old.png").save();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "old.png");
        assertArrayEquals(IMAGE, Files.readAllBytes(file.toPath()));
        // Exactly one path must have been handed to the media scanner: the file that was just
        // written.
        assertEquals(Set.of(file.getAbsolutePath()), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void storagePermissionBetweenMAndQFollowsTheGrantAndIsRequested() {
        setSdk(Build.VERSION_CODES.P);
        // Denying and then granting the same permission shows that the check follows the current
        // grant at P and does not return a cached answer.
        shadowOf(activity.getApplication()).denyPermissions(WRITE);
        assertFalse(SaveImage.isStoragePermission(activity));
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        assertTrue(SaveImage.isStoragePermission(activity));

        SaveImage.requestStoragePermission(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(SaveImage.PERMISSION_REQUEST_CODE, request.requestCode);
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
    }

    @Test
    public void storagePermissionOnSdk35IsNeitherCheckedNorRequested() {
        shadowOf(activity.getApplication()).denyPermissions(WRITE);
        // The permission is denied, yet the check answers true, so at this level the grant is not
        // consulted at all.
        assertTrue(SaveImage.isStoragePermission(activity));
        SaveImage.requestStoragePermission(activity);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
