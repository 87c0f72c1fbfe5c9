/*
 * Runs one quiz game. onCreate loads all country names, wires the four answer buttons and cancel,
 * and shows the first question. Each answer updates the score in Globals, then shows the next
 * question; after the last one it starts Result with the correct count, the question count and,
 * when timing is on, the elapsed seconds. Progress lives in Globals, not in the activity.
 */
package fenvedex.quiz.worldflags;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/** Das Quiz: eine Flagge, vier Länder, eines davon richtig */
public class Question extends Activity {
	Chronometer chrono;
	TextView qNumber, questionText;
	ImageView qIMG;
	Button[] answers = new Button[4];
	Button cancel;
	MediaPlayer sound;
	/* Anzahl der Fragen dieses Spiels */
	int questions;
	/* Ländernamen aus der Datenbank, Index = Nummer der Flagge - 1 */
	String[] countries;
	/**
	 * The country of the flag on screen; checkAnswer compares the clicked button's label with it.
	 */
	String rightCountry;
	Random random = new Random();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question);

		chrono = (Chronometer) findViewById(R.id.chrono);
		qNumber = (TextView) findViewById(R.id.q_number);
		qIMG = (ImageView) findViewById(R.id.qIMG);
		questionText = (TextView) findViewById(R.id.question);
		answers[0] = (Button) findViewById(R.id.answer1);
		answers[1] = (Button) findViewById(R.id.answer2);
		answers[2] = (Button) findViewById(R.id.answer3);
		answers[3] = (Button) findViewById(R.id.answer4);
		cancel = (Button) findViewById(R.id.cancel);

		questions = getIntent().getIntExtra("qCount", 5);
		countries = loadCountries();
		questionText.setText("Which country's flag is this?");

		/* Zeit nur stoppen, wenn die Option gewählt ist */
		if (Globals.getInstance().getTimerPref()) {
			// The base is set to the current time, so the seconds read in checkAnswer count from
			// the first question.
			chrono.setBase(SystemClock.elapsedRealtime());
			chrono.start();
		} else
			chrono.setVisibility(View.GONE);

		View.OnClickListener answerListener = new View.OnClickListener() {
			public void onClick(View v) {
				checkAnswer(((Button) v).getText().toString());
			}
		};
		for (Button b : answers)
			b.setOnClickListener(answerListener);

		/* cancel button to go back to the start */
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), QuizActivity.class);
				/* delete static values of the game */
				Globals.getInstance().setQCount(0);
				Globals.getInstance().deleteQIDs();
				Globals.getInstance().setCorrectAnswers(0);
				startActivity(intent);
				finish();
			}
		});

		nextQuestion();
	}

	/** Liest alle Ländernamen, nach der Nummer ihrer Flagge geordnet */
	static String[] loadCountries() {
		// names[i] holds the country of the (i+1)-th row by ID, so it matches flag ID i+1 only
		// when IDs run from 1 to n without gaps.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Globals.getInstance().getDBPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT * FROM flags ORDER BY ID", null);
		String[] names = new String[cursor.getCount()];
		int indexCountry = cursor.getColumnIndex("country");
		for (int i = 0; i < names.length; i++) {
			cursor.moveToPosition(i);
			names[i] = cursor.getString(indexCountry);
		}
		cursor.close();
		db.close();
		return names;
	}

	/* zeigt eine Flagge, die in diesem Spiel noch nicht gefragt wurde */
	private void nextQuestion() {
		Globals g = Globals.getInstance();
		int id;
		do {
			// IDs run from 1 to countries.length; with 162 countries, nextInt gives 0 to 161, so
			// the ID is 1 to 162. Drawing again while an ID has been used keeps flags from
			// repeating, which relies on the game asking fewer questions than there are countries.
			id = random.nextInt(countries.length) + 1;
		} while (g.hasQID(id));
		g.addQID(id);
		// qCount counts questions shown, not answered, so during the last question it equals
		// questions.
		g.setQCount(g.getQCount() + 1);
		rightCountry = countries[id - 1];

		TypedArray flags = getResources().obtainTypedArray(R.array.drawables_list);
		// Flag ID id uses array index id - 1, the same index as its country name.
		qIMG.setImageResource(flags.getResourceId(id - 1, 0));
		flags.recycle();
		qNumber.setText("Question " + g.getQCount() + " of " + questions);

		/* the right country and three other, different ones in random order */
		ArrayList<String> choices = new ArrayList<String>();
		choices.add(rightCountry);
		// Draws until four different names are held, so there must be at least four distinct
		// countries. The right name goes in first so it cannot be added twice.
		while (choices.size() < answers.length) {
			String country = countries[random.nextInt(countries.length)];
			if (!choices.contains(country))
				choices.add(country);
		}
		Collections.shuffle(choices, random);
		for (int i = 0; i < answers.length; i++)
			answers[i].setText(choices.get(i));
	}

	private void checkAnswer(String answer) {
		Globals g = Globals.getInstance();
		boolean right = answer.equals(rightCountry);
		if (right)
			g.setCorrectAnswers(g.getCorrectAnswers() + 1);
		if (g.getSoundPref()) {
			if (sound != null)
				sound.release();
			sound = MediaPlayer.create(this, right ? R.raw.yes : R.raw.wrong);
			sound.start();
		}
		if (g.getAnswerPref())
			Toast.makeText(this, "The right answer: " + rightCountry, Toast.LENGTH_SHORT).show();

		// nextQuestion has already counted the question on screen. In a 5-question game, qCount is
		// 1 after the first answer (1 < 5, continue) and 5 after the fifth, which ends the game.
		if (g.getQCount() < questions) {
			nextQuestion();
			return;
		}
		/* last question answered: show the result */
		Intent i = new Intent(this, Result.class);
		i.putExtra("cAnswers", g.getCorrectAnswers());
		i.putExtra("qCount", questions);
		if (g.getTimerPref()) {
			chrono.stop();
			// Elapsed seconds as a float; for example, a base of 1000 ms and a clock of 13000 ms
			// give 12.0.
			i.putExtra("time", (SystemClock.elapsedRealtime() - chrono.getBase()) / 1000f);
		}
		startActivity(i);
		finish();
	}
}
