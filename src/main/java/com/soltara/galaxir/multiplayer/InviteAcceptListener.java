/*
 * Accepts a shown invite: it replies to the inviter with the local login, screen size and three
 * profile strings, shows dialog 6, removes the invite from the manager's map and hides both invite
 * bars.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.LinearLayout;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;

class InviteAcceptListener implements View.OnClickListener {
    final ChatManager chatManager;
    final String invitee;
    final LinearLayout layout, footerLayout;

    InviteAcceptListener(ChatManager chatManager, String invitee, LinearLayout layout, LinearLayout footerLayout) {
        this.chatManager = chatManager;
        this.invitee = invitee;
        this.layout = layout;
        this.footerLayout = footerLayout;
    }

    public void onClick(View view) {
        GalaxIRActivity.getInstance().refreshDisplay();
        GameModel game = GalaxIRActivity.getInstance().getGameModel();
        // Width and height go out as two separate fields, so the reply reads
        // 5;owner;14;login;width;height;caps;sectors;scores; with 14 being the id
        // ChatMessageRunnable routes to startChallenge.
        String size = game.getScreenWidth() + ";" + game.getUsableHeight();
        String sectors = game.getSectorLevels();
        String scores = game.getSectorScores();
        String caps = game.getOwnerLevels();
        // The recipient is the static inviteOwner, while the invitee captured at construction is
        // only used to clear the invites map.
        TcpClient.sendMessage("5;" + chatManager.inviteOwner + ";14;" + game.getLogin() + ";" + size + ";" + caps + ";" + sectors + ";" + scores + ";");
        GalaxIRActivity.removeDialogById(6);
        GalaxIRActivity.showDialogById(6);

        chatManager.invites.remove(invitee);
        layout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
    }
}
