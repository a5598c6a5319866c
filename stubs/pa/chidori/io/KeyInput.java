// Stand-in for the chidori engine's KeyInput, which is not had here: it keeps the last key event
// where the engine would read it and consumes none, so every key goes on to the activity.
package pa.chidori.io;

import android.view.KeyEvent;

public class KeyInput {
	public static KeyEvent lastEvent;

	public static boolean onKeyEvent(KeyEvent event) {
		lastEvent = event;
		return false;
	}
}
