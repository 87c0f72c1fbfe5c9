/*
 * Shows quiz statistics from the SQLite database whose path Globals supplies. It reads the game
 * counter, average and best result from the first score row into three text views. It then reads
 * up to ten of the latest lastresults values and sizes ten image views into a bar chart. The
 * database is opened and closed within onCreate. The reset listener reopens it, clears both tables
 * and restarts this screen so the chart redraws from the emptied data.
 */
package fenvedex.quiz.worldflags;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Statistics extends Activity {
	
	
	TextView gamesCountView;
	TextView percentView;
	TextView averageView;
	
	ImageView balken1;
	ImageView balken2;
	ImageView balken3;
	ImageView balken4;
	ImageView balken5;
	ImageView balken6;
	ImageView balken7;
	ImageView balken8;
	ImageView balken9;
	ImageView balken10;
	Button b1;
	Button reset;
	
	private String database;
	
	LinearLayout barLayout;
	
	SQLiteDatabase myDataBase;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics);
		
		gamesCountView = (TextView) findViewById(R.id.cGames);
		percentView = (TextView) findViewById(R.id.cPercent);
		averageView = (TextView) findViewById(R.id.average);
		
		balken1 = (ImageView) findViewById(R.id.balken1);
		balken2 = (ImageView) findViewById(R.id.balken2);
		balken3 = (ImageView) findViewById(R.id.balken3);
		balken4 = (ImageView) findViewById(R.id.balken4);
		balken5 = (ImageView) findViewById(R.id.balken5);
		balken6 = (ImageView) findViewById(R.id.balken6);
		balken7 = (ImageView) findViewById(R.id.balken7);
		balken8 = (ImageView) findViewById(R.id.balken8);
		balken9 = (ImageView) findViewById(R.id.balken9);
		balken10 = (ImageView) findViewById(R.id.balken10);
		
		reset = (Button) findViewById(R.id.reset);
		
		barLayout = (LinearLayout)findViewById(R.id.llbalken);
		
		database = Globals.getInstance().getDBPath();
		myDataBase = SQLiteDatabase.openDatabase(database, null, SQLiteDatabase.OPEN_READWRITE);
		
		String q = "SELECT * FROM score";
		Cursor cursor = myDataBase.rawQuery(q, null);
		// Only the first score row is read, so that table must hold at least one row; reading
		// columns from an empty cursor throws.
		cursor.moveToPosition(0);
		int indexHigh = cursor.getColumnIndex("high");
		int indexAvg = cursor.getColumnIndex("average");
		int indexCounter = cursor.getColumnIndex("counter");
		double currentHigh = cursor.getDouble(indexHigh);
		double currentAvg = cursor.getDouble(indexAvg);
		int counter = cursor.getInt(indexCounter);
		// Formats with two decimals in the default locale, so 66.666 shows as "66.67".
		String st = String.format("%.2f", currentAvg);
		String highscore = String.format("%.2f", currentHigh);
		
		gamesCountView.setText(Html.fromHtml("You've played <b>" + counter + "</b> games."));
		percentView.setText(Html.fromHtml("On average, <b>" + st + " %</b> of the questions were answered correctly."));
		averageView.setText(Html.fromHtml("So far your best result was <b>" + highscore + " %</b>."));
		
		// Statistics Diagram
		String stat = "SELECT * FROM lastresults ORDER BY ID DESC LIMIT 10";
		Cursor cursor2 = myDataBase.rawQuery(stat, null);
		// A -1 marks a slot with no stored result, because lastresults may hold fewer than ten
		// rows.
		double[] allValues = { -1,-1,-1,-1,-1,-1,-1,-1,-1,-1 };
		int indexValue = cursor2.getColumnIndex("value");
		// Rows arrive newest first because of ID DESC, so allValues[0] is the latest game.
		for (int i = 0; i<cursor2.getCount(); i++){
			cursor2.moveToPosition(i);
			double value = cursor2.getDouble(indexValue);
			allValues[i] = value;	
		}
		
		// The 195 dp reserved beside the chart becomes pixels through the density, so density 2
		// gives 390 px.
		int margin = 195;
		float d = getApplicationContext().getResources().getDisplayMetrics().density;
		int marginPx = (int)(margin * d);
		
		// The screen width left after the margin is split into ten bars: on a 1080 px screen at
		// density 2 this is (1080 - 390) / 10 = 69 px each.
		int width = (getScreenWidth() - marginPx) / allValues.length;
		if (allValues.length > 0) {
			for (int i=0; i < allValues.length; i++){
				// The value is cut to a whole number before scaling. For example, 80.7 % at
				// density 2 gives 160 px, then 240 px. A -1 slot stays -1 at any density.
				int height = allValues[i] == -1 ? -1 : (int) ((int)allValues[i] *d) ;
				// The int cast truncates toward zero, so -1 * 1.5 = -1.5 becomes -1 again and the
				// empty-slot marker survives, while 0 stays 0.
				height = (int) (height * 1.5);
				//Show on Balken 1
				if(i == 9){
					setIVParams(balken1, width, height);
					balken1.setBackgroundColor(Color.parseColor("#87091E"));
					// checkHeight runs after the colour is set because a zero height replaces that
					// colour with gray.
					checkHeight(height, width, balken1);
				}
				//Show on Balken 2
				if(i == 8){
					setIVParams(balken2, width, height);
					balken2.setBackgroundColor(Color.parseColor("#87091E"));
					checkHeight(height, width, balken2);
				}
				//Show on Balken 3
				if(i == 7){
					setIVParams(balken3, width, height);
					balken3.setBackgroundColor(Color.parseColor("#87091E"));
					checkHeight(height, width, balken3);
				}
				//Show on Balken 4
				if(i == 6){
					setIVParams(balken4, width, height);
					balken4.setBackgroundColor(Color.parseColor("#87091E"));
					checkHeight(height, width, balken4);
				}
				//Show on Balken 5
				if(i == 5){
					setIVParams(balken5, width, height);
					balken5.setBackgroundColor(Color.parseColor("#87091E"));
					checkHeight(height, width, balken5);
				}
				//Show on Balken 6
				if(i == 4){
					setIVParams(balken6, width, height);
					balken6.setBackgroundColor(Color.parseColor("#87091E"));
					checkHeight(height, width, balken6);
				}
				//Show on Balken 7
				if(i == 3){
					setIVParams(balken7, width, height);
					balken7.setBackgroundColor(Color.parseColor("#87091E"));
					checkHeight(height, width, balken7);
				}
				//Show on Balken 8
				if(i == 2){
					setIVParams(balken8, width, height);
					balken8.setBackgroundColor(Color.parseColor("#87091E"));
					checkHeight(height, width, balken8);
				}
				//Show on Balken 9
				if(i == 1){
					setIVParams(balken9, width, height);
					balken9.setBackgroundColor(Color.parseColor("#87091E"));
					checkHeight(height, width, balken9);
				}
				//Show on Balken 10
				if(i == 0){
					setIVParams(balken10, width, height);
					balken10.setBackgroundColor(Color.parseColor("#87091E"));
					checkHeight(height, width, balken10);
				}
			}
		}

		// Both cursors and the database are closed here, so the reset listener must open its own
		// connection.
		cursor.close();
		cursor2.close();
		myDataBase.close();
		
		/**
		 * Method Resetting Score Database
		 */
		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				database = Globals.getInstance().getDBPath();
				myDataBase = SQLiteDatabase.openDatabase(database, null,SQLiteDatabase.OPEN_READWRITE);

				// The score row is zeroed rather than deleted, which keeps the row that the read
				// at position 0 in onCreate depends on.
				myDataBase.execSQL("UPDATE score SET counter=0,average=0, high=0");
				myDataBase.execSQL("DELETE FROM lastresults");
				myDataBase.close();
				// Finishing and starting a fresh Statistics runs onCreate again against the
				// cleared tables.
				finish();
				Intent intent = new Intent(v.getContext(), Statistics.class);
				startActivity(intent);
			}
		});	
	}
	
	
		/**
		 * Gives all ten bars the same width, a fixed 50 px height and a 4 px right margin through
		 * one shared params object.
		 */
		private void setBalkenWidth(int width){
			
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width,50);
		parms.setMargins(0, 0, 4, 0);
		balken1.setLayoutParams(parms);
		balken2.setLayoutParams(parms);
		balken3.setLayoutParams(parms);
		balken4.setLayoutParams(parms);
		balken5.setLayoutParams(parms);
		balken6.setLayoutParams(parms);
		balken7.setLayoutParams(parms);
		balken8.setLayoutParams(parms);
		balken9.setLayoutParams(parms);
		balken10.setLayoutParams(parms);
		

	}
		/**
		 * Returns the default display's width in pixels, the same unit as marginPx.
		 */
		int getScreenWidth(){
		    Display display = getWindowManager().getDefaultDisplay();
		   return display.getWidth();
		  }

		@Override
		public void onBackPressed() {
		    // Back opens QuizActivity with request code 111 and then finishes this screen.
		    Intent i = new Intent(getApplicationContext(), QuizActivity.class);
		    startActivityForResult(i, 111);
		    onDestroy();
		    finish();
		}
		
		/*
		 * Methode um einen Balken im Diagramm zu zeichnen
		 */
		private void setIVParams(ImageView v, int width, int height) {
			// The 4 px right margin leaves a gap between neighbouring bars.
			LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, height);
			parms.setMargins(0, 0, 4, 0);
			v.setLayoutParams(parms);
		}
		
		/**
		 * A height of 0 becomes a 2 px gray stub so a zero result stays visible. A height of -1
		 * becomes 0, hiding an empty slot. The checks never both fire, because the first sets
		 * height to 2.
		 */
		private void checkHeight(int height,int width, ImageView iv){
			if(height == 0){
				height = 2;
				iv.setBackgroundColor(Color.GRAY);
				setIVParams(iv, width, height);
			}
			if (height == -1){
				height = 0;
				setIVParams(iv, width, height);
			}
		}

}
