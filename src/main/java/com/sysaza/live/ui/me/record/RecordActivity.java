/*
 * Runs a screen that records a voice clip of up to 30 seconds, plays it back and uploads it. An
 * integer step drives setState: taps on the record button move it through idle, recording,
 * recorded and playback. A one-second timer posted to the main thread updates the seconds label
 * and stops recording or playback when time runs out. Sending uploads the file as multipart,
 * stores the returned address in the shared MeInfo, then sends that address in a second request
 * and closes the screen once it succeeds. Retake, close, permission results and destruction all go
 * through discardRecording, which cancels the timer, stops recorder and player and deletes the
 * file.
 */
package com.sysaza.live.ui.me.record;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.request.RequestHeader;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.me.bean.MeInfo;
import com.sysaza.live.ui.me.record.utils.PermissionUtils;
import com.sysaza.live.ui.me.record.mannager.RecordManager;
import com.sysaza.live.ui.me.record.mannager.AudioRecordManager;
import com.sysaza.live.ui.me.record.view.CircleProgressView;
import com.sysaza.live.ui.me.record.view.LineWaveVoiceView;
import com.sysaza.live.ui.register.bean.RegisterMessageBean;
import com.sysaza.live.ui.register.presenter.ProgressObserver;
import com.sysaza.live.ui.register.presenter.ProgressRequestBody;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.RxUtils;


