/*
 * Builds Android ACTION_SEND intents that carry a title and a message, optionally with image
 * bytes, and starts them from the held activity. _mediaIntent reuses _textIntent and adds an image
 * stream. The public methods then either pin the intent to one package or wrap it in a system
 * chooser titled with the title, and all of them pass it to _start. isInstalled only asks the
 * package manager.
 */
package com.dorlavia.nativeshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

public class Share implements IShare {
    private Activity _activity;

    public Share(Activity activity) {
        _activity = activity;
    }

    @Override
    public boolean isInstalled(String packageName) {
        try {
            // Flags 0 asks for no extra package details, since only whether the lookup succeeds
            // matters: an unknown package throws NameNotFoundException.
            _activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private Intent _textIntent(String title, String message) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, message);
    }

    private Intent _mediaIntent(String title, String message, byte[] imageBytes) {
        return _textIntent(title, message).setType("image/*").putExtra(Intent.EXTRA_STREAM, Utils.bytesToUri(_activity.getContentResolver(), imageBytes));
    }

    /**
     * An app that is not installed starts nothing; the game goes on.
     */
    private void _start(Intent intent) {
        try {
            _activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openShare(String packageName, String title, String message) {
        _start(_textIntent(title, message).setPackage(packageName));
    }

    @Override
    public void openMediaShare(String packageName, String title, String message, byte[] imageBytes) {
        _start(_mediaIntent(title, message, imageBytes).setPackage(packageName));
    }

    @Override
    public void openShare(String title, String message) {
        // No package is set here, so the chooser lists every app that accepts the send, and its
        // title is the share title.
        _start(Intent.createChooser(_textIntent(title, message), title));
    }

    @Override
    public void openMediaShare(String title, String message, byte[] imageBytes) {
        _start(Intent.createChooser(_mediaIntent(title, message, imageBytes), title));
    }
}
