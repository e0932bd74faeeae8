/*
 * Drives the online multiplayer session over a shared TCP client, sending semicolon-separated
 * commands whose first field is a numeric code. Replies are split the same way and dispatched on
 * that code in handleServerMessage. A code 0 reply stores the credentials and posts a
 * StartRoomTask to the UI thread. startMultiRoom creates the chat manager, makes it the message
 * listener and builds the General, Arena and Settings tabs that the listener classes call back
 * into. A tab counts as selected when its toggle's text is no longer white. UDP packets arrive
 * through onReceive, and a static Timer runs a periodic SynchroTask as keep-alive.
 */
package com.soltara.galaxir.multiplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.config.NotificationMode;
import com.soltara.galaxir.core.AppVariant;
import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.core.Prefs;
import com.soltara.galaxir.core.Utils;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.GameState;
import com.soltara.galaxir.game.ScreenController;
import com.soltara.galaxir.game.view.BitmapSpinnerAdapter;
import com.soltara.galaxir.game.view.CountryAdapter;
import com.soltara.galaxir.game.view.LabeledAdapter;
import com.soltara.galaxir.game.view.PlayerAdapter;
import com.soltara.galaxir.gcm.GcmRegistrar;
import com.soltara.galaxir.graphics.PlanetSprite;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.retrofit.PushNotificationClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

public class MultiplayerManager implements UdpReceiveListener {
	/**
	 * Text color of the selected tab. The constructor sets it to opaque (66, 148, 255), so it
	 * stays 0 until a manager exists.
	 */
	public static int highlightColor;
	/**
	 * Login confirmed by the server. It stays null until a code 0 reply and is then the sender
	 * field of most outgoing commands.
	 */
	String login;
	final GalaxIRActivity activity;
	/**
	 * Created in startMultiRoom. showMessage checks it for null, but the other users assume it is
	 * already set.
	 */
	ChatManager roomView;
	int pendingCount =0;
	TcpClient connection;
	/**
	 * These static flags are reset on every successful login. restartRequested records a code 29
	 * restart request from the opponent.
	 */
	public static boolean restartRequested = false;
	public static boolean inGame = false;
	public static boolean searching= false;
	/**
	 * Set by the first startUdpServer call and cleared on login, so each session starts the UDP
	 * client once.
	 */
	UdpClient udpClient;
	/**
	 * Static, so all managers share one keep-alive slot. startKeepAlive cancels the previous timer
	 * before storing a new one.
	 */
	private static Timer keepAliveTimer;
	/**
	 * Width and height pair, zeroed on each login.
	 */
	public static int [] screenSize = new int[2];
	public  MultiplayerManager (final GalaxIRActivity activity ) {
		this.activity = activity;
		highlightColor = Color.argb(255,  66, 148, 255);
		login=null;
	}
	
	public void connect() throws IOException {
		// connection is assigned before connect runs, so it stays set even if connect throws. The
		// order is: connect to the host, start the client, then register this manager as game
		// listener.
		connection = TcpClient.getInstance();
		connection.connect(GalaxIRActivity.getServerHost());
		connection.start();
		connection.setGameListener(this);
	}
	
	public void showMessage (String msg) {
		if (roomView!=null) roomView.appendServerMessage(msg);
	}
	
	public boolean isConnected() {
		return connection!=null && connection.isConnected();
	}
	public void sendLogin(final String login, final String password) throws PackageManager.NameNotFoundException, IOException {
		SharedPreferences settings = Prefs.getCurrentPrefs(GalaxIRActivity.getInstance());
		// Falls back to the login argument when no "login" preference is stored yet, for example
		// on a first run.
		final String storedLogin=settings.getString("login", login);
		final String version =activity.getPackageManager().getPackageInfo(activity.getPackageName(),0).versionName;
		final String country= activity.getModel().getPlayerCountry().getCode();
		// Format is 0;login:storedLogin;password;version;country;variantOrdinal, and the password
		// comes from the current model. Example: login bob with nothing stored, country FR and
		// variant ordinal 0 gives 0;bob:bob;password;version;FR;0.
		final String loginMessage = "0;"+login+":"+ storedLogin+";"+GalaxIRActivity.getCurrentModel().getPassword()+";" +version+";" +country +";" + AppVariant.forCurrentPackage().getType().ordinal();
		connection.send(loginMessage);
	}
	
