/*
 * Send-button counterpart of the key and editor listeners: it records an analytics event, passes
 * the input text to sendChatMessage as the local player, then clears the shared input field.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;

import com.soltara.galaxir.core.Analytics;

class ChatSendClickListener implements View.OnClickListener {
    final ChatManager chatManager;

    ChatSendClickListener(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    public void onClick(View view) {
        Analytics.getInstance().sendEvent("GENERAL", "CLICK", "MULTI/ONLINE/CHAT/SEND");
        // send the message to the server
        chatManager.sendChatMessage(chatManager.playerName, ChatManager.chatInput.getText().toString());
        // clear the text entry field
        ChatManager.chatInput.setText("");
    }
}
