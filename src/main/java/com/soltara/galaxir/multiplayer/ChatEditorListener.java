/*
 * Sends the chat input as a message when the soft keyboard reports its send action, then empties
 * the field; it reads the shared static input field and the manager's player name.
 */
package com.soltara.galaxir.multiplayer;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.soltara.galaxir.core.Analytics;

class ChatEditorListener implements TextView.OnEditorActionListener {
    final ChatManager chatManager;

    ChatEditorListener(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEND == actionId) {
            Analytics.getInstance().sendEvent("GENERAL", "CLICK", "MULTI/ONLINE/CHAT/SEND");
            chatManager.sendChatMessage(chatManager.playerName, ChatManager.chatInput.getText().toString());
            ChatManager.chatInput.setText("");
        }
        // Returning false does not consume the action, whether or not it was a send.
        return false;
    }
}
