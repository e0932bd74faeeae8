/*
 * When the tournament wait dialog is cancelled, sends "10;<login>;" through TcpClient and cancels
 * the timer that updates its message, discarding its scheduled task.
 */
package com.soltara.galaxir.dialog;

import android.content.DialogInterface;

import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.multiplayer.TcpClient;

import java.util.Timer;

/**
 * Handles cancel of the tournament wait dialog.
 * 
 *
 */
final class TournamentCancelListener implements DialogInterface.OnCancelListener
{
	final GameModel game;
	final Timer timer;
	
	TournamentCancelListener(GameModel game, Timer timer)
	{
		this.game = game;	
		this.timer = timer;
	}
	
	public void onCancel(DialogInterface dialog)
	{
		TcpClient.sendMessage(
				"10;" + 
				game.getLogin() + ";");
		timer.cancel();
	}
}
