/*
 * A three-column RecyclerView of image paths, whose Adapter holds the path list and the maxCount
 * limit. The Adapter turns the position after the last path into an EmptyHolder cell. Taps flow
 * from each holder to the OnItemClick built in the constructor. A close tap removes that path from
 * the adapter. A tap on the add cell calls onAddClick, and an image tap calls onImageClick with
 * its path, both on the listener given to setListener.
 */
package com.solnevik.upclub.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevik.upclub.R;
import com.solnevik.upclub.core.BaseHolder;
import com.solnevik.upclub.core.GlideApp;
import com.solnevik.upclub.utils.SafeUtil;

import java.util.ArrayList;
import java.util.List;

//图片网格，图片未满时末尾显示添加按钮
public class ImageGridView extends RecyclerView {

    public Adapter adapter;
    private OnItemClickListener itemListener;

    public ImageGridView(Context context) {
        this(context, null);
    }

    public ImageGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageGridView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new GridLayoutManager(context, 3));
        // The column count and the starting limit are both 3; setMaxCount changes only the limit.
        adapter = new Adapter(3);
        setAdapter(adapter);
        adapter.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClick(ItemBaseHolder holder, int position) {
                if (itemListener == null) {
                    return;
                }
                if (holder instanceof EmptyHolder) {
                    itemListener.onAddClick();
                } else {
                    itemListener.onImageClick(adapter.getItem(position));
                }
            }

            @Override
            public void onRemoveClick(ItemBaseHolder holder, int position) {
                // Removal runs even when no OnItemClickListener is set.
                adapter.removeItem(position);
            }
        });
    }

    public List<String> getData() {
        // Returns the adapter's own list, not a copy, so editing it changes the grid's data
        // without a refresh.
        return this.adapter.getItems();
    }

    public void setListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setMaxCount(int maxCount) {
        this.adapter.setMaxCount(maxCount);
    }

    public void addImages(List<String> paths) {
        this.adapter.addItems(paths);
    }

    public interface OnItemClick {
        void onItemClick(ItemBaseHolder holder, int position);

        void onRemoveClick(ItemBaseHolder holder, int position);
    }

    class Adapter extends RecyclerView.Adapter<ItemBaseHolder> {
        private List<String> items = new ArrayList<>();
        private int maxCount = 3;
        private OnItemClick itemClickListener;

        public Adapter(int maxCount) {
            this.maxCount = maxCount;
        }

        public void setOnItemClick(OnItemClick itemClickListener) {
            this.itemClickListener = itemClickListener;
            // Rebinds the visible holders so they pick up the new listener.
            notifyDataSetChanged();
        }

        public List<String> getItems() {
            return this.items;
        }

        public String getItem(int index) {
            return SafeUtil.get(this.items, index);
        }

        public void removeItem(int position) {
            // A position at or past the end, such as the add cell's, is ignored.
            // notifyDataSetChanged rebinds every holder, so their stored positions shift down.
            if (this.items.size() > position) {
                this.items.remove(position);
                notifyDataSetChanged();
            }
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            // Shrinking below the current count keeps the first maxCount paths.
            // notifyDataSetChanged fires only in that case.
            if (this.items.size() > maxCount) {
                this.items = this.items.subList(0, maxCount);
                notifyDataSetChanged();
            }
        }

        public void addItems(List<String> paths) {
            if (paths == null) {
                return;
            }
            // Paths over the limit are dropped from the end. For example, with maxCount 3, two
            // stored paths plus [a, b] keep only a.
            this.items.addAll(paths);
            if (this.items.size() > maxCount) {
                this.items = this.items.subList(0, maxCount);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Adds one cell for the add button, capped at maxCount. With maxCount 3, two paths
            // give three cells, the third being the add cell; three paths give three image cells
            // and no add cell.
            return Math.min(this.items.size() + 1, maxCount);
        }

        @Override
        public int getItemViewType(int position) {
            // A position whose SafeUtil.get lookup is null or empty is type 1, the add cell; any
            // other position is type 2, an image. An empty path stored in the list would also show
            // as an add cell.
            String item = SafeUtil.get(this.items, position);
            if (TextUtils.isEmpty(item)) {
                return 1;
            }
            return 2;
        }

        @NonNull
        @Override
        public ItemBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new EmptyHolder(parent);
            }
            return new ItemHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemBaseHolder holder, int position) {
            // The add cell is bound with its position too; its bindData ignores the model.
            holder.bind(SafeUtil.get(this.items, position), position, this.itemClickListener);
        }

        @Override
        public void onViewRecycled(@NonNull ItemBaseHolder holder) {
            super.onViewRecycled(holder);
        }
    }

    public interface CallBack {
        void onSuccess(List<String> urls);

        void onFailure(String message);
    }

    abstract class ItemBaseHolder extends BaseHolder<String> {
        protected OnItemClick clickListener;
        protected int position;

        public ItemBaseHolder(@NonNull ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        public void bind(String model, int position, OnItemClick listener) {
            // The position stored here is the one reported on click. Each data change in the
            // adapter calls notifyDataSetChanged, which rebinds and keeps this value current.
            this.position = position;
            this.clickListener = listener;
            this.bindData(model);
        }

        public void clearListener() {
            this.clickListener = null;
        }
    }

    class ItemHolder extends ItemBaseHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.close)
        ImageView mClose;

        public ItemHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.holder_image_add);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(String s) {
            // Glide loads the path into mImage asynchronously.
            GlideApp.with(context).load(s).into(mImage);
        }

        @OnClick({R.id.close, R.id.image})
        public void onViewClicked(View view) {
            // Both views share this handler; the id decides between remove and open.
            switch (view.getId()) {
                case R.id.close:
                    if (clickListener != null) {
                        clickListener.onRemoveClick(this, position);
                    }
                    break;
                case R.id.image:
                    if (clickListener != null) {
                        clickListener.onItemClick(this, position);
                    }
                    break;
            }
        }
    }

    class EmptyHolder extends ItemBaseHolder {

        public EmptyHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.holder_add);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(String s) {

        }

        @OnClick(R.id.root)
        public void onViewClicked() {
            // Reported through onItemClick; the constructor's handler recognizes EmptyHolder and
            // calls onAddClick.
            if (clickListener != null) {
                clickListener.onItemClick(this, position);
            }
        }
    }

    public interface OnItemClickListener {
        void onAddClick();

        void onImageClick(String path);
    }
}