	public static double computeScore(int ownerCount,int sectorCount){
		// The score is ownerCount squared over (ownerCount + sectorCount), times 1.5. Example: 4
		// and 4 give 4 * 0.5 * 1.5 = 3.0. When both are 0 the division is 0/0, so NaN is returned.
		double ratioDominance = (double)ownerCount/(ownerCount+sectorCount);
		return ownerCount*ratioDominance*1.5;
	}
	
	
	public static int computeScorePercent (final int ownerCount, final int sectorCount) {
		// Same formula times 100, truncated by the cast. Example: 3 and 1 give 3 * 0.75 * 1.5 *
		// 100 = 337.5, which becomes 337. When both are 0, NaN casts to 0.
		final double ratioDominance = (double)ownerCount/(ownerCount+sectorCount);
		return (int)( ownerCount*ratioDominance*1.5*100);
	}
	static public String buildScoreString (final String wins, final String defeats){
		// For each of sectors 0 to 2, the model's sector level is the owner count and its sector
		// score is the sector count. The three doubles are joined with ':', for example
		// "3.0:0.0:1.5".
		final int ownerCount0 = GalaxIRActivity.getInstance().getModel().getSectorLevel(0);
		final int sectorCount0 = GalaxIRActivity.getInstance().getModel().getSectorScore(0);
		final int ownerCount1= GalaxIRActivity.getInstance().getModel().getSectorLevel(1);
		final int sectorCount1 = GalaxIRActivity.getInstance().getModel().getSectorScore(1);
		final int ownerCount2 = GalaxIRActivity.getInstance().getModel().getSectorLevel(2);
		final int sectorCount2 = GalaxIRActivity.getInstance().getModel().getSectorScore(2);
		final String score0 = ""+computeScore(ownerCount0,sectorCount0);
		final String score1 = ""+computeScore(ownerCount1,sectorCount1);
		final String score2 = ""+computeScore(ownerCount2,sectorCount2);
		return score0+":"+score1+":"+score2;
	}
	
