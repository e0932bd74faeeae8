/*
 * Chat text view that keeps an editable buffer and makes links clickable in a fixed colour. It
 * scrolls to its last line whenever it is laid out, and feeds touches into a GestureDetector whose
 * double taps go to ChatDoubleTapListener. Its own gesture-listener callbacks take no action
 * beyond returning true.
 */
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

public class ChatTextView
        extends TextView
        implements GestureDetector.OnGestureListener
{

    private GestureDetector gestureDetector;

    public ChatTextView(Context context)
    {
        this(context, null);
    }

    public ChatTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ChatTextView(Context context, AttributeSet attrs, int defStyle)
    {

        super(context, attrs, defStyle);
        // The detector must exist before setupGestures attaches the double-tap listener to it.
        gestureDetector = new GestureDetector(this);
        setupGestures();

        setLinksClickable(true);
        this.setLinkTextColor(Color.parseColor("#9900FF"));
        this.setHighlightColor(Color.BLACK);

        // getDefaultMovementMethod below supplies the scrolling method, so with links clickable
        // this check replaces it with LinkMovementMethod, which still scrolls and also follows
        // taps on links.
        MovementMethod m = getMovementMethod();
        if ((m == null ||
                !(m instanceof LinkMovementMethod)) && getLinksClickable()){
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Always return Scrolling method.
     */
    @Override
    protected MovementMethod getDefaultMovementMethod(){
        return ScrollingMovementMethod.getInstance();
    }

    /**
     * Cast to editable.
     */
    @Override
    public Editable getText(){
        return (Editable) super.getText();
    }

    /**
     * Set Buffertype to Editable always.
     */
    @Override
    public void setText(CharSequence text, BufferType type){
        // Forcing EDITABLE keeps the stored text an Editable, which the cast in getText relies on.
        super.setText(text, BufferType.EDITABLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // Text turns white on every touch before the event reaches the detector. Returning true
        // keeps this view receiving the rest of each gesture.
        setTextColor(Color.WHITE);
        //did we double tap?
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void setupGestures(){
        gestureDetector.setOnDoubleTapListener(new ChatDoubleTapListener(this));
    }



    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed,left,top,right,bottom);
        int lineHeight = getLineHeight();
        int heightActual = getHeight();
        int heightPossible = lineHeight * getLineCount();
        // Example: a line height of 20 with 10 lines gives 200 px of text. In a 150 px view it
        // scrolls to 200 - 150 + 8 = 58, leaving the last line visible with an 8 px margin.
        if(heightActual<heightPossible){
            scrollTo(0, heightPossible - heightActual+8);
        }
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
