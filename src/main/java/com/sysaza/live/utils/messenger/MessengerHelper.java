/*
 * Opens a Messenger conversation with the app's page through one shared instance: launch builds an
 * m.me link from a string resource and hands it to whatever app handles ACTION_VIEW, doing nothing
 * for a null activity.
 */
package com.sysaza.live.utils.messenger;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.sysaza.live.R;

/**
 * Online customer service: opens a Messenger chat with the app's support page.
 */
public class MessengerHelper {

    private static final MessengerHelper INSTANCE = new MessengerHelper();

    public static MessengerHelper getInstance() {
        return INSTANCE;
    }

    public void launch(Activity activity) {
        if (activity == null) {
            return;
        }
        Uri uri = Uri.parse("https://m.me/" + activity.getString(R.string.messenger_page_id));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
