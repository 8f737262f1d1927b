/*
 * Drives DorlaViaNativeShare with the stub media provider and checks the intent each call starts.
 * started() unwraps a chooser and checks the fields every share must carry, so each test asserts
 * only what differs: the target package, the MIME type or the stream Uri. Other tests cover
 * install lookups, a gallery that refuses the image, and a target app that has no activity.
 */
package com.dorlavia.nativeshare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dorlavia.player.DorlaViaUnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import media.MediaProvider;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private Activity activity;
    private byte[] image;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        activity = Robolectric.setupActivity(DorlaViaUnityPlayerActivity.class);
        // A real 3 by 2 PNG, so the shared stream can be decoded and its size checked.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        image = out.toByteArray();
    }

    /**
     * Consumes the next started intent. If it is a chooser, this checks that the chooser title is
     * "Title" and continues with the wrapped EXTRA_INTENT, so the same checks serve both targeted
     * and chooser shares.
     */
    private Intent started(String type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            assertEquals("Title", intent.getStringExtra(Intent.EXTRA_TITLE));
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        }
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(type, intent.getType());
        assertEquals("Title", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello", intent.getStringExtra(Intent.EXTRA_TEXT));
        return intent;
    }

    @Test
    public void installChecksAskThePackageManager() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = DorlaViaNativeShare.FACEBOOK;
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertTrue(DorlaViaNativeShare.isFacebookInstalled(activity));
        assertFalse(DorlaViaNativeShare.isTwitterInstalled(activity));
        assertFalse(DorlaViaNativeShare.isInstagramInstalled(activity));
    }

    @Test
    public void textShareIsAimedAtTheNamedApp() {
        DorlaViaNativeShare.twitterShare(activity, "Title", "Hello");
        assertEquals(DorlaViaNativeShare.TWITTER, started("text/plain").getPackage());
    }

    @Test
    public void imageShareToTheNamedAppStreamsTheImageFromTheGallery() throws Exception {
        DorlaViaNativeShare.facebookMediaShare(activity, "Title", "Hello", image);
        Intent intent = started("image/*");
        assertEquals(DorlaViaNativeShare.FACEBOOK, intent.getPackage());
        // Opening the stream Uri reads back through the stub provider, which proves the bytes
        // reached the gallery row the intent points at. A decoded size of 3 by 2 confirms it is
        // the image built in setUp.
        try (InputStream in = activity.getContentResolver().openInputStream(intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class))) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertEquals(3, shared.getWidth());
            assertEquals(2, shared.getHeight());
        }
    }

    @Test
    public void textShareThroughTheChooser() {
        DorlaViaNativeShare.share(activity, "Title", "Hello");
        // peek leaves the intent queued, so started() can still consume it.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).peekNextStartedActivity().getAction());
        assertNull(started("text/plain").getPackage());
    }

    @Test
    public void imageShareThroughTheChooser() {
        DorlaViaNativeShare.mediaShare(activity, "Title", "Hello", image);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).peekNextStartedActivity().getAction());
        // Only the authority is checked; it shows the Uri points into the media provider.
        assertEquals("media", started("image/*").getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).getAuthority());
    }

    @Test
    public void imageShareGoesOnWhenTheGalleryRefusesTheImage() {
        // Replacing the provider with one whose insert returns null models a gallery that refuses
        // the row. The share is still started, but with a null stream.
        ShadowContentResolver.registerProviderInternal("media", new MediaProvider() {
            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }
        });
        DorlaViaNativeShare.mediaShare(activity, "Title", "Hello", image);
        assertNull(started("image/*").getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void shareToAnAppThatIsNotInstalledStartsNothing() {
        // checkActivities makes startActivity throw ActivityNotFoundException when no activity
        // resolves the intent. The share call must absorb that, because the test only expects that
        // nothing was started.
        shadowOf(activity.getApplication()).checkActivities(true);
        DorlaViaNativeShare.instagramShare(activity, "Title", "Hello");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
