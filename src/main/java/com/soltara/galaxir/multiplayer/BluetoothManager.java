/*
 * Runs a two-player Bluetooth session and the room screen around it. One shared instance, chosen
 * by SDK level, drives the accept, connect and connected threads held in static fields:
 * startAccepting, connect and connected replace them under the instance lock, and setState records
 * the numeric state and posts the UI updates. Outgoing text goes through send, which appends ";;"
 * and writes only while connected; proceedMessage splits incoming text on ";" and acts on the
 * numeric code in its first field. The static tab methods inflate the general and settings layouts
 * and set the create, join and start buttons from the state and the hosting flag. enableBluetooth
 * must succeed first, since it assigns the adapter the other static calls use.
 */
package com.soltara.galaxir.multiplayer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.DeviceListActivity;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.AppVariant;
import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.GameState;
import com.soltara.galaxir.game.ScreenController;
import com.soltara.galaxir.game.view.BitmapSpinnerAdapter;
import com.soltara.galaxir.game.view.ChatTextView;
import com.soltara.galaxir.game.view.DeviceAdapter;
import com.soltara.galaxir.graphics.PlanetSprite;
import com.soltara.galaxir.player.RemotePlayer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.UUID;
import java.util.regex.Pattern;

public abstract class BluetoothManager implements MessageSender
{

	/**
	 * Assigned only by enableBluetooth. connectToAddress, cancelDiscovery, getLocalName and
	 * getLocalAddress use it without a null check, so they need enableBluetooth to have found an
	 * adapter first; only disableAdapter tolerates null.
	 */
	static BluetoothAdapter adapter;
	
	/**
	 * Static, so the process has one set of session threads, which startAccepting, connect,
	 * connected and stop cancel and replace.
	 */
	private static BluetoothAcceptThread acceptThread;
	static BluetoothConnectThread connectThread;
	private static BluetoothConnectedThread connectedThread;
	

    // Connection state: 0 none, 1 listening, 2 connecting, 3 connected
    static int state;
    private static Timer discoveryTimer;
    
	public static boolean discoverable = false;
    
    
	static final Object lock = new Object();
	  

    /**
     * Receives every raw incoming buffer in proceedMessage, before any parsing; set on the shared
     * instance through setListener.
     */
    private RemotePlayer listener;
	private final ChatManager chatHandler;

	/**
	 * Set by makeDiscoverable and cleared by stopHosting; updateButtons and message code 40 read
	 * it to tell the hosting device from the joining one.
	 */
	private boolean hosting = false;
    
     
    // Unique UUID for this application
    final static UUID sppUuid = UUID.fromString("cb395fd2-06b9-4fa0-a3df-42eae5caa1e1");

    
    /**
     * Built during class initialisation from GalaxIRActivity.getInstance(), so the activity must
     * exist before this class is first used; creating the shared instance has the same need,
     * because its constructor's setState(0) posts to that activity.
     */
    private static DeviceAdapter roomView = new DeviceAdapter(GalaxIRActivity.getInstance(), R.layout.bluetooth_srv_row);
    
    

	/**
	 * Platform-specific BluetoothManager instance, chosen by SDK version.
	 */
	public static final BluetoothManager instance = 
			Integer.parseInt(Build.VERSION.SDK) < 5 ? new NullBluetoothManager() : new DefaultBluetoothManager();
    
    /**
     * Constructor. Prepares a new Bluetooth session.
     *
     */
    public BluetoothManager() 
    {
    	// setState is static, so building any instance resets the one shared state to 0 and posts
    	// the matching UI updates.
    	setState(0);
    	chatHandler = new ChatManager(this);
    }
    
    public static void setListener(RemotePlayer r)
    {
    	// Always writes to the shared instance, so only one listener is active at a time.
    	BluetoothManager.instance.listener = r;
    }
    
    /**
	 * Get the DeviceAdapter Object. This one is used to display list of devices in a view (LinearLayout).
	 */
	public static DeviceAdapter getRoomView()
	{
		return roomView;
	}
	
    public static void sendMessage(String message)
    {
    	try 
    	{
			// Callers get no error back: an IOException from send is only logged.
			instance.send(message);
		}
     	catch (IOException e)
		{
    		Logger.logException(e);
		}
    }
    
