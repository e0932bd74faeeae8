package com.soltara.galaxir.game.view;

import android.view.View;

import java.util.Iterator;
import java.util.LinkedList;

class FlushOnClickListener implements View.OnClickListener{
    final TypewriterTextView owner;

    FlushOnClickListener(TypewriterTextView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View arg) {
        // Copies the pending characters before clearing, so they are shown at once; the empty
        // queue then stops the timer on its next tick.
        LinkedList<Character> b = new LinkedList<Character>();
        b.addAll(owner.charQueue);
        owner.clearQueue();
        Iterator<Character> i = b.iterator();
        String s = "";
        while (i.hasNext()){
            s = s + i.next();
        }
        String s2 = owner.getText().toString();
        // '#' becomes a newline, as it does when TypewriterStep types it.
        String append = s.replaceAll("#", "\n");
        owner.setText(s2 + append);
        owner.invalidate();
    }
}
