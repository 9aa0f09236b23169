/*
 * Resolves a content Uri to a file path by asking the content resolver for MediaStore's DATA
 * column and reading the first row. Callers before KitKat query the Uri directly. From KitKat on,
 * a document Uri is reduced to an id that is looked up among external images, and any other Uri
 * falls back to the direct query. Every route returns null when the provider gives no cursor or no
 * rows.
 */
package valromex.sadhucharit.shreesadhucharit.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * A content Uri's file path from MediaStore's DATA column, by API level; null when there is none.
 */
public class UriPathResolver {

    public static String getPathBeforeHoneycomb(Context context, Uri uri) {
        return queryPath(context, uri, null, null);
    }

    public static String getPathBeforeKitKat(Context context, Uri uri) {
        return queryPath(context, uri, null, null);
    }

    /**
     * A document Uri (e.g. "image:42") is looked up by its id among the external images.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPathFromKitKat(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            // Keeps what follows the first colon; with no colon, indexOf gives -1, the substring
            // starts at 0 and the whole id is kept.
            id = id.substring(id.indexOf(':') + 1);
            // The lookup always goes to the external images table, matched on _ID, whichever
            // provider issued the document.
            return queryPath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{id});
        }
        return queryPath(context, uri, null, null);
    }

    private static String queryPath(Context context, Uri uri, String selection, String[] args) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the result has no DATA
                // column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
