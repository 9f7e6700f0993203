/*
 * Shows the beauty control panel wired to the shared FURenderer from ZGBaseHelper, so changes made
 * here reach the renderer the live stream uses.
 */
package com.sysaza.live.zego.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.faceunity.fulive.ui.control.BeautyControlView;
import com.sysaza.live.R;
import com.sysaza.live.zego.helper.ZGBaseHelper;

/**
 * The anchor's beauty settings (from Me): the beauty panel driving the renderer the live uses.
 */
public class FUBeautyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fu_beauty_activity);
        BeautyControlView panel = findViewById(R.id.fu_beauty_panel);
        // The panel controls the singleton's renderer instance, the same object other code gets
        // from getBeautyControl.
        panel.setOnFUControlListener(ZGBaseHelper.getInstance().getBeautyControl());
        panel.showPanel();
        findViewById(R.id.fu_beauty_back).setOnClickListener(v -> finish());
    }
}
