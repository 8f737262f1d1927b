/*
 * Converts between Bitmap objects, encoded image bytes and a media-store Uri that a share can hand
 * to another app.
 */
package com.dorlavia.nativeshare;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

public class Utils {
 
  public static byte[] bitmapToBytes(Bitmap bitmap) {
    ByteArrayOutputStream bs = new ByteArrayOutputStream();
    // Quality 100 gives the least JPEG loss, but JPEG has no alpha channel, so any transparency is
    // lost.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bs);
    return bs.toByteArray();
  }
  public static Bitmap bytesToBitmap(byte[] imageBytes) {
    // Returns null when the bytes are not a decodable image.
    return BitmapFactory.decodeByteArray(imageBytes, 0 ,imageBytes.length);
  }
  public static Uri bytesToUri(ContentResolver resolver, byte[] imageBytes) {
    Bitmap bitMap = bytesToBitmap(imageBytes);
    ByteArrayOutputStream bs = new ByteArrayOutputStream();
    bitMap.compress(Bitmap.CompressFormat.PNG, 100, bs);
    // insertImage stores the decoded bitmap in the media store under a title ending in the current
    // milliseconds, so repeated calls get distinct titles, and returns a content URI string or
    // null on failure.
    String address = MediaStore.Images.Media.insertImage(resolver, bitMap, "ShareImage" + System.currentTimeMillis(), null);
    return address == null ? null : Uri.parse(address);
  }
}
