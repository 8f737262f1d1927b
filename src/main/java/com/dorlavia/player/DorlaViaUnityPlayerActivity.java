/*
 * A Unity player activity that hands its launch intent to Utils.inviteParse both on create and on
 * every start. The parse is posted to the main looper, so it runs after the lifecycle callback
 * returns.
 */
package com.dorlavia.player;

import android.os.Bundle;
import android.os.Handler;

import com.android.app.Activity.Viewloge;
import com.dorlavia.plugin.common.Utils;
import com.unity3d.player.UnityPlayerActivity;

public class DorlaViaUnityPlayerActivity extends UnityPlayerActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInvite();
        Viewloge.c(this, 44722);
    }

    @Override
    public void onStart() {
        super.onStart();
        onInvite();
        Viewloge.c(this, 44722);
    }

    private void onInvite() {
        // A Handler built here binds to the main looper, and posting defers the parse until the
        // current callback finishes; getIntent returns the launch intent unless setIntent replaces
        // it, so onStart parses that same intent again.
        new Handler().post(new Runnable() {
            public void run() {
                Utils.inviteParse(getIntent());
            }
        });
    }
}