    public void send(String message) throws IOException
    {
		// ";;" ends each message; for example sendMessage("45") writes the UTF-8 bytes of "45;;".
		message += ";;";
    	try 
    	{
        	// Get the message bytes and hand them to the connected thread
        	byte[] bytes = message.getBytes("utf-8");
        	// Goes through the shared instance. write drops the bytes and only logs an error
        	// unless the state is 3.
        	instance.write(bytes);
		} catch (UnsupportedEncodingException e) 
		{
			Log.e("BluetoothManager", "send() UnsupportedEncodingException", e);
		}
    }

    public static void cancelDiscovery() 
    {
        adapter.cancelDiscovery();
    }
    
    public static String getLocalName()
    {
    	return adapter.getName();
    }
    
    public static String getLocalAddress()
    {
    	return adapter.getAddress();
    }
    
    
    /**
	 * Check if device is bluetooth compatible, and start the bluetooth activity room.
	 */
	public static boolean enableBluetooth()
	{
		
		GalaxIRActivity activity = GalaxIRActivity.getInstance();
		// getAdapter returns an Object; a null result makes this method return false before any UI
		// is touched.
		Object o = instance.getAdapter();
		
		if (o == null)
		{
			return false;
		}
		
		adapter = (BluetoothAdapter) o; 

		if (adapter == null)
		{
			return false;
		}
		else
		{
			if (!adapter.isEnabled())
			{
	        	Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
	        	// Request code 2 marks the enable-Bluetooth result; the room is not opened here in
	        	// this branch.
	        	activity.startActivityForResult(enableBluetoothIntent, 2);
			}
			else
			{
				ScreenController.showBluetoothRoom(activity);
			}
    	
			// True only means an adapter was found, not that the room is already on screen.
			return true;
		}
	}
	
	
	public static void openDeviceList()
	{
    	Intent serverIntent = new Intent(GalaxIRActivity.getInstance(), DeviceListActivity.class);
        // Request code 3 marks the device-list result when it returns to the activity.
        GalaxIRActivity.getInstance().startActivityForResult(serverIntent, 3);
	}
	
	   
	/**
	 * Connect to a bluetooth server from an address.
	 */
	public static void connectToAddress(String address)
	{
	    // Get the device MAC address
        String mac = address;
        // Get the BLuetoothDevice object
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        // Attempt to connect to the device
        
        GalaxIRActivity.getInstance().onConnecting();
        
        // connect returns once its thread is started and the state is 2; this call does not wait
        // for the link.
        instance.connect(device);
        
	}
	
    
    /**
     * Start the accept thread to begin a session.
     */
    public synchronized void startAccepting() 
    {
        Log.d("BluetoothManager", "start");

		// Cancel any thread attempting to make a connection
        if (connectThread != null) 
        {
        	connectThread.cancel();
        	connectThread = null;
        }

        // Cancel any thread currently running a connection
        if (connectedThread != null) 
        {
        	connectedThread.cancel();
        	connectedThread = null;
        }

        // Start the thread to listen on a BluetoothServerSocket
        if (acceptThread == null) 
        {
        	// An existing accept thread is kept, so calling this again while listening does not
        	// start a second accept thread; the state still becomes 1.
        	acceptThread = new BluetoothAcceptThread(this);
        	acceptThread.start();
        }
        setState(1);
    }

    /**
     * Start the ConnectThread to initiate a connection to a remote device.
     *
     * @param device The device to connect
     */
    public synchronized void connect(BluetoothDevice device) 
    {
        Log.d("BluetoothManager", "connect to: " + device);

        // Cancel any thread attempting to make a connection
        if (state == 2) 
        {
            if (connectThread != null) 
            {
            	connectThread.cancel();
            	connectThread = null;
            }
        }

        // Cancel any thread currently running a connection
        if (connectedThread != null) 
        {
        	connectedThread.cancel();
        	connectedThread = null;
        }

        // Start the thread to connect with the given device
        connectThread = new BluetoothConnectThread(this, device);
        connectThread.start();
        setState(2);
    }
    


