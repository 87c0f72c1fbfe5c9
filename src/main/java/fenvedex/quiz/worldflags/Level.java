/*
 * Lets the player choose how many questions a game has. Each of the four buttons starts Question
 * with its count (5, 15, 30 or 50) in the "qCount" extra. Question reads that extra with a default
 * of 5.
 */
package fenvedex.quiz.worldflags;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/** Auswahl der Anzahl der Fragen: 5, 15, 30 oder 50 */
public class Level extends Activity {
	Button l1, l2, l3, l4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level);

		l1 = (Button) findViewById(R.id.level1);
		l2 = (Button) findViewById(R.id.level2);
		l3 = (Button) findViewById(R.id.level3);
		l4 = (Button) findViewById(R.id.level4);

		l1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startQuiz(5);
			}
		});
		l2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startQuiz(15);
			}
		});
		l3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startQuiz(30);
			}
		});
		l4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startQuiz(50);
			}
		});
	}

	/* startet das Quiz mit der gewählten Anzahl an Fragen */
	private void startQuiz(int questions) {
		// Only the count is passed, while the running totals stay in Globals. Question adds to
		// those totals, so they must be zero here or numbering starts past 1.
		Intent i = new Intent(this, Question.class);
		i.putExtra("qCount", questions);
		startActivity(i);
	}
}
