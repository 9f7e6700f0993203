/*
 * Collects a feedback report (type chosen from a popup, text of up to 300 characters, contact
 * email, up to three screenshots) and sends it through the presenter together with the order id
 * passed to start. Tapping one of three image slots sets clickImageView. initImageView then points
 * the shared imageView, loading_iv and loading_pb fields at that slot, and the picker result is
 * previewed there, compressed and uploaded. Upload callbacks briefly re-point those fields at
 * uploadImageView, store the returned path in that slot's path field, and restore them. On submit,
 * the email is checked, the non-empty paths are joined with commas, and the presenter receives
 * them along with the other inputs.
 */
package com.sysaza.live.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cloud.im.ui.image.RoundedCornerTransform;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.databinding.ActivityFeedbackBinding;
import com.sysaza.live.image.GlideImageLoader;
import com.sysaza.live.image.TopCropTransform;
import com.sysaza.live.imagepicker.ImagePicker;
import com.sysaza.live.imagepicker.bean.ImageItem;
import com.sysaza.live.imagepicker.ui.ImageGridActivity;
import com.sysaza.live.imagepicker.view.CropImageView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.feedback.contract.FeedbackPresenter;
import com.sysaza.live.ui.feedback.contract.FeedbackView;
import com.sysaza.live.ui.feedback.impl.FeedbackPresenterImpl;
import com.sysaza.live.ui.register.dialog.RegisterDialog;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.VideoCacheUtils;
import com.sysaza.live.widget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the view side of the feedback MVP pair: createPresenter supplies the presenter, and
 * the upload and submit callbacks below are invoked with its results.
 */
public class FeedbackActivity extends BaseMvpActivity<ActivityFeedbackBinding, FeedbackPresenter, FeedbackView> implements FeedbackView{

    /**
     * Rebuilt on every tap of the type row by showPopupList, so it only refers to the most
     * recently shown popup.
     */
    PopupWindow typePopup;
    ListView listView;
    ArrayAdapter typeAdapter;
    /**
     * The last list returned by the picker; it is passed back to the picker under "IMAGES" and its
     * first item is the picked image.
     */
    List<ImageItem> selectedItems;
    RegisterDialog imageDialog;
    ImagePicker imagePicker;
    String orderId;
    /**
     * Per-slot image paths, set from the upload response data; clearImage sets a slot to "" and
     * submitFeedback skips empty or null entries.
     */
    String firstImagePath,secondImagePath,thirdImagePath;
    ImageView imageView,loading_iv;
    ProgressBar loading_pb;
    /**
     * Last tapped slot, 0 to 2; initImageView, clearImage and setCurrentImageInput all branch on
     * it.
     */
    int clickImageView;
    /**
     * Slot whose image is being uploaded, 0 to 2. The upload callbacks act on this slot.
     */
    int uploadImageView;

    /**
     * Points imageView, loading_iv and loading_pb at the slot in clickImageView. It must run
     * before picking, because the preview writes to whatever these fields point at; the upload
     * callbacks point them at uploadImageView first. Values other than 0 to 2 leave them
     * unchanged.
     */
    private void initImageView(){
        if (clickImageView == 0) {
            imageView = binding.ivImage1;
            loading_iv = binding.ivLoading1;
            loading_pb = binding.pbLoading1;
        } else if (clickImageView == 1) {
            imageView = binding.ivImage2;
            loading_iv = binding.ivLoading2;
            loading_pb = binding.pbLoading2;
        } else if (clickImageView == 2) {
            imageView = binding.ivImage3;
            loading_iv = binding.ivLoading3;
            loading_pb = binding.pbLoading3;
        }
    }

    /**
     * Enables submit only when all three hold: the email hint is hidden, which the email watcher
     * does for non-empty email; the content is non-empty; and the type text no longer equals the
     * placeholder string. Because afterTextChanged on the content calls this after onTextChanged
     * has called setBtnChange, this method's result is the one that stands.
     */
    private void updateSubmitBtnState() {
        if ( binding.tvEmailHint.getVisibility() == View.GONE &&
                !TextUtils.isEmpty(binding.etContent.getText().toString()) && !TextUtils.equals(binding.tvType.getText().toString(), getString(R.string.feedback_type_placeholder))) {
            binding.tvSubmit.setBackgroundResource(R.drawable.bg_button);
            binding.tvSubmit.setEnabled(true);
        }else {
            binding.tvSubmit.setBackgroundResource(R.drawable.bg_gray_round_btn);
            binding.tvSubmit.setEnabled(false);
        }
    }

