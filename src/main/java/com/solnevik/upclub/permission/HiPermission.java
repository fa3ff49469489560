/*
 * Asks for Android runtime permissions on behalf of a FragmentActivity and runs an onGranted or
 * onDenied callback. request stores the permissions and callbacks in fields before calling
 * requestPermissions. The activity must forward its onRequestPermissionsResult so that
 * handleResult can act on them. When required permissions are still missing and no rationale
 * applies, a prompt offers a trip to the system settings. On return, a one-shot lifecycle observer
 * checks again and either grants or requests once more. The fields are overwritten on each call,
 * so one instance tracks a single request at a time.
 */
package com.solnevik.upclub.permission;

import android.annotation.SuppressLint;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import com.solnevik.upclub.views.widget.UIAlertView;

import java.util.HashMap;

public class HiPermission {

    /**
     * Labels shown in the settings prompt; a permission not listed here shows its own name.
     */
    static final HashMap<String, String> permissionNames = new HashMap<>();
    /**
     * Results carrying any other request code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 10012;

    /**
     * The single %s is filled with the comma-joined names of the missing permissions.
     */
    private String tipFormat = "%s为必要权限，禁用会导致功能使用异常，请到权限设置界面授权。";
    private FragmentActivity activity;
    Runnable onGranted;
    Runnable onDenied;
    /**
     * permissions is the required set that success is judged against. requestedPermissions is the
     * array from getDeniedPermissions that is actually passed to the system.
     */
    String[] permissions;
    String[] requestedPermissions;

    static {
        permissionNames.put("android.permission.WRITE_EXTERNAL_STORAGE", "读写文件");
        permissionNames.put("android.permission.ACCESS_COARSE_LOCATION", "定位信息");
        permissionNames.put("android.permission.ACCESS_FINE_LOCATION", "定位信息");
        permissionNames.put("android.permission.READ_CALENDAR", "读取系统日程");
        permissionNames.put("android.permission.RECORD_AUDIO", "访问麦克风");
        permissionNames.put("android.permission.CAMERA", "访问摄像头");
        permissionNames.put("android.permission.SYSTEM_ALERT_WINDOW", "显示悬浮窗");
        permissionNames.put("android.permission.READ_EXTERNAL_STORAGE", "读取文件");
        permissionNames.put("android.permission.READ_PHONE_STATE", "读取手机状态");

    }

    /**
     * Keeps the default tipFormat.
     */
    public HiPermission(FragmentActivity activity) {
        this.activity = activity;
    }

    public static class Option {
        public String tip;


        public Option setTip(String tip) {
            this.tip = tip;
            return this;
        }
    }

    /**
     * The Option tip replaces the whole format, so it needs the same single %s. A null option or
     * tip keeps the default.
     */
    public HiPermission(FragmentActivity activity, Option option) {
        this.activity = activity;
        if (option != null && option.tip != null) {
            this.tipFormat = option.tip;
        }
    }

    /**
     * 请求权限
     *
     * @param permissions 权限列表
     * @param onGranted   授权通过动作
     */
    public void request(@NonNull String[] permissions,
                        @Nullable String[] optionalPermissions,
                        @NonNull Runnable onGranted,
                        @Nullable Runnable onDenied) {
        // If everything is already held, onGranted runs at once and no state is stored.
        if (PermissionUtils.hasPermissions(activity, permissions)) {
            onGranted.run();
            return;
        }
        this.permissions = permissions;
        this.requestedPermissions = PermissionUtils.getDeniedPermissions(activity, permissions, optionalPermissions);
        this.onGranted = onGranted;
        this.onDenied = onDenied;
        ActivityCompat.requestPermissions(activity, this.requestedPermissions, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            handleResult(permissions, grantResults);
        }
    }

    private void handleResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // The check uses the required list saved by request, not only the result arrays.
        if (PermissionUtils.isAllGranted(permissions, grantResults, this.permissions)) {
            onGranted.run();
        } else {
            // When shouldShowRationale is true, no prompt appears and only onDenied runs, if one
            // was given.
            if (PermissionUtils.shouldShowRationale(activity, this.permissions)) {
                if (onDenied != null) {
                    onDenied.run();
                }
            } else {
                // 如果需要的必要权限没有获取，则展示弹窗提示。
                new UIAlertView(activity).setup("权限请求", String.format(tipFormat, describePermissions(this.permissions)), false, new UIAlertView.UIAlertViewDelegate() {
                    @Override
                    public void onDismiss(UIAlertView uiAlertView) {

                    }

                    @Override
                    public void onButtonClicked(UIAlertView uiAlertView, int index) {
                        // Index 0 starts the settings round trip. Any other index runs onDenied if
                        // one was given.
                        if (index == 0) {
                            requestOnResume();
                        } else if (onDenied != null) {
                            onDenied.run();
                        }
                    }
                }, "取消", "去授权").show();
            }
        }
    }

    /**
     * Example: missing CAMERA and a permission X that is not in the map gives "访问摄像头,X".
     * subSequence cuts the trailing comma. The early return for an empty array keeps sb.length() -
     * 1 from going negative.
     */
    private String describePermissions(String[] permissions) {
        String[] missPermissions = PermissionUtils.getDeniedPermissions(activity, permissions, null);
        if (missPermissions == null || missPermissions.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < missPermissions.length; i++) {
            String name = permissionNames.get(missPermissions[i]);
            sb.append(name == null ? missPermissions[i] : name).append(",");
        }
        return String.valueOf(sb.subSequence(0, sb.length() - 1));
    }

    /**
     * This is the last fallback in the settings chain. A failure to start the activity is
     * swallowed, so nothing opens. The two version branches together cover every SDK level.
     */
    private void openAppDetailsSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        } else if (sdkVersion <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", this.activity.getPackageName());
        }
        try {
            this.activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Tries the first editor activity, then the alternative component, and then
     * openMeizuPermissionSettings, which itself falls back to openAppDetailsSettings. Each step
     * runs only if the one before it throws.
     */
    @SuppressLint("WrongConstant")
    private void openMiuiPermissionSettings() {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", this.activity.getPackageName());
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
            intent.putExtra("extra_pkgname", this.activity.getPackageName());
            try {
                this.activity.startActivity(intent);
            } catch (Exception e1) {
                e.printStackTrace();
                openMeizuPermissionSettings();
            }
        }

    }

    private void openMeizuPermissionSettings() {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", this.activity.getPackageName());
        try {
            this.activity.startActivity(intent);
        } catch (Exception e) {
            openAppDetailsSettings();
        }
    }

    /**
     * The observer is registered before leaving for settings so that the resume on return is
     * caught. A new observer is replayed ON_RESUME at once, so only an ON_RESUME after ON_PAUSE
     * counts. It removes itself then, so it fires only once.
     */
    private void requestOnResume() {
        final Lifecycle lifecycle = this.activity.getLifecycle();
        lifecycle.addObserver(new GenericLifecycleObserver() {
            boolean left;

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                left |= event == Lifecycle.Event.ON_PAUSE;
                if (event == Lifecycle.Event.ON_RESUME && left) {
                    lifecycle.removeObserver(this);
                    // After returning, the required permissions are checked again. If any are
                    // still missing, the whole request flow repeats without optional permissions.
                    if (PermissionUtils.hasPermissions(activity, permissions)) {
                        onGranted.run();
                    } else {
                        request(permissions, null, onGranted, onDenied);
                    }
                }
            }
        });
        openMiuiPermissionSettings();
    }
}
