/*
 * Empty activity subclass; every behavior comes from the inherited WXCallbackActivity.
 */
package com.solnevik.upclub.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
