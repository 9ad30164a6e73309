/*
 * Walks through the app's screens starting from its launcher intent. Each activity is built with
 * setup and the main looper is idled one second. Its decor view is drawn into an ARGB bitmap,
 * written as target/NAME.png and printed. A ListActivity gets its first row clicked. The loop then
 * follows whatever activity was started and ends when none was.
 */
package com.dalranor.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host part: starts the app from its launcher intent in Robolectric, follows each activity it
 * opens, and prints and saves each screen as target/NAME.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		Context app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (next != null) {
			// asSubclass throws ClassCastException if the class named in the intent is not an
			// Activity.
			Activity a = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			View v = a.getWindow().getDecorView();
			Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(b));
			String name = a.getClass().getSimpleName();
			try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println(name + ": target/" + name + ".png");
			if (a instanceof ListActivity) {
				ListView list = ((ListActivity) a).getListView();
				list.performItemClick(list.getChildAt(0), 0, 0);
			}
			next = shadowOf(a).getNextStartedActivity();
		}
	}
}
