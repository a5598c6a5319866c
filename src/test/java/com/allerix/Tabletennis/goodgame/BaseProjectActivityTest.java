/*
 * Robolectric tests that build a resumed BaseProjectActivity for each test and check its wiring:
 * fields read by reflection, the date getters, touch and key forwarding, the exit dialog, the name
 * keyboard, static flags across the lifecycle, toasts and the static instance. Keyboard tests
 * drive the real KeyboardView with synthesized touches, so each code must belong to a key in the
 * layout shown at that moment. Activity calls are followed by idleMainLooper so any work they
 * queue on the main looper has run before the asserts.
 */
package com.allerix.Tabletennis.goodgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pa.chidori.graphics.GLES2Activity;
import pa.chidori.io.Gesture;
import pa.chidori.io.KeyInput;

@RunWith(RobolectricTestRunner.class)
public class BaseProjectActivityTest {
	
	/**
	 * setup() takes the activity through create, start and resume; JUnit makes a new test
	 * instance, and so a new activity, for every test.
	 */
	private final ActivityController<BaseProjectActivity> c = Robolectric.buildActivity(BaseProjectActivity.class).setup();
	private final BaseProjectActivity a = c.get();
	private final EditText editName = a.findViewById(R.id.editName);
	private final KeyboardView kv = a.findViewById(R.id.keyboard_view);
	
