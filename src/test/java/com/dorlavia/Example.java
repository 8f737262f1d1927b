/*
 * Runs the plugin's entry points end to end under Robolectric, with the stub media provider and
 * one fake installed package. It prints the game messages, gallery rows, install checks and
 * started intents rather than asserting on them.
 */
package com.dorlavia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.dorlavia.nativemedia.SaveImage;
import com.dorlavia.nativeshare.DorlaViaNativeShare;
import com.dorlavia.notification.DorlaViaNotification;
import com.dorlavia.player.DorlaViaUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import media.MediaProvider;

/**
 * The README's example plays the game's part: it launches the activity with -Dinvite= as the link that opened
 * the app, makes the game's calls with the image file -Dimage= and the text -Dtext=, and prints what each produced.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private Activity activity;

    /**
     * Pops the next intent the activity started, so each share or settings call must be followed
     * by exactly one printStarted, or later prints show the wrong intent. For a chooser, it also
     * prints the extras of the wrapped send intent.
     */
    private void printStarted(String call) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        System.out.println(call + " started: " + intent + " " + intent.getExtras() + (shared == null ? "" : " " + shared.getExtras()));
    }

    @Test
    public void run() throws Exception {
        // -Dimage has no default and new File(null) throws, so the image property is required; the
        // text falls back to a default.
        File image = new File(System.getProperty("image"));
        byte[] imageBytes = Files.readAllBytes(image.toPath());
        String text = System.getProperty("text", "Come and play");
        // Registered before the activity is built, so the save and share calls find a provider for
        // the media authority.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Makes com.facebook.katana known to the package manager; it is the only package an
        // install check here can find.
        shadowOf(app.getPackageManager()).installPackage(facebook);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String invite = System.getProperty("invite");
        // A missing -Dinvite leaves the data null, which is the plain-launch case where the game
        // is sent nothing.
        activity = Robolectric.buildActivity(DorlaViaUnityPlayerActivity.class, launch.setData(invite == null ? null : Uri.parse(invite))).setup().get();
        // Idling the main looper runs posted work, so every message sent during launch is logged
        // before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            System.out.println("game received: " + item.msg);
        }

        SaveImage.save(activity, imageBytes, image.getName());
        String rows = "";
        // Polls every 10 ms for up to 500 tries, about 5 seconds, until the dump contains
        // is_pending=0. The whole dump is searched, so any row in that state ends the wait, and
        // after a timeout the last dump is printed anyway.
        for (int i = 0; i < 500 && !rows.contains("is_pending=0"); i++) {
            Thread.sleep(10);
            try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
                rows = DatabaseUtils.dumpCursorToString(cursor);
            }
        }
        System.out.print("gallery rows: " + rows);

        System.out.println("installed: Facebook " + DorlaViaNativeShare.isFacebookInstalled(activity)
                + ", Twitter " + DorlaViaNativeShare.isTwitterInstalled(activity)
                + ", Instagram " + DorlaViaNativeShare.isInstagramInstalled(activity));
        DorlaViaNativeShare.mediaShare(activity, "Share", text, imageBytes);
        printStarted("mediaShare");
        DorlaViaNativeShare.facebookMediaShare(activity, "Share", text, imageBytes);
        printStarted("facebookMediaShare");

        System.out.println("notifications enabled: " + DorlaViaNotification.isNotificationState(activity));
        DorlaViaNotification.openApplicationNotificationSetting(activity);
        printStarted("openApplicationNotificationSetting");
    }
}
