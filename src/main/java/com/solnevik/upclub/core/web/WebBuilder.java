/*
 * Carries the settings for opening a page in WebActivity and moves them through an Intent. Callers
 * chain setters, then call start or createIntent, which write each field as an extra. WebActivity
 * calls fromIntent to read them back under the same keys. The key strings and the fallback values
 * in fromIntent must stay matched to createIntent and to the field defaults, or settings are lost
 * or flip on the way. WebActivity reads only url, title and fixTitle.
 */
package com.solnevik.upclub.core.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 打开一个网页
 */

public class WebBuilder {

    private String title;
    private String url;
    /**
     * These defaults mirror the fallbacks in fromIntent: false for the three flags and true for
     * needTitle.
     */
    private boolean fixTitle = false;
    private boolean canCollect = false;
    private boolean canShare = false;
    private boolean needTitle = true;


    public static WebBuilder create() {
        return new WebBuilder();
    }

    public WebBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public WebBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebBuilder setFixTitle(boolean fixTitle) {
        this.fixTitle = fixTitle;
        return this;
    }

    public WebBuilder setNeedTitle(boolean needTitle) {
        this.needTitle = needTitle;
        return this;
    }

    public boolean isFixTitle() {
        return fixTitle;
    }

    public boolean isNeedTitle() {
        return needTitle;
    }

    public WebBuilder setCanCollect(boolean canCollect) {
        this.canCollect = canCollect;
        return this;
    }

    public WebBuilder setCanShare(boolean canShare){
        this.canShare = canShare;
        return this;
    }

    public boolean isCanCollect() {
        return canCollect;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public Intent createIntent(Context context){
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("fixTitle", fixTitle);
        intent.putExtra("canCollect", canCollect);
        intent.putExtra("needTitle", needTitle);
        intent.putExtra("canShare", canShare);
        return intent;
    }

    /**
     * Checks run before launching: a null context, or a null or empty url, throws instead of
     * starting the activity.
     */
    public void start(Context context){
        if (context == null){
            throw new RuntimeException("you need set a Context");
        }
        if (TextUtils.isEmpty(url)){
            throw new RuntimeException("if you want open a web, you need set a valid url");
        }
        context.startActivity(createIntent(context));
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns null for a null intent, or when the url extra is missing or empty; WebActivity
     * closes itself on that null.
     */
    public static WebBuilder fromIntent(Intent intent){
        if (intent == null){
            return null;
        }
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)){
            return null;
        }
        return new WebBuilder()
                .setUrl(url)
                .setFixTitle(intent.getBooleanExtra("fixTitle", false))
                .setCanCollect(intent.getBooleanExtra("canCollect", false))
                .setTitle(intent.getStringExtra("title"))
                .setNeedTitle(intent.getBooleanExtra("needTitle", true))
                .setCanShare(intent.getBooleanExtra("canShare", false));
    }

}
