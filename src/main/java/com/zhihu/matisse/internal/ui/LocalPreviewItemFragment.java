/*
 * Fragment that shows one media item, given as a JSON object, in a zoomable image view.
 * newInstance stores the item's JSON text in the arguments and the play callback in a field.
 * onViewCreated parses that text back, reads path, cover and media_type, and loads an image with
 * Glide. Items whose media_type is video get a visible play button that hands cover and path to
 * the callback, while other items hide it. resetImage restores the zoom once the view exists.
 */
package com.zhihu.matisse.internal.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zhihu.matisse.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * 图片资源预览
 *
 */

public class LocalPreviewItemFragment extends Fragment {

    /**
     * Argument key under which the item travels as JSON text.
     */
    private static final String ARGS_ITEM = "args_item";
    public PlayVideo playVideo;

    /**
     * json must be non-null, since its toString runs here.
     */
    public static LocalPreviewItemFragment newInstance(JSONObject json, PlayVideo playVideo) {
        LocalPreviewItemFragment fragment = new LocalPreviewItemFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_ITEM, json.toString());
        fragment.setArguments(args);
        fragment.playVideo = playVideo;

        return fragment;
    }

    /**
     * Before the view is created, or after it is destroyed, this call does nothing.
     */
    public void resetImage() {
        if (getView() != null) {
            ((ImageViewTouch) getView().findViewById(R.id.image_view)).resetDisplay();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_item, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If parsing gives null, the view stays as inflated, with no image loaded and the play
        // button left in its layout state.
        JSONObject item = JSON.parseObject(getArguments().getString(ARGS_ITEM));
        if (item == null) {
            return;
        }

        View playButton = view.findViewById(R.id.video_play_button);

        final String path = item.getString("path");
        final String cover = item.getString("cover");

        ImageViewTouch imageView = view.findViewById(R.id.image_view);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        if (item.containsKey("media_type") && item.getString("media_type").equals("video")) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback set, tapping play does nothing.
                    if (playVideo != null) {
                        playVideo.play(cover, path);
                    }
                }
            });

            // mp4 videos are shown through their cover image
            if (!TextUtils.isEmpty(path) && path.endsWith("mp4")){
                // For example, path "clip.mp4" loads the cover, while path "clip.mov" or an empty
                // path loads the path itself.
                Glide.with(getContext()).load(item.getString("cover")).into(imageView);
            }else {
                Glide.with(getContext()).load(item.getString("path")).into(imageView);
            }
        } else {
            playButton.setVisibility(View.GONE);
            Glide.with(getContext()).load(item.getString("path")).into(imageView);
        }
    }

    /**
     * Receives the cover and video path when a video's play button is tapped.
     */
    public interface PlayVideo {
        void play(String cover, String video);
    }
}
