// Stand-in for the channel reader WalleChannelReader: reads the channel from the "META-INF/channel" entry of the installed APK.
package com.meituan.android.walle;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WalleChannelReader {

    /**
     * Reads a plain META-INF/channel zip entry, whereas Walle itself reads the channel from the
     * APK Signing Block.
     */
    public static String b(Context context, String defaultChannel) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry("META-INF/channel");
            if (entry == null) {
                return defaultChannel;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = apk.getInputStream(entry)) {
                byte[] buffer = new byte[1024];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            String channel = out.toString("UTF-8").trim();
            return channel.isEmpty() ? defaultChannel : channel;
        } catch (Exception e) {
            return defaultChannel;
        }
    }
}
