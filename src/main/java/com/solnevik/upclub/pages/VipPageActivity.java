/*
 * Shows the membership benefits page: a card image sized to its drawable's aspect ratio, a line of
 * text about the user's membership status, and a contact button that starts customer service.
 * onCreate reads the current user from UserCenter and picks the text and card by member rank,
 * expiry time and gender. The nested pager adapter turns the built-in JSON tier list into one page
 * per tier, or one fixed page when gender is 2. The contact click first asks for the permissions
 * in requiredPermissions and opens customer service only in the granted callback.
 */
package com.solnevik.upclub.pages;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.m7.imkfsdk.KfStartHelper;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.BaseActivity;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.views.VipPagerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 会员权益页
 */
public class VipPageActivity extends BaseActivity {
    @BindView(R.id.card_image)
    ImageView mCardImage;
    @BindView(R.id.btn_contact)
    TextView mBtnContact;
    @BindView(R.id.desc)
    TextView mDesc;
    /**
     * JSON array of six tier objects with ranks 1 to 6; each object is passed whole to
     * VipPagerView.bindVipInfo, so its keys must match what that view reads.
     */
    private final static String vipLevelsJson = "[{\"memberRank\":1,\"money\":488,\"dollar\":88,\"serviceZone\":\"服务地区：仅限本地（省/市）\",\"validTime\":\"有效期：3个月\",\"canFlop\":\"报名翻牌：有\",\"circleAd\":\"朋友圈广告：无\",\"secretAction\":\"私密群活动：无\",\"chat\":\"代聊服务：无\",\"canDate\":\"发起约会：无\",\"canFilterGril\":\"查阅筛选妹子：无\",\"canPulldown\":\"直推次数：0次/月\",\"desc\":\"可报名朋友圈本省妹子和参与本省女会员的翻牌游戏， 等待妹子选择，无主动权，不可直推妹子，若到期未 翻牌，则随机推送两个本地妹子\"},{\"memberRank\":2,\"money\":1288,\"dollar\":230,\"serviceZone\":\"服务地区： 仅限本地（ 省 / 市） \",\"validTime\":\"有效期：3个月\",\"canFlop\":\"报名翻牌：有\",\"circleAd\":\"朋友圈广告：无\",\"secretAction\":\"私密群活动：部分参加\",\"chat\":\"代聊服务：无\",\"canDate\":\"发起约会：1次/月\",\"canFilterGril\":\"查阅筛选妹子：无\",\"canPulldown\":\"直推次数：1次/月\",\"desc\":\"可报名朋友圈部分活动，可享受直推服务，朋友圈急约妹子可部分领取，有权利参加救火，每月直推1个妹子\"},{\"memberRank\":3,\"money\":2888,\"dollar\":508,\"serviceZone\":\"全国\",\"validTime\":\"有效期：3个月\",\"canFlop\":\"报名翻牌：有\",\"circleAd\":\"朋友圈广告：无\",\"secretAction\":\"私密群活动：部分参加\",\"chat\":\"代聊服务：无\",\"canDate\":\"发起约会：2次/月\",\"canFilterGril\":\"查阅筛选妹子：无\",\"canPulldown\":\"直推次数：3次/月\",\"desc\":\"可报名朋友圈部分活动，可享受直推服务，朋友圈急约妹子可部分领取，有权利参加救火，每月直推3个妹子\"},{\"memberRank\":4,\"money\":6888,\"dollar\":1088,\"serviceZone\":\"服务地区：全球\",\"validTime\":\"有效期：6个月\",\"canFlop\":\"报名翻牌：有\",\"circleAd\":\"朋友圈广告：3次\",\"secretAction\":\"私密群活动：有\",\"chat\":\"代聊服务：无\",\"canDate\":\"发起约会：5次/月\",\"canFilterGril\":\"查阅筛选妹子：无\",\"canPulldown\":\"直推次数：5次/月\",\"desc\":\"无需报名，可享受直推服务，朋友圈急约妹子可报名领取，有权利参加救火，每月至少直推5个妹子，赠送会员期内朋友圈广告三次，不定期活动报名权\"},{\"memberRank\":5,\"money\":18888,\"dollar\":2888,\"serviceZone\":\"服务地区：全球\",\"validTime\":\"有效期：12个月\",\"canFlop\":\"报名翻牌：有\",\"circleAd\":\"朋友圈广告：5次\",\"secretAction\":\"私密群活动：有\",\"chat\":\"代聊服务：无\",\"canDate\":\"发起约会：10次/月\",\"canFilterGril\":\"查阅筛选妹子：有\",\"canPulldown\":\"直推次数：任意\",\"desc\":\"开库查阅妹子资料照片，筛选心仪高分妹子，定向选择，一对一推荐妹子，随时为您解答约会中的任何技巧问题。赠送会员期内朋友圈广告5次，不定期活动报名权\"},{\"memberRank\":6,\"money\":48888,\"dollar\":7688,\"serviceZone\":\"服务地区：全球\",\"validTime\":\"有效期：终身\",\"canFlop\":\"报名翻牌：有\",\"circleAd\":\"朋友圈广告：任意\",\"secretAction\":\"私密群活动：有\",\"chat\":\"代聊服务：3次\",\"canDate\":\"发起约会：任意\",\"canFilterGril\":\"查阅筛选妹子：有\",\"canPulldown\":\"直推次数：任意\",\"desc\":\"除前面所有权益外，可享受3次代聊服务，将妹子聊湿，送到您嘴边\"}]";
    /**
     * Each page view is both the view added to the container and the key object returned, which
     * isViewFromObject relies on.
     */
    private class PagerAdapter extends android.support.v4.view.PagerAdapter {
        /**
         * Set by setPrimaryItem to the page currently shown.
         */
        private View primaryView;
        /**
         * Read once in the constructor, so a later gender change is not reflected until a new
         * adapter is built.
         */
        private int gender;
        private JSONArray levels;

