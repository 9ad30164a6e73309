package com.dalranor.phone;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one longer sound at a time: track n is res/raw/trackn. A new play stops the one before.
 */
public class Playsound2 {

	static MediaPlayer mp;

	public static void play(Context context, int n) {
		stop();
		mp = MediaPlayer.create(context, context.getResources().getIdentifier("track" + n, "raw",
				context.getPackageName()));
		mp.start();
	}

	public static void stop() {
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}
}
