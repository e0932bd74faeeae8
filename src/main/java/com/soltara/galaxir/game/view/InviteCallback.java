/*
 * Receives the Retrofit result of a push-notification invite and turns it into a success or error
 * message naming the invited user. Both paths go through ScreenController.remoteClient and do
 * nothing when it is null, so no message appears if no multiplayer manager is set.
 */
package com.soltara.galaxir.game.view;

import com.soltara.galaxir.R;
import com.soltara.galaxir.game.ScreenController;
import com.soltara.galaxir.multiplayer.MultiplayerManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class InviteCallback implements Callback {
    final PlayerInfoView row;
    final String username;

    InviteCallback(PlayerInfoView row, String username) {
        this.row = row;
        this.username = username;
    }

    public void success(Object body, Response response) {
        notifyInviteSent((Response) body, response);
    }

    public void failure(RetrofitError error) {
        // The manager is read when the callback runs, since the request finishes asynchronously
        // after the click.
        MultiplayerManager multiplayerManager = ScreenController.remoteClient;
        if (multiplayerManager != null)
            multiplayerManager.showMessage(row.getContext().getString(R.string.multi_challenge_notif_send_error, username));
    }

    public void notifyInviteSent(Response body, Response response) {
        MultiplayerManager multiplayerManager = ScreenController.remoteClient;
        if (multiplayerManager != null)
            multiplayerManager.showMessage(row.getContext().getString(R.string.multi_challenge_notif_send_successfully, username));
    }
}
