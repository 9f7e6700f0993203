/*
 * Opens the profile of one stored anchor and checks, in one pass, its name and first tag group, a
 * like and an unlike against the backend's follow list, and the photo viewer started from the
 * banner. The anchor's album and tags are filled in before the screen is built, so the first load
 * already carries them. The screen is driven only through its views, and each backend effect is
 * polled with await, because the loads and writes finish asynchronously.
 */
package com.sysaza.live.ui.details;

import static com.sysaza.live.ui.details.DiscoverySession.await;
import static com.sysaza.live.ui.details.DiscoverySession.awaitStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.databinding.ActivityDetailsBinding;
import com.sysaza.live.response.DetailsResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.backend.Store;

/**
 * A profile shows the user the backend holds, with its photos and tags; the like
 * button follows and unfollows on the backend; a photo opens the photo viewer on that photo.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Starts the backend session before the test body runs and closes it afterwards, so every test
     * begins with a fresh store.
     */
    @Rule
    public final DiscoverySession session = new DiscoverySession();

    @Test
    public void profileShowsTheUserAndLikeFollowsAndUnfollows() throws Exception {
        Store.User anchor = session.anchors("Profile", 1, "US").get(0);
        // Three album addresses, so the banner has three pages; the modulo at the end of the test
        // depends on this count.
        anchor.album.addAll(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png", "http://127.0.0.1/c.png"));
        // The test expects tag id "2" to show as "Travel" in the first tag group.
        anchor.tagIds.add("2");
        // setup() runs the activity through create, start and resume, so its profile request is
        // already under way when the view lookups below run.
        DetailsActivity screen = Robolectric.buildActivity(DetailsActivity.class,
                DetailsActivity.createIntent(RuntimeEnvironment.getApplication(), anchor.id, 1003)).setup().get();

        TextView name = screen.findViewById(R.id.tv_name);
        // With a count of one, the anchor is expected to be named "Profile0", and the name appears
        // only once the profile has loaded.
        await("the profile", () -> "Profile0".contentEquals(name.getText()));
        RecyclerView tags = screen.findViewById(R.id.rv_section);
        // The first item of the tag list's adapter is cast to a tag group; this fails if the
        // list's first row is of any other type.
        DetailsResponse.TagTitleModel group = (DetailsResponse.TagTitleModel) ((BaseQuickAdapter<?, ?>) tags.getAdapter()).getData().get(0);
        assertEquals("Travel", group.getTagList().get(0).getTagName());

        // like: the backend holds the follow, and the reloaded profile's like button unfollows
        ActivityDetailsBinding views = DataBindingUtil.findBinding(name);
        views.ivLike.performClick();
        // The session's own user id, whose follow list in the store is the thing checked after
        // each like.
        long me = session.me;
        await("the follow", () -> session.store.user(me).follows.contains(anchor.id));
        TextView likes = screen.findViewById(R.id.tv_like_count);
        // A like count of "1" shows that the profile was reloaded after the follow; the second
        // click depends on that reload to act as an unfollow.
        await("the reloaded profile", () -> "1".contentEquals(likes.getText()));
        views.ivLike.performClick();
        await("the unfollow", () -> !session.store.user(me).follows.contains(anchor.id));

        // a photo of the banner opens the viewer with the album, on the photo tapped
        ViewPager banner = screen.findViewById(R.id.view_pager);
        ((ViewGroup) banner).getChildAt(0).performClick();
        // Waits for the started intent rather than the activity, which is then built by hand from
        // that intent.
        Intent photos = awaitStarted(DetailsPhotosActivity.class);
        // The viewer receives the whole album in the same order, not only the photo that was
        // tapped.
        assertArrayEquals(anchor.album.toArray(new String[0]), photos.getStringArrayExtra("STRINGS"));
        DetailsPhotosActivity viewer = Robolectric.buildActivity(DetailsPhotosActivity.class, photos).setup().get();
        ViewPager pages = viewer.findViewById(R.id.view_pager);
        // Taking the index modulo the album's three photos lets the check hold whether the pager
        // counts plainly or runs on past the album's length.
        assertEquals(photos.getIntExtra("USER_POSITION", -1), pages.getCurrentItem() % 3);
        // Without this, a missing extra would read as -1 and the check above could not confirm
        // that the viewer opened on the tapped photo.
        assertTrue(photos.getIntExtra("USER_POSITION", -1) >= 0);
    }
}
