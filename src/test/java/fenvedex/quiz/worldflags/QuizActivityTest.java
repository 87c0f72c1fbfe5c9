/*
 * Tests the launch and the main menu. The first launch copies the database and records its path
 * and the screen size. A later launch keeps the copied file's data and loads the saved options.
 * Each menu button opens its own screen.
 */
package fenvedex.quiz.worldflags;

import static org.junit.Assert.*;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

import java.io.File;

/** The start and the menu. */
public class QuizActivityTest extends AppTestBase {
	@Test
	public void firstStartCopiesDatabaseAndLaterStartsKeepItsScores() {
		QuizActivity menu = launch();
		File copied = context.getDatabasePath("worldflags.db");
		assertTrue(copied.exists());
		assertEquals(copied.getPath(), Globals.getInstance().getDBPath());
		assertEquals(menu.getWindowManager().getDefaultDisplay().getWidth(), QuizActivity.getScreenWidth());
		assertTrue(QuizActivity.getScreenHeight() > 0);

		SQLiteDatabase db = db();
		// Changed only in the copy; if the second launch copied the asset again, counter would no
		// longer read 7.
		db.execSQL("UPDATE score SET counter=7");
		db.close();
		launch();
		assertEquals(7, scalar("SELECT counter FROM score"), 0);
	}

	@Test
	public void optionSavedAsOneIsOnAfterAStart() {
		launch();
		SQLiteDatabase db = db();
		db.execSQL("UPDATE options SET timer=1");
		db.close();
		// Clearing Globals first means the timer option can only come back as true by being read
		// from the database during the next launch.
		clearGlobals();
		launch();
		assertTrue(Globals.getInstance().getTimerPref());
		assertFalse(Globals.getInstance().getSoundPref());
		assertFalse(Globals.getInstance().getAnswerPref());
	}

	@Test
	public void menuButtonsOpenTheirScreensAndBackClosesTheApp() {
		QuizActivity menu = launch();
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button3b, R.id.button4 };
		Class<?>[] screens = { Level.class, Optionen.class, Statistics.class, FlagList.class, Infos.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			Activity screen = next(menu);
			assertEquals(screens[i], screen.getClass());
		}
		// Back on the menu finishes it, which closes the app.
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}
}