	/**
	 * Index into the ranking_label array shown on the General tab. It is reset to 1 each time that
	 * tab is rebuilt.
	 */
	public static int rankingIndex = 1;
	final void selectGeneralTab(final ToggleButton tbGeneral,final ToggleButton tbArena,final ToggleButton tbSettings,final LinearLayout container ) {
		
		// Runs only when this tab's text is white, meaning not yet selected. The colors set just
		// below are what block a second rebuild.
		if (tbGeneral.getTextColors().getDefaultColor()==Color.WHITE) {
			rankingIndex=1;
			final Context ctx= GalaxIRActivity.getInstance();
				tbGeneral.setChecked(true);
				tbArena.setChecked(false);
				tbSettings.setChecked(false);
				final GalaxIRActivity a=GalaxIRActivity.getInstance();
				tbGeneral.setTextColor(MultiplayerManager.highlightColor);
				tbArena.setTextColor(Color.WHITE);
				tbSettings.setTextColor(Color.WHITE);	
				// The layout is inflated through a ViewStub placed in the emptied container and
				// sized to fill it.
				final ViewStub stub = new ViewStub(GalaxIRActivity.getInstance(),R.layout.multi_tab_general);
				container.setGravity(Gravity.NO_GRAVITY);
				container.removeAllViews();
				container.addView(stub);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				stub.setLayoutParams(lp);
				stub.inflate();
			// Hides the inflated content and puts a spinner at index 0 while the code 6 ranking
			// request is pending. This method never shows the content again.
			for (int i=0;i<container.getChildCount();i++) {
				final View v = container.getChildAt(i);
				v.setVisibility (View.GONE);
			}
			final ProgressBar progressBar = new ProgressBar(ctx);
			container.addView(progressBar, 0);
			container.setGravity(Gravity.CENTER);
			try {
				connection.send	("6;"+login);
			}
			catch (final IOException e) {
				Logger.logException(e);
			}
			// The tournament button is hidden but still gets its click listener.
			final Button b=(Button) a.findViewById(R.id.btnTournament);
			b.setVisibility(View.GONE);
			b.setOnClickListener(new TournamentClickListener  (this, a));

			final Button btnH=(Button) a.findViewById(R.id.btnHelp);
			ScreenController.styleSecondaryButton(btnH);
			btnH.setOnClickListener(new HelpButtonListener (this, a));

			final Button btnPrev=(Button) a.findViewById(R.id.btnPreviousRanking);
			final Button btnNext=(Button) a.findViewById(R.id.btnNextRanking);
			final TextView tempTv = (TextView) a.findViewById(R.id.tv_multi_ranking);
			// Previous and Next share the ranking label TextView. Tapping the label also steps
			// forward, like Next.
			btnPrev.setOnClickListener(new RankingPreviousClickListener (this, tempTv));

			btnNext.setOnClickListener(new RankingNextClickListener (this, tempTv)) ;
			
			tempTv.setOnClickListener(new RankingNextClickListener (this, tempTv));
			tempTv.setText(	 GalaxIRActivity.getStringArray(R.array.ranking_label)[rankingIndex]	);
			// roomView is set in startMultiRoom, which must run before this tab is selected.
			roomView.refreshLastData();
		}
	}
	/**
	 * Same guard and loading pattern as the General tab, but it requests code 2.
	 */
	final void selectArenaTab(final ToggleButton tbGeneral,final ToggleButton tbArena,final ToggleButton tbSettings,final LinearLayout container ) {

		
		if (tbArena.getTextColors().getDefaultColor()==Color.WHITE) {
				final Context ctx= GalaxIRActivity.getInstance();
				tbArena.setChecked(true);
				tbGeneral.setChecked(false);
				tbSettings.setChecked(false);
				tbArena.setTextColor(MultiplayerManager.highlightColor);
				tbGeneral.setTextColor(Color.WHITE);
				tbSettings.setTextColor(Color.WHITE);			
				
				final ViewStub stub = new ViewStub(GalaxIRActivity.getInstance(),R.layout.multi_tab_arena);
				container.removeAllViews();
				container.addView(stub);	
				container.setGravity(Gravity.NO_GRAVITY);
				stub.inflate();
				for (int i=0;i<container.getChildCount();i++) {
					final View v = container.getChildAt(i);
					v.setVisibility (View.GONE);
				}
				
				final ProgressBar progressBar = new ProgressBar(ctx);
				container.addView(progressBar, 0);
				container.setGravity(Gravity.CENTER);
				
				try {
					connection.send	("2;"+login);
				}
				catch (final IOException e) {
					Logger.logException(e);
				}
					
				
				final GalaxIRActivity a=GalaxIRActivity.getInstance();
				final ListView lv = (ListView) a.findViewById(R.id.lvPlayers);
				// The adapter and the item click listener hold this same list object, so entries
				// added later are seen by both.
				final ArrayList<PlayerInfo> list = new ArrayList<PlayerInfo>();
				
				final PlayerAdapter adapter = new PlayerAdapter(a,R.layout.player_row,list);
				lv.setAdapter(adapter);	
							
				lv.setOnItemClickListener(new SingleSelectItemClickListener  (this, list, adapter));
			final Button b=(Button) a.findViewById(R.id.btnPostComment);
			ScreenController.styleSecondaryButton(b);
			b.setOnClickListener(new PostCommentClickListener  (this));
		}
	}
	final void selectSettingsTab(final ToggleButton tbGeneral,final ToggleButton tbArena,final ToggleButton tbSettings,final LinearLayout container ) {
	
		// Unlike the other tabs, this one sends no request. The progress bar is added and then
		// removed within this call.
		if (tbSettings.getTextColors().getDefaultColor()==Color.WHITE) {
			tbSettings.setChecked(true);
			tbGeneral.setChecked(false);
			tbArena.setChecked(false);
			tbSettings.setTextColor(MultiplayerManager.highlightColor);
			tbGeneral.setTextColor(Color.WHITE);
			tbArena.setTextColor(Color.WHITE);
			final ViewStub stub = new ViewStub(GalaxIRActivity.getInstance(),R.layout.multi_tab_settings);
			container.removeAllViews();
			container.addView(stub);
			
			container.setGravity(Gravity.NO_GRAVITY);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			stub.setLayoutParams(lp);
			final Context ctx= GalaxIRActivity.getInstance();
			
			
			stub.inflate();
			
			
			for (int i=0;i<container.getChildCount();i++) {
				final View v = container.getChildAt(i);
				v.setVisibility (View.GONE);
			}
			
			final ProgressBar progressBar = new ProgressBar(ctx);
			container.addView(progressBar, 0);
			container.setGravity(Gravity.CENTER);
			
			
			final GalaxIRActivity a=GalaxIRActivity.getInstance();
			final Spinner spColor1 = (Spinner) a.findViewById(R.id.spColor1);
			final Spinner spColor2 = (Spinner) a.findViewById(R.id.spColor2);
			spColor1.setAdapter(new BitmapSpinnerAdapter(a, R.layout.color_row , PlanetSprite.getPlanetBitmaps()));
			// spColor2 still has no adapter at this point. Both selections are applied again once
			// each spinner has its adapter and listener.
			spColor1.setSelection( a.getModel().getPlayerColor());
			spColor2.setSelection( a.getModel().getRemotePlayerColor());
			spColor1.setOnItemSelectedListener(new PlayerColorSpinnerListener  (spColor1, spColor2, a));
			
			spColor2.setAdapter(	new BitmapSpinnerAdapter (a, R.layout.color_row , PlanetSprite.getPlanetBitmaps()));
			spColor2.setOnItemSelectedListener(new RemoteColorSpinnerListener  (spColor2, spColor1, a));
			
			spColor1.setSelection(a.getModel().getPlayerColor());
			spColor2.setSelection(a.getModel().getRemotePlayerColor());
			
			// Removes the progress bar at index 0 and makes the inflated content visible again.
			container.removeViewAt(0);
			container.setGravity(Gravity.NO_GRAVITY);
			for (int i=0;i<container.getChildCount();i++) {
				final View v = container.getChildAt(i);
				v.setVisibility (View.VISIBLE);
			}

			final Spinner spNotif = (Spinner)a.findViewById(R.id.spPushNotifications);
			ScreenController.styleSpinner(spNotif);
			spNotif.setAdapter(new LabeledAdapter(activity, R.layout.spinner_row, NotificationMode.getChoiceTexts(activity), NotificationMode.getChoiceDescriptions(activity)) );
			// The enum ordinal is used as the position. NotificationSpinnerListener maps it back
			// with values()[position], so the choice lists must follow enum order.
			spNotif.setSelection(activity.getModel().getPushNotification().ordinal());
			spNotif.setOnItemSelectedListener(new NotificationSpinnerListener  (this));
			
			final LinearLayout llNotif =(LinearLayout) a.findViewById(R.id.llMultiSettingsNotificationsLayout);
			// The notification row is shown only on devices that have soft navigation keys.
			llNotif.setVisibility ( (!Utils.hasSoftNavigationKeys(activity))?View.GONE:View.VISIBLE);
			
			final Spinner sp = (Spinner) a.findViewById(R.id.spMultiSettingsCountry);
			ScreenController.styleSpinner(sp);
			final CountryAdapter adapter = new CountryAdapter (activity);
			sp.setAdapter(adapter);
			final int position=adapter.findPosition(activity.getModel().getPlayerCountry());
			sp.setSelection(position);
			sp.setOnItemSelectedListener(new CountrySpinnerListener  (this, adapter));
		}
	}
	final void changeCountry(final String code) {
			try {
				// Sends code 14 with the login and the new country. If the send fails, an error
				// line goes into the chat, which needs roomView to be set.
				connection.send	("14;"+login+";"+code);
			}
			catch (final IOException e) {
				Logger.logException(e);
				roomView.appendServerMessage(activity.getString(R.string.multi_error_change_country));
	
			}	
	}
	
