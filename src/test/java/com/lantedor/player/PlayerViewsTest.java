/*
 * Checks CoverPlayerView, EasyStopPlayerView and SuperPlayerView, plus the route to
 * SuperPlayerActivity, on a host activity from BusinessTestSetup. Playback events reach the views
 * through the main looper. The tests call idle() at chosen points and assert on what changed:
 * cover and icon visibility, sound selection, player state and the order of callbacks. After idle
 * the played url has already reached its end, which is why states and views are checked for the
 * finished case.
 */
package com.lantedor.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import com.common.business.BusinessTestSetup;
import com.lantedor.live.route.RtcRouterHelper;
import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewsTest {

    /**
     * Runs every task queued on the main looper. Before this runs, a started player still reports
     * its pre-event state, for example LOADING.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void coverPlaysOnTapAndComesBackAtTheEndAndTheStopPlayerPausesAndResumesOnTap() {
        // start gets null where AnalyticsTest passes a backend url.
        BusinessTestSetup.start(null);
        Activity activity = BusinessTestSetup.top(Robolectric.buildActivity(Activity.class).setup().get());

        CoverPlayerView cover = new CoverPlayerView(activity);
        cover.setUrl("http://127.0.0.1/video.mp4");
        View play = cover.findViewById(R.id.imgCoverPlay);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        // The tap hides the cover and starts playback at once, before any queued event runs.
        assertEquals(View.GONE, cover.findViewById(R.id.iv_cover).getVisibility());
        assertTrue(cover.txVodPlayer.isPlaying());
        // The player stand-in has no frames to show, so the video ends at once and the cover returns.
        idle();
        assertEquals(View.VISIBLE, cover.findViewById(R.id.iv_cover).getVisibility());
        assertEquals(View.VISIBLE, play.getVisibility());
        View sound = cover.findViewById(R.id.img_sound_switch);
        sound.performClick();
        // One tap on the sound switch leaves it selected.
        assertTrue(sound.isSelected());

        EasyStopPlayerView stop = new EasyStopPlayerView(activity);
        stop.play("http://127.0.0.1/video.mp4");
        View pause = stop.findViewById(R.id.iv_pause);
        // The pause icon stays hidden while the player is playing.
        assertEquals(View.GONE, pause.getVisibility());
        idle();
        // Looping: the first frame hides the cover and playback goes on.
        assertEquals(View.GONE, stop.findViewById(R.id.iv_cover).getVisibility());
        // A tap on the video shows the pause icon, and a tap on the icon hides it as INVISIBLE
        // rather than GONE.
        stop.findViewById(R.id.easyplayer_cloud_video_view).performClick();
        assertEquals(View.VISIBLE, pause.getVisibility());
        pause.performClick();
        assertEquals(View.INVISIBLE, pause.getVisibility());
        View stopSound = stop.findViewById(R.id.img_sound_switch);
        stopSound.performClick();
        // Two taps toggle the sound switch back to unselected.
        stopSound.performClick();
        assertFalse(stopSound.isSelected());

        // SuperPlayerView reports state and mode changes to its callbacks.
        List<String> events = new ArrayList<>();
        SuperPlayerView superPlayer = new SuperPlayerView(activity);
        // setPlayerViewCallback has an overload for each callback interface. Both stay registered,
        // since events from both end up in the list.
        superPlayer.setPlayerViewCallback(new SuperPlayerView.PlayerStateCallback() {
            public void onPlayerFirstInflate() { events.add("inflate"); }
            public void onPlayerStart() { events.add("start"); }
            public void onPlayerStop(boolean done) { events.add("stop " + done); }
            public void onPlayerResume() { events.add("resume"); }
            public void onPlayerPause() { events.add("pause"); }
            public void onPlayProgress(long current, long duration) { }
        });
        superPlayer.setPlayerViewCallback(new SuperPlayerView.PlayModeCallback() {
            public void onStartFullScreenPlay() { events.add("full"); }
            public void onStopFullScreenPlay() { events.add("window"); }
            public void onClickSmallReturnBtn() { }
            public void onClickFloatCloseBtn() { }
            public void onStartFloatWindowPlay() { }
        });
        superPlayer.play("http://127.0.0.1/video.mp4");
        // LOADING holds until the looper delivers the player's events.
        assertEquals(SuperPlayerDef.PlayerState.LOADING, superPlayer.getPlayerState());
        idle();
        assertEquals(SuperPlayerDef.PlayerState.END, superPlayer.getPlayerState());
        superPlayer.switchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
        superPlayer.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
        // Expected order: first inflate, start, a stop with done true at the end of playback, then
        // the two mode switches. Progress calls are ignored.
        assertEquals(List.of("inflate", "start", "stop true", "full", "window"), events);

        // The player launcher opens the full-page player by its route.
        RtcRouterHelper.goToSuperPlayer(activity, "http://127.0.0.1/video.mp4");
        // nextStarted hands back the intent the activity started.
        Intent launched = BusinessTestSetup.nextStarted(activity);
        assertEquals(SuperPlayerActivity.class.getName(), launched.getComponent().getClassName());
        // Building the page from the launched intent gives it the url the route carried.
        SuperPlayerActivity page = Robolectric.buildActivity(SuperPlayerActivity.class, launched).setup().get();
        idle();
        // The url was played (through to its end on the stand-in).
        assertEquals(SuperPlayerDef.PlayerState.END, page.playerView.getPlayerState());
    }

    @Test
    public void stopPlayerToldNotToAutoPlayWaitsForATap() {
        BusinessTestSetup.start(null);
        Activity activity = BusinessTestSetup.top(Robolectric.buildActivity(Activity.class).setup().get());
        EasyStopPlayerView stop = new EasyStopPlayerView(activity);
        // The false flag turns autoplay off, so the player stays idle after the looper runs.
        stop.play("http://127.0.0.1/video.mp4", false);
        idle();
        assertFalse(stop.txVodPlayer.isPlaying());
        // With autoplay off, the pause icon's tap is what starts playback.
        stop.findViewById(R.id.iv_pause).performClick();
        assertTrue(stop.txVodPlayer.isPlaying());
    }
}
