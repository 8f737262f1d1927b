// Stand-in for Android's media provider (authority "media"), which Robolectric lacks; the host registers it.
// It keeps the inserted rows, gives each row a file, applies updates and deletes, and answers queries by the
// row id in the Uri, or with all rows; selections are not read.
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MediaProvider extends ContentProvider {
    private static final String[] COLUMNS = {MediaColumns._ID, MediaColumns.DISPLAY_NAME, MediaColumns.MIME_TYPE, MediaColumns.IS_PENDING};
    private final Map<Long, ContentValues> rows = new TreeMap<>();
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    private List<ContentValues> match(Uri uri) {
        String id = uri.getLastPathSegment();
        List<ContentValues> matched = new ArrayList<>(rows.values());
        matched.removeIf(row -> TextUtils.isDigitsOnly(id) && !id.equals(row.getAsString(MediaColumns._ID)));
        return matched;
    }

    private File file(ContentValues row) {
        return new File(getContext().getCacheDir(), "media-" + row.getAsString(MediaColumns._ID));
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(MediaColumns._ID, ++lastId);
        rows.put(lastId, row);
        return ContentUris.withAppendedId(uri, lastId);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> matched = match(uri);
        matched.forEach(row -> row.putAll(values));
        return matched.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> matched = match(uri);
        for (ContentValues row : matched) {
            rows.remove(row.getAsLong(MediaColumns._ID));
            file(row).delete();
        }
        return matched.size();
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (ContentValues row : match(uri)) {
            cursor.addRow(Arrays.stream(COLUMNS).map(row::get).toArray());
        }
        return cursor;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<ContentValues> matched = match(uri);
        if (matched.size() != 1) {
            throw new FileNotFoundException("No media row for " + uri);
        }
        return ParcelFileDescriptor.open(file(matched.get(0)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, whereas Android's media provider reports the item's MIME type.
        return null;
    }
}