        public PagerAdapter() {
            gender = UserCenter.getInstance().getUser().gender;
            levels = JSON.parseArray(vipLevelsJson);
        }

        /**
         * Gender 2 gets one inflated fixed layout whatever pos is; otherwise pos indexes levels
         * directly, so it must be below levels.size().
         */
        private View createPageView(Context cxt, int pos) {
            if (gender == 2) {
                return LayoutInflater.from(cxt).inflate(R.layout.vip_level7_pager_view, null);
            }
            VipPagerView v = new VipPagerView(cxt);
            v.bindVipInfo(levels.getJSONObject(pos));
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // With gender 2 the pager has one page, otherwise six, one per tier in the JSON.
            if (gender == 2) {
                return 1;
            }
            return levels.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are created fresh on each call and not reused; destroyItem removes them from
            // the container.
            View v = createPageView(container.getContext(), position);
            container.addView(v);
            return v;
        }

        @Override
        public void setPrimaryItem(@NonNull View container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            this.primaryView = (View) object;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_info);
        ButterKnife.bind(this);
        User user = UserCenter.getInstance().getUser();
        if (user == null) {
            return;
        }
        // A rank of zero or below, or an empty expiry string, counts as not a member and shows the
        // prompt to contact customer service.
        if (user.memberRank <= 0 || TextUtils.isEmpty(user.memberTimeLimit)) {
            mDesc.setText("赶紧联系客服认证开通享受更多特权");
        } else {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // Long division truncates toward zero, so an expiry 10.5 days away gives
                // 907,200,000 / 86,400,000 = 10 days; an expiry already past gives zero or a
                // negative count.
                int days = Math.round((sf.parse(user.memberTimeLimit).getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24L));
                mDesc.setText(String.format("您的%s会员将在%d天后过期，赶紧联系客服续费吧", User.getVipLevelString(user.memberRank), days));

            } catch (ParseException e) {
                // If the expiry string does not match yyyy-MM-dd HH:mm:ss, the status text is left
                // at its layout default.
                e.printStackTrace();
            }
        }
        int resId = R.drawable.vip_card_man;
        // Gender 2 switches to the women's card and a different button label; every other value
        // uses the men's card.
        if (user.gender == 2) {
            resId = R.drawable.vip_card_women;
            mBtnContact.setText("联系客服 免费认证");
        } else {
            mBtnContact.setText("联系客服 咨询入会");
        }
        mCardImage.setImageResource(resId);
        // Copied into a final local so the anonymous Runnable can capture it.
        final int cardResId = resId;
        // Posted so the ImageView has been laid out and getWidth() is non-zero; for a width of
        // 1080 and a 600x360 drawable the height becomes 1080 / 600 * 360 = 648.
        mCardImage.post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = getResources().getDrawable(cardResId);
                int height = (int) (1.0f * mCardImage.getWidth() / drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight());
                mCardImage.getLayoutParams().height = height;
                mCardImage.requestLayout();
            }
        });


    }

    @OnClick({R.id.back, R.id.btn_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_contact:
                // The first runnable runs after the permissions are granted and opens customer
                // service; the second, run on denial, does nothing.
                requestPermissions(requiredPermissions, null,
                        new Runnable() {
                            @Override
                            public void run() {
                                startCustomerService();
                            }
                        }
                        , new Runnable() {
                            @Override
                            public void run() {
                            }
                        }
                );
                break;
        }
    }

    /**
     * Public and static, so other classes can read the same list; it is the set requested before
     * customer service opens.
     */
    public static String[] requiredPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * 前往客服页
     */
    private void startCustomerService() {
        User user = UserCenter.getInstance().getUser();
        // Does nothing if no user is logged in when the callback fires.
        if (user == null) return;

        // The user id is passed as a string for both arguments.
        new KfStartHelper(this).a(String.valueOf(user.id), String.valueOf(user.id));


    }
}
