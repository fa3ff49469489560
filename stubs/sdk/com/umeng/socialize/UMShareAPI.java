// Stand-in for the sign-in SDK's UMShareAPI: signs in on this device and answers with an openid of this install.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_GET_INFO = 2;

    private static UMShareAPI instance;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * No app opens and activity is never read: the map holds only an openid hashed from ANDROID_ID
     * and the package name, where the library signs in through WeChat and returns the user's data
     * from it.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        Handler handler = new Handler(Looper.getMainLooper());
        final Map<String, String> data = new HashMap<>();
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId)) {
                byte[] digest = MessageDigest.getInstance("MD5")
                        .digest((androidId + context.getPackageName()).getBytes("UTF-8"));
                data.put("openid", String.format("%032x", new BigInteger(1, digest)));
            }
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(platform, ACTION_GET_INFO, e);
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_INFO, data);
            }
        });
    }
}
