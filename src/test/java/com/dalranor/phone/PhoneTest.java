/*
 * Robolectric tests that drive the app's activities by advancing the main looper's clock, then
 * check timings, started activities, animations and sounds. The helpers idle the looper for a set
 * time, press a view with a single ACTION_DOWN touch, and read SoundManager's private pool by
 * reflection, so the shadow pool can count plays per raw resource. setUp gives every MediaPlayer
 * empty media info so the shadow player can be created. It also stops any track an earlier test
 * left in Playsound2's static player, since that field outlives each test.
 */
package com.dalranor.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

	/**
	 * Index k is the sound of imageButton k+1, for example tile 5 is ee1, so presses can be
	 * matched to plays.
	 */
	static final int[] TILE_SOUNDS = { R.raw.aa1, R.raw.bb1, R.raw.cc1, R.raw.dd1, R.raw.ee1,
			R.raw.ff1, R.raw.gg1, R.raw.hh1, R.raw.ii1, R.raw.jj1, R.raw.kk1, R.raw.ll1 };
	/**
	 * The four possible ends of an upward English sweep; the test finds which one played.
	 */
	static final int[] ANIMALS = { R.raw.moo, R.raw.meow, R.raw.rooster, R.raw.wolf };

	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		Playsound2.stop();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void press(Activity a, int id) {
		// Sends only a down event at time 0 and point 0,0 with no ACTION_UP, so every assertion
		// relies on the down event alone.
		a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	static SoundPool pool() throws Exception {
		// The field is static, so it is read with a null instance; after cleanup it reads null.
		Field f = SoundManager.class.getDeclaredField("mSoundPool");
		f.setAccessible(true);
		return (SoundPool) f.get(null);
	}

	static int plays(int res) throws Exception {
		// Counts how often the shadow pool played that raw resource.
		return shadowOf(pool()).getResourcePlaybacks(res).size();
	}

	static int playing() {
		return shadowOf(Playsound2.mp).getSourceResId();
	}

	static Activity game() {
		// Only created, not started or resumed, so button presses work without the window being
		// drawn.
		return Robolectric.buildActivity(MultitouchtestActivity.class).create().get();
	}

	@Test
	public void launcherRunsTheSplashTimeline() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(openapp.class.getName(), launch.getComponent().getClassName());
		// Created but not shown: drawing frames would move the clock past the timeline's steps.
		Activity a = Robolectric.buildActivity(openapp.class, launch).create().get();
		// Works out as: no track at 425 ms, track1 started by 435 ms, no list at 975 ms and the
		// list started by 985 ms.
		idle(425);
		assertNull(Playsound2.mp);
		idle(10);
		assertEquals(R.raw.track1, playing());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Playsound2.mp).getState());
		idle(540);
		assertNull(shadowOf(a).getNextStartedActivity());
		idle(10);
		assertEquals(applistbup.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The back press starts its own timer: the splash is still open 590 ms later and finishing
		// by 600 ms.
		a.onBackPressed();
		idle(590);
		assertFalse(a.isFinishing());
		idle(10);
		assertTrue(a.isFinishing());
	}

	@Test
	public void straightToGameSkipsTheSplash() {
		Intent i = new Intent(app, openapp.class).putExtra("straighttogame", "yes");
		// setup runs create through resume; the game must start and the splash finish at once, and
		// 2 s of idling must then show no delayed track or activity.
		Activity a = Robolectric.buildActivity(openapp.class, i).setup().get();
		assertEquals(MultitouchtestActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		idle(2000);
		assertNull(Playsound2.mp);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void listEntryOpensTheGame() {
		applistbup a = Robolectric.buildActivity(applistbup.class).setup().get();
		// Position 0 is the only row; the view and id are passed as null and 0.
		a.getListView().performItemClick(null, 0, 0);
		assertEquals(MultitouchtestActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gameHandsTilesInOrderAndReleasesSounds() throws Exception {
		ActivityController<MultitouchtestActivity> c = Robolectric.buildActivity(MultitouchtestActivity.class).create();
		Activity a = c.get();
		for (int b : new int[] { R.id.imageButton13, R.id.imageButton14 }) {
			TestButton button = a.findViewById(b);
			// Each of the two buttons must hold all twelve tiles, entry i being imageButton i+1.
			assertEquals(12, button.mTiles.size());
			for (int i = 0; i < 12; i++) {
				assertEquals("imageButton" + (i + 1),
						a.getResources().getResourceEntryName(button.mTiles.get(i).getId()));
			}
		}
		// Button 15 starts a track, so destroy has a player to release.
		press(a, R.id.imageButton15);
		c.destroy();
		assertNull(pool());
		assertNull(Playsound2.mp);
	}

	@Test
	public void tilePlaysItsKeyAndSlides() throws Exception {
		Activity a = game();
		press(a, R.id.imageButton5);
		assertEquals(1, plays(R.raw.ee1));
		assertEquals(0, plays(R.raw.dd1));
		assertTrue(a.findViewById(R.id.imageButton5).getAnimation() instanceof TranslateAnimation);
	}

	@Test
	public void ringPlaysTwelveTilesNeverOneTwiceInARowThenRings() throws Exception {
		Activity a = game();
		TestButton ring = a.findViewById(R.id.imageButton13);
		// A track is started first so the test can see that the ring press leaves Playsound2 with
		// no player.
		press(a, R.id.imageButton15);
		press(a, R.id.imageButton13);
		assertNull(Playsound2.mp);
		// Eleven 180 ms steps follow the first play; each must change lastplayed, and ring stays
		// silent until the last step ends.
		for (int step = 1; step < 12; step++) {
			int last = ring.lastplayed;
			assertEquals(0, plays(R.raw.ring));
			idle(180);
			assertNotEquals(last, ring.lastplayed);
		}
		int tiles = 0;
		for (int res : TILE_SOUNDS) {
			tiles += plays(res);
		}
		// One tile at the press plus one for each of the eleven steps makes twelve.
		assertEquals(12, tiles);
		assertEquals(1, plays(R.raw.ring));
		List<Animation> anims = shadowOf(ring).getAnimations();
		// The last animation started on the ring button must be a rotation.
		assertTrue(anims.get(anims.size() - 1) instanceof RotateAnimation);
	}

	@Test
	public void englishSweepsUpThenDownWithRandomEnds() throws Exception {
		Activity a = game();
		press(a, R.id.imageButton15);
		press(a, R.id.imageButton14);
		assertNull(Playsound2.mp);
		// Eleven 120 ms gaps after the first note cover a sweep of twelve tiles, each played once.
		idle(11 * 120);
		int up = -1;
		for (int k = 0; k < 12; k++) {
			assertEquals(1, plays(TILE_SOUNDS[k]));
		}
		for (int k = 0; k < 4; k++) {
			if (plays(ANIMALS[k]) == 1) {
				up = k;
			}
		}
		assertTrue(up >= 0);
		assertEquals(0, plays(R.raw.goodbyenow));
		// The second press starts the downward sweep at tile 12, so ll1 plays a second time and
		// aa1 waits for the sweep's end.
		press(a, R.id.imageButton14);
		assertEquals(2, plays(R.raw.ll1));
		assertEquals(1, plays(R.raw.aa1));
		idle(11 * 120);
		assertEquals(2, plays(R.raw.aa1));
		int ends = plays(R.raw.goodbyenow);
		for (int res : ANIMALS) {
			ends += plays(res);
		}
		// The two sweeps end with exactly two sounds, goodbyenow or an animal, and the upward
		// animal must not play again.
		assertEquals(2, ends);
		assertEquals(1, plays(ANIMALS[up]));
	}

	@Test
	public void musicCyclesTracksElevenToSixteen() {
		Activity a = game();
		// Each press of button 15 moves to the next track and wraps from track16 back to track11.
		for (int track : new int[] { R.raw.track11, R.raw.track12, R.raw.track13, R.raw.track14,
				R.raw.track15, R.raw.track16, R.raw.track11 }) {
			press(a, R.id.imageButton15);
			assertEquals(track, playing());
		}
	}

	/** Keeps the ids that SoundPool.stop gets, which ShadowSoundPool drops. */
	@Implements(SoundPool.class)
	public static class StopKeepingSoundPool extends ShadowSoundPool {
		/**
		 * Static, so the shadow of every pool adds to the same list.
		 */
		static final List<Integer> stopped = new ArrayList<>();

		@Implementation
		protected void stop(int streamID) {
			stopped.add(streamID);
		}
	}

	@Test
	@Config(shadows = StopKeepingSoundPool.class)
	public void soundManagerPlaysCallersSoundsAndSwallowsMisses() throws Exception {
		SoundManager.initSounds(app);
		// The caller chooses keys 100 and 200, so playing key 200 must sound wand.
		SoundManager.addSound(100, R.raw.moo);
		SoundManager.addSound(200, R.raw.wand);
		SoundManager.playSound(200, 1);
		assertEquals(1, plays(R.raw.wand));
		SoundManager.stopSound(200);
		// Sample 2 (wand) played as stream 1, ShadowSoundPool's only stream id.
		assertEquals(Arrays.asList(1), StopKeepingSoundPool.stopped);
		// Key 999 was never added, and key 200 is played after cleanup dropped the pool; the test
		// fails if either call throws.
		SoundManager.playSound(999, 1);
		SoundManager.cleanup();
		assertNull(pool());
		SoundManager.playSound(200, 1);
	}
}
