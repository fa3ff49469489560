/*
 * Fills a VIP tier card from a JSON object. The constructor inflates the card layout into this
 * frame and binds its views. bindVipInfo then copies the tier's price, feature texts and
 * description into those views. The member rank from the data drives every rank-dependent choice
 * through the lookup methods: the card background, backdrop image, logo tint, name colour, and the
 * one text colour shared by the detail labels and the two small corner marks. The rank lookups
 * other than getTextColor are static, so other code can reuse that rank-to-style mapping without a
 * view instance.
 */
package com.solnevik.upclub.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.R;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.utils.UiUtil;

public class VipPagerView extends FrameLayout {

    @BindView(R.id.bg_logo)
    ImageView mBgLogo;
    @BindView(R.id.vip_logo)
    ImageView mLogo;
    @BindView(R.id.vip_name)
    TextView  mVipName;
    @BindView(R.id.money)
    TextView  mMoney;
    @BindView(R.id.money_dollar)
    TextView  mMoneyDollar;
    @BindView(R.id.zone)
    TextView  mZone;
    @BindView(R.id.limit_time)
    TextView  mLimitTime;
    @BindView(R.id.can_flop_card)
    TextView  mCanFlopCard;
    @BindView(R.id.circle_ad)
    TextView  mCircleAd;
    @BindView(R.id.can_secret_date)
    TextView  mCanSecretDate;
    @BindView(R.id.can_chat)
    TextView  mCanChat;
    @BindView(R.id.can_start_date)
    TextView  mCanStartDate;
    @BindView(R.id.can_filter_girl)
    TextView  mCanFilterGirl;
    @BindView(R.id.can_pull)
    TextView  mCanPull;
    @BindView(R.id.desc)
    TextView  mDesc;
    @BindView(R.id.root)
    View      mRoot;

    public VipPagerView(Context context) {
        this(context, null);
    }

