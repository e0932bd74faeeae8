/*
 * Switches the single game activity between its screens and builds each kind of match, all through
 * static methods that share the model, the current match view, the power bar, the menu starfield
 * and a saved map string in static fields. A screen method replaces the activity's content view,
 * moves the menu starfield into that layout's demo frame, wires listeners and records the screen
 * state in the model; navigateBack reads that state to choose where the back key leads. Match
 * setups broadly follow one order: clear the old game view and timers, reset the model, add
 * players, create the touch view and power bar, register starfield, aim line and power bar as
 * components, generate or load planets, add banner and title, attach the singletons, then start
 * the turn clock. The map string saved after generation is what restartGame and restartCampaign
 * reload. showMainMenu is the only place the model field is assigned, so it must run before any
 * other method here.
 */
package com.soltara.galaxir.game;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.activity.OverlayClickListener;
import com.soltara.galaxir.campaign.Season;
import com.soltara.galaxir.game.view.ChapterAdapter;
import com.soltara.galaxir.game.view.DifficultyAdapter;
import com.soltara.galaxir.game.view.DifficultyItem;
import com.soltara.galaxir.game.view.EntryAdapter;
import com.soltara.galaxir.game.view.LabeledAdapter;
import com.soltara.galaxir.game.view.SectorAdapter;
import com.soltara.galaxir.game.view.SquadronAdapter;
import com.soltara.galaxir.game.view.GameTouchView;
import com.soltara.galaxir.graphics.AimLine;
import com.soltara.galaxir.graphics.BannerText;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.graphics.PlanetSprite;
import com.soltara.galaxir.graphics.ShipSprite;
import com.soltara.galaxir.graphics.Starfield;
import com.soltara.galaxir.graphics.StarfieldView;
import com.soltara.galaxir.graphics.PowerBar;
import com.soltara.galaxir.graphics.TitleScreen;
import com.soltara.galaxir.multiplayer.BluetoothManager;
import com.soltara.galaxir.network.ConnectionMode;
import com.soltara.galaxir.multiplayer.MultiplayerManager;
import com.soltara.galaxir.multiplayer.TcpClient;
import com.soltara.galaxir.multiplayer.UdpClient;
import com.soltara.galaxir.model.CachedItem;
import com.soltara.galaxir.player.AiPlayer;
import com.soltara.galaxir.player.DefaultPlayer;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.RemotePlayer;
import com.soltara.galaxir.player.TouchInput;
import com.soltara.galaxir.settings.SettingsController;
import com.soltara.galaxir.audio.BackgroundMusic;
import com.soltara.galaxir.core.Analytics;
import com.soltara.galaxir.core.AppVariant;
import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.core.Prefs;
import com.soltara.galaxir.core.ShipType;
import com.soltara.galaxir.core.Utils;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Classe controller pour afficher les differents ecran
 *
 */
public class ScreenController {

    /**
     * Model shared by the whole class; its only assignment is in showMainMenu, from the activity's
     * model, so methods that use it need the main menu to have been shown once.
     */
    static GameModel game;
    /**
     * Touch view of the current match; each match setup creates a new one, inserts it at index 0
     * of the fl_game frame, and hands it to HelpDialog and PlanetSpawner. restartGame and
     * restartCampaign keep whichever view was set last.
     */
    static GameTouchView gameView;
    /**
     * Power bar of the current match, created by each match setup and registered as a model
     * component; restartGame and restartCampaign register the same instance again, and restartGame
     * refuses to restart while it is still null.
     */
    static PowerBar hud;
    /**
     * Connection used for online rooms, login, rematch readiness and the UDP server; nothing in
     * this class assigns it, and only backToAuth checks it for null before use.
     */
    public static MultiplayerManager remoteClient;
    static int renderDelay = 25;
    static int hudDelay = 30;
    static int logicDelay = 100;
    static int tickDelay = 500;
    /**
     * Animated starfield shown behind menu screens. showMainMenu builds a fresh one on each visit,
     * attachDemo moves it into the current layout's frame, and match setups stop it; methods that
     * call start or stop on it without a check need showMainMenu to have run.
     */
    static StarfieldView menuView;
    /**
     * Copy of the flag last passed to showMainMenu; isResumable returns it so leaving credits, the
     * dev corner or cheats brings back the menu with the same Resume button state.
     */
    static boolean canResume = false;
    /**
     * Empty until attachDemo finds a tv_debug view and reads the package version; startNewGame
     * then sends it to the bluetooth peer inside its start message.
     */
    public static String versionName = "";
    public static Object syncLock = new Object();

    /**
     * One java.util.Timer per loop, each running its tasks on its own background thread. Each
     * start method stores a new Timer here without cancelling the one already held, so the
     * previous loops must be stopped first through stopTimers.
     */
    static Timer renderTimer;
    static Timer logicTimer;
    static Timer tickTimer;
    static Timer hudTimer;

    /**
     * Map snapshot from game.saveState(), taken right after planets are generated (for the arcade
     * and campaign views only when replace is true). restartGame and restartCampaign feed it back
     * to loadState to replay the same map.
     */
    static String savedState;

    /**
     * Starts a campaign match for startSeason: closes any previous game view, installs a tilt
     * listener, stops the menu starfield and loads the game layout, then resets the model and adds
     * the human followed by the season's fleets. setupCampaignView builds the view with the
     * season's planets and snapshots the map; the loops start through resumeGame, then the turn
     * clock and the season, and only after that is campaign mode set and dialog 20 opened.
     */
    public static void startCampaignGame(GalaxIRActivity host, Season startSeason) {

        host.closeGameView();
        host.setSensorListener(null);
        host.setSensorListener(new TiltSensorListener(host));

        menuView.stop();
        host.setContentView(R.layout.game);

        game.resetGame();
        // The color is set after resetGame and before defaultInitGame adds the human to the model.
        HumanPlayer.getInstance().setColor(game.getPlayerColor());
        defaultInitGame(startSeason);
        ScreenController.setupCampaignView(host, true, startSeason);
        HelpDialog.show(game, gameView);
        // la musique ne commence à partir d'ici
        BackgroundMusic.play(game);

        // resumeGame hands GameStartRunnable to runOnUiThread; on the UI thread it runs at once,
        // from another thread it is queued, so the lines after it may run before the loops start.
        resumeGame();
        game.setInGame();
        HelpDialog.init();

        // The welcome help appears only when the model reports a first opening, after the regular
        // help has been initialised.
        if (game.isFirstOpen()) {
            HelpDialog.showWelcomeHelp();
        }

        HumanPlayer.getInstance().getTurnClock().start();
        host.setSensorListener(new TiltSensorListener(host));

        // The season is started after the turn clock, and campaign mode is turned on last, the
        // reverse of startArcadeGame which clears it before anything else.
        startSeason.start();
        game.setCampaignMode(true);
        GalaxIRActivity.openDialog(20);
    }

    /**
     * Starts an arcade match: campaign mode off, tilt listener, game layout, model reset, then the
     * human and one AI per configured count. setupArcadeView generates planets through
     * PlanetSpawner.generate and snapshots them; music, resumeGame and the turn clock follow as in
     * startCampaignGame, without the season start or the closing dialog.
     */
    public static void startArcadeGame(GalaxIRActivity activity) {
        game.setCampaignMode(false);
        activity.setSensorListener(new TiltSensorListener(activity));
        menuView.stop();
        activity.setContentView(R.layout.game);

        game.resetGame();
        HumanPlayer.getInstance().setColor(game.getPlayerColor());
        defaultInitAiPlayers();
        ScreenController.setupArcadeView(activity, true);
        HelpDialog.show(game, gameView);

        // la musique ne commence à partir d'ici
        BackgroundMusic.play(game);

        resumeGame();
        game.setInGame();
        HelpDialog.init();

        if (game.isFirstOpen()) {
            HelpDialog.showWelcomeHelp();
        }

        HumanPlayer.getInstance().getTurnClock().start();
    }

    /**
     * menuView is null until showMainMenu has run, so before that this call does nothing.
     */
    public static void startMenuAnimation() {
        if (menuView != null) {
            menuView.start();
        }
    }

    /**
     * Adds the human first, then getIaCount() AI players. AI number idx takes color slot idx + 1
     * and id getIaPlayerIds()[idx]; for a count of 3 the AIs get colors 1, 2, 3 and ids [0], [1],
     * [2]. All share the model's current difficulty, and the id array must hold at least
     * getIaCount() entries.
     */
    private static void defaultInitAiPlayers() {

        game.addPlayer(HumanPlayer.getInstance());

        for (int idx = 0; idx < game.getIaCount(); idx++) {
            AiPlayer aiPlayer = new AiPlayer(game.getColorAt(idx + 1), game.getIaPlayerIds()[idx], game.getDifficulty(), game);
            game.addPlayer(aiPlayer);
        }
    }


