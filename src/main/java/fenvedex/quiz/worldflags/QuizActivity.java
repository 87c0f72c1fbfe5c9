package fenvedex.quiz.worldflags;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;

public class QuizActivity extends Activity
{
    Context context;
    Button b1, b2, b3, b3b,b4;
    /* Breite und Höhe des aktuellen Displays */
    public static int screenwidth;
    public static int screenheight;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        /* global context zuweisen */
        context = this;
        // define buttons
        b1=(Button)findViewById(R.id.button1);
        b2=(Button)findViewById(R.id.button2);
        b3=(Button)findViewById(R.id.button3);
        b3b=(Button)findViewById(R.id.button3b);
        b4=(Button)findViewById(R.id.button4);

        /* Breite und Höhe des Displays merken, für setHeaderSizex */
        Display display = getWindowManager().getDefaultDisplay();
        screenwidth = display.getWidth();
        screenheight = display.getHeight();
        
        // copyDB() runs before any listener is attached, so no screen can be started from here
        // until the copy has finished.
        copyDB();
        // the saved options take effect once the database is in place
        getAndSavePreferredOptions();
        // Every menu button starts its screen with the same request code, 111.
        b1.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i = new Intent(v.getContext(), Level.class);
                startActivityForResult(i,111);
            }
        });

        b2.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i = new Intent(v.getContext(), Optionen.class);
                startActivityForResult(i,111);
            }
        });

        b3.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i = new Intent(v.getContext(), Statistics.class);
                startActivityForResult(i,111);
            }
        });
        
        b3b.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i = new Intent(v.getContext(), FlagList.class);
                startActivityForResult(i,111);
            }
        });
        
        b4.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i = new Intent(v.getContext(), Infos.class);
                startActivityForResult(i,111);
            }
        });
    }

    /** Method to get the current user's preferredOptions */
    public static void getAndSavePreferredOptions()
    {
        // Reads the first row of the options table. A flag equal to 1 switches the matching global
        // preference on. Any other value leaves the preference as it was, so this method never
        // turns one off.
        String dbPath = Globals.getInstance().getDBPath(); 
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath,null,SQLiteDatabase.OPEN_READWRITE);

        String q = "SELECT * FROM options" ;
        Cursor cursor = db.rawQuery(q, null);               
        // The options table needs at least one row; with no rows there is no position 0 to read
        // from.
        cursor.moveToPosition(0);

        int indexSound = cursor.getColumnIndex("sound");
        int soundVal = cursor.getInt(indexSound);
        if(soundVal == 1)
            Globals.getInstance().setSoundPref(true);

        int indexTimer = cursor.getColumnIndex("timer");
        int timerVal = cursor.getInt(indexTimer);
        if(timerVal == 1)
            Globals.getInstance().setTimerPref(true);

        int indexAnswers = cursor.getColumnIndex("showAnswers");
        int answerVal = cursor.getInt(indexAnswers);
        if(answerVal == 1)
            Globals.getInstance().setAnswerPref(true);

        cursor.close();
        db.close();
    }

    /** Methode zum Kopieren der Datenbank ins Dateisystem */
    public void copyDB(){
        /* close() wird nur ausgeführt wenn die DB schon existiert, sonst schließt er vorzeitig */
        DataBaseHelper myDbHelper = new DataBaseHelper(getApplicationContext(), 0,0);
        // The helper is closed only when createDataBase() returns false. An IOException is
        // rethrown as an Error, which stops the app instead of letting it run on without a
        // database.
        try {
            if (!myDbHelper.createDataBase()){
                myDbHelper.close();            
            }       	
        }
        catch (IOException ioe) 
        {
            throw new Error("Unable to create database");
        }
    }

    /**
     * This function is used to scale the header image to the width
     * of every display size. Proportions are kept.
     */
    public static void setHeaderSizex(FrameLayout fl, ImageView iv)
    {
        // The height is the width divided by 1.42, truncated to an int. For example, a width of
        // 1080 gives 1080 / 1.42 = 760.56, so 760. screenwidth is the display's width, set in
        // onCreate.
        int flwidth = QuizActivity.getScreenWidth();
        double flheight = flwidth / 1.42;      
        // These params assume fl sits inside a LinearLayout and iv sits inside a FrameLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(flwidth, (int)flheight);
        fl.setLayoutParams(params);

        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(flwidth, (int)flheight);
        iv.setLayoutParams(para);        
    }

    // Getter Width & Height
    public static int getScreenWidth(){
        return screenwidth;
    }
    public static int getScreenHeight(){
        return screenheight;
    }

    /**
     * finally closes the app when back-button gets pressed
     * */
    @Override
    public void onBackPressed()
    {
        finish();
        finish();
        return;
    }
}