    /**
     * Start the ConnectedThread to begin managing a Bluetooth connection
     *
     * @param socket The BluetoothSocket on which the connection was made
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device) 
    {
        Log.d("BluetoothManager", "connected");

        // Cancel the thread that completed the connection
        if (connectThread != null)
        {
        	connectThread.cancel();
        	connectThread = null;
        }

        // Cancel any thread currently running a connection
        if (connectedThread != null) 
        {
        	connectedThread.cancel();
        	connectedThread = null;
        }

        // Cancel the accept thread because we only want to connect to one device
        if (acceptThread != null) 
        {
        	acceptThread.cancel();
        	acceptThread = null;
        }
        
        // Start the thread to manage the connection and perform transmissions
        connectedThread = new BluetoothConnectedThread(this, socket);
        connectedThread.start();

        // State becomes 3 only after connectedThread is assigned and started. stop clears the
        // thread but leaves state 3 until DelayedResetTask, so write checks both.
        setState(3);
    }

    
    
    /**
     * Stop all threads
     */
    public synchronized void stop() 
    {
        // Cancels every thread but does not change state. If the state was not 0, DelayedResetTask
        // runs on a new Timer 800 ms later, and dialog 11 is shown unless the game is paused.
        Log.d("BluetoothManager", "stop");
	
        if (connectThread != null) 
        {
        	connectThread.cancel();
        	connectThread = null;
        }

        if (connectedThread != null) 
        {
        	connectedThread.cancel();
        	connectedThread = null;
        }

        if (acceptThread != null) 
        {
        	acceptThread.cancel();
        	acceptThread = null;
        }
        if (getState() != 0)
		{
			// Each call makes its own Timer and passes it to DelayedResetTask; two stop calls in
			// quick succession schedule two tasks.
			Timer timer2 = new Timer();
	        timer2.schedule(new DelayedResetTask(this, timer2), 800);
	        
  		    if (GalaxIRActivity.getGame() != null && !GalaxIRActivity.getGame().isInState(GameState.IN_PAUSE))
		    {
  		    	GalaxIRActivity.postShowDialog(11);
		    }
		}
    }

    
    /**
     * Write to the ConnectedThread in an unsynchronized manner
     *
     * @param out The bytes to write
     * @see BluetoothConnectedThread#write(byte[])
     */
    public void write(byte[] out) 
    {
    	// Create temporary object
		BluetoothConnectedThread r;
		// Synchronize a copy of the ConnectedThread
		synchronized (this) 
		{
			if (state != 3 || connectedThread == null)
			{
				Log.e("BluetoothManager", "write() NOT CONNECTED");
				return;
			}
			r = connectedThread;
		}
		// Perform the write unsynchronized
		r.write(out);
    }

    
    /**
     * Indicate that the connection attempt failed and notify the UI Activity.
     */
    final void connectionFailed()
    {
        // A failed attempt falls back to 1, the listening value set by startAccepting, not to 0;
        // the same holds for connectionLost.
        setState(1);
        Logger.logVerbose("Connexion FAILED !");
    }
	
    /**
     * Indicate that the connection was lost and notify the UI Activity.
     */
    final void connectionLost()
    {
        setState(1);
        Logger.logVerbose("Connexion LOST !");
    }

    /**
     * Request device to be discoverable.
     */
    public static void makeDiscoverable() 
    {
		Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
		// EXTRA_DISCOVERABLE_DURATION is in seconds, so 300 requests five minutes of visibility.
		discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
		GalaxIRActivity.getInstance().startActivity(discoverableIntent);

		// Listening starts at once, whatever the user answers to the discoverable request.
		instance.startAccepting();
		instance.hosting = true;
    }
   
