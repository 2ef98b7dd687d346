/*
 * Tests the main feed built from the stub server's catalogue. Each test starts from syncedUser, so
 * the data the feed needs is already stored locally. It then finds rows and items by their visible
 * titles and taps them. The tests cover listing, free and locked playback, the see-more grid with
 * its YouTube player, cursor closing on refresh, covers after recreation, and the update dialogs a
 * resync brings up. The server's catalogue is edited in place to change what the next sync
 * returns.
 */
package com.renratec.kamilasmar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.renratec.kamilasmar.fragments.VideoFragment;
import com.renratec.kamilasmar.view.PaymentsDialog;
import com.renratec.kamilasmar.viewholders.CategoryViewHolder;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class FeedTest extends AppTestBase {

    /**
     * syncedUser has to finish first, because the feed reads what the first sync stored.
     */
    private MainActivity feed() throws Exception {
        syncedUser();
        MainActivity main = build(MainActivity.class).get();
        // Runs the tasks the activity posted during setup, such as loading the rows, before
        // anything is searched.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * The title text view sits inside the clickable item, so the click goes to its parent.
     */
    private static void tap(View root, String title) {
        ((View) withText(root, title).getParent()).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Fragment media(android.support.v4.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mediaFragmentContainer);
    }

    @Test
    public void theFeedListsEachCategoryWithItsVideos() throws Exception {
        MainActivity main = feed();
        List<String> texts = texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "Cartoons", "The Lost Kite", "Rainy Day", "Songs", "Counting Song")));
    }

    @Test
    public void aFreeVideoPlaysUntilBackAndALockedOneAsksForPayment() throws Exception {
        MainActivity main = feed();
        View decor = main.getWindow().getDecorView();
        tap(decor, "The Lost Kite");
        Fragment player = media(main);
        assertTrue(player instanceof VideoFragment);
        // The free video plays in a VideoFragment whose video_url argument points at the server's
        // media path.
        assertTrue(player.getArguments().getString("video_url").endsWith("/media/lost_kite.mp4"));
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Going back removes the player, which leaves the media container empty.
        assertNull(media(main));

        tap(decor, "The Big Race");
        assertNull(media(main));
        // A locked video starts no player and opens the payments dialog instead.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PaymentsDialog);
    }

    @Test
    public void seeMoreOpensTheCategoryGridWhereAYouTubeLinkPlaysInThePlayer() throws Exception {
        MainActivity main = feed();
        // The Songs header's parent row holds its own see_more button.
        View header = withText(main.getWindow().getDecorView(), "Songs");
        ((View) header.getParent()).findViewById(R.id.see_more).performClick();
        // See-more opens GameGridActivity through an intent, which startNext builds from the
        // queue.
        GameGridActivity grid = startNext(GameGridActivity.class);
        ShadowLooper.idleMainLooper();
        RecyclerView cells = (RecyclerView) grid.findViewById(R.id.row_recyclerview);
        // The grid shows every video of the category, which is three for Songs in the stub
        // catalogue.
        assertEquals(3, cells.getAdapter().getItemCount());

        tap(grid.getWindow().getDecorView(), "Counting Song");
        assertTrue(media(grid) instanceof YouTubePlayerSupportFragment);
        // The YouTube fragment's view is expected to be a text view naming the video id taken from
        // the item's link.
        assertEquals("YouTube ScMzIvxBSi4", ((TextView) media(grid).getView()).getText().toString());
    }

    @Test
    public void aRefreshClosesTheRowsEarlierCursorsAndARecreatedFeedKeepsItsCovers() throws Exception {
        syncedUser();
        ActivityController<MainActivity> controller = build(MainActivity.class);
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.vertical_List);
        RecyclerView.ViewHolder row = list.findContainingViewHolder(withText(list, "Songs"));
        // mCursor is private, so reflection reads the cursor the row was bound with before the
        // refresh.
        Field field = CategoryViewHolder.class.getDeclaredField("mCursor");
        field.setAccessible(true);
        Cursor before = (Cursor) field.get(row);
        list.getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        // Rebinding after notifyDataSetChanged must close the row's earlier cursor.
        assertTrue(before.isClosed());

        controller.recreate();
        // Advancing the clock one second lets delayed cover work run on the recreated activity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Having a controller shows that the recreated screen loaded its cover image.
        assertNotNull(((SimpleDraweeView) controller.get().findViewById(R.id.imageIntoCoverFragment)).getController());
    }

    private String updateDialogAfterResync(String isForceUpdate) throws Exception {
        // Edits the server's catalogue in place, so the next sync announces an update with this
        // isForceUpdate value.
        server.catalogue().getAsJsonObject("versionUpdate").addProperty("isForceUpdate", isForceUpdate);
        server.catalogue().getAsJsonObject("versionUpdate").addProperty("link", "https://store.example/app");
        build(MainActivity.class);
        // Advancing the clock two seconds lets the activity's delayed sync start its service.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Runs the sync service against the edited catalogue.
        runStartedServices();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        // Clears the latest dialog, so the next call waits for a new one.
        ShadowDialog.reset();
        // The dismissed dialog's views can still be read for its message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aResyncAsksForTheUpdateItAnnounces() throws Exception {
        syncedUser();
        // isForceUpdate "2" gives the forced-update text and "1" the optional update text.
        assertEquals(app().getString(R.string.force_update_txt), updateDialogAfterResync("2"));
        assertEquals(app().getString(R.string.UPDATE_AVAILABLE), updateDialogAfterResync("1"));
    }
}