	void applyNotificationMode(final NotificationMode notificationMode) {
		// Shows the progress overlay and contacts the push service only if the mode differs from
		// the stored one.
		updateNotificationMode(notificationMode, true, false);
	}
	
	/**
	 * @param forceRegistration if a registration should be attempted even if the mode did not change
	 */
	private void updateNotificationMode(final NotificationMode notificationMode, final boolean showProgressOverlay,
			final boolean forceRegistration) {
		
		final NotificationMode previous = activity.getModel().getPushNotification();
		// forceRegistration skips the comparison. The model is updated before the push request is
		// made, whatever its outcome.
		if (forceRegistration || notificationMode!= previous) {
			activity.getModel().setPushNotification(notificationMode);
			
			final String registrationId = GcmRegistrar.getStoredRegistrationId(activity);
			
			final String login = this.login;
			
			// Both enabled modes register the stored registration id under the login. DISABLED
			// unregisters it.
			switch(notificationMode)  {
				case ENABLED_WITH_VIBRATION:
				case ENABLED_WITHOUT_VIBRATION:
					registerPush(registrationId, login, notificationMode, showProgressOverlay);
					break;
				case DISABLED:
					unregisterPush(registrationId, showProgressOverlay);
					break;
			}
		}
	}
	private void setupTabs() {
		final GameModel model = activity.getModel();
		// Only the pair where both colors are 1 is changed, and it moves the remote color to 0.
		// Other equal pairs are left alone.
		if (model.getRemotePlayerColor()==model.getPlayerColor() &&model.getPlayerColor() ==1 ) model.setRemotePlayerColor(0);
		final LinearLayout container = (LinearLayout) GalaxIRActivity.getInstance().findViewById( R.id.LinearLayout07);
		final ToggleButton tbGeneral = (ToggleButton) GalaxIRActivity.getInstance().findViewById(R.id.tbGeneral);
		final ToggleButton tbArena = (ToggleButton) GalaxIRActivity.getInstance().findViewById(R.id.tbArena);
		final ToggleButton tbSettings = (ToggleButton) GalaxIRActivity.getInstance().findViewById(R.id.tbSettings);
		// The General tab is built before any toggle gets a listener. Building it sends code 6 and
		// needs roomView, so connection and roomView must already be set.
		selectGeneralTab(tbGeneral, tbArena, tbSettings,container);// par défaut
		tbGeneral.setOnClickListener  (new GeneralTabClickListener  (this, tbGeneral,tbArena,tbSettings,container));
		
		tbArena.setOnClickListener(new ArenaTabClickListener  (this, tbGeneral,tbArena,tbSettings,container));
		tbSettings.setOnClickListener(new SettingsTabClickListener  (this, tbGeneral,tbArena,tbSettings,container));
	}
	
