package com.sysaza.live.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysaza.live.DataBinderMapperImpl;
import com.sysaza.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * What the data-bound screens rest on: every layout the mapper knows inflates through DataBindingUtil to a
 * binding whose views are all there, of the type its screen casts to where the mapper's class is not that
 * type by name; a layout or tag the mapper does not know gives null / 0; a known layout whose root lacks
 * its tag throws.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    @Test
    public void everyMapperLayoutInflatesToAFullBinding() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int bound = 0;
        for (Field layout : R.layout.class.getFields()) {
            int id = layout.getInt(null);
            if (mapper.getLayoutId("layout/" + layout.getName() + "_0") != id) {
                continue;
            }
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), id, new FrameLayout(context), false);
            assertNotNull(layout.getName(), binding);
            for (Field field : binding.getClass().getFields()) {
                if (View.class.isAssignableFrom(field.getType()) || ViewDataBinding.class.isAssignableFrom(field.getType())) {
                    assertNotNull(layout.getName() + " " + field.getName(), field.get(binding));
                }
            }
            bound++;
        }
        assertEquals(291, bound);
        // layouts whose mapper class is named otherwise than the type their screens cast to
        String[][] screens = {{"dialog_pay", "TabPagerBinding2"}, {"dialog_report", "DialogReportBinding"},
            {"message_fragment", "MessageFragmentBinding"}, {"item_square", "ItemSquareBinding"},
            {"activity_language_click", "ActivityLanguageClickBinding"}, {"activity_audio_room", "LiveRoomPanelBinding"},
            {"live_room_fragment", "LiveRoomFragmentBinding"}};
        for (String[] row : screens) {
            int id = context.getResources().getIdentifier(row[0], "layout", context.getPackageName());
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), id, null, false);
            assertTrue(row[0], Class.forName("com.sysaza.live.databinding." + row[1]).isInstance(binding));
        }
    }

    @Test
    public void unknownLayoutGivesNullAndUntaggedKnownLayoutThrows() {
        Context context = RuntimeEnvironment.getApplication();
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        assertNull(mapper.getDataBinder(null, new View(context), android.R.layout.simple_list_item_1));
        assertEquals(0, mapper.getLayoutId("layout/simple_list_item_1_0"));
        try {
            mapper.getDataBinder(null, new View(context), R.layout.boost);
            fail("an untagged root of a known layout must throw");
        } catch (RuntimeException expected) {
            assertEquals("view must have a tag", expected.getMessage());
        }
    }
}
