package com.soltara.galaxir.game.view;

import com.soltara.galaxir.activity.GalaxIRActivity;

import java.util.Timer;
import java.util.TimerTask;

class TypewriterTask
        extends TimerTask
{
    final TypewriterTextView owner;
    final Timer timer;
    TypewriterTask(TypewriterTextView owner, Timer timer){
        this.owner = owner;
        this.timer = timer;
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
