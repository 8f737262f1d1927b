/*
 * Launches DorlaViaUnityPlayerActivity with or without a data Uri. It then reads back every
 * message the game would receive from the log that the UnityPlayer stub writes.
 */
package com.dorlavia.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DorlaViaUnityPlayerActivityTest {
    /**
     * Uses the manifest's launch intent and asserts that it resolves to this activity, so the test
     * also checks the launcher entry. setup runs create, start and resume; idling the main looper
     * then flushes posted work before the log is read.
     */
    private List<String> launch(Uri link) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).setData(link);
        assertEquals(DorlaViaUnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(DorlaViaUnityPlayerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> received = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            received.add(item.msg);
        }
        return received;
    }

    @Test
    public void launchWithInviteLinkHandsItToTheGameOnCreateAndOnStart() {
        String link = "https://dorlavia.example/invite?code=42";
        String message = "DorlaViaPlugin.OnInvite: " + link;
        // The text follows the stub's "GameObject.method: message" format, with the fixed names
        // DorlaViaPlugin and OnInvite.
        assertEquals(List.of(message, message), launch(Uri.parse(link)));
    }

    @Test
    public void plainLaunchSendsNothing() {
        assertEquals(List.of(), launch(null));
    }
}
