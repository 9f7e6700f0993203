/*
 * Activity opened from a Huawei push notification. It logs every extra in its launch intent, then
 * relaunches SplashActivity in a fresh task carrying the "content" extra and closes itself.
 */
package com.sysaza.live.huaweipush;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cloud.im.util.Logger;
import com.sysaza.live.ui.SplashActivity;

import java.util.Set;

public class HmsNotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Logger.debug("notify", "hms bundle");
            Set<String> set = bundle.keySet();
            for (String key : set) {
                // Bundle.getString returns null for values that are not Strings, so such entries
                // are logged as null.
                Logger.debug("notify", "hms data from push, " + key + " = " + bundle.getString(key));
            }
        }
        // CLEAR_TASK together with NEW_TASK clears the existing task, so the splash screen starts
        // as its new root.
        Intent mainIntent = new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra("content", getIntent().getStringExtra("content"));
        startActivity(mainIntent);
        // Finishing keeps this pass-through screen off the back stack.
        finish();
    }
}