    public VipPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so inflation and binding run once whichever way the view
     * is created.
     */
    public VipPagerView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this frame. They must
        // exist before the bind below, because each bound field is looked up as a required view.
        LayoutInflater.from(context).inflate(R.layout.vip_pager_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Builds a new 5dp rounded mark on each call, so each label that uses it gets its own drawable
     * instance.
     */
    private Drawable createCornerDrawable(int rank) {
        PaintDrawable pd = new PaintDrawable();
        int size = UiUtil.dp2px(getContext(), 5.0F);
        pd.setCornerRadius(size);
        // setCompoundDrawables draws with the drawable's own bounds, and a PaintDrawable created
        // without a size has none, so the mark needs these bounds to show. With 5dp as both the
        // radius and the side, the mark is fully rounded.
        pd.setBounds(0, 0, size, size);
        // SRC_IN keeps the shape and replaces its colour with the rank's text colour, matching the
        // labels coloured in applyTextColor.
        pd.setColorFilter(getTextColor(rank), PorterDuff.Mode.SRC_IN);
        return pd;
    }

    /**
     * The name and logo are left out here because bindVipInfo tints them with getVipColor instead.
     */
    private void applyTextColor(int rank) {
        int color = getTextColor(rank);
        mMoney.setTextColor(color);
        mMoneyDollar.setTextColor(color);
        mZone.setTextColor(color);
        mLimitTime.setTextColor(color);
        mCanFlopCard.setTextColor(color);
        mCircleAd.setTextColor(color);
        mCanSecretDate.setTextColor(color);
        mCanStartDate.setTextColor(color);
        mCanChat.setTextColor(color);
        mCanFilterGirl.setTextColor(color);
        mCanPull.setTextColor(color);
        mDesc.setTextColor(color);
    }

    public void bindVipInfo(JSONObject data) {
        // A null object leaves whatever an earlier call displayed.
        if (data == null) return;
        // fastjson's getIntValue yields 0 for a missing key, so absent rank, money or dollar
        // values become 0. Rank 0 falls to the default branches (the first card background and the
        // first text colour), while getBgResource returns 0 for it.
        int memberRank = data.getIntValue("memberRank");
        int money = data.getIntValue("money");
        int dollar = data.getIntValue("dollar");
        String zone = data.getString("serviceZone");
        String validTime = data.getString("validTime");
        String canFlop = data.getString("canFlop");
        String circleAd = data.getString("circleAd");
        String secretAction = data.getString("secretAction");
        String chat = data.getString("chat");
        String canDate = data.getString("canDate");
        String canFilterGirl = data.getString("canFilterGril");
        String canPulldown = data.getString("canPulldown");
        String desc = data.getString("desc");
        mRoot.setBackgroundResource(getCardBackground(memberRank));
        mBgLogo.setImageResource(getBgResource(memberRank));
        mLogo.setImageResource(User.getVipIcon(memberRank));
        mLogo.setColorFilter(getVipColor(memberRank));
        mVipName.setText(User.getVipLevelString(memberRank));
        mVipName.setTextColor(getVipColor(memberRank));
        // With money 199 and dollar 30, the labels read "¥199" and "($30)".
        mMoney.setText(String.format("¥%d", money));
        mMoneyDollar.setText(String.format("($%d)", dollar));
        mZone.setText(zone);
        // Each createCornerDrawable call builds a new drawable, so mZone and mLimitTime never
        // share one.
        mZone.setCompoundDrawables(createCornerDrawable(memberRank), null, null, null);
        mLimitTime.setCompoundDrawables(createCornerDrawable(memberRank), null, null, null);
        mLimitTime.setText(validTime);
        mCanFlopCard.setText(canFlop);
        mCircleAd.setText(circleAd);
        mCanSecretDate.setText(secretAction);
        mCanStartDate.setText(canDate);
        mCanChat.setText(chat);
        mCanFilterGirl.setText(canFilterGirl);
        mCanPull.setText(canPulldown);
        mDesc.setText(desc);
        // Runs after the texts are set and gives all detail labels the rank colour.
        applyTextColor(memberRank);
    }

    /**
     * Ranks 2 to 6 each pick their own card, rank 7 reuses the sixth card, and rank 1 and any
     * other value give the first.
     */
    public static int getCardBackground(int rank) {
        int bgResource = R.drawable.vip_introduce_card_1;
        switch (rank) {
            case 1:
            default:
                bgResource = R.drawable.vip_introduce_card_1;
                break;
            case 2:
                bgResource = R.drawable.vip_introduce_card_2;
                break;
            case 3:
                bgResource = R.drawable.vip_introduce_card_3;
                break;
            case 4:
                bgResource = R.drawable.vip_introduce_card_4;
                break;
            case 5:
                bgResource = R.drawable.vip_introduce_card_5;
                break;
            case 6:
                bgResource = R.drawable.vip_introduce_card_6;
                break;
            case 7:
                bgResource = R.drawable.vip_introduce_card_6;
                break;
        }
        return bgResource;
    }

    /**
     * Ranks 1 and 2 have their own colours, and every other rank, including 0 and negatives, gets
     * the last one.
     */
    public static int getVipColor(int rank) {
        switch (rank) {
            case 1:
                return 0xFFFCEAC4;
            case 2:
                return 0xFFE1F0FE;
        }
        return 0xFFF0FFFD;
    }

    /**
     * Unlike the other lookups this has no default branch, so ranks outside 1 to 7 return 0.
     */
    public static int getBgResource(int rank) {
        int bgResource = 0;
        switch (rank) {
            case 1:
                bgResource = R.drawable.vip_bg_1;
                break;
            case 2:
                bgResource = R.drawable.vip_bg_2;
                break;
            case 3:
                bgResource = R.drawable.vip_bg_3;
                break;
            case 4:
                bgResource = R.drawable.vip_bg_4;
                break;
            case 5:
                bgResource = R.drawable.vip_bg_5;
                break;
            case 6:
                bgResource = R.drawable.vip_bg_6;
                break;
            case 7:
                bgResource = R.drawable.vip_bg_7;
                break;

        }
        return bgResource;
    }

    /**
     * Uses the same fallback as getCardBackground: rank 1 and unknown ranks share the first
     * colour, and ranks 6 and 7 share one colour.
     */
    private int getTextColor(int rank) {
        int textColor = 0xFF885A2B;
        switch (rank) {
            case 1:
            default:
                textColor = 0xFF885A2B;
                break;
            case 2:
                textColor = 0xFF3F6E99;
                break;
            case 3:
                textColor = 0xFF608D85;
                break;
            case 4:
                textColor = 0xFF7D6C39;
                break;
            case 5:
                textColor = 0xFF286B7D;
                break;
            case 6:
            case 7:
                textColor = 0xFFA9752C;
                break;
        }
        return textColor;
    }
}
