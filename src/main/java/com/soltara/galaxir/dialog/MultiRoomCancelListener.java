/*
 * Cancel handler for leaving a multiplayer room or chat. It notifies the current challenger and
 * clears the shared invite and challenger names. If a multiplayer game is running, it then tries
 * to resume it.
 */
package com.soltara.galaxir.dialog;

import android.content.DialogInterface;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.multiplayer.ChatManager;
import com.soltara.galaxir.multiplayer.MultiplayerManager;
import com.soltara.galaxir.multiplayer.TcpClient;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.GameState;
import com.soltara.galaxir.game.ScreenController;

/**
 * Handles cancelling while in a multiplayer room or chat.
 */
final class MultiRoomCancelListener implements DialogInterface.OnCancelListener {
	final GameModel game;
	final GalaxIRActivity activity;
	
	MultiRoomCancelListener(GameModel game, GalaxIRActivity activity) {
		this.game = game;
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// The notice goes out only in these two states, as "5;<challenger>;13;<login>;".
		if (game.getGameState().equals(GameState.IN_MULTI_ROOM)
				|| game.getGameState().equals(GameState.IN_CHAT)) {
			TcpClient.sendMessage(
					"5;" + ChatManager.challenger
							+ ";13;" + game.getLogin() + ";");
		}
		// Clearing happens after the send because the message reads ChatManager.challenger.
		// Clearing first would send an empty name.
		ChatManager.inviteOwner = "";
		ChatManager.challenger = "";
		// Outside a running game nothing is resumed, and cancelling just closes the dialog.
		if (MultiplayerManager.inGame) {
			try {
				ScreenController.resumeOnlineGame();
			} catch (Exception e) {
				// If resuming fails, the user is told and sent to the main menu.
				DialogFactory.showToast(R.string.multi_back_mito_room_impossible);
				ScreenController.showMainMenu(activity, false);
			}
		}
	}
}
