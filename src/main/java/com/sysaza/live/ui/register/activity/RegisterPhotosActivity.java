/*
 * Lets the user fill up to nine photo slots, checking, compressing and uploading each picked
 * image, then either registers a new account with the uploaded URLs or, when opened with
 * start_type 1, saves them to the existing profile. A tap on a slot stores its index in
 * currentNum, and initImg maps that index to the slot's image, status icon and progress bar, which
 * the picker result, upload and delete steps then act on. Uploads go to OBS when the stored file
 * settings name that storage type, otherwise through the presenter, and a successful upload stores
 * the returned URL in the slot's path field. submit joins the non-empty path fields, in slot
 * order, into one comma-separated string. The clickable flag blocks every tap while an upload is
 * running.
 */
package com.sysaza.live.ui.register.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cloud.im.ui.image.RoundedCornerTransform;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.PutObjectResult;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ActivityRegisterPhotosBinding;
import com.sysaza.live.image.GlideImageLoader;
import com.sysaza.live.image.TopCropTransform;
import com.sysaza.live.imagepicker.ImagePicker;
import com.sysaza.live.imagepicker.bean.ImageItem;
import com.sysaza.live.imagepicker.ui.ImageGridActivity;
import com.sysaza.live.imagepicker.view.CropImageView;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.me.bean.MeInfo;
import com.sysaza.live.ui.register.bean.RegisterBean;
import com.sysaza.live.ui.register.bean.RegisterInfo;
import com.sysaza.live.ui.register.dialog.RegisterDialog;
import com.sysaza.live.ui.register.presenter.RegisterPresenter;
import com.sysaza.live.ui.register.view.RegisterView;
import com.sysaza.live.ui.register.view.RegisterViewPresenter;
import com.sysaza.live.utils.CountryUtils;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.VideoCacheUtils;
import com.umeng.analytics.MobclickAgent;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

public class RegisterPhotosActivity extends BaseMvpActivity<ActivityRegisterPhotosBinding, RegisterViewPresenter, RegisterView> implements RegisterView, CustomAdapt {


    /**
     * Shared registration data from the RegisterInfo singleton; initData fills in attribution
     * values and defaults, and submit sends its fields to presenter.register.
     */
    private RegisterInfo registerInfo;
    private ImagePicker imagePicker;
    private ImageView img;
    private ProgressBar progress;
    private ImageView icon;
    /**
     * path0 to path8 hold the URL for slots 0 to 8, either from a finished upload or from the
     * loaded profile; null or "" marks an empty slot, which every join in this class skips.
     */
    private String path0;
    private String path1;
    private String path2;
    private String path3;
    private String path4;
    private String path5;
    private String path6;
    private String path7;
    private String path8;
    /**
     * Index 0-8 of the slot last tapped; setImagePath, deletePhoto and initImg all read it to pick
     * the path field and views they work on.
     */
    private int currentNum = 0;
    private RegisterDialog tipDialog;
    /**
     * Items returned by the last picker result; the first item's path is the chosen file, and the
     * list is handed back to the picker as the "IMAGES" extra.
     */
    List<ImageItem> images;
    /**
     * Built fresh for each OBS upload in uploadWithObs and closed in that upload's onComplete.
     */
    private ObsClient obsClient;
    private Disposable uploadDispose;
    /**
     * 1 means the page edits an existing profile's photos; any other value, including the default
     * 0, means registration.
     */
    private int startType;
    private MeInfo meInfo;
    private Disposable updateDispose;

    /**
     * Extension put on the OBS object name; uploadPhoto takes it from the picked file's path, or
     * uses "jpg" when there is none.
     */
    private String imageSuffix = "jpg";
    /**
     * Object key of the current OBS upload; uploadWithObs sets it before writeObject reads it on
     * the io thread and onNext builds the stored URL from it.
     */
    private String fileName = "";
    /**
     * False from showUploading until an upload ends, so onClick ignores taps and currentNum cannot
     * change under a running upload.
     */
    private boolean clickable = true;

