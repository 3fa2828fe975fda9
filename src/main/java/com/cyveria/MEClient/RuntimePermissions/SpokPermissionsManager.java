package com.cyveria.MEClient.RuntimePermissions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.AmcActivity;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.EventBus;

/**
 * Checks and requests the runtime permissions listed in SpokDangerousPermission. Results are
 * posted as SpokPermissionChangeData on the default EventBus.
 */
public class SpokPermissionsManager implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG_RATIONALE_DIALOG_FRAGMENT = "RATIONALE_DIALOG_FRAGMENT";

    private final AmcActivity mActivity;
    private EventBus mBus = EventBus.getDefault();

    /**
     * The fragment must be attached to an AmcActivity. Any other activity type makes the cast
     * throw ClassCastException.
     */
    public SpokPermissionsManager(Fragment fragment) {
        mActivity = (AmcActivity) fragment.getActivity();
    }

    public SpokPermissionsManager(AmcActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is used as an index into values(), so each constant's code must equal
        // its ordinal. Any other code throws ArrayIndexOutOfBoundsException.
        SpokDangerousPermission permission = SpokDangerousPermission.values()[requestCode];
        switch (permission) {
            case SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first entry of grantResults is checked. Results for the phone
                    // permission reach the default branch and post nothing.
                    SpokPermissionChangeData data = new SpokPermissionChangeData(SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE, true);
                    mBus.post(data);
                } else {
                    SpokPermissionChangeData data = new SpokPermissionChangeData(SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE, false);
                    mBus.post(data);
                }
                break;
            }
            default:
                break;
        }
    }

    public boolean isPermissionGranted(SpokDangerousPermission permission) {
        // -1 equals PERMISSION_DENIED, so a permission without a case here reports not granted.
        int permissionChecker = -1;
        switch (permission) {
            case SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE: {
                // On API 28 and lower, storage is judged by WRITE_EXTERNAL_STORAGE, matching what
                // requestPermission asks for there. Newer versions check READ_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    permissionChecker = ContextCompat.checkSelfPermission(mActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    permissionChecker = ContextCompat.checkSelfPermission(mActivity,
                            SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE.getPermission());
                }
                break;
            }
            case SPOK_PERMISSIONS_REQUEST_PHONE: {
                permissionChecker = ContextCompat.checkSelfPermission(mActivity,
                        SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE.getPermission());
                break;
            }
            default:
                break;
        }
        return (permissionChecker == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * Check if a permission should be requested
     *
     * @return return true, if a permission request is necessary. Return false, if the permission is granted, or if
     * it is denied permanently.
     */
    public boolean shouldRequestPermission(SpokDangerousPermission permission) {
        boolean hasBeenRequested = PreferenceManager.getInstance().getGlobalBool(permission.getSharedPreferencesIsRequestedKey(), false);
        // The rationale flag is false both before the first request and after a permanent denial.
        // The stored "requested" flag tells these two cases apart.
        boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission.getPermission());

        // if permission has been requested before, ask the system if we should show rationale for the permission
        // if we should show rationale, then we track that he denied our permission request.
        // We ask him again to grant the permission.
        // If we should not show rationale, then we return false.
        // If the permission did not get requested, we return true.
        return (!hasBeenRequested || shouldShowRationale);
    }

    public void requestPermission(SpokDangerousPermission permission) {
        // by setting we know later that we have requested this permission
        PreferenceManager.getInstance().setGlobalBool(permission.getSharedPreferencesIsRequestedKey(), true);
        String desiredPermission = permission.getPermission();
        // This code comes back in onRequestPermissionsResult and is mapped to the enum by ordinal
        // there.
        int requestCode = permission.getCode();
        // If a rationale should be shown, explain before requesting the permission.
        // Otherwise, request the permission directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                permission.getPermission())) {
            //shows message before requesting permission
            int rationaleMessageResource = -1;
            // Every enum constant needs a case here, or the dialog gets -1 as its message
            // resource.
            switch (permission) {
                case SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE:
                    rationaleMessageResource = R.string.permission_rationale_storage;
                    break;
                case SPOK_PERMISSIONS_REQUEST_PHONE:
                    rationaleMessageResource = R.string.permission_rationale_phone;
                    break;
                default:
                    break;
            }
            // On API 28 and lower, the dialog asks for WRITE_EXTERNAL_STORAGE instead of
            // READ_EXTERNAL_STORAGE too, as the direct request below does.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && desiredPermission.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                desiredPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            }
            RationalDialogFragment rationalDialogFragment = RationalDialogFragment.newInstance(rationaleMessageResource, desiredPermission, requestCode);
            rationalDialogFragment.setActivity(mActivity);
            rationalDialogFragment.show(mActivity.getSupportFragmentManager(), TAG_RATIONALE_DIALOG_FRAGMENT);
        } else {
            // No explanation needed; request the permission
            String[] permissions = new String[]{desiredPermission};
            // On API 28 and lower, a storage request asks for WRITE_EXTERNAL_STORAGE instead of
            // READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && desiredPermission.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            } else {
                ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
            }

            // Flag that an external activity has been opened
            AmcActivity.setExternalActivityOpened(true);
        }
    }

    public void showPermissionSettingsSnackbar(final Context context, View view, SpokDangerousPermission permission) {
        int snackbarMessageResource = -1;
        switch (permission) {
            case SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE:
                snackbarMessageResource = R.string.snackbar_missing_storage_permission;
                break;
            case SPOK_PERMISSIONS_REQUEST_PHONE:
                snackbarMessageResource = R.string.snackbar_missing_phone_permission;
                break;
            default:
                break;
        }
        Snackbar.make(view, snackbarMessageResource, Snackbar.LENGTH_LONG)
                .setAction(R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens this app's system details page, where a permanently denied
                        // permission can still be granted.
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);

                        // Flag that an external activity has been opened
                        AmcActivity.setExternalActivityOpened(true);
                    }
                }).show();
    }


    /**
     * Shows the rationale message, then requests the permission when the user taps OK. Message,
     * permission and request code are kept in the arguments Bundle.
     */
    public static class RationalDialogFragment extends DialogFragment {
        private final static String KEY_RATIONALE_MSG_RESOURCE = "KEY_RATIONALE_MSG_RESOURCE";
        private final static String KEY_DESIRED_PERMISSION = "KEY_DESIRED_PERMISSION";
        private final static String KEY_REQUEST_CODE = "KEY_REQUEST_CODE";

        private Activity mActivity;

        /**
         * The framework needs a public no-argument constructor to re-create a fragment.
         */
        public RationalDialogFragment() {
            super();
        }

        public static RationalDialogFragment newInstance(int msgResource, String desiredPermission,
                                                         int requestCode) {
            Bundle args = new Bundle();
            args.putInt(KEY_RATIONALE_MSG_RESOURCE, msgResource);
            args.putString(KEY_DESIRED_PERMISSION, desiredPermission);
            args.putInt(KEY_REQUEST_CODE, requestCode);
            RationalDialogFragment fragment = new RationalDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // mActivity builds the dialog and receives the permission result. A dialog the system
            // re-created (after a rotation, say) was not given one, so it takes its own activity.
            if (mActivity == null) {
                mActivity = getActivity();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            final Bundle args = getArguments();
            builder.setMessage(getRationaleMessageStringResource(args))
                    .setNeutralButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    String[] permissions = {getDesiredPermission(args)};
                                    int requestCode = getRequestCode(args);
                                    ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
                                    AmcActivity.setExternalActivityOpened(true);

                                }
                            });
            return builder.create();
        }

        private int getRationaleMessageStringResource(Bundle args) {
            return args.getInt(KEY_RATIONALE_MSG_RESOURCE);
        }

        private String getDesiredPermission(Bundle args) {
            return args.getString(KEY_DESIRED_PERMISSION);
        }

        private int getRequestCode(Bundle args) {
            return args.getInt(KEY_REQUEST_CODE);
        }

        public void setActivity(Activity activity) {
            mActivity = activity;
        }
    }


    // This interface is used during the callbacks
    public interface SpokOnRequestPermissionsResultCallback {
        /**
         * Interface used in {@link Activity#onRequestPermissionsResult(int, String[], int[])} for example.
         *
         * @param requestCode  The requestCode received in the onRequestPermissionsResult method
         * @param permissions  The permissions that were requested.
         * @param grantResults The results of the requested permissions.
         */
        void onRequestPermissionsResult(int requestCode, String[] permissions,
                                        int[] grantResults);
    }


    /**
     * Each constant's code must equal its ordinal (0, 1, ...), because results are looked up with
     * values()[requestCode]. Reordering or renumbering breaks that lookup.
     */
    public enum SpokDangerousPermission {
        SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, 0),
        SPOK_PERMISSIONS_REQUEST_PHONE(Manifest.permission.CALL_PHONE, 1);

        private String mPermission;
        private int mCode;

        SpokDangerousPermission(String permission, int code) {
            mPermission = permission;
            mCode = code;
        }

        public String getPermission() {
            return mPermission;
        }

        public int getCode() {
            return mCode;
        }

        public String getSharedPreferencesIsRequestedKey() {
            // One flag per permission string, for example "isRequested_" + CALL_PHONE gives
            // "isRequested_android.permission.CALL_PHONE".
            return "isRequested_" + mPermission;
        }
    }

    /**
     * Event posted after a storage permission request completes. As an inner class, each instance
     * holds a reference to its manager.
     */
    public class SpokPermissionChangeData {
        private boolean isGranted;
        private SpokDangerousPermission permission;

        public SpokPermissionChangeData(SpokDangerousPermission permission, boolean isGranted) {
            this.isGranted = isGranted;
            this.permission = permission;
        }

        public boolean isGranted() {
            return isGranted;
        }

        public SpokDangerousPermission getPermission() {
            return permission;
        }
    }
}
