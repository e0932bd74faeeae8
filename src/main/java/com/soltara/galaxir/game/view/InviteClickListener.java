package com.soltara.galaxir.game.view;

import android.view.View;
import android.widget.Toast;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.multiplayer.ChatManager;
import com.soltara.galaxir.multiplayer.PlayerInfo;
import com.soltara.galaxir.multiplayer.TcpClient;

import java.io.IOException;

/**
 * Handles the invite button of a player row, choosing how to reach the player from their rank
 * value. Ranks 1 and 3 go through the row's push-notification invite, rank 2 only shows a toast,
 * and 0 or any other value sends a challenge over the TCP client.
 */
class InviteClickListener implements View.OnClickListener {
    final PlayerInfoView row;
    final PlayerInfo player;

    InviteClickListener(PlayerInfoView row, PlayerInfo player) {
        this.row = row;
        this.player = player;
    }

    public void onClick(View view) {
        // The local login is the sender name in both invite paths.
        String ownName = GalaxIRActivity.getInstance().getGameModel().getLogin();
        switch (player.getRank()) {
            case 1:
                row.sendInvite(player.getName(), ownName);
                break;
            case 2:// in game, invite impossible
                GalaxIRActivity.showToast(R.string.multi_invite_impossible_ingame);
                break;
            case 3:
                row.sendInvite(player.getName(), ownName);
                break;
            case 0:
            default:
                // The wait dialog 4 is closed and opened fresh before sending, so it shows even if
                // the send fails.
                GalaxIRActivity.postDismissDialog(4);
                GalaxIRActivity.postShowDialog(4);
                // With own login "A" and target "B" the message is "4;A;B".
                String ingameStatus = "4" + ";" + ownName + ";" + player.getName();
                // The target is stored as challenger and the invite owner is cleared before
                // sending, so ChatManager holds this outgoing challenge even if the send then
                // fails.
                ChatManager.challenger = player.getName();
                ChatManager.inviteOwner = "";
                try {
                    TcpClient.getInstance().send(ingameStatus);
                } catch (IOException e) {
                    Toast.makeText(GalaxIRActivity.getInstance(), "Impossible to send invite", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