    /**
     * Compression quality for uploadPhoto; onActivityResult resets it to 80 or 50 on every pick,
     * so this initial value is replaced before it is used.
     */
    private int compressNum = 80;//压缩比例


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_photos;
    }

    @Override
    protected RegisterViewPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }


    @Override
    protected void initData() {
        initStatusBar();
        // The mode is read first, because the branch below and submit both depend on startType.
        startType = getIntent().getIntExtra("start_type", 0);
        meInfo = MeInfo.getInstance();
        // Profile mode loads the existing photos into the slots and hides the header and the skip
        // row, so submit(1) is only reachable during registration.
        if (startType == 1) {
            queryImageInfo();
            binding.ivHead.setVisibility(View.INVISIBLE);
            binding.rlReflect.setVisibility(View.GONE);
        } else {
            binding.ivHead.setVisibility(View.VISIBLE);
            binding.rlReflect.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(this, "login_photo_page_show");
        }
        registerInfo = RegisterInfo.getInstance();
        imagePicker = ImagePicker.getInstance();
        // One shared ImagePicker is configured here, so these settings hold for the
        // ImageGridActivity this page opens.
        imagePicker.setImageLoader(new GlideImageLoader());
        binding.rlPhoto0.setOnClickListener(this::onClick);
        binding.rlPhoto1.setOnClickListener(this::onClick);
        binding.rlPhoto2.setOnClickListener(this::onClick);
        binding.rlPhoto3.setOnClickListener(this::onClick);
        binding.rlPhoto4.setOnClickListener(this::onClick);
        binding.rlPhoto5.setOnClickListener(this::onClick);
        binding.rlPhoto6.setOnClickListener(this::onClick);
        binding.rlPhoto7.setOnClickListener(this::onClick);
        binding.rlPhoto8.setOnClickListener(this::onClick);
        binding.tvLogin.setOnClickListener(this::onClick);
        binding.tvBack.setOnClickListener(this::onClick);
        binding.rlReflect.setOnClickListener(this::onClick);
        // Single selection with a rectangular, cropped output; its height is the screen width
        // times 16/9.
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        int width = getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080-pixel-wide screen gives 1080 * 16 / 9 = 1920, so the picker outputs 1080
        // x 1920.
        int height = ((int) ((16.0f * getResources().getDisplayMetrics().widthPixels) / 9));    //输出图片大小
        imagePicker.setOutPutX(width);
        imagePicker.setOutPutY(height);
        imagePicker.setFocusWidth(360);
        imagePicker.setFocusHeight(640);
        imagePicker.setCrop(true);
        imagePicker.setShowCamera(true);
        imagePicker.setSaveRectangle(true);
        // 设置下一步按钮登录按钮状态
        updateNextButton();

        // Attribution values from AppSettings are copied here so that every register call from
        // submit carries them.
        registerInfo.afOrganic = AppSettings.getInstance().getStatusValue();
        registerInfo.mediaSource = AppSettings.getInstance().getMediaSource();
        registerInfo.campaign = AppSettings.getInstance().getCampaign();

        // Blank fields left by earlier steps get fixed defaults, so register never sends an empty
        // nickname, age or gender.
        if (TextUtils.isEmpty(registerInfo.nickname)) {
            registerInfo.nickname = "Peach";
        }
        if (TextUtils.isEmpty(registerInfo.age)) {
            registerInfo.age = "25";
        }
        if (TextUtils.isEmpty(registerInfo.gender)) {
            registerInfo.gender = "1";
        }

        LogUtils.log("AppFlayer ", AppSettings.getInstance().getMediaSource() + "-"
                + AppSettings.getInstance().getCampaign() + "-"
                + AppSettings.getInstance().getStatusValue());


    }

    private void onClick(View v) {
        // All taps are dropped while an upload is in progress; showEmpty, showUploadError or the
        // success callbacks turn this back on.
        if (!clickable) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_login:
                // The request is skipped while isRepeatClick(2000L) reports true, so a quick second
                // tap does not send a second register.
                if (!CommonUtils.isRepeatClick(2000L)) {
                    submit(0);
                }
                break;
            // The skip row registers through submit(1), which accepts zero photos, unlike the next
            // button.
            case R.id.rl_reflect:
                if (!CommonUtils.isRepeatClick(2000L)) {
                    submit(1);
                    MobclickAgent.onEvent(this, "login_photo_skip");
                }
                break;
            // Each slot records its index before photos(), because photos() calls initImg, which
            // picks its views from currentNum.
            case R.id.rl_photo_1:
                currentNum = 1;
                photos();
                break;
            case R.id.rl_photo_2:
                currentNum = 2;
                photos();
                break;
            case R.id.rl_photo_3:
                currentNum = 3;
                photos();
                break;
            case R.id.rl_photo_4:
                currentNum = 4;
                photos();
                break;
            case R.id.rl_photo_5:
                currentNum = 5;
                photos();
                break;
            case R.id.rl_photo_6:
                currentNum = 6;
                photos();
                break;
            case R.id.rl_photo_7:
                currentNum = 7;
                photos();
                break;
            case R.id.rl_photo_8:
                currentNum = 8;
                photos();
                break;
            case R.id.rl_photo_0:
                currentNum = 0;
                photos();
                break;
            default:
                break;
        }
    }

    /**
     * A slot that already shows an image opens the delete dialog only when more than one slot
     * holds a path; otherwise the picker opens, so the last remaining photo can be replaced but
     * not deleted. Example: paths in slots 0 and 3, tapping slot 3 gives len 2 and the dialog;
     * only slot 0 filled, tapping slot 0 gives len 1 and the picker.
     */
    private void photos() {
        initImg();

        // Whether the tapped slot is filled is judged by its drawable, but the count below uses
        // the path fields.
        if (img.getDrawable() != null) {
            List<String> list = new ArrayList<>();
            list.add(path0);
            list.add(path1);
            list.add(path2);
            list.add(path3);
            list.add(path4);
            list.add(path5);
            list.add(path6);
            list.add(path7);
            list.add(path8);
            StringBuffer stringBuffer = new StringBuffer();
            int len = 0;
            // len counts the non-empty paths; the joined string is only used for the log line.
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i))) {
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append(",");
                        stringBuffer.append(list.get(i));
                        len = len + 1;
                    } else {
                        len = len + 1;
                        stringBuffer.append(list.get(i));
                    }
                }
            }
            LogUtils.log("stringBuffer -- ", stringBuffer.toString() + "--length--" + len);
            // With more than one photo present, the current one may be deleted instead of replaced
            if (len > 1) {
                // Confirming the dialog deletes the slot held in currentNum.
                tipDialog = RegisterDialog.newInstance(getSupportFragmentManager());
                tipDialog.show();
                tipDialog.setConfirmListener(v -> deletePhoto());
            } else {
                // Request code 100 is the one onActivityResult accepts.
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("IMAGES", (Serializable) images);
                startActivityForResult(intent, 100);
            }
        } else {
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("IMAGES", (Serializable) images);
            startActivityForResult(intent, 100);
        }
    }

    //删除
    private void deletePhoto() {
        // Clears the image and path of the slot in currentNum; "" is skipped by the joins, so the
        // slot drops out of the submitted list.
        int index = currentNum;
        if (index == 0) {
            binding.ivDown0.setImageDrawable(null);
            binding.ivDown0.refreshDrawableState();
            path0 = "";
        } else if (index == 1) {
            binding.ivDown1.setImageDrawable(null);
            binding.ivDown1.refreshDrawableState();
            path1 = "";
        } else if (index == 2) {
            binding.ivDown2.setImageDrawable(null);
            binding.ivDown2.refreshDrawableState();
            path2 = "";
        } else if (index == 3) {
            binding.ivDown3.setImageDrawable(null);
            binding.ivDown3.refreshDrawableState();
            path3 = "";
        } else if (index == 4) {
            binding.ivDown4.setImageDrawable(null);
            binding.ivDown4.refreshDrawableState();
            path4 = "";
        } else if (index == 5) {
            binding.ivDown5.setImageDrawable(null);
            binding.ivDown5.refreshDrawableState();
            path5 = "";
        } else if (index == 6) {
            binding.ivDown6.setImageDrawable(null);
            binding.ivDown6.refreshDrawableState();
            path6 = "";
        } else if (index == 7) {
            binding.ivDown7.setImageDrawable(null);
            binding.ivDown7.refreshDrawableState();
            path7 = "";
        } else if (index == 8) {
            binding.ivDown8.setImageDrawable(null);
            binding.ivDown8.refreshDrawableState();
            path8 = "";
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        // The button is refreshed after clearing, so removing the last shown image disables it.
        updateNextButton();
    }

    /**
     * Opens the page in the given mode; type becomes startType.
     */
    public static void start(Context context, int type) {
        context.startActivity(createIntent(context, type));
    }

    public static Intent createIntent(Context context, int type) {

        Intent intent = new Intent(context, RegisterPhotosActivity.class).putExtra("start_type", type);
        // A Context that is not an Activity cannot start an activity without NEW_TASK, so the flag
        // is added only in that case.
        if (!(context instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Joins the non-empty paths in slot order and counts them. Example: path0 "a", path1 "", path2
     * "b" and the rest null gives "a,b" with length 2. type 0 is the next button and needs at
     * least one photo; type 1 is the skip row and registers with whatever is there.
     */
    public void submit(int type) {
        List<String> list = new ArrayList<>();
        list.add(path0);
        list.add(path1);
        list.add(path2);
        list.add(path3);
        list.add(path4);
        list.add(path5);
        list.add(path6);
        list.add(path7);
        list.add(path8);
        StringBuffer stringBuffer = new StringBuffer();
        int length = 0;
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                    stringBuffer.append(list.get(i));
                } else {
                    stringBuffer.append(list.get(i));
                }
                length += 1;
            }
        }
        if (type == 0) {

            if (length > 0) {
                // In registration mode the list is sent to register, with the channel from
                // SystemUtils or "GOOGLE" when that is empty.
                if (startType != 1) {
                    registerInfo.imgs = stringBuffer.toString();
                    presenter.register(registerInfo.openId, registerInfo.loginType, registerInfo.email, registerInfo.afOrganic, registerInfo.mediaSource, registerInfo.campaign
                            , registerInfo.nickname, registerInfo.age, registerInfo.gender, registerInfo.imgs, !TextUtils.isEmpty(SystemUtils.getChannel(getApplicationContext())) ? SystemUtils.getChannel(getApplicationContext()) : "GOOGLE");
                } else {
                    // In profile mode the list goes to MeInfo with state 3, which
                    // onUpdateInfoResponse checks before sending its success or failure event.
                    meInfo.setImgs("");
                    meInfo.setImgs(stringBuffer.toString());
                    meInfo.setState(3);

                    updateUserInfo();
                    LogUtils.log("meInfo setimg ", meInfo.getImgs());
                }
            } else {
                // The next button with no uploaded photo only shows the upload_album tip.
                DialogUtils.showTip(false, getString(R.string.upload_album), R.drawable.ic_dialog_fail);
            }
        } else {
            // The skip path stores "" when there are no photos, so no stale list from registerInfo
            // is sent.
            if (length <= 0) {
                registerInfo.imgs = "";
            } else {
                registerInfo.imgs = stringBuffer.toString();
            }
            presenter.register(registerInfo.openId, registerInfo.loginType, registerInfo.email, registerInfo.afOrganic, registerInfo.mediaSource, registerInfo.campaign
                    , registerInfo.nickname, registerInfo.age, registerInfo.gender, registerInfo.imgs, !TextUtils.isEmpty(SystemUtils.getChannel(getApplicationContext())) ? SystemUtils.getChannel(getApplicationContext()) : "GOOGLE");
        }
    }


    private void uploadPhoto(String path) {
        // The extension is read from the picked path before compression, and "jpg" is used when it
        // is empty.
        if (TextUtils.isEmpty(VideoCacheUtils.getExtension(path))) {
            imageSuffix = "jpg";
        } else {
            imageSuffix = VideoCacheUtils.getExtension(path);
        }
        // Taps stay locked from here until one of the upload result callbacks unlocks them.
        showUploading();
        try {
            String mPhotoPath = null;
            Compressor mCompressor = new Compressor(this);
            mCompressor.setQuality(compressNum);
            mCompressor.setCompressFormat(Bitmap.CompressFormat.WEBP);
            // Compresses to WEBP at compressNum quality; when there is no usable output file, the
            // original path is uploaded instead.
            File compressedImageFile = mCompressor.compressToFile(new File(path));

            if (compressedImageFile != null && compressedImageFile.exists() && !TextUtils.isEmpty(compressedImageFile.getPath())) {
                MobclickAgent.onEvent(activity, "aws_reduce_success");
                mPhotoPath = compressedImageFile.getPath();
            } else {
                MobclickAgent.onEvent(activity, "aws_reduce_error");
                mPhotoPath = path;
            }
            // The "obs" storage type uploads straight to OBS; any other value uploads through the
            // presenter, whose result comes back in showUploadResult.
            if (TextUtils.equals(AppSettings.getInstance().getFileInfo().getStorageType(), "obs")) {
                uploadWithObs(mPhotoPath);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("type", "2");
                MobclickAgent.onEvent(SocialApplication.getContext(), "aws_uodate_use_type", map);
                if (TextUtils.isEmpty(mPhotoPath)) {
                    presenter.uploadAvatar(path);
                } else {
                    presenter.uploadAvatar(mPhotoPath);
                }
            }
            double index = VideoCacheUtils.getFileSize(compressedImageFile) / 1024;
            LogUtils.log("images", images.get(0).path + "---- images new size ---" + index);
        } catch (Exception e) {
            MobclickAgent.onEvent(activity, "aws_reduce_abnormal");
            presenter.uploadAvatar(path);
            e.printStackTrace();
        }

    }

    /**
     * Stores the uploaded URL in the path field of currentNum; an index outside 0-8 stores
     * nothing.
     */
    private void setImagePath(String photoPath) {
        LogUtils.log("path-- :", photoPath);
        if (currentNum == 0) {
            path0 = photoPath;
        } else if (currentNum == 1) {
            path1 = photoPath;
        } else if (currentNum == 2) {
            path2 = photoPath;
        } else if (currentNum == 3) {
            path3 = photoPath;
        } else if (currentNum == 4) {
            path4 = photoPath;
        } else if (currentNum == 5) {
            path5 = photoPath;
        } else if (currentNum == 6) {
            path6 = photoPath;
        } else if (currentNum == 7) {
            path7 = photoPath;
        } else if (currentNum == 8) {
            path8 = photoPath;
        }
    }

    /**
     * Fills the slots from the profile's image list in order, using at most nine: with twelve
     * images, only the first nine are shown and stored.
     */
    private void queryImageInfo() {
        List<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add(binding.ivDown0);
        imageViewList.add(binding.ivDown1);
        imageViewList.add(binding.ivDown2);
        imageViewList.add(binding.ivDown3);
        imageViewList.add(binding.ivDown4);
        imageViewList.add(binding.ivDown5);
        imageViewList.add(binding.ivDown6);
        imageViewList.add(binding.ivDown7);
        imageViewList.add(binding.ivDown8);

        if (meInfo.getImgList().size() > 0) {
            int len = 0;
            if (meInfo.getImgList().size() > 9) {
                len = 9;
            } else {
                len = meInfo.getImgList().size();
            }
            for (int i = 0; i < len; i++) {

                if (i == 0) {
                    path0 = meInfo.getImgList().get(i);
                } else if (i == 1) {
                    path1 = meInfo.getImgList().get(i);
                } else if (i == 2) {
                    path2 = meInfo.getImgList().get(i);
                } else if (i == 3) {
                    path3 = meInfo.getImgList().get(i);
                } else if (i == 4) {
                    path4 = meInfo.getImgList().get(i);
                } else if (i == 5) {
                    path5 = meInfo.getImgList().get(i);
                } else if (i == 6) {
                    path6 = meInfo.getImgList().get(i);
                } else if (i == 7) {
                    path7 = meInfo.getImgList().get(i);
                } else if (i == 8) {
                    path8 = meInfo.getImgList().get(i);
                }

                // Each image is cached as the transformed result, shown with a placeholder,
                // top-cropped and given rounded corners, then loaded into the view of the same
                // index.
                RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                        .load(meInfo.getImgList().get(i))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(R.drawable.ic_placeholder)
                                .centerCrop()
                                .transform(new TopCropTransform(), new RoundedCornerTransform(this, 10)));
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
                requestBuilder.into(imageViewList.get(i));
            }
            // After the loop, the paths are joined only to log them and to count them; the button
            // is refreshed when at least one was loaded.
            List<String> list = new ArrayList<>();
            list.add(path0);
            list.add(path1);
            list.add(path2);
            list.add(path3);
            list.add(path4);
            list.add(path5);
            list.add(path6);
            list.add(path7);
            list.add(path8);
            StringBuffer stringBuffer = new StringBuffer();
            int length = 0;
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i))) {
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append(",");
                        stringBuffer.append(list.get(i));
                    } else {
                        stringBuffer.append(list.get(i));
                    }
                    length += 1;
                }
            }
            LogUtils.log("stringBuffer -- ", stringBuffer.toString());

            if (length > 0) {
                updateNextButton();
            }

        }
    }


    /**
     * Locks taps and swaps the current slot's status icon for its spinner; initImg must have run
     * for currentNum first.
     */
    public void showUploading() {
        clickable = false;
        progress.setVisibility(View.VISIBLE);
        icon.setVisibility(View.GONE);
    }

    /**
     * Empty upload result: shows the failure icon on the current slot and unlocks taps.
     */
    @Override
    public void showEmpty() {
        progress.setVisibility(View.GONE);
        icon.setBackgroundResource(R.drawable.bg_uppic_fail);
        icon.setVisibility(View.VISIBLE);
        clickable = true;
    }

    /**
     * Returns the activity field kept by the base class.
     */
    @Override
    public Context getViewContext() {
        return this.activity;
    }

    @Override
    public void showUploadResult(BaseResponse<String> result) {
        // On code 200 the data is the uploaded URL, stored for the current slot.
        if (result.getCode() == 200) {
            setImagePath(result.getData());
            updateNextButton();
            progress.setVisibility(View.GONE);
            icon.setBackgroundResource(R.drawable.bg_uppic_success);
            icon.setVisibility(View.VISIBLE);
            // The success icon stays for one second, and taps unlock only after it hides.
            new Handler().postDelayed(() -> {
                icon.setVisibility(View.GONE);
                clickable = true;
            }, 1000);
        } else {
            // Any other code shows the failure icon and unlocks taps at once.
            progress.setVisibility(View.GONE);
            icon.setBackgroundResource(R.drawable.bg_uppic_fail);
            icon.setVisibility(View.VISIBLE);
            clickable = true;
        }
    }

    @Override
    public void showUploadError() {
        progress.setVisibility(View.GONE);
        icon.setBackgroundResource(R.drawable.bg_uppic_fail);
        icon.setVisibility(View.VISIBLE);
        clickable = true;
    }

    /**
     * A 200 result stores the token and user, sets the AppsFlyer customer id to the user id, opens
     * home, resets the rate prompt settings and closes this page. Code 2001 shows
     * realname_already; every other code shows register_error.
     */
    @Override
    public void showRegisterResult(BaseResponse<RegisterBean> result) {
        if (result.getCode() == 200) {
            Map<String, String> map = new HashMap<>();
            map.put("head_country", CountryUtils.getCountry(this));
            MobclickAgent.onEvent(this, "register_head_country", map);
            // The quick-registration success event is sent only when loginType is 3.
            if (registerInfo.loginType == 3) {
                MobclickAgent.onEvent(this, "login_quick_reg_success");

            }
            AppsFlyerTracker.getInstance().logSimpleEvent("register_succ");
            // AppFlyer 设置customerId 为用户id
            AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(result.getData().getUser().getUserId()));

            AppSettings.getInstance().setToken(result.getData().getToken());
            LogUtils.log("register", AppSettings.getInstance().getToken());
            AppSettings.getInstance().setUserInfo(result.getData().getUser());
            HomeActivity.launchHome(this);
            AppSettings.getInstance().setShowRate(0);
            AppSettings.getInstance().setShowRateDialog(false);
            finish();
        } else if (result.getCode() == 2001) {
            AppsFlyerTracker.getInstance().logSimpleEvent("register_failed");

            DialogUtils.showTip(false, getString(R.string.realname_already), R.drawable.ic_dialog_fail);
        } else {
            AppsFlyerTracker.getInstance().logSimpleEvent("register_failed");

            DialogUtils.showTip(false, getString(R.string.register_error), R.drawable.ic_dialog_error);
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showRegisterError() {
        DialogUtils.showTip(false, getString(R.string.network_error), R.drawable.ic_dialog_fail);
    }

    /**
     * An empty register result counts as a failure: the failure event is always sent, and the
     * quick-registration error event is sent when loginType is 3.
     */
    @Override
    public void showRegisterEmpty() {
        AppsFlyerTracker.getInstance().logSimpleEvent("register_failed");

        DialogUtils.showTip(false, getString(R.string.register_error), R.drawable.ic_dialog_fail);

        if (registerInfo.loginType == 3) {
            MobclickAgent.onEvent(this, "login_quick_reg_error");
        }
    }

    @Override
    public void showNetworkError() {
        DialogUtils.showTip(false, getString(R.string.network_error), R.drawable.ic_dialog_fail);
    }

    /**
     * Shows the picked local file in the slot while its upload runs; the button is refreshed when
     * the image is ready, because updateNextButton judges by drawables.
     */
    public void displayPhoto(String photoPath, ImageView img) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .load(photoPath)
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new TopCropTransform(), new RoundedCornerTransform(this, 10)));
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Both listener methods return false, so Glide still puts the result or error into
                // the view itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                updateNextButton();
                return false;
            }
        });
        requestBuilder.into(img);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The slot views are re-bound from currentNum before use, because displayPhoto and the
        // upload callbacks act on img, icon and progress.
        initImg();
        // Only result code 1004 with request code 100 is handled; any other result is ignored.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                // The upper limit is 5 * 1024 * 1024 = 5,242,880 bytes in both branches below.
                double maxSize = 5 * 1024 * 1024;
                double MIN_SIZE;
                File file = new File(images.get(0).path);
                long filesize = 0;

                try {
                    // If the size cannot be read, filesize stays 0, which is below either minimum,
                    // so the pick is rejected with the upload_photo tip.
                    filesize = VideoCacheUtils.getFileSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.logLong("fileSize", filesize);
                // Profile mode for a user of type 5 needs at least 1024 * 100 = 102,400 bytes and
                // compresses at quality 80.
                if (startType == 1 && AppSettings.getInstance().getUserInfo().getType() == 5) {

                    MIN_SIZE = 1024 * 100;
                    compressNum = 80;
                    if (filesize < MIN_SIZE) {
                        DialogUtils.showTipDialog(this, false, getString(R.string.upload_photo), R.drawable.ic_dialog_fail);
                    } else if (filesize > maxSize) {
                        DialogUtils.showTipDialog(this, false, getString(R.string.max_photo), R.drawable.ic_dialog_fail);

                    } else {

                        LogUtils.log("images", images.get(0).path + "---- images size ---" + String.valueOf(filesize / 1024));

                        displayPhoto(images.get(0).path, img);
                        uploadPhoto(images.get(0).path);

                    }
                } else {

                    // Every other case needs at least 1024 * 10 = 10,240 bytes and compresses at
                    // quality 50. Example: a 50 KB file passes here but fails in the branch above.
                    MIN_SIZE = 1024 * 10;
                    compressNum = 50;
                    if (filesize < MIN_SIZE) {
                        DialogUtils.showTipDialog(this, false, getString(R.string.upload_photo), R.drawable.ic_dialog_fail);
                    } else if (filesize > maxSize) {
                        DialogUtils.showTipDialog(this, false, getString(R.string.max_photo), R.drawable.ic_dialog_fail);

                    } else {
                        LogUtils.log("images", images.get(0).path + "---- images size ---" + String.valueOf(filesize));

                        displayPhoto(images.get(0).path, img);
                        uploadPhoto(images.get(0).path);

                    }
                }
            } else {
                // A 1004 result without data, or with another request code, shows the unchosen_img
                // tip.
                DialogUtils.showTipDialog(this, false, getString(R.string.unchosen_img), R.drawable.ic_dialog_fail);
            }
        }
    }

    /**
     * Binds img, icon and progress to the slot in currentNum; any index outside 0-8 leaves the
     * previous views in place.
     */
    private void initImg() {
        if (currentNum == 0) {
            img = binding.ivDown0;
            icon = binding.ivSc0;
            progress = binding.progressBar0;
        } else if (currentNum == 1) {
            img = binding.ivDown1;
            icon = binding.ivSc1;
            progress = binding.progressBar1;
        } else if (currentNum == 2) {
            img = binding.ivDown2;
            icon = binding.ivSc2;
            progress = binding.progressBar2;
        } else if (currentNum == 3) {
            img = binding.ivDown3;
            icon = binding.ivSc3;
            progress = binding.progressBar3;
        } else if (currentNum == 4) {
            img = binding.ivDown4;
            icon = binding.ivSc4;
            progress = binding.progressBar4;
        } else if (currentNum == 5) {
            img = binding.ivDown5;
            icon = binding.ivSc5;
            progress = binding.progressBar5;
        } else if (currentNum == 6) {
            img = binding.ivDown6;
            icon = binding.ivSc6;
            progress = binding.progressBar6;
        } else if (currentNum == 7) {
            img = binding.ivDown7;
            icon = binding.ivSc7;
            progress = binding.progressBar7;
        } else if (currentNum == 8) {
            img = binding.ivDown8;
            icon = binding.ivSc8;
            progress = binding.progressBar8;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tipDialog != null) {
            // dismissAllowingStateLoss is used because destruction can come after the state has
            // been saved, when a plain dismiss may throw.
            tipDialog.dismissAllowingStateLoss();
        }
        if (updateDispose != null) {
            // Drops the pending profile update so its callbacks do not run on a finished page.
            RxUtils.dispose(updateDispose);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A random UUID with its four dashes removed, giving a 32-character object name.
     */
    public String generateObjectName() {
        String fileName = UUID.randomUUID().toString();
        fileName = fileName.replace("-", "");
        return fileName;
    }

    public void uploadWithObs(String path) {
        fileName = generateObjectName() + "." + imageSuffix;
        LogUtils.log("OBSTest config path--> ", fileName);
        // The client is built from the stored file settings on each call and lives until
        // onComplete closes it.
        obsClient = new ObsClient(AppSettings.getInstance().getFileInfo().getAccessKey(), AppSettings.getInstance().getFileInfo().getSecretKey(), AppSettings.getInstance().getFileInfo().getEndpoint());
        // writeObject runs on the io scheduler, and the results are delivered on the main thread,
        // where the views are updated.
        Observable.<PutObjectResult>create(emitter -> writeObject(path, emitter)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<PutObjectResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                uploadDispose = d;
            }

            @Override
            public void onNext(PutObjectResult putObjectResult) {
                String objectUrl = putObjectResult.getObjectUrl();
                String objectKey = putObjectResult.getObjectKey();
                LogUtils.log("OBSTest config onNext path--> ", objectUrl);
                LogUtils.log("OBSTest config --> ", objectUrl + " -- --" + objectKey);

                MobclickAgent.onEvent(activity, "aws_upload_success");
                LogUtils.print("OBSTest ", fileName + "成功");
                // The stored URL is the configured URL prefix plus the object key, not the
                // objectUrl returned by OBS.
                setImagePath(AppSettings.getInstance().getFileInfo().getUrlPrefix() + fileName);
                updateNextButton();
                progress.setVisibility(View.GONE);
                icon.setBackgroundResource(R.drawable.bg_uppic_success);
                icon.setVisibility(View.VISIBLE);
                // Same success handling as showUploadResult: the icon hides after one second, and
                // taps unlock only then.
                new Handler().postDelayed(() -> {
                    icon.setVisibility(View.GONE);
                    clickable = true;
                }, 1000);
            }

            @Override
            public void onError(Throwable e) {
                // Any OBS failure uploads the same compressed file through the presenter, which
                // reports back through the RegisterView callbacks.
                LogUtils.log("OBSTest ERROR--> ", e.getMessage());
                // Fall back to the regular upload when OBS fails
                presenter.uploadAvatar(path);
            }

            @Override
            public void onComplete() {
                LogUtils.log("OBSTest onComplete--> ", "onComplete");
                if (obsClient != null) {
                    try {
                        obsClient.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }


    /**
     * Puts the file into the configured bucket under fileName and emits the result then completes;
     * an ObsException is passed to onError, and any other exception thrown here also reaches
     * onError through Observable.create.
     */
    private void writeObject(String path, ObservableEmitter<PutObjectResult> emitter) throws Exception {
        try {
            PutObjectResult result = obsClient.putObject(AppSettings.getInstance().getFileInfo().getBucketName(), fileName, new File(path));
            emitter.onNext(result);
            emitter.onComplete();
        } catch (ObsException e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    /**
     * Enables the next button when at least one of the nine slot views shows a drawable, and
     * disables it otherwise; it checks drawables, not path fields.
     */
    public void updateNextButton() {
        if (binding.ivDown0.getDrawable() == null && binding.ivDown1.getDrawable() == null
                && binding.ivDown2.getDrawable() == null && binding.ivDown3.getDrawable() == null
                && binding.ivDown4.getDrawable() == null && binding.ivDown5.getDrawable() == null
                && binding.ivDown6.getDrawable() == null && binding.ivDown7.getDrawable() == null
                && binding.ivDown8.getDrawable() == null) {
            binding.tvLogin.setBackgroundResource(R.drawable.bg_click_small_login);
            binding.tvLogin.setEnabled(false);
            binding.tvLogin.setTextColor(Color.WHITE);
        } else {
            binding.tvLogin.setBackgroundResource(R.drawable.bg_click_small_logins);
            binding.tvLogin.setEnabled(true);
            binding.tvLogin.setTextColor(Color.WHITE);
        }
    }

    /**
     * Sends the joined image list, introduction and country code with a fresh UUID and the current
     * time, passing null for the two other fields; both handlers close the page.
     */
    private void updateUserInfo() {
        updateDispose = ApiServiceFactory.getServerService()
                .updateInfo(null, meInfo.getImgs(), meInfo.getIntroduction(), null, meInfo.getCountryCode(), UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateInfoResponse, this::onUpdateError);
    }

    /**
     * A failed update releases the subscription and closes the page, with no message to the user.
     */
    private void onUpdateError(Throwable t) throws Exception {

        RxUtils.dispose(updateDispose);
        finish();
    }

    private void onUpdateInfoResponse(BaseResponse response) throws Exception {
        // The success and failure events are sent only when submit set state 3; the page closes
        // whatever the response code.
        if (response.getCode() == 200) {
            if (meInfo.getState() == 3) {
                MobclickAgent.onEvent(this, "login_photo_continue_succ");
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            }
        } else if (meInfo.getState() == 3) {
            MobclickAgent.onEvent(this, "login_photo_continue_fail");
        }
        finish();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth false, AutoSize scales this screen so its height counts as 667 dp.
        return 667;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