    /**
     * Confirm handler for the slot dialog; clearImage acts on clickImageView, which still holds
     * the slot tapped to open the dialog.
     */
    private void deleteImg(View v) {
        clearImage();
    }

    /**
     * A slot that already shows a drawable opens the dialog offering to clear it. An empty slot
     * opens the picker with request code 100, which onActivityResult checks.
     */
    private void selectImage() {
        initImageView();
        // initImageView must run first so imageView is the tapped slot; this check then tells a
        // filled slot from an empty one.
        if (imageView.getDrawable() != null) {
            List<String> images = new ArrayList<>();
            images.add(firstImagePath);
            images.add(secondImagePath);
            images.add(thirdImagePath);
            // Joins the non-empty paths only for the log line, and delta_num counts them. For
            // example, with paths "a", "" and "c" it logs "a,c" with count 2.
            StringBuffer stringBuffer = new StringBuffer();
            int delta_num = 0;
            for (int i = 0; i < images.size(); i++) {
                if (!TextUtils.isEmpty(images.get(i))) {
                    if (stringBuffer.length()>0){
                        stringBuffer.append(",");
                        delta_num++;
                        stringBuffer.append(images.get(i));
                    } else {
                        delta_num ++;
                        stringBuffer.append(images.get(i));
                    }
                }
            }
            LogUtils.logMessage("stringBuffer -- ",stringBuffer.toString() + "--length--" +delta_num);
            imageDialog = RegisterDialog.newInstance(getSupportFragmentManager());
            imageDialog.show();
            imageDialog.setConfirmListener(v -> deleteImg(v));
        } else {
            Intent intent = new Intent(FeedbackActivity.this, ImageGridActivity.class);
            intent.putExtra("IMAGES",(Serializable) selectedItems);
            startActivityForResult(intent, 100);
        }
    }


    /**
     * Puts the order id under "orderID", which initData reads back and submitFeedback passes on.
     */
    public static void start(Context context, String orderID) {
        context.startActivity(new Intent(context, FeedbackActivity.class).putExtra("orderID", orderID));
    }

    private void setArrowDownAnimation(){
        // Rotates from 180 back to 0 degrees about the view centre over 100 ms; setFillAfter keeps
        // the final angle after the animation ends.
        RotateAnimation animation = new RotateAnimation(180, 0.0f, Animation.RELATIVE_TO_SELF,  0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(100);
        binding.ivArrow.startAnimation(animation);
    }

    private void setArrowUpAnimation(){
        // Mirror of the down animation, turning the arrow to 180 degrees while the popup is open.
        RotateAnimation animation = new RotateAnimation(0.0f, 180, Animation.RELATIVE_TO_SELF,  0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(100);
        binding.ivArrow.startAnimation(animation);
    }


    /**
     * 非空输入
     */
    private void setBtnChange(String text) {
        // Only checks that the text is non-empty; updateSubmitBtnState applies the full rule right
        // afterwards.
        if (TextUtils.isEmpty(text)) {
            binding.tvSubmit.setEnabled(false);
            return;
        }
        binding.tvSubmit.setEnabled(true);
    }

    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_submit:
                String userEmail = binding.etEmail.getText().toString();
                Pattern p = Pattern.compile(".+@.+\\.[a-z]+");
                Matcher m = p.matcher(userEmail);
                if (m.matches()) {
                    LogUtils.logMessage("Test", "--------Valid Email--------");
                    submitFeedback();
                } else {
                    LogUtils.logMessage("Test", "--------Invalid Email------");
                    DialogUtils.showSnackbar(false,
                            getString(R.string.invalid_email),
                            R.drawable.ic_tip_warning);
                }
                break;
            case R.id.ll_image1:
                clickImageView = 0;
                selectImage();
                break;
            case R.id.ll_image2:
                clickImageView = 1;
                selectImage();
                break;
            case R.id.ll_image3:
                clickImageView = 2;
                selectImage();
                break;
            default:
                break;
        }
    }

