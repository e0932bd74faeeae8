/*
 * Click handler that skips the typewriter effect. It takes every character still queued, empties
 * the queue and appends them all at once, turning '#' into line breaks.
 */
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
    public void onClick(View v) {
        LinkedList<Character> pending = new LinkedList<Character>();
        // The copy must come first because clearQueue empties this same list. With the queue
        // empty, the next timer tick stops the typing.
        pending.addAll(owner.charQueue);
        owner.clearQueue();
        Iterator<Character> it = pending.iterator();
        String pendingText = "";
        while (it.hasNext()){
            pendingText = pendingText + it.next();
        }
        String shownText = owner.getText().toString();
        String append = pendingText.replaceAll("#", "\n");
        owner.setText(shownText + append);
        owner.invalidate();
    }
}
