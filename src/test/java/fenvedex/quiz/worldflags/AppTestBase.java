/*
 * Base for the Robolectric tests. It resets the Globals singleton before each test, because that
 * state outlives any single activity. It starts activities from the intents the app itself sends,
 * and it reads the copied database through the path held in Globals. A launch must come before db
 * or scalar, because launching is what sets that path.
 */
package fenvedex.quiz.worldflags;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a user does and follows the intents that its screens start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void clearGlobals() {
		Globals g = Globals.getInstance();
		g.setSoundPref(false);
		g.setTimerPref(false);
		g.setAnswerPref(false);
		g.setQCount(0);
		g.setCorrectAnswers(0);
		g.deleteQIDs();
	}

	/** The app as its launcher starts it. */
	QuizActivity launch() {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return (QuizActivity) start(intent);
	}

	/** The screen that a menu button opens. */
	Activity open(int menuButton) {
		QuizActivity menu = launch();
		menu.findViewById(menuButton).performClick();
		return next(menu);
	}

	/** Starts the activity that the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	Activity start(Intent intent) {
		assertNotNull("no activity was started", intent);
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup drives the activity through create, start and resume until visible, so its
			// onCreate work, including database reads, is done on return.
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Follows the next activity that the given one started. */
	Activity next(Activity from) {
		// Takes the intent off the shadow's queue. A second call for the same click gets null and
		// fails the assertNotNull in start.
		return start(shadowOf(from).getNextStartedActivity());
	}

	SQLiteDatabase db() {
		return SQLiteDatabase.openDatabase(Globals.getInstance().getDBPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	/** The first value that the query reads from the app's database. */
	double scalar(String sql) {
		SQLiteDatabase db = db();
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		// Reads column 0 as a double, so counts and percentages are compared with a delta.
		double value = c.getDouble(0);
		c.close();
		db.close();
		return value;
	}
}
