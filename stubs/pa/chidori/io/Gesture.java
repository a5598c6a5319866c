// Stand-in for the chidori engine's Gesture input, which is not had here: it keeps the last touch
// where the engine would read it.
package pa.chidori.io;

import android.view.MotionEvent;

public class Gesture {
	public static MotionEvent lastEvent;

	public static void onTouchEvent(MotionEvent ev) {
		lastEvent = ev;
	}
}
