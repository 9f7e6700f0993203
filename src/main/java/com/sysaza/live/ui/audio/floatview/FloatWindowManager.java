/*
 * Shows the floating window that stands for an audio room the user stepped out of, and handles the
 * overlay permission it needs. addFloatView builds window parameters by API level, places a
 * rotating avatar loaded from FloatRoomState in the screen's lower right area, and wires two taps:
 * the body reopens the room, the close image reports stay durations and leaves the room.
 * viewDetached pairs each add with one hide, so neither runs twice in a row. Permission checks and
 * requests branch first on API 23, then on the device ROM, and the request paths use the activity
 * stored through setActivity, which must be set beforehand.
 */
package com.sysaza.live.ui.audio.floatview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.ui.audio.AudioRoomActivity;
import com.sysaza.live.ui.audio.room.RoomEventHelper;
import com.sysaza.live.ui.audio.rom.ExtraRomUtils;
import com.sysaza.live.ui.audio.rom.HuaweiUtils;
import com.sysaza.live.ui.audio.rom.MeizuUtils;
import com.sysaza.live.ui.audio.rom.MiuiUtils;
import com.sysaza.live.ui.audio.rom.Qihoo360Utils;
import com.sysaza.live.ui.audio.rom.RomUtils;
import com.sysaza.live.utils.AnalyticsReporter;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

//添加悬浮窗的管理类
public class FloatWindowManager {

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private AVCallFloatView floatView = null;
    /**
     * True while no view is attached; add and hide flip it so each is a no-op when repeated.
     */
    private boolean viewDetached = true;
    private Dialog dialog;
    /**
     * Used by the permission dialogs and the overlay settings screen; it stays null until
     * setActivity is called.
     */
    Activity activity;