	public void startMultiRoom(final boolean registration) {
		// Requires connect to have run. roomView must be assigned before setupTabs, and the order
		// is: enter the room, become message listener, send code 3, build the tabs, send status 0.
		roomView= new ChatManager (connection);
		roomView.enterChatRoom(activity);
		connection.setMessageListener(roomView);
		
		try {
			connection.send("3");
		}
		catch (final IOException e) {
			Logger.logException(e);
		}
		
		setupTabs();
		try {
			// Status 0 is sent on entering the room. The code 17 handler later sends status 2.
			TcpClient.getInstance().send("12;"+login+";0");
		} 
		catch (final IOException e) {
			Logger.logVerbose("startMultiRoom()  impossible to send status");
		}

	}
	
	public void disconnect() {
		if (connection!=null) connection.disconnect();
	}

	private void registerPush(final String registrationId, final String login, final NotificationMode notificationMode, final boolean showProgressOverlay) {
		final PushNotificationClient service = PushNotificationClient.getInstance();
		// Asynchronous. RegisterPushCallback gets this manager, the overlay flag and the mode.
		service.getService().registerClient(registrationId, login, new RegisterPushCallback (this, showProgressOverlay, notificationMode)); 
	}

	private void unregisterPush(final String registrationId, final boolean showProgressOverlay) {
		final PushNotificationClient service = PushNotificationClient.getInstance();
		service.getService().unregisterClient(registrationId, new UnregisterPushCallback  (this, showProgressOverlay));
	}
	
