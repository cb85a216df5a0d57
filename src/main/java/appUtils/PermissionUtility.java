/*
 * Checks the write-external-storage permission at run time on API 23 and above. If the permission
 * is missing, it starts the system request and returns false; below API 23 it returns true without
 * asking. The answer arrives later in the activity's permission-result callback under Constant's
 * request code.
 */
package appUtils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public class PermissionUtility {
    public static boolean checkWriteExternalStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readPermission != PackageManager.PERMISSION_GRANTED)
            {
                PermissionUtility.requestWriteExternalStoragePermission(context);
                return false;
            }
        }
        return true;
    }
    private static void requestWriteExternalStoragePermission(Context context)
    {
        // The context must be an AppCompatActivity; any other context fails this cast with a
        // ClassCastException.
        ActivityCompat.requestPermissions((AppCompatActivity)context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                Constant.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
    }
}
