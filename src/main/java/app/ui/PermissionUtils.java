/*
 * Checks and requests runtime permissions, showing a custom dialog before any system prompt.
 * requestPermissionsWithRationale picks a message by request code and keeps only the permissions
 * not yet granted. It combines a per-permission flag stored in AppSettings with the platform's
 * rationale hint to spot permissions the user has permanently denied. Those are listed in a dialog
 * that requests nothing; otherwise the dialog's OK button triggers the system request. AppSettings
 * preferences must be initialised first.
 */
package app.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import dialogs.StyledDialog;
import lion.fart.sounds.R;

public class PermissionUtils {

    public static void requestPermissions(final Activity activity, List<String> permissions, final int requestCode) {
        requestPermissionsWithRationale(activity, permissions, requestCode, "");
    }

    public static void requestPermissionsWithRationale(final Activity activity, List<String> permissions, final int requestCode, String optionalMessage) {
        // Only request codes 100, 300 and 400 are supported; any other code throws before anything
        // is checked or shown.
        int messageId = 0;
        if (requestCode == 100) {
            messageId = R.string.permission_msg_recorder;
        } else if (requestCode == 300) {
            messageId = R.string.permission_msg_camera;
        } else if (requestCode == 400) {
            messageId = R.string.permission_msg_piano;
        } else {
            throw new RuntimeException("Check PermissionUtils.checkForPermission() method !!");
        }

        String message = activity.getString(messageId);

        List<String> ungrantedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(activity, permission)) {
                ungrantedPermissions.add(permission);
            }
        }

        final String[] permissionsRequired = ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]);

        // When every permission is already granted, nothing is shown.
        if (ungrantedPermissions.size() > 0) {
            List<String> permanentlyDeniedPermissions = new ArrayList<>();
            for (String permission : permissionsRequired) {
                boolean shouldRequest = AppSettings.getBoolean(permission, false);
                boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

                // Trace: before any request the rationale hint is false, so false is stored. After
                // one denial the hint becomes true and true is stored, after which this code never
                // rewrites the flag. If the hint later reads false while the flag is true, the
                // user has chosen not to be asked again, and the permission counts as permanently
                // denied.
                if (!shouldRequest) {
                    AppSettings.putBoolean(permission, shouldShowRationale);
                }
                if (!shouldShowRationale && shouldRequest) {
                    permanentlyDeniedPermissions.add(permission);
                }
            }

            if (permanentlyDeniedPermissions.size() > 0) {
                String messageDenied = activity.getString(R.string.permission_msg_denied_multiple_times);
                String permissionsString = "";
                for (String permission : permanentlyDeniedPermissions) {
                    // Strips the platform prefix and gives the microphone and camera readable
                    // names; other permissions keep their bare constant name, each on its own
                    // bulleted line.
                    permission = permission.replace("android.permission.", "");
                    if (permission.equals("RECORD_AUDIO")) {
                        permission = "Record Audio / Microphone";
                    } else if (permission.equals("CAMERA")) {
                        permission = "Camera";
                    }
                    permissionsString += "\t\u2022 " + permission + "\n";
                }
                messageDenied = String.format(messageDenied, permissionsString);
                // Null permissions mean the OK button requests nothing, so this dialog only
                // informs the user.
                showRationaleDialog(activity, messageDenied, null, requestCode);
            } else {
                showRationaleDialog(activity, message, permissionsRequired, requestCode);
            }
        }
    }

    public static boolean hasUngrantedPermission(Activity activity, List<String> permissions) {
        // A null list counts as nothing missing; otherwise the method returns true at the first
        // permission not granted.
        if (permissions != null) {
            for (String permission : permissions) {
                if (!isPermissionGranted(activity, permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isPermissionGranted(Activity context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    private static void showRationaleDialog(final Activity activity, String message, final String[] permissions, final int requestCode) {
        final View view = ((LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_permission_message, null);
        TextView permissionMessage = (TextView) view.findViewById(R.id.permission_message);
        permissionMessage.setText(message);

        StyledDialog.Builder alert = new StyledDialog.Builder(activity);
        alert.backgroundColor(activity.getResources().getColor(R.color.white));
        alert.customView(view, true);
        alert.textColor(activity.getResources().getColor(R.color.black_text));
        alert.positiveColor(activity.getResources().getColor(R.color.pink));
        alert.secondaryTextColor(activity.getResources().getColor(R.color.black_secondary_text));
        alert.positiveText(R.string.title_ok);
        alert.cancelable(true);
        alert.autoDismiss(false);
        alert.build().show();

        // The callback is set on the builder after build().show(); the dialog reads it from the
        // builder when OK is clicked.
        alert.callback(new StyledDialog.ButtonCallback() {
            @Override
            public void onPositive(StyledDialog dialog) {
                // Runs only when OK is clicked and requests nothing for null or empty permissions;
                // the result arrives in the activity's onRequestPermissionsResult under
                // requestCode.
                if (permissions != null && permissions.length > 0) {
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                }
            }
        });
    }
}