	private void refreshNotificationMode() {
		final NotificationMode notificationMode = activity.getModel().getPushNotification();
		// Re-sends the stored mode with no overlay even when it is unchanged, so a new login is
		// registered for push.
		updateNotificationMode(notificationMode, false, true);
	}

	/**
	 * Expects parts[1] to be the login and parts[2] the account key. Resets the static game flags
	 * and screen size. Clearing udpClient lets the next startUdpServer call create and start a
	 * client again. Notification registration is forced with no progress overlay.
	 */
	private void handleLoginSuccess(final String[] parts) {
		restartRequested = false;
		inGame = false;
		searching = false;
		screenSize[0] = 0;
		screenSize[1] = 0;
		login = parts[1];
		activity.getModel().setLogin(parts[1]);
		activity.getModel().setAccountKey(parts[2]);
		activity.getModel().setNewAccount(false);
		// Stores the login under "login", which sendLogin reads back later as the stored login.
		// The model password is stored under "eximei". commit writes synchronously.
		final SharedPreferences.Editor editor = Prefs.getCurrentPrefs(activity).edit();
		editor.putString("login", parts[1]);
		editor.putString("eximei", activity.getModel().getPassword());
		editor.commit();
		udpClient = null;
		refreshNotificationMode();
		GalaxIRActivity.getInstance().runOnUiThread(new StartRoomTask  (this));
	}

	public void handleServerMessage(final String fromServer) {
		Logger.logVerbose("fromServer="+fromServer);
		final String[] parts = fromServer.split(";");
		// Because split drops trailing empty strings, this happens only for input made entirely of
		// ';'. An empty string gives one empty part instead.
		if (parts.length==0) {
			Logger.logVerbose("MultiplayerManager() onReceive() : Invalid data length = 0");
			return;
		}
		int code=-1;
		try {
			 // A non-numeric code throws here and leaves -1, which matches no case, so the message
			 // is only logged.
			 code = new Integer(parts[0]);
		}
		catch (final Exception e) {
			Logger.logVerbose("MultiplayerManager():  onReceive(): impossible to get code: "+fromServer);
		}
		switch (code) {
		case 16:	
			postServerMessage(parts, fromServer);
			break;
		case 17:
			if (!GalaxIRActivity.getInstance().getModel().equals(GameState.IN_GAME)) {
					// Switches to the game and dismisses dialogs 6 and 8. It then sends status 2,
					// starts a 2 s keep-alive and resets the game on the UI thread.
					GalaxIRActivity.getInstance().getModel().goToGame();
				GalaxIRActivity.postDismissDialog(6);
				GalaxIRActivity.postDismissDialog(8); 
				try {
					TcpClient.getInstance().send("12;"+login+";2");
				}
				catch (final IOException e) {	Logger.logVerbose("proceedInviteAccepted()  impossible to send status"); }
				startKeepAlive (GalaxIRActivity.getCurrentModel(),2000);
				GalaxIRActivity.getInstance().runOnUiThread(new ResetGameTask  (this));
			}
			break;
		case 0:
			
			handleLoginSuccess(parts);
			break;
		case 25:
			// parts[1] replaces %s in the localized text.
			GalaxIRActivity.showAlert(activity.getText(R.string.multi_invalid_version).toString().replace("%s", parts[1]));
			showOnlineButton();
			break;
		case 1:
			// Codes 1, 2, 3, 25 and 33 show an alert and re-enable the online button. Code 44 also
			// disconnects.
			GalaxIRActivity.showAlert(activity.getText(R.string.account_err_creation_invalid_emei).toString()+" "+parts[1]);
			showOnlineButton();
			break;
		case 3:
			GalaxIRActivity.showAlertResource(R.string.account_err_auth_unknown);
			showOnlineButton();
			break;
		case 2:
			GalaxIRActivity.showAlertResource(R.string.account_err_creation_invalid_login);
			showOnlineButton();
			break;
		case 44:
			GalaxIRActivity.showAlertResource(R.string.account_err_already_connected);
			showOnlineButton();
			disconnect();
			break;
		case 33:
			GalaxIRActivity.showAlert(activity.getString(R.string.account_too_many));
			showOnlineButton();
			break;
		case 36:
			disconnect();
			showOnlineButton();
			// Disconnects, then shows the account authentication screen on the UI thread.
			GalaxIRActivity.getInstance().runOnUiThread(new ShowAuthAccountTask  (this));
			break;
		case 43:
			// The opponent stopped: timers stop, dialog 4 closes, flags clear, stats pause and the
			// keep-alive restarts every 2 s.
			ScreenController.stopTimers();
			GalaxIRActivity.postDismissDialog(4);
			restartRequested = false;
			inGame = false;
		HumanPlayer.getInstance().getStats().pause();
		startKeepAlive(GalaxIRActivity.getCurrentModel(),2000);
		break;
		case 29:
			// The flag is set before branching, so a later code 31 skips its alert.
			restartRequested = true;
			if (inGame) ScreenController.sendRemoteStart();	 
			else 
			{
				final String restartText = GalaxIRActivity.getInstance().getString(R.string.multi_player_restart);
				GalaxIRActivity.showAlert(GalaxIRActivity.getInstance().getModel().getOpponentName()+" "+restartText );
			}
			break;
		case 30:
			GalaxIRActivity.getInstance().getModel().setResolution(parts[1]);
			// parts[1] is the resolution, and the rest is passed on. Example: "30;480x800;a;b"
			// passes "a;b". replaceFirst reads the prefix as a regular expression.
			ScreenController.restartRemoteGame(fromServer.replaceFirst("30;"+parts[1]+";", ""));
			break;
		case 31:
			if (!restartRequested ){
				final String restartText = GalaxIRActivity.getInstance().getString(R.string.multi_player_restart);
				GalaxIRActivity.showAlert(GalaxIRActivity.getInstance().getModel().getOpponentName()+" "+restartText);
			}
			break;
		}
	}
	private void postServerMessage(final String[] parts, final String fromServer) {
		// Code 16 is handled on the UI thread with both the split parts and the raw text.
		GalaxIRActivity.getInstance().runOnUiThread(new RemoteGameStarter  (this, parts, fromServer));
	}