    /**
     * Adds the human first, then each fleet of the season in the season's order; used by
     * startCampaignGame and restartCampaign.
     */
    private static void defaultInitGame(Season season) {
        game.addPlayer(HumanPlayer.getInstance());

        for (AiPlayer p : season.getFleets()) {
            game.addPlayer(p);
        }

    }

    /**
     * Builds the arcade match view inside fl_game. The touch view goes in at index 0, so it is
     * drawn beneath any other children the frame holds. Components are added as starfield, aim
     * line, power bar, then the generated planets when replace is true, then banner and title; the
     * aim line and banner are attached to the model only after they have been added.
     */
    private static void setupArcadeView(GalaxIRActivity activity, boolean replace) {

        FrameLayout fl = (FrameLayout) activity.findViewById(R.id.fl_game);

        hud = new PowerBar(game);
        hud.showStats(HumanPlayer.getInstance().getStats());

        gameView = new GameTouchView(activity, game);
        AimLine.getInstance().clear();
        fl.addView(gameView, 0);

        game.addComponent(new Starfield(game));
        game.addComponent(AimLine.getInstance());
        game.addComponent(hud);

        // With replace false no new planets are made and savedState keeps the previous snapshot,
        // so a later restart replays the older map.
        if (replace) PlanetSpawner.generate(gameView, game);

        game.addComponent(BannerText.getInstance());
        game.addComponent(new TitleScreen(game));

        AimLine.getInstance().attach(game);
        BannerText.getInstance().attach(game);

        if (replace) savedState = game.saveState();

        bindPauseButton();
        bindHelpButton();

    }


    /**
     * Same construction as setupArcadeView, but planets come from the season through
     * generateWithAssets and the power bar title is set to an empty string at the end.
     */
    private static void setupCampaignView(GalaxIRActivity activity, boolean replace, Season season) {

        FrameLayout fl = (FrameLayout) activity.findViewById(R.id.fl_game);

        hud = new PowerBar(game);
        hud.showStats(HumanPlayer.getInstance().getStats());

        gameView = new GameTouchView(activity, game);
        AimLine.getInstance().clear();
        fl.addView(gameView, 0);

        game.addComponent(new Starfield(game));
        game.addComponent(AimLine.getInstance());
        game.addComponent(hud);

        if (replace) PlanetSpawner.generateWithAssets(gameView, game, season);

        game.addComponent(BannerText.getInstance());
        game.addComponent(new TitleScreen(game));

        AimLine.getInstance().attach(game);
        BannerText.getInstance().attach(game);

        if (replace) savedState = game.saveState();

        bindPauseButton();
        bindHelpButton();
        hud.setTitle("");

    }