    /**
     * Stop the server.
     */
    public static void stopHosting()
    {

        instance.stop();
        instance.hosting = false;
    }
   
    
    /**
     * Handles one incoming text. The listener and the chat manager see the raw buffer first; then
     * the buffer is split on ";" and the first field, parsed as an integer, picks an action. Codes
     * without a case go on to a second chat dispatch of the unchanged text. A case that returns
     * skips that dispatch, and so does any exception, such as a non-numeric code or a missing
     * field, which is only logged.
     */
    void proceedMessage(String buffer) 
    {
   
    	if (listener != null)
    	{
    		listener.onReceive(buffer);
    	}
    	
    	chatHandler.dispatchMessage(buffer);

		String message = buffer;
    	// Example: "37;p1;" splits into ["37", "p1"]. split drops trailing empty fields, so a
    	// message with too few fields makes param[1] or param[2] throw into the catch below.
    	String[] param = buffer.split(";");

		
    	try 
    	{			
    	

			// new Integer throws NumberFormatException for a non-numeric first field, which the
			// catch logs.
			switch (new Integer(param[0])) 
    		{

			// 41: planet owners are restored from the fields unless the game is over; in that case
			// the message is dropped before the second chat dispatch.
			case 41:
				if (!GalaxIRActivity.getGame().isInState(GameState.IN_GAME_OVER))
				{
					GalaxIRActivity.getGame().restorePlanetOwners(param);
				}
				else
				{
					return;
				}
				break;
    		// 1: a chat line becomes a code 4 line with the sender coloured and both parts
    		// HTML-encoded. For "1;p1;hi", "1;" becomes "4;", giving "4;p1;hi"; the quoted "p1;"
    		// is removed, giving "4;hi"; substring(2) is "hi", which is replaced by the coloured
    		// "p1: hi" behind a new "4;" prefix.
    		case 1:
    			message = message.replaceFirst("1;", "4;");
    			message = message.replaceFirst(Pattern.quote(param[1] + ";"), "");
    			message = "4;" + message.substring(2).replace(param[2], "<font color='#b49457'><bold>" + TextUtils.htmlEncode(param[1]) + "</bold></font>: " + TextUtils.htmlEncode(param[2]));
     			break;
    		// 39: the game is started, dialog 6 dismissed and a ServerResetRunnable posted to the
    		// UI thread; in the other branch the message is dropped.
    		case 39:
    			if (!GalaxIRActivity.getInstance().getModel().equals(GameState.IN_GAME))
    			{
	    			GalaxIRActivity.getInstance().getModel().goToGame();
					GalaxIRActivity.postDismissDialog(6);
					GalaxIRActivity.getInstance().runOnUiThread(new ServerResetRunnable(this));
    			}
    			else
    			{
    				return;
    			}
    			break;
    		// 40: the restart request is always recorded. The host of a running game posts a new
    		// game to the UI thread; any other device only shows the opponent name followed by the
    		// restart text.
    		case 40:
    			MultiplayerManager.restartRequested = true;
    			if (MultiplayerManager.inGame
    					&& instance.hosting)
    			{
    				GalaxIRActivity.getInstance().runOnUiThread(new NewGameRunnable(this));
    			}
    			else
    			{
	        		String restartText = GalaxIRActivity.getInstance().getString(R.string.multi_player_restart);
	            	String toShow = GalaxIRActivity.getInstance().getModel().getOpponentName();
	            	toShow += " ";
	            	toShow += restartText;
	            	
	            	GalaxIRActivity.showMessage(toShow);
    			}
    			break;
    		// 37: the peer's login becomes the opponent name; updateUi sends this code when the
    		// state becomes 3.
    		case 37:
        		GalaxIRActivity.getInstance().getModel().setOpponentName(param[1]);
    			break;
    		// 38: field 1 becomes the resolution and field 2 is checked against the local version.
    		// The four replaceFirst calls strip the code, the first ";;" and both fields, and the
    		// remainder goes to a MessageSendRunnable.
    		case 38:
    			
    			message = message.replaceFirst("38;", "");
    			message = message.replaceFirst(";;", "");
    			message = message.replaceFirst(param[1] + ";", "");
    			message = message.replaceFirst(param[2] + ";", "");
    			
    			
    			/**
    			 * Check version !
    			 */
    			if (!param[2].startsWith(ScreenController.versionName))
    			{
    				GalaxIRActivity.showMessageRes(R.string.bt_invalid_version);
    				sendMessage("45");
    				return;
    			}
    			GalaxIRActivity.getInstance().getModel().setResolution(param[1]);
    			

    			
    			GalaxIRActivity.getInstance().runOnUiThread(new MessageSendRunnable(this, message));
    			break;
    		case 45:
				GalaxIRActivity.getInstance().runOnUiThread(new InvalidVersionRunnable(this));
				break;
    		}
    		
    		// Reached only by codes that did not return, including codes with no case; cases 1 and
    		// 38 pass their rewritten text here.
    		chatHandler.dispatchMessage(message);
    	}
    	catch (Exception ex)
    	{
    		Log.e("BluetoothManager", "proceedMessage()", ex);
    	}
    }
    
   
    /**
     * Connected maps to green, listening and connecting share orange, and 0 or any other value
     * maps to red.
     */
    String colorForState(int state)
	{
		switch(state)
    	{
    	case 3:
    		return "#40e000";
    	case 2:
    		return "#ff8000";
    	case 1:
    		return "#ff8000";
    	default:
    		return "#ff0000";
    	}
	}
	