	private void showOnlineButton() {
		// Dismisses dialog 1 and re-enables the online button on the UI thread.
		GalaxIRActivity.postDismissDialog(1);
		Button btnOnline = (Button) activity.findViewById( R.id.btnOnline);
		activity.runOnUiThread(new EnableButtonTask  (this, btnOnline));
	}
	public static void validateLogin(final String in) {
		final String err1 = GalaxIRActivity.getInstance().getText(R.string.account_err_login_length).toString();
		final String err2 = GalaxIRActivity.getInstance().getText(R.string.account_err_login_alpha).toString();
		// Throws IllegalStateException with a localized message. The length must be 3 to 15 and
		// every char must pass Character.isLetter, so accented letters are accepted. Example: "ab"
		// fails on length and "ab1" fails on letters.
		if (in.length()<3 || in.length()>15) throw new IllegalStateException(err1);
		for(int i=0; i< in.length(); i++) {
			final char c=in.charAt(i);
			if (!Character.isLetter(c)) throw new IllegalStateException(err2);
		}
	}
	public static boolean isValidLoginLength(final String in) {
		// The inclusive range is 3 to 10, narrower than validateLogin's upper bound of 15.
		return (in.length()>=3 && in.length()<=10);
	}
	
	
	public void sendRoomInfo (final String message) throws IOException {
		// Acts only when no invite owner is recorded. It sends a code 5 message to the challenger
		// with inner code 16, then login, owner levels, sector levels, scores, resolution and
		// message.
		if (ChatManager.inviteOwner.equals(""))	 {
			final String playerLogin = ChatManager.challenger;
			final String sectors= GalaxIRActivity.getInstance().getModel().getSectorLevels();
			final String scores = GalaxIRActivity.getInstance().getModel().getSectorScores();
			final String ownerLevels=activity.getModel().getOwnerLevels();
			final GameModel model=GalaxIRActivity.getInstance().getModel();
			// The resolution is width x usable height x density, for example 480x752x1.5.
			final String playerResolution = model.getScreenWidth()+"x"+ model.getUsableHeight()+"x"+GalaxIRActivity.getDensity();
			connection.send("5;"+playerLogin+";16;"+login+";"+ownerLevels+";"+sectors+";"+scores +";"
			+playerResolution+";"+message);
		}
		else {
			final String ownerLogin = ChatManager.inviteOwner;
		}
	}

	
	
	
///////////////////////////////////////////////// UDP /////////////////////////
	
