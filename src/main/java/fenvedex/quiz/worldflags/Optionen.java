/*
 * Shows and changes the three game options. Each switch starts from the value in Globals. A click
 * writes the new state both to Globals, which the running app reads, and to the options table, so
 * the choice is still set after a restart, when launching reads it back.
 */
package fenvedex.quiz.worldflags;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

/** Optionen: Zeit stoppen, Sound abspielen, Antworten zeigen */
public class Optionen extends Activity {
	Switch timerToggle, soundToggle, answerToggle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.optionen);

		timerToggle = (Switch) findViewById(R.id.timertoggle);
		soundToggle = (Switch) findViewById(R.id.soundtoggle);
		answerToggle = (Switch) findViewById(R.id.answertoggle);

		/* show the current options */
		timerToggle.setChecked(Globals.getInstance().getTimerPref());
		soundToggle.setChecked(Globals.getInstance().getSoundPref());
		answerToggle.setChecked(Globals.getInstance().getAnswerPref());

		timerToggle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Globals.getInstance().setTimerPref(timerToggle.isChecked());
				saveOption("timer", timerToggle.isChecked());
			}
		});
		soundToggle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Globals.getInstance().setSoundPref(soundToggle.isChecked());
				saveOption("sound", soundToggle.isChecked());
			}
		});
		answerToggle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Globals.getInstance().setAnswerPref(answerToggle.isChecked());
				saveOption("showAnswers", answerToggle.isChecked());
			}
		});
	}

	/* saves one option in the row of the options table, so that it holds after a restart */
	private void saveOption(String column, boolean on) {
		// The database is opened and closed on each click, using the path from Globals, so the
		// file must already have been copied at start.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Globals.getInstance().getDBPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// With no WHERE clause, every row of options is set. The column name is written into the
		// SQL text, and the value is bound as 1 or 0.
		db.execSQL("UPDATE options SET " + column + "=?", new Object[] { on ? 1 : 0 });
		db.close();
	}
}