    private static volatile FloatWindowManager instance;
    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static FloatWindowManager getInstance(){
        if(instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null){
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds the view directly; the caller is expected to have checked the overlay permission first.
     */
    public void showFloatWindow(Context context){
        addFloatView(context);
    }


    private void showOverlayPermissionDialog(Context context, final PermissionCallback permissionCallback) {
        showDialog(context,context.getString(R.string.alert_exit_room_keep_right), permissionCallback);
    }


    /**
     * Dismisses any previous dialog so only one is ever shown. Confirming reports true and logs an
     * event; the exit button reports false, logs an event and also leaves the room with the user
     * ids held in FloatRoomState. Cancelling with back or an outside tap calls neither callback.
     */
    private void showDialog(Context context, String msg, final PermissionCallback permissionCallback){
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).setCancelable(true).setTitle("")
                .setMessage(msg).setPositiveButton(R.string.alert_ok, (dialog, which) -> {
                    permissionCallback.onResult(true);
                    MobclickAgent.onEvent(SocialApplication.getContext(),"room_close_keep_right_confirm");
                    dialog.dismiss();
                }).setNegativeButton(R.string.exit, (dialog, which) -> {
                    permissionCallback.onResult(false);
                    MobclickAgent.onEvent(SocialApplication.getContext(),"room_close_keep_right_cancel");
                    RoomEventHelper.leaveRoom(FloatRoomState.getInstance().getUserIds());
                    dialog.dismiss();
                }).create();
        dialog.show();
    }

    private void addFloatView(Context context) {
        try {
            if(!viewDetached){
                Log.e( "FloatWindowManager","view is already added here");
                return;
            }
            // Set before the view is built so a second call returns early; the catch below puts it
            // back if adding fails.
            viewDetached = false;
            if(windowManager == null){
                // Uses the application context so the window manager is not tied to one activity.
                windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            }

            // 设置LayoutParam
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            int screenWidth = size.x;
            int screenHeight = size.y;

            layoutParams = new WindowManager.LayoutParams();
            layoutParams.packageName=context.getPackageName();
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            // Not focusable keeps key input with the app underneath, and not touch modal lets
            // touches outside the small window reach whatever is behind it.
            layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_LAYOUT_INSET_DECOR;

            int type;
            // From API 26 overlays must use TYPE_APPLICATION_OVERLAY. Below that, the system alert
            // type is used when the permission check passes, and the toast type otherwise.
            if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
                type = LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                if (checkOverlayPermission(context)) {
                    type = LayoutParams.TYPE_SYSTEM_ALERT;
                } else {
                    type = LayoutParams.TYPE_TOAST;
                }
            }
            layoutParams.type = type;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            // With top-left gravity x and y are offsets from the top-left corner. For example on a
            // 1080x1920 screen at density 3, x = 1080 - 300 = 780 and y = 1920 - 510 = 1410,
            // leaving the view near the lower right.
            layoutParams.x = screenWidth - dp2px(context,100);
            layoutParams.y = screenHeight - dp2px(context,170);

            // 设置FloatView
            floatView = new AVCallFloatView(context);
            floatView.setParams(layoutParams);
            floatView.setIsShowing(true);
            /** 显示旋转的头像 **/
            ImageView animatedImageView = floatView.getImageView();


            // Turns the avatar once every 3 seconds around its own centre, at constant speed and
            // without end.
            RotateAnimation rotateAnimation = new RotateAnimation(
                    0, 359, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            );

            rotateAnimation.setDuration(3000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setFillAfter(true);
            animatedImageView.startAnimation(rotateAnimation);


            // The placeholder is whatever the image view already shows, so the default image stays
            // until the avatar arrives. After a reset the avatar is an empty string.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(animatedImageView.getDrawable())
                    .skipMemoryCache(false)
                    ;
            Glide.with(animatedImageView)
                    .load(FloatRoomState.getInstance().getAvatar())
                    .apply(requestOptions)
                    .into(animatedImageView);

            // Tapping the window body reopens the room; tapping the image runs the close path.
            floatView.setOnFloatingClickListener(() -> {
                //在这里定义 点击浮窗之后的操作
                onFloatViewClicked(context);
            });

            floatView.setOnFloatImageClicklistener(() -> {
               onFloatImageClicked();
            });


            // Added last, so any failure while building the view or adding it lands in the catch
            // and marks the view as detached again.
            windowManager.addView(floatView, layoutParams);
        } catch (Exception e){
            e.printStackTrace();
            viewDetached = true;
        }

    }


    /**
     * Reopens the room stored in FloatRoomState with the flag set to true, removes the floating
     * window and marks the user as in the room again.
     */
    private void onFloatViewClicked(Context context) {

        AudioRoomActivity.startRoomWithFlag(context,FloatRoomState.getInstance().getRoomId(),FloatRoomState.getInstance().getRoomType(),true);
        hideFloatWindow();
        FloatRoomState.getInstance().setInRoom(true);
    }



    /**
     *  点击浮窗的关闭按钮之后的操作：
     *  上报停留时长，离开房间并关闭浮窗
     * **/
    private void onFloatImageClicked() {
        try {
            // calculate stay duration
            if(AudioRoomActivity.sessionStartTime >0) {
                // If FloatRoomState holds no owner, this throws, the catch swallows it and no
                // event is sent, but the leave steps below still run.
                boolean isMaster = (AppSettings.getInstance().getUserInfo().getUserId() == FloatRoomState.getInstance().getMaster().getUserId()) ?
                        true : false;

                //1，us room total stay duration
                Map<String,Object> params = new HashMap<>();
                params.put("startTime",AudioRoomActivity.sessionStartTime);
                params.put("endTime", System.currentTimeMillis());
                params.put("userId",AppSettings.getInstance().getUserInfo().getUserId());
                params.put("userType",AppSettings.getInstance().getUserInfo().getType());
                params.put("roomId", FloatRoomState.getInstance().getRoomId());
                params.put("roomType",FloatRoomState.getInstance().getRoomType());
                params.put("isMaster",isMaster);

                // First event: total time in the room, from session start to now.
                AnalyticsReporter.getInstance().reportCustomEvent("t_audio_room_behavior","e_room_duration",params);

                // 2, u seat stay duration (除了房主没有上麦的时候的一段时间没有上麦)
                if(isMaster) {
                    Map<String,Object> duration = new HashMap<>();
                    duration.put("startTime",AudioRoomActivity.sessionStartTime);
                    duration.put("endTime",System.currentTimeMillis());
                    duration.put("userId",AppSettings.getInstance().getUserInfo().getUserId());
                    duration.put("userType",AppSettings.getInstance().getUserInfo().getType());
                    duration.put("roomId",FloatRoomState.getInstance().getRoomId());
                    duration.put("sitDownType",3);
                    duration.put("standUpType", 1);

                    AnalyticsReporter.getInstance().reportCustomEvent("t_audio_room_behavior","e_seat_duration",duration);
                } else if(AudioRoomActivity.seatStartTime > 0) {
                    Map<String,Object> duration = new HashMap<>();
                    duration.put("startTime",AudioRoomActivity.seatStartTime);
                    duration.put("endTime",System.currentTimeMillis());
                    duration.put("userId",AppSettings.getInstance().getUserInfo().getUserId());
                    duration.put("userType",AppSettings.getInstance().getUserInfo().getType());
                    duration.put("roomId",FloatRoomState.getInstance().getRoomId());
                    duration.put("sitDownType",AudioRoomActivity.seatSitType);
                    duration.put("standUpType",1);

                    AnalyticsReporter.getInstance().reportCustomEvent("t_audio_room_behavior","e_seat_duration",duration);
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }
        finally {
            //report only once
            AudioRoomActivity.sessionStartTime = 0;
            AudioRoomActivity.seatStartTime = 0;
            AudioRoomActivity.seatSitType = 0;
        }

        // Leaving happens whether or not reporting succeeded, and the window is removed last.
        FloatRoomState.getInstance().setInRoom(false);
        RoomEventHelper.leaveRoom(FloatRoomState.getInstance().getUserIds());
        hideFloatWindow();
    }

    private interface PermissionCallback {
        void onResult(boolean result);
    }

    /**
     * Below API 23 each known ROM has its own request path, and an unknown ROM gets no request at
     * all. From API 23 the standard settings screen is used, opened from the stored activity.
     */
    public void requestPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // API 23以下
            if (RomUtils.isMiuiRom()) { //miui
                requestMiuiPermission(context);
            } else if (RomUtils.isMeizuRom()) { //魅族
                requestMeizuPermission(context);
            } else if (RomUtils.isHuaweiRom()) {//ROM:huawei
                requestHuaweiPermission(context);
            } else if(RomUtils.is360Rom()){//ROM:360
                requestPermissionOn360(context);
            } else if(RomUtils.isExtraRom()){
                requestExtraRomPermission(context);
            }
        } else {// 6.0
            requestOverlayPermission(context,activity);
        }
    }

    /**
     * check whether the app has draw overlay permission
     */
    public boolean checkOverlayPermission(Context context) {
        // Below API 23 a known ROM uses its own check. An unknown ROM falls through to
        // canDrawOverlays, which for that API level returns true without checking anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // API 23以下
            if (RomUtils.isMiuiRom()) { //miui
                return checkMiuiPermission(context);
            } else if (RomUtils.isMeizuRom()) { //魅族
                return checkMeizuPermission(context);
            } else if (RomUtils.isHuaweiRom()) {//ROM:huawei
                return checkHuaweiPermission(context);
            } else if(RomUtils.is360Rom()){//ROM:360
                return check360Permission(context);
            } else if(RomUtils.isExtraRom()){
                return checkExtraRomPermission(context);
            }
        }

        return canDrawOverlays(context);
    }




