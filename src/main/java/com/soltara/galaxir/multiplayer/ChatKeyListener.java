/*
 * Sends the chat input when the enter or D-pad centre key goes down, records an analytics event
 * and clears the shared input field, feeding the same manager method as the editor-action and
 * send-button paths.
 */
package com.soltara.galaxir.multiplayer;

import android.view.KeyEvent;
import android.view.View;

import com.soltara.galaxir.core.Analytics;

class ChatKeyListener implements View.OnKeyListener {
    final ChatManager chatManager;

    ChatKeyListener(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // if the key is the center or enter button, once as it goes down
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER)) {
            // send the message to the server
            Analytics.getInstance().sendEvent("GENERAL", "CLICK", "MULTI/ONLINE/CHAT/SEND");
            chatManager.sendChatMessage(chatManager.playerName, ChatManager.chatInput.getText().toString());
            // clear the text entry field
            ChatManager.chatInput.setText("");
        }
        // Always returns false, so the key event is never consumed and the field still receives
        // it.
        return false;
    }
}