	/**
	 * Static and class-locked. The UI work is posted with runOnUiThread rather than done here, the
	 * status runnable before the state-change runnable, so callers need not be on the UI thread.
	 */
	public static synchronized void setState(int newState) 
	{
        Log.d("BluetoothManager", "setState() " + state + " -> " + newState);
        state = newState;

        GalaxIRActivity activity = GalaxIRActivity.getInstance();
        activity.runOnUiThread(new BluetoothStatusRunnable(activity, newState));
       

        activity.runOnUiThread(new StateChangeRunnable(newState));
    }
	
	 /**
	  * Refreshes the room for a new state. The start button is hidden first and shown again only
	  * for 3. State 0 clears the opponent name, so in state 1 a non-empty name is left over from
	  * an earlier peer: the disconnect is reported, hosting is stopped on either side and the room
	  * is reopened. State 3 sends this player's login as code 37 so the peer learns the opponent
	  * name. The buttons are then refreshed with isArena false.
	  */
	 static void updateUi(int newState) 
	 {
			GalaxIRActivity activity = GalaxIRActivity.getInstance();
			Button startGameBtn = (Button) activity.findViewById(R.id.btnStartGame);
			 
			if (startGameBtn != null)
			{
		        startGameBtn.setEnabled(false);
		        startGameBtn.setVisibility(View.GONE);
			}
			 
			switch (newState)
			{
			case 0:
				activity.getModel().setOpponentName("");
				break;
			}
			
			
			switch (newState)
			{
			case 1:

				if (!activity.getModel().getOpponentName().equals(""))
				{
					instance.chatHandler.appendServerMessage(activity.getModel().getOpponentName() + " is deconnected");

					
		    		stopHosting();
		    		ScreenController.showBluetoothRoom(GalaxIRActivity.getInstance());
				}
				break;
			case 3:
				sendMessage("37;" + activity.getModel().getLogin() + ";");
				if (startGameBtn != null)
				{
			        startGameBtn.setEnabled(true); 
			        startGameBtn.setVisibility(View.VISIBLE);
				}
				break;
			}
			
			updateButtons(false);
	    }
    
    
    public static boolean isHosting()
    {
    	return instance.hosting;
    }
    
    /**
     * Does nothing when the mode button's text is not white, because selecting a tab gives it
     * highlightColor, so a second click on the selected tab is ignored. Otherwise the content is
     * replaced with a freshly inflated general layout, its buttons are styled and wired, and the
     * profile labels get values appended.
     */
    static void showGeneralTab(ToggleButton mode, ToggleButton settings, LinearLayout actualLayout, boolean isArena)
    {
    	if (mode.getTextColors().getDefaultColor() == Color.WHITE)
		{

			mode.setChecked(true);
			settings.setChecked(false);


			GalaxIRActivity activity = GalaxIRActivity.getInstance();

			mode.setTextColor(MultiplayerManager.highlightColor);
			settings.setTextColor(Color.WHITE);

			ViewStub viewStub = new ViewStub(GalaxIRActivity.getInstance(), R.layout.bluetooth_tab_general);    	    
			actualLayout.setGravity(Gravity.NO_GRAVITY);
			// Clearing the views first means each append below starts from the label text of the
			// newly inflated layout, not from an earlier visit.
			actualLayout.removeAllViews(); 

			actualLayout.addView(viewStub);
			viewStub.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

			viewStub.inflate();
			Button create = (Button) activity.findViewById(R.id.btnCreateGame);
			Button join = (Button) activity.findViewById(R.id.btnJoinGame);
			Button startGame = (Button) activity.findViewById(R.id.btnStartGame);
			ScreenController.styleSecondaryButton(create);
			ScreenController.styleSecondaryButton(join);
			ScreenController.styleSecondaryButton(startGame);
			create.setOnClickListener(new CreateGameClickListener(create, join, startGame, isArena));
			join.setOnClickListener(new JoinGameClickListener(join, create));
			startGame.setOnClickListener(new StartBluetoothGameClickListener());

			// Runs after the listeners are set, so the buttons match the current state and hosting
			// flag.
			updateButtons(isArena);

			TextView userName = (TextView) activity.findViewById(R.id.tvLogin);
			userName.setText(GalaxIRActivity.getInstance().getModel().getLogin());

			TextView victories = (TextView) activity.findViewById(R.id.tvVictory);
			victories.append(" " + activity.getModel().getSectorLevel(0));

			TextView defeats = (TextView) activity.findViewById(R.id.tvDefeat);
			defeats.append(" " + activity.getModel().getSectorScore(0));

			TextView id = (TextView) activity.findViewById(R.id.tvBtId);
			id.append(" " + BluetoothManager.getLocalName());

			TextView address = (TextView) activity.findViewById(R.id.tvBtAddress);
			address.append(" " + BluetoothManager.getLocalAddress());

		}
    }
    
