/*
 * Lets an approved user write a date post, choose a type and attach up to three images, then
 * publish it. submitDate checks the user's state, the text and the type, then shows a loading
 * dialog. It publishes directly when no images are attached; otherwise it uploads them first and
 * hands the returned list to publishDate. publishDate creates the appointment and closes the
 * screen on success. Images are added through a permission request and the Matisse picker, whose
 * result returns to onActivityResult under REQUEST_IMAGE_PICK. The loading dialog field is shared
 * by submit, the upload callbacks and the publish response.
 */
package com.solnevik.upclub.pages.date;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.galmedor.core.http.HttpResp;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.BaseActivity;
import com.solnevik.upclub.core.Loding;
import com.solnevik.upclub.event.TabSelectEvent;
import com.solnevik.upclub.net.Api;
import com.solnevik.upclub.pages.dialog.DateTypeSelectDialog;
import com.solnevik.upclub.pages.dialog.InfoDialog;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.utils.ToastMaster;
import com.solnevik.upclub.views.ImageGridView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDateActivity extends BaseActivity {


    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.image_list)
    ImageGridView mImageList;
    @BindView(R.id.type)
    TextView mType;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.publish_btn)
    TextView mPublishBtn;
    @BindView(R.id.type_group)
    ViewGroup mTypeGroup;

    private Loding loadingDialog;
    /**
     * -1 means no type has been chosen, and submitDate refuses to publish while it is negative.
     * The dialog's selected index replaces it and is sent to the API unchanged.
     */
    private int selectedTypeId = -1;

    /**
     * Matched in onActivityResult to recognise results coming back from the image picker.
     */
    public static final int REQUEST_IMAGE_PICK = 110;

    String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    private void submitDate() {

        final User user = UserCenter.getInstance().getUser();

        if (user == null) return;
        // Only state 2 may publish. The dialog's button closes this screen and posts a tab-select
        // event for "service", so the user lands on the profile section.
        if (user.state != 2) { //未通过认证用户
            new InfoDialog(this).setContent("填写的资料审核通过后\n才可以发布约会", "查看资料").setOnBtnClickListener(new InfoDialog.OnBtnClickListener() {
                @Override
                public void onBtnClick() {
                    finish();
                    EventBus.getDefault().post(new TabSelectEvent("service"));
                }
            }).show();
            return;
        }

        // Trimming means text made only of whitespace counts as empty.
        if (TextUtils.isEmpty(mEdit.getText().toString().trim())) {
            ToastMaster.showToast(this, "发布内容不能为空");
            return;
        }
        if (selectedTypeId < 0) {
            ToastMaster.showToast(this, "请选择约会类型");
            return;
        }

        // Kept in a field so the upload callbacks and publishDate can change its message and
        // dismiss it later.
        loadingDialog = new Loding(this).setMessage("发布中...");
        loadingDialog.show();

        // With no images there is nothing to upload, so publishing goes ahead with a null image
        // list.
        if (mImageList.getData().isEmpty()) {
            publishDate(null);
            return;
        }

        // On failure, or when a success arrives with a null list, the dialog shows an upload error
        // and closes after one second. The screen stays open so the user can try again.
        Api.uploadImages(mImageList.getData(), new ImageGridView.CallBack() {
            @Override
            public void onFailure(String message) {
                if (loadingDialog != null) {
                    loadingDialog.setMessage("图片上传失败");
                    loadingDialog.dismissDelayed(1000L);
                }
            }

            @Override
            public void onSuccess(List<String> result) {
                if (result != null) {
                    publishDate(result);
                } else if (loadingDialog != null) {
                    loadingDialog.setMessage("图片上传失败");
                    loadingDialog.dismissDelayed(1000L);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_PICK && resultCode == RESULT_OK) {
            List<String> images = Matisse.obtainPathResult(data);
            // Only non-empty selections reach the grid.
            if (images != null && !images.isEmpty()) {
                mImageList.addImages(images);
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_date);
        ButterKnife.bind(this);
        mTitle.setText("发布约会");
        mImageList.setListener(new ImageGridView.OnItemClickListener() {
            @Override
            public void onImageClick(String image) {
            }

            @Override
            public void onAddClick() {
                // The grid is capped at three images. With one already chosen, for example, the
                // picker is opened allowing 3 - 1 = 2 more.
                int number = mImageList.getData().size();
                pickImages(3 - number);

            }
        });
    }


    @OnClick({R.id.back, R.id.publish_btn, R.id.type_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.publish_btn:
                submitDate();
                break;
            case R.id.type_group:
                new DateTypeSelectDialog(this).setOnSelectListener(new DateTypeSelectDialog.OnSelectListener() {
                    @Override
                    public void onItemSelected(int index, String name) {
                        selectedTypeId = index;
                        mType.setText(name);
                    }
                }).show();
                break;
        }
    }


    /**
     * Called with null when there are no images. It re-reads the trimmed text and dereferences the
     * current user, so it relies on submitDate having confirmed a user exists.
     */
    public void publishDate(final List<String> imageList) {
        Api.createAppointment(mEdit.getText().toString().trim(),
                UserCenter.getInstance().getUser().id,
                selectedTypeId,
                imageList).observe(this, new Observer<HttpResp<JSONObject>>() {
            @Override
            public void onChanged(@Nullable HttpResp<JSONObject> response) {
                // Status 200 shows success and finishes after one second. Any other status shows
                // the API's message and only dismisses the dialog, so the user can retry. Both
                // branches act only while the dialog is still showing.
                if (Api.getStatus(response) == 200) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.setMessage("发布成功");
                        loadingDialog.dismissDelayedThen(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000L);
                    }
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.setMessage(Api.getMessage(response));
                        loadingDialog.dismissDelayed(1000L);
                    }
                }

            }
        });
    }

    private void pickImages(final int maxCount) {
        // The first Runnable opens the picker.
        requestPermissions(storagePermissions, null, new Runnable() {
            @Override
            public void run() {
                // maxCount from onAddClick is passed into the picker chain, and the selection
                // returns under REQUEST_IMAGE_PICK. The capture strategy's authority string must
                // match a FileProvider declared for the app.
                Matisse.from(AddDateActivity.this)
                        .choose(MimeType.a())
                        .b(true)
                        .c(maxCount)
                        .a(true)
                        .captureStrategy(new CaptureStrategy(true, "com.solnevik.upclub.fileprovider"))
                        .imageEngine(new GlideEngine())
                        .a(REQUEST_IMAGE_PICK);
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
