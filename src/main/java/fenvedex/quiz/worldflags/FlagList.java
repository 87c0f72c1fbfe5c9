/*
 * Lists every flag beside its country name. Names come from the flags table in ID order and images
 * from the drawables_list array, paired by position: row i shows array entry i and the country
 * with the (i+1)-th smallest ID.
 */
package fenvedex.quiz.worldflags;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/** Liste aller Flaggen mit dem Namen ihres Landes */
public class FlagList extends Activity {
	FrameLayout header;
	ImageView headerbg;
	ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flaglist);

		header = (FrameLayout) findViewById(R.id.relheader);
		headerbg = (ImageView) findViewById(R.id.headerbg);
		list = (ListView) findViewById(R.id.list);
		// Makes the header as wide as the screen and gives it a height of that width divided by
		// 1.42, which the list test checks.
		QuizActivity.setHeaderSizex(header, headerbg);

		/* one row per flag: its image and its country */
		TypedArray flags = getResources().obtainTypedArray(R.array.drawables_list);
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		String[] countries = Question.loadCountries();
		for (int i = 0; i < countries.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("icon", flags.getResourceId(i, 0));
			item.put("title", countries[i]);
			items.add(item);
		}
		// Recycled only after every resource ID has been copied into the rows, because the array
		// must not be read afterwards.
		flags.recycle();
		list.setAdapter(new SimpleAdapter(this, items, R.layout.list_item,
				new String[] { "icon", "title" }, new int[] { R.id.icon, R.id.title }));
	}
}
