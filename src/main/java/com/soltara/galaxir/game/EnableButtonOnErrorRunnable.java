/*
 * Runnable that re-enables the connect task's button after a generic connection failure.
 */
package com.soltara.galaxir.game;

class EnableButtonOnErrorRunnable implements Runnable {
	
	final ConnectRunnable task;
	
	EnableButtonOnErrorRunnable(ConnectRunnable task) {
		this.task = task;	
	}
	
	@Override
	public void run() {
		task.button.setEnabled(true);
	}
}