    /**
     * Does nothing unless the start button is on screen, that is, unless the general tab is
     * inflated. In state 3 the arena and non-arena branches give the same result: the host gets
     * start enabled and create relabelled to close with join hidden, while a joining device gets
     * leave with create and start hidden. State 1 hides start and shows close or leave according
     * to the hosting flag; states 0 and 2 leave the buttons unchanged.
     */
    static void updateButtons(boolean isArena)
    {
    	GalaxIRActivity activity = GalaxIRActivity.getInstance();

		Button createGameBtn = (Button) activity.findViewById(R.id.btnCreateGame);
        Button joinGameBtn = (Button) activity.findViewById(R.id.btnJoinGame);
        Button startGameBtn = (Button) activity.findViewById(R.id.btnStartGame);
       
        if (startGameBtn != null)
        {
	        if (getState() == 3)
	        {
	        	if (isArena)
	        	{
		        	if (instance.hosting)
		        	{
		        		startGameBtn.setEnabled(true);
		        		startGameBtn.setVisibility(View.VISIBLE);
		        		createGameBtn.setText(R.string.bt_close_game);
		        		joinGameBtn.setEnabled(false);
		        		joinGameBtn.setVisibility(View.GONE);
		        	}
		        	else
		        	{
				        joinGameBtn.setText(R.string.bt_leave_game);
				        startGameBtn.setVisibility(View.GONE);

				        joinGameBtn.setEnabled(true);
				        joinGameBtn.setVisibility(View.VISIBLE);
				        createGameBtn.setEnabled(false);
				        createGameBtn.setVisibility(View.GONE);
		        	}
	        	}
	        	else
	        	{

		        	if ((getState() == 3) && instance.hosting)
		        	{
		        		startGameBtn.setEnabled(true);
		        		startGameBtn.setVisibility(View.VISIBLE);
		        		createGameBtn.setText(R.string.bt_close_game);
		        		joinGameBtn.setEnabled(false);
		        		joinGameBtn.setVisibility(View.GONE);
		        	}	        		
		        	if ((getState() == 3) && !instance.hosting)
		        	{
				        joinGameBtn.setText(R.string.bt_leave_game);
				        startGameBtn.setVisibility(View.GONE);
		
				        joinGameBtn.setEnabled(true);
				        joinGameBtn.setVisibility(View.VISIBLE);
				        createGameBtn.setEnabled(false);
				        createGameBtn.setVisibility(View.GONE);
		        	}	
	        	}
	        }

	        if (getState() == 1)
	        {
			    startGameBtn.setEnabled(false);
		        startGameBtn.setVisibility(View.GONE);
		        if (instance.hosting)
		    	{
		        	createGameBtn.setText(R.string.bt_close_game);
		        	createGameBtn.setEnabled(true);
			        createGameBtn.setVisibility(View.VISIBLE);

			        joinGameBtn.setEnabled(false);
			        joinGameBtn.setVisibility(View.GONE);
		    	}
		        else
		    	{
			        joinGameBtn.setText(R.string.bt_leave_game);

			        joinGameBtn.setEnabled(true);
			        joinGameBtn.setVisibility(View.VISIBLE);
			        createGameBtn.setEnabled(false);
			        createGameBtn.setVisibility(View.GONE);
		    	}
	        }
        }
    }
    
    
    
