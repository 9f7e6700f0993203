/*
 * ContainerActivity whose window allows screenshots: after the base onCreate runs, FLAG_SECURE is
 * cleared, which removes it if anything earlier had set it.
 */
package com.sysaza.live.ui.shortvideo.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.sysaza.live.base.ContainerActivity;

public class ShortVideoActivity extends ContainerActivity {

    public void allowScreenshot() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        allowScreenshot();
    }

}