    //Settings.ACTION_MANAGE_OVERLAY_PERMISSION权限适配: Android官方从M(API 23)开始，给所有开发者提供了统一的用来管理所有APP悬浮窗权限的入口
    private void requestOverlayPermission(Context context, Activity activity) { // 6.0 最新的权限控制
        // Meizu is routed to its own flow even on API 23 and up, before the standard settings
        // path.
        if(RomUtils.isMeizuRom()){
            requestMeizuPermission(context);
        }else  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The dialog is shown first, and the settings screen opens only when the user
            // confirms; failures to open it are logged, not rethrown.
            showOverlayPermissionDialog(context, new PermissionCallback() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        try {
                            openOverlaySettings(context,activity);
                        } catch (Exception e) {
                            Log.e( "FloatWindowManager",Log.getStackTraceString(e));
                        }
                    } else {
                        Log.d( "FloatWindowManager","user manually refuse OVERLAY_PERMISSION");
                    }
                }
            });
        }
    }

    /**
     * Reads the settings action name by reflection and opens it for this package only. The result
     * arrives in the activity's onActivityResult with request code 99. It throws if the field
     * cannot be read, and it needs a non-null activity.
     */
    public static void openOverlaySettings(Context context, Activity activity) throws NoSuchFieldException, IllegalAccessException {
        Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
        Object val = field.get(null);
        String value = val.toString();
        Intent intent = new Intent(value);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        activity.startActivityForResult(intent, 99);
    }


    private boolean canDrawOverlays(Context context) {
        if(RomUtils.isMeizuRom()){
            return checkMeizuPermission(context);
        }
        // Defaults to true, so below API 23, or when the reflective call fails, the answer is
        // allowed.
        Boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                Log.e( "FloatWindowManager",Log.getStackTraceString(e));
            }
        }
        return result;
    }


    /**
     * Returns early if nothing is attached; otherwise it marks the view hidden and removes it
     * right away, so it is gone as soon as the call returns.
     */
    public void hideFloatWindow(){

        if(viewDetached){
            Log.e( "FloatWindowManager","window can not be dismiss cause it has not been added");
            return;
        }
        viewDetached=true;
        floatView.setIsShowing(false);
        if (windowManager != null && floatView != null) {
            windowManager.removeViewImmediate(floatView);
        }
    }

    /**
     * True when no floating view is currently shown.
     */
    public boolean isViewDetached(){
        return viewDetached;
    }



    private int dp2px(Context context, float dpValue) {
        // 获取当前手机的像素密度（1个dp对应几个px）
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 100dp at density 2.625
        // gives 262.5 + 0.5 = 263.
        return (int) (dpValue * scale + 0.5f); // 四舍五入取整
    }

    //华为
    private boolean checkHuaweiPermission(Context context) {
        return HuaweiUtils.checkFloatWindowPermission(context);
    }

    /**
     * Each ROM request below follows the same pattern: show the shared dialog, then let the ROM
     * helper open its permission screen from the stored activity only if the user confirms.
     */
    private void requestHuaweiPermission(Context context) {
        showOverlayPermissionDialog(context,new PermissionCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                   HuaweiUtils.applyPermission(activity);
                } else {
                    Log.e("FloatWindowManager", "ROM:huawei, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    //魅族
    private boolean checkMeizuPermission(Context context) {
        return MeizuUtils.checkFloatWindowPermission(context);
    }

    private void requestMeizuPermission(Context context) {
        showOverlayPermissionDialog(context,new PermissionCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    MeizuUtils.applyPermission(activity);
                } else {
                    Log.e("FloatWindowManager", "ROM:meizu, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    //xiaomi
    private boolean checkMiuiPermission(Context context) {
        return MiuiUtils.checkFloatWindowPermission(context);
    }

    private void requestMiuiPermission(Context context) {
        showOverlayPermissionDialog(context,new PermissionCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    MiuiUtils.applyPermission(activity);
                } else {
                    Log.e("FloatWindowManager", "ROM:miui, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }


    private void requestExtraRomPermission(Context context) {
        showOverlayPermissionDialog(context,new PermissionCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    ExtraRomUtils.applyPermission(activity);
                } else {
                    Log.e("FloatWindowManager", "ROM:miui, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private boolean checkExtraRomPermission(Context context) {
        return ExtraRomUtils.checkFloatWindowPermission(context);
    }

    //360
    private void requestPermissionOn360(Context context) {
        showOverlayPermissionDialog(context,new PermissionCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    Qihoo360Utils.applyPermission(activity);
                } else {
                    Log.e("FloatWindowManager", "ROM:360, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private boolean check360Permission(Context context) {
        return Qihoo360Utils.checkFloatWindowPermission(context);
    }
}
