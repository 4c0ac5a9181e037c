/*
 * Hashes text or whole files with MD5 into lower-case hex, and maps file or media content Uris
 * back to file paths.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
    /**
     * MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String getMD5Code(String text) {
        MessageDigest digest = md5();
        return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String getFileMD5(String path) throws IOException {
        MessageDigest digest = md5();
        try (InputStream in = new FileInputStream(path)) {
            // The file is read in 8 KB chunks, so a large file never has to fit in memory at once.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1)
                digest.update(buffer, 0, read);
        }
        return toHex(digest.digest());
    }

    /**
     * The file path behind a file or media content Uri, or null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        // The scheme is compared without case. A file Uri's path is returned as it is.
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        // Any other scheme, or a Uri with no scheme (equalsIgnoreCase(null) is false), gives null.
        if (!"content".equalsIgnoreCase(uri.getScheme()))
            return null;
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor. A null cursor is allowed there and falls through
        // to null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst())
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        } catch (Exception e) {
            // Failures such as a missing DATA column, which getColumnIndexOrThrow reports with an
            // exception, give null instead of propagating.
            return null;
        }
        return null;
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is raised unchecked rather than
            // declared by every caller.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes)
            builder.append(String.format("%02x", b));
        return builder.toString();
    }
}
