/*
 * Builds one Android dialog per numeric id for GalaxIRActivity; ShowDialogTask calls createDialog
 * and keeps the result in GalaxIRActivity.dialogs. Most ids produce an indeterminate
 * ProgressDialog with a single message, and the others use AlertDialog builders with small
 * listener objects for buttons and cancel. Ids 19 and 20 inflate episode layouts and add their own
 * buttons. Ids 8 and 12 also start a java.util.Timer that updates the progress message, and their
 * cancel listeners stop it. Ids 5 and 16 have no case and throw like any other unknown id.
 */
package com.soltara.galaxir.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.campaign.Season;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.ScreenController;
import com.soltara.galaxir.game.view.TypewriterTextView;
import com.soltara.galaxir.multiplayer.BluetoothManager;

import java.util.Timer;

/**
 * Creates the dialogs of the game from their numeric id.
 * 
 */
public class DialogFactory {
	
	/**
	 * Show a toast with the given String
	 * 
	 * @param messageId
	 *            String to display.
	 */
	static void showToast(int messageId) {
		// Lets listeners in this package show a message by string id through GalaxIRActivity.
		GalaxIRActivity.showToast(messageId);
	}

	/**
	 * Closes the dialog with this id (the episode dialogs 19 and 20, whose buttons are plain views).
	 * @param dialogId
	 */
	static void dismissDialog(int dialogId) {
		GalaxIRActivity.postDismissDialog(dialogId);
	}
	
