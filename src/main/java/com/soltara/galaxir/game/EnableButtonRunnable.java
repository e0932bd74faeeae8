/*
 * Runnable that re-enables the connect task's button after an IllegalStateException during login.
 */
package com.soltara.galaxir.game;

class EnableButtonRunnable implements Runnable {
	
	final ConnectRunnable task;
	
	EnableButtonRunnable(ConnectRunnable task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.button.setEnabled(true);
	}
}
