/*
 * Declines a shown invite by sending id 13, which ChatMessageRunnable routes to cancelInvite, with
 * the local name to the inviter, then forgets the invite and hides both invite bars.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.LinearLayout;

class InviteRefuseListener implements View.OnClickListener {
    final ChatManager chatManager;
    final String invitee;
    final LinearLayout layout, footerLayout;

    InviteRefuseListener(ChatManager chatManager, String invitee, LinearLayout layout, LinearLayout footerLayout) {
        this.chatManager = chatManager;
        this.invitee = invitee;
        this.layout = layout;
        this.footerLayout = footerLayout;
    }

    public void onClick(View view) {
        TcpClient.sendMessage("5;" + chatManager.inviteOwner + ";13;" + chatManager.playerName + ";");
        chatManager.invites.remove(invitee);
        layout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
    }
}
