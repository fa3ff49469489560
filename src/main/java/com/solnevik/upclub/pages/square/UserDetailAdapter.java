/*
 * Turns a user profile and that user's date entries into one RecyclerView list. Each row is a
 * JSONObject whose "type" int picks the view holder and whose "data" object is handed to that
 * holder's bind. setUserInfo, addDateItem and removeDateItem change the backing state and then
 * call rebuildItems, which recomputes the visible list and notifies the view. setShowBottom only
 * stores a flag, so it takes effect at the next rebuild.
 */
package com.solnevik.upclub.pages.square;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.core.BaseHolder;
import com.solnevik.upclub.pages.date.BottomHolder;
import com.solnevik.upclub.pages.date.DateTitleHolder;
import com.solnevik.upclub.pages.date.OtherDateDetailHolder;
import com.solnevik.upclub.pages.date.SelfDateDetailHolder;
import com.solnevik.upclub.utils.SafeUtil;

import java.util.ArrayList;

public class UserDetailAdapter extends RecyclerView.Adapter<BaseHolder<JSONObject>> {

    public static final int TYPE_USER_INFO = 111;
    public static final int TYPE_USER_INFO_SELF = 112;
    public static final int TYPE_DATE_TITLE = 113;
    public static final int TYPE_OTHER_DATE_DETAIL = 114;
    public static final int TYPE_SELF_DATE_DETAIL = 115;
    public static final int TYPE_BOTTOM = 116;

    /**
     * The flattened list the adapter shows. It is rewritten only by rebuildItems, so it is derived
     * state; dateItems holds the date rows that feed it.
     */
    ArrayList<JSONObject> items = new ArrayList<>();
    ArrayList<JSONObject> dateItems = new ArrayList<>();

    private JSONObject userInfo = null;
    /**
     * dateTitle and bottom are created lazily on first use and then reused. They carry only a
     * "type" entry, with no "data".
     */
    private JSONObject dateTitle = null;
    private JSONObject bottom = null;

    private boolean showBottom = false;

    /**
     * Order is user info, then a title row, then the date rows, then the bottom row if showBottom
     * is set. For example, user info plus two dates with showBottom true gives 5 rows: user,
     * title, date, date, bottom. With no dates only the user row appears, because the title and
     * bottom rows are never shown alone.
     */
    private void rebuildItems() {
        items.clear();
        if (userInfo != null) {
            items.add(userInfo);
        }
        if (!dateItems.isEmpty()) {
            if (dateTitle == null) {
                dateTitle = new JSONObject();
                dateTitle.put("type", TYPE_DATE_TITLE);
            }
            items.add(dateTitle);
            items.addAll(dateItems);
            if (showBottom) {
                if (bottom == null) {
                    bottom = new JSONObject();
                    bottom.put("type", TYPE_BOTTOM);
                }
                items.add(bottom);
            }
        }
        // The whole list is rebuilt, so positions can shift anywhere, and the view is told the
        // entire data set changed.
        notifyDataSetChanged();
    }

    public void addDateItem(JSONObject item) {
        if (item == null) return;
        dateItems.add(item);
        rebuildItems();
    }

    /**
     * Only rows of TYPE_SELF_DATE_DETAIL match, compared by data.id. The first match is removed
     * and the loop stops, since removing while indexing would skip the next row. If nothing
     * matches, no rebuild or notify happens.
     */
    public void removeDateItem(int dateId) {
        // 删除邀约
        for (int i = 0; i < dateItems.size(); i++) {
            JSONObject item = dateItems.get(i);
            if (item.getIntValue("type") == TYPE_SELF_DATE_DETAIL) {
                if (dateId == item.getJSONObject("data").getIntValue("id")) {
                    dateItems.remove(item);
                    rebuildItems();
                    break;
                }
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<JSONObject> holder, int position) {
        // A null item leaves the holder as it was, without calling bind.
        JSONObject item = SafeUtil.get(items, position);
        if (item != null) {
            holder.bind(item.getJSONObject("data"));
        }
    }

    /**
     * Not applied until the next call that rebuilds.
     */
    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public void setUserInfo(JSONObject userInfo) {
        // A null argument is ignored, so once set, the user row cannot be cleared this way.
        if (userInfo == null) return;
        this.userInfo = userInfo;
        rebuildItems();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        JSONObject item = SafeUtil.get(items, position);
        if (item != null) {
            return item.getIntValue("type");
        }
        // An unknown row gives 0, which matches no case in onCreateViewHolder.
        return 0;
    }

    @NonNull
    @Override
    public BaseHolder<JSONObject> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type constant maps to one holder. The own-profile info row uses the
        // UserInfoDetailSelfHolder subclass.
        switch (viewType) {
            case TYPE_USER_INFO:
                return new UserInfoDetailHolder(parent);
            case TYPE_USER_INFO_SELF:
                return new UserInfoDetailSelfHolder(parent);
            case TYPE_DATE_TITLE:
                return new DateTitleHolder(parent);
            case TYPE_OTHER_DATE_DETAIL:
                return new OtherDateDetailHolder(parent);
            case TYPE_SELF_DATE_DETAIL:
                return new SelfDateDetailHolder(parent);
            case TYPE_BOTTOM:
                return new BottomHolder(parent);
        }
        return null;
    }

}
