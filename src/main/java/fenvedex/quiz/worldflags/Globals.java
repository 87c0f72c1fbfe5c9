/*
 * Holds the state that all screens share, in one lazily created instance: the database path set at
 * start, the three options, and the running game's question count, correct answers and asked flag
 * IDs. Question updates these game fields, and they are zeroed when a game is cancelled or its
 * result is shown.
 */
package fenvedex.quiz.worldflags;

import java.util.ArrayList;

/** Globale Datenhaltung: Pfad der Datenbank, Optionen und der Stand des laufenden Spiels */
public class Globals {
	private static Globals instance;

	private String dbPath;
	private boolean soundPref, timerPref, answerPref;
	private int qCount, correctAnswers;
	/* IDs der Flaggen, die im laufenden Spiel schon gefragt wurden */
	private ArrayList<Integer> qIDs = new ArrayList<Integer>();

	/**
	 * Synchronized so that two threads calling it for the first time still get the same instance.
	 */
	public static synchronized Globals getInstance() {
		if (instance == null)
			instance = new Globals();
		return instance;
	}

	public String getDBPath() { return dbPath; }
	public void setDBPath(String path) { dbPath = path; }

	public boolean getSoundPref() { return soundPref; }
	public void setSoundPref(boolean pref) { soundPref = pref; }
	public boolean getTimerPref() { return timerPref; }
	public void setTimerPref(boolean pref) { timerPref = pref; }
	public boolean getAnswerPref() { return answerPref; }
	public void setAnswerPref(boolean pref) { answerPref = pref; }

	public int getQCount() { return qCount; }
	public void setQCount(int count) { qCount = count; }
	public int getCorrectAnswers() { return correctAnswers; }
	public void setCorrectAnswers(int count) { correctAnswers = count; }

	/**
	 * Duplicates are not rejected and hasQID scans the list linearly, so callers check hasQID
	 * before adding.
	 */
	public void addQID(int id) { qIDs.add(id); }
	public boolean hasQID(int id) { return qIDs.contains(id); }
	public void deleteQIDs() { qIDs.clear(); }
}
