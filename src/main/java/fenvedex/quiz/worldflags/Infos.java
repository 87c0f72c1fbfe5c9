/*
 * Shows an HTML page bundled in the app's assets, loaded into a WebView through the android_asset
 * file URL.
 */
package fenvedex.quiz.worldflags;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Infos: a short page bundled in assets */
public class Infos extends Activity {
	WebView webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infos);

		webview = (WebView) findViewById(R.id.webview1);
		webview.loadUrl("file:///android_asset/infos.html");
	}
}
