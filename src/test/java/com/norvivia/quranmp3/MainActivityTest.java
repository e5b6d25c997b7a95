/*
 * Drives the real main screen under Robolectric with a shadowed media player. Tests tap list rows
 * and move the main looper's clock, then check which asset plays, how far each row's progress view
 * is filled, and which notification is posted when playback pauses or the screen is left. They
 * also check that destroying the screen ends playback. Setup fixes every track's length and
 * records the newest player's shadow, and the helpers tap, advance time and read state back.
 */
package com.norvivia.quranmp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jean.jcplayer.view.JcPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;
    private ShadowMediaPlayer player;

    @Before
    public void startApp() {
        // Every data source reports a 60000 ms duration with no preparation delay, so a row's
        // expected fraction is the seconds advanced divided by 60.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Each new MediaPlayer overwrites this field, so after a tap it refers to the player for
        // the tapped surah.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        // Names a file descriptor's data source by its offset, which tells the assets apart.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // setup() runs create, start and resume, so the fragment and its laid-out rows exist
        // before each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void launchShowsOneRowPerSurahTitle() {
        String[] titles = activity.getResources().getStringArray(R.array.english_surah_titles);
        assertEquals(titles.length, list.getAdapter().getItemCount());
        // Only rows that are laid out have views, so each one is mapped back to its adapter
        // position before its title is compared.
        assertTrue(list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.surat_name);
            assertEquals(titles[list.getChildAdapterPosition(row)], title.getText().toString());
        }
    }

    @Test
    public void tapPlaysThatSurahAndFillsOnlyItsRow() throws Exception {
        tap(1);
        // Both sides go through the offset-naming transform, so equal sources mean the same asset
        // entry.
        assertEquals(source("albaqarah.mp3"), player.getDataSource());
        assertTrue(player.isReallyPlaying());
        // After 15 s of a 60 s track, 15000 / 60000 gives an expected weight of 0.25.
        advance(15);
        assertEquals(0.25f, weight(1), 0.001f);

        // Tapping another row creates a new player. After 6 s, row 0 expects 6000 / 60000 = 0.1,
        // and the previous row is expected back at zero.
        tap(0);
        advance(6);
        assertEquals(0.1f, weight(0), 0.001f);
        assertEquals(0f, weight(1), 0f);
    }

    @Test
    public void tapPlaysInItsOwnScreenWhileAnotherIsOpen() {
        // A second main screen is built and left open, yet the tap on the first screen's list must
        // still fill that screen's row.
        Robolectric.buildActivity(MainActivity.class).setup();
        tap(1);
        advance(15);
        assertEquals(0.25f, weight(1), 0.001f);
    }

    @Test
    public void leavingTheScreenPostsTheRoundIconNotification() {
        tap(0);
        controller.pause();
        Notification notification = notification();
        assertEquals(R.mipmap.ic_launcher_round, notification.getSmallIcon().getResId());
        assertEquals("Al Fatiha", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void pauseButtonPausesAndPostsTheSquareIconNotification() {
        // Child 0 of the player view is its pause/play button. Clicking it while audio plays
        // pauses playback, and the notification is then expected to carry the square icon.
        tap(2);
        ((JcPlayerView) activity.findViewById(R.id.jcplayer)).getChildAt(0).performClick();
        assertFalse(player.isReallyPlaying());
        assertEquals(R.mipmap.ic_launcher, notification().getSmallIcon().getResId());
    }

    @Test
    public void destroyEndsPlaybackAndItsNotification() {
        tap(0);
        // Driving the lifecycle to destroy is expected to release the player, leaving its shadow
        // in END, and to cancel every notification.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertTrue(shadowOf(notificationManager()).getAllNotifications().isEmpty());
    }

    @Test
    public void aboutMenuItemStartsAboutActivity() {
        activity.onOptionsItemSelected(new RoboMenuItem(activity));
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * idle() runs only the work already due, so the one-second progress tick posted by the click
     * does not fire yet.
     */
    private void tap(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * idleFor moves the clock forward and runs each one-second tick that falls due on the way.
     */
    private void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private float weight(int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((LinearLayout.LayoutParams) row.findViewById(R.id.song_progress_view).getLayoutParams()).weight;
    }

    /**
     * Builds the expected source from the same asset descriptor, so the transform yields the same
     * offset-based name the player received.
     */
    private DataSource source(String asset) throws Exception {
        try (AssetFileDescriptor afd = activity.getAssets().openFd(asset)) {
            return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Fails unless exactly one notification is posted, then returns it.
     */
    private Notification notification() {
        List<Notification> all = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }
}
