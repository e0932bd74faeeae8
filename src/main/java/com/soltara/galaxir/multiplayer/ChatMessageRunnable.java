/*
 * Parses one server line on the UI thread and routes it to the ChatManager handler for its id. The
 * line is split on semicolons, and the first field must be an integer, otherwise the line is
 * logged and dropped. Each handler receives the whole split array, so index 0 is always the id and
 * data starts at index 1.
 */
package com.soltara.galaxir.multiplayer;

import android.os.Handler;

import com.soltara.galaxir.core.Logger;

class ChatMessageRunnable implements Runnable {
    final ChatManager owner;
    final String message;

    ChatMessageRunnable(ChatManager owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public void run() {
        // Without a limit, split drops trailing empty fields, so a line ending in ';' yields fewer
        // elements.
        String[] splitted = message.split(";");
        int msgId;
        try {
            msgId = new Integer(splitted[0]);
        } catch (Exception e) {
            Logger.logVerbose("ChatManager:  onReceive(): invalid data: " + message);
            return;
        }
        // Unknown ids fall to the default case and are ignored.
        switch (msgId) {
            case 4:
                // dispatch message into chat console
                owner.appendHtmlMessage(splitted);
                break;
            case 5:
                // update player status
                owner.updatePlayer(splitted);
                break;
            case 6:
                // fill player list
                owner.refreshPlayerList(splitted);
                break;
            case 7:
                // update player list when user has quit
                owner.removePlayer(splitted);
                break;
            case 10:
                owner.disableRoomControls(splitted);
                break;
            case 11:
                owner.notifyNotConnected();
                break;
            case 12:
                owner.showInvite(splitted);
                break;
            case 13:
                owner.cancelInvite(splitted);
                break;
            case 14:
                owner.startChallenge(splitted);
                break;
            case 21:
                // The Handler binds to the current thread's looper, which is the UI thread since
                // this runnable is posted there; the task runs 200 ms later.
                Handler handler = new Handler();
                handler.postDelayed(new ReloadTask(this, splitted), 200);
                break;
            case 45:
                owner.refreshOwnToken();
                break;
            default:
                break;
        }
    }
}
