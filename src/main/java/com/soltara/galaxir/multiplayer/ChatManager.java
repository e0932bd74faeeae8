/*
 * Drives the multiplayer chat room screen: it binds the chat view, send button and input field
 * from the activity, sends typed lines to the server and applies server messages to the UI.
 * Incoming text goes through dispatchMessage, which hands it to ChatMessageRunnable on the UI
 * thread; that runnable splits it on semicolons and calls back one handler per message id. Player
 * rows live both in a static name-keyed map and in the list adapter. Invite state sits in the
 * static inviteOwner and challenger strings, which the invite listeners also read. enterChatRoom
 * must run before sending, since it sets playerName and attaches the listeners.
 */
package com.soltara.galaxir.multiplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameState;
import com.soltara.galaxir.game.view.PlayerAdapter;
import com.soltara.galaxir.config.Choice;
import com.soltara.galaxir.config.LevelData;
import com.soltara.galaxir.audio.BackgroundMusic;
import com.soltara.galaxir.core.Utils;
import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.core.StringUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

 public class ChatManager {
    /**
     * Name-keyed player records, static so they outlive a manager instance; removePlayer looks
     * rows up here to take them out of the adapter.
     */
    private static final HashMap<String, PlayerInfo> players = new HashMap<String, PlayerInfo>();

    private TextView chatView;
    private Button sendButton;
    /**
     * Static so the key, editor and click listeners can read and clear it through the class; every
     * constructor and enterChatRoom rebinds it.
     */
    public static EditText chatInput;
    /**
     * Name of the player whose invite is shown, or empty; reset on entering the room and when an
     * invite is cancelled.
     */
    public static String inviteOwner = "";
    /**
     * Name of the current opponent set by startChallenge, or empty; removePlayer cancels the
     * invite when this player leaves.
     */
    public static String challenger = "";
    /**
     * Outgoing channel for chat lines; null when the no-argument constructor is used.
     */
    private MessageSender connection;
    /**
     * Login of the local player, set in enterChatRoom; used as the sender label and to mark the
     * player's own row in the list.
     */
    String playerName;
    /**
     * Last profile payload passed to updateProfile, kept so refreshLastData can redraw it and
     * refreshOwnToken can patch it in place.
     */
    private String[] lastData = null;
    /**
     * Names of players whose invite is shown; the values are bare objects and only the keys are
     * used.
     */
    public final HashMap<String, Object> invites = new HashMap<String, Object>();

    /**
     * Looks the chat widgets up from the activity singleton; findViewById yields null for views
     * not in the current layout, which is why enterChatRoom looks them up again.
     */
    public ChatManager() {
        chatView = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvChat);
        sendButton = (Button) GalaxIRActivity.getInstance().findViewById(R.id.btnSend);
        chatInput = (EditText) GalaxIRActivity.getInstance().findViewById(R.id.etChat);
        connection = null;
    }

    public ChatManager(MessageSender connection) {
        chatView = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvChat);
        sendButton = (Button) GalaxIRActivity.getInstance().findViewById(R.id.btnSend);
        chatInput = (EditText) GalaxIRActivity.getInstance().findViewById(R.id.etChat);
        this.connection = connection;
    }

    /**
     * Registers the local player under playerName with the country code as token; playerName must
     * already be set, which enterChatRoom does just before calling this.
     */
    public void addLocalPlayer() {
        players.put(playerName, new PlayerInfo(playerName, "", GalaxIRActivity.getInstance().getGameModel().getPlayerCountry().getCode()));
    }

    /**
     * Looks the widgets up again so later calls use the views of the current layout, hides the
     * soft keyboard, resets invite state, clears the chat and attaches the three send listeners.
     */
    public void enterChatRoom(GalaxIRActivity act) {
        chatView = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvChat);
        sendButton = (Button) GalaxIRActivity.getInstance().findViewById(R.id.btnSend);
        chatInput = (EditText) GalaxIRActivity.getInstance().findViewById(R.id.etChat);
        InputMethodManager inputManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
        playerName = GalaxIRActivity.getInstance().getGameModel().getLogin();
        inviteOwner = "";
        challenger = "";
        // Must follow the playerName assignment above, since the local entry is keyed by it.
        addLocalPlayer();
        chatView.setText("");
        chatInput.setOnEditorActionListener(new ChatEditorListener(this));
        chatInput.setOnKeyListener(new ChatKeyListener(this));
        chatInput.requestFocus();
        sendButton.setOnClickListener(new ChatSendClickListener(this));
    }

    /**
     * Appends a line prefixed with a bold server label and scrolls; with no chat view bound it
     * only logs a warning.
     */
    public void appendServerMessage(String msg) {
        if (chatView != null) {
            chatView.append("\n");
            chatView.append(Html.fromHtml("<font color='#40e000'><b>Server: </b></font>: " + msg));
            scrollChatToEnd(msg);
        } else
            Logger.logVerbose("Warning ! appendServerMessageInChat() null chat composant");
    }

    public void displayMessage(String msg) {
        appendServerMessage(msg);
    }

    /**
     * Scrolls only once the text is taller than the view, and estimates how many wrapped lines the
     * message took: a message 900 px wide in a 400 px view gives ceil(2.25) = 3, so the view
     * scrolls by three line heights.
     */
    private void scrollChatToEnd(String msg) {
        // Scroll down by the number of lines the message takes
        if (chatView.getLineHeight() * chatView.getLineCount() > chatView.getHeight()) {
            int linesWidth = (int) chatView.getPaint().measureText(msg);
            int lines = (int) Math.ceil((float) linesWidth / chatView.getWidth());
            chatView.scrollBy(0, lines * chatView.getLineHeight());
        }
    }

    /**
     * Echoes the line locally and then sends it. Empty input, or input starting with a newline, is
     * ignored; other newlines are stripped before display. Semicolons are stripped only before
     * sending, because the wire format separates fields with semicolons and uses id 1 for chat:
     * 'hi;there' shows as typed but goes out as '1;<login>;hithere'.
     */
    public void sendChatMessage(String sender, String message) {
        if (message.length() != 0 && message.charAt(0) != '\n') {
            message = message.replace("\n", "");
            chatView.append("\n");
            // Sender and text are HTML-escaped, so markup typed by the user shows as plain
            // characters.
            chatView.append(Html.fromHtml("<font color='#6495ED'><b><i>" + TextUtils.htmlEncode(sender) + "</i></b></font>" + ": " + TextUtils.htmlEncode(message)));
            // A line starting with @bug also shows a notice; it is still sent like any other line.
            if (message.startsWith("@bug"))
                GalaxIRActivity.showMessageRes(R.string.notify_bug_sent);
            scrollChatToEnd(message);
            // Send the message to the server
            try {
                message = message.replace(";", "");
                // Failure to send shows the exception message; the line stays in the local chat
                // view.
                connection.send("1;" + GalaxIRActivity.getInstance().getGameModel().getLogin() + ";" + message);
            } catch (IOException ioE) {
                GalaxIRActivity.showMessage("Impossible to send message:" + ioE.getMessage());
            }
        }
    }

    /**
     * Shows server-formatted HTML. Element 0 is the message id, and the rest are joined back with
     * semicolons to restore any split inside the text, so ['4','a','b'] yields 'a;b'. Unlike the
     * chat path it scrolls by a single line.
     */
    public void appendHtmlMessage(String[] m) {
        if (chatView.getText().length() != 0)
            chatView.append("\n");
        String message = TextUtils.join(";", Arrays.copyOfRange(m, 1, m.length));
        chatView.append(Html.fromHtml(message));
        // Scroll down by one line when the text overflows
        if (chatView.getLineHeight() * chatView.getLineCount() > chatView.getHeight())
            chatView.scrollBy(0, chatView.getLineHeight());
        // Makes links in the HTML clickable inside the chat view.
        chatView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Replaces one player's row. Fields: 1 name, 2 match stats, 3 rank stats, 4 room stats, 5
     * rank, 6 ready flag (1 means ready), 7 token. The new object is handed to remove, so finding
     * the old row relies on PlayerInfo comparing by name; the static map entry is overwritten the
     * same way.
     */
    void updatePlayer(String[] m) {
        ListView lvPlayers = (ListView) GalaxIRActivity.getInstance().findViewById(R.id.lvPlayers);
        if (lvPlayers != null) {
            PlayerAdapter adapter = (PlayerAdapter) lvPlayers.getAdapter();
            PlayerInfo info = new PlayerInfo(m[1], "0", m[7]);
            info.setMatchStats(m[2]);
            info.setRankStats(m[3]);
            info.setRoomStats(m[4]);
            info.setRank(new Integer(m[5]));
            info.setReady(new Integer(m[6]) == 1);
            adapter.remove(info);
            adapter.add(info);
            adapter.notifyDataSetChanged();
            players.put(m[1], info);
            updateOnlineCount(adapter);
        }
    }

    /**
     * Rebuilds the whole list from a payload whose records start at index 4, seven fields each:
     * name, rank stats, room stats, match stats, rank, ready flag, token, an order that differs
     * from updatePlayer. A short or non-numeric record throws, and the catch below logs it and
     * asks the user to reconnect.
     */
    public void refreshPlayerList(String[] m) {
        ListView lvPlayers = (ListView) GalaxIRActivity.getInstance().findViewById(R.id.lvPlayers);
        if (lvPlayers != null) {
            PlayerAdapter adapter = (PlayerAdapter) lvPlayers.getAdapter();
            adapter.clear();
            // Indices 0 to 3 are header fields that are not read here.
            int i = 4;
            try {
                for (; i < m.length; ) {
                    String name = m[i++];
                    String rankStats = m[i++];
                    String roomStats = m[i++];
                    String matchStats = m[i++];
                    int rank = new Integer(m[i++]), ready = new Integer(m[i++]);
                    PlayerInfo info = new PlayerInfo(name, "0", m[i++]);
                    info.setMatchStats(matchStats);
                    info.setRankStats(rankStats);
                    info.setRoomStats(roomStats);
                    info.setRank(rank);
                    info.setReady(ready == 1);
                    adapter.add(info);
                    players.put(name, info);
                    // The local player's row gets a '>' marker.
                    if (name.equals(playerName)) {
                        info.setMarker(">");
                    }
                }
                // Sorted by name once all rows are in.
                adapter.sort(new PlayerNameComparator(this));
                updateOnlineCount(adapter);
                // to show layout
                LinearLayout spin = (LinearLayout) GalaxIRActivity.getInstance().findViewById(R.id.LinearLayout07);
                spin.removeViewAt(0);
                spin.setGravity(Gravity.NO_GRAVITY);
                for (int j = 0; j < spin.getChildCount(); ++j) {
                    View v = spin.getChildAt(j);
                    v.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Logger.logException(e);
                GalaxIRActivity.showMessage("Impossible to udpate data. Please reconnect to the server");
            }
        }
    }

    /**
     * Puts the adapter count into the localized string by replacing %d. Once more than one player
     * is online, or a comment was already posted, it hides the post-comment bar.
     */
    private void updateOnlineCount(PlayerAdapter adapter) {
        TextView tvTotalPlayerOnline = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvTotalPlayerOnline);
        if (tvTotalPlayerOnline != null) {
            tvTotalPlayerOnline.setText(GalaxIRActivity.getInstance().getString(R.string.multi_tab_arena_total_connected).replace("%d", new Integer(adapter.getCount()).toString()));
            if (adapter.getCount() > 1 || GalaxIRActivity.getInstance().getGameModel().isCommentPosted()) {
                LinearLayout llPostComments = (LinearLayout) GalaxIRActivity.getInstance().findViewById(R.id.llPostComment);
                if (llPostComments != null)
                    llPostComments.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles a player leaving, with the name at index 1. If that player is the current challenger
     * while still in the room, the invite is cancelled first so the invite bars and names are
     * cleared; then the row found in the static map is removed from the list.
     */
    final void removePlayer(String[] m) {
        if (challenger.equals(m[1]) && GalaxIRActivity.getInstance().getGameModel().getGameState().equals(GameState.IN_MULTI_ROOM)) {
            cancelInvite(m);
        }
        if (inviteOwner.equals(m[1])) {
        }
        ListView lvPlayers = (ListView) GalaxIRActivity.getInstance().findViewById(R.id.lvPlayers);
        if (lvPlayers != null) {
            PlayerAdapter adapter = (PlayerAdapter) lvPlayers.getAdapter();
            adapter.remove(players.get(m[1]));
            updateOnlineCount(adapter);
        }
    }

    /**
     * Shows the server's message, then disables chat, the tab toggles, the help and tournament
     * buttons and the player list. If any chat widget is unbound, it instead shows an error and
     * returns to the main menu through RoomResetRunnable.
     */
    final void disableRoomControls(String[] m) {
        if (chatView != null)
            appendHtmlMessage(m);
        if (chatView == null || sendButton == null || chatInput == null) {
            GalaxIRActivity.showMessage("Error ! Impossible to restart multiplayer room. Please reconnect");
            GalaxIRActivity.getInstance().runOnUiThread(new RoomResetRunnable(this));
        } else {
            chatView.setEnabled(false);
            sendButton.setEnabled(false);
            chatInput.setEnabled(false);
            ToggleButton tbGeneral = (ToggleButton) GalaxIRActivity.getInstance().findViewById(R.id.tbGeneral);
            ToggleButton tbArena = (ToggleButton) GalaxIRActivity.getInstance().findViewById(R.id.tbArena);
            ToggleButton tbSettings = (ToggleButton) GalaxIRActivity.getInstance().findViewById(R.id.tbSettings);
            if (tbGeneral != null) {
                tbGeneral.setEnabled(false);
                tbArena.setEnabled(false);
                tbSettings.setEnabled(false);
            }

            Button offBtnHelp = (Button) GalaxIRActivity.getInstance().findViewById(R.id.btnHelp);
            Button offTournament = (Button) GalaxIRActivity.getInstance().findViewById(R.id.btnTournament);
            if (offBtnHelp != null && offTournament != null) {
                offBtnHelp.setEnabled(false);
                offTournament.setEnabled(false);
            }
            ListView lvPlayers = (ListView) GalaxIRActivity.getInstance().findViewById(R.id.lvPlayers);
            if (lvPlayers != null)
                lvPlayers.setEnabled(false);
        }
    }

    /**
     * Entry point for raw server text from any thread: parsing and all UI work happen in
     * ChatMessageRunnable on the UI thread.
     */
    public void dispatchMessage(final String message) {
        GalaxIRActivity.getInstance().runOnUiThread(new ChatMessageRunnable(this, message));
    }

    /**
     * Replaces the field right after the local player's name in lastData with the current country
     * code. i is incremented before the comparison, so a match at index k leaves i at k+1: a name
     * at index 3 updates index 4. If the name is absent or last, i equals the length and nothing
     * is written.
     */
    final void refreshOwnToken() {
        int i = 0;
        if (lastData != null) {
            for (String e : lastData) {
                i++;
                if (e.equals(playerName)) {
                    break;
                }
            }
            if (i < lastData.length)
                lastData[i] = GalaxIRActivity.getCurrentGameModel().getPlayerCountry().getCode();
        }
    }

    /**
     * Redraws the profile from the saved payload; passing true skips the one-time layout reveal.
     */
    public void refreshLastData() {
        if (lastData != null)
            updateProfile(lastData, true);
    }

    /**
     * Parses the payload with LevelData, stores its hint, description and title strings in the
     * game model, then fills the login, rank, victory, defeat and score views and the top-ten
     * list. fromTabChange true skips the layout reveal at the end.
     */
    void updateProfile(String[] m, boolean fromTabChange) {
        lastData = m;
        Logger.logVerbose("=====> UPDATE " + Arrays.toString(m));
        LevelData data = new LevelData(m);
        TextView tvLogin = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvLogin);
        TextView tvRank = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvRank);
        TextView tvVictory = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvVictory);
        TextView tvDefeat = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvDefeat);
        TextView tvRatio = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvRatio);
        int[] viewIds = {
                R.id.tvRank1,
                R.id.tvRank2,
                R.id.tvRank3,
                R.id.tvRank4,
                R.id.tvRank5,
                R.id.tvRank6,
                R.id.tvRank7,
                R.id.tvRank8,
                R.id.tvRank9,
                R.id.tvRank10};

        // One view per ranking slot; the loop below reads exactly ten choices, so the ranking list
        // needs at least ten entries.
        TextView[] tvRanks = new TextView[10];
        int index = 0;
        for (int i : viewIds)
            tvRanks[index++] = (TextView) GalaxIRActivity.getInstance().findViewById(i);

        // Only tvDefeat is checked; when it is missing, the model is not updated either.
        if (tvDefeat == null) {
            Logger.logWarning("Invalid null view to display personal data");
            return;
        }

        GalaxIRActivity act = GalaxIRActivity.getInstance();
        act.getGameModel().setSectorLevels(data.getHint());
        act.getGameModel().setSectorScores(data.getDescription());
        act.getGameModel().setOwnerLevels(data.getTitle());

        int wins = act.getGameModel().getSectorLevel(MultiplayerManager.rankingIndex);
        int defeats = act.getGameModel().getSectorScore(MultiplayerManager.rankingIndex);
        // Win percentage, with zero games giving 0 instead of dividing by zero: 3 wins and 1
        // defeat give 3/4 * 100 = 75.0, formatted as 75.00.
        double ratio = (((wins + defeats) == 0) ? 0 : (double) wins / (wins + defeats)) * 100.;
        DecimalFormat decimalFormat = new DecimalFormat("#######0.00");
        tvLogin.setText(playerName);

        int size = data.getDifficulty();
        // The difficulty value serves both as the ranking size shown after the slash and as the
        // model's default value.
        act.getGameModel().setDefaultValue(size);

        int savedRank = act.getGameModel().getOwnerLevel(MultiplayerManager.rankingIndex);
        // With no games played, the saved rank is replaced by the model's default value, which was
        // just set from size.
        if (wins == 0 && defeats == 0)
            savedRank = act.getGameModel().getDefaultValue();

        String ratioText = decimalFormat.format(ratio);

        tvRank.setText(act.getString(R.string.multi_tab_general_rank) + " " + savedRank + "/" + size);
        tvVictory.setText(act.getString(R.string.multi_tab_general_victory)
                + " " + act.getGameModel().getSectorLevel(MultiplayerManager.rankingIndex)
                + " (" + ratioText + "%)");
        tvDefeat.setText(act.getString(R.string.multi_tab_general_defeat) + " " + act.getGameModel().getSectorScore(MultiplayerManager.rankingIndex));
        tvRatio.setText(act.getString(R.string.multi_tab_general_score) + " "
                + (int) (MultiplayerManager.computeScore(wins, defeats) * 100.));

        index = 0;
        List<Choice> rankings = data.getChoices(MultiplayerManager.rankingIndex);
        for (TextView v : tvRanks) {
            Choice choice = rankings.get(index++);
            String name = choice.getName();
            String country = choice.getSummary();
            String[] results = choice.getOptions(), scores = choice.getValues();
            // Per-entry win and defeat counts at the current ranking index give the score handed
            // to the click listener.
            int w = new Integer(results[MultiplayerManager.rankingIndex]), d = new Integer(scores[MultiplayerManager.rankingIndex]);
            int score = (int) (MultiplayerManager.computeScore(w, d) * 100.);
            // Entries named 'empty' show '...' with no flag and no click listener; passing a null
            // drawable clears a flag left from an earlier draw.
            boolean isEmpty = StringUtils.equalsNullSafe("empty", name);
            v.setText(isEmpty ? "..." : name);
            Drawable img = null;
            if (!StringUtils.equalsNullSafe(name, "empty")) {
                int resource = LocaleFlags.getFlagResource(country);
                Context ctx = v.getContext();
                int imgWidth = (int) Utils.getDimenPixels(ctx, R.dimen.country_img_width);
                int imgHeight = (int) Utils.getDimenPixels(ctx, R.dimen.country_img_height);
                img = ctx.getResources().getDrawable(resource);
                img.setBounds(0, 0, imgWidth, imgHeight);
            }
            v.setCompoundDrawables(img, null, null, null);
            if (!isEmpty)
                v.setOnClickListener(new ScoreClickListener(this, name, score));
        }

        if (!fromTabChange) {
            // to show layout
            LinearLayout spin = (LinearLayout) GalaxIRActivity.getInstance().findViewById(R.id.LinearLayout07);
            if (spin != null) {
                spin.removeViewAt(0);
                spin.setGravity(Gravity.NO_GRAVITY);
                for (int j = 0; j < spin.getChildCount(); ++j) {
                    View v = spin.getChildAt(j);
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows an incoming invite from the player at index 1, after a sound and vibration if the
     * settings allow them. It is ignored during a game or when the invite bars are missing;
     * otherwise inviteOwner and the invites map are updated, and the accept and refuse buttons get
     * listeners bound to this inviter and these two bars.
     */
    final void showInvite(String[] m) {
        if (GalaxIRActivity.getCurrentGameModel().isSound())
            BackgroundMusic.playNotification();
        if (GalaxIRActivity.getCurrentGameModel().isVibrationEnabled())
            GalaxIRActivity.getInstance().vibrate();
        GalaxIRActivity.removeDialogById(4);
        LinearLayout layout = (LinearLayout) GalaxIRActivity.getInstance().findViewById(R.id.llInvite);
        LinearLayout footerLayout = (LinearLayout) GalaxIRActivity.getInstance().findViewById(R.id.llBarSouthInvite);
        if (layout != null && footerLayout != null && !GalaxIRActivity.getInstance().getGameModel().getGameState().equals(GameState.IN_GAME)) {
            final String invitee = inviteOwner = m[1];
            invites.put(invitee, new Object());
            layout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            TextView tvInvite = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvInvite);
            if (tvInvite == null) {
                GalaxIRActivity.showMessage("Fatal error ! Impossible to display invite.");
                // Without the invite text view, an error is shown and LaunchRunnable is posted on
                // the UI thread.
                GalaxIRActivity.getInstance().runOnUiThread(new LaunchRunnable(this));
            } else {
                tvInvite.setText(invitee + " " + GalaxIRActivity.getInstance().getString(R.string.multi_invite_notif));
                ImageButton ibAccept = (ImageButton) GalaxIRActivity.getInstance().findViewById(R.id.ibAccept);
                ImageButton ibRefuse = (ImageButton) GalaxIRActivity.getInstance().findViewById(R.id.ibRefuse);
                ibAccept.setOnClickListener(new InviteAcceptListener(this, invitee, layout, footerLayout));
                ibRefuse.setOnClickListener(new InviteRefuseListener(this, invitee, layout, footerLayout));
            }
        }
    }

    /**
     * Handles a cancel from the player at index 1; does nothing during a game. If the canceller is
     * the invite owner, the invite entry is removed, otherwise dialog 4 is closed; in both cases
     * both names are reset, a notice is shown and the invite bars are hidden.
     */
    final void cancelInvite(String[] m) {
        String message;
        if (!GalaxIRActivity.getInstance().getGameModel().getGameState().equals(GameState.IN_GAME)) {
            if (m[1].equals(inviteOwner)) {
                message = GalaxIRActivity.getInstance().getText(R.string.multi_invite_owner_cancel).toString();
                invites.remove(m[1]);
            } else {
                message = GalaxIRActivity.getInstance().getText(R.string.multi_invite_cancel).toString();
                GalaxIRActivity.removeDialogById(4);
            }
            inviteOwner = "";
            challenger = "";
            GalaxIRActivity.showMessage(m[1] + " " + message);
            LinearLayout layout = (LinearLayout) GalaxIRActivity.getInstance().findViewById(R.id.llInvite);
            LinearLayout footerLayout = (LinearLayout) GalaxIRActivity.getInstance().findViewById(R.id.llBarSouthInvite);
            if (layout != null && footerLayout != null) {
                layout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts a hosted match against the player at index 1. Fields: 2 width, 3 height, 4 planet
     * counts, then optionally 5 sector counts and 6 sector values, which default to '0:0:0' when
     * the message has fewer than seven fields. Width and height are clamped to the local screen
     * width and usable height, so 1280 on a 1080-wide screen becomes 1080, before the game is
     * launched on the UI thread.
     */
    final void startChallenge(String[] m) {
        GalaxIRActivity.getInstance().refreshDisplay();
        GalaxIRActivity.removeDialogById(4);
        GalaxIRActivity.removeDialogById(8);
        if (!GalaxIRActivity.getInstance().getGameModel().getGameState().equals(GameState.IN_GAME)) {
            challenger = m[1];
            final String opponent = challenger;
            GalaxIRActivity.getInstance().getGameModel().setOpponentName(opponent);
            int width = new Integer(m[2]), height = new Integer(m[3]);
            GalaxIRActivity.getInstance().getGameModel().setPlanetCounts(m[4]);
            if (m.length >= 7) {
                GalaxIRActivity.getInstance().getGameModel().setSectorCounts(m[5]);
                GalaxIRActivity.getInstance().getGameModel().setSectorValues(m[6]);
            } else {
                GalaxIRActivity.getInstance().getGameModel().setSectorCounts("0:0:0");
                GalaxIRActivity.getInstance().getGameModel().setSectorValues("0:0:0");
            }
            width = width >= GalaxIRActivity.getInstance().getGameModel().getScreenWidth() ? GalaxIRActivity.getInstance().getGameModel().getScreenWidth() : width;
            height = height >= GalaxIRActivity.getInstance().getGameModel().getUsableHeight() ? GalaxIRActivity.getInstance().getGameModel().getUsableHeight() : height;
            GalaxIRActivity.getInstance().runOnUiThread(new StartHostedGameRunnable(this, width, height, opponent));
        }
    }

    /**
     * Closes dialog 4 and, unless a game is running, tells the user the invited player is not
     * connected.
     */
    final void notifyNotConnected() {
        GalaxIRActivity.removeDialogById(4);
        if (!GalaxIRActivity.getInstance().getGameModel().getGameState().equals(GameState.IN_GAME))
            GalaxIRActivity.showMessageRes(R.string.multi_invite_player_not_connected);
    }
}
