/*
 * Tests the screens the menu opens besides the game. Options are saved to the database and read
 * back at the next launch. The flag list has one row per flag under a header sized from the screen
 * width. The info page loads from assets.
 */
package fenvedex.quiz.worldflags;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Map;

/** Optionen, FlagList and Infos, each opened from the menu. */
public class ScreensTest extends AppTestBase {
	@Test
	public void optionSwitchedOnHoldsAfterARestartAndSwitchesOff() {
		// Set before opening, so the checked switch shows that the screen reads Globals, not the
		// database.
		Globals.getInstance().setTimerPref(true);
		Activity options = open(R.id.button2);
		assertTrue(((CompoundButton) options.findViewById(R.id.timertoggle)).isChecked());
		CompoundButton sound = (CompoundButton) options.findViewById(R.id.soundtoggle);
		assertFalse(sound.isChecked());
		sound.performClick();
		assertTrue(Globals.getInstance().getSoundPref());
		assertEquals(1, scalar("SELECT sound FROM options"), 0);

		// After Globals is cleared, launching again must bring the saved sound option back from
		// the options table.
		clearGlobals();
		launch();
		assertTrue(Globals.getInstance().getSoundPref());
		sound.performClick();
		assertFalse(Globals.getInstance().getSoundPref());
		assertEquals(0, scalar("SELECT sound FROM options"), 0);
	}

	@Test
	public void flagListHoldsEveryFlagUnderASizedHeader() {
		Activity list = open(R.id.button3b);
		ListAdapter adapter = ((ListView) list.findViewById(R.id.list)).getAdapter();
		// The first row pairs Afghanistan with card1 and the last row uses card162, so names in ID
		// order and drawables line up by index.
		assertEquals(162, adapter.getCount());
		Map<?, ?> first = (Map<?, ?>) adapter.getItem(0);
		assertEquals("Afghanistan", first.get("title"));
		assertEquals(R.drawable.card1, first.get("icon"));
		assertEquals(R.drawable.card162, ((Map<?, ?>) adapter.getItem(161)).get("icon"));
		View row = adapter.getView(161, null, null);
		assertEquals("Zambia", ((TextView) row.findViewById(R.id.title)).getText().toString());

		View header = list.findViewById(R.id.relheader);
		int width = QuizActivity.getScreenWidth();
		assertTrue(width > 0);
		assertEquals(width, header.getLayoutParams().width);
		// The header height is the screen width divided by 1.42, truncated to an int; the
		// background image gets the same height.
		assertEquals((int) (width / 1.42), header.getLayoutParams().height);
		assertEquals((int) (width / 1.42), list.findViewById(R.id.headerbg).getLayoutParams().height);
	}

	@Test
	public void infosShowsTheBundledPage() throws Exception {
		Activity infos = open(R.id.button4);
		String url = shadowOf((android.webkit.WebView) infos.findViewById(R.id.webview1)).getLastLoadedUrl();
		assertEquals("file:///android_asset/infos.html", url);
		// Also opens the asset itself, because the WebView shadow only records the URL it was
		// given.
		assertNotNull(context.getAssets().open("infos.html"));
	}
}