	/**
	 * getDeclaredField does not search superclasses, so c must be the class that declares the
	 * field, as with GLES2Activity for view3d.
	 */
	private static Object field(Class<?> c, Object o, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
	
	private void assertKeyboard(int visibility) {
		assertEquals(visibility, editName.getVisibility());
		assertEquals(visibility, kv.getVisibility());
	}
	
	private void show() {
		a.ShowEditName();
		idleMainLooper();
	}
	
	/** Taps the keys with these codes on the keyboard on screen, one after the other. */
	private void tap(int... codes) {
		for (int code : codes) {
			// Only the layout shown now is searched, so a code that is missing from it is skipped
			// without failing.
			for (Keyboard.Key k : kv.getKeyboard().getKeys()) {
				if (k.codes[0] != code) continue;
				// Touches the key's centre, e.g. a key at x 0 with width 60 is hit at x 30.
				int x = k.x + k.width / 2, y = k.y + k.height / 2;
				kv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
				// The release follows the press by 10 ms, short enough to count as a tap rather
				// than a long press.
				kv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
				break;
			}
		}
	}
	
	@Test
	public void startShowsMainAndHandsSurfaceAndIdOn() throws Exception {
		assertNotNull(a.findViewById(R.id.linearLayout));
		assertSame(a.findViewById(R.id.SurfaceView01), field(GLES2Activity.class, a, "view3d"));
		// Expects "35" followed by 13 digits, 15 characters in all.
		assertTrue(((String) field(BaseProjectActivity.class, a, "android_id")).matches("35\\d{13}"));
	}
	
	@Test
	public void dateIsTheCreationDate() {
		// Compared against the time now, so the test can fail if the day changes between setup and
		// this line.
		Calendar ca = Calendar.getInstance();
		assertEquals(ca.get(Calendar.YEAR), BaseProjectActivity.getYear());
		// Calendar.MONTH counts from 0, so getMonth is expected to count from 0 as well.
		assertEquals(ca.get(Calendar.MONTH), BaseProjectActivity.getMonth());
		assertEquals(ca.get(Calendar.DATE), BaseProjectActivity.getDay());
		assertEquals(ca.get(Calendar.DAY_OF_WEEK), BaseProjectActivity.getWeek());
		assertEquals(ca.get(Calendar.DAY_OF_YEAR), BaseProjectActivity.getTotalDay());
	}
	
	@Test
	public void touchReachesGesture() {
		MotionEvent ev = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
		a.dispatchTouchEvent(ev);
		assertSame(ev, Gesture.lastEvent);
	}
	
	@Test
	public void keyReachesKeyInputAndBackGoesOn() {
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// Back needs a down and then an up; the up must both reach KeyInput and go on to the
		// activity for the dialog assert to hold.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(up);
		assertSame(up, KeyInput.lastEvent);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
	
	@Test
	public void exitGameAsksAndNoCloses() {
		a.ExitGame();
		idleMainLooper();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit Game", shadowOf(d).getTitle().toString());
		// The negative button is expected to dismiss the dialog.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleMainLooper();
		assertFalse(d.isShowing());
	}
	
	@Test
	public void typedNameReachesTheGame() throws Exception {
		show();
		assertKeyboard(View.VISIBLE);
		// Shift on makes 'b' into "B", shift off, then "o" and "b", mode change to symbols, and
		// '7' from that layout, giving "Bob7".
		tap(Keyboard.KEYCODE_SHIFT, 'b', Keyboard.KEYCODE_SHIFT, 'o', 'b', Keyboard.KEYCODE_MODE_CHANGE, '7');
		a.NotShowEditName();
		a.SendMesToReceiveName();
		idleMainLooper();
		assertKeyboard(View.GONE);
		assertEquals("Bob7", field(BaseProjectActivity.class, a, "PlayName"));
	}
	
	@Test
	public void keysEditAtTheCursor() {
		show();
		// After "ab" the cursor is at 2; the third LEFT is ignored at 0, and DELETE at 0 does
		// nothing, so the text stays "ab".
		tap('a', 'b', KeyboardUtil.KEYCODE_LEFT, KeyboardUtil.KEYCODE_LEFT, KeyboardUtil.KEYCODE_LEFT, Keyboard.KEYCODE_DELETE);
		assertEquals("ab", editName.getText().toString());
		// RIGHT to 1, 'x' gives "axb" with the cursor at 2, RIGHT to 3, the next RIGHT is ignored
		// at the end, DELETE removes 'b', and space gives "ax ".
		tap(KeyboardUtil.KEYCODE_RIGHT, 'x', KeyboardUtil.KEYCODE_RIGHT, KeyboardUtil.KEYCODE_RIGHT, Keyboard.KEYCODE_DELETE, ' ');
		assertEquals("ax ", editName.getText().toString());
		// Symbols for '1', back to letters for 'e', two shifts cancel so 'f' stays lower case,
		// giving "ax 1ef" in the static name.
		tap(Keyboard.KEYCODE_MODE_CHANGE, '1', Keyboard.KEYCODE_MODE_CHANGE, 'e', Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, 'f');
		assertEquals("ax 1ef", KeyboardUtil.getName());
		tap(Keyboard.KEYCODE_DONE);
		assertKeyboard(View.GONE);
	}
	
	@Test
	public void flagsFollowShowPauseResumeAndCreate() {
		show();
		assertEquals(1, BaseProjectActivity.getIisClickCancel());
		assertEquals(0, BaseProjectActivity.getIisOk());
		// A pause and resume is expected to swap the two flags set by showing the field.
		c.pause().resume();
		assertEquals(0, BaseProjectActivity.getIisClickCancel());
		assertEquals(1, BaseProjectActivity.getIisOk());
		// A second activity is built only to check that creating one clears the static flag set
		// above.
		Robolectric.buildActivity(BaseProjectActivity.class).setup().get();
		assertEquals(0, BaseProjectActivity.getIisOk());
	}
	
	@Test
	public void pauseHidesKeyboard() {
		show();
		// Pause alone must hide both the field and the keyboard.
		c.pause();
		assertKeyboard(View.GONE);
	}
	
	@Test
	public void noticesShowToasts() {
		a.ShowUNLink();
		idleMainLooper();
		// Toast texts are compared exactly, so any change to the messages breaks this test.
		assertEquals("haha", ShadowToast.getTextOfLatestToast());
		a.IsChangeName();
		idleMainLooper();
		assertEquals("未连接网络", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
	}
	
	@Test
	public void instanceIsTheLiveActivity() {
		assertSame(a, BaseProjectActivity.getInstance());
		// recreate makes a new activity, so getInstance must follow the newest one.
		assertSame(c.recreate().get(), BaseProjectActivity.getInstance());
	}
}
