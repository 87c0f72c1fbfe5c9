package fenvedex.quiz.worldflags;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Result extends Activity {
	private String database;
	TextView ttime, t1, t2, t3, t3b, t4;
	Button b1, cancel, statistic;
	float time = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// load the content per xml layout
		setContentView(R.layout.result);

		/* reset globals managed per current session */
		Globals.getInstance().setQCount(0);
		// Session globals are cleared first, so a new game started from this screen counts
		// questions from zero.
		Globals.getInstance().deleteQIDs();

		/* text views for result, time, average, comparison and high score */
		t1 = (TextView) findViewById(R.id.cAnswers);
		ttime = (TextView) findViewById(R.id.ttime);
		ttime.setVisibility(View.INVISIBLE);
		t3 = (TextView) findViewById(R.id.average);
		t3b = (TextView) findViewById(R.id.comparison);
		t4 = (TextView) findViewById(R.id.high);	

		/* Button zum wiederholen */
		b1 = (Button) findViewById(R.id.newGame);

		/* cancel button to go back to the start */
		cancel = (Button) findViewById(R.id.cancel);

		/* Button zur Statistik */
		statistic = (Button) findViewById(R.id.statistic);

		/* get number of correct answers and questions */
		int cAnswers = getIntent().getIntExtra("cAnswers", 99);
		// Missing extras fall back to 99. qCount must be greater than 0; otherwise percent is not
		// finite and its formatted text cannot be parsed back.
		int qCount = getIntent().getIntExtra("qCount", 99);

		/* get time if option selected */
		if(Globals.getInstance().getTimerPref()) 
			time = getIntent().getFloatExtra("time", 999);

		/* set result depending on correctly answered questions */
		double cAnsw = cAnswers;
		// cAnswers is a whole number, so this round-trip leaves its value unchanged. Locale.US digits
		// and the '.' separator keep the text parseable by Double.valueOf.
		DecimalFormatSymbols decimalSymbol = new DecimalFormatSymbols(Locale.US);
		decimalSymbol.setDecimalSeparator('.');
		DecimalFormat dec = new DecimalFormat("#.##", decimalSymbol);
		cAnsw = Double.valueOf(dec.format(cAnsw));
		// Percent is rounded to at most two decimals; for example, 7 of 15 gives 46.666..., which
		// is stored as 46.67. Locale.US formatting keeps the '.' that Double.valueOf expects.
		double percent = (100.0 * cAnsw) / qCount;
		DecimalFormat decim = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		percent = Double.valueOf(decim.format(percent));
		t1.setText("You answered " + cAnswers + " of " + qCount + " questions correctly!");

		/* Einbauen Zeit */
		if(Globals.getInstance().getTimerPref() && time != 0){
			// Time is read only when the timer preference is on, and it defaults to 999 when the
			// extra is missing. A time of 0 keeps this line hidden.
			ttime.setVisibility(View.VISIBLE);
			ttime.setText("Time: " + getFormattedTimeStr(time));
		}

		/* append percent sign */
		String perStr = String.format("%.2f", percent);
		t1.append( Html.fromHtml("&nbsp; That is <b>" + perStr +"%</b>."));

		// The game is counted once: a screen recreated with a saved state (e.g. after a rotation)
		// keeps the texts it showed and leaves the database as it is.
		if (savedInstanceState == null) {
			/* der aktuelle Pfad der Datenbank wird aus globaler Datenhaltungsklasse geholt */
			database = Globals.getInstance().getDBPath();
			SQLiteDatabase myDataBase = SQLiteDatabase.openDatabase(database,null, SQLiteDatabase.OPEN_READWRITE);

			// gespielte Games um 1 erhöhen
			myDataBase.execSQL("UPDATE score SET counter=counter+1");

			/* einen Cursor erstellen, der über alle Rows der Datenbank iteriert */
			String q = "SELECT * FROM score";
			// The counter is incremented before this read, so it already includes the current game and
			// is at least 1 for the average below. Values come from the first row only, while the
			// UPDATE statements change every row of score.
			Cursor cursor = myDataBase.rawQuery(q, null);

			// Cursor in erste Postionn bewegen */
			cursor.moveToPosition(0);

			/* get columns from database: high, avg, counter, */
			int indexHigh = cursor.getColumnIndex("high");
			int indexAvg = cursor.getColumnIndex("average");
			int indexCounter = cursor.getColumnIndex("counter");
			double currentHigh = cursor.getDouble(indexHigh);
			double currentAvg = cursor.getDouble(indexAvg);
			int counter = cursor.getInt(indexCounter);

			/* calculate new average */
			double newAverage = ((counter - 1) * currentAvg + percent)	/ counter;
			String st = String.format("%.2f", newAverage);
			t3.setText(Html.fromHtml("Your new average score is <b>" + st + "%</b>"));

			if (newAverage > currentAvg) {
				double diff = newAverage - currentAvg;
				String diffstr = String.format("%.2f", diff);
				t3b.setText(Html.fromHtml("Congrats! You improved your average of all " + counter + " games by <b>" + diffstr + " percentage points </b>!"));
			}
			else if (newAverage < currentAvg) {
				double diff = currentAvg - newAverage;
				String diffstr = String.format("%.2f", diff);
				t3b.setText(Html.fromHtml("Bummer! You dropped your average of all " + counter + " games by <b>" + diffstr + " percentage points </b>!"));
			}


			/* check if new highscore -> save to db and display message */
			if (currentHigh < percent) {
				// Only a strictly higher percent replaces the high score; a tie keeps the old one.
				myDataBase.execSQL("UPDATE score SET high=" + percent);
				t4.setText("Congrats, new high score!!");
			}

			/* save result in database */
			myDataBase.execSQL("INSERT INTO lastresults (value) VALUES (" + percent	+ ")");
			myDataBase.execSQL("UPDATE score SET average=" + newAverage);

			/* close cursor & db connection */
			cursor.close();
			myDataBase.close();
		}

		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), Level.class);
				startActivityForResult(i, 111);
			}
		});

		/* activate back to QuizActivity Button */
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), QuizActivity.class);
				/* delete static values for question ID's */
				Globals.getInstance().setQCount(0);
				Globals.getInstance().deleteQIDs();
				startActivity(intent);
				finish();
			}
		});

		/* activate statistics Button */
		statistic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), Statistics.class);
				/* delete static values for question ID's */
				Globals.getInstance().setQCount(0);
				Globals.getInstance().deleteQIDs();
				startActivity(intent);
				finish();
			}
		});

		/* win count auf 0 */
		Globals.getInstance().setCorrectAnswers(0);
	}

	/**
	 * disable the back method on this result screen
	 */
	@Override
	public void onBackPressed() {
		// Back does nothing, so this screen is left only through its buttons.
		return;
	}

	/**
	 * Fractional seconds are truncated. Below 60 the result is plain seconds, e.g. "59 seconds".
	 * From 60 on it shows minutes and two-digit seconds, e.g. 125.7 gives "2:05 minutes". Minutes
	 * are not capped, so 3600 gives "60:00 minutes".
	 */
	private String getFormattedTimeStr(float t){
		int time = (int) t;
		boolean isMinute = false;
		String einheit = "seconds";
		int min = -1;
		String secstr = "";
		if(time/60 >= 1){
			min = time/60;
			int sec = time%60;
			einheit = "minutes";
			secstr = Integer.toString(sec);	
			isMinute = true;
		}
		String str = time + " " + einheit;
		if(isMinute){
			if(secstr.length() < 2)
				secstr = "0" + secstr;
			str = min + ":" + secstr + " " + einheit;
		}
		return str;
	}
}
