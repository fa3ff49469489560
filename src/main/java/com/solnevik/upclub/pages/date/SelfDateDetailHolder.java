/*
 * Row for the user's own date post: the same fields as another user's post, plus a delete button.
 * The delete button posts a DeleteDateEvent carrying the item id on the default EventBus. Taps
 * anywhere else on the row do nothing.
 */
package com.solnevik.upclub.pages.date;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.R;
import com.solnevik.upclub.event.DeleteDateEvent;

import org.greenrobot.eventbus.EventBus;

public class SelfDateDetailHolder extends OtherDateDetailHolder {
    @BindView(R.id.delete)
    TextView mDelete;
    public SelfDateDetailHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.holder_self_date);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(JSONObject data) {
        // A row flagged "delete" is hidden and not bound. A null entry goes on to the parent.
        boolean deleted = data != null && data.getBooleanValue("delete");
        if (deleted) {
            setItemHidden(true);
        } else {
            setItemHidden(false);
            super.bindData(data);
        }
    }

    @Override
    @OnClick({R.id.root, R.id.delete})
    public void onViewClicked(View view) {
        // Root taps also arrive here and are ignored. Only the delete view posts the event, and
        // only after an item has been bound.
        if (view == mDelete) {
            if (data == null)
                return;
            int id = data.getIntValue("id");
            EventBus.getDefault().post(new DeleteDateEvent(id));
        }
    }
}
