package com.sysaza.live.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rule that screens binding nothing rest on (BaseActivity, BaseFragment and the dialog bases pass every
 * screen's layout to DataBindingUtil): a layout that no mapper knows inflates and gives a null binding.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingUtilTest {

    @Test
    public void layoutNoMapperKnowsInflatesWithNullBinding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);

        assertNull(DataBindingUtil.inflate(LayoutInflater.from(activity), android.R.layout.simple_list_item_1,
            parent, true));
        assertEquals(1, parent.getChildCount());
        assertEquals(TextView.class, parent.getChildAt(0).getClass());

        assertNull(DataBindingUtil.setContentView(activity, android.R.layout.simple_list_item_1));
    }
}