    /**
     * Uses the same white-text guard as showGeneralTab, on the settings button. The settings
     * layout is inflated and its children hidden behind a progress bar while spinners, check boxes
     * and listeners are set up; then the bar is removed and the children shown again, all within
     * this one call.
     */
    static void showSettingsTab(ToggleButton mode, ToggleButton settings, LinearLayout actualLayout)
    {
    	if (settings.getTextColors().getDefaultColor() == Color.WHITE)
		{
			settings.setChecked(true);
			mode.setChecked(false);

			settings.setTextColor(MultiplayerManager.highlightColor);
			mode.setTextColor(Color.WHITE);

			ViewStub viewStub = new ViewStub(GalaxIRActivity.getInstance(), 
	    	        R.layout.bluetooth_tab_settings);
	    	        actualLayout.removeAllViews();
	    	    actualLayout.addView(viewStub);
	    	    actualLayout.setGravity(Gravity.NO_GRAVITY);
	    	    
	    	    viewStub.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
		    	        LinearLayout.LayoutParams.FILL_PARENT));
	    	    
	    	    final GalaxIRActivity activity = GalaxIRActivity.getInstance();

				viewStub.inflate();
				
				
				
				for (int i = 0; i < actualLayout.getChildCount(); i++)
				{
					View v = actualLayout.getChildAt(i);
					v.setVisibility(View.GONE);
				}
				
				ProgressBar progressBar = new ProgressBar(activity);
				actualLayout.addView(progressBar, 0);
				actualLayout.setGravity(Gravity.CENTER);
				
				final Spinner spColor1 = (Spinner) activity.findViewById(R.id.spColor1);
				Spinner spColor2 = (Spinner) activity.findViewById(R.id.spColor2);

				spColor1.setAdapter(new BitmapSpinnerAdapter(activity, R.layout.color_row, PlanetSprite.getPlanetBitmaps()));
				spColor1.setSelection(activity.getModel().getPlayerColor());
				// spColor2 has no adapter set by this code yet, so both selections are applied
				// again below once its adapter is set.
				spColor2.setSelection(activity.getModel().getRemotePlayerColor());
				
				spColor1.setOnItemSelectedListener(new PlayerColorSpinnerListener(spColor1, spColor2, activity));
				spColor2.setAdapter(new BitmapSpinnerAdapter(activity, R.layout.color_row, PlanetSprite.getPlanetBitmaps()));
				spColor2.setOnItemSelectedListener(new RemoteColorSpinnerListener(spColor2, spColor1, activity));
				
				
				spColor1.setSelection(activity.getModel().getPlayerColor());
				spColor2.setSelection(activity.getModel().getRemotePlayerColor());
				
				
				actualLayout.removeViewAt(0);
				actualLayout.setGravity(Gravity.NO_GRAVITY);
				
				for (int i = 0; i < actualLayout.getChildCount(); i++)
				{
					View v = actualLayout.getChildAt(i);
					v.setVisibility(View.VISIBLE);
				}

				CheckBox cbBtAutoOff = (CheckBox) activity.findViewById(R.id.cbBtAutoOff);
				cbBtAutoOff.setChecked(activity.getModel().isAutoBtOff());
				cbBtAutoOff.setOnCheckedChangeListener(new GameSettingToggleListener(activity));
				
				CheckBox cbAllowDoubleTap = (CheckBox) activity.findViewById(R.id.cbAllowDoubleTap);
				
				// Only the Star variant shows the game's double-tap setting; every other variant
				// starts unchecked.
				if (AppVariant.forCurrentPackage().isStar())
				{
					cbAllowDoubleTap.setChecked(GalaxIRActivity.getGame().isDoubleTapEnabled());
				}
				else
				{
					cbAllowDoubleTap.setChecked(false);
				}
				
				cbAllowDoubleTap.setOnCheckedChangeListener(new DoubleTapCheckListener(cbAllowDoubleTap));

