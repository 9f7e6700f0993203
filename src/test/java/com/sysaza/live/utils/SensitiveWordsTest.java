package com.sysaza.live.utils;

import static com.sysaza.live.ui.message.MessagesSession.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.sysaza.live.databinding.MeEditextBinding;
import com.sysaza.live.ui.me.activity.MeEditextActivity;
import com.sysaza.live.ui.message.MessagesSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sensitive-word filter the application loads at start masks a contact channel in a
 * text the user writes, in any case, before it is sent; the backend stores the masked text.
 */
@RunWith(RobolectricTestRunner.class)
public class SensitiveWordsTest {

    private final MessagesSession session = new MessagesSession();

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aContactChannelIsMaskedBeforeTheTextIsSent() throws Exception {
        session.start();
        MeEditextActivity editor = Robolectric.buildActivity(MeEditextActivity.class,
                new Intent().putExtra("startType", 0)).setup().get();
        MeEditextBinding bound = DataBindingUtil.getBinding(
                ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0));
        bound.b.setText("Find me on Telegram");
        bound.meEditextSubmit.performClick();

        assertEquals("Find me on *", bound.b.getText().toString());
        await("the masked text saved", () -> "Find me on *".equals(session.servers.backend.store().user(session.me).description));
    }
}