    /**
     * 清除图片
     */
    private void clearImage() {
        // Clears only the preview drawable and the stored path of the slot in clickImageView; the
        // loading and result icons are left as they are.
        if (clickImageView == 0) {
            binding.ivImage1.setImageDrawable(null);
            binding.ivImage1.refreshDrawableState();
            firstImagePath = "";
        } else if (clickImageView == 1) {
            binding.ivImage2.setImageDrawable(null);
            binding.ivImage2.refreshDrawableState();
            secondImagePath = "";
        } else if (clickImageView == 2) {
            binding.ivImage3.setImageDrawable(null);
            binding.ivImage3.refreshDrawableState();
            thirdImagePath = "";
        }
        // The dialog exists only if selectImage opened one.
        if (imageDialog != null) {
            imageDialog.dismiss();
        }
    }

    private void initView() {
        // Starts the type label in the placeholder colour; the popup item click switches it to the
        // selected colour.
        binding.tvType.setTextColor(getResources().getColor(R.color.feedback_type_placeholder));
    }

    private void initClick() {
        binding.llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotates the arrow up and opens the list, then re-evaluates the submit button
                // with the type text as it is at that moment.
                setArrowUpAnimation();
                showPopupList();
                updateSubmitBtnState();
            }
        });
        binding.llImage1.setOnClickListener(v -> onViewClick(v));
        binding.llImage2.setOnClickListener(v -> onViewClick(v));
        binding.llImage3.setOnClickListener(v -> onViewClick(v));
        binding.back.setOnClickListener(v -> onViewClick(v));
        binding.tvSubmit.setOnClickListener(v -> onViewClick(v));
    }

    /**
     * Despite its name, this installs the content watcher. The watcher updates the counter and
     * cuts the text to 300 characters.
     */
    private void getMaxCont() {
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setBtnChange(charSequence.toString());
                Editable editable = binding.etContent.getText();
                int len = editable.length();
                binding.tvCount.setText(String.valueOf(len));
                // Pasting until the text is 305 characters long, with the cursor at 305, cuts it
                // to the first 300 and moves the cursor to 300. The setText call fires this
                // watcher again, but the new length of 300 no longer exceeds the limit, so it does
                // not recurse further.
                if (len > 300) {
                    ToastUtil.showToast(getString(R.string.content_too_long));
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, 300);
                    binding.etContent.setText(newStr);
                    editable = binding.etContent.getText();
                    int newLen = editable.length();
                    // Keeps the saved cursor position within the shortened text.
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override public void afterTextChanged(Editable editable) {
                updateSubmitBtnState();
            }
        });
    }


    /**
     * Sets up the shared picker singleton for single selection without cropping. The focus height
     * is width × 16 / 9, so a 1080-pixel-wide screen gives 1920.
     */
    private void selectImages() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = (int) (getResources().getDisplayMetrics().widthPixels*16.0f/9.0f);
        imagePicker.setFocusWidth(screenWidth);
        imagePicker.setFocusHeight(screenHeight);

        imagePicker.setOutPutX(360);
        imagePicker.setOutPutY(640);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
    }

    /**
     * Stores the uploaded path in the slot named by clickImageView; the upload callbacks set that
     * to uploadImageView before calling this.
     */
    private void setCurrentImageInput(String imagePath) {
        if (clickImageView == 0) {
            firstImagePath = imagePath;
        } else if (clickImageView == 1) {
            secondImagePath = imagePath;
        } else if (clickImageView == 2) {
            thirdImagePath = imagePath;
        }
    }

    private void showPopupList() {
        // Five fixed type strings; the chosen one is later sent verbatim as the type.
        List<String> typeList = new ArrayList<>();
        typeList.add(getString(R.string.feedback_type_recharge));
        typeList.add(getString(R.string.feedback_type_call));
        typeList.add(getString(R.string.feedback_type_chat));
        typeList.add(getString(R.string.feedback_type_account));
        typeList.add(getString(R.string.feedback_type_other));
        View typeView = LayoutInflater.from(this).inflate(R.layout.feedback_type_list, null);
        listView = typeView.findViewById(R.id.list_item);
        typeAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, typeList);
        listView.setAdapter(typeAdapter);
        int width = binding.llType.getWidth();
        // The popup width matches the type row so the list lines up under it.
        typePopup = new PopupWindow(typeView, width,  ViewGroup.LayoutParams.WRAP_CONTENT);
        typePopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.feedback_type_popup_bg));
        // Focusable popups with a background drawable dismiss on outside touch, which fires the
        // dismiss listener that turns the arrow back down.
        typePopup.setFocusable(true);
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
               setArrowDownAnimation();
            }
        });
        //设置列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String content = listView.getAdapter().getItem(position).toString();
                binding.tvType.setTextColor(getResources().getColor(R.color.feedback_type_selected));
                binding.tvType.setText(content);
                typePopup.dismiss();
            }
        });
        //设置弹出的popupWindow的显示位置
        typePopup.showAsDropDown(binding.llType, 0, 5);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenterImpl();
    }

    /**
     * Loads the local picked file into the slot preview with top crop and rounded corners. Both
     * listener methods return false, so Glide still delivers the image or error to the view
     * itself.
     */
    public void loadImage(String url, ImageView iv) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .load(url)
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new TopCropTransform(),
                                new RoundedCornerTransform(this,10)));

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
        requestBuilder.into(iv);
    }

    @Override
    protected void initData() {
        // Read from the extra set by start; it may be null if the activity was started another
        // way, and is passed through to submitFeedback unchanged.
        orderId = getIntent().getStringExtra("orderID");
        initStatusBar();
        getMaxCont();
        initClick();
        initView();
        selectImages();
        // Sets the submit button for the initial, empty inputs before any watcher has fired.
        updateSubmitBtnState();
        binding.etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String userEmail = binding.etEmail.getText().toString();
                if (!TextUtils.isEmpty(userEmail)) {
                    binding.tvEmailHint.setVisibility(View.GONE);
                } else {
                    binding.tvEmailHint.setVisibility(View.VISIBLE);
                }
                updateSubmitBtnState();
            }
        });
    }

    /**
     * Acts on whatever slot the loading fields point at; compressImg calls it right after
     * recording the upload slot, while they still point at the picked slot.
     */
    public void showLoading() {
        loading_pb.setVisibility(View.VISIBLE);
        loading_iv.setVisibility(View.GONE);
    }

    @Override
    public void onUploadEmpty() {
        // Another slot may have been tapped while the upload ran, so the fields are switched to
        // the upload slot, the failure icon is shown, and then the tapped slot is restored.
        int tappedImageView = clickImageView;
        clickImageView = uploadImageView;
        initImageView();
        loading_pb.setVisibility(View.GONE);
        loading_iv.setBackgroundResource(R.drawable.ic_upload_failed);
        loading_iv.setVisibility(View.VISIBLE);
        clickImageView = tappedImageView;
        initImageView();
    }

    @Override
    public void onUploadError() {
        // Same swap-and-restore as onUploadEmpty, so the failure icon lands on the slot that was
        // uploading.
        int tappedImageView = clickImageView;
        clickImageView = uploadImageView;
        initImageView();
        loading_pb.setVisibility(View.GONE);
        loading_iv.setBackgroundResource(R.drawable.ic_upload_failed);
        loading_iv.setVisibility(View.VISIBLE);
        clickImageView = tappedImageView;
        initImageView();
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    public void onUploadSuccess(BaseResponse<String> response) {
        int tappedImageView = clickImageView;
        clickImageView = uploadImageView;
        initImageView();
        // Captured before the fields are restored, so the delayed hide still targets the upload
        // slot's icon.
        ImageView uploadLoadingIv = loading_iv;
        // Only status 200 stores the returned data as the slot's path; any other status shows the
        // failure icon and leaves the path as it was.
        if (response.getStatus() == 200) {
            setCurrentImageInput(response.getData());
            loading_pb.setVisibility(View.GONE);
            loading_iv.setBackgroundResource(R.drawable.ic_upload_success);
            loading_iv.setVisibility(View.VISIBLE);
            // Runs on the thread that created the Handler, the UI thread here, and hides the
            // success icon after one second.
            new Handler().postDelayed(() -> uploadLoadingIv.setVisibility(View.GONE), 1000);
        } else {
            loading_pb.setVisibility(View.GONE);
            loading_iv.setBackgroundResource(R.drawable.ic_upload_failed);
            loading_iv.setVisibility(View.VISIBLE);
        }
        clickImageView = tappedImageView;
        initImageView();
    }


    @Override
    public void onSubmitSuccess(BaseResponse<String> response) {
        // On status 200 it shows the success snackbar, logs an analytics event and closes the
        // screen. Any other status keeps the screen open so the user can retry.
        if (response.getStatus() == 200) {
            DialogUtils.showSnackbar(false, getString(R.string.feedback_submit_success), R.drawable.ic_tip_success);
            MobclickAgent.onEvent(this,"feedback_submit_success");
            finish();
        } else {
            DialogUtils.showSnackbar(false, getString(R.string.feedback_submit_failed), R.drawable.ic_tip_warning);
            MobclickAgent.onEvent(this,"feedback_submit_error");
        }
    }

    @Override
    public void onSubmitEmpty() {
        DialogUtils.showSnackbar(false, getString(R.string.feedback_submit_failed), R.drawable.ic_tip_warning);
    }

    @Override
    public void onSubmitError() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 is handled; any other result code is ignored silently.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                // The picker runs in single mode, so only the first item is used.
                selectedItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                File realFile = new File(selectedItems.get(0).path);
                LogUtils.logMessage("file path--",realFile.getPath());
                long imgSize = 0;
                try{
                    imgSize = VideoCacheUtils.getFileSize(realFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.logValue("fileSize", imgSize);
                // Accepts files from 10240 bytes (10 KiB) up to 5 × 1024 × 1024 = 5242880 bytes (5
                // MiB). A 2 MB photo passes, while an 8 KB one gets the too-small snackbar. A
                // failed size read leaves 0, which also counts as too small.
                if (imgSize < 10240) {
                    DialogUtils.showSnackbar(false, getString(R.string.image_too_small), R.drawable.ic_tip_warning);
                } else if (imgSize > 5* 1024 * 1024) {
                    DialogUtils.showSnackbar(false, getString(R.string.image_too_large), R.drawable.ic_tip_warning);
                } else {
                    LogUtils.logMessage("images","" +
                            selectedItems.get(0).path + "---- images size ---" + imgSize);
                    // imageView was pointed at the tapped slot by selectImage before the picker
                    // opened.
                    loadImage(selectedItems.get(0).path, imageView);
                    compressImg(selectedItems.get(0).path);
                }
            } else {
                DialogUtils.showSnackbar(false, getString(R.string.image_pick_failed), R.drawable.ic_tip_warning);
            }
        }
    }

    private void compressImg(String pictureUrl) {
        // Records the slot being uploaded so the callbacks can find it even if the user taps
        // elsewhere before they arrive.
        uploadImageView = clickImageView;
        showLoading();
        try {
            id.zelory.compressor.Compressor mCompressor  = new id.zelory.compressor.Compressor(this);
            // Compresses to WebP at quality 50. If no usable output file comes back, the original
            // path is uploaded instead, and an analytics event records which case happened.
            mCompressor.setQuality(50);
            mCompressor.setCompressFormat(Bitmap.CompressFormat.WEBP);
            File newFile = mCompressor.compressToFile(new File(pictureUrl));
            String path;
            if (newFile != null && newFile.exists() && !TextUtils.isEmpty(newFile.getPath())) {
                MobclickAgent.onEvent(activity,"aws_reduce_success");
                path = newFile.getPath();
            } else {
                MobclickAgent.onEvent(activity,"aws_reduce_error");
                path = pictureUrl;
            }
            presenter.uploadImage(path);
            LogUtils.logMessage("images",
                    selectedItems.get(0).path + "---- images new size ---" + Double.valueOf("" + VideoCacheUtils.getFileSize(newFile) / 1024L));
        } catch (Exception e) {
            // Any exception in this block still uploads the original, uncompressed file.
            presenter.uploadImage(pictureUrl);
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageDialog!=null) {
            // The slot dialog is dismissed here if one was ever created.
            imageDialog.dismissAllowingStateLoss();
        }
    }

    public void submitFeedback() {
        // Joins the slot paths in order, skipping null or empty ones. For example, "a", "" and "c"
        // give "a,c", and three empty slots give "".
        List<String> files = new ArrayList<>();
        files.add(firstImagePath);
        files.add(secondImagePath);
        files.add(thirdImagePath);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < files.size(); i++) {
            if (!TextUtils.isEmpty(files.get(i))) {
                if (stringBuffer.length()>0){
                    stringBuffer.append(",");
                    stringBuffer.append(files.get(i));
                } else {
                    stringBuffer.append(files.get(i));
                }
            }
        }
        presenter.submitFeedback(binding.tvType.getText().toString(), binding.etContent.getText().toString(),
                stringBuffer.toString(), binding.etEmail.getText().toString(), orderId);
    }
}