import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class RecordActivity extends FragmentActivity {

    private AudioRecordManager recordManager;
    private View closeButton;
    private TextView hintText;
    private LineWaveVoiceView waveView;
    private ImageView recordButton;
    private TextView timeHint;
    private LinearLayout controlLayout;
    private RelativeLayout retakeButton;
    private RelativeLayout sendButton;
    /**
     * Holds the current state passed to setState. Record-button taps apply ++step, which is why
     * playback writes 1 back, so that the next tap lands on 2.
     */
    private int step = 0;
    /**
     * Recording cap of 30000 ms. onTimerTick compares whole seconds, so recording stops on the
     * tick whose label shows 30.
     */
    private long recordLimitMillis = 30 * 1000;
    private TimerTask timerTask;
    /**
     * Counted by timer ticks, not read from the recorder. Each tick adds 1000 after updating the
     * label, so it runs one second ahead of the text shown.
     */
    private long elapsedMillis;
    private Timer recordTimer;
    /**
     * Either "startRecord" or "recordPlay"; selects which limit onTimerTick checks.
     */
    private String recordMode;
    private Handler handler;
    /**
     * Absolute path of the latest clip. It stays set after a discard, so deleteRecordFile and
     * uploadAudio both use the last path created.
     */
    private String recordPath;
    /**
     * Holds the latest upload or info-update subscription; each new request overwrites it.
     */
    Disposable disposable;
    MeInfo meInfo;
    CircleProgressView progressView;
    FrameLayout playerLayout;


    /**
     * Observer wrapped into the upload body. Only onSuccess acts, logging the server message under
     * a fixed tag; progress and failure callbacks do nothing here.
     */
    private ProgressObserver<RegisterMessageBean> createProgressObserver() {
        return new ProgressObserver<RegisterMessageBean>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(RegisterMessageBean feedBackResBean) {
                LogUtils.infoTagged("RxProgressObserver", feedBackResBean.getMessage());
            }

            @Override
            public void onFailure(Throwable e) {

            }
        };
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_layout);

        // Shared singletons: the recorder, and MeInfo, which later receives the uploaded clip's
        // address.
        recordManager = AudioRecordManager.getInstance();
        // Created on the UI thread in onCreate, so posts from the timer thread run on the main
        // looper.
        handler = new Handler();
        meInfo = MeInfo.getInstance();
        initViews();
    }

    /**
     * Length of the clip being played, read when playback starts; the playback timer stops at this
     * many whole seconds.
     */
    int durationMillis;

    /**
     * Builds a fresh Timer and task but does not schedule them. Callers schedule with period 1000
     * ms; a cancelled Timer cannot be scheduled again, hence a new one each time.
     */
    private void startTimer() {
        recordTimer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer runs on its own thread, so both the tick and the counter update are posted
                // to the main thread, keeping views and elapsedMillis on one thread.
                handler.post(() -> {
                    onTimerTick();
                    elapsedMillis += 1000;
                });
            }
        };
    }

    private void initViews() {
        hintText = findViewById(R.id.speak_hint_tv);
        waveView = findViewById(R.id.linewaveform);
        recordButton = findViewById(R.id.speak_state_iv);
        timeHint = findViewById(R.id.tv_time_show);
        controlLayout = (LinearLayout) findViewById(R.id.ll_control);
        retakeButton = findViewById(R.id.btn_re_record);
        sendButton = findViewById(R.id.btn_send);
        closeButton = findViewById(R.id.iv_close);
        progressView = findViewById(R.id.progress_view);
        playerLayout = findViewById(R.id.audioplayerlayout);
        // Starts the progress ring at zero before setState(0) shows the idle layout.
        progressView.setDurationSecondsCurrent(0);
        recordButton.setOnClickListener(view -> onButtonClick(view));
        retakeButton.setOnClickListener(view -> onButtonClick(view));
        sendButton.setOnClickListener(view -> onButtonClick(view));
        closeButton.setOnClickListener(view -> onButtonClick(view));
        setState(step);
    }

    public String getRecordFileName() {
        return "user_record.amr";
    }


    /**
     * Returns true only when the microphone permission is held. Otherwise it requests the
     * permission with code 2, whose answer arrives in onRequestPermissionsResult, and returns
     * false so the caller starts nothing.
     */
    public boolean checkRecordPermission() {
        if (!PermissionUtils.hasPermission(this, "android.permission.RECORD_AUDIO")) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 2);
            return false;
        } else {
            return true;
        }
    }

    private void startRecording() throws RuntimeException {
        // Without permission the screen keeps the recording layout until
        // onRequestPermissionsResult either re-enters this state or resets to idle.
        if (checkRecordPermission()) {
            recordPath = createRecordFile();
            try {
                recordManager.setOutputFile(recordPath);
                recordManager.startRecord();
            } catch (Exception e) {
                // Cancels the timer, resets the wave and deletes the partial file, then returns to
                // idle.
                discardRecording();
                setState(step = 0);
            }
        }
    }


    /**
     * Besides building the path, this resets the counter, starts the one-second timer at delay 0
     * and starts the recording wave. The file name is fixed, so each take in the external cache
     * directory overwrites the last.
     */
    public String createRecordFile() {
        elapsedMillis = 0;
        startTimer();
        recordTimer.schedule(timerTask, 0, 1000);
        recordPath = SocialApplication.getInstance().getExternalCacheDir() + File.separator + getRecordFileName();
        waveView.startRecordWave();
        return recordPath;
    }


    /**
     * Cancels the tick timer and stops the recorder while keeping the file for playback or upload;
     * always returns false.
     */
    public boolean stopRecording() {
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        recordManager.stopRecord();
        return false;
    }


    /**
     * Unlike stopRecording, this also stops playback, clears the wave and deletes the file; always
     * returns false.
     */
    public boolean discardRecording() {
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        // Releases the microphone; does nothing when no recorder runs.
        recordManager.stopRecord();
        stopPlayer();
        waveView.resetWave();
        deleteRecordFile();
        return false;
    }

    /**
     * Deletes the clip at recordPath if present; the path field itself is left unchanged.
     */
    private void deleteRecordFile() {
        if (recordPath != null) {
            File recordFile = new File(recordPath);
            if (recordFile.exists()) {
                recordFile.delete();
            }
        }
    }

    private void stopPlayer() {
        RecordManager.getInstance().stop();
    }

    /**
     * Runs on the main thread before the counter advances, so the first tick shows 00. Seconds
     * below 10 get a leading zero: 7000 ms shows " 07'' ", 12000 ms shows " 12'' ".
     */
    private void onTimerTick() {
        long millis = elapsedMillis;
        if (millis / 1000 < 10) {
            waveView.setText(String.format(" 0%s'' ", millis / 1000));
        } else {
            waveView.setText(String.format(" %s'' ", millis / 1000));
        }
        // Recording stops itself at 30 s. Playback stops when the counter reaches the clip length
        // in whole seconds; for example, a 12400 ms clip stops on the tick at 12 s.
        if (TextUtils.equals(recordMode, "startRecord")) {
            if (elapsedMillis / 1000 == recordLimitMillis / 1000)
                setState(step = 2);
        } else {
            if (elapsedMillis / 1000 == durationMillis / 1000)
                setState(step = 2);
        }
    }

    private void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_re_record:
                // Retake: the idle layout is shown first, then discardRecording stops everything
                // and deletes the take.
                setState(step = 0);
                discardRecording();
                break;
            case R.id.btn_send:
                // Stops recording or playback, then uploads whatever file sits at recordPath.
                setState(step = 2);
                uploadAudio();
                break;
            case R.id.iv_close:
                // Close stops playback, deletes the take and finishes the activity.
                stopPlayer();
                discardRecording();
                finish();
                break;
            case R.id.speak_state_iv:
                // Advances one step per tap: idle to recording, recording to recorded, recorded to
                // playback. During playback step is 1, so a tap returns to recorded.
                setState(++step);
                break;

        }

    }

    /**
     * Sends only the newly stored record address, plus a random UUID and the current time; every
     * other profile field is passed as null.
     */
    private void updateInfo() {
        disposable = ApiServiceFactory.getServerService().updateInfo(null, null
                , null, meInfo.getRecordUrl(), null, UUID.randomUUID().toString(),
                System.currentTimeMillis()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
                (response ->
                        onInfoUpdated(response), error ->
                                onInfoUpdateError(error));
    }

    /**
     * On status 200, logs a tracking event, posts the update string on the EventBus and closes.
     * Any other status leaves the screen open without a message.
     */
    private void onInfoUpdated(BaseResponse response) throws Exception {
        if (response.getStatus() == 200) {
            AppsFlyerTracker.getInstance().logSimpleEvent("record_voice");
            EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            finish();
        }
    }

    private void onInfoUpdateError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        DialogUtils.showSimple(false, getString(R.string.upload_failed), R.mipmap.ic_hint_fail);
        RxUtils.dispose(disposable);
    }

    // 0: idle, 1: recording, 2: recorded, 3: playing back
    private void setState(int state) {
        // Idle: hint and time hint visible, wave, controls and player hidden.
        if (state == 0) {
            recordButton.setBackgroundResource(R.mipmap.ico_btn_record);
            hintText.setVisibility(View.VISIBLE);
            timeHint.setVisibility(View.VISIBLE);
            waveView.setVisibility(View.INVISIBLE);
            controlLayout.setVisibility(View.INVISIBLE);
            playerLayout.setVisibility(View.INVISIBLE);
        } else if (state == 1) {
            recordButton.setBackgroundResource(R.mipmap.ico_btn_recording);
            hintText.setVisibility(View.INVISIBLE);
            waveView.setVisibility(View.VISIBLE);
            timeHint.setVisibility(View.VISIBLE);
            controlLayout.setVisibility(View.INVISIBLE);
            playerLayout.setVisibility(View.INVISIBLE);
            recordMode = "startRecord";
            // Entering state 1 always starts a new recording, including when
            // onRequestPermissionsResult re-applies it.
            startRecording();
        } else if (state == 2) {
            // Rejects stopping a recording of 3 s or less: step goes back to 1 and the recorder
            // keeps running. The player layout is visible only during playback, so ending playback
            // skips this check. Because the counter advances after each label update, a tap after
            // the label shows 03 sees elapsedMillis 4000 and passes.
            if (elapsedMillis / 1000 <= 3 && playerLayout.getVisibility() == View.INVISIBLE) {
                step = 1;
                DialogUtils.showSimple(false, getString(R.string.must_over_3_time), R.mipmap.ic_hint_fail);
                return;
            }
            recordButton.setBackgroundResource(R.mipmap.ico_btn_recording_anim);
            hintText.setVisibility(View.INVISIBLE);
            timeHint.setVisibility(View.INVISIBLE);
            waveView.setVisibility(View.VISIBLE);
            controlLayout.setVisibility(View.VISIBLE);
            playerLayout.setVisibility(View.INVISIBLE);
            // Stops both player and recorder, so this state serves as the end of a take and as the
            // end of playback.
            stopPlayer();
            stopRecording();
            waveView.stopWave();
            progressView.stopProgress();
        } else if (state == 3) {
            recordButton.setBackgroundResource(R.mipmap.ico_btn_recording);
            hintText.setVisibility(View.INVISIBLE);
            waveView.setVisibility(View.VISIBLE);
            timeHint.setVisibility(View.INVISIBLE);
            controlLayout.setVisibility(View.VISIBLE);
            playerLayout.setVisibility(View.VISIBLE);
            // Reset so the next ++step yields 2 and stops playback. The counter also restarts for
            // the playback timer.
            step = 1;
            elapsedMillis = 0;
            recordMode = "recordPlay";
            startTimer();
            recordTimer.schedule(timerTask, 0, 1000);
            // onStart reads the clip length and sets the progress ring's maximum in whole seconds;
            // onComplete returns to state 2.
            RecordManager.getInstance().play(recordPath, new RecordManager.PlayCallback() {
                @Override
                public void onStart() {
                    waveView.startPlayWave();
                    durationMillis = RecordManager.getDuration(recordPath);
                    progressView.resetProgress();
                    progressView.setDurationSecondsMax(durationMillis / 1000);
                    if (progressView.isProgressFinished()) {
                        progressView.setDurationSecondsCurrent(0);
                    }
                    progressView.startProgress(new CircleProgressView.ProgressListener() {
                        @Override
                        public void onProgress(float progress) {

                        }

                        @Override
                        public void onProgressCurrent(float progressCurrent) {
                        }
                    });

                }

                @Override
                public void onStop() {
                }

                @Override
                public void onComplete() {
                    setState(step = 2);
                }
            }, () -> {
            });
        }
    }

    private void uploadAudio() {
        // Does nothing without a path. The clip is sent as a part named "file", wrapped so the
        // progress observer sees the upload. A header built from the stored token supplies a
        // timestamp and nonce, which are also passed as arguments.
        if (!TextUtils.isEmpty(recordPath)) {
            File file = new File(recordPath);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            ProgressObserver<RegisterMessageBean> progressObserver = createProgressObserver();
            ProgressRequestBody<RegisterMessageBean> fileProgressBody = new ProgressRequestBody<>(fileBody, progressObserver);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileProgressBody);
            RequestHeader requestHeader = RequestHeader.create(AppSettings.getInstance().getToken());
            disposable = ApiServiceFactory.getServerServiceWithInterceptor(requestHeader).uploadAudio(requestHeader.timestamp, requestHeader.nonce, filePart).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
                    (response ->
                            onUploadResponse(response), error ->
                                    onUploadError(error));
        }
    }

    /**
     * On status 200, stores the returned data, cast to String, as the record address and chains
     * updateInfo. The screen closes only when that second call succeeds.
     */
    private void onUploadResponse(BaseResponse response) throws Exception {
        if (response.getStatus() == 200) {
            DialogUtils.showSimple(false, getString(R.string.upload_success), R.mipmap.ic_hint_success);
            meInfo.setRecordUrl((String) response.getData());
            updateInfo();
        } else {
            DialogUtils.showSimple(false, getString(R.string.upload_failed), R.mipmap.ic_hint_fail);
        }
    }

    private void onUploadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        DialogUtils.showSimple(false, getString(R.string.upload_failed), R.mipmap.ic_hint_fail);
        RxUtils.dispose(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler = null;
        // Disposes any pending request so its callbacks no longer run against this destroyed
        // activity.
        if (disposable != null)
            RxUtils.dispose(disposable);
        stopPlayer();
        // Cancels the timer, stops the recorder and playback and deletes the recorded file on every
        // exit.
        discardRecording();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 2 matches the request in checkRecordPermission. Recorder state is cleared first; on
        // grant, step still holds 1, so setState restarts the recording.
        if (requestCode == 2) {
            discardRecording();
            // an interrupted request delivers empty results, treated as denied
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setState(step);
            } else {
                setState(step = 0);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
