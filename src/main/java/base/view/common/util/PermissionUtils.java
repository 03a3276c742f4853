/*
 * Checks a set of runtime permissions and reports through a Callback. If all are already granted,
 * onGranted runs at once, on the caller's thread. Otherwise a tip toast is shown, the system is
 * asked for all of them, and the answer arrives later through the activity result registry.
 */
package base.view.common.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

public final class PermissionUtils {

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public interface Callback {
        void onGranted();

        void onDenied();
    }

    public static void request(ComponentActivity activity, String[] permissions, String tip, Callback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            // The &= keeps granted true only while every permission passes, so an empty array
            // counts as granted.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        ToastUtils.show(activity, tip);
        // This three-argument register has no lifecycle owner, so it can be called at any point in
        // the activity's life, including after onStart.
        activity.getActivityResultRegistry().register("permissions", new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            // An empty result map counts as denial, as does a single refused permission; onGranted
            // needs every entry to be true.
            if (result.isEmpty() || result.containsValue(false)) {
                callback.onDenied();
            } else {
                callback.onGranted();
            }
        }).launch(permissions);
    }
}
