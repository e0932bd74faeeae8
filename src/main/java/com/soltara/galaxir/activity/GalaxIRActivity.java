/*
 * Hosts the game. onCreate stores the activity in static fields, builds and loads a GameModel,
 * shows the main menu and starts loading on a background thread. From then on, the static helpers
 * reach the model, resources, toasts and dialogs through that stored instance. Orientation changes
 * go through lockOrientation, which also reloads screen metrics. The overridden
 * setRequestedOrientation ignores requests while the game state is IN_GAME or IN_PAUSE. Lifecycle
 * callbacks swap the orientation-sensor listener, stop timers and send a status line to the TCP
 * server in multiplayer room and chat states.
 */
package com.soltara.galaxir.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.ServerAddress;
import com.soltara.galaxir.core.Analytics;
import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.core.PrefKey;
import com.soltara.galaxir.core.Prefs;
import com.soltara.galaxir.core.Utils;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.GameState;
import com.soltara.galaxir.game.OrientationSensorListener;
import com.soltara.galaxir.game.ScreenController;
import com.soltara.galaxir.game.TiltSensorListener;
import com.soltara.galaxir.multiplayer.BluetoothManager;
import com.soltara.galaxir.multiplayer.ChatManager;
import com.soltara.galaxir.multiplayer.TcpClient;
import com.soltara.galaxir.player.HumanPlayer;

import java.io.IOException;

public class GalaxIRActivity extends Activity {

    /**
     * Set in onCreate and read by most static helpers, so those helpers throw NullPointerException
     * if called before the activity has been created.
     */
    static GalaxIRActivity instance;

    /**
     * Holds the same activity object as instance and is exposed as a plain Context through
     * getContext.
     */
    static Context context;

    /**
     * Created in onCreate; the lifecycle and menu callbacks read its state without a null check
     * and rely on onCreate having run first.
     */
    private GameModel game;

    /**
     * Read once in onCreate from the display metrics and returned unchanged by getDensity.
     */
    private float density;

    /**
     * Remembers the registered listener so setSensorListener can unregister it before registering
     * another.
     */
    private SensorEventListener sensorListener;

    /**
     * Cached screen width divided by 480; zero means it has not been computed yet.
     */
    private static float ratio;

    /**
     * Static so getServerHost and getEnvironment work without an instance; onCreate replaces the
     * default with the stored preference.
     */
    private static ServerAddress environment = ServerAddress.PRODUCTION;

    // Create an array to hold all of our saved dialogs
    public static SparseArray<Dialog> dialogs = new SparseArray<Dialog>();

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.logVerbose("savedInstanceState=" + savedInstanceState);

        // hold instance for later retrieval as well as assign the game reference
        instance = this;
        context = this;
        // Analytics gets the activity before anything else in this method can report through it.
        Analytics.getInstance().initialize(this);

        // Falls back to PRODUCTION when no environment preference is stored.
        environment = Prefs.getEnumSetting(PrefKey.ENVIRONMENT, ServerAddress.PRODUCTION);

        // force the screen to stay on - prevents device from going to sleep
        enableKeepScreenOn();

        // get the density for the game to use
        density = getResources().getDisplayMetrics().density;

        // get all saved preferences
        game = new GameModel(this);
        game.loadPreferences(false);

        // setup the sensor listener
        if (game.isAutoRotate()) {
            // With auto-rotate on, the orientation sensor drives screen rotation until startGame
            // replaces it with the tilt listener.
            setSensorListener(new OrientationSensorListener(this));
        } else {
            // On a first creation no listener is registered yet, so passing null here registers
            // nothing and unregisters nothing.
            setSensorListener(null);
        }

        // setup the main menu
        ScreenController.showMainMenu(this, false);

