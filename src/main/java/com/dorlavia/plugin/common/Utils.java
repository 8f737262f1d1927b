/*
 * Forwards the data Uri of an activity intent, as a string, to the game through
 * UnityPlayer.UnitySendMessage, using the fixed GameObject and method names.
 */
package com.dorlavia.plugin.common;

import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

public class Utils {
    /**
     * The game's GameObject and method that receive the invite link.
     */
    static final String GAME_OBJECT = "DorlaViaPlugin";
    static final String INVITE_METHOD = "OnInvite";

    /**
     * Hands the link that opened the app to the game; a plain launch sends nothing.
     */
    public static void inviteParse(Intent intent) {
        Uri link = intent.getData();
        if (link != null) {
            UnityPlayer.UnitySendMessage(GAME_OBJECT, INVITE_METHOD, link.toString());
        }
    }
}