	public void startUdpServer(final int serverPort, final ServerCallback ownerCallback) {
		Logger.logVerbose("startUDPServer port="+serverPort);
		// Only the first call after a login starts the shared UDP client. Later calls, even with
		// another port, are ignored until handleLoginSuccess clears udpClient.
		if (udpClient==null) {
			udpClient = UdpClient.getInstance();
			udpClient.start( serverPort, GalaxIRActivity.getServerHost(), new SlaveServerCallback  ( this, ownerCallback));
		}
	}
	
	
	public void sendInviteCancel() throws IOException {
		// Code 5 addressed to the invite owner with inner code 17 and an empty trailing field.
		// sendStop uses the same shape with code 43.
		connection.send("5;"+ChatManager.inviteOwner+";17;");
	}
	
	/**
	 * Tells the opponent that the restarted map is loaded; its code 17 resumes the game there.
	 */
	public void sendRestartReady() throws IOException {
		connection.send("5;"+activity.getModel().getOpponentName()+";17;");
	}
	
	public void sendStop() throws IOException {
		connection.send("5;"+ChatManager.inviteOwner+";43;");		
	}
	
	/**
	 * Requires startUdpServer to have run, since udpClient is otherwise null.
	 */
	public void sendEcho() throws IOException {
		udpClient.sendMessage(login,"0;echo;");
	}

	
	@Override
	public void onReceive(final String fromServer) {
		final String[] parts = fromServer.split(";");
		// Unlike the TCP handler, an unparsable code leaves 0 here. No case matches 0, so the
		// packet is dropped.
		int code =0;
		if (parts.length==0) {
			Logger.logVerbose("MultiplayerManager() onUDPReceive: invalid data length = 0"+fromServer);
			return;
		}
		try {
			 code = new Integer(parts[0]);
		}
		catch (final Exception e) {
			Logger.logVerbose("MultiplayerManager() onUDPReceive: invalid data code : "+fromServer);
		}
		switch (code) {
		case 15:
			// A code 15 packet with fewer than 4 fields is only logged, and longer ones are not
			// acted on.
			if (parts.length<4) {
				Logger.logVerbose("MultiplayerManager:  onUDPReceive() invalid data length");
			}
			break;
		case 41 : // UDP
			if(!GalaxIRActivity.getCurrentModel().isInState( GameState.IN_GAME_OVER)) GalaxIRActivity.getCurrentModel().restorePlanetOwners(parts); // ne pas télécharger des données si fin de partie
			break;
		default:
			break;
		}
	}
	/**
	 * The period equals the initial delay. Example: 2000 runs the task first after 2 s, then every
	 * 2 s. A keep-alive already running is stopped first.
	 */
	public void startKeepAlive(final GameModel model, final int delay) {
		stopKeepAlive();
		keepAliveTimer = new Timer();
		// java.util.Timer runs SynchroTask on its own background thread, not the UI thread.
		keepAliveTimer.scheduleAtFixedRate(  new SynchroTask  (this, model), delay, delay);		
	}

	public static void stopKeepAlive(){
		// Does nothing when no timer exists. A cancelled Timer cannot schedule again, so the field
		// is cleared for startKeepAlive to create a new one.
		if (keepAliveTimer != null){
			keepAliveTimer.cancel();
			keepAliveTimer= null;
		}
	}
	
}
