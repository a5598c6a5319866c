/*
 * Turns key codes from an on-screen KeyboardView into edits of one EditText at its cursor, and
 * copies the field's whole text into the static name after every key. The constructor loads both
 * layouts, shows the letter layout and registers itself as the listener, so onKey is the only path
 * text takes. showKeyboard and hideKeyboard always switch the field and the keyboard view
 * together.
 */
package com.allerix.Tabletennis.goodgame;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * The on-screen keyboard that types the player's name into editName.
 */
public class KeyboardUtil implements OnKeyboardActionListener {
	
	// Codes of the cursor keys in res/layout/qwerty.xml and symbols.xml
	public static final int KEYCODE_LEFT = -7;
	public static final int KEYCODE_RIGHT = -8;
	
	// A new KeyboardUtil is made for every call, so the name typed so far is kept here.
	private static String name = "";
	
	private KeyboardView keyboardView;
	private Keyboard qwerty; //字母键盘
	private Keyboard symbols; //数字符号键盘
	private EditText ed;
	
	public KeyboardUtil(Activity act, Context ctx, EditText edit) {
		ed = edit;
		qwerty = new Keyboard(ctx, R.layout.qwerty);
		symbols = new Keyboard(ctx, R.layout.symbols);
		keyboardView = act.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(qwerty);
		keyboardView.setOnKeyboardActionListener(this);
	}
	
	public static String getName() {
		return name;
	}
	
	public void showKeyboard() {
		ed.setVisibility(View.VISIBLE);
		keyboardView.setVisibility(View.VISIBLE);
	}
	
	public void hideKeyboard() {
		ed.setVisibility(View.GONE);
		keyboardView.setVisibility(View.GONE);
	}
	
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable editable = ed.getText();
		// Only the selection start is used, so with a range selected, keys insert or delete at its
		// front and the range itself stays.
		int start = ed.getSelectionStart();
		if (primaryCode == Keyboard.KEYCODE_DONE) {
			hideKeyboard();
		} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
			// Removes the character before the cursor; at position 0 nothing happens, which also
			// keeps delete(-1, 0) from being called.
			if (start > 0) editable.delete(start - 1, start);
		} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
			// Shift toggles and stays on until pressed again; it only changes letters inserted
			// below.
			keyboardView.setShifted(!keyboardView.isShifted());
		} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
			keyboardView.setKeyboard(keyboardView.getKeyboard() == qwerty ? symbols : qwerty);
		} else if (primaryCode == KEYCODE_LEFT) {
			if (start > 0) ed.setSelection(start - 1);
		} else if (primaryCode == KEYCODE_RIGHT) {
			if (start < editable.length()) ed.setSelection(start + 1);
		} else {
			// Any other code is taken as one character, e.g. 98 gives "b", or "B" while shifted.
			String s = String.valueOf((char) primaryCode);
			editable.insert(start, keyboardView.isShifted() ? s.toUpperCase() : s);
		}
		// Runs after every key, Done and cursor keys included, so getName always matches the field
		// after the last key.
		name = editable.toString();
	}
	
	@Override
	public void onPress(int primaryCode) {
	}
	
	@Override
	public void onRelease(int primaryCode) {
	}
	
	@Override
	public void onText(CharSequence text) {
	}
	
	@Override
	public void swipeLeft() {
	}
	
	@Override
	public void swipeRight() {
	}
	
	@Override
	public void swipeDown() {
	}
	
	@Override
	public void swipeUp() {
	}
}