	/**
	 * Create dialog corresponding to the given id.
	 * 
	 * @param id
	 *            Dialog numeric id used to identify the dialog.
	 */
	public static Dialog createDialog(final GalaxIRActivity activity, int id) {
		// The model is read once per call and handed to the listeners that need it.
		final GameModel game = GalaxIRActivity.getModel();
		Dialog dialog = null;
		// Shared by the cases 15 to 21; the earlier alert cases use their own local builders.
		AlertDialog.Builder builder = null;
		

		
		// Every handled case assigns dialog before breaking, so the return value is non-null for
		// them; other ids reach default and throw IllegalStateException.
		switch (id) {
		case 0:
			// Ids 0 to 3 are account progress dialogs that differ only in their message; of these,
			// only id 1 reacts to a cancel, through WaitCancelListener.
			ProgressDialog p_CreateAccount = new ProgressDialog(activity);
			p_CreateAccount
					.setMessage(activity.getText(R.string.account_wait_account_creation));
			p_CreateAccount.setIndeterminate(true);
			p_CreateAccount.setCancelable(true);
			dialog = p_CreateAccount;
			break;
			
		case 1:
			ProgressDialog p_LoginAccount = new ProgressDialog(activity);
			p_LoginAccount
					.setMessage(activity.getText(R.string.account_wait_account_auth));
			p_LoginAccount.setIndeterminate(true);
			p_LoginAccount.setCancelable(true);
			p_LoginAccount.setOnCancelListener(new WaitCancelListener());
			dialog = p_LoginAccount;
			break;
			
		case 2:
			ProgressDialog p_DetailsAccount = new ProgressDialog(activity);
			p_DetailsAccount
					.setMessage(activity.getText(R.string.account_wait_account_refresh));
			p_DetailsAccount.setIndeterminate(true);
			p_DetailsAccount.setCancelable(true);
			dialog = p_DetailsAccount;
			break;
			
		case 3:
			ProgressDialog p_Logout = new ProgressDialog(activity);
			p_Logout
					.setMessage(activity.getText(R.string.account_wait_account_logout));
			p_Logout.setIndeterminate(true);
			p_Logout.setCancelable(true);
			dialog = p_Logout;
			break;
			
		case 4:
			ProgressDialog p_Invite = new ProgressDialog(activity);
			p_Invite.setMessage(activity.getText(R.string.multi_invite_waiting));
			p_Invite.setIndeterminate(true);
			p_Invite.setCancelable(true);
			// GameOverResultHandler opens this dialog during a multiplayer restart; cancelling it
			// hands control to MultiRoomCancelListener with the model and activity.
			p_Invite.setOnCancelListener(new MultiRoomCancelListener(game, activity));
			dialog = p_Invite;
			break;
			
		case 6:
			ProgressDialog p_Waiting = new ProgressDialog(activity);
			p_Waiting.setMessage(activity.getText(R.string.multi_invite_synchro));
			p_Waiting.setIndeterminate(true);
			p_Waiting.setCancelable(true);
			dialog = p_Waiting;
			break;
			
		case 7:
			// Confirmation for leaving an online game: yes runs ExitOnlineConfirmListener, while
			// no and back get listeners of their own without the model or activity.
			AlertDialog.Builder surequit = new AlertDialog.Builder(activity);
			surequit.setMessage(R.string.multi_game_exit);
			surequit.setPositiveButton(R.string.yes, new ExitOnlineConfirmListener(game, activity));
			surequit.setNegativeButton(R.string.no, new NoOpInfoClickListener());
			surequit.setOnCancelListener(new NoOpCancelListener());
			dialog = surequit.create();
			break;
			
		case 8:
			ProgressDialog p_Waiting_for_tournament = new ProgressDialog(activity);
			p_Waiting_for_tournament.setMessage(activity.getText(R.string.multi_tab_general_wait_for_tournament)); 
			p_Waiting_for_tournament.setIndeterminate(true);
			p_Waiting_for_tournament.setCancelable(true);

	        // Updates the message right away, then every 2000 ms
			Timer timer = new Timer();
			// Delay 0 runs the task at once and then every 2000 ms on the timer's own thread, not
			// the UI thread; the cancel listener sends "10;<login>;" over TCP and stops this
			// timer.
			timer.schedule(new ElapsedCountdownTask(activity, p_Waiting_for_tournament), 0, 2000);
			
			// stop the timer on cancel
			p_Waiting_for_tournament.setOnCancelListener(new TournamentCancelListener(game, timer));
			dialog = p_Waiting_for_tournament;
			break;
		
		case 9:
			ProgressDialog p_enabling_bluetooth = new ProgressDialog(activity);
			p_enabling_bluetooth.setMessage(activity.getText(R.string.bt_please_wait_bt_enabled));
			p_enabling_bluetooth.setIndeterminate(true);
			p_enabling_bluetooth.setCancelable(true);
			dialog = p_enabling_bluetooth;
			break;
			
		case 10:
			AlertDialog.Builder room = new AlertDialog.Builder(activity);
			room.setTitle(R.string.bt_select_srv);
			// The server list comes from BluetoothManager's adapter and item clicks go to
			// NoOpClickListener; cancelling returns to the Bluetooth room through
			// ExitCancelListener.
			room.setAdapter(BluetoothManager.getRoomView(),
					new NoOpClickListener());
			room.setOnCancelListener(new ExitCancelListener(activity));
			dialog = room.create();
			break;
					
		case 11:
			ProgressDialog p_leaving_bluetooth = new ProgressDialog(activity);
			p_leaving_bluetooth.setMessage(activity.getText(R.string.bt_please_wait_game_closing));
			p_leaving_bluetooth.setIndeterminate(true);
			p_leaving_bluetooth.setCancelable(true);
			dialog = p_leaving_bluetooth;
			break;
			
		case 12:
			ProgressDialog p_WaitingStartGame = new ProgressDialog(activity);
			p_WaitingStartGame.setMessage(activity.getText(R.string.dialog_wait_game_started));
			p_WaitingStartGame.setIndeterminate(true);
			// Back presses cannot cancel this dialog, so its TimerCancelListener runs only when
			// the dialog is cancelled from code.
			p_WaitingStartGame.setCancelable(false);
	        // Runs right away, then every 1000 ms
			Timer timer_WaitingStartGame = new Timer();
			// Delay 0 and period 1000 ms: the countdown task runs at once, then once a second.
			timer_WaitingStartGame.schedule(new CountdownTask(activity, p_WaitingStartGame), 0, 1000);
			
			// stop the timer on cancel
			p_WaitingStartGame.setOnCancelListener(new TimerCancelListener(timer_WaitingStartGame));
			dialog = p_WaitingStartGame;
			break;
			
		case 13:
			AlertDialog.Builder timeout = new AlertDialog.Builder(activity);
			timeout.setIcon(R.drawable.icon);
			timeout.setTitle(R.string.galaxirstar_limited_time);
			timeout.setMessage(R.string.galaxirstar_timeout);
			// The positive button's action goes to ActivityClickListener with the activity; the
			// negative button gets a listener without arguments.
			timeout.setPositiveButton(R.string.galaxirstar_go_market, new ActivityClickListener(activity));
			timeout.setNegativeButton(R.string.cancel, new NoOpCloseClickListener());
			dialog = timeout.create();
			break;
			
		case 14:
			AlertDialog.Builder timeout2 = new AlertDialog.Builder(activity);
			timeout2.setIcon(R.drawable.icon);
			timeout2.setTitle(R.string.gs_ad2_title);
			timeout2.setMessage(R.string.gs_ad2_msg);
			// Same shape as id 13, with different texts and listener classes.
			timeout2.setPositiveButton(R.string.galaxirstar_go_market, new ActivityCloseListener(activity));
			timeout2.setNegativeButton(R.string.cancel, new NoOpDialogClickListener());
			dialog = timeout2.create();
			break;
			
	    case 15: {
	        builder = new AlertDialog.Builder(activity);
	        builder.setMessage(R.string.rwd_confirm_sell);
	        builder.setPositiveButton(R.string.yes, new NoOpPromptClickListener());
	        builder.setNegativeButton(R.string.no, new NoOpConfirmClickListener());
	        dialog = builder.create();
	        break;
	    }
	        
	    case 17: {
			LayoutInflater factory = LayoutInflater.from(activity);
	        // The password field is prefilled from game.getPassword(); PasswordSubmitListener gets
	        // the inflated view so it can read the field back.
	        final View textEntryView = factory.inflate(R.layout.password, null);
	        ((EditText)textEntryView.findViewById(R.id.password_edit)).setText(game.getPassword());
	        builder = new AlertDialog.Builder(activity);
	        builder.setIcon(R.drawable.alert_dialog_icon);
	        builder.setTitle(R.string.password_title);
	        builder.setView(textEntryView);
	        builder.setPositiveButton(R.string.ok, new PasswordSubmitListener(textEntryView, game, activity));
	        builder.setNegativeButton(R.string.cancel, new NoOpAlertClickListener());
	        dialog = builder.create();
	        break;
	    }
	    
	    case 18: {
	    	builder = new AlertDialog.Builder(activity);
	        builder.setIcon(R.drawable.alert_dialog_icon);
	        builder.setTitle(R.string.warning);
	        builder.setMessage(R.string.main_settings_wipe_data_warning);
	        // Wipe data warning: the yes button goes to WipeDataConfirmListener with the model and
	        // activity.
	        builder.setPositiveButton(R.string.yes, new WipeDataConfirmListener(game, activity));
	        builder.setNegativeButton(R.string.cancel, new WipeDataCancelListener());
	        dialog = builder.create();
	        break;
	    }
	    
	    case 19: {
        	final Season episode = game.getEpisodeObject();
            LayoutInflater factory = LayoutInflater.from(activity);
            final View EpisodeText = factory.inflate(R.layout.episode_description, null);
            // Set the title of the dialog
            TextView txEpTitle = (TextView)EpisodeText.findViewById(R.id.tvEpisodeTitle);
            // Set the number of the episode
            TextView txEpNumber = (TextView)EpisodeText.findViewById(R.id.tvEpisodeInfo);

            // Get a handle to the layout from the inflater
            LinearLayout lvContent = (LinearLayout)EpisodeText.findViewById(R.id.lvContent);
            // The title and the season/episode line are filled only when both the layout and the
            // episode exist, e.g. "<season> 1 - <episode> 3" with the localized words.
            if ( lvContent != null && episode != null ) {
            	// remove existing views
            	lvContent.removeAllViews();
            	txEpTitle.setText(episode.getTitle());
            	txEpNumber.setText(GalaxIRActivity.getStringResource(R.string.cpg_season) + " " + episode.getSeasonNumber() + " - " + GalaxIRActivity.getStringResource(R.string.cpg_episode) + " " + episode.getIndex());
            }
        	// The story line is built in code, emptied by clearQueue and setText(""), filled with
        	// the episode resume text, and inserted at index 0 so it sits above the layout's other
        	// content.
        	TypewriterTextView storyLine = new TypewriterTextView(activity);
        	storyLine.clearQueue();
        	storyLine.setText("");
        	storyLine.appendText(episode.getResumeText());
        	
        	
			storyLine.scrollTo(0, 0);
			storyLine.setMinLines(5);
			lvContent.addView(storyLine, 0);
			
			// Paddings are given in dp and scaled by the display density, e.g. 15 dp at density
			// 2.0 becomes 30 px.
			float scale = GalaxIRActivity.getDensity();
	        LinearLayout vLayoutBtn = new LinearLayout(activity);
	        vLayoutBtn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		    vLayoutBtn.setGravity(Gravity.CENTER);
		    vLayoutBtn.setPadding(0, (int)(15*scale), 0, (int)(15*scale));
        	Button next = new Button(activity);
        	next.setText(activity.getString(R.string.cpg_play));
        	next.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		    next.setGravity(Gravity.CENTER);
		    next.setPadding((int)(40*scale), 0, 0, 0);
		    // The button row is added after the story line, so it appears below it; the button is
		    // a plain view, so it does not close the dialog by itself.
		    lvContent.addView(vLayoutBtn);
		    vLayoutBtn.addView(next);
	        ScreenController.styleBlueButton(next);
	        next.setOnClickListener(new PlayEpisodeClickListener(episode, activity));
			builder = new AlertDialog.Builder(activity);
	        builder.setView(EpisodeText);
	        builder.setOnCancelListener(new EpisodeCancelListener());
	        dialog = builder.create();
	        break;
	    }
	    
	    case 20: {
	    	// Timers are stopped before the objective dialog is built.
	    	ScreenController.stopTimers();
        	Season episode = game.getEpisodeObject();
            LayoutInflater factory = LayoutInflater.from(activity);
            View resume = factory.inflate(R.layout.episode_objective, null);
            // The objective is taken from the season 1 aim array at the model's episode index, so
            // that index must lie within the array.
            TextView objective = (TextView)resume.findViewById(R.id.tvObjectif);
            // set the objective of the play
            objective.setText(GalaxIRActivity.getStringArrayResource(R.array.cpg_aim_season1)[GalaxIRActivity.getModel().getEpisode()]);
            // The layout's start button is styled and wired to EpisodeRetryClickListener with the
            // current episode.
            Button restart = (Button)resume.findViewById(R.id.btnStartCpg);
            ScreenController.styleBlueButton(restart);
            restart.setOnClickListener(new EpisodeRetryClickListener(episode));
			builder = new AlertDialog.Builder(activity);
	        builder.setView(resume);
	        builder.setOnCancelListener(new EpisodeRetryCancelListener());
	        dialog = builder.create();
	        break;
	    }
	    
	    case 21: {
	        // Password dialog, prefilled from the game model
	        LayoutInflater factory = LayoutInflater.from(activity);
	        final View textEntryView = factory.inflate(R.layout.password, null);
	        ((EditText)textEntryView.findViewById(R.id.password_edit)).setText(game.getPassword());
	        builder = new AlertDialog.Builder(activity);
	        builder.setIcon(R.drawable.alert_dialog_icon);
	        builder.setTitle(R.string.password_title);
	        builder.setView(textEntryView);
	        // Same password layout as id 17, but OK goes to PasswordUnlockListener, which is given
	        // the view and activity but not the model.
	        builder.setPositiveButton(R.string.ok, new PasswordUnlockListener(textEntryView, activity));
	        builder.setNegativeButton(R.string.cancel, new NoOpWarnClickListener());
	        dialog = builder.create();
	        break;
	    }
           
		default:
			throw new IllegalStateException("Invalid dialog id="+id);
		
		}
		return dialog;
	}

}
