/*
 * Shows the end-of-game screen for a finished match: onCreate reads the launching intent's extras
 * and, depending on whether "nbia" is non-zero and whether "remote" is present, builds the local
 * result, the remote result, or both into the same views. Local results compute points from the AI
 * count and difficulty, update campaign progress or the canard total, and add a per-player
 * statistics table. Remote results add a score-history table and start a timeout. Both tables
 * parse a semicolon-separated "stats" string in nine-field records into EpisodeData columns, and
 * the back key hands a result intent back with the winner and the shared campaignOver flag.
 */
package com.soltara.galaxir.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.core.Analytics;
import com.soltara.galaxir.core.Utils;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.PlayTimer;
import com.soltara.galaxir.game.ScreenController;
import com.soltara.galaxir.game.view.TypewriterTextView;
import com.soltara.galaxir.multiplayer.ChatManager;
import com.soltara.galaxir.multiplayer.MultiplayerManager;
import com.soltara.galaxir.player.HumanPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class GameOverActivity extends Activity implements OnGestureListener {

	/**
	 * Built with this activity as its OnGestureListener and fed every touch by onTouchEvent; only
	 * its double-tap listener acts, since this class's own gesture callbacks return false or do
	 * nothing.
	 */
	private GestureDetector gestureDetector;
	/**
	 * Created in onCreate and cancelled in onDestroy, so a task scheduled by showRemoteResult that
	 * has not yet run is discarded when the activity goes away.
	 */
	Timer timer;
	/**
	 * Static, so the value outlives this activity instance; it is only set true here, when the
	 * campaign episode with index 15 is won, and finishWithResult reports it as "cpgOver".
	 */
	public static boolean campaignOver = false;
	/**
	 * Delay before the TimeoutTask fires on the remote-result path; 120000 ms is two minutes.
	 */
	private int timeoutMillis = 120000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, so this comes first;
		// FLAG_BLUR_BEHIND blurs whatever lies behind this window.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        super.onCreate(savedInstanceState);
            
		Bundle extras = getIntent().getExtras();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.game_over);
		timer = new Timer();

        gestureDetector = new GestureDetector(this);

		TextView gameover1 = (TextView) findViewById(R.id.tvGameOver1);
		TextView gameover2 = (TextView) findViewById(R.id.tvGameOver2);
		TextView gameover3 = (TextView) findViewById(R.id.tvGameOver3);
		Button btnRestart = (Button) findViewById(R.id.btnRestart);
		Button btnNextLevel = (Button) findViewById(R.id.btnNextLevel);

		gameover1.setBackgroundColor(Color.BLACK);
		gameover2.setBackgroundColor(Color.BLACK);
		gameover3.setBackgroundColor(Color.BLACK);
		gameover2.setTextSize(25.0f);
		
		// A non-zero "nbia" selects the local result and a non-null "remote" selects the remote
		// one; the two checks are independent, so if both hold, both methods run in that order and
		// the remote texts are the ones left showing.
		int nbia = extras.getInt("nbia");
		String winner = extras.getString("remote");
		
		if (nbia != 0) {
			showLocalResult(extras);
		}
		
		if (winner != null) {
			showRemoteResult(extras);
		}

        // instantiate a listener to listen for the user's touch event on the screen
        setupGestureListener();
        
		setupButtons(btnRestart, btnNextLevel, gameover3);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	/**
	 * Fills the views for a match against a remote player: the "winner" extra is compared with
	 * this device's login to pick the victory or defeat text, and the remote player's name from
	 * "remote" fills the %s of the chosen string.
	 */
	private void showRemoteResult(Bundle extras) {
		TextView gameover1 = (TextView) findViewById(R.id.tvGameOver1);
		TextView gameover2 = (TextView) findViewById(R.id.tvGameOver2);
		TextView gameover3 = (TextView) findViewById(R.id.tvGameOver3);
		Button btnNextLevel = (Button) findViewById(R.id.btnNextLevel);
		
		// The timeout is scheduled only on this path; onDestroy cancels the timer.
		timer.schedule(new TimeoutTask(this), timeoutMillis);
		
		// Affichage des résultats
		btnNextLevel.setVisibility(View.GONE);
		gameover2.setTextSize(25.0f);
		String gameover2Value	= this.getResources().getString(R.string.gameover2);
		String gameover3Value 	= this.getResources().getString(R.string.gameover3);
		String gameover5Value 	= this.getResources().getString(R.string.gameover5);
		String gameover8Value 	= this.getResources().getString(R.string.gameover8);
		String gameoverresponse = this.getResources().getString(R.string.gameover9);
		String winner = extras.getString("winner");
		String winnername = extras.getString("remote");
		
		// The "stats" extra has to hold whole nine-field records, otherwise showScoreHistory
		// throws while parsing.
		this.showScoreHistory(extras.getString("stats"));
		
		if(winner.equals(GalaxIRActivity.getGameModel().getLogin())) {
			gameover1.setText(R.string.gameover_victory);
			gameover2Value = gameover2Value.replace(" n$", "");
			gameover2Value = gameover2Value.replace(" %s", "");
			// The victory line names the remote player: with "remote" set to "p2", the %s in
			// gameover8 becomes "p2".
			String chaine = gameover8Value.replace("%s", winnername);
			gameover2.setText(chaine);
		}
		else {
			gameover1.setText(R.string.gameover1);
			String chaine = gameover5Value.replace("%s", winnername);
			// The defeat text is gameover3 on one line, then gameover5 with the remote name in its
			// %s.
			gameover2.setText(gameover3Value + "\n" + chaine);
			btnNextLevel.setVisibility(View.GONE);
		}
		gameover3.setText("\n(" + gameoverresponse + ")\n");
	}

	// Affichage des résultats si partie jouée en local
	private void showLocalResult(Bundle extras) {
		// Builds the result of a match against the computer: points come from the number of AI
		// opponents and the difficulty, the stats table is added, and then the win branch advances
		// the campaign or credits canards while the loss branch names the computer as winner.
		TextView gameover1 = (TextView) findViewById(R.id.tvGameOver1);
		TextView gameover2 = (TextView) findViewById(R.id.tvGameOver2);
		TextView gameover3 = (TextView) findViewById(R.id.tvGameOver3);
		Button btnNextLevel = (Button) findViewById(R.id.btnNextLevel);
		Button btnRestart = (Button) findViewById(R.id.btnRestart);

		gameover3.setBackgroundColor(Color.BLACK);
		gameover2.setTextSize(25.0f);
		
		// Affichage des résultats
		String gameover1Value 	= this.getResources().getString(R.string.gameover1);
		String gameover2Value 	= this.getResources().getString(R.string.gameover2);
		String gameover3Value 	= this.getResources().getString(R.string.gameover3);
		String gameover4Value	= this.getResources().getString(R.string.gameover4);
		String gameover5Value 	= this.getResources().getString(R.string.gameover5);
		String gameover7Value 	= this.getResources().getString(R.string.gameover7);
		String gameoverresponse; 

		// In campaign mode the next-level button and the points line are hidden, and the response
		// prompt leads back to the campaign instead of the arcade.
		if (GalaxIRActivity.getGameModel().isCampaignMode()) {
			gameoverresponse = this.getResources().getString( R.string.gameover_back_to_campaign	);
			btnNextLevel.setVisibility(View.GONE);
			gameover2.setVisibility(View.GONE);
		}
		else
			gameoverresponse = this.getResources().getString( R.string.gameover_back_to_arcade 	);
		
		String stats = extras.getString("stats");
		String winner = extras.getString("winner");
		int nbia = extras.getInt("nbia");
		GameModel game = GalaxIRActivity.getInstance().getGameModel();
		// Points grow with AI count and difficulty: with nbia 3 and a difficulty of ordinal 1, 3 *
		// 2 * 1000 * 2 = 12000; ordinal 0 still counts as 1, so the lowest difficulty yields nbia
		// * 2000.
		int points = nbia * (game.getDifficulty().ordinal() + 1) * 1000 * 2;
		String pointsStr = Utils.formatNumber(points);
		// The formatted points fill the %s of both the normal victory line and the finish line;
		// the "finish" extra decides which of the two is shown.
		gameover2Value = gameover2Value.replace("%s", pointsStr);
		gameover7Value = gameover7Value.replace("%s", pointsStr);

		// The stats table goes into LinearLayout02 before any campaign text, so it sits above the
		// typewriter view that showCampaignResult appends.
		this.showGameStats(stats, false);
		// Only the exact value "human" counts as a local win; any other winner value takes the
		// loss branch.
		if (winner.equals("human")) {
			// updating campaign
			
			if (GalaxIRActivity.getGameModel().isCampaignMode()) {
				// Winning the episode whose index is 15 sets campaignOver.
				if (GalaxIRActivity.getGameModel().getEpisodeObject().getIndex() == 15)
					campaignOver = true;
				gameover1.setText(R.string.cpg_mission_ok);
				btnRestart.setVisibility(View.GONE);
				// Called before the episode is incremented because showCampaignResult indexes the
				// completion texts by getEpisode(); after it, the deadline is updated for the
				// episode just won and the counter moves on by one.
				showCampaignResult(true);
				GalaxIRActivity.getGameModel().updateDateLimit(GalaxIRActivity.getGameModel().getEpisodeObject());
				GalaxIRActivity.getGameModel().setEpisode(GalaxIRActivity.getGameModel().getEpisode()+1);
			}
			else
				gameover1.setText(R.string.gameover_victory);
			// When "finish" is set, the finish line with points replaces the usual victory line
			// followed by gameover4.
			if (extras.getBoolean("finish"))
				gameover2.setText(gameover7Value);
			else
				gameover2.setText(gameover2Value+"\n"+gameover4Value);

			// updating canards
			if (!GalaxIRActivity.getGameModel().isCampaignMode())
				game.setCanard(game.getCanard()+points);
		}
		else {
			if (GalaxIRActivity.getGameModel().isCampaignMode()) {
				gameover1.setText(R.string.cpg_mission_ko);
			}
			else
				gameover1.setText(R.string.gameover1);
			// The name of the winning computer is chosen by language: if the localized gameover1
			// string reads "Victoire" the French word is used, otherwise the English one, and it
			// fills the %s of gameover5.
			String computer = gameover1Value.equals("Victoire") ? "L'ordinateur" : "Computer";
			gameover5Value = gameover5Value.replace("%s", computer);
			// The campaign failure text is looked up with the current episode, which is not
			// advanced on a loss.
			if (GalaxIRActivity.getGameModel().isCampaignMode())
				showCampaignResult(false);
			gameover2.setText(gameover3Value+"\n"+gameover5Value);
			btnNextLevel.setVisibility(View.GONE);
		}
		
		// A finished game never offers a next level, whatever the outcome.
		if (extras.getBoolean("finish"))
			btnNextLevel.setVisibility(View.GONE);
		gameover3.setText("\n(" + gameoverresponse + ")\n");
	}
	
	/**
	 * Builds a table with a header row of player titles and, for the week, month and overall
	 * periods, an old row and a new row; the new row recomputes the percentage after adding one to
	 * the first count for the winner (player number 1) or to the second count for everyone else,
	 * marked with an up or down arrow, and the play time follows.
	 */
	private void showScoreHistory(String scoresRecord) {
		
		   LinearLayout ll  =  (LinearLayout) findViewById ( R.id.LinearLayout02 );
		   ll.setBackgroundColor(Color.BLACK);
		   ll.setGravity(Gravity.CENTER);
		   
		   // Create a TableLayout
		   TableLayout tableLayout = new TableLayout(this);
		      ll.addView(tableLayout);
		   
		   // Create a TableRow
		   TableRow tableRow = new TableRow(this);
		      // The header row starts with an empty cell so the player titles sit above the value
		      // columns rather than the label column.
		      TextView tv1 = new TextView(this);
		      tv1.setGravity(Gravity.CENTER);
		      tv1.setPadding(20, 0, 20, 0);
		      tableRow.addView(tv1);
		   // Create separator lines
		   LinearLayout vLineRow1 = new LinearLayout(this);
		   // Separators are full-width gray layouts one pixel high, placed between the pairs of
		   // rows.
		   vLineRow1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		   vLineRow1.setBackgroundColor(Color.GRAY);
		   LinearLayout vLineRow2 = new LinearLayout(this);
		   vLineRow2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		   vLineRow2.setBackgroundColor(Color.GRAY);
		   LinearLayout vLineRow3 = new LinearLayout(this);
		   vLineRow3.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		   vLineRow3.setBackgroundColor(Color.GRAY);
		   LinearLayout vLineRow4 = new LinearLayout(this);
		   vLineRow4.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		   vLineRow4.setBackgroundColor(Color.GRAY);

		   tableLayout.addView(tableRow);
		   tableLayout.addView(vLineRow1);

		   // Rows are added in display order: header, separator, old and new week, separator, old
		   // and new month, separator, old and new overall; each player later adds one cell to
		   // every row.
		   TableRow sweekRow = addScoreRow(GalaxIRActivity.getStringResource(R.string.gameover_old_week_score), tableLayout);
		   TableRow weekRow = addScoreRow(GalaxIRActivity.getStringResource(R.string.gameover_week_score), tableLayout);
		   
		   tableLayout.addView(vLineRow2);
		   
		   TableRow smonthRow = addScoreRow(GalaxIRActivity.getStringResource(R.string.gameover_old_month_score), tableLayout);
		   TableRow monthRow = addScoreRow(GalaxIRActivity.getStringResource(R.string.gameover_month_score), tableLayout);
		   		   
		   tableLayout.addView(vLineRow3);
		   
		   TableRow sallRow = addScoreRow(GalaxIRActivity.getStringResource(R.string.gameover_old_general_score), tableLayout);
		   TableRow allRow = addScoreRow(GalaxIRActivity.getStringResource(R.string.gameover_general_score), tableLayout);
		   
		   // Records are nine consecutive fields: title, number, old scores, new scores, position
		   // and four integers; a field count not divisible by nine reads past the end of the
		   // array, and a non-numeric integer field throws NumberFormatException.
		   String[] player = scoresRecord.split(";");
		   List<EpisodeData> scoreList = new ArrayList<EpisodeData>();
		   
		   for (int i=0; i < player.length;) {
			   String title = player[i++];
			   int num = new Integer(player[i++]);
			   String oldScores = player[i++];
			   String newScores = player[i++];
			   int pos = new Integer(player[i++]);
			   int oldAll = new Integer(player[i++]);
			   int all = new Integer(player[i++]);
			   int oldSub = new Integer(player[i++]);
			   int sub = new Integer(player[i++]);
			   
			   EpisodeData scoreRecord = new EpisodeData(this,title,num,oldScores, newScores,pos,oldAll,all,oldSub,sub);
			   scoreList.add(scoreRecord);
		   }
		   
		   for (EpisodeData scoreRecord: scoreList) {
			   TextView tv2 = new TextView(this);
			   tv2.setText("" + scoreRecord.getTitle());
			   tv2.setGravity(Gravity.CENTER);
			   tv2.setPadding(10,0,10,0);
			   tv2.setTextColor(getPlayerColor(scoreRecord.getTargetScore())); 
			   tableRow.addView(tv2);
			   
			   // Index 0 feeds the overall rows, 1 the week rows and 2 the month rows.
			   int oldScoresAll		= scoreRecord.parseValueA(0);
			   int newScoresAll		= scoreRecord.parseValueB(0);
			   int oldScoresWeek 	= scoreRecord.parseValueA(1);
			   int newScoresWeek 	= scoreRecord.parseValueB(1);
			   int oldScoresMonth 	= scoreRecord.parseValueA(2);
			   int newScoresMonth 	= scoreRecord.parseValueB(2);
			   // Player number 1 is treated as the winner of this match in every period.
			   boolean winner = (scoreRecord.getNumber() == 1);
			  
			   TextView oldMonthTV = new TextView(this);
			   oldMonthTV.setText("" + MultiplayerManager.computeScorePercent(oldScoresMonth, newScoresMonth));
			   oldMonthTV.setGravity(Gravity.CENTER);
			   oldMonthTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_empty, 0);
			   smonthRow.addView(oldMonthTV);
			  
			   TextView newMonthTV = new TextView(this);
			   if (winner) {
				   // The pre-increment changes the local count before the call, for example old 4
				   // and new 6 become 5 and 6 for the winner; each period has its own variables,
				   // so increments do not carry over between periods.
				   newMonthTV.setText("" + MultiplayerManager.computeScorePercent(++oldScoresMonth, newScoresMonth));
				   newMonthTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
			       newMonthTV.setTextColor(Color.GREEN);
			   }
			   else {
				   newMonthTV.setText("" + MultiplayerManager.computeScorePercent(oldScoresMonth, ++newScoresMonth));
				   newMonthTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
					newMonthTV.setTextColor(Color.RED);
			   }
			   newMonthTV.setGravity(Gravity.CENTER);
			   monthRow.addView(newMonthTV);
			   
			   TextView oldAllTV = new TextView(this);
			   oldAllTV.setText("" + MultiplayerManager.computeScorePercent(oldScoresAll, newScoresAll));
			   oldAllTV.setGravity(Gravity.CENTER);
			   oldAllTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_empty, 0);
			   sallRow.addView(oldAllTV);
			   TextView newAllTV = new TextView(this);
			   if (winner) {
				   newAllTV.setText("" + MultiplayerManager.computeScorePercent(++oldScoresAll, newScoresAll));
				   newAllTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
			       newAllTV.setTextColor(Color.GREEN);
			   }
			   else {
				   newAllTV.setText("" + MultiplayerManager.computeScorePercent(oldScoresAll, ++newScoresAll));
				   newAllTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
			       newAllTV.setTextColor(Color.RED);
			   }
			   newAllTV.setGravity(Gravity.CENTER);
			   allRow.addView(newAllTV);

			   TextView oldWeekTV = new TextView(this);
			   oldWeekTV.setText("" + MultiplayerManager.computeScorePercent(oldScoresWeek, newScoresWeek));
			   oldWeekTV.setGravity(Gravity.CENTER);
			   oldWeekTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_empty, 0);
			   sweekRow.addView(oldWeekTV);
			   TextView newWeekTV = new TextView(this);
			   if (winner) {
				   newWeekTV.setText("" + MultiplayerManager.computeScorePercent(++oldScoresWeek, newScoresWeek));
				   newWeekTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
			       newWeekTV.setTextColor(Color.GREEN);
			   }
			   else {
				   newWeekTV.setText("" + MultiplayerManager.computeScorePercent(oldScoresWeek, ++newScoresWeek));
				   newWeekTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
			       newWeekTV.setTextColor(Color.RED);
			   }
			   newWeekTV.setGravity(Gravity.CENTER);
			   weekRow.addView(newWeekTV);

		   }

		   // Add the closing separator line to the TableLayout
		   tableLayout.addView(vLineRow4);
		   
		   TextView time1TV = new TextView(this);
		   PlayTimer playTimer = HumanPlayer.getInstance().getStats();
		   // The elapsed time goes to analytics before the seconds correction below is applied.
		   Analytics.getInstance().sendTiming("GENERAL", "DURATION", "GAME/DURATION", playTimer.getElapsed().getTime());
		   
		   // Adds 1 second when there is no chat challenger, or 2 if the game is also multiplayer,
		   // then carries whole minutes: 2 min 59 s plus 2 gives 61 s, so min = 1 + 2 = 3 and sec
		   // = 1, shown as "3min 1sec".
		   int correction  = 0;
		   if (ChatManager.challenger == null || ChatManager.challenger.equals("")) {
			   correction = 1;
			   if (GalaxIRActivity.getGameModel().isMultiplayer()) correction = 2;
		   }
		   int sec = playTimer.getElapsed().getSeconds() + correction;
		   int min = sec / 60 + playTimer.getElapsed().getMinutes();
		   sec = sec % 60;
			time1TV.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			time1TV.setGravity(Gravity.CENTER);
			time1TV.setText(getString(R.string.gameover_time, min + "min " + sec + "sec"));
			Utils.setNormalTextSize(time1TV, R.dimen.txt_size_normal);
			ll.addView(time1TV);	// Add the play time to the linear layout

		   // The table and time stack vertically.
		   ll.setOrientation(LinearLayout.VERTICAL);
		   time1TV.setGravity(Gravity.CENTER);
		   
		   // Multiplayer games keep only the overall rows; the week and month rows and the
		   // separators between them are hidden, leaving the header separator and the closing
		   // line.
		   if (GalaxIRActivity.getGameModel().isMultiplayer()) {
			   smonthRow.setVisibility(View.GONE);
			   sweekRow.setVisibility(View.GONE);
			   monthRow.setVisibility(View.GONE);
			   weekRow.setVisibility(View.GONE);
			   vLineRow3.setVisibility(View.GONE);
			   vLineRow2.setVisibility(View.GONE);
		   }
	    
	}
	
	/**
	 * Appends a typewriter view holding the season-1 completion or failure text; the current
	 * episode value is the array index, so it has to be called before the episode is advanced.
	 */
	private void showCampaignResult(boolean ok) {
		   LinearLayout ll  =  (LinearLayout) findViewById ( R.id.LinearLayout02 );
		   TypewriterTextView tw = new TypewriterTextView(this);
		   tw.setPadding(0, 0, 0, 5);
		   ll.addView(tw);
		   if (ok)
			   tw.appendText(GalaxIRActivity.getStringArrayResource(R.array.cpg_complete_season1)[GalaxIRActivity.getGameModel().getEpisode()]);
		   else
			   tw.appendText(GalaxIRActivity.getStringArrayResource(R.array.cpg_failed_season1)[GalaxIRActivity.getGameModel().getEpisode()]);
	}
	
	/**
	 * Builds the per-player stats table: a header of player titles and four labelled rows filled
	 * from each EpisodeData's time limit, max moves, reward and bonus getters, followed by the
	 * play time.
	 */
	private void showGameStats(String scoresRecord, boolean globalScore) {

		LinearLayout ll  =  (LinearLayout) findViewById ( R.id.LinearLayout02 );
		ll.setBackgroundColor(Color.BLACK);
		ll.setGravity(Gravity.CENTER);
		   
		// Create a TableLayout
		TableLayout tableLayout = new TableLayout(this);
		ll.addView(tableLayout);
		   
		// Create a TableRow
		TableRow tableRow = new TableRow(this);
		TextView tv1 = new TextView(this);
		tv1.setGravity(Gravity.CENTER);
		tv1.setPadding(20, 0, 20, 0);
		tableRow.addView(tv1);
		   
		// Create separator lines
		LinearLayout vLineRow1 = new LinearLayout(this);
		vLineRow1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		vLineRow1.setBackgroundColor(Color.GRAY);
		LinearLayout vLineRow2 = new LinearLayout(this);
		vLineRow2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		vLineRow2.setBackgroundColor(Color.GRAY);
		LinearLayout vLineRow3 = new LinearLayout(this);
		vLineRow3.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		vLineRow3.setBackgroundColor(Color.GRAY);
		LinearLayout vLineRow4 = new LinearLayout(this);
		vLineRow4.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		vLineRow4.setBackgroundColor(Color.GRAY);

		tableLayout.addView(tableRow);
		tableLayout.addView(vLineRow1);
		   
		TableRow planetConquered = addScoreRow(GalaxIRActivity.getStringResource(R.string.gameover_planet_conquered), tableLayout);
		TableRow planetLost = addScoreRow(GalaxIRActivity.getStringResource(R.string.gameover_planet_lost), tableLayout);

		TableRow shipDeployed = addScoreRow(GalaxIRActivity.getStringResource(R.string.gameover_ship_deployed), tableLayout);
		TableRow shipDestroyed = addScoreRow(GalaxIRActivity.getStringResource(R.string.gameover_ship_destroyed), tableLayout);
		   
		String[] player = scoresRecord.split(";");
		List<EpisodeData> scoreList = new ArrayList<EpisodeData>();
		   
		for (int i=0; i < player.length;) {
			   EpisodeData scoreRecord = null;
			   // The divisibility test is made on the whole array, so either every record is
			   // parsed in nine-field steps or every field becomes a placeholder column: 4 fields
			   // give four ":-D" columns of zeros.
			   if (player.length%9 == 0) {
				   String title = player[i++];
				   int num = new Integer(player[i++]);
				   String oldScores = player[i++];
				   String newScores = player[i++];
				   int pos = new Integer(player[i++]);
				   int oldAll = new Integer(player[i++]);
				   int all = new Integer(player[i++]);
				   int oldSub = new Integer(player[i++]);
				   int sub = new Integer(player[i++]);
			   
				   scoreRecord = new EpisodeData(this,title,num,oldScores, newScores,pos,oldAll,all,oldSub,sub);
			   }
			   else {
				   scoreRecord = new EpisodeData(this, ":-D", 0, "0:0:0", "0:0:0", 0, 0, 0, 0, 0);
				   i++;
			   }

			   scoreList.add(scoreRecord);
		}
		   
		for (EpisodeData scoreRecord: scoreList) {
			TextView tv2 = new TextView(this);
			tv2.setText("" + scoreRecord.getTitle());
			tv2.setGravity(Gravity.CENTER);
			tv2.setPadding(10,0,10,0);
			tv2.setTextColor(getPlayerColor(scoreRecord.getTargetScore())); 
			tableRow.addView(tv2);
			   
			TextView planetConqueredTV = new TextView(this);
			planetConqueredTV.setText("" + scoreRecord.getTimeLimit());
			planetConqueredTV.setGravity(Gravity.CENTER);
			planetConqueredTV.setPadding(10,0,10,0);
			planetConquered.addView(planetConqueredTV);
			   
			TextView planetLostTV = new TextView(this);
			planetLostTV.setText("" + scoreRecord.getMaxMoves());
			planetLostTV.setGravity(Gravity.CENTER);
			planetLostTV.setPadding(10,0,10,0);
			planetLost.addView(planetLostTV);
			   
			TextView shipDeployedTV = new TextView(this);
			shipDeployedTV.setText("" + scoreRecord.getReward());
			shipDeployedTV.setGravity(Gravity.CENTER);
			shipDeployedTV.setPadding(10,0,10,0);
			shipDeployed.addView(shipDeployedTV);
			   
			TextView shipDestroyedTV = new TextView(this);
			shipDestroyedTV.setText("" + scoreRecord.getBonus());
			shipDestroyedTV.setGravity(Gravity.CENTER);
			shipDestroyedTV.setPadding(10,0,10,0);
			shipDestroyed.addView(shipDestroyedTV);
		}

		// Add the closing separator line to the TableLayout
		tableLayout.addView(vLineRow4);
		
		   
		TextView time1TV = new TextView(this);
		time1TV.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		PlayTimer playTimer = HumanPlayer.getInstance().getStats();
		// Unlike showScoreHistory, the time is shown as read, with no seconds correction or minute
		// carry.
		time1TV.setText(getString(R.string.gameover_time, playTimer.getElapsed().getMinutes() + "min " + playTimer.getElapsed().getSeconds() + "sec"));
		time1TV.setGravity(Gravity.CENTER);
		Utils.setNormalTextSize(time1TV, R.dimen.txt_size_normal);
		ll.addView(time1TV);	// Add the play time to the linear layout
		   
		ll.setOrientation(LinearLayout.VERTICAL);
	    
	}
	   
	   /**
	    * Appends a row holding only its label cell and returns it, so callers can add one value
	    * cell per player in the same order as the header titles.
	    */
	   private TableRow addScoreRow(String title, TableLayout tableLayout) {
		   TableRow row = new TableRow(this);
		   TextView colname1 = new TextView(this);
		      colname1.setText(title);
		      row.addView(colname1);
		   tableLayout.addView(row);
		   return row;
	   }
	   
	   /**
	    * Maps a player number to a text colour: 0 uses the title colour resource, 1 to 7 get fixed
	    * colours, and any other number gets the same light blue as the initial value.
	    */
	   private int getPlayerColor(int num) {
		   int bgColor = Color.rgb(51, 153, 255);	// neutral

		      switch (num) {
		      case 0: 
		     	 bgColor = GalaxIRActivity.getInstance().getResources().getColor(R.color.title);
		     	 break;
		      case 1: 
		     	 bgColor = Color.rgb(255, 0, 0);	// red
		     	 break;
		     	 
		      case 2:  
		     	 bgColor = Color.rgb(51, 204, 51);	// green
		     	 break;
		      case 3:  
		     	 bgColor = Color.rgb(255, 255, 0);	// yellow
		     	 break;
		      case 4:  
		     	 bgColor = Color.rgb(102, 0, 204);	// purple
		     	 break;
		      case 5:  
		     	 bgColor = Color.rgb(255, 51, 153);	// pink
		     	 break;
		      case 6:  
		     	 bgColor = Color.rgb(0, 0, 204);	// blue
		     	 break;
		      case 7:  
		     	 bgColor = Color.rgb(255, 102, 0);	// orange
		     	 break;
		      default:  
		       	 bgColor = Color.rgb(51, 153, 255);
		     	 break;
		      } 
		      
		return bgColor;
	   }

	/**
	 * Reuses the launching intent as the result, adds "status", the campaignOver flag and the
	 * winner copied from its own extras, and returns RESULT_CANCELED before closing.
	 */
	final void finishWithResult() {
		Intent intent = getIntent();
		intent.putExtra("status", "main");
		intent.putExtra("cpgOver", campaignOver);
		intent.putExtra("winner", getIntent().getExtras().getString("winner"));
		
		setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}
	
	private void setupButtons(Button btnRestart, Button btnNextLevel, TextView tvGameOver3) {
		ScreenController.styleBlueButton(btnRestart);
		ScreenController.styleBlueButton(btnNextLevel);

		// The gameover3 text view also acts as a tap target, next to the restart and next-level
		// buttons.
		tvGameOver3.setOnClickListener(new OverlayClickListener(this));
		btnRestart.setOnClickListener(new RestartClickListener(this));
		btnNextLevel.setOnClickListener(new NextLevelClickListener(this));
	}

	private void setupGestureListener() {
        gestureDetector.setOnDoubleTapListener(new DoubleTapListener(this));
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent me) {
      // Passing every touch to the detector is what lets the DoubleTapListener see double taps.
      return gestureDetector.onTouchEvent(me);
    }

    /*
     * (non-Javadoc)
     * @see android.view.KeyEvent.Callback#onKeyDown(int, android.view.KeyEvent)
     * This method Listens to the Android Back Button
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result = true;
    	switch (keyCode) {
	        // Back returns the result through finishWithResult and reports the key as not handled;
	        // every other key gets the default handling.
	        case KeyEvent.KEYCODE_BACK:
	            finishWithResult();
	            result = false;
	            break;
	        default:
	            result = super.onKeyDown(keyCode, event);
	    }
	    return result;
    }
    
	/**
	 * These callbacks are required by OnGestureListener; each returns false or does nothing, so
	 * single taps, flings, scrolls and presses have no effect on this screen.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
