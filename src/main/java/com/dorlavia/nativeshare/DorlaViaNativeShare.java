/*
 * A static facade that maps three social apps to package names and forwards install checks and
 * share requests to a new Share for each call. Install checks run synchronously on the caller's
 * thread. Share requests are wrapped in runOnUiThread, so a call from another thread returns
 * before the share opens, while a call on the UI thread runs it immediately. The overloads without
 * a package name leave the choice of target to Share.
 */
package com.dorlavia.nativeshare;

import android.app.Activity;

public class DorlaViaNativeShare {
    /**
     * These package names are the identifiers passed to Share to test for and target each app.
     */
    static final String FACEBOOK = "com.facebook.katana";
    static final String INSTAGRAM = "com.instagram.android";
    static final String TWITTER = "com.twitter.android";

    /**
     * Builds a throwaway Share just to test whether the Facebook package is installed.
     */
    public static boolean isFacebookInstalled(Activity activity) {
        return new Share(activity).isInstalled(FACEBOOK);
    }

    public static boolean isTwitterInstalled(Activity activity) {
        return new Share(activity).isInstalled(TWITTER);
    }

    public static boolean isInstagramInstalled(Activity activity) {
        return new Share(activity).isInstalled(INSTAGRAM);
    }

    /**
     * Posted to the UI thread because Share may start UI work and the caller may be on another
     * thread.
     */
    public static void facebookShare(final Activity activity, final String title, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Share(activity).openShare(FACEBOOK, title, message);
            }
        });
    }

    /**
     * The lambda captures the array reference, not a copy, so changing imageBytes before the
     * runnable runs changes what gets shared.
     */
    public static void facebookMediaShare(final Activity activity, final String title, final String message, final byte[] imageBytes) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Share(activity).openMediaShare(FACEBOOK, title, message, imageBytes);
            }
        });
    }

    public static void instagramShare(final Activity activity, final String title, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Share(activity).openShare(INSTAGRAM, title, message);
            }
        });
    }

    public static void instagramMediaShare(final Activity activity, final String title, final String message, final byte[] imageBytes) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Share(activity).openMediaShare(INSTAGRAM, title, message, imageBytes);
            }
        });
    }

    public static void twitterShare(final Activity activity, final String title, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Share(activity).openShare(TWITTER, title, message);
            }
        });
    }

    public static void twitterMediaShare(final Activity activity, final String title, final String message, final byte[] imageBytes) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Share(activity).openMediaShare(TWITTER, title, message, imageBytes);
            }
        });
    }

    /**
     * Passes no package name, so Share decides the target rather than any of the three apps.
     */
    public static void share(final Activity activity, final String title, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Share(activity).openShare(title, message);
            }
        });
    }

    /**
     * Like mediaShare for a fixed app, but the image goes to the overload without a package name.
     */
    public static void mediaShare(final Activity activity, final String title, final String message, final byte[] imageBytes) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Share(activity).openMediaShare(title, message, imageBytes);
            }
        });
    }
}
