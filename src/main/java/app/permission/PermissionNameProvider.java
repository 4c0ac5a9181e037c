/*
 * Builds a new table on each call that maps four permission constants to names taken from the
 * string resources. Looking up a permission that is not among them gives null, so callers need a
 * fallback for it.
 */
package app.permission;

import android.Manifest;
import android.content.Context;

import com.telvebex.jxs.R;

import java.util.Hashtable;

/**
 * Readable names of the permissions the app asks for.
 */
public class PermissionNameProvider {
    public static Hashtable<String, String> getPermissionNames(Context context) {
        Hashtable<String, String> names = new Hashtable<>();
        names.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(R.string.perm_name_storage));
        names.put(Manifest.permission.READ_MEDIA_IMAGES, context.getString(R.string.perm_name_images));
        names.put(Manifest.permission.READ_MEDIA_AUDIO, context.getString(R.string.perm_name_audio));
        names.put(Manifest.permission.READ_MEDIA_VIDEO, context.getString(R.string.perm_name_video));
        return names;
    }
}
