/*
 * Tests LoaclPreviewPagerAdapter in a ViewPager with one image item and one video item, given as
 * JSON objects with a path, and for the video a cover and media_type. png writes a 40 by 30 PNG
 * into the cache so the pages have real files to load. The test waits for both pages and their
 * pictures, then checks that only the video page has a play button, that the button passes cover
 * and path to the PlayVideo callback, and that resetImage undoes a zoom.
 */
package com.zhihu.matisse.internal.ui.adapter;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.AppTestBase;
import com.zhihu.matisse.R;
import com.zhihu.matisse.internal.ui.LocalPreviewItemFragment;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import static org.junit.Assert.assertEquals;

public class LoaclPreviewPagerAdapterTest extends AppTestBase {

    @Test
    public void pagesAnImageAndAnMp4WhoseButtonReportsCoverAndPath() throws Exception {
        FragmentActivity activity = open(FragmentActivity.class);
        final ViewPager pager = new ViewPager(activity);
        // The pager needs an id before fragments can be added to it.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        final List<String> played = new ArrayList<>();
        LoaclPreviewPagerAdapter adapter = new LoaclPreviewPagerAdapter(activity.getSupportFragmentManager(), null,
                new LocalPreviewItemFragment.PlayVideo() {
                    @Override
                    public void play(String cover, String video) {
                        played.add(cover + " " + video);
                    }
                });
        pager.setAdapter(adapter);
        JSONObject image = new JSONObject();
        image.put("path", png(activity, "picture.png"));
        JSONObject video = new JSONObject();
        video.put("path", "/sdcard/DCIM/clip.mp4");
        video.put("cover", png(activity, "cover.png"));
        video.put("media_type", "video");
        adapter.addItems(Arrays.asList(image, video));

        // Both pages exist because the pager keeps the page next to the current one alive.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getChildCount() == 2;
            }
        });
        final ImageViewTouch picture = pager.getChildAt(0).findViewById(R.id.image_view);
        final ImageViewTouch cover = pager.getChildAt(1).findViewById(R.id.image_view);
        // The mp4 file does not exist, so a picture on the video page is its cover.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picture.getDrawable() != null && cover.getDrawable() != null;
            }
        });
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.video_play_button).getVisibility());
        click(pager.getChildAt(1).findViewById(R.id.video_play_button));
        // The callback gets the cover path and then the video path, joined here with a space.
        assertEquals(Arrays.asList(video.getString("cover") + " /sdcard/DCIM/clip.mp4"), played);

        // A zoom to 2.5 with no animation time; resetImage on the first page's fragment should
        // bring the scale back to 1.
        picture.zoomTo(2.5f, 0);
        ((LocalPreviewItemFragment) activity.getSupportFragmentManager().getFragments().get(0)).resetImage();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picture.getScale() == 1f;
            }
        });
    }

    /**
     * Writes a real PNG so the pages can decode a picture from disk; returns the path stored in
     * the item JSON.
     */
    private static String png(FragmentActivity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }
}
