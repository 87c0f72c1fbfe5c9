/*
 * Plays through Level, Question, Result and Statistics. Games start from the menu and are answered
 * right or wrong by comparing button labels with the question's rightCountry field. Then the
 * intents, screen texts and the score and lastresults rows are checked. Tests that seed the
 * database call launch first, so the copy exists and its path is set.
 */
package fenvedex.quiz.worldflags;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Locale;

/** Level, the quiz, Result and Statistics. */
public class QuizTest extends AppTestBase {
	private final int[] answerIds = { R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4 };

	/** From the menu through Level, with one of its buttons. */
	private Question startGame(int levelButton) {
		Activity level = open(R.id.button1);
		level.findViewById(levelButton).performClick();
		return (Question) next(level);
	}

	/**
	 * Clicks the first button whose label equals rightCountry when right is true, or the first
	 * that differs when it is false; with four distinct choices, exactly one button is right.
	 */
	private void answer(Question q, boolean right) {
		for (int id : answerIds) {
			Button b = (Button) q.findViewById(id);
			if (b.getText().toString().equals(q.rightCountry) == right) {
				b.performClick();
				return;
			}
		}
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void levelButtonsStartTheQuizWithTheirCount() {
		int[] buttons = { R.id.level1, R.id.level2, R.id.level3, R.id.level4 };
		int[] counts = { 5, 15, 30, 50 };
		for (int i = 0; i < buttons.length; i++) {
			clearGlobals();
			assertEquals("Question 1 of " + counts[i], text(startGame(buttons[i]), R.id.q_number));
		}
	}

	@Test
	public void gameOfFiftyReachesResultAndUpdatesTheScore() {
		Question q = startGame(R.id.level4);
		HashSet<Integer> flags = new HashSet<Integer>();
		// The first 30 answers are right and the last 20 wrong, so the result should read 30 of
		// 50.
		for (int n = 1; n <= 50; n++) {
			assertEquals("Question " + n + " of 50", text(q, R.id.q_number));
			// Records the resource each flag image was made from; fifty distinct IDs mean no flag
			// was asked twice.
			flags.add(shadowOf(((ImageView) q.findViewById(R.id.qIMG)).getDrawable()).getCreatedFromResId());
			HashSet<String> choices = new HashSet<String>();
			for (int id : answerIds)
				choices.add(text(q, id));
			assertEquals(4, choices.size());
			assertTrue(choices.contains(q.rightCountry));
			answer(q, n <= 30);
		}
		assertEquals("no flag twice in a game", 50, flags.size());

		Intent toResult = shadowOf(q).getNextStartedActivity();
		assertEquals(30, toResult.getIntExtra("cAnswers", -1));
		assertEquals(50, toResult.getIntExtra("qCount", -1));
		// clearGlobals turned timing off, so no time extra is sent.
		assertFalse(toResult.hasExtra("time"));
		Activity result = start(toResult);
		assertTrue(text(result, R.id.cAnswers).startsWith("You answered 30 of 50 questions correctly!"));
		assertEquals(1, scalar("SELECT counter FROM score"), 0);
		// 30 of 50 is 60 percent. As the first recorded game, it sets the average, the high score
		// and the newest lastresults value all to 60.
		assertEquals(60, scalar("SELECT average FROM score"), 0.001);
		assertEquals(60, scalar("SELECT high FROM score"), 0.001);
		assertEquals(60, scalar("SELECT value FROM lastresults"), 0.001);
		assertEquals(0, Globals.getInstance().getQCount());
		assertEquals(0, Globals.getInstance().getCorrectAnswers());
		result.onBackPressed();
		assertFalse(result.isFinishing());
	}

	@Test
	public void cancelGoesToTheMenuAndClearsTheGame() {
		Question q = startGame(R.id.level2);
		answer(q, true);
		q.findViewById(R.id.cancel).performClick();
		assertEquals(QuizActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
		assertTrue(q.isFinishing());
		Globals g = Globals.getInstance();
		assertEquals(0, g.getQCount());
		assertEquals(0, g.getCorrectAnswers());
		// IDs 1 to 162 cover every flag the list test counts, so no asked ID survives the cancel.
		for (int id = 1; id <= 162; id++)
			assertFalse(g.hasQID(id));
	}

	@Test
	public void optionsChangePlay() {
		// Gives every media source empty info, so that MediaPlayer.create can prepare the shadow
		// player when sound is on.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Question off = startGame(R.id.level1);
		assertEquals(View.GONE, off.findViewById(R.id.chrono).getVisibility());
		answer(off, true);
		// With sound off, no player is ever created, so the field stays null.
		assertNull(off.sound);
		assertNull(ShadowToast.getLatestToast());

		clearGlobals();
		Globals.getInstance().setTimerPref(true);
		Globals.getInstance().setSoundPref(true);
		Globals.getInstance().setAnswerPref(true);
		Question q = startGame(R.id.level1);
		assertEquals(View.VISIBLE, q.findViewById(R.id.chrono).getVisibility());
		String right = q.rightCountry;
		answer(q, true);
		assertEquals(R.raw.yes, shadowOf(q.sound).getSourceResId());
		assertTrue(q.sound.isPlaying());
		assertEquals("The right answer: " + right, ShadowToast.getTextOfLatestToast());
		// A wrong answer releases the previous player and creates a new one with the wrong sound.
		answer(q, false);
		assertEquals(R.raw.wrong, shadowOf(q.sound).getSourceResId());
		// The five-question game has two answers so far. The clock moves 12 s before the loop
		// gives the last three, so the time extra is about 12 within the 0.5 delta.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(12));
		for (int n = 0; n < 3; n++)
			answer(q, true);
		Intent toResult = shadowOf(q).getNextStartedActivity();
		assertEquals(12f, toResult.getFloatExtra("time", -1), 0.5f);
		assertEquals("Time: 12 seconds", text(start(toResult), R.id.ttime));
	}

	/**
	 * Result: a lower percent drops the average and keeps the high score, also where the locale
	 * writes other digits; the screen recreated on rotation counts the game once.
	 */
	@Test
	public void resultComparesWithTheAverageAndKeepsAHigherHighScore() {
		launch();
		SQLiteDatabase db = db();
		db.execSQL("UPDATE score SET high=80, average=50, counter=1");
		db.close();
		Locale locale = Locale.getDefault();
		// A locale that writes non-Latin digits is set only while Result is created, and restored
		// in finally so that other tests keep the old default.
		Locale.setDefault(Locale.forLanguageTag("ar-EG-u-nu-arab"));
		ActivityController<Result> result;
		try {
			result = Robolectric.buildActivity(Result.class, new Intent(context, Result.class).putExtra("cAnswers", 2).putExtra("qCount", 5)).setup();
		} finally {
			Locale.setDefault(locale);
		}
		// Recreating the screen, as on rotation, must not count the game again.
		result.recreate();
		// The old average of 50 over 1 game plus 2 of 5 (40 percent) gives (50 + 40) / 2 = 45. The
		// high score stays 80 because 40 is lower, and the counter goes from 1 to 2.
		assertEquals(45, scalar("SELECT average FROM score"), 0.001);
		assertEquals(80, scalar("SELECT high FROM score"), 0.001);
		assertEquals(2, scalar("SELECT counter FROM score"), 0);
		assertEquals(1, scalar("SELECT COUNT(*) FROM lastresults"), 0);
		assertTrue(text(result.get(), R.id.comparison).startsWith("Bummer!"));
		assertEquals("", text(result.get(), R.id.high));
	}

	@Test
	public void resultButtonsOpenLevelMenuAndStatistics() {
		launch();
		int[] buttons = { R.id.newGame, R.id.cancel, R.id.statistic };
		Class<?>[] screens = { Level.class, QuizActivity.class, Statistics.class };
		for (int i = 0; i < buttons.length; i++) {
			Activity result = start(new Intent(context, Result.class).putExtra("cAnswers", 1).putExtra("qCount", 5));
			result.findViewById(buttons[i]).performClick();
			assertEquals(screens[i], next(result).getClass());
		}
	}

	@Test
	public void statisticsShowsGamesAverageBestAndBars() {
		launch();
		SQLiteDatabase db = db();
		db.execSQL("UPDATE score SET high=80, average=40, counter=2");
		// Rows are inserted oldest first; the test expects the last one, 0, in balken10 and the
		// one before it, 80, in balken9.
		db.execSQL("INSERT INTO lastresults (value) VALUES (80)");
		db.execSQL("INSERT INTO lastresults (value) VALUES (0)");
		db.close();
		Activity stats = start(new Intent(context, Statistics.class));
		assertEquals("You've played 2 games.", text(stats, R.id.cGames));
		assertTrue(text(stats, R.id.cPercent).contains("40"));
		assertTrue(text(stats, R.id.average).contains("80"));
		float d = context.getResources().getDisplayMetrics().density;
		ImageView newest = (ImageView) stats.findViewById(R.id.balken10);
		ImageView before = (ImageView) stats.findViewById(R.id.balken9);
		assertEquals("a 0 % game is a grey bar", 2, newest.getLayoutParams().height);
		assertEquals(Color.GRAY, ((ColorDrawable) newest.getBackground()).getColor());
		// The 80 percent bar is 80 dp truncated to pixels, then multiplied by 1.5 and truncated
		// again; at density 1.0 that is 120 px.
		assertEquals((int) ((int) (80 * d) * 1.5), before.getLayoutParams().height);
		assertEquals(0, stats.findViewById(R.id.balken1).getLayoutParams().height);

		stats.onBackPressed();
		assertEquals(QuizActivity.class, next(stats).getClass());
	}

	@Test
	public void resetZeroesTheScoreAndReloads() {
		launch();
		SQLiteDatabase db = db();
		db.execSQL("UPDATE score SET high=80, average=40, counter=2");
		db.execSQL("INSERT INTO lastresults (value) VALUES (80)");
		db.close();
		Activity stats = start(new Intent(context, Statistics.class));
		stats.findViewById(R.id.reset).performClick();
		assertEquals(0, scalar("SELECT counter + average + high FROM score"), 0);
		assertEquals(0, scalar("SELECT COUNT(*) FROM lastresults"), 0);
		assertTrue(stats.isFinishing());
		// Reset finishes the screen and starts a new one, which shows the cleared count.
		assertEquals("You've played 0 games.", text(next(stats), R.id.cGames));
	}
}
