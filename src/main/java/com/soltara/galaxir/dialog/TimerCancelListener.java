package com.soltara.galaxir.dialog;

import android.content.DialogInterface;

import com.soltara.galaxir.game.ScreenController;
import com.soltara.galaxir.multiplayer.BluetoothManager;

import java.util.Timer;

final class TimerCancelListener implements DialogInterface.OnCancelListener {
	final Timer timer;
	
	TimerCancelListener(Timer timer) {
		this.timer = timer;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Stops further ticks first, then resumes the game and clears the Bluetooth timer.
		timer.cancel();
		ScreenController.resumeGame();
		BluetoothManager.cancelTimer();
	}
	
}
