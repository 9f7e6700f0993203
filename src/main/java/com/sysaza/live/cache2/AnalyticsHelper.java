/*
 * Turns the stored user profile and the last-clicked purchase positions into short analytics
 * labels, and sends purchase-success events to Umeng's MobclickAgent. Each method reads
 * AppSettings again on every call, so its labels follow whatever was last saved there.
 */
package com.sysaza.live.cache2;

import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {

    private static final AnalyticsHelper instance = new AnalyticsHelper();

    public static AnalyticsHelper getInstance() {
        return instance;
    }

    /**
     * Type 5 returns anchor whatever the membership is. Type 1 returns vip only with membership 1,
     * so type 1 with membership 0 gives other, as does any other type. The stored user detail is
     * read without a null check, so it must be present.
     */
    public String getUserType() {
        UserDetail detail = AppSettings.getInstance().getUserInfo();

        if (detail.getType() == 5) {
            return "anchor";
        } else {
            if (detail.getType() == 1 && detail.getMembership() == 1) {
                return "vip";
            } else {
                return "other";
            }
        }
    }

    public void reportGemsPurchase() {
        String vipItemValue;

        // Position 6 gives discovery and any other position gives other. The gem event uses the
        // same vip_item key as the VIP event.
        if (AppSettings.getInstance().getLastClickGemsPosition() == 6) {
            vipItemValue = "discovery";
        } else {
            vipItemValue = "other";
        }

        Map<String, String> map = new HashMap<>();
        map.put("vip_item", vipItemValue);
        MobclickAgent.onEvent(SocialApplication.getContext(), "gems_purchase_success", map);
    }

    public void reportVipPurchase() {
        // 报告vip购买
        String vipItemValue;

        if (AppSettings.getInstance().getLastClickVipPosition() == 6) {
            vipItemValue = "discovery";
        } else {
            vipItemValue = "other";
        }

        Map<String, String> map = new HashMap<>();
        map.put("vip_item", vipItemValue);
        MobclickAgent.onEvent(SocialApplication.getContext(), "vip_purchase_success", map);
    }

    public String getSourceName(int transactionType) {
        switch (transactionType) {
            case 10001:
                return "star";
            case 10002:
                return "profile";
            case 10003:
                return "chat";
            case 10004:
                return "live";
            default:
                return "other";
        }
    }
}
