/*
 * Checks runtime permissions. hasPermissions returns true only when every requested permission is
 * granted, and it stops at the first denial. The static block fills STORAGE_PERMISSIONS with read
 * and write external storage, the pair checked before a video download.
 */
package app.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import com.syritra.zhishi.R;

/**
 * 权限工具
 */
public class PermissionUtils {

    public final static String[] STORAGE_PERMISSIONS;

    static {
        PermissionUtils.class.getName();
        String[] permissionList = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        STORAGE_PERMISSIONS = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        int[] permissionDescriptions = new int[]{
                R.string.permission_camera,
                R.string.permission_bluetooth,
                R.string.permission_record_audio,
                R.string.permission_phone_state,
                R.string.permission_write_storage,
                R.string.permission_read_storage};
    }

    /**
     * An empty array skips the loop and returns true. For {READ_EXTERNAL_STORAGE,
     * WRITE_EXTERNAL_STORAGE} with only write denied, the loop passes read, reaches write and
     * breaks with false.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        boolean hasAllPermissions = true;

        for (String permission : permissions) {
            int result;

            // Runtime permissions start at API 23; earlier versions grant permissions at install,
            // so each one counts as granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = ContextCompat.checkSelfPermission(context, permission);
            } else {
                result = PackageManager.PERMISSION_GRANTED;
            }

            if (result != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false;
                break;
            }
        }

        return hasAllPermissions;
    }

}
