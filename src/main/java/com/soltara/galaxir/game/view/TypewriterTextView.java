package com.soltara.galaxir.game.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Timer;

/**
 * Text view that types queued text one character at a time.
 */
public class TypewriterTextView extends TextView implements
		GestureDetector.OnGestureListener {
	/**
	 * Built in the field initializer, so the detector exists before any constructor body runs.
	 */
	private GestureDetector gestureDetector = new GestureDetector(this);

	private final Context context;
	// we will store our character queue here
	final LinkedList<Character> charQueue;
	// control variable for our timer
	boolean typing;

	/**
	 * True from ACTION_DOWN until ACTION_UP.
	 */
	boolean touched;

	/**
	 * Lets keep same constructors.
	 * */
	public TypewriterTextView(Context context) {
		this(context, null);
	}

	public TypewriterTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public TypewriterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		charQueue = new LinkedList<Character>();

		typing = false;
		touched = false;
		setLinksClickable(true);
		this.setLinkTextColor(Color.parseColor("#9900FF"));
		this.setHighlightColor(Color.BLACK);

		setTextColor(Color.LTGRAY);
		MovementMethod m = getMovementMethod();
		if ((m == null || !(m instanceof LinkMovementMethod))
				&& getLinksClickable()) {
			setMovementMethod(LinkMovementMethod.getInstance());
		}
		// A click flushes the whole queue into the text at once.
		this.setOnClickListener(new FlushOnClickListener(this));
	}

	/**
	 * appending this way is no good for us, so we will disable it totally. if
	 * you need parse string data (string resource or fetched data) use
	 * appendText instead.
	 * */
	@Override
	public void append(CharSequence text, int start, int end) {
		// Text added through append is dropped, so all added text goes through appendText and the
		// queue.
		return;
	}

	/**
	 * Call when no need to typewriter anymore.
	 */
	public void clearQueue() {
		charQueue.clear();
	}

	/**
	 * typing stays true while a timer runs, so enqueuing more text does not start a second timer.
	 */
	private void enqueueChar(char c) {
		// queue empty? start timer
		if (!typing) {
			startTimer();
		}
		charQueue.addLast(c);
	}

	/**
	 * Returns next char, null in case of empty queue.
	 */
	final Character getChar() {
		return charQueue.poll();
	}

	/**
	 * A period of 50 ms types about 20 characters per second, and the first tick runs at once.
	 */
	private void startTimer() {
		typing = true;
		Timer t = new Timer();
		// set typing speed here
		long speed = 50;
		// shedule timer
		t.scheduleAtFixedRate(new TypewriterTask(this, t), 0, speed);
	}

	/*
	 * clear the queue.
	 */
	@Override
	protected void onDetachedFromWindow() {
		// With the queue emptied, the next tick finds nothing, cancels its timer and clears typing.
		clearQueue();
		super.onDetachedFromWindow();
	}

	/**
	 * Adds string to queue. '#' symbols are shown as line breaks.
	 * 
	 * @param s
	 *            text to typewriter
	 */
	public void appendText(String s) {
		// Characters are queued in order; '#' becomes a line break only when it is typed or
		// flushed.
		for (int i = 0; i < s.length(); i++) {
			enqueueChar(s.charAt(i));
		}
	}

	/**
	 * Always return Scrolling method.
	 */
	@Override
	protected MovementMethod getDefaultMovementMethod() {
		return ScrollingMovementMethod.getInstance();
	}

	/**
	 * Cast to editable.
	 */
	@Override
	public Editable getText() {
		return (Editable) super.getText();
	}

	/**
	 * Set Buffertype to Editable always.
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		// Forcing EDITABLE makes the cast in getText hold.
		super.setText(text, BufferType.EDITABLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touched = true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			touched = false;
		}
		gestureDetector.onTouchEvent(event);

		// Consuming every event lets the click listener and the gesture detector see the full
		// touch sequence.
		return true;
	}

	@Override
	public boolean onDown(MotionEvent motionEvent) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent motionEvent) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent motionEvent) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent motionEvent) {

		return true;
	}
}