        // init game controller into a separated thread
        runGameThread(game);
    }

    private void runGameThread(GameModel gameModel) {
        // Loading runs off the UI thread, so onCreate can return with the main menu already on
        // screen.
        GameLoadRunnable gameLoadRunnable = new GameLoadRunnable(this, gameModel);

        Thread gameThread = new Thread(gameLoadRunnable);
        gameThread.start();
    }

    /**
     * Replaces whatever orientation listener is active with the tilt listener and then forces
     * portrait for play.
     */
    public void startGame() {
        // keep the phone looking at you
        setSensorListener(new TiltSensorListener(this));

        // set the screen to portrait mode only
        lockOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Sets the screen orientation if applicable then sets the content view.
     */
    @Override
    public void setContentView(int id) {
        // The game layout always forces portrait. It also closes the chat soft keyboard if a chat
        // input view exists, so that the keyboard does not stay over the game screen.
        if (id == R.layout.game) {
            lockOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // hide the soft keyboard of the chat input
            if (ChatManager.chatInput != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ChatManager.chatInput.getApplicationWindowToken(), 0);
            }
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        // The layout is inflated with no parent and the resulting view is passed to the View
        // overload of setContentView.
        super.setContentView(inflater.inflate(id, null));
    }

    public int getScreenOrientation() {
        Display display = getWindowManager().getDefaultDisplay();
        int orientation;

        // use width to height check to determine orientation
        if (display.getWidth() == display.getHeight()) {
            orientation = Configuration.ORIENTATION_SQUARE;
        } else {
            if (display.getWidth() < display.getHeight()) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }

        return orientation;
    }

    /**
     * Sets the screen orientation to the passed orientation type and re-loads the screen dimensions and settings.
     */
    public void lockOrientation(int orientation) {
        // This goes through the overridden setRequestedOrientation, so the request is dropped in
        // IN_GAME or IN_PAUSE. Even then, metrics are reloaded and the screen is reset.
        setRequestedOrientation(orientation);
        game.loadScreenMetrics(this);
        ScreenController.resetScreen();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void applyNavigationBarPadding() {
        if (Utils.isIceCreamSandwichOrLater() && Utils.hasSoftNavigationKeys(this)) {
            // The navigation bar sits on the right in landscape and at the bottom otherwise. With
            // a 48px bar, landscape gives right padding 48 and bottom 0, and portrait gives the
            // reverse; left and top padding are kept as they were.
            boolean isLandscape = getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE;
            int navBarHeight = Utils.getNavigationBarHeight(this);
            final int paddingRight = isLandscape ? navBarHeight : 0;
            final int paddingBottom = isLandscape ? 0 : navBarHeight;
            View view = getWindow().getDecorView().findViewById(android.R.id.content);
            if (view != null) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), paddingRight, paddingBottom);
                view.requestLayout();
            } else {
                Logger.logDebug("Impossible to found the content view to apply navigation bar padding");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Utils.isIceCreamSandwichOrLater()) {
            // Padding is reapplied before the guard below, so it also updates during play.
            applyNavigationBarPadding();
        }
        // guard against initial runs
        if (game == null || game.getGameState().equals(GameState.IN_GAME)) {
            return;
        }

        // keep the screen after rotating or sliding keyboard
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            lockOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            lockOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Redraws the screen for the current state after the rotation. States not listed here keep
        // their current view.
        switch (game.getGameState()) {
        case IN_MAIN_MENU:
            ScreenController.showMainMenu(this, ScreenController.isResumable());
            break;
        case IN_SETTINGS:
            ScreenController.showSettings(this);
            break;
        case IN_MAIN_SETTINGS:
            ScreenController.showMainSettings(this);
            break;
        case IN_AUTH:
            ScreenController.showAuthAccount(this);
            break;
        case IN_SOLO_GAME:
            ScreenController.showSoloGame(this);
            break;
        case IN_REWARDS:
            ScreenController.showRewards(this);
            break;
        default:
            break;
        }

        ScreenController.resetScreen();
    }

    public void setSensorListener(SensorEventListener listener) {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Any previous listener is unregistered first, so at most one listener from this method
        // receives orientation events.
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }

        // A null listener only unregisters the old one. The field keeps its reference, so a later
        // call unregisters that same listener again.
        if (listener != null) {
            sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
            sensorListener = listener;
        }
    }

    public static float getRatio() {
        // Computed lazily on first use. For example, a 720-pixel-wide screen gives 720 / 480 = 1.5
        // and a 480-pixel screen gives 1.0.
        if (ratio == 0) {
            ratio = computeRatio();
        }
        return ratio;
    }

    public static float computeRatio() {
        // Needs both instance and its game. It also writes the static cache, so calling it
        // directly refreshes the ratio after the screen width changes.
        ratio = GalaxIRActivity.getInstance().getGame().getScreenWidth() / 480f;
        Logger.logVerbose("Ratio=" + ratio);
        return ratio;
    }

    public static GalaxIRActivity getInstance() {
        return instance;
    }

    private void enableKeepScreenOn() {
        this.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void enableImmersiveMode() {
        if (Utils.isHoneycombOrLater()) {
            // New flags are ORed onto the current visibility, so flags already set stay in place.
            // Each API level then adds its own flag.
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();

            int newUiOptions = uiOptions;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // For 14+, dim the system bars
                newUiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // For 16+, hide the status bar
                newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // For 18+, enable sticky immersive
                newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }

            getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        }
    }

    public void refreshDisplay() {
        // Both refresh methods post their work to the UI thread, so game or network threads can
        // call them.
        this.runOnUiThread(new WindowFlagsRunnable(this));
    }

    public void refreshMenu() {
        this.runOnUiThread(new WindowFlagsTask(this));
    }

    public static void showToast(String text) {
        // Long toasts come through showToast and short ones through showMessage. Both post to the
        // UI thread, so any thread may call them once the activity exists.
        getInstance().runOnUiThread(new LongToastTask(text));
    }

    public static void showMessage(String mess) {
        getInstance().runOnUiThread(new ShortToastTask(mess));
    }

    public static void showToastRes(int id) {
        // The resource text is resolved on the calling thread, and the resulting string is then
        // posted as a long toast.
        showToast(instance.getText(id).toString());
    }

    public static void showMessageRes(int id) {
        showMessage(instance.getText(id).toString());
    }

    public static void postShowDialog(int id) {
        // Showing and dismissing dialogs by id is posted to the UI thread. The aliases below all
        // funnel into these two methods.
        instance.runOnUiThread(new ShowDialogTask(id));
    }

    public static void postDismissDialog(int id) {
        instance.runOnUiThread(new DismissDialogTask(id));
    }

    /**
     * Dialogs are shown and closed by id under these names too.
     */
    public static void showDialogById(int id) {
        postShowDialog(id);
    }

    public static void openDialog(int id) {
        postShowDialog(id);
    }

    public static void closeDialog(int id) {
        postDismissDialog(id);
    }

    public static void removeDialogById(int id) {
        postDismissDialog(id);
    }

    /**
     * Shows the Bluetooth "connecting" progress (dialog id 5) while BluetoothConnectThread runs;
     * hideProgress ends it from that thread.
     */
    public void onConnecting() {
        // The dialog is stored under key 5 so that postDismissDialog(5) can find it.
        // ProgressDialog.show runs directly here rather than being posted, so the caller must
        // already be on the UI thread. The message is the third entry of the bt_status array, and
        // the progress is indeterminate.
        dialogs.put(5, ProgressDialog.show(this, null, getResources().getStringArray(R.array.bt_status)[2], true));
    }

    public void hideProgress() {
        postDismissDialog(5);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0, 1 and 2 are the values matched in onOptionsItemSelected.
        menu.add(0, 0, 0, R.string.menu_restart).setIcon(R.drawable.restart);
        menu.add(0, 1, 0, R.string.menu_pause).setIcon(R.drawable.pause);
        menu.add(0, 2, 0, R.string.menu_main_menu).setIcon(R.drawable.main_menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case 0:
            // isCampaignMode is checked after goToMainMenu, so it decides between restarting the
            // campaign and restarting the game.
            game.goToMainMenu();
            if (game.isCampaignMode()) {
                ScreenController.restartCampaign();
            } else {
                ScreenController.restartGame();
            }
            break;
        case 1:
            // Pausing from the menu only stops the timers; nothing here changes the game state.
            ScreenController.stopTimers();
            break;
        case 2:
            // true is passed here, while onCreate passes false, so this call shows the main menu
            // as resumable.
            ScreenController.showMainMenu(this, true);
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from opening.
        if (!game.getGameState().equals(GameState.IN_GAME) && !game.getGameState().equals(GameState.IN_GAME) && !game.getGameState().equals(GameState.IN_GAME_OVER) || HumanPlayer.getInstance().isTurnActive()) {
            // menu is only available in game or game over, when no turn is active
            return false;
        }

        return super.onPrepareOptionsMenu(menu);

    }

    public void openPublisherMarket() {
        Uri uri = Uri.parse("market://search?q=pub:ExamplePublisher");
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        instance.startActivity(i);

    }

    public void openAppMarket() {
        Uri uri = Uri.parse("market://details?id=com.soltara.galaxir");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);
    }

    /**
     * Intercepts back button key event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handed to ScreenController and false is returned without calling super, so
            // the default back handling in Activity does not run.
            ScreenController.navigateBack(this);
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Called when the activity is paused once its background.
     */
    @Override
    protected void onPause() {
        super.onPause();

        Logger.logVerbose("");

        // In the multiplayer room or chat, a status line ending in 1 is sent here and one ending
        // in 0 in onResume. A send failure is only logged and does not stop the pause.
        switch (game.getGameState()) {
        case IN_MULTI_ROOM:
        case IN_CHAT:
            // send the status to the TCP server
            try {
                TcpClient.getInstance().send("12;" + game.getLogin() + ";1");
            } catch (IOException ex) {
                Logger.logError("onPause()  impossible to send status", ex);
            }
            break;
        }

        // set on pause flag
        if (!game.getGameState().equals(GameState.IN_MAIN_MENU)) {
            // During a game, the pause title is updated if that view is on screen. Timers stop
            // only when the human player has no active turn.
            if (game.getGameState().equals(GameState.IN_GAME)) {
                TextView title = (TextView) findViewById(R.id.tvPause);
                if (title != null) {
                    title.setText(getText(R.string.pause1));
                }
                if (!HumanPlayer.getInstance().isTurnActive()) {
                    ScreenController.stopTimers();
                }
            }
        }
    }

    /**
     * Dismiss the Bluetooth dialog box and prompt a message telling whether it has been enabled or not. <br />
     * Called by {@link GalaxIRActivity#onActivityResult(int, int, Intent)}.
     * 
     * @param resultCode
     *            Either {@link Activity#RESULT_CANCELED} or {@link Activity#RESULT_OK}.
     */
    private void onBluetoothResult(int resultCode) {
        // Bluetooth dialog
        postDismissDialog(9);
        // Dialog 9 is dismissed for every result code. A code other than OK or CANCELED then shows
        // no toast at all.
        if (resultCode == Activity.RESULT_OK) {
            showToastRes(R.string.bt_enabled);
            ScreenController.showBluetoothRoom(this);
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            showToastRes(R.string.bt_not_enabled);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 1 goes to the game-over handler, 2 is the Bluetooth enable prompt, and 3 is
        // the device picker. Any other code is ignored.
        switch (requestCode) {
        case 1:
            new GameOverResultHandler(this).onResult(resultCode, data);
            break;
        case 2:
            onBluetoothResult(resultCode);
            break;
        case 3:
            if (resultCode == Activity.RESULT_OK) {
                // On OK, the device address is read from the returned intent's extras and passed
                // to the Bluetooth connection.
                BluetoothManager.connectToAddress(data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
            } else {
                BluetoothManager.cancelDiscovery();
                // A cancelled pick stops discovery, sets the Bluetooth state to 0 and returns to
                // the Bluetooth room.
                BluetoothManager.setState(0);
                ScreenController.showBluetoothRoom(this);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.logVerbose("");
        // Storing the new intent lets onResume read the extras of the latest launch instead of the
        // first one.
        setIntent(intent);
    }

    /**
     * Called when a previously paused activity is brought back into the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Logger.logVerbose("");

        // Keep-screen-on and immersive mode are reapplied on each resume.
        enableKeepScreenOn();
        if (Utils.isHoneycombOrLater()) {
            enableImmersiveMode();
        }

        switch (game.getGameState()) {
        case IN_MULTI_ROOM:
        case IN_CHAT:
            // send the status to the TCP server
            try {
                TcpClient.getInstance().send("12;" + game.getLogin() + ";0");
            } catch (IOException ex) {
                Logger.logError("onResume()  impossible to send status", ex);
            }
            break;
        }

        // handle the incoming player notification deep link
        boolean isAppOnline = getIntent().getBooleanExtra("extraDeepLinkIncomingPlayerNotif", false);
        // The incoming-player deep link restarts authentication and auto-login only from the
        // pause, main menu or multiplayer room states. In other states the flag is ignored.
        if (isAppOnline && (GameState.IN_PAUSE.equals(game.getGameState()) || GameState.IN_MAIN_MENU.equals(game.getGameState()) || GameState.IN_MULTI_ROOM.equals(game.getGameState()))) {
            ScreenController.backToAuth(this);
            ScreenController.autoLogin(this);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        Logger.logVerbose("");

        // set on pause flag
        if (!HumanPlayer.getInstance().isTurnActive()) {
            // Timers are left running while the human player's turn is active.
            ScreenController.stopTimers();
        }
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passing null unregisters the current orientation listener when the activity is
        // destroyed.
        setSensorListener(null);
    }

    public static GameModel getGame() {
        return instance.game;
    }

    @Override
    public void finish() {
        super.finish();

        // finish also unregisters the sensor listener right away instead of waiting for onDestroy.
        setSensorListener(null);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // guard against initial runs
        if (game != null && (game.getGameState().equals(GameState.IN_GAME) || game.getGameState().equals(GameState.IN_PAUSE))) {
            // keep the screen orientation when playing game
            return;
        }

        // Reached when game is still null or its state is neither IN_GAME nor IN_PAUSE. The null
        // check covers orientation requests made before onCreate assigns the model.
        super.setRequestedOrientation(requestedOrientation);
    }

    public static String[] getStringArrayResource(int resourceId) {
        return instance.getResources().getStringArray(resourceId);
    }

    public static String getStringResource(int resourceId) {
        return instance.getResources().getString(resourceId);
    }

    public static GameModel getCurrentGame() {
        // Calls the static getGame, which reads the game field of the stored instance.
        return getInstance().getGame();
    }

    public static ServerAddress getEnvironment() {
        return environment;
    }

    public static String getServerHost() {
        // Uses the host of the environment chosen in onCreate, or PRODUCTION before that.
        return environment.getHost();
    }

    public String getServerUrl() {
        return environment.getUrl();
    }

    /**
     * Calls the system vibrator service directly from the calling thread.
     */
    public void vibrate() {
        // Get instance of Vibrator from current Context
        Vibrator v = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        // Vibrate for 500 milliseconds
        v.vibrate(500L);
    }

    public static Context getContext() {
        return context;
    }

    public static float getDensity() {
        return instance.density;
    }

    /**
     * The screen ratio (width / 480) is read under these names too.
     */
    public static float getScale() {
        // All four scale getters return the same cached ratio from getRatio.
        return getRatio();
    }

    public static float getScaleFactor() {
        return getRatio();
    }

    public static float getScaleRatio() {
        return getRatio();
    }

    public static float getDensityScale() {
        return getRatio();
    }

    /**
     * Strings and string arrays are read under these names too.
     */
    public static String getResourceString(int id) {
        return getStringResource(id);
    }

    public static String getStringById(int id) {
        return getStringResource(id);
    }

    public static String getLocalizedString(int id) {
        return getStringResource(id);
    }

    public static String[] getStringArray(int id) {
        return getStringArrayResource(id);
    }

    /**
     * Long (toast, alert, error) and short (message) toasts under their other names.
     */
    public static void showToast(int id) {
        showToastRes(id);
    }

    public static void showMessage(int id) {
        showMessageRes(id);
    }

    public static void showAlert(String text) {
        showToast(text);
    }

    public static void showAlertResource(int id) {
        showToastRes(id);
    }

    public static void showError(String text) {
        showToast(text);
    }

    /**
     * Subject to the same IN_GAME and IN_PAUSE rule as lockOrientation.
     */
    public void changeOrientation(int orientation) {
        lockOrientation(orientation);
    }

    /**
     * Screens with text input leave full screen.
     */
    public void onScreenShown() {
        // Posts the window-flags refresh to the UI thread.
        refreshMenu();
    }

    /**
     * Stops the running game loop (timers, planet attacks) before a game is built again; the game
     * view itself stays, restarts reuse it.
     */
    public void closeGameView() {
        // Only the timers are stopped here; the current content view stays in place.
        ScreenController.stopTimers();
    }

    /**
     * The game model is read under these names too.
     */
    public static GameModel getModel() {
        return getCurrentGame();
    }

    public static GameModel getGameModel() {
        return getCurrentGame();
    }

    public static GameModel getCurrentModel() {
        return getCurrentGame();
    }

    public static GameModel getCurrentGameModel() {
        return getCurrentGame();
    }
}
