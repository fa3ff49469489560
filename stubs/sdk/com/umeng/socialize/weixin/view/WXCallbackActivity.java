// Stand-in for the sign-in SDK's WXCallbackActivity: receives WeChat's callback intent and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes without reading the intent, whereas the library's version hands it to its WeChat
        // handler.
        finish();
    }
}
