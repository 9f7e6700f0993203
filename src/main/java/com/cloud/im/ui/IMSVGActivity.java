/*
 * Activity base whose isFinished reports true as soon as finish has been called on it.
 */
package com.cloud.im.ui;

import androidx.appcompat.app.AppCompatActivity;

public class IMSVGActivity extends AppCompatActivity {

    private boolean finished;

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void finish() {
        finished = true;
        super.finish();
    }
}