				CheckBox cbPersonalSquadron = (CheckBox) activity.findViewById(R.id.cbPersonalSquadron);
				
				// Always starts unchecked, whatever was chosen before.
				cbPersonalSquadron.setChecked(false);
				
				cbPersonalSquadron.setOnCheckedChangeListener(new CheckBoxResetListener(cbPersonalSquadron));

				ScreenController.styleSpinner(spColor1);
				ScreenController.styleSpinner(spColor2);
				ScreenController.styleCheckBox(cbAllowDoubleTap);
				ScreenController.styleCheckBox(cbBtAutoOff);
		}
    }
    
    

    /**
     * Sets the remote colour to 0 only when both players have colour 1; other equal colours are
     * left alone. Example: player 1 and remote 1 become player 1 and remote 0.
     */
    private static  void showRoomTab(boolean isArena)
    {    	
    	
    	GameModel model = GalaxIRActivity.getInstance().getModel();
    	
    	if (model.getRemotePlayerColor() == model.getPlayerColor()
    			&& model.getPlayerColor() == 1)
    	{
    		model.setRemotePlayerColor(0);
    	}
    	
    	
    	GalaxIRActivity activity = GalaxIRActivity.getInstance();
    	
    	LinearLayout actualLayout = (LinearLayout) activity.findViewById(R.id.LinearLayout07);

		final ToggleButton firstButton = (ToggleButton) GalaxIRActivity.getInstance().findViewById(R.id.tbGeneral);
		final ToggleButton secondButton = (ToggleButton) GalaxIRActivity.getInstance().findViewById(R.id.tbSettings);

		
		// A missing tbGeneral button means the room layout is not on screen, so the main menu is
		// posted and a message shown instead of building the tabs.
		if (firstButton == null)
		{
			activity.runOnUiThread(new MainMenuRunnable(activity));
			GalaxIRActivity.showMessage("Impossible to load Bluetooth room.");
			return;
		}

		// The general tab is shown before the tab listeners exist, so the first view does not
		// depend on a click.
		showGeneralTab(firstButton, secondButton, actualLayout, isArena);
		
        firstButton.setOnClickListener(new ModeSwitchClickListener(firstButton, secondButton, actualLayout, isArena));
        secondButton.setOnClickListener(new SettingsClickListener(firstButton, secondButton, actualLayout));
    }
    
    public static void initRoom(GalaxIRActivity activity, boolean isArena)
    {

		showRoomTab(isArena);	

        // A chat setup failure is logged and does not stop the room. The welcome and warning lines
        // are appended either way, when the room's chat is on screen.
        try 
        {
			instance.chatHandler.enterChatRoom(GalaxIRActivity.getInstance());
		} 
        catch (Exception e) 
        {
			Log.e("BluetoothManager", "initChat() ", e);
		}
        
        
        
        final ChatTextView view = (ChatTextView) activity.findViewById(R.id.tvChat);
        // Without a tvChat view the welcome and warning lines are skipped; the tabs and chat setup
        // above stay as they are.
        if (view == null)
        {
        	return;
        }
        view.append(Html.fromHtml("<font color='#40e000'><b>Server</b></font>: "));
        view.append(GalaxIRActivity.getInstance().getString(R.string.bt_welcome));
        view.append("\n");
        
        view.append(Html.fromHtml("<font color='#ff0000'><b>Attention</b></font>: "));
        view.append(GalaxIRActivity.getInstance().getString(R.string.bt_welcome2));
    }
    
    
    /**
     * Uses the same class lock as setState, so a reader sees the value from the last completed
     * setState.
     */
    public static synchronized int getState() 
    {
        return state;
    }

	/**
	 * Does nothing until enableBluetooth has stored an adapter.
	 */
	public static void disableAdapter() 
	{
		if (adapter != null)
		{
			adapter.disable();
		}
	}
	
	/**
	 * Returned as Object and cast to BluetoothAdapter in enableBluetooth; a null result makes
	 * enableBluetooth return false.
	 */
	public abstract Object getAdapter();

	/**
	 * Clearing the field makes a repeated call a no-op.
	 */
	public static void cancelTimer() 
	{
		if (discoveryTimer != null)
		{
			discoveryTimer.cancel();
			discoveryTimer = null;
		}
	}
    
}
