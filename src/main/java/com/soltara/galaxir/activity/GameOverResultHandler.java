/*
 * Routes the result of the game over screen back into the game. onResult first checks the static
 * GameOverActivity.campaignOver flag, which wins over the result code: it shows the campaign win
 * screen, clears the flag and adds 10000000 to the canard counter. Otherwise a cancelled result
 * picks the next screen from the turn state and game mode. An OK result reads the "status" extra
 * set by the game over listeners and TimeoutTask ("timeout", "next" or "restart") and acts on it.
 */
package com.soltara.galaxir.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soltara.galaxir.R;
import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.ScreenController;
import com.soltara.galaxir.multiplayer.BluetoothManager;
import com.soltara.galaxir.multiplayer.ChatManager;
import com.soltara.galaxir.multiplayer.MultiplayerManager;
import com.soltara.galaxir.multiplayer.TcpClient;
import com.soltara.galaxir.multiplayer.UdpClient;
import com.soltara.galaxir.player.HumanPlayer;

import java.io.IOException;

/**
 * Handle onActivityResult from GameOver.
 *
 */
public class GameOverResultHandler  {
	
	/* Current activity */
	private final GalaxIRActivity activity;
	
	public GameOverResultHandler(GalaxIRActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * When the GameOverActivity return, the following resultCodes are handled:<br/>
	 * 0 : leave the game over screen<br/>
	 * -1 : handle the returned status<br/>
	 */
	public void onResult(int resultCode, Intent data) {
		
		// The campaign win takes priority over the result code and returns early, and clearing the
		// static flag sends later results down the normal path.
		if (GameOverActivity.campaignOver) {
			ScreenController.showCampaignWin(activity);
			GameOverActivity.campaignOver = false;
			getGame().setCanard(getGame().getCanard() + 10000000);
			return;
		}
		
		// Only RESULT_CANCELED and RESULT_OK are handled; any other code is ignored.
		if (resultCode == Activity.RESULT_CANCELED)
			handleCanceledResult(data);
		
		if (resultCode == Activity.RESULT_OK)
			handleRestartResult(data);

	}
	
	/**
	 * 0 : leave the game over screen<br/>
	 */
	private void handleCanceledResult(Intent data) {
		// extras may be null here; only the winner test in the last branch reads it, and that test
		// checks for null first.
		Bundle extras = data.getExtras();
		
		// Branches are tried in order: an active human turn resumes the online game (or shows a
		// toast and the main menu if that throws), campaign mode returns to the campaign, and
		// anything else goes to settings.
		if (HumanPlayer.getInstance().isTurnActive()) {
			try {
				ScreenController.resumeOnlineGame();
			} catch (Exception e) {
				GalaxIRActivity.showToast(R.string.multi_back_mito_room_impossible);
				ScreenController.showMainMenu(activity, false);
			}
		} else if (getGame().isCampaignMode()) {
			ScreenController.showCampaign(activity);
		} else {
			// A human win raises the AI difficulty before settings open; because the constant
			// comes first in the equals call, a missing winner counts as no win.
			if ( extras != null && "human".equals(extras.getString("winner")) ) {
				getGame().advanceAiDifficulty();
			}
			ScreenController.showSettings(activity);
		}
	}

		/**
		 * -1 : timeout, next level or restart<br/>
		 */
		private void handleRestartResult(Intent data) {
			
			// This path reads extras and status without null checks, so an OK result must carry a
			// "status" extra.
			Bundle extras = data.getExtras();
			String status = extras.getString("status");
			// The checks are separate ifs, but a status value matches at most one of them.
			if ( status.equals("timeout") ) {
				try {
					// Message "20;" goes to the opponent over UDP first; a send failure is only
					// logged, so both clients are still closed and the activity finished.
					UdpClient.getInstance().sendMessage(getGame().getOpponentName(), "20;");
				} catch (IOException e) {
					Logger.logException(e);
				}
				UdpClient.getInstance().stop();
				TcpClient.getInstance().disconnect();
				activity.finish();
			}
			
			if ( status.equals("next") ) {
				// Timers are stopped before the AI difficulty step and the start of the new arcade
				// game.
				ScreenController.stopTimers();
				// advance one level
				getGame().advanceAiDifficulty();
				ScreenController.startArcadeGame(activity);
			}
			
			// restart same scenario
			if( status.equals("restart") ){
				// Multiplayer restart: while a search runs, resuming the online game ends the
				// method; if resuming throws, a toast and the main menu are shown and the steps
				// below still run.
				if (getGame().isMultiplayer()) {
					if (MultiplayerManager.searching) {
						try {
							ScreenController.resumeOnlineGame();
							return;
						} catch (Exception e) {
							GalaxIRActivity.showToast(R.string.multi_back_mito_room_impossible);
							ScreenController.showMainMenu(activity, false);
						}
					}
					// Opens progress dialog 4 and sends "40" over Bluetooth; the new game starts
					// here only when a restart was already requested and this device is hosting.
					GalaxIRActivity.openDialog(4);
					BluetoothManager.sendMessage("40");
					
					MultiplayerManager.inGame = true;
					if (MultiplayerManager.restartRequested && BluetoothManager.isHosting()) ScreenController.startNewGame();
					return;
				}
				
				// With an active human turn, the game view is shown, then the same resume attempt
				// as above is made before dialog 4 opens.
				if (HumanPlayer.getInstance().isTurnActive()) {
					getGame().goToGame();

					if (MultiplayerManager.searching) {
						try {
							ScreenController.resumeOnlineGame();
							return;
						} catch (Exception e) {
							GalaxIRActivity.showToast(R.string.multi_back_mito_room_impossible);
							ScreenController.showMainMenu(activity, false);
						}
					}
					MultiplayerManager.inGame = true;
					GalaxIRActivity.openDialog(4);
					// An empty challenger sends TCP message 29 with the screen size, e.g.
					// "5;<opponent>;29;480;800"; otherwise 31 is sent only when no restart was
					// requested yet, and a requested restart also calls sendRemoteStart.
					if (ChatManager.challenger.equals("")) {
						try {
							String size = getGame().getScreenWidth() + ";"
									+ getGame().getUsableHeight();
							TcpClient.getInstance().send(
									"5;"
											+ getGame().getOpponentName() + ";"
											+ "29"
											+ ";" + size);
						} catch (IOException e) {
							Logger.logException(e);
						}
					} else if (!MultiplayerManager.restartRequested) {
						try {
							TcpClient.getInstance().send(
									"5;"
											+ getGame().getOpponentName() + ";"
											+ "31");
						} catch (IOException e) {
							Logger.logException(e);
						}
					}
					if (MultiplayerManager.restartRequested)
						ScreenController.sendRemoteStart();
					return;
				}
				
				// Single-player restart of the same scenario, either in the campaign or as a
				// regular game.
				if (getGame().isCampaignMode()) {
					ScreenController.restartCampaign();
				} else {
					ScreenController.restartGame();
				}
			}
	}
	
	/**
	 * Reads the model through the activity on every call instead of keeping its own reference.
	 */
	private GameModel getGame() {
		return this.activity.getGame();
	}


}
