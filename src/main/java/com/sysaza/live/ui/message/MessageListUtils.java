/*
 * Trims response lists before they reach the message-screen adapters. The visitor helper keeps at
 * most four entries and reverses their order. The like helper caps the list and puts a like-count
 * summary item at its head.
 */
package com.sysaza.live.ui.message;

import com.sysaza.live.R;
import com.sysaza.live.response.FollowMeResponse;
import com.sysaza.live.response.SeeMeResponse;
import com.sysaza.live.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageListUtils {

    /**
     * With six entries, positions 0 to 3 are kept and then reversed to 3, 2, 1, 0. With four or
     * fewer entries, all of them are kept and reversed.
     */
    public static ArrayList<SeeMeResponse.SeeMe> recentFourReversed(ArrayList<SeeMeResponse.SeeMe> seeMes) {
        ArrayList<SeeMeResponse.SeeMe> newList = new ArrayList<>();
        if (seeMes.size() > 4) {
            List<SeeMeResponse.SeeMe> recentFour = seeMes.subList(0, 4);
            newList.addAll(recentFour);
        } else {
            newList.addAll(seeMes);
        }
        Collections.reverse(newList);
        return newList;
    }

    public static ArrayList<FollowMeResponse.FollowMe> prependDefaultItem(ArrayList<FollowMeResponse.FollowMe> followMes, int likeNumber) {
        ArrayList<FollowMeResponse.FollowMe> newList = new ArrayList<>();
        // A list of 10 keeps its first 8 entries, and a list of 9 or fewer is kept whole, so the
        // result has at most 10 items with the summary.
        if (followMes.size() > 9) {
            List<FollowMeResponse.FollowMe> recentFour = followMes.subList(0, 8);
            newList.addAll(recentFour);
        } else {
            newList.addAll(followMes);
        }
        // Summary item showing the like count; user id 0 marks it as such
        FollowMeResponse.FollowMe defaultLike = new FollowMeResponse.FollowMe();
        defaultLike.setResId(R.drawable.ic_like_me_liked);
        defaultLike.setLikeNumber(likeNumber);
        defaultLike.setContent(ResourceUtils.getResources().getString(R.string.text_like_me_liked));
        defaultLike.setUserId(0L);
        // Index 0 makes the summary the leading item, and LikeMeAdapter draws it differently
        // because of its user id of 0.
        newList.add(0, defaultLike);
        return newList;
    }
}
