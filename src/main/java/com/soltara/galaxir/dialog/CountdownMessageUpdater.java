package com.soltara.galaxir.dialog;

import com.soltara.galaxir.R;

/**
 * Updates the countdown message and cancels at the end.
 */
class CountdownMessageUpdater implements Runnable {
	final CountdownTask task;
	
	CountdownMessageUpdater(CountdownTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		// The message shows the current count before decrementing it. The fourth run shows 0 and
		// cancels.
		task.dialog.setMessage(task.activity.getText(R.string.dialog_wait_game_started) + " " + (task.ticksLeft--));
		if (task.ticksLeft < 0) {
			task.dialog.cancel();
		}
	}

}
