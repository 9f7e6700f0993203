/*
 * Maps a keyword to a localized string by joining a fixed prefix and the lowercased keyword into a
 * resource name, then looking that name up among the app's string resources. The six methods
 * differ only in their prefix: get_coin_, coin_, region_, tag_, message_ and topic_. Each returns
 * an empty string for a null or empty keyword, or when no resource has that name.
 */
package com.sysaza.live.cache2;

import android.text.TextUtils;

import com.sysaza.live.SocialApplication;
import com.sysaza.live.utils.ResourceUtils;

public class ResourceLookup {

    public static String resolveGetCoin(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return "";
        }
        // Example: keyword USD becomes the resource name get_coin_usd.
        String identifier = "get_coin_" + keyword.toLowerCase();
        // getIdentifier returns 0 for an unknown name and getString(0) throws, so a missing
        // resource is caught here and turned into an empty string.
        try {
            return ResourceUtils.getResources().getString(ResourceUtils.getResources()
                    .getIdentifier(identifier, "string", SocialApplication.getContext().getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String resolveCoin(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return "";
        }
        // Example: keyword Gold becomes coin_gold.
        String identifier = "coin_" + keyword.toLowerCase();
        try {
            return ResourceUtils.getResources().getString(ResourceUtils.getResources()
                    .getIdentifier(identifier, "string", SocialApplication.getContext().getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String resolveRegion(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return "";
        }
        // Example: keyword IN becomes region_in.
        String identifier = "region_" + keyword.toLowerCase();
        try {
            return ResourceUtils.getResources().getString(ResourceUtils.getResources()
                    .getIdentifier(identifier, "string", SocialApplication.getContext().getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String resolveTag(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return "";
        }
        // Example: keyword Music becomes tag_music.
        String identifier = "tag_" + keyword.toLowerCase();
        try {
            return ResourceUtils.getResources().getString(ResourceUtils.getResources()
                    .getIdentifier(identifier, "string", SocialApplication.getContext().getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String resolveMessage(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return "";
        }
        // Example: keyword Hello becomes message_hello.
        String identifier = "message_" + keyword.toLowerCase();
        try {
            return ResourceUtils.getResources().getString(ResourceUtils.getResources()
                    .getIdentifier(identifier, "string", SocialApplication.getContext().getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String resolveTopic(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return "";
        }
        // Example: keyword Travel becomes topic_travel.
        String identifier = "topic_" + keyword.toLowerCase();
        try {
            return ResourceUtils.getResources().getString(ResourceUtils.getResources()
                    .getIdentifier(identifier, "string", SocialApplication.getContext().getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
