package com.soltara.galaxir.game.view;

import com.soltara.galaxir.activity.GalaxIRActivity;

import java.util.TimerTask;

class TypewriterTask
        extends TimerTask
{
    final TypewriterTextView owner;
    TypewriterTask(TypewriterTextView owner){
        this.owner = owner;
    }

    /**
     * Runs on the Timer thread; each tick posts one step to the UI thread, the only thread allowed
     * to change the view.
     */
    @Override
    public void run() {
        //let's place setText in UI Thread, so it won't crash your app.
        GalaxIRActivity.getInstance().runOnUiThread(new TypewriterStep(this));
    }    
}
