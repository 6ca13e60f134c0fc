/*
 * Wraps the Android runtime permission flow for an Activity. requestPerssions returns true at once
 * below Android 6.0 or when every permission is already granted. Otherwise it either opens the
 * app's system settings page or asks the system for only the missing permissions, and returns
 * false. The answer then arrives in the activity's own onRequestPermissionsResult, which must pass
 * it to the static onRequestPermissionsResult here. That method splits the results and reports
 * them through OnRequestPermissionsResultCallbacks, while the per-feature getters only choose
 * which permissions to ask for.
 */
package com.brivora.ethome.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil  {

    /**
     * 需要请求权限回调接口
     */
    public interface OnRequestPermissionsResultCallbacks {

        /**
         * 请求权限成功回调
         *
         * @param requestCode        请求码
         * @param perms              允许的权限组
         * @param isAllPermissionsOk 是否全部权限组均已经被允许true是  false否
         */
        void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllPermissionsOk);

        /**
         * 请求权限失败回调
         *
         * @param requestCode         请求码
         * @param perms               被拒绝的权限组
         * @param isAllPermissionsBad 是否全部权限组都被拒绝，true是 false否
         */
        void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllPermissionsBad);
    }

    /**
     * 系统版本号不低于6.0 需要申请权限
     */
    private static boolean needCheckPermission() {
        // Version M is API level 23, the first level with runtime permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 申请存储卡权限
     *
     * @param activity    当前的上下文
     * @param requestCode 请求码
     */
    public static boolean getExternalStoragePermissions(@NonNull Activity activity, int requestCode) {
        // Returns true only when both storage permissions are already held. False means a request
        // or the settings page was started, and the outcome comes later; the other getters work
        // the same way.
        return requestPerssions(activity, requestCode, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 申请相机权限 (包含访问sd卡)
     *
     * @param activity    当前页面
     * @param requestCode 请求码
     */
    public static boolean getCameraPermissions(@NonNull Activity activity, int requestCode) {
        // The camera request also includes both storage permissions, so a denied storage
        // permission makes this return false even when the camera is granted.
        return requestPerssions(activity, requestCode, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 申请录音权限
     *
     * @param activity    当前页面
     * @param requestCode 请求码
     */
    public static boolean getAudioPermissions(@NonNull Activity activity, int requestCode) {
        // Passing an explicit array is the same as listing the three permissions as varargs.
        return requestPerssions(activity, requestCode, new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 申请定位权限
     *
     * @param activity    当前页面
     * @param requestCode 请求码
     */
    public static boolean getLocationPermissions(@NonNull Activity activity, int requestCode) {
        // Only coarse location is requested; fine location is not part of the set.
        return requestPerssions(activity, requestCode, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 申请读取联系人权限
     *
     * @param activity    当前页面
     * @param requestCode 请求码
     */
    public static boolean getContactsPermissions(@NonNull Activity activity, int requestCode) {
        return requestPerssions(activity, requestCode, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 申请发送短信权限
     *
     * @param activity    当前页面
     * @param requestCode 请求码
     */
    public static boolean getSendSMSPermissions(@NonNull Activity activity, int requestCode) {
        return requestPerssions(activity, requestCode, Manifest.permission.SEND_SMS);
    }

    /**
     * 申请拨打电话权限
     *
     * @param activity    当前页面
     * @param requestCode 请求码
     */
    public static boolean getCallPhonePermissions(@NonNull Activity activity, int requestCode) {
        return requestPerssions(activity, requestCode, Manifest.permission.CALL_PHONE);
    }

    /**
     * 获取被拒绝的权限数组
     *
     * @param activity    当前页面
     * @param permissions 权限数组
     */
    public static List<String> getDeniedPermissions(@NonNull Activity activity, @NonNull String... permissions) {
        // Returns null rather than an empty list both below Android 6.0 and when nothing is
        // denied, so callers test for null.
        if (!needCheckPermission()) {
            return null;
        }
        List<String> deniedPerms = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPerms.add(permission);
            }
        }
        if (!deniedPerms.isEmpty()) {
            return deniedPerms;
        }
        return null;
    }

    /**
     * 判断权限组是否已经全部允许了
     *
     * @param activity    当前页面
     * @param permissions 权限数组
     * @return true是  false否
     */
    public static boolean hasPermissons(@NonNull Activity activity, @NonNull String... permissions) {
        // Stops at the first permission that is not granted, and an empty array counts as all
        // granted. Unlike the other checks, this one does not look at the API level.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 系统弹框拒绝过该权限，弹框则不显示，需要跳转到应用设置去打开权限，否则无法申请权限成功
     *
     * @param activity    当前的上下文
     * @param permissions 权限数组
     */
    public static boolean deniedRequestPermissonsAgain(@NonNull Activity activity, @NonNull String... permissions) {
        // Looks only at the permissions that are still denied. Returns false below Android 6.0 or
        // when nothing is denied.
        if (!needCheckPermission()) {
            return false;
        }
        List<String> deniedPerms = getDeniedPermissions(activity, permissions);
        if (deniedPerms != null) {
            for (String permission : deniedPerms) {
                // A permission counts here only when its check result is not PERMISSION_DENIED and
                // the system says no rationale should be shown.
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 跳转到应用详情设置页面
     */
    public static void startApplicationDetailsSettings(@NonNull Activity activity, int requestCode) {
        // The toast tells the user to tap permissions and turn all of them on. The settings screen
        // returns to onActivityResult with requestCode, where the caller can check again.
        Toast.makeText(activity, "点击权限，并打开全部权限", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI built from the app's own package name opens this app's detail page.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 申请权限，已全部允许时返回true
     */
    public static boolean requestPerssions(Activity activity, int requestCode, String... permissions) {
        // Below Android 6.0 permissions are granted at install time, so true is returned without
        // any check.
        if (!needCheckPermission()) {
            return true;
        }
        if (!hasPermissons(activity, permissions)) {
            if(deniedRequestPermissonsAgain(activity, permissions)) {
                startApplicationDetailsSettings(activity, requestCode);
            } else {
                List<String> deniedPerms = getDeniedPermissions(activity, permissions);
                if (deniedPerms != null) {
                    // Only the missing permissions are sent, so the later result arrays cover just
                    // those.
                    ActivityCompat.requestPermissions(activity, deniedPerms.toArray(new String[deniedPerms.size()]), requestCode);
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * 请求权限结果
     *
     * @param requestCode  请求码
     * @param permissions  需要申请的权限组
     * @param grantResults 需要申请的权限组对应的请求结果
     * @param callbacks    需要请求权限回调接口
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, @NonNull OnRequestPermissionsResultCallbacks callbacks) {
        // permissions and grantResults are read by the same index, so they must match in length
        // and order. An empty pair, as when a request is interrupted, triggers neither callback.
        List<String> deniedPerms = new ArrayList<>();
        List<String> grantedPerms = new ArrayList<>();
        String permission;
        for (int i = 0; i < permissions.length; i++) {
            permission = permissions[i];
            if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPerms.add(permission);
            } else {
                deniedPerms.add(permission);
            }
        }
        // For example, if CAMERA is granted and READ_EXTERNAL_STORAGE is denied,
        // onPermissionsGranted gets [CAMERA] with false, then onPermissionsDenied gets
        // [READ_EXTERNAL_STORAGE] with false. A mixed result fires both callbacks, the granted one
        // first.
        if(callbacks != null) {
            if(!grantedPerms.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, grantedPerms, deniedPerms.isEmpty());
            }
            if(!deniedPerms.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, deniedPerms, grantedPerms.isEmpty());
            }
        }
    }
}
