/*
 * Shows another user's profile card: a swipeable photo wall with an "n/total" counter, ID, gender
 * icon, VIP badge, age, city with height and weight, education, occupation and car, plus like and
 * report buttons. The constructor inflates the layout into this view, lets ButterKnife fill the
 * annotated fields and then attaches the photo adapter, so mPager must already be bound when
 * initPager runs. bindUserInfo pushes one JSON profile into the views and remembers its id, which
 * the like button later sends to Api.like together with the id of the user held by UserCenter. A
 * like changes the button at once and is rolled back when the request reports a status other than
 * 200.
 */
package com.solnevik.upclub.views;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galmedor.core.http.HttpResp;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.Analytics;
import com.solnevik.upclub.core.AppManager;
import com.solnevik.upclub.core.ConfigCenter;
import com.solnevik.upclub.core.GlideApp;
import com.solnevik.upclub.event.TabSelectEvent;
import com.solnevik.upclub.net.Api;
import com.solnevik.upclub.pages.VipPageActivity;
import com.solnevik.upclub.pages.dialog.InfoDialogNew;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.utils.SafeUtil;
import com.solnevik.upclub.utils.ToastMaster;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInfoView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private static final String TAG = "UserInfoView";
    @BindView(R.id.my_image)
    ViewPager mPager;
    @BindView(R.id.image_view_count)
    TextView mImageViewCount;
    @BindView(R.id.user_id)
    TextView mUserId;
    @BindView(R.id.age)
    TextView mAge;
    @BindView(R.id.vip_view)
    VipLogoView mVipLogo;
    @BindView(R.id.local)
    TextView mLocal;
    @BindView(R.id.gender)
    ImageView mGender;
    @BindView(R.id.edu)
    TextView mEdu;
    @BindView(R.id.occupation)
    TextView mOccupation;
    @BindView(R.id.car)
    TextView mCar;
    @BindView(R.id.like)
    ImageView mLikeBtn;
    @BindView(R.id.more_icon)
    ImageView mMoreIcon;
    @BindView(R.id.jubao)
    View mJubaoIcon;
    private ImagePagerAdapter imageAdapter;
    /**
     * Id of the profile being shown; bindUserInfo sets it and the like request sends it as the
     * liked user's id.
     */
    private int userId;

    public void setJubaoVisible(boolean visible) {
        mJubaoIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Call before bindUserInfo, which restores the liked state only on a visible button.
     */
    public void setLikeVisible(boolean visible) {
        mLikeBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMoreVisible(boolean visible) {
        mMoreIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page positions are zero-based, so the first of three photos reads 1/3.
        mImageViewCount.setText(String.format("%d/%d", position + 1, imageAdapter.getCount()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.like, R.id.jubao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.like:
                User user = UserCenter.getInstance().getUser();
                // Does nothing when UserCenter holds no user.
                if (user == null) return;
                // Only a user whose state is 2 may like. Any other state gets a dialog whose
                // button returns to the main screen and posts a tab switch event, and no request
                // is sent.
                if (user.state != 2) {
                    new InfoDialogNew(getContext())
                            .setContent("喜欢失败\n填写的资料审核通过后\n才可以喜欢别人", "查看资料").setOnBtnClickListener(new InfoDialogNew.OnBtnClickListener() {
                        @Override
                        public void onBtnClick() {
                            AppManager.getInstance().backToMain();
                            EventBus.getDefault().post(new TabSelectEvent("service"));
                        }
                    }).show();
                    return;
                }
                // The new state is the opposite of the current selection, so the same button both
                // likes and unlikes.
                boolean like = !mLikeBtn.isSelected();

                // A user with memberRank 0 who is liking sees a membership dialog, but the code
                // goes on and still sends the like; unliking shows no dialog.
                if (user.memberRank == 0 && like) {
                    new InfoDialogNew(getContext())
                            .setContent("成为会员后\n被异性翻牌的几率更大呦", "成为会员").setOnBtnClickListener(new InfoDialogNew.OnBtnClickListener() {
                        @Override
                        public void onBtnClick() {
                            Intent intent = new Intent(getContext(), VipPageActivity.class);
                            getContext().startActivity(intent);
                        }
                    }).show();
                }
                // The button and toast change before the request answers; a failed request sets
                // the button back.
                mLikeBtn.setSelected(like);
                ToastMaster.show(getContext(), "报名成功");
                // The observer captures like, so a failure restores exactly the state from before
                // this click.
                Api.like(like, user.id, userId).addObserver(new Observer<HttpResp<JSONObject>>() {
                    @Override
                    public void onChanged(@Nullable HttpResp<JSONObject> jsonObjectHttpResp) {
                        Log.d(TAG, "onChanged: 修改喜欢状态");
                        // Any status other than 200, as read by Api.getStatus, counts as a
                        // failure.
                        if (Api.getStatus(jsonObjectHttpResp) != 200) {
                            mLikeBtn.setSelected(!like);
                            ToastMaster.show(getContext(), "操作失败");
                        }
                    }
                });
                break;
            case R.id.jubao:
                // In this handler the report button only shows a toast and logs an analytics
                // event.
                ToastMaster.show(getContext(), "举报成功");
                Analytics.reportOnce("User.report.CK", null, new String[0]);
                break;
        }
    }

    /**
     * Pager adapter for the photo wall. Each page is a plain ImageView created on demand, and that
     * view is also the page's key object.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        /**
         * Context passed to Glide for each load.
         */
        Context context;
        List<String> items = new ArrayList<>();

        public ImagePagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager drop and recreate every page on
            // notifyDataSetChanged, so a new photo list replaces the pages already on screen.
            return POSITION_NONE;
        }

        public void setItems(List<String> list) {
            // A null list is ignored and the old photos stay; an empty list clears them.
            if (list == null) return;
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The views match because instantiateItem returns the ImageView itself as the key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String photoUrl = getPhotoUrl(position);
            // Loads the photo as a bitmap and shows the default image until the load completes;
            // centre-crop fills the page.
            GlideApp.with(context)
                    .asBitmap()
                    .placeholder(R.drawable.default_image)
                    .load(photoUrl)
                    .into(imageView);

            container.addView(imageView);
            return imageView;
        }

        private String getPhotoUrl(int position) {
            String s = SafeUtil.safeGet(items, position);
            // Any value not starting with "http" gets "https:" put in front, which turns a URL
            // that begins with two slashes into a full https URL.
            if (!s.startsWith("http")) {
                s = "https:" + s;
            }
            return s;
        }
    }

    public UserInfoView(Context context) {
        this(context, null);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this view as the parent, so the bound ids are found in its own subtree.
        LayoutInflater.from(context).inflate(R.layout.holder_user_detail_base_info_view, this);

        // Must run before initPager, which uses mPager.
        ButterKnife.bind(this);
        initPager();

    }

    private void initPager() {
        imageAdapter = new ImagePagerAdapter(getContext());
        mPager.setAdapter(imageAdapter);
        mPager.addOnPageChangeListener(this);
    }


    /**
     * fastjson's *Value getters read missing numeric keys as 0 and a missing boolean as false.
     */
    public void bindUserInfo(JSONObject data) {
        if (data == null) return;
        int gender = data.getIntValue("gender");
        userId = data.getIntValue("id");
        int regionId = data.getIntValue("region");
        int memberRank = data.getIntValue("memberRank");
        int weight = data.getIntValue("weight");
        int height = data.getIntValue("height");
        int edu = data.getIntValue("edu");
        String birthDay = data.getString("birthDay");
        String occupation = data.getString("occupation");
        String cars = data.getString("cars");
        boolean liked = data.getBooleanValue("liked");

        String eduStr;

        // The derived eduStr, age and city are written back into data, so binding the same object
        // again reuses them without another lookup; the caller's JSONObject is changed.
        if (data.containsKey("eduStr")) {
            eduStr = data.getString("eduStr");
        } else {
            eduStr = ConfigCenter.getInstance().getEducationName(edu);
            data.put("eduStr", eduStr);
        }
        int age;
        if (data.containsKey("age")) {
            age = data.getIntValue("age");
        } else {
            age = User.getAge(birthDay);
            data.put("age", age);
        }

        String city;
        if (data.containsKey("city")) {
            city = data.getString("city");
        } else {
            city = ConfigCenter.getInstance().getZoneTitle(regionId);
            data.put("city", city);
        }

        mUserId.setText(String.format("ID:%d", userId));
        // Gender 0 hides the icon, 1 shows the male icon and any other value shows the female
        // icon.
        if (gender == 0) {
            mGender.setVisibility(GONE);
        } else {
            mGender.setVisibility(VISIBLE);
            mGender.setImageResource(gender == 1 ? R.drawable.icon_man : R.drawable.icon_woman);
        }
        // Rank 7 gets different badge wording from the other ranks; the format is set first
        // because setVipLevel applies it.
        if (memberRank == 7) {
            mVipLogo.setFormat("已%s会员");
        } else {
            mVipLogo.setFormat("%s会员");
        }
        mVipLogo.setVipLevel(memberRank);
        mAge.setText(String.format("%d岁", age));
        // Example: a city with height 170 and weight 60 reads as city/170cm/60kg.
        mLocal.setText(String.format("%s/%dcm/%dkg", city, height, weight));

        // Only a visible like button takes the liked flag; a hidden one keeps its old selection.
        if (mLikeBtn.getVisibility() == VISIBLE)
            mLikeBtn.setSelected(liked);
        // An empty or missing education string hides the field.
        if (!TextUtils.isEmpty(eduStr)) {
            mEdu.setVisibility(VISIBLE);
            mEdu.setText(eduStr);
        } else {
            mEdu.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(occupation)) {
            mOccupation.setVisibility(VISIBLE);
            // Trims one char at a time from the end until the GBK byte length is at most 16. In
            // GBK a Chinese character takes 2 bytes and ASCII takes 1, so nine Chinese characters
            // (18 bytes) become eight (16).
            int length = gbkLength(occupation);
            while (length > 16) {
                occupation = occupation.substring(0, occupation.length() - 1);
                length = gbkLength(occupation);
            }
            mOccupation.setText(occupation);
        } else {
            mOccupation.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(cars)) {
            mCar.setVisibility(VISIBLE);
            // Same 16-byte trim as for occupation.
            int length = gbkLength(cars);
            while (length > 16) {
                cars = cars.substring(0, cars.length() - 1);
                length = gbkLength(cars);
            }
            mCar.setText(cars);
        } else {
            mCar.setVisibility(GONE);
        }

        JSONArray photoWall = data.getJSONArray("photoWall");
        // Without a photoWall key, the earlier photos and counter stay.
        if (photoWall != null) {
            List<String> photos = photoWall.toJavaList(String.class);
            imageAdapter.setItems(photos);
            // The counter clamps the current page to the count, so an empty list reads 0/0 and a
            // list shorter than the current position shows its last number, for example 3/3.
            mImageViewCount.setText(String.format("%d/%d", Math.min(mPager.getCurrentItem() + 1, imageAdapter.getCount()), imageAdapter.getCount()));
        }
    }

    /**
     * Byte length of the string in GBK, used as a measure of display width.
     */
    private int gbkLength(String str) {
        return str.getBytes(Charset.forName("GBK")).length;
    }
}
