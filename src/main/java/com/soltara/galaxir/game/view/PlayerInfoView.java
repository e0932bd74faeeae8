/*
 * Builds one player row in code: a left column with flag, name, status and optional star, then
 * rank, victories with win percentage, defeats and score, and a right column holding an invite
 * button. Statistics are read from the player at MultiplayerManager.rankingIndex. Whether the row
 * opens comes from the player's locked flag; PlayerRowClickListener toggles it through expand and
 * collapse, and InviteClickListener calls sendInvite, whose result InviteCallback reports.
 */
package com.soltara.galaxir.game.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Utils;
import com.soltara.galaxir.game.ScreenController;
import com.soltara.galaxir.multiplayer.LocaleFlags;
import com.soltara.galaxir.multiplayer.MultiplayerManager;
import com.soltara.galaxir.multiplayer.PlayerInfo;
import com.soltara.galaxir.retrofit.PushNotificationClient;

import java.text.DecimalFormat;

public class PlayerInfoView extends LinearLayout {
    private final TextView scoreText;
    private final TextView defeatText;
    private final TextView victoryText;
    private final TextView rankText;
    private final TextView nameText;
    private final LinearLayout nameRow;
    private final LinearLayout contentLayout;
    private final LinearLayout detailsLayout;
    private final Button inviteButton;
    private final ImageView avatarView;
    private final ImageView starIcon;
    private final PlayerInfo player;
    /**
     * Opaque color used for the name while the row is expanded; collapse returns the name to
     * white.
     */
    private int highlightColor = Color.argb(255, 66, 148, 255);
    /**
     * Package-visible so PlayerRowClickListener can read the current state; expand and collapse
     * keep it in step.
     */
    boolean selected;

    public PlayerInfoView(Context context, PlayerInfo player, PlayerAdapter adapter) {
        super(context);
        this.player = player;
        setOrientation(HORIZONTAL);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(VERTICAL);
        // The two columns share the horizontal row with layout weights 1 and 2.
        contentLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
        detailsLayout = new LinearLayout(context);
        detailsLayout.setOrientation(VERTICAL);
        detailsLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 2));
        detailsLayout.setGravity(Gravity.CENTER_VERTICAL);
        selected = player.isLocked();

        nameRow = new LinearLayout(context);
        nameRow.setOrientation(HORIZONTAL);
        nameRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));


        int victories = player.getRankStat(MultiplayerManager.rankingIndex);
        int defeats = player.getRoomStat(MultiplayerManager.rankingIndex);
        // A player with no games gets 0 instead of NaN; with 3 victories and 1 defeat this is
        // 0.75, which becomes 75 below and shows as "75.00".
        double percent = (victories + defeats) == 0 ? 0 : (double) victories / (victories + defeats);
        percent = 100 * percent;
        // The pattern shows two decimals and at least one integer digit, so 0 prints as "0.00".
        DecimalFormat format = new DecimalFormat("#######0.00");

        // adds country flag to name
        avatarView = new ImageView(context);
        float dim = Utils.dpToPx(context, 30);
        avatarView.setLayoutParams(new LayoutParams((int) dim, (int) dim));
        // The flag image is chosen from the player's token by LocaleFlags.
        avatarView.setImageResource(LocaleFlags.getFlagResource(this.player.getToken()));
        avatarView.setPadding(4, 0, 8, 0);

        // adds star to name
        starIcon = new ImageView(context);
        starIcon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        starIcon.setImageDrawable(GalaxIRActivity.getInstance().getResources().getDrawable(R.drawable.star));

        // adds name and rank
        nameText = new TextView(context);
        String[] statuses = GalaxIRActivity.getInstance().getResources().getStringArray(R.array.player_status);
        // The rank value indexes the player_status string array, so it must lie within that
        // array's bounds.
        String status = statuses[player.getRank()];
        nameText.setText(player.getName() + " " + status);
        nameText.setTypeface(null, Typeface.BOLD);

        nameRow.addView(avatarView);
        nameRow.addView(nameText);
        nameRow.addView(starIcon);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.addView(nameRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The star is added to every row but hidden unless the player is ready.
        if (!player.isReady()) {
            starIcon.setVisibility(GONE);
        }

        int rk = player.getMatchStat(MultiplayerManager.rankingIndex);
        // With no victories the shown rank is the game model's default value instead of the match
        // statistic.
        if (victories == 0) {
            rk = GalaxIRActivity.getInstance().getGameModel().getDefaultValue();
        }
        rankText = new TextView(context);
        rankText.setText(context.getString(R.string.multi_info_rank) + " " + rk);
        contentLayout.addView(rankText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // adds defeats victory info
        victoryText = new TextView(context);
        victoryText.setText(context.getString(R.string.multi_info_victory) + " " + player.getRankStat(MultiplayerManager.rankingIndex) + " (" + format.format(percent) + "%)");
        contentLayout.addView(victoryText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        defeatText = new TextView(context);
        defeatText.setText(context.getString(R.string.multi_info_defeat) + " " + player.getRoomStat(MultiplayerManager.rankingIndex));
        contentLayout.addView(defeatText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // adds score
        scoreText = new TextView(context);
        // The computed score is scaled by 100 and truncated toward zero, so 1.2345 shows as 123.
        int computedScore = (int) (MultiplayerManager.computeScore(player.getRankStat(MultiplayerManager.rankingIndex), player.getRoomStat(MultiplayerManager.rankingIndex)) * 100);
        scoreText.setText(context.getString(R.string.multi_info_score) + " " + computedScore);
        contentLayout.addView(scoreText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // adds invite button
        inviteButton = new Button(context);
        ScreenController.styleSecondaryButton(inviteButton);
        inviteButton.setOnClickListener(new InviteClickListener(this, player));
        // Clicks on the button go to InviteClickListener, while clicks elsewhere on the row go to
        // PlayerRowClickListener.
        setOnClickListener(new PlayerRowClickListener(this, adapter, player));
        inviteButton.setText(R.string.multi_invite);
        detailsLayout.addView(inviteButton);

        addView(contentLayout);
        addView(detailsLayout);

        // Applying the state last sets the visibilities and name color after every child exists.
        if (selected) {
            expand();
        } else {
            collapse();
        }
    }

    final void sendInvite(String pUsername, String pName) {
        PushNotificationClient client = PushNotificationClient.getInstance();
        // The request runs through the Retrofit service, and InviteCallback later reports success
        // or failure using the invited name.
        client.getService().notifyUsername(pUsername, pName, new InviteCallback(this, pUsername));
    }

    public void expand() {
        // Only the details column and the victory, defeat and score lines toggle; the name row and
        // rank stay visible in both states.
        detailsLayout.setVisibility(View.VISIBLE);
        victoryText.setVisibility(View.VISIBLE);
        defeatText.setVisibility(View.VISIBLE);
        scoreText.setVisibility(View.VISIBLE);
        nameText.setTextColor(highlightColor);
        selected = true;
        // Hides invite when this player's name equals the value from getLogin, which is the
        // same name sent as the sender when inviting.
        if (player.getName().equals(GalaxIRActivity.getInstance().getGameModel().getLogin())) {
            inviteButton.setVisibility(GONE);
        }
    }

    public void collapse() {
        detailsLayout.setVisibility(View.GONE);
        victoryText.setVisibility(View.GONE);
        defeatText.setVisibility(View.GONE);
        scoreText.setVisibility(View.GONE);
        nameText.setTextColor(Color.WHITE);
        selected = false;
    }
}
