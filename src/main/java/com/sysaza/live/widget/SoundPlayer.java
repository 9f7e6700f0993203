/*
 * Loads a list of sound resources into a SoundPool and plays them by their position in that list.
 * load creates the pool once, using the builder on API 21 and above and the older constructor
 * below that. It then maps each list position to the sound ID the pool returns. play looks up that
 * ID, and the stream ID it gets back is stored per position so stop can end that playback. The
 * sound-off flag in AppSettings silences play, and after release, load must be called again before
 * anything plays.
 */
package com.sysaza.live.widget;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseIntArray;

import com.sysaza.live.cache.AppSettings;

public class SoundPlayer {
    private SoundPool soundPool;
    /**
     * The builder is made once and reused, so a pool rebuilt after release gets the same
     * attributes and a ten-stream limit.
     */
    private SoundPool.Builder soundPoolBuilder;
    /**
     * Maps a list position to the sound ID returned by SoundPool.load.
     */
    private SparseIntArray streamIds;
    private SoundPool.OnLoadCompleteListener loadListener;
    /**
     * Maps a list position to the stream ID of the most recent play call for that position; stop
     * reads it.
     */
    private final SparseIntArray playingIds = new SparseIntArray();

    public void load(Context context, int[] resIds) {
        if (Build.VERSION.SDK_INT >= 21) {
            if(soundPoolBuilder == null){
                soundPoolBuilder = new SoundPool.Builder();
                AudioAttributes.Builder builder = new AudioAttributes.Builder();
                builder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                soundPoolBuilder.setAudioAttributes(builder.build());
                soundPoolBuilder.setMaxStreams(10);
            }
            if(soundPool == null){
                soundPool = soundPoolBuilder.build();
            }
        } else {
            if(soundPool == null){//此方法在api 21已经过时
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 10);
            }
        }

        if(loadListener != null){
            soundPool.setOnLoadCompleteListener(loadListener);
        }

        if (soundPool != null) {
            if(streamIds == null) {
                streamIds = new SparseIntArray();
            }
            // Keys are positions 0 to n-1 of resIds, so a second load overwrites the same keys
            // with the new list's sounds. Loading is asynchronous, so a play call made before a
            // sound has finished loading may produce nothing.
            for (int i = 0; i < resIds.length; ++i) {
                // soundPool.load参数：module resId（声音媒体文件的id），priority优先级 (现在并未使用，可输入任何值。为今后扩展做准备。)
                streamIds.put(i, soundPool.load(context, resIds[i], 1));
            }
        }
    }

    /**
     *
     * @param index 资源索引记好
     * @param loop 为true时循环播放，否则只播放一次。
     */
    public void play(int index, boolean loop) {
        if(AppSettings.getInstance().isSoundOff()){
            return;
        }
        // A negative index, or one at or beyond the number of loaded sounds, returns without
        // playing; for example, with 3 sounds loaded, index 3 is ignored.
        if (soundPool != null && index >= 0) {
            if(streamIds != null && streamIds.size() > 0){
                if(index >= streamIds.size()){
                    return;
                }
                // -1 repeats until stop is called, and 0 plays once.
                int curLoop = loop ? - 1 : 0;
                // 第二个参数为左音量（0.0~1.0），第三个参数为右音量,默认为最大值，第四个参数，优先级（0为最低），
                // 第五个参数为loop：数字-1代表循环播放；数字0代表不循环；数字3代表循环3次。
                // 第六个参数为速度，速度最低0.5倍，最高为2倍, 0.5代表0.5倍,2代表2倍，1代表正常速度。
                playingIds.put(index, soundPool.play(streamIds.get(index), 1, 1, 0, curLoop, 1.0f));
            }
        }
    }

    /**
     * Checks the sound-off flag, then plays the sound once without looping.
     */
    public void playSafe(int index) {
        if(AppSettings.getInstance().isSoundOff()){
            return;
        }
        play(index, false);
    }

    public void release() {
        soundPool.release();
        soundPool = null;
        playingIds.clear();
    }

    /**
     * The argument is the list position used in play, not a sound ID. A position that was never
     * played yields the default stream ID 0.
     */
    public void stop(int soundId) {
        if (soundPool != null) {
            soundPool.stop(playingIds.get(soundId));
        }
    }
}
