package com.soltara.galaxir.game.view;

class TypewriterStep implements Runnable {
    final TypewriterTask task;

    TypewriterStep(TypewriterTask task){
        this.task = task;
    }

    @Override
    public void run() {
        // One character per tick; an empty queue cancels the timer and clears typing, so the next
        // enqueue starts a new timer.
        Character c = task.owner.getChar();
        if (c == null) {
            // queue empty - cancel timer
            task.timer.cancel();
            task.owner.typing = false;
        }
        else
        {
            //appending char
            if(c=='#' || c=='\n')
                task.owner.setText(task.owner.getText().toString()+"\n");
            else
                task.owner.setText(task.owner.getText().toString()+c);

            if(task.owner.getLineHeight()*task.owner.getLineCount()>task.owner.getHeight()){
                if(!task.owner.touched){
                }
            }
        }
    }
}