    /**
     * Looks the label up through the activity singleton rather than a passed activity; a layout
     * without tvPause leaves the click unbound without error. Each call installs a new
     * PauseButtonListener, replacing any earlier one.
     */
    public static void bindPauseButton() {
        TextView tv = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvPause);
        if (tv != null) {
            tv.setOnClickListener(new PauseButtonListener());
        }
    }


    /**
     * Same as bindPauseButton for the tvGameHelp label with a HelpClickListener.
     */
    public static void bindHelpButton() {
        TextView tv = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvGameHelp);
        if (tv != null) {
            tv.setOnClickListener(new HelpClickListener());
        }
    }


    /**
     * Needs a match setup to have created hud; before that the field is null.
     */
    public static void setHudValue(int i) {
        hud.setLevel(i);
    }


    /**
     * Forwards both numbers to PowerBar.onClick; like setHudValue it needs hud to exist.
     */
    public static void setHudProgress(int val, int maxVal) {
        hud.onClick(val, maxVal);
    }


    /**
     * Fixed-rate schedule with no initial delay: the first ComponentTickTask runs at once, then
     * every refreshDelay ms, so 100 gives ten ticks a second. At fixed rate a late run is followed
     * by quicker ones to keep the average instead of drifting.
     */
    static void startLogicTimer(GameTouchView view, GameModel model, int refreshDelay) {

        logicTimer = new Timer();
        logicTimer.scheduleAtFixedRate(new ComponentTickTask(model), 0, refreshDelay);
    }


    /**
     * Redraws the view from the Timer thread at a fixed rate; 25 ms would give 40 redraws a
     * second.
     */
    static void startRenderTimer(GameTouchView view, GameModel model, int refreshDelay) {

        renderTimer = new Timer();
        renderTimer.scheduleAtFixedRate(new RedrawTask(view), 0, refreshDelay);
    }


    /**
     * Same fixed-rate pattern for ShipUpdateTask, which is built without arguments.
     */
    static void startHudTimer(GameTouchView view, int refreshDelay) {
        hudTimer = new Timer();
        hudTimer.scheduleAtFixedRate(new ShipUpdateTask(), 0, refreshDelay);
    }


    /**
     * Same fixed-rate pattern for ObjectTickTask; with 500 ms it runs twice a second.
     */
    static void startTickTimer(final GameModel model, int refreshDelay) {

        tickTimer = new Timer();
        tickTimer.scheduleAtFixedRate(new ObjectTickTask(), 0, refreshDelay);

    }


    /**
     * Shows the main settings screen only once planet sprites have loaded; before that a toast is
     * shown and the current screen stays. SettingsController.setup runs after the layout is set
     * and the state recorded.
     */
    public static void showMainSettings(GalaxIRActivity activity) {

        if (!PlanetSprite.loaded) {
            GalaxIRActivity.showToast(R.string.media_loading);
            return;
        }

        activity.setContentView(R.layout.main_settings);
        attachDemo((FrameLayout) activity.findViewById(R.id.flDemoMainSettings));

        game.setInMainSettings();

        SettingsController controller = new SettingsController();
        controller.setup();

        activity.onScreenShown();
    }


    /**
     * Same load guard as showMainSettings; the solo screen then wires its arcade, campaign and
     * rewards buttons.
     */
    public static void showSoloGame(GalaxIRActivity activity) {

        if (!PlanetSprite.loaded) {
            GalaxIRActivity.showToast(R.string.media_loading);
            return;
        }

        activity.setContentView(R.layout.solo_game);
        attachDemo((FrameLayout) activity.findViewById(R.id.flDemoSoloGame));

        game.setInSoloGame();

        setupSoloButtons(activity);
    }


    /**
     * No sprite-load guard here, unlike showSoloGame and showMainSettings; back from this screen
     * leads to showSoloGame through navigateBack.
     */
    public static void showSettings(GalaxIRActivity activity) {
        activity.setContentView(R.layout.settings);
        attachDemo((FrameLayout) activity.findViewById(R.id.flDemoSettings));

        game.setInSettings();

        setupSettings(activity);
    }

    public static boolean isResumable() {
        return canResume;
    }

    /**
     * Records the credits state before swapping the layout, restarts the menu starfield, and gives
     * the logo a long-press handler.
     */
    public static void showCredits(GalaxIRActivity activity) {
        game.setInCredits();

        activity.setContentView(R.layout.credits);
        menuView.start();
        attachDemo((FrameLayout) activity.findViewById(R.id.flDemoCredits));

        ImageView logo = (ImageView) activity.findViewById(R.id.ivLogo);

        logo.setOnLongClickListener(new LongPressListener());
    }

    /**
     * Full-screen image; a tap on it goes to ActivityClickListener, and back leads to
     * showCampaign.
     */
    public static void showCampaignWin(GalaxIRActivity activity) {
        game.setInCampaignWin();

        activity.setContentView(R.layout.campaign_win);
        ImageView iv = (ImageView) activity.findViewById(R.id.ivCampaignWin);
        iv.setOnClickListener(new ActivityClickListener(activity));
    }

    /**
     * Cheat screen for the bank and sector data, reusing the credits layout's demo frame id. The
     * bank label shows "Bank: " and the formatted amount, and both bank buttons get listeners
     * holding that label. The braces blocks below only limit scope while each spinner adapter is
     * filled.
     */
    public static void showCheats(GalaxIRActivity activity) {
        game.setInCheats();

        activity.setContentView(R.layout.cheats);
        menuView.start();
        attachDemo((FrameLayout) activity.findViewById(R.id.flDemoCredits));

        TextView tvBank = (TextView) activity.findViewById(R.id.tvBank);
        tvBank.setText("Bank: " + Utils.formatMoney(game.getBank()));
        Button btnBankMore = (Button) activity.findViewById(R.id.btnBankMore);
        Button btnBankLess = (Button) activity.findViewById(R.id.btnBankLess);
        btnBankMore.setOnClickListener(new BankDepositListener(tvBank));
        btnBankLess.setOnClickListener(new BankWithdrawListener(tvBank));

        // Sector choices are shown one-based: with three sectors the items are 1, 2, 3, and
        // selecting position game.getSector() shows sector 0 as item 1.
        ArrayAdapter<Object> adp_sector = new ArrayAdapter<Object>(GalaxIRActivity.getInstance(), R.layout.spinner_row);
        {
            for (int i = 0; i < game.getSectors().size(); i++) {
                adp_sector.add(i + 1);
            }
        }
        // One item per Difficulty constant, also one-based; the selection uses the ordinal, so a
        // constant with ordinal 2 shows as 3.
        ArrayAdapter<Object> adp_diff = new ArrayAdapter<Object>(GalaxIRActivity.getInstance(), R.layout.spinner_row);
        {
            for (int i = 0; i < Difficulty.values().length; i++) {
                adp_diff.add(i + 1);
            }
        }
        // Status items 0 to 3, so position and displayed value match; the current sector level is
        // used as the position and must lie in 0..3.
        ArrayAdapter<Object> adp_status = new ArrayAdapter<Object>(GalaxIRActivity.getInstance(), R.layout.spinner_row);
        {
            adp_status.add(0);
            adp_status.add(1);
            adp_status.add(2);
            adp_status.add(3);
        }
        Spinner sp_sector = (Spinner) activity.findViewById(R.id.spSector);
        sp_sector.setAdapter(adp_sector);
        Spinner sp_diff = (Spinner) activity.findViewById(R.id.spSectorDiff);
        sp_diff.setAdapter(adp_diff);
        Spinner sp_status = (Spinner) activity.findViewById(R.id.spSectorStatus);
        sp_status.setAdapter(adp_status);

        sp_sector.setSelection(game.getSector());
        sp_diff.setSelection(game.getDifficulty().ordinal());
        sp_status.setSelection(GalaxIRActivity.getInstance().getGameModel().getCurrentSectorLevel());

        Button btnValidSector = (Button) activity.findViewById(R.id.btnValidSector);
        // The listener receives all three spinners and reads their selections when the validate
        // button is pressed.
        btnValidSector.setOnClickListener(new SectorUpdateListener(sp_sector, sp_diff, sp_status));
    }

    /**
     * Dev corner with a fixed list of four CachedItem posts, each dated with new Date() when the
     * screen opens and with an HTML body; EntryAdapter shows them with the chapter_row layout.
     */
    public static void showDevCorner(GalaxIRActivity activity) {
        game.setInDevCorner();
        activity.setContentView(R.layout.dev_corner);
        menuView.start();
        attachDemo((FrameLayout) activity.findViewById(R.id.flDemoDevCorner));

        ListView lv = (ListView) activity.findViewById(R.id.lvDevPost);
        ArrayList<CachedItem> listEpisodes = new ArrayList<CachedItem>();

        listEpisodes.add(new CachedItem("GalaxIR is Back !", new Date(), "Since 5 month GalaxIR is available on the Android Market and 70 000 users have downloaded the game.<br> Now its time o update GalaxIR. I got time !"));
        listEpisodes.add(new CachedItem("Statistics about the game", new Date(), "Since 5 month GalaxIR is available on the Android Market and 70 000 users have downloaded the game.<br> Now its time o update GalaxIR. I got time !"));
        listEpisodes.add(new CachedItem("Version 1.8 notes", new Date(), "Fix some bugs<br>" +
                "New menu UI<br>6 new ships created"));
        listEpisodes.add(new CachedItem("Version 2.0 notes", new Date(), "<ul>" +
                "<li>3D effects</li>" +
                "<li>New sound</li>" +
                "<li>Campaign mode</li>" +
                "<li>Rewards</li>" +
                "</lu>"));

        EntryAdapter adapter = new EntryAdapter(activity, R.layout.chapter_row, listEpisodes);
        lv.setAdapter(adapter);

    }

    /**
     * Main menu and the only method that assigns the shared model. It turns bluetooth mode off,
     * stores canResume, closes the TCP and UDP singletons, sets the layout and wires its buttons,
     * builds a new starfield, pauses music and finally records the menu state in the model.
     */
    public static void showMainMenu(GalaxIRActivity activity, boolean canResume) {

        Analytics.getInstance().trackEvent("GENERAL", "VIEW", "MAIN_MENU");
        Logger.logDebug("canResume=>" + canResume);
        game = activity.getGameModel();
        game.setBluetoothMode(false);
        ScreenController.canResume = canResume;
        TcpClient.getInstance().close();
        UdpClient.getInstance().close();

        activity.setContentView(R.layout.main);
        setupMainMenuButtons(activity);

        // A new StarfieldView replaces the previous one on each visit; attachDemo below moves it
        // into the menu frame.
        menuView = new StarfieldView(activity, game);
        menuView.start();

        BackgroundMusic.pause();

        TextView tvGalaxIRStar = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvGalaxIRStar);
        String clickhere = activity.getString(R.string.galaxirstar_main_menu);
        // The phrases are matched literally in English and French; when the string resource does
        // not contain them, replace leaves the text unchanged. Html.fromHtml turns the inserted
        // font and bold tags into styled spans, and the label is then hidden with GONE.
        clickhere = clickhere.replace("GalaxIR Star", "<font color='#6495ED'><b>GalaxIR Star</b></font>");
        clickhere = clickhere.replace("Click here", "<b>Click here</b>");
        clickhere = clickhere.replace("Cliquez ici", "<b>Cliquez ici</b>");

        if (tvGalaxIRStar != null) {
            tvGalaxIRStar.setText(Html.fromHtml(clickhere));
            tvGalaxIRStar.setOnClickListener(new OverlayClickListener());
            tvGalaxIRStar.setVisibility(View.GONE);
        }

        TextView tvOnline = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvOnline);
        if (tvOnline != null) {
            tvOnline.setText("");
        }

        attachDemo((FrameLayout) activity.findViewById(R.id.flDemoMainMenu), true);

        Button btnResume = (Button) activity.findViewById(R.id.btnResume);
        styleButton(btnResume);
        Button btnCredits = (Button) activity.findViewById(R.id.btnCredits);
        styleButton(btnCredits);


        // With a match in progress the Resume button is shown and stopTimers is posted for that
        // match. Otherwise landscape shows the button under a fixed label and portrait hides it;
        // the click listener from setupResumeButton stays in both cases.
        if (canResume) {
            btnResume.setVisibility(View.VISIBLE);
            stopTimers();
        } else {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                btnResume.setVisibility(View.VISIBLE);
                btnResume.setText("W StarRunner");

            } else {
                btnResume.setVisibility(View.GONE);
            }
            btnCredits.setVisibility(View.VISIBLE);

        }

        // The model switches to the main menu state only after the layout and buttons exist.
        game.goToMainMenu();
    }

    /**
     * Stopping runs on the UI thread; from another thread this returns before StopTimersRunnable
     * has run, so callers cannot assume the loops are stopped on return.
     */
    public static void stopTimers() {
        GalaxIRActivity.getInstance().runOnUiThread(new StopTimersRunnable());
    }

    /**
     * Replays the current map from savedState. Planets are stopped, the game view closed, timers
     * stopped, the model reset and input re-enabled. The existing hud and the singletons are
     * registered again around loadState, then buttons are rebound, the loops resumed and the turn
     * clock started. No new touch view or power bar is created and no players are added here.
     */
    public static void restartGame() {
        for (Planet p : game.getPlanets()) {
            p.stop();
        }
        GalaxIRActivity.getInstance().closeGameView();

        stopTimers();
        game.resetGame();

        TouchInput.setInputEnabled(true);

        // hud is only assigned by match setups, so null means no match view was ever built; a
        // message is shown and the stop runnable posted again.
        if (hud == null) {
            GalaxIRActivity.showMessage("Error ! Impossible to restart game");
            GalaxIRActivity.getInstance().runOnUiThread(new StopTimersRunnable());
        } else {

            AimLine.getInstance().clear();
            hud.reset();

            // Add component in Game Model
            game.addComponent(new Starfield(game));
            game.addComponent(hud);
            game.addComponent(AimLine.getInstance());

            // A snapshot that fails to load ends the restart: the message is shown,
            // MainMenuRunnable is queued on the UI thread and the method returns before the loops
            // or turn clock start.
            try {
                game.loadState(savedState);
            } catch (Exception e) {
                GalaxIRActivity.showMessage("Error ! Impossible to restart game");
                GalaxIRActivity.getInstance().runOnUiThread(new MainMenuRunnable());
                return;
            }

            AimLine.getInstance().attach(game);
            BannerText.getInstance().attach(game);

            game.addComponent(new TitleScreen(game));
            game.addComponent(BannerText.getInstance());

            bindPauseButton();
            bindHelpButton();
            resumeGame();

            HumanPlayer.getInstance().getTurnClock().start();
        }

    }

    /**
     * Restarts the current campaign episode. After the reset the model selects its current episode
     * again, and the human and that season's fleets are added before savedState is loaded. The
     * season and the turn clock are started before resumeGame posts the loops, the reverse of
     * restartGame's order.
     */
    public static void restartCampaign() {
        for (Planet p : game.getPlanets()) {
            p.stop();
        }
        GalaxIRActivity.getInstance().closeGameView();
        stopTimers();
        game.resetGame();

        game.setEpisode(game.getCurrentEpisode());
        Season season = game.getEpisodeObject();

        TouchInput.setInputEnabled(true);
        AimLine.getInstance().clear();

        // Add component in Game Model
        game.addComponent(new Starfield(game));
        game.addComponent(hud);
        game.addComponent(AimLine.getInstance());

        defaultInitGame(season);
        try {
            // Same failure path as restartGame: message, main menu queued, early return.
            game.loadState(savedState);
        } catch (Exception e) {
            GalaxIRActivity.showMessage("Error ! Impossible to restart game");
            GalaxIRActivity.getInstance().runOnUiThread(new MainMenuRunnable());
            return;
        }

        AimLine.getInstance().attach(game);
        BannerText.getInstance().attach(game);

        game.addComponent(new TitleScreen(game));
        game.addComponent(BannerText.getInstance());

        bindPauseButton();
        bindHelpButton();

        season.start();
        HumanPlayer.getInstance().getTurnClock().start();

        resumeGame();
    }


    /**
     * Starts the match loops through GameStartRunnable on the UI thread; called at the end of
     * match setups and restarts and when leaving pause.
     */
    public static void resumeGame() {
        GalaxIRActivity.getInstance().runOnUiThread(new GameStartRunnable());
    }

    /**
     * Back-key handler. The model's screen state picks the destination; states without a case
     * change nothing.
     */
    public static void navigateBack(GalaxIRActivity activity) {
        switch (game.getGameState()) {
            // During a match with the human's turn active, back opens dialog 7 instead of leaving;
            // otherwise the rotation listener is restored and the menu is shown with canResume
            // true, which also posts stopTimers.
            case IN_GAME:
                if (HumanPlayer.getInstance().isTurnActive()) {
                    GalaxIRActivity.openDialog(7);
                } else {
                    GalaxIRActivity.getInstance().setSensorListener(new OrientationSensorListener(GalaxIRActivity.getInstance()));
                    showMainMenu(activity, true);
                }

                break;
            // In pause, back resets the pause label's text and resumes the match; without the
            // label it goes to the menu with no resume.
            case IN_PAUSE:
                TextView tvPause = (TextView) activity.findViewById(R.id.tvPause);
                if (tvPause != null) {
                    tvPause.setText(activity.getText(R.string.pause));
                    resumeGame();
                } else {
                    showMainMenu(activity, false);
                }
                break;
            // Back from the main menu stops music and closes the activity.
            case IN_MAIN_MENU:
                BackgroundMusic.stop();
                activity.finish();
                break;
            case IN_SOLO_GAME:
                showMainMenu(activity, false);
                break;
            case IN_MAIN_SETTINGS:
                showMainMenu(activity, false);
                break;
            case IN_SETTINGS:
                showSoloGame(activity);
                break;
            case IN_GAME_OVER:
                showMainMenu(activity, false);
                break;
            case IN_CREATE_ACCOUNT:
                showMainMenu(activity, false);
                break;

            case IN_AUTH:
                showMainMenu(activity, false);
                break;
            // The online connection is dropped before returning to the menu; remoteClient must be
            // set in this state.
            case IN_MULTI_ROOM:
                remoteClient.disconnect();
                showMainMenu(activity, false);
                break;
            // The menu is shown first, then the bluetooth manager is stopped, hosting ended if
            // active, and the adapter switched off only when the model's auto-off option is set.
            case IN_BLUETOOTH_ROOM:
                showMainMenu(activity, false);
                BluetoothManager.instance.stop();
                if (BluetoothManager.isHosting()) {
                    BluetoothManager.stopHosting();
                }
                if (game.isAutoBtOff()) {
                    BluetoothManager.disableAdapter();
                }
                break;
            // Back from chat shows the LinearLayout01 container again and returns the state to the
            // multiplayer room without changing the layout; if the container is absent nothing
            // changes.
            case IN_CHAT:
            LinearLayout llChat = (LinearLayout) GalaxIRActivity.getInstance().findViewById(R.id.LinearLayout01);
            if (llChat != null) {
                llChat.setVisibility(View.VISIBLE);
                llChat.invalidate();

                game.setInMultiRoom();
            }

            break;
            case IN_MULTI_SELECT:
                showMainMenu(activity, false);
                break;
            case IN_CAMPAIGN:
                showSoloGame(activity);
                break;
            // Credits, dev corner and cheats pass on the stored resumable flag, so a paused match
            // can still be resumed from the menu.
            case IN_CREDITS:
                showMainMenu(activity, isResumable());
                break;
            case IN_DEV_CORNER:
                showMainMenu(activity, isResumable());
                break;
            // Squadrons are saved before the rewards screen is left for the solo screen.
            case IN_REWARDS:
                game.saveSquadrons();
                showSoloGame(activity);
                break;
            case IN_CHEATS:
                showMainMenu(activity, isResumable());
                break;
            case IN_CAMPAIGN_WIN:
                showCampaign(activity);
                break;
            default:
                break;
        }
    }


    /**
     * Wires the six main-menu buttons; each setup both styles its button and sets its click
     * listener.
     */
    private static void setupMainMenuButtons(GalaxIRActivity context) {
        Analytics.getInstance().trackEvent("GENERAL", "VIEW", "MAIN_MENU");
        setupArcadeButton(context);
        setupResumeButton(context);
        setupMultiButton(context);
        setupSettingsButton(context);
        setupCreditsButton(context);
        setupExitButton(context);
    }

    /**
     * setOnTouchListener replaces any earlier touch listener but leaves the click listener alone,
     * so styling can come before or after setOnClickListener.
     */
    public static void styleButton(Button button) {
        button.setBackgroundResource(R.drawable.gal_btn_blue);
        button.setTextColor(GalaxIRActivity.getInstance().getResources().getColor(R.color.title));
        button.setOnTouchListener(new ButtonTouchListener(button));
    }

    public static void styleSmallButton(Button button) {
        button.setBackgroundResource(R.drawable.gal_btn_s);
        button.setTextColor(GalaxIRActivity.getInstance().getResources().getColor(R.color.title));
        button.setOnTouchListener(new SmallButtonTouchListener(button));
    }

    /**
     * Secondary buttons use the small style.
     */
    public static void styleSecondaryButton(Button button) {
        styleSmallButton(button);
    }

    public static void styleSpinner(Spinner spinner) {
        spinner.setBackgroundResource(R.drawable.gal_select_blue);
        spinner.setOnTouchListener(new SpinnerTouchListener(spinner));
    }

    /**
     * The drawable follows the checked state at the time of the call: green when checked, blue
     * otherwise, set as both background and button image. postInvalidate and invalidate both
     * request a redraw; the first also works from non-UI threads.
     */
    public static void styleCheckBox(CheckBox checkBox) {
        checkBox.setOnTouchListener(new CheckBoxTouchListener(checkBox));

        if (checkBox.isChecked()) {
            checkBox.setBackgroundResource(R.drawable.gal_checkbox_green);
            checkBox.setButtonDrawable(R.drawable.gal_checkbox_green);
        } else {
            checkBox.setBackgroundResource(R.drawable.gal_checkbox_blue);
            checkBox.setButtonDrawable(R.drawable.gal_checkbox_blue);
        }

        checkBox.postInvalidate();
        checkBox.invalidate();
    }

    private static void setupCreditsButton(GalaxIRActivity activity) {
        Button btnCredits = (Button) activity.findViewById(R.id.btnCredits);
        styleButton(btnCredits);
        btnCredits.setOnClickListener(new CreditsClickListener(activity));

    }

    private static void setupArcadeButton(GalaxIRActivity activity) {
        Button btnSolo = (Button) activity.findViewById(R.id.btnArcade);
        styleButton(btnSolo);
        btnSolo.setOnClickListener(new SoloClickListener(activity));
    }

    private static void setupResumeButton(GalaxIRActivity activity) {
        Button btnResume = (Button) activity.findViewById(R.id.btnResume);
        styleButton(btnResume);
        btnResume.setOnClickListener(new OnGameStartClick(activity));
    }

    /**
     * Starts a rematch on a fresh large map and sends it to the online opponent. Flags are cleared
     * and dialog 4 closed; planets are stopped and removed, the lists cleared, and both player
     * singletons and the turn clock reset. The human (login name, online) and a RemotePlayer are
     * added, the round set to 1, and a level generated from the opponent's screen size.
     */
    public static void sendRemoteStart() {
        MultiplayerManager.restartRequested = false;
        MultiplayerManager.inGame = false;
        GalaxIRActivity.closeDialog(4);
        game.setInGame();
        // close existing game view
        GalaxIRActivity.getInstance().closeGameView();
        for (Planet p : game.getPlanets()) {
            p.stop();
            p.deactivate();
            game.deactivateMapObject(p);
        }

        GalaxIRActivity.getInstance().setSensorListener(new OrientationSensorListener(GalaxIRActivity.getInstance()));

        // Planets are stopped and taken off the map above before the lists are cleared. Players
        // are re-added afterwards, human first.
        game.getPlanets().clear();
        game.getSpecialObjects().clear();
        game.getPlayers().clear();
        HumanPlayer.getInstance().reset();
        DefaultPlayer.getInstance().reset();
        HumanPlayer.getInstance().getTurnClock().reset();
        // reset() renames the player "Human" and ends the online flag; the rematch keeps both.
        HumanPlayer.getInstance().setName(game.getLogin());
        HumanPlayer.getInstance().setOnline(true);
        game.addPlayer(HumanPlayer.getInstance());

        game.addPlayer(new RemotePlayer(game.getRemoteColor(), game.getOpponentName(), game));

        HumanPlayer.roundNumber = 1;
        game.setMapSize(AsteroidSize.LARGE);
        // The two MultiplayerManager.screenSize values take the places where startHostedGame
        // passes rows and cols and startNewGame passes 0 and 0.
        PlanetSpawner.generateLevel(gameView, game, MultiplayerManager.screenSize[0], MultiplayerManager.screenSize[1]);

        // This local shadows the static savedState, so the snapshot used by restartGame is not
        // updated here.
        String savedState = game.saveState();

        AimLine.getInstance().clear();
        AimLine.getInstance().attach(game);

        // Width, usable height and density joined by "x"; for example 480, 800 and 1.5 give
        // "480x800x1.5".
        String screenInfo = game.getScreenWidth() + "x" + game.getUsableHeight() + "x" + GalaxIRActivity.getDensity();

        try {
            // Fields are joined with ";": code 5, opponent name, 30, screen info and the map. A
            // failed send is only logged and the local game stays rebuilt.
            TcpClient.getInstance().send("5;" + game.getOpponentName() + ";30;" + screenInfo + ";" + savedState);
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    /**
     * Rematch on a map received as a string. Planets are deactivated, stopped and removed from the
     * map, the player singletons reset, the round set to 1 and the planet lists cleared before
     * loadState. Readiness is sent once the map is loaded; then the aim line is reattached, loops
     * resumed, dialog 4 closed, the flags cleared and the turn clock started.
     */
    public static void restartRemoteGame(String losersMap) {
        game.setInGame();
        // close existing game view
        GalaxIRActivity.getInstance().closeGameView();

        for (Planet p : game.getPlanets()) {
            p.deactivate();
            p.stop();
            game.deactivateMapObject(p);
        }

        // reset players data
        HumanPlayer.getInstance().reset();
        DefaultPlayer.getInstance().reset();
        // reset() renames the player "Human" and ends the online flag; the rematch keeps both.
        HumanPlayer.getInstance().setName(game.getLogin());
        HumanPlayer.getInstance().setOnline(true);


        // reset turn
        HumanPlayer.roundNumber = 1;


        // reset game model
        game.getPlanets().clear();
        game.getSpecialObjects().clear();

        // setup old game
        game.loadState(losersMap);

        // declare I am ready
        try {
            // A failed send is logged and the local game still resumes.
            ScreenController.remoteClient.sendRestartReady();
        } catch (IOException e) {
            Logger.error("Impossible to send remote player restart ready", e);
        }


        AimLine.getInstance().clear();
        AimLine.getInstance().attach(game);


        resumeGame();


        GalaxIRActivity.closeDialog(4);

        MultiplayerManager.restartRequested = false;
        MultiplayerManager.inGame = false;

        HumanPlayer.getInstance().getTurnClock().start();

    }


    /**
     * Leaves a finished online or bluetooth match. The sensor listener follows the auto-rotate
     * option. When isMultiplayer() is true the bluetooth client room is shown; otherwise the
     * opponent gets "20;" over UDP, the UDP client is closed and timers stopped, the state set to
     * the multiplayer room with bluetooth off, and a login is sent again with the stored
     * credentials. Send failures propagate as IOException.
     */
    public static void returnToRoom() throws PackageManager.NameNotFoundException, IOException {

        if (game.isAutoRotate()) {
            GalaxIRActivity.getInstance().setSensorListener(new OrientationSensorListener(GalaxIRActivity.getInstance()));

        } else {
            GalaxIRActivity.getInstance().setSensorListener(null);
        }
        if (game.isMultiplayer()) {
            showBluetoothClient(GalaxIRActivity.getInstance());
        } else {
            UdpClient.getInstance().send(game.getOpponentName(), "20;");
            UdpClient.getInstance().close();
            stopTimers();

            game.setInMultiRoom();
            game.setBluetoothMode(false);
            remoteClient.sendLogin(game.getLogin(), game.getPassword());
        }
    }


    /**
     * Multiplayer room: difficulty is forced to EASY, and remoteClient.startMultiRoom receives
     * whether this device hosts.
     */
    public static void showMultiRoom(GalaxIRActivity activity, boolean host) {
        Analytics.getInstance().trackEvent("GENERAL", "VIEW", "MULTI/ROOM");
        game.setInMultiRoom();
        game.setDifficulty(Difficulty.EASY);
        activity.setContentView(R.layout.multiplayer_room);

        FrameLayout fl = (FrameLayout) activity.findViewById(R.id.flDemoMultiRoom);
        attachDemo(fl);

        remoteClient.startMultiRoom(host);
        activity.onScreenShown();

    }

    /**
     * Dialog 9 is closed then reopened so only one copy shows. The system class loader is asked
     * for BluetoothAdapter; only when that class exists is bluetooth enabled, otherwise the dialog
     * closes and a toast is shown. showBluetoothRoom and showBluetoothClient close dialog 9 later.
     */
    public static void showBluetoothCheck(GalaxIRActivity activity) {

        GalaxIRActivity.closeDialog(9);
        GalaxIRActivity.openDialog(9);

        ClassLoader loader = ClassLoader.getSystemClassLoader();

        try {
            loader.loadClass("android.bluetooth.BluetoothAdapter");

            // chargement du service blutooth		
            BluetoothManager.enableBluetooth();

        } catch (ClassNotFoundException e) {
            GalaxIRActivity.closeDialog(9);
            GalaxIRActivity.showToast(R.string.bt_impossible_to_start);
        }

    }

    /**
     * Bluetooth room opened with initRoom(activity, false) and manager state 0. Sector levels,
     * counts, scores and values are each reset to three zero fields, "0:0:0", and difficulty is
     * forced to EASY with bluetooth mode on.
     */
    public static void showBluetoothRoom(GalaxIRActivity activity) {
        MultiplayerManager.restartRequested = false;
        MultiplayerManager.inGame = false;
        MultiplayerManager.searching = false;
        game.setSectorLevels("0:0:0");
        game.setSectorCounts("0:0:0");
        game.setSectorScores("0:0:0");
        game.setSectorValues("0:0:0");
        GalaxIRActivity.closeDialog(9);

        game.setInBluetoothRoom();
        game.setDifficulty(Difficulty.EASY);
        game.setBluetoothMode(true);
        activity.setContentView(R.layout.bluetooth_room);

        FrameLayout fl = (FrameLayout) activity.findViewById(R.id.flDemoBluetoothRoom);
        attachDemo(fl);

        BluetoothManager.initRoom(activity, false);

        BluetoothManager.setState(0);

        activity.onScreenShown();

    }


    /**
     * Bluetooth room opened with initRoom(activity, true) and manager state 3. It restores the
     * rotation listener, clears the flags and first sends "20;" to the opponent over UDP, logging
     * a failure. Unlike showBluetoothRoom it keeps the sector strings.
     */
    public static void showBluetoothClient(GalaxIRActivity activity) {


        GalaxIRActivity.getInstance().setSensorListener(new OrientationSensorListener(GalaxIRActivity.getInstance()));
        MultiplayerManager.restartRequested = false;
        MultiplayerManager.inGame = false;
        MultiplayerManager.searching = false;
        try {
            UdpClient.getInstance().send(game.getOpponentName(), "20;");
        } catch (IOException e) {
            Logger.error(e);
        }

        GalaxIRActivity.closeDialog(9);

        game.setInBluetoothRoom();
        game.setDifficulty(Difficulty.EASY);
        game.setBluetoothMode(true);

        activity.setContentView(R.layout.bluetooth_room);

        FrameLayout fl = (FrameLayout) activity.findViewById(R.id.flDemoBluetoothRoom);
        attachDemo(fl);

        BluetoothManager.initRoom(activity, true);

        /**
         * Activer la discovery ou le serveur
         */

        BluetoothManager.setState(3);

        activity.onScreenShown();

    }

    /**
     * Login screen. The login typed in the current layout, if there is one, is read before
     * setContentView replaces it and becomes the fallback; a "login" value stored in preferences
     * takes precedence. The words "Warning" and "Attention" in the port warning are coloured red
     * and bold, and both buttons get listeners holding the login field.
     */
    public static void showAuth(GalaxIRActivity activity) {
        game.setInAuth();

        EditText etLogin = (EditText) activity.findViewById(R.id.etLogin);
        String loginDefaultValue = GalaxIRActivity.getStringById(R.string.account_enter_login);
        if (etLogin != null) {
            loginDefaultValue = etLogin.getText().toString();
        }

        activity.setContentView(R.layout.auth_account);
        FrameLayout fl = (FrameLayout) activity.findViewById(R.id.flDemoAuthAccount);
        attachDemo(fl);

        TextView tvWarning = (TextView) activity.findViewById(R.id.tvWarning);
        if (tvWarning != null) {
            String attention = activity.getString(R.string.warning_port);
            attention = attention.replace("Warning", "<font color='#ff0000'><b>Warning</b></font>");
            attention = attention.replace("Attention", "<font color='#ff0000'><b>Attention</b></font>");
            tvWarning.setText(Html.fromHtml(attention));
        }

        SharedPreferences prefs = Prefs.getCurrentPrefs(activity);
        String defaultText = GalaxIRActivity.getInstance().getString(R.string.account_enter_login);
        EditText loginInput = (EditText) activity.findViewById(R.id.etLogin);

        loginInput.setText(prefs.getString("login", loginDefaultValue));
        // ClearHintOnFocus receives the default prompt text together with the field.
        loginInput.setOnFocusChangeListener(new ClearHintOnFocus(loginInput, defaultText));

        Button btnBluetooth = (Button) activity.findViewById(R.id.btnBluetooth);
        styleButton(btnBluetooth);
        btnBluetooth.setOnClickListener(new BluetoothJoinClick(activity, loginInput));
        Button btnOnline = (Button) activity.findViewById(R.id.btnOnline);
        styleButton(btnOnline);

        btnOnline.setOnClickListener(new OnlineJoinClick(activity, loginInput));
    }

    /**
     * Reads the password stored under "eximei"; an empty or invalid-length value opens dialog 17,
     * otherwise it is stored in the model and connectOnline is called with the activity singleton.
     */
    public static void autoLogin(GalaxIRActivity activity) {


        SharedPreferences prefs = Prefs.getCurrentPrefs(activity);
        String password = prefs.getString("eximei", "");

        if (password.equals("") || !MultiplayerManager.isValidLoginLength(password)) {
            GalaxIRActivity.openDialog(17);
        } else {
            activity.getGameModel().setPassword(password);
            connectOnline(GalaxIRActivity.getInstance(), password);
        }
    }

    /**
     * Disconnects only a connected client; any exception from that or from showAuth is logged and
     * the main menu is shown with no resume.
     */
    public static void backToAuth(GalaxIRActivity activity) {

        try {
            // close Remote player connexion 			
            if (remoteClient != null && remoteClient.isConnected()) {
                remoteClient.disconnect();
            }

            showAuth(activity);

        } catch (Exception e1) {

            Logger.error(e1);
            // reset main view
            showMainMenu(activity, false);
        }
    }

    /**
     * Runs only when the online button exists in the current layout. The button is disabled before
     * the ConnectRunnable thread starts, so it cannot be pressed again until something enables it,
     * such as onLoginResult with result 1; the thread is kept so onLoginResult can interrupt it.
     */
    public static void connectOnline(final GalaxIRActivity activity, final String password) {
        Button btnOnline = (Button) activity.findViewById(R.id.btnOnline);
        if (btnOnline != null) {
            final String login = ((EditText) activity.findViewById(R.id.etLogin)).getText().toString();
            btnOnline.setEnabled(false);
            loginThread = new Thread(new ConnectRunnable(activity, login, password, btnOnline));
            loginThread.start();
        }
    }

    /**
     * Set by connectOnline; onLoginResult needs it non-null.
     */
    private static Thread loginThread;

    /**
     * Result 1 closes dialog 1, disconnects, and restyles and re-enables the online button; any
     * other result only interrupts the login thread. The button must be in the current layout when
     * result is 1, and the view changes belong on the UI thread.
     */
    public static void onLoginResult(int result) {
        if (result == 1) {
            GalaxIRActivity.closeDialog(1);
            remoteClient.disconnect();
            Button btnOnline = (Button) GalaxIRActivity.getInstance().findViewById(R.id.btnOnline);
            styleButton(btnOnline);
            btnOnline.setEnabled(true);
        }
        loginThread.interrupt();
    }

    private static void setupMultiButton(GalaxIRActivity activity) {

        Button btnMulti = (Button) activity.findViewById(R.id.btnMulti);
        styleButton(btnMulti);

        btnMulti.setOnClickListener(new MultiExitClick(activity));
    }

    private static void setupSettingsButton(GalaxIRActivity activity) {
        Button btnSetting = (Button) activity.findViewById(R.id.btnSettings);
        styleButton(btnSetting);
        btnSetting.setOnClickListener(new SettingsClick(activity));
    }

    private static void setupExitButton(GalaxIRActivity activity) {
        Button btnExit = (Button) activity.findViewById(R.id.btnExit);
        styleButton(btnExit);
        btnExit.setOnClickListener(new ExitClick(activity));
    }

    /**
     * Wires the solo screen's arcade, campaign and rewards buttons, each styled before its click
     * listener is set.
     */
    private static void setupSoloButtons(GalaxIRActivity activity) {
        Button btnArcade = (Button) activity.findViewById(R.id.btnArcade);
        styleButton(btnArcade);
        btnArcade.setOnClickListener(new SoloArcadeClick(activity));

        Button btnCampaign = (Button) activity.findViewById(R.id.btnCampaign);
        styleButton(btnCampaign);
        btnCampaign.setOnClickListener(new CampaignClick(activity));

        Button btnRewards = (Button) activity.findViewById(R.id.btnRewards);
        styleButton(btnRewards);
        btnRewards.setOnClickListener(new ShopClick(activity));

    }

    /**
     * Rewards shop. The bank label shows the rewards prefix, "$" and the formatted bank. Attack
     * and defense use the default-locale number format with at least one decimal, so a total of 2
     * shows as 2.0 in English and 2,0 in French. The squadron list is bound, a blank spacer label
     * appended to llRwdMain, and four ship offers are filled in.
     */
    public static void showRewards(GalaxIRActivity activity) {
        game.setInRewards();
        activity.setContentView(R.layout.rewards);

        FrameLayout fl = (FrameLayout) activity.findViewById(R.id.flDemoRewards);
        attachDemo(fl);

        TextView tv = (TextView) activity.findViewById(R.id.tvRwdBank);
        tv.setText(GalaxIRActivity.getStringById(R.string.rwd_banque) + " $" + Utils.formatMoney(ScreenController.game.getBank()));

        TextView tvPower = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvRwdPower);
        tvPower.setText(GalaxIRActivity.getStringById(R.string.rwd_power));

        NumberFormat f = NumberFormat.getInstance();
        f.setMinimumFractionDigits(1);

        tvPower.append(" Attack +" + f.format(ScreenController.game.getTotalWeight()));
        tvPower.append(" Defense +" + f.format(ScreenController.game.getTotalPower()));

        // The four arrays are read in parallel by index, so entry i of each describes one offer;
        // they must keep the same length as types.
        int[] labels = {R.id.tvRwdLabel1, R.id.tvRwdLabel2, R.id.tvRwdLabel3, R.id.tvRwdLabel4};
        int[] ships = {R.id.ivShip1, R.id.ivShip2, R.id.ivShip3, R.id.ivShip4};
        int[] buys = {R.id.btnBuy1, R.id.btnBuy2, R.id.btnBuy3, R.id.btnBuy4};
        ShipType[] types = {ShipType.ROCKER, ShipType.REAPER, ShipType.CRUISER, ShipType.HUSTLER};

        ListView lvSquad = (ListView) activity.findViewById(R.id.lvSquadron);
        List listSquad = ScreenController.game.getSquadrons();

        SquadronAdapter adapterSquad = new SquadronAdapter(game, activity, R.layout.squadron_row, listSquad, lvSquad);
        lvSquad.setAdapter(adapterSquad);

        TextView tvSpacer = new TextView(GalaxIRActivity.getInstance());
        tvSpacer.setText("");

        LinearLayout ll = (LinearLayout) GalaxIRActivity.getInstance().findViewById(R.id.llRwdMain);
        ll.addView(tvSpacer);

        for (int i = 0; i < types.length; i++) {

            setupShipOffer(ships[i], labels[i], buys[i], types[i], adapterSquad, tv, lvSquad);

        }

    }

    /**
     * Fills one offer. The sprite index is the player color plus the type code; for instance color
     * 4 and code 1 read sprites[5]. The description is HTML, and the button reads the buy label, a
     * line break, then "$" and the formatted cost. BuyClick gets the type, the squadron adapter,
     * the list and the bank label.
     */
    private static void setupShipOffer(int imageId, int labelId, int buttonId,
                          ShipType type, SquadronAdapter adapter, TextView bankText, ListView lv) {

        TextView labelTv = (TextView) GalaxIRActivity.getInstance().findViewById(labelId);
        ImageView ivShip = (ImageView) GalaxIRActivity.getInstance().findViewById(imageId);
        Button buttonBuy = (Button) GalaxIRActivity.getInstance().findViewById(buttonId);

        ivShip.setImageBitmap(ShipSprite.sprites[ScreenController.game.getPlayerColor() + type.getCode()]);
        labelTv.setText(Html.fromHtml(type.describe()));

        String cPrice = Utils.formatMoney(type.getCost());
        buttonBuy.setText(GalaxIRActivity.getStringById(R.string.rwd_buy) + "\n$" + cPrice);
        buttonBuy.setOnClickListener(new BuyClick(type, adapter, lv, bankText));
    }

    /**
     * Campaign list of 15 seasons, created by index 0 to 14. The model's current episode is
     * selected again, and the list scrolls so the row two before it is on top: episode 5 starts at
     * row 3, episodes 0 and 1 leave it unscrolled. The title shows the season title and the
     * details line "Ep. ", index, " Season " and season number; the campaign state is recorded
     * last.
     */
    public static void showCampaign(GalaxIRActivity activity) {

        activity.setContentView(R.layout.campaign);

        FrameLayout fl = (FrameLayout) activity.findViewById(R.id.flDemoCampaign);
        attachDemo(fl);

        // display list of episodes
        ListView lvEpisode = (ListView) activity.findViewById(R.id.lvChapter);
        ArrayList<Season> listEpisodes = new ArrayList<Season>();

        for (int i = 0; i < 15; i++) {
            listEpisodes.add(Season.createSeason(i));
        }

        ChapterAdapter adapter = new ChapterAdapter(activity, R.layout.chapter_row, listEpisodes);
        lvEpisode.setAdapter(adapter);
        game.setEpisode(game.getCurrentEpisode());
        lvEpisode.setOnItemClickListener(new EpisodeItemClick(activity, adapter, lvEpisode));

        if (game.getCurrentEpisode() - 2 >= 0) {
            lvEpisode.setSelection(game.getCurrentEpisode() - 2);
        }

        Season season = game.getEpisodeObject();

        TextView szDesc = (TextView) activity.findViewById(R.id.tvEpisodeTitle);
        szDesc.setText("Introduction");

        TextView tvChapter = (TextView) activity.findViewById(R.id.tvEpisodeDetails);
        szDesc.setText(season.getTitle());
        tvChapter.setText("Ep. " + season.getIndex() + " Season " + season.getSeasonNumber());
        tvChapter.setVisibility(View.VISIBLE);
        game.setInCampaign();
    }


    /**
     * Arcade settings. AI count items "1" to "3" are selected at getIaCount() - 1, so two AIs
     * select position 1. The difficulty list is selected by ordinal, so its order must follow the
     * enum's order. Sectors come from the sectors_name array, followed by the start button, sound
     * and help boxes and the bank line.
     */
    private static void setupSettings(GalaxIRActivity activity) {
        Spinner spIA = (Spinner) activity.findViewById(R.id.sp_ia_number);
        styleSpinner(spIA);

        ArrayList<String> listComputerCount = new ArrayList<String>();
        listComputerCount.add("1");
        listComputerCount.add("2");
        listComputerCount.add("3");

        LabeledAdapter adapter = new LabeledAdapter(game.getContext(), R.layout.spinner_row, listComputerCount);
        spIA.setAdapter(adapter);
        spIA.setSelection(game.getIaCount() - 1);
        spIA.setOnItemSelectedListener(new AiCountSelectListener());

        // Setup difficulty spinner
        ArrayList<DifficultyItem> list = new ArrayList<DifficultyItem>();
        list.add(new DifficultyItem(Difficulty.EASY, game));
        list.add(new DifficultyItem(Difficulty.LESS_EASY, game));
        list.add(new DifficultyItem(Difficulty.NORMAL, game));
        list.add(new DifficultyItem(Difficulty.HARD, game));
        list.add(new DifficultyItem(Difficulty.VERY_HARD, game));
        list.add(new DifficultyItem(Difficulty.TOO_HARD, game));

        Spinner spinnerDif = (Spinner) activity.findViewById(R.id.sp_difficulty);
        DifficultyAdapter adapterLevel = new DifficultyAdapter(game.getContext(), R.layout.difficulty_row, list);

        spinnerDif.setAdapter(adapterLevel);
        styleSpinner(spinnerDif);

        spinnerDif.setSelection(game.getDifficulty().ordinal());
        spinnerDif.setOnItemSelectedListener(new LevelSelectListener(spinnerDif, activity));

        // Setup sectors
        Spinner spinnerSectors = (Spinner) activity.findViewById(R.id.sp_map_size);
        styleSpinner(spinnerSectors);

        ArrayList<String> sectorTypeList = new ArrayList<String>();

        Collections.addAll(sectorTypeList, activity.getResources().getStringArray(R.array.sectors_name));

        SectorAdapter sectorAdapter = new SectorAdapter(game.getContext(), R.layout.sector_row, sectorTypeList);
        spinnerSectors.setAdapter(sectorAdapter);

        //fix sector value


        if (game.getSector() >= AppVariant.forCurrentPackage().getStartLevel()) {
            // A stored sector at or beyond the app variant's start level is reset to 0 before it
            // is used as the spinner position.
            game.setSector(0);
        }
        spinnerSectors.setSelection(game.getSector());

        spinnerSectors.setOnItemSelectedListener(new SectorSelectListener(spinnerSectors));


        // Setup Button
        Button btnStartGame = (Button) activity.findViewById(R.id.btnStartGame);
        styleButton(btnStartGame);

        btnStartGame.setOnClickListener(new ArcadeStartClick(activity));
        CheckBox checkBox = (CheckBox) activity.findViewById(R.id.cbSound);
        // setChecked runs before the listener is attached, so loading the saved value does not
        // trigger it; styleCheckBox then picks the drawable from that value.
        checkBox.setChecked(game.isSound());
        checkBox.setOnCheckedChangeListener(new SoundsToggleListener());
        styleCheckBox(checkBox);

        CheckBox cbDisplayHelp = (CheckBox) activity.findViewById(R.id.cbDisplayHelp);
        cbDisplayHelp.setChecked(game.isHelp());
        cbDisplayHelp.setOnCheckedChangeListener(new HelpToggleListener());
        styleCheckBox(cbDisplayHelp);

        TextView tvBank = (TextView) activity.findViewById(R.id.tvBank);
        tvBank.setText(R.string.rwd_banque);
        tvBank.append(" $" + Utils.formatMoney(game.getBank()));

    }

    /**
     * Moves the single menu starfield into fl. A view can have only one parent, so its current
     * frame is emptied first; that removes every child of the old frame, not only the starfield.
     * Touches on the frame go to DevCornerTouchListener. When the layout has tv_debug, the package
     * version is shown there and kept in versionName; a lookup failure is only logged.
     */
    private static void attachDemo(FrameLayout fl, boolean spannable) {

        // Overlay with Screensaver
        FrameLayout fmDemo = (FrameLayout) menuView.getParent();
        if (fmDemo != null) {
            fmDemo.removeAllViews();
        }

        fl.addView(menuView);
        fl.setOnTouchListener(new DevCornerTouchListener());

        TextView tv_debug = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tv_debug);
        if (tv_debug != null) {
            final PackageManager pm = GalaxIRActivity.getInstance().getPackageManager();
            PackageInfo pi;
            try {
                pi = pm.getPackageInfo(GalaxIRActivity.getInstance().getPackageName(), 0);
                tv_debug.setText("v " + pi.versionName);
                versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error("Impossible to found the main package !", e);
            }

        }

    }

    private static void attachDemo(FrameLayout fl) {
        attachDemo(fl, false);
    }

    /**
     * Bluetooth host start. Flags are cleared, campaign mode turned off, timers stopped, dialogs 4
     * and 6 closed and 6 reopened, then the game layout, state, reset and music follow. The
     * RemotePlayer is added before the human, the power bar is titled "You vs " and the opponent,
     * and a level is generated with 0 and 0 and snapshotted; resumeGame is not called here.
     */
    public static void startNewGame() {
        MultiplayerManager.restartRequested = false;
        MultiplayerManager.inGame = false;
        MultiplayerManager.searching = false;

        game.setCampaignMode(false);
        stopTimers();

        GalaxIRActivity.closeDialog(4);
        GalaxIRActivity.closeDialog(6);
        GalaxIRActivity.openDialog(6);

        GalaxIRActivity activity = GalaxIRActivity.getInstance();

        activity.closeGameView();

        activity.setContentView(R.layout.game);
        game.setInGame();

        // Clean prev game
        menuView.stop();

        game.resetGame();

        gameView = new GameTouchView(activity, game);
        BackgroundMusic.play(game);
        HelpDialog.show(game, gameView);

        FrameLayout fl = (FrameLayout) activity.findViewById(R.id.fl_game);

        RemotePlayer remotePlayer = new RemotePlayer(game.getRemoteColor(), game.getOpponentName(), game, true);


        HumanPlayer.getInstance().setName(game.getLogin());
        HumanPlayer.getInstance().setColor(game.getPlayerColor());
        HumanPlayer.getInstance().setOnline(true);

        game.addPlayer(remotePlayer);
        game.addPlayer(HumanPlayer.getInstance());

        hud = new PowerBar(game);
        hud.setTitle("You vs " + game.getOpponentName());
        hud.showStats(HumanPlayer.getInstance().getStats());

        gameView = new GameTouchView(activity, game);
        AimLine.getInstance().clear();
        fl.addView(gameView, 0);

        game.addComponent(new Starfield(game));

        game.addComponent(AimLine.getInstance());
        game.addComponent(hud);

        PlanetSpawner.generateLevel(gameView, game, 0, 0);

        // Setup messages
        game.addComponent(BannerText.getInstance());
        game.addComponent(new TitleScreen(game));

        AimLine.getInstance().attach(game);
        BannerText.getInstance().attach(game);

        ScreenController.savedState = game.saveState();

        String screenInfo = activity.getGameModel().getScreenWidth() + "x" + activity.getGameModel().getUsableHeight() + "x" + GalaxIRActivity.getDensity();
        // Fields are separated by ";": code 38, the screen info, the version name from attachDemo
        // (empty if no tv_debug was found) and the saved map.
        BluetoothManager.sendMessage("38;" + screenInfo + ";" + versionName + ";" + ScreenController.savedState);


        HumanPlayer.getInstance().getTurnClock().start();


    }

    /**
     * Bluetooth guest start from the host's map string. It follows startNewGame's setup but loads
     * remoteState instead of generating planets and adds no players itself. After loading it sets
     * the game state, closes dialogs 6 and 8, sends "39" to the host, reopens dialog 12 and starts
     * the turn clock.
     */
    public static void joinGame(String remoteState) {
        MultiplayerManager.restartRequested = false;
        MultiplayerManager.inGame = false;
        MultiplayerManager.searching = false;

        GalaxIRActivity.closeDialog(4);

        game.setCampaignMode(false);

        stopTimers();

        GalaxIRActivity activity = GalaxIRActivity.getInstance();

        activity.closeGameView();

        menuView.stop();

        game.resetGame();

        activity.setContentView(R.layout.game);

        gameView = new GameTouchView(activity, game);

        BackgroundMusic.play(game);
        HelpDialog.show(game, gameView);

        FrameLayout fl = (FrameLayout) activity.findViewById(R.id.fl_game);

        HumanPlayer.getInstance().setName(game.getLogin());
        HumanPlayer.getInstance().setOnline(true);
        HumanPlayer.getInstance().setColor(game.getPlayerColor());

        hud = new PowerBar(game);
        hud.setTitle("You vs " + game.getOpponentName());
        hud.showStats(HumanPlayer.getInstance().getStats());

        gameView = new GameTouchView(activity, game);
        AimLine.getInstance().clear();
        fl.addView(gameView, 0);

        game.addComponent(new Starfield(game));

        game.addComponent(AimLine.getInstance());
        game.addComponent(hud);

        game.loadState(remoteState);

        // Setup messages
        game.addComponent(BannerText.getInstance());
        game.addComponent(new TitleScreen(game));

        AimLine.getInstance().attach(game);
        BannerText.getInstance().attach(game);

        game.setInGame();

        GalaxIRActivity.closeDialog(6);
        GalaxIRActivity.closeDialog(8);

        BluetoothManager.sendMessage("39");

        GalaxIRActivity.closeDialog(12);
        GalaxIRActivity.openDialog(12);
        HumanPlayer.getInstance().getTurnClock().start();
    }


    /**
     * Online host start with the opponent name and a rows by cols level. The title carries sector
     * level and count at index 1; level 3 and count 7 against opponent X read "You(3) vs X(7)".
     * After the map is snapshotted a UDP server is started on port 8888 with
     * RemoteServerStartCallback, with no catch around it here, unlike joinOnlineGame.
     */
    public static void startHostedGame(String name, int rows, int cols) {

        game.setCampaignMode(false);

        stopTimers();

        GalaxIRActivity.closeDialog(6);
        GalaxIRActivity.openDialog(6);

        GalaxIRActivity activity = GalaxIRActivity.getInstance();

        activity.closeGameView();

        activity.setContentView(R.layout.game);

        game.setInGame();
        game.setConnectionMode(ConnectionMode.host);

        // Clean prev game
        menuView.stop();

        game.resetGame();

        gameView = new GameTouchView(activity, game);
        BackgroundMusic.play(game);
        HelpDialog.show(game, gameView);

        FrameLayout fl = (FrameLayout) activity.findViewById(R.id.fl_game);

        RemotePlayer remotePlayer = new RemotePlayer(game.getRemoteColor(), name, game);

        HumanPlayer.getInstance().setName(game.getLogin());
        HumanPlayer.getInstance().setColor(game.getPlayerColor());
        HumanPlayer.getInstance().setOnline(true);
        game.setConnectionMode(ConnectionMode.host);
        game.addPlayer(remotePlayer);
        game.addPlayer(HumanPlayer.getInstance());

        hud = new PowerBar(game);
        hud.setTitle("You(" + game.getSectorLevel(1) + ") vs " + game.getOpponentName() + "(" + game.getSectorCount(1) + ")");
        hud.showStats(HumanPlayer.getInstance().getStats());

        gameView = new GameTouchView(activity, game);
        AimLine.getInstance().clear();
        fl.addView(gameView, 0);

        game.addComponent(new Starfield(game));

        game.addComponent(AimLine.getInstance());
        game.addComponent(hud);
        PlanetSpawner.generateLevel(gameView, game, rows, cols);

        // Setup messages
        game.addComponent(BannerText.getInstance());
        game.addComponent(new TitleScreen(game));

        AimLine.getInstance().attach(game);
        BannerText.getInstance().attach(game);
        ScreenController.savedState = game.saveState();

        remoteClient.startUdpServer(8888, new RemoteServerStartCallback());
        HumanPlayer.getInstance().getTurnClock().start();
    }


    /**
     * Online guest start: guest connection mode, the host's map loaded instead of generated, no
     * snapshot taken, dialogs 6 and 8 closed, a UDP server on port 8888 with
     * InviteAcceptedCallback, then the loops and the turn clock.
     */
    public static void joinOnlineGame(String map) {
        game.setCampaignMode(false);

        stopTimers();

        GalaxIRActivity activity = GalaxIRActivity.getInstance();

        activity.closeGameView();

        game.setConnectionMode(ConnectionMode.guest);

        // Clean prev game
        menuView.stop();

        game.resetGame();

        activity.setContentView(R.layout.game);

        gameView = new GameTouchView(activity, game);
        BackgroundMusic.play(game);
        HelpDialog.show(game, gameView);

        FrameLayout fl = (FrameLayout) activity.findViewById(R.id.fl_game);

        HumanPlayer.getInstance().setName(game.getLogin());
        HumanPlayer.getInstance().setOnline(true);
        HumanPlayer.getInstance().setColor(game.getPlayerColor());

        hud = new PowerBar(game);
        hud.setTitle("You(" + game.getSectorLevel(1) + ") vs " + game.getOpponentName() + "(" + game.getSectorCount(1) + ")");

        hud.showStats(HumanPlayer.getInstance().getStats());

        gameView = new GameTouchView(activity, game);
        AimLine.getInstance().clear();
        fl.addView(gameView, 0);

        game.addComponent(new Starfield(game));

        game.addComponent(AimLine.getInstance());
        game.addComponent(hud);

        game.loadState(map);

        // Setup messages
        game.addComponent(BannerText.getInstance());
        game.addComponent(new TitleScreen(game));

        AimLine.getInstance().attach(game);
        BannerText.getInstance().attach(game);

        game.setInGame();
        GalaxIRActivity.closeDialog(6);
        GalaxIRActivity.closeDialog(8);
        try {
            // Any exception from startUdpServer is logged, and the game still resumes.
            remoteClient.startUdpServer(8888, new InviteAcceptedCallback());
        } catch (Exception e) {
            Logger.logError("joinOnlineGame() : impossible to start server", e);
        }
        resumeGame();


        HumanPlayer.getInstance().getTurnClock().start();


    }


    /**
     * Other classes call these under the names below.
     */
    public static void resumeOnlineGame() throws Exception {
        // Checked exceptions from returnToRoom pass through declared as Exception.
        returnToRoom();
    }

    public static void showAuthAccount(GalaxIRActivity activity) {
        showAuth(activity);
    }

    public static void styleBlueButton(Button button) {
        styleButton(button);
    }

    /**
     * After the screen metrics change, the menu starfield is spread again over the new size.
     */
    public static void resetScreen() {
        // menuView is null until the main menu is built; postInvalidate requests a redraw and may
        // be called from any thread.
        if (menuView != null) {
            menuView.resetStars();
            menuView.postInvalidate();
        }
    }
}
