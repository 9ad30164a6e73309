/*
 * Sets up the game screen: it loads the layout, prepares sounds through SoundManager, gathers the
 * twelve tile buttons in TILES order and gives the same list to buttons 13 and 14. On destroy it
 * stops the Playsound2 track and releases SoundManager.
 */
package com.dalranor.phone;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * The game screen: 15 TestButtons. Tiles 1 to 12 are handed, in order, to buttons 13 and 14.
 */
public class MultitouchtestActivity extends Activity {

	static final int[] TILES = { R.id.imageButton1, R.id.imageButton2, R.id.imageButton3,
			R.id.imageButton4, R.id.imageButton5, R.id.imageButton6, R.id.imageButton7,
			R.id.imageButton8, R.id.imageButton9, R.id.imageButton10, R.id.imageButton11,
			R.id.imageButton12 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multitouchtest);
		SoundManager.initSounds(this);
		SoundManager.loadSounds();
		ArrayList<TestButton> tiles = new ArrayList<TestButton>();
		for (int id : TILES) {
			// findViewById takes its TestButton type from the list's element type, so no cast is
			// needed.
			tiles.add(findViewById(id));
		}
		((TestButton) findViewById(R.id.imageButton13)).setAnotherButtonToAnimate(tiles);
		((TestButton) findViewById(R.id.imageButton14)).setAnotherButtonToAnimate(tiles);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases any track still playing, so its MediaPlayer does not outlive the screen.
		Playsound2.stop();
		SoundManager.cleanup();
	}
}
