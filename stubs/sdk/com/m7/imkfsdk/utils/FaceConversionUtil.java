// Stand-in for the customer-service chat SDK's FaceConversionUtil: the emoji table and turning emoji codes in a text into emoji.
package com.m7.imkfsdk.utils;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class FaceConversionUtil {

    private static FaceConversionUtil instance;

    public volatile Map<String, String> d;

    public static synchronized FaceConversionUtil a() {
        if (instance == null) {
            instance = new FaceConversionUtil();
        }
        return instance;
    }

    public void a(Context context) {
        Map<String, String> faces = new LinkedHashMap<>();
        faces.put("[微笑]", "\uD83D\uDE42");
        faces.put("[大笑]", "\uD83D\uDE04");
        faces.put("[流泪]", "\uD83D\uDE22");
        faces.put("[害羞]", "\uD83D\uDE33");
        faces.put("[爱心]", "\u2764");
        faces.put("[强]", "\uD83D\uDC4D");
        d = faces;
    }

    /**
     * Codes become Unicode emoji characters and the result holds no spans, while context and view
     * go unread; the SDK's version puts emoji images into the text as image spans.
     */
    public SpannableString a(Context context, String text, TextView view) {
        Map<String, String> faces = d;
        if (faces != null) {
            for (Map.Entry<String, String> face : faces.entrySet()) {
                text = text.replace(face.getKey(), face.getValue());
            }
        }
        return new SpannableString(text);
    }
}
