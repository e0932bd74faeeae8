/*
 * Double-tap handler for the chat text view that toggles the chat panel and tells the game model
 * which screen is now active.
 */
package com.soltara.galaxir.game.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;

class ChatDoubleTapListener implements GestureDetector.OnDoubleTapListener{
    final ChatTextView chatView;

    ChatDoubleTapListener(ChatTextView chatView){
        this.chatView = chatView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return true;
    }


    /**
     * Hiding the visible panel switches the model to chat, and showing it again switches back to
     * the multiplayer room; returning true marks the double tap as handled.
     */
    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        LinearLayout chat = (LinearLayout) GalaxIRActivity.getInstance().findViewById(R.id.LinearLayout01);
        if (chat.getVisibility()==View.VISIBLE) {
            chat.setVisibility(View.GONE);
            GalaxIRActivity.getInstance().getGameModel().goToChat();
        }
        else {
            chat.setVisibility(View.VISIBLE);
            GalaxIRActivity.getInstance().getGameModel().goToMultiRoom();
        }
        chat.invalidate();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return true;
    }
}
