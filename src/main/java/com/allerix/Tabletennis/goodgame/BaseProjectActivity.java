/*
 * Hosts a GLES2 rendering surface and links a native library with Android UI actions. onCreate
 * takes a snapshot of today's date into static fields, builds a device id string and passes it to
 * the native ReturnID. Each public Send/Show/Exit style method posts a numbered message to a
 * handler on the main looper, and handleMessage turns that number into a UI action such as reading
 * the entered name, toggling the soft keyboard, showing toasts or the exit dialog. Two static
 * flags carry the keyboard-cancel state across pause and resume, and static getters expose them.
 */
package com.allerix.Tabletennis.goodgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Calendar;

import pa.chidori.graphics.GLES2Activity;
import pa.chidori.io.Gesture;
import pa.chidori.io.KeyInput;

public class BaseProjectActivity extends GLES2Activity {
	
	private String android_id;
	private EditText editName;
	
	private String PlayName = ""; //玩家名称
	public static int isClickCancel = 0;
	public static int isOk = 0;
	public  static int Year = 0;
	public  static int MonthOfYear = 0; //介于 0-11 之间
	public  static int DayOfMonth = 0;  //介于 1-31 之间
	public  static int WeekOfDay = 0;  //介于 1-7 之间
	public  static int TotalDay = 0;  //介于 1-366 之间
	MyHandler mHandler;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle) {
		
		// Static fields outlive a single activity instance in the same process, so the flags are
		// cleared on every create.
		isClickCancel = 0;
		isOk = 0;
		
        // The date is captured once, so the getters return this snapshot and not the current date.
        // MONTH is zero-based, so March yields 2.
        Calendar ca = Calendar.getInstance();
        Year = ca.get(Calendar.YEAR);//获取年份
        MonthOfYear = ca.get(Calendar.MONTH);//获取月份
        DayOfMonth = ca.get(Calendar.DATE);//获取日
        WeekOfDay = ca.get(Calendar.DAY_OF_WEEK);//获取星期
        TotalDay = ca.get(Calendar.DAY_OF_YEAR);//获取当天是一年中的第几天

		// view3d is assigned before super.onCreate runs, so it is already set while the
		// superclass's onCreate executes.
		setContentView(R.layout.main); // SET THE LAYOUT!!!
		
		view3d = findViewById(R.id.SurfaceView01);
		super.onCreate(icicle);
		
		// device id: "35" followed by the last digit of each build property's length
		android_id = "35" +
        Build.BOARD.length()%10 + Build.BRAND.length()%10 + 
        Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 + 
        Build.DISPLAY.length()%10 + Build.HOST.length()%10 + 
        Build.ID.length()%10 + Build.MANUFACTURER.length()%10 + 
        Build.MODEL.length()%10 + Build.PRODUCT.length()%10 + 
        Build.TAGS.length()%10 + Build.TYPE.length()%10 + 
        Build.USER.length()%10 ;
		
		// Each of the 13 properties adds one digit, so the id is always 15 characters. For
		// example, a BOARD of length 7 adds "7", and one of length 12 adds "2".
		ReturnID(android_id);
		
		editName = findViewById(R.id.editName);
		
		act = this;
		context = this;
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Gesture sees every touch first, and normal dispatch still proceeds afterwards.
		Gesture.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// When KeyInput returns true the event counts as consumed, and default handling is
		// skipped, including the back-key route to onBackPressed.
		if( !KeyInput.onKeyEvent(event) ) return super.dispatchKeyEvent(event);
		return true;
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setTitle("Exit Game")
				.setMessage("Are you sure to exit game")
				.setPositiveButton("yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Ends the whole process, native library included, rather than only
						// finishing the activity.
						System.exit(0);
					}
				})
				.setNegativeButton("no", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A cancel flagged by message 3 becomes isOk=1 on the next resume. For example, showing
		// the keyboard sets isClickCancel to 1, and after the user leaves and returns isOk is 1
		// and isClickCancel is 0.
		if(isClickCancel ==1)//当软键盘点击取消滞空
		{
			isOk = 1;
			isClickCancel = 0;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard on every pause so it does not stay open over other screens.
		new KeyboardUtil(act,context,editName).hideKeyboard();
		
	}
	
	public class MyHandler extends Handler
    {
        public MyHandler(Looper l)
        {
            super(l);
        }
        
        @Override
        public void handleMessage(Message message)
        {
            // Codes 2 to 7 each select one action. Code 10, posted by StartOrder, matches no
            // branch and is ignored.
            if(message.what == 2)
            {
            	// Stores the name read from KeyboardUtil before handing it to the native
            	// getPlayName.
            	setPlayName();
            	getPlayName(PlayName);
            }
            if(message.what == 3)
            {
            	isClickCancel = 1;
            	new KeyboardUtil(act,context,editName).showKeyboard();
            }
            if(message.what == 4)
            {
            	new KeyboardUtil(act,context,editName).hideKeyboard();
            }
            if(message.what == 5)
            {
            	Toast.makeText(context,"haha", Toast.LENGTH_LONG).show();
            }
            if(message.what == 6)
            {
            	onBackPressed();
            }
            if(message.what == 7)//网络修改返回函数
            {
            	Toast toast = Toast.makeText(context,"未连接网络", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
            }
        }
    }
	
	public static int getYear(){
		return Year;
	}
	
	public static int getMonth(){
		return MonthOfYear;
	}
	
	public static int getDay(){
		return DayOfMonth;
	}
	
	public static int getWeek(){
		return WeekOfDay;
	}
	
	public static int getTotalDay(){
		return TotalDay;
	}
	
	public static int getIisClickCancel(){
		return isClickCancel;
	}
	
	public static int getIisOk(){
		return isOk;
	}
	
	private Activity act;
	private Context context;

	/**
	 * setPlayName
	 */
	
	public String setPlayName(){
		
		PlayName = KeyboardUtil.getName();
		
		return PlayName;
	}
	
	/**
	 * Native
	 */
	public native void getPlayName(String name);
	public native void ReturnID(String id);
	
	public void SendMesToReceiveName(){
		// Each call creates a new handler bound to the main looper, so the action runs on the UI
		// thread whichever thread calls. mHandler only ever holds the latest handler.
		mHandler = new MyHandler(Looper.getMainLooper());
		Message m = mHandler.obtainMessage(2);
		mHandler.sendMessage(m);
	}
	
	public void ShowEditName(){
		mHandler = new MyHandler(Looper.getMainLooper());
		Message m = mHandler.obtainMessage(3);
		mHandler.sendMessage(m);
	}
	
	public void NotShowEditName(){
		mHandler = new MyHandler(Looper.getMainLooper());
		Message m = mHandler.obtainMessage(4);
		mHandler.sendMessage(m);
	}
	
	public void ShowUNLink(){
		mHandler = new MyHandler(Looper.getMainLooper());
		Message m = mHandler.obtainMessage(5);
		mHandler.sendMessage(m);
	}
	
	public void IsChangeName(){//用于网络改变
		mHandler = new MyHandler(Looper.getMainLooper());
		Message m = mHandler.obtainMessage(7);
		mHandler.sendMessage(m);
	}
	public void StartOrder(){
		mHandler = new MyHandler(Looper.getMainLooper());
		Message m = mHandler.obtainMessage(10);
		mHandler.sendMessage(m);
	}
	public void ExitGame(){//用于退出游戏
		mHandler = new MyHandler(Looper.getMainLooper());
		Message m = mHandler.obtainMessage(6);
		mHandler.sendMessage(m);
	}
	
    /**
     * Singleton instance
     */
    static BaseProjectActivity _instance = null;
    /**
     * Returns null until the first constructor has run.
     */
    public static BaseProjectActivity getInstance() { return _instance; }
    /**
     * The newest constructed instance is kept, so a recreated activity replaces the old one.
     */
    public BaseProjectActivity() { _instance = this; }

    /**
     * Load Library
     * */
	static {
		// The static block runs when the class loads, with openal loaded before base.
		System.loadLibrary("openal");
		System.loadLibrary("base");
	}
	
}
