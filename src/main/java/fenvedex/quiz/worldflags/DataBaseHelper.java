/*
 * Copies the database bundled in the app's assets into the app's database folder once, and records
 * its path in Globals so other screens can open it with SQLiteDatabase.openDatabase. onCreate and
 * onUpgrade do nothing because the schema and the data both arrive in the copied file.
 */
package fenvedex.quiz.worldflags;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Kopiert die mitgelieferte Datenbank aus assets/ in den databases-Ordner der App */
public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "worldflags.db";
	private final Context myContext;

	public DataBaseHelper(Context context, int a, int b) {
		super(context, DB_NAME, null, 1);
		myContext = context;
	}

	/** Returns false when the database is already in place, true when it was copied. */
	public boolean createDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		// The path is stored before the existence check, so it is set on every start, not only on
		// the start that copies the file.
		Globals.getInstance().setDBPath(dbFile.getPath());
		if (dbFile.exists())
			return false;
		dbFile.getParentFile().mkdirs();
		InputStream in = myContext.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		byte[] buffer = new byte[4096];
		int length;
		while ((length = in.read(buffer)) > 0)
			out.write(buffer, 0, length);
		out.close();
		in.close();
		return true;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
