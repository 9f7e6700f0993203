/*
 * Builds and posts system notifications for server pushes, incoming calls and chat messages.
 * Per-sender state lives in static maps. Each user or conversation id gets one notification id
 * from a shared counter, so a later notification from the same sender replaces the earlier one. An
 * unread count per id feeds both the launcher badge and the "[n]" prefix in the text. The show
 * methods work out the id, text and target intent on the caller's thread, then hand off to
 * postNotification on a new thread, because it downloads the avatar synchronously. Ringing and
 * vibration happen at most once per five seconds.
 */
package com.sysaza.live.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.cloud.im.ImConfig;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.notify.NotifyItem;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;
import com.sysaza.live.R;
import com.sysaza.live.response.FeedUser;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.widget.DeepLinkRouter;
import com.sysaza.live.zego.ui.LiveActivity;
import com.sysaza.live.zego.ui.VoiceCallActivity;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class NotificationHelper {
    /**
     * Holds the last notification id handed out. Ids start at 1, so 0 in the lookups below means
     * no id has been assigned yet.
     */
    private static int notifyIdCounter = 0;
    private static long lastMsgTime = 0;
    private static long lastCallTime = 0;
    /**
     * Keys are caller uins for calls and conversation ids for chats, in the same map, so equal
     * values share one notification id and count.
     */
    private static Map<Long, Integer> uinNotifyIds = new HashMap<>();
    private static Map<Integer, Integer> notifyCountById = new HashMap<>();
    private static final Random random = new Random();

    public static void showNotifyMessage(Context context,
                                         NotifyItem notifyItem) {
        // Each push takes a new id, so push notifications never replace one another. A null
        // intent, or one whose action is "no_activity", means nothing is posted.
        if (CollectionUtils.isValid(notifyItem)) {
            Intent intent = DeepLinkRouter.resolveIntent(context, notifyItem.jumpLink);
            if (intent != null && !"no_activity".equals(intent.getAction())) {
                int notifyId = notifyIdCounter + 1;
                notifyIdCounter = notifyId;
                new Thread(() -> {
                    postNotification(context, notifyId, notifyItem.img, notifyItem.title, notifyItem.content, intent);
                }).start();
            }
        }
    }

    public static void showCallNotification(Context context,
                                            IMMediaCallConnectInfo connectInfo) {
        if (CollectionUtils.isValid(connectInfo)) {
            // Example: the first call from a user gets id counter+1 and count 1, giving "[1]...".
            // A second call from the same user keeps that id, raises the count to 2 and replaces
            // the notification.
            int notifyId = uinNotifyIds.get(connectInfo.fromUin) != null
                    ? uinNotifyIds.get(connectInfo.fromUin) : 0;
            if (notifyId == 0) {
                notifyId = ++notifyIdCounter;
                uinNotifyIds.put(connectInfo.fromUin, notifyId);
            }
            Integer count = notifyCountById.get(notifyId);
            if (count == null) {
                count = 0;
            }
            count++;
            notifyCountById.put(notifyId, count);
            // The badge shows this sender's count, not a total across senders.
            ShortcutBadger.applyCount(context, count);
            String message = String.format(Locale.ENGLISH, "[%d]%s", count, ImConfig.defaultSocketFactory.describeMediaCall(connectInfo.mediaType));
            // While a call or live session is on screen only the count is updated; nothing is posted.
            if (ImConfig.defaultSocketFactory.setMuted(false)) {
                // 当前在前台
            } else {
                FeedUser item = new FeedUser();
                item.setRoomId(connectInfo.roomId);
                item.setUserId(connectInfo.fromUin);
                item.setUserName(connectInfo.fromNickname);
                item.setRealPic(connectInfo.avatar);
                item.setAge(!TextUtils.isEmpty(connectInfo.age) ? Integer.valueOf(connectInfo.age) : 0);
                item.setCountry(connectInfo.country);
                item.setNationalFlag(connectInfo.countryIcon);
                // Only video and voice calls produce an intent. Any other media type updates the
                // count and badge but posts nothing.
                Intent intent = null;
                if (connectInfo.mediaType == IMMediaCallType.VIDEO) {
                    intent = LiveActivity.createLiveIntent(context, item, false, true, connectInfo.duration);
                }
                if (connectInfo.mediaType == IMMediaCallType.VOICE) {
                    intent = VoiceCallActivity.createIntent(context, item, true, connectInfo.duration);
                }
                if (intent != null) {
                    int finalNotifyId = notifyId;
                    Intent finalIntent = intent;
                    new Thread(() -> {
                        postNotification(context, finalNotifyId, connectInfo.avatar, connectInfo.fromNickname, message, finalIntent);
                    }).start();
                }
            }
        }
    }

    /**
     * A blocking download with a 6-second connect timeout, so it has to run off the main thread.
     * It returns null when the URL is invalid, the connection fails or the data doesn't decode,
     * since all of these end in the catch. A decoded bitmap is then drawn back onto itself through
     * a shader over a square whose side is the bitmap's width.
     */
    public static Bitmap loadAvatarBitmap(String avatar) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL url = new URL(avatar);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6000);//设置超时
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);// 设置画笔无锯齿
            canvas.drawRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getWidth()), paint);
            is.close();//关闭流
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Runs on the threads started by the show methods. Posting with an id already in use replaces
     * that notification.
     */
    public static void postNotification(Context context,
                                        int notifyId,
                                        String avatar,
                                        String title,
                                        String content,
                                        Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "default_notification_channel_id");
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setAutoCancel(true);
        mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);//设置锁屏可见
        // Always passes true, so every kind of notification shares the call timestamp. Posts at
        // 0s, 3s and 6s ring and vibrate only at 0s and 6s.
        if (shouldNotify(true)) {
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            vibrate(context);
            playRingtone(context);
        }
        // Falls back to the launcher icon when the avatar can't be fetched.
        Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Bitmap networkBitmap = loadAvatarBitmap(avatar);
        if (networkBitmap != null) {
            defaultBitmap = networkBitmap;
            LogUtils.logInfo("wangluotouxiang", "获取到网络头像");
        }
        mBuilder.setLargeIcon(defaultBitmap);
        mBuilder.setTicker(content);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(content);
        // A random request code gives each PendingIntent its own slot, so FLAG_UPDATE_CURRENT
        // doesn't overwrite another notification's extras. FLAG_IMMUTABLE exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBuilder.setContentIntent(PendingIntent.getActivity(context, randomId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            mBuilder.setContentIntent(PendingIntent.getActivity(context, randomId(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        Notification notification = mBuilder.build();
        // On Android 8 and later the channel must exist before notify is called, and creating it
        // again with the same id is allowed. On those versions the channel's default importance
        // applies instead of the builder's PRIORITY_MAX.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default_notification_channel_id", "myApp", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(notifyId, notification);
    }

    /**
     * Returns a value from 0 to Integer.MAX_VALUE - 1.
     */
    public static int randomId() {
        return random.nextInt(Integer.MAX_VALUE);
    }

    /**
     * A shared player, created on first use and cleared after playback completes.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * The player is prepared once and kept, and it starts only if the notification stream volume
     * isn't zero. When playback finishes, the completion listener stops it, releases it and sets
     * it to null, so the next call builds a new one. If it never started, the same prepared player
     * is reused next time.
     */
    private static void playRingtone(Context context) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                mediaPlayer.setDataSource(context, uri);
                mediaPlayer.prepare();
            }
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                mediaPlayer.start();
            }
            mediaPlayer.setOnCompletionListener(mp -> {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the count to zero but keeps the id mapping and leaves the badge unchanged. The next
     * chat or call for that id therefore counts up from zero under the same id.
     */
    public static void clearNotifyCount(long userId) {
        int notifyId = uinNotifyIds.get(userId) != null
                ? uinNotifyIds.get(userId) : 0;
        if (notifyId > 0) {
            notifyCountById.put(notifyId, 0);
        }
    }

    /**
     * Returns true at most once per five seconds for each kind, recording the time whenever it
     * does.
     */
    private static boolean shouldNotify(boolean isCall) {
        if (isCall) {
            if (System.currentTimeMillis() - lastCallTime >= 5000) {
                lastCallTime = System.currentTimeMillis();
                return true;
            }
        } else {
            if (System.currentTimeMillis() - lastMsgTime >= 5000) {
                lastMsgTime = System.currentTimeMillis();
                return true;
            }
        }
        return false;
    }

    public static void showChatNotification(Context context,
                                            List<ChatMessage> messages) {
        if (CollectionUtils.isNotEmpty(messages)) {
            // Only the last message in the batch is shown, while the count grows by the batch
            // size. Example: a count of 2 plus three messages gives 5 and "[5] text". A single
            // first message shows the text alone.
            ChatMessage chatMessage = messages.get(messages.size() - 1);
            int notifyId = uinNotifyIds.get(chatMessage.convId) != null
                    ? uinNotifyIds.get(chatMessage.convId) : 0;
            if (notifyId == 0) {
                notifyId = ++notifyIdCounter;
                uinNotifyIds.put(chatMessage.convId, notifyId);
            }
            Integer count = notifyCountById.get(notifyId);
            if (count == null) {
                count = 0;
            }
            count = count + messages.size();
            notifyCountById.put(notifyId, count);
            ShortcutBadger.applyCount(context, count);
            String message;
            if (count == 1) {
                message = String.format(Locale.ENGLISH, "%s", chatMessage.content);
            } else {
                message = String.format(Locale.ENGLISH, "[%d] %s", count, chatMessage.content);
            }
            // Tapping the notification opens the chat for this conversation.
            Intent intent = IMChatActivity.createChatIntent(context, chatMessage.convId, IMUser.fromNewMessage(chatMessage));
            String finalMessage = message;
            int finalNotifyId = notifyId;
            new Thread(() -> {
                postNotification(context, finalNotifyId, chatMessage.avater, chatMessage.fromNick, finalMessage, intent);
            }).start();
        }
    }

    private static void vibrate(Context context) {
        // The pattern waits 100 ms, vibrates 300 ms, pauses 200 ms and vibrates 300 ms. The -1
        // plays it once without repeating.
        long[] pattern = {100, 300, 200, 300};
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, -1);
    }

}
