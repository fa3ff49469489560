/*
 * Lets the logged-in user edit their profile. onCreate limits the photo grid to six photos and
 * fills the fields from the stored user. Clicks open a city popup, a date picker or an education
 * dialog, and the choices are kept in regionId, education and the labels. Saving checks the
 * required fields and shows a loading dialog. It then uploads the photos with Api.uploadImages and
 * sends the form, with the returned photo list, through Api.updateUser. After a confirmed save and
 * a short delay, navigateAfterSave decides what comes next and closes this screen.
 */
package com.solnevik.upclub.pages.service;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.galmedor.core.http.HttpResp;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.BaseActivity;
import com.solnevik.upclub.core.ConfigCenter;
import com.solnevik.upclub.core.Loding;
import com.solnevik.upclub.net.Api;
import com.solnevik.upclub.pages.CitySelectPop;
import com.solnevik.upclub.pages.date.AddDateActivity;
import com.solnevik.upclub.pages.WechatActivity;
import com.solnevik.upclub.pages.dialog.EducationSelectDialog;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.utils.ToastMaster;
import com.solnevik.upclub.views.ImageGridView;
import com.solnevik.upclub.views.StatusBarFrameLayout;
import com.solnevik.upclub.views.timePicker.DatePickerDialog;
import com.solnevik.upclub.views.timePicker.OnPickerSelectListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class EditMyInfoActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.status_bar)
    StatusBarFrameLayout mStatusBar;
    @BindView(R.id.image_list)
    ImageGridView mImageList;
    @BindView(R.id.local)
    TextView mLocal;
    @BindView(R.id.local_group)
    LinearLayout mLocalGroup;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.birth_day_group)
    LinearLayout mBirthDayGroup;
    @BindView(R.id.height)
    EditText mHeight;
    @BindView(R.id.weight)
    EditText mWeight;
    @BindView(R.id.edu)
    TextView mEdu;
    @BindView(R.id.edu_group)
    LinearLayout mEduGroup;
    @BindView(R.id.occupation)
    EditText mOccupation;
    @BindView(R.id.car)
    EditText mCar;
    @BindView(R.id.self_introduce)
    EditText mSelfIntroduce;
    @BindView(R.id.requirement)
    EditText mRequirement;
    @BindView(R.id.wechat_count)
    EditText mWechatCount;

    /**
     * Region sent on save. It starts at 26 and is replaced by the stored user's region or by the
     * city picked in the popup; saveInfo will not continue while it is -1.
     */
    private int regionId = 26;
    /**
     * Education id, where 0 means none is chosen; in that case no label is shown and no "edu" key
     * is sent.
     */
    private int education;
    /**
     * Set while the city popup is open, so a second tap on the region row cannot open another
     * popup; the popup's onDismiss clears it.
     */
    private boolean cityPopShowing = false;
    private final static int REQUEST_CODE_PERMISSION = 119;
    /**
     * Storage permissions requested before the photo picker opens.
     */
    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code REQUEST_IMAGE_PICK and RESULT_OK are handled. A cancelled picker leaves
        // the grid as it was.
        if (requestCode == AddDateActivity.REQUEST_IMAGE_PICK && resultCode == Activity.RESULT_OK) {
            // The paths of the picked files are added to the grid after the photos it already
            // shows.
            List<String> list = Matisse.obtainPathResult(data);
            if (list != null && !list.isEmpty()) {
                mImageList.addImages(list);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_info);
        ButterKnife.bind(this);
        // Six photos at most. onAddClick asks the picker only for the free slots, so with 2 photos
        // shown it allows 4 more.
        mImageList.setMaxCount(6);
        mImageList.setListener(new ImageGridView.OnItemClickListener() {
            @Override
            public void onAddClick() {
                int count = mImageList.getData().size();
                requestPhotos(6 - count);
            }

            @Override
            public void onImageClick(String filePath) {

            }
        });
        // Runs after binding because it writes straight into the bound views.
        loadUserInfo();
    }

    private void loadUserInfo() {
        User user = UserCenter.getInstance().getUser();
        // Fields are filled only for a stored user whose state is not 1; otherwise the form starts
        // empty and regionId keeps its default.
        if (user != null && user.state != 1) {
            //初始化图片列表
            if (user.photoWall != null && !user.photoWall.isEmpty()) {
                mImageList.addImages(user.photoWall);
            }
            //地区ID
            regionId = user.region;
            String cityName = ConfigCenter.getInstance().getRegionName(regionId);
            // The catch-all name "全部" is left off the label, though regionId still holds that
            // region.
            if (!"全部".equals(cityName)) {
                mLocal.setText(cityName);
            }
            String birthDay = user.birthDay;
            // Cuts the value to 10 characters, the length of the yyyy-MM-dd text that the date
            // picker writes.
            if (birthDay.length() > 10) {
                birthDay = birthDay.substring(0, 10);
            }
            //生日
            mBirthday.setText(birthDay);
            //体重
            String weight = String.valueOf(user.weight);
            // A weight of zero or less leaves the field empty, so the user must type one before
            // saving; height below is handled the same way.
            if (user.weight > 0) {
                mWeight.setText(weight);
                mWeight.setSelection(weight.length() - 1);
            }
            //身高
            String height = String.valueOf(user.height);
            if (user.height > 0) {
                mHeight.setText(height);
                mHeight.setSelection(height.length() - 1);
            }
            //学历
            education = user.edu;
            // Copied into the field so the education dialog opens with it selected and saveInfo
            // sends it even if the user never touches the row.
            if (education != 0) {
                mEdu.setText(ConfigCenter.getInstance().getEducationName(education));
            }
            //职业
            if (!TextUtils.isEmpty(user.occupation)) {
                mOccupation.setText(user.occupation);
            }
            //车
            if (!TextUtils.isEmpty(user.cars)) {
                mCar.setText(user.cars);
            }
            //个人介绍
            mSelfIntroduce.setText(user.introduction);
            //交友要求
            mRequirement.setText(user.requirement);
            //微信号
            mWechatCount.setText(user.wecharNumber);
        }
    }

    @OnClick({R.id.back, R.id.local_group, R.id.save, R.id.birth_day_group, R.id.edu_group})
    public void onViewClicked(View view) {
        // Dispatches on the view id; the binding attaches this handler to the five listed ids
        // only.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.local_group:
                if (cityPopShowing) return;
                cityPopShowing = true;
                CitySelectPop.showBelow(mStatusBar).setListener(new CitySelectPop.OnCitySelectListener() {
                    @Override
                    public void onCitySelected(int cityId, String name) {
                        // The picked city id is what gets sent as "region" on save.
                        regionId = cityId;
                        mLocal.setText(name);
                    }

                    @Override
                    public void onDismiss() {
                        cityPopShowing = false;
                    }
                }).setShowAll(false).show();
                break;
            case R.id.save:
                saveInfo();
                break;
            case R.id.birth_day_group:
                DatePickerDialog.create(this)
                        .setColumnVisibility(true, true, true, false, false)
                        .setOnPickerSelectListener(new OnPickerSelectListener<Calendar>() {
                            @Override
                            public void onSelected(Calendar date) {
                                // The picked date goes to the label as yyyy-MM-dd, and saveInfo
                                // sends that text unchanged as "birthDay".
                                mBirthday.setText(formatDate(date));
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();
                break;
            case R.id.edu_group:
                // Opens with the current education id selected; a choice updates both the id sent
                // on save and its label.
                new EducationSelectDialog(this).setSelectedId(education).setOnSelectListener(new EducationSelectDialog.OnSelectListener() {
                    @Override
                    public void onItemSelected(int id, String name) {
                        education = id;
                        mEdu.setText(name);
                    }
                }).show();

                break;
            default:
                break;
        }
    }

    /**
     * Dialog for the current save. A new one is made on each saveInfo, and the upload and update
     * callbacks read it.
     */
    Loding loading;

    /**
     * Does nothing unless a user is logged in. The checks run in this order: photos, region,
     * birthday, height, weight, introduction, requirements, WeChat id. The first check that fails
     * shows a toast and stops, so nothing is uploaded. Occupation, car and education are optional
     * and go into the request only when set.
     */
    private void saveInfo() {
        if (!UserCenter.getInstance().isLoggedIn()) return;
        if (mImageList.getData().isEmpty()) {
            ToastMaster.show(this, "照片必须选择");
            return;
        }
        if (regionId == -1) {
            ToastMaster.show(this, "地区必须选择");
            return;
        }
        String birthday = mBirthday.getText().toString().trim();
        if (TextUtils.isEmpty(birthday)) {
            ToastMaster.show(this, "生日必须选择");
            return;
        }
        String height = mHeight.getText().toString().trim();
        if (TextUtils.isEmpty(height)) {
            ToastMaster.show(this, "身高必须填写");
            return;
        }
        String weight = mWeight.getText().toString().trim();
        if (TextUtils.isEmpty(weight)) {
            ToastMaster.show(this, "体重必须填写");
            return;
        }
        String selfIntroduce = mSelfIntroduce.getText().toString().trim();
        if (TextUtils.isEmpty(selfIntroduce)) {
            ToastMaster.show(this, "个人介绍必须填写");
            return;
        }

        String requirement = mRequirement.getText().toString().trim();
        if (TextUtils.isEmpty(requirement)) {
            ToastMaster.show(this, "交友要求必须填写");
            return;
        }

        String wx = mWechatCount.getText().toString().trim();
        if (TextUtils.isEmpty(wx)) {
            ToastMaster.show(this, "微信号必须填写");
            return;
        }
        loading = new Loding(this);
        loading.setMessage("保存中...");
        loading.show();
        final JSONObject object = new JSONObject();
        // The stored user's id names the record to update.
        object.put("UserId", UserCenter.getInstance().getUser().id);
        object.put("region", regionId);
        object.put("birthDay", birthday);
        // Height and weight are sent as the trimmed text the user typed, not as parsed numbers.
        object.put("height", height);
        object.put("weight", weight);
        object.put("introduction", selfIntroduce);
        object.put("requirement", requirement);
        object.put("wecharNumber", wx);
        if (education != 0) object.put("edu", education);
        String occup = mOccupation.getText().toString().trim();
        if (!TextUtils.isEmpty(occup)) object.put("occupation", occup);
        String carsText = mCar.getText().toString().trim();
        if (!TextUtils.isEmpty(carsText)) object.put("cars", carsText);

        //1上传图片
        Api.uploadImages(mImageList.getData(), new ImageGridView.CallBack() {
            @Override
            public void onFailure(String err) {
                // On failure the dialog shows an error and closes after one second, and no profile
                // update is sent.
                if(loading!=null && loading.isShowing() ){
                    loading.setMessage("图片上传失败");
                    loading.dismissDelayed(1000L);
                }
            }

            @Override
            public void onSuccess(List<String> photolist) {
                if (photolist != null && !photolist.isEmpty()) {
                    object.put("photoWall", photolist);
                    uploadInfo(object);
                }else{
                    // A null or empty result is treated like a failed upload.
                    if(loading!=null){
                        loading.setMessage("图片上传失败");
                        loading.dismissDelayed(1000L);
                    }
                }
            }
        });
    }

    /**
     * Reads the stored user, not the server reply. A user whose region is 0 is sent on to
     * WechatActivity. Otherwise a user in state 2 is moved to state 3 and stored again. The screen
     * closes in every case.
     */
    final void navigateAfterSave(JSONObject object) {
        User user = UserCenter.getInstance().getUser();
        if (user.region == 0) {
            startActivity(new Intent(this, WechatActivity.class));
        } else if (user.state == 2) {
            user.state = 3;
            UserCenter.getInstance().setUser(user);
        }
        finish();
    }

    private void uploadInfo(final JSONObject object) {
        if (object == null) return;
        // Observing with this activity as the lifecycle owner stops delivery once the activity is
        // destroyed.
        Api.updateUser(object).observe(this, new Observer<HttpResp<JSONObject>>() {
            @Override
            public void onChanged(@Nullable HttpResp<JSONObject> jsonObjectHttpResp) {
                // Success needs a reply whose data object holds "data" set to true. A null reply,
                // null data or a missing key all count as failure.
                boolean success = jsonObjectHttpResp != null && jsonObjectHttpResp.data != null && jsonObjectHttpResp.data.getBooleanValue("data");
                if (success) {
                    // Navigation happens only through the dialog's delayed callback, so if the
                    // dialog is no longer showing, the screen stays open.
                    if(loading!=null && loading.isShowing() ){
                        loading.setMessage("保存成功,需要审核");
                        // Shows the saved notice for 1.5 seconds, then hands over to
                        // navigateAfterSave.
                        loading.dismissDelayedThen(new Runnable() {
                            @Override
                            public void run() {
                                navigateAfterSave(object);
                            }
                        },1500L);
                    }
                } else {
                    if(loading!=null && loading.isShowing() ){
                        loading.setMessage("保存失败");
                        loading.dismissDelayed(1000L);
                    }
                }
            }
        });
    }

    private String formatDate(Calendar date) {
        // A new formatter is made on each call, using the default time zone. Year, two-digit month
        // and two-digit day are joined by dashes, so month 3, day 7 ends in "-03-07".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date.getTime());
    }

    /**
     * Asks for the storage permissions; the first Runnable opens the Matisse picker. count caps
     * how many images can be chosen, and the picked paths come back through onActivityResult under
     * REQUEST_IMAGE_PICK.
     */
    private void requestPhotos(final int count) {
        requestPermissions(permissions, null, new Runnable() {
            @Override
            public void run() {
                Matisse.from(EditMyInfoActivity.this)
                        .choose(MimeType.a())
                        .b(true)
                        .c(count)
                        .a(true)
                        .captureStrategy(new CaptureStrategy(true, "com.solnevik.upclub.fileprovider"))
                        .imageEngine(new GlideEngine())
                        .a(AddDateActivity.REQUEST_IMAGE_PICK);
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
