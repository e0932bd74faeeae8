/*
 * Holds the game's settings, campaign progress and live map, and persists most settings to
 * SharedPreferences the moment a setter runs, with an immediate commit. loadPreferences fills the
 * fields from preferences and falls back to fixed defaults when anything is missing or out of
 * range, so most getters, including isInState, need it to have run first. Campaign progress is
 * kept as two grids of shorts: squadrons and sectors. They are stored as text, with "," between
 * cells and ";" after each row, and are re-parsed after every save. During a match, loadPlanets
 * turns "::"-separated planet records into PlanetSprite objects and creates any owner players it
 * cannot find in players; serializePlanets produces the same text again.
 */
package com.soltara.galaxir.game;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

import com.soltara.galaxir.R;
import com.soltara.galaxir.campaign.Season;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.config.NotificationMode;
import com.soltara.galaxir.gcm.GcmRegistrar;
import com.soltara.galaxir.graphics.Effect;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.graphics.PlanetSprite;
import com.soltara.galaxir.graphics.PowerBar;
import com.soltara.galaxir.graphics.Ship;
import com.soltara.galaxir.multiplayer.LocaleFlags;
import com.soltara.galaxir.player.AiPlayer;
import com.soltara.galaxir.player.DefaultPlayer;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.Player;
import com.soltara.galaxir.player.RemotePlayer;
import com.soltara.galaxir.audio.BackgroundMusic;
import com.soltara.galaxir.core.AppVariant;
import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.core.PrefKey;
import com.soltara.galaxir.core.Prefs;
import com.soltara.galaxir.core.ShipType;
import com.soltara.galaxir.core.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Class contenant tout les Object metiers du jeu. MVC
 */
public class GameModel {

	/** Niveaux de difficulté et progression */
	private String sectorValues;
	/**
	 * Each of these strings, together with sectorValues, holds one integer per sector joined by
	 * ":". The getters read an entry by index, and the increment methods rewrite the whole string.
	 */
	private String sectorCounts;
	private String sectorLevels;
	private String sectorScores;
	private String planetCounts;
	private String ownerLevels;
	private int playerColor;
	private int remotePlayerColor;
	/**
	 * Colours of AI players 1 to 3, read through getColorAt(1..3) and written through
	 * setColor(1..3).
	 */
	private int[] iaColors;
	/** Définit les propriétés graphiques du terminal */
	private int screenHeight;
	private int screenWidth;
	private float density;

	private String password;
	private String login;
	private String accountKey;
	private String resolution;
	private boolean honeycombBug;
	private boolean multiplayer;
	private boolean help;
	private boolean sound;
	private boolean autoRotate;
	private boolean autoBtOff;
	private boolean doubleTap;
	private boolean commentPosted;
	private boolean firstOpen;

	/** Préferences utilisateurs */
	private NotificationMode pushNotification;
	/**
	 * Persisted as "datelimit". Both loadPreferences paths default it to 101.
	 */
	private int dateLimit;
	private int iaCount;
	private int sector;
    private int mode;
    private int sectorCount;
	private Difficulty difficulty;
	private int canard;
	private Season currentEpisode;
	private int episode;
	private AsteroidSize mapSize;
	private GameState gameState;
	private LocaleFlags playerCountry;

	/**
	 * Value that getOwnerLevel and getPlanetCount return in place of the stored entry when that
	 * sector's level or count is zero.
	 */
	private int defaultValue = 0;
	/**
	 * Owner names that resolvePlayer matches in planet records to create AI players. The index
	 * plus one is also the getColorAt slot each one uses.
	 */
	private final String[] iaPlayerIds = { "IA1", "IA2", "IA3" };

	private final ArrayList<Planet> planets = new ArrayList<Planet>();
	private final ArrayList<Effect> mapObjects = new ArrayList<Effect>();
	private final ArrayList<Ship> specialObjects = new ArrayList<Ship>();
	private final ArrayList<AiPlayer> aiPlayers = new ArrayList<AiPlayer>();
	private final ArrayList<Player> players = new ArrayList<Player>();
	/**
	 * One row per squadron, each cell a ship code that is passed to ShipType.fromCode. An empty
	 * stored value yields 20 rows of 10 zeros.
	 */
	private final ArrayList<short[]> squadrons = new ArrayList<short[]>();
	/**
	 * Indexed as sectors.get(sector)[Difficulty ordinal]. Padded rows have 6 cells, and
	 * fillSectorsThenSet writes 3 into a cell to mark it as done.
	 */
	private final ArrayList<short[]> sectors = new ArrayList<short[]>();
	final GalaxIRActivity activity;

	public GameModel(final GalaxIRActivity activity) {
		super();
		this.activity = activity;
		sectorLevels = "";
		sectorScores = "";
		ownerLevels = "";
		opponentName = "";
		iaColors = new int[3];
		multiplayer = false;
		password = "";
		login = "";
		accountKey = "";
		honeycombBug = false;
		// The number of sector names in the resource array. parseSectors pads the sectors list up
		// to this many rows.
		sectorCount = GalaxIRActivity.getStringArray(R.array.sectors_name).length;
	}

	public NotificationMode getPushNotification() {
		return pushNotification;
	}

	/**
	 * Only ENABLED_WITH_VIBRATION gives true. A null mode also gives false, because equals is
	 * called on the constant.
	 */
	public boolean isVibrationEnabled() {
		return NotificationMode.ENABLED_WITH_VIBRATION.equals(pushNotification);
	}

	public void setPushNotification(final NotificationMode pushNotification) {
		this.pushNotification = pushNotification;
		final SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		final SharedPreferences.Editor edit = pref.edit();
		// Stored as the enum ordinal. loadPreferences maps it back with values()[…], so the stored
		// number depends on the enum's declaration order.
		edit.putInt("push_notification", this.pushNotification.ordinal());
		edit.commit();
	}

	public void setMode(final int mode) {
		this.mode = mode;
		final SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		final SharedPreferences.Editor edit = pref.edit();
		edit.putInt("mode", mode);
		edit.commit();
	}

	public int getMode() {
		return mode;
	}

	public List<short[]> getSquadrons() {
		return squadrons;
	}

	public List<short[]> getSectors() {
		return sectors;
	}

	public int getDateLimit() {
		return dateLimit;
	}

	/** Repousse la date limite au-delà de l'épisode donné */
	public void updateDateLimit(final Season season) {
		// Moves the limit just past the given season. For example, with a limit of 101 and season
		// 101 the limit becomes 102; season 50 leaves it at 101.
		if (season.getNumber() >= getDateLimit()) {
			setDateLimit(season.getNumber() + 1);
		}
	}

	public void setDateLimit(final int dateLimit) {
		this.dateLimit = dateLimit;
		final SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		final SharedPreferences.Editor edit = pref.edit();
		edit.putInt("datelimit", dateLimit);
		edit.commit();
	}

	/**
	 * Permet d'utiliser ou non des fonctions relatives au multijoueur.
	 */
	public boolean isMultiplayer() {
		return multiplayer;
	}

	public void setMultiplayer(final boolean multiplayer) {
		this.multiplayer = multiplayer;
	}

	private boolean campaignMode;

	public boolean isCampaignMode() {
		return campaignMode;
	}

	public void setCampaignMode(final boolean campaignMode) {
		this.campaignMode = campaignMode;
	}

	public boolean isHoneycombBug() {
		return honeycombBug;
	}

	/** Persiste en Pref le contournement du bug Honeycomb */
	public void setHoneycombBug(final boolean honeycombBug) {
		this.honeycombBug = honeycombBug;

		final SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		final SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("honeycombBug", honeycombBug);
		edit.commit();
	}

	public float getResolutionValue(final int dimIndex) { // 0 = width, 1 = height
		// Expects resolution in "WIDTHxHEIGHT" form and must only be called after setResolution.
		// For example, "800x480" gives 800 for index 0 and 480 for index 1.
		return Float.parseFloat(resolution.split("x")[dimIndex]);
	}

	public void setResolution(final String resolution) {
		this.resolution = resolution;
	}

	/** Persiste en Pref la couleur d'un joueur */
	public void setColor(final int ind, final int value) {
		// ind 0 is the human player and 1 to 3 are the AI slots. Any other value changes nothing,
		// but an empty edit is still committed.
		final SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		final SharedPreferences.Editor edit = pref.edit();
		switch (ind) {
		case 0:
			// Goes through setPlayerColor so that any AI or remote player already using this
			// colour swaps to the old one. The extra putInt just below repeats the same write.
			setPlayerColor(value);
			edit.putInt("playerColor", value);
			break;
		case 1:
			iaColors[0] = value;
			edit.putInt("iaColor0", value);
			break;
		case 2:
			iaColors[1] = value;
			edit.putInt("iaColor1", value);
			break;
		case 3:
			iaColors[2] = value;
			edit.putInt("iaColor2", value);
			break;
		}
		edit.commit();
	}

	public void setSectorValues(final String sectorValues) {
		this.sectorValues = sectorValues;
	}

	public void setSectorCounts(final String sectorCount) {
		sectorCounts = sectorCount;
	}

	public String getSectorValues() {
		return sectorValues;
	}

	public String getSectorCounts() {
		return sectorCounts;
	}

	public int getSectorCount(final int i) {
		// Reads entry i of the ":"-separated sectorCounts string. This is a different value from
		// the sectorCount field, which counts sector names.
		return Integer.parseInt(sectorCounts.split(":")[i]);
	}

	/**
	 * Index 0 : joueur, 1 à 3 : IA
	 */
	public int getColorAt(final int i) {
		// i must be between 0 and 3. Index 0 is the player's colour, and 1 to 3 map to
		// iaColors[0..2].
		return i == 0 ? playerColor : iaColors[i - 1];
	}

	public void loadScreenMetrics(final GalaxIRActivity activity) {
		final DisplayMetrics metrics = new DisplayMetrics();
		// Screen size and density come from the activity's default display and are cached here
		// before GalaxIRActivity.computeRatio runs.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		density = metrics.density;
		GalaxIRActivity.computeRatio();
		Logger.logVerbose("width=" + screenWidth + " height=" + screenHeight + " density=" + density);
	}

	public void setOwnerLevels(final String ownerLevels) {
		this.ownerLevels = ownerLevels;
	}

	public String getOwnerLevels() {
		return ownerLevels;
	}

	public int getOwnerLevel(final int i) {
		// The entry is parsed before the level is checked, so a malformed entry throws even when
		// the sector level is 0.
		final int amount = Integer.parseInt(ownerLevels.split(":")[i]);
		return getSectorLevel(i) == 0 ? getDefaultValue() : amount;
	}

	public void setPlayerColor(final int color) {
		// Swaps colours: any AI slot holding the requested colour takes the player's old one. For
		// example, with player 0 and AIs 1, 2, 3, choosing 2 leaves the AIs at 1, 0, 3 and the
		// player at 2.
		for (int i = 1; i <= iaColors.length; i++) {
			if (color == getColorAt(i)) {
				setColor(i, playerColor);
			}
		}
		// The remote player gets the same swap. playerColor is assigned only afterwards, so the
		// swapped slots receive the old value.
		if (color == getRemotePlayerColor())
			setRemotePlayerColor(playerColor);
		playerColor = color;
		final SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		final SharedPreferences.Editor edit = pref.edit();
		edit.putInt("playerColor", color);
		edit.commit();
	}

	public int getPlayerColor() {
		return playerColor;
	}

	public void setRemotePlayerColor(final int value) {
		remotePlayerColor = value;
		final SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		final SharedPreferences.Editor edit = pref.edit();
		edit.putInt("remotePlayerColor", value);
		edit.commit();
	}

	public void setAutoBtOff(final boolean autoBtOff) {
		this.autoBtOff = autoBtOff;
		final SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		final SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("autoBtOff", autoBtOff);
		edit.commit();
	}

	public boolean isAutoBtOff() {
		return autoBtOff;
	}

	public int getRemotePlayerColor() {
		return remotePlayerColor;
	}

	public void setSectorLevels(final String sectorLvl) {
		sectorLevels = sectorLvl;
	}

	public void incrementSectorLevels() {
		// Adds 1 to every ":"-separated entry. For example, "0:2:5" builds ":1:3:6", and
		// replaceFirst removes the leading colon to give "1:3:6". Each entry must parse as an int,
		// or NumberFormatException propagates.
		final String[] secLevelStr = sectorLevels.split(":");
		String incrSectorLevels = "";
		for (final String level : secLevelStr) {
			incrSectorLevels += ":" + (Integer.parseInt(level) + 1);
		}
		sectorLevels = incrSectorLevels.replaceFirst(":", "");
	}

	public void setSectorScores(final String sectorScores) {
		this.sectorScores = sectorScores;
	}

	public void incrementSectorScores() {
		final String[] secValStr = sectorScores.split(":");
		String incrSectorScores = "";
		for (final String value : secValStr) {
			incrSectorScores += ":" + (Integer.parseInt(value) + 1);
		}
		sectorScores = incrSectorScores.replaceFirst(":", "");
	}

	public String getSectorLevels() {
		return sectorLevels;
	}

	public int getSectorLevel(final int sec) {
		// Parses the entry for sector sec from sectorLevels. The index must exist in the string,
		// or the array access throws.
		return Integer.parseInt(sectorLevels.split(":")[sec]);
	}

	public String getSectorScores() {
		return sectorScores;
	}

	public int getSectorScore(final int sec) {
		return Integer.parseInt(sectorScores.split(":")[sec]);
	}

	public String getScoreSummary() {
		// Builds one ratio for each of sectors 0, 1 and 2 and joins the three doubles with ":".
		final int tutLvl = getSectorLevel(0);
		final int tutPt = getSectorScore(0);
		final double tut = computeRatio(tutLvl, tutPt);
		final int emLvl = getSectorLevel(1);
		final int emPt = getSectorScore(1);
		final double em = computeRatio(emLvl, emPt);
		final int gLvl = getSectorLevel(2);
		final int gPt = getSectorScore(2);
		final double g = computeRatio(gLvl, gPt);
		return tut + ":" + em + ":" + g;
	}

	private double computeRatio(final int level, final int score) {
		// Computes level² / (2 × (level + score)). For example, level 4 and score 4 give 4/8 × 4 /
		// 2 = 1.0. When both are 0, the double division yields NaN.
		return ((double) level / (level + score)) * level / 2;
	}

	public String getOpponentName() {
		return opponentName;
	}

	public void setOpponentName(final String opponentName) {
		this.opponentName = opponentName;
	}

	public void setPlanetCounts(final String planetCounts) {
		this.planetCounts = planetCounts;
	}

	public int getPlanetCount(final int sec) {
		// Falls back to defaultValue when the sector's entry in sectorCounts is 0. The
		// planetCounts entry is still parsed first.
		final int cnt = Integer.parseInt(planetCounts.split(":")[sec]);
		return getSectorCount(sec) == 0 ? getDefaultValue() : cnt;
	}

	public void incrementSectorCounts() {
		// Uses the same +1-per-entry rewrite as incrementSectorLevels, applied to sectorCounts.
		final String[] secValStr = sectorCounts.split(":");
		String incrSectorCounts = "";
		for (final String value : secValStr) {
			incrSectorCounts += ":" + (Integer.parseInt(value) + 1);
		}
		sectorCounts = incrSectorCounts.replaceFirst(":", "");
	}

	public void incrementSectorValues() {
		// Uses the same +1-per-entry rewrite, applied to sectorValues.
		final String[] secValStr = sectorValues.split(":");
		String incrSectorValues = "";
		for (final String value : secValStr) {
			incrSectorValues += ":" + (Integer.parseInt(value) + 1);
		}
		sectorValues = incrSectorValues.replaceFirst(":", "");
	}

	public ArrayList<Player> getPlayers() {
		return players;
	}

	public void addPlayer(final Player player) {
		players.add(player);
	}

	public String[] getIaPlayerIds() {
		return iaPlayerIds;
	}

	/**
	 * Avance dans la difficulté.
	 */
	public void advanceAiDifficulty() {
		Logger.logVerbose("");
		// Raises iaCount first, and changes the difficulty only when iaCount passes 3. After the
		// last difficulty, the difficulty returns to the first one and the sector advances. For
		// example, iaCount 3 at the last difficulty becomes iaCount 1, difficulty 0 and sector +
		// 1. The new values stay in fields only; this method writes nothing to preferences.
		int diff = difficulty.ordinal();
		iaCount++;
		if (iaCount >= 4) {
			iaCount = 1;
			diff = difficulty.ordinal() + 1;
			if (diff >= Difficulty.values().length) {
				diff = 0;
				sector++;
				// The cap is the last row index, sectors.size() - 1.
				if (sector >= sectors.size()) {
					sector = sectors.size() - 1;
				}
			}
		}
		Logger.logVerbose("Sector = " + sector + " diff=" + diff + " aiCount=" + iaCount);
		difficulty = Difficulty.values()[diff];
	}

	public GalaxIRActivity getActivity() {
		return activity;
	}

	private boolean isHoneycombSdk() {
		// True on API levels HONEYCOMB through HONEYCOMB_MR2. It serves as the default for the
		// "honeycombBug" preference.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2;
	}

	public void loadPreferences(final boolean manualTrigger) {
		// The state is reset to the main menu and the screen metrics are refreshed on every call,
		// before any preference is read.
		gameState = GameState.IN_MAIN_MENU;
		loadScreenMetrics(getActivity());
		final SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		try {
			// With manualTrigger set, the method jumps straight to the catch block's defaults and
			// does not show the toast.
			if (manualTrigger)
				throw new Exception();
			firstOpen = pref.getBoolean("firstOpen", true);
			if (firstOpen && AppVariant.forCurrentPackage().isStar() && Prefs.hasLegacyPrefs(activity)) {
			}
			// An ordinal stored out of range makes values()[…] throw, which also leads to the
			// default path.
			pushNotification = NotificationMode.values()[pref.getInt("push_notification",
					NotificationMode.DISABLED.ordinal())];
			dateLimit = pref.getInt("datelimit", 101);
			iaCount = pref.getInt("ianumber", 1);
			difficulty = Difficulty.values()[pref.getInt("difficulty", 0)];
			sector = pref.getInt("sector", 0);
			mapSize = AsteroidSize.values()[pref.getInt("mapsize", 2)];
			sound = pref.getBoolean("sound", false);
			help = pref.getBoolean("help", true);
			autoBtOff = pref.getBoolean("autoBtOff", true);
			honeycombBug = pref.getBoolean("honeycombBug", isHoneycombSdk());
			playerColor = pref.getInt("playerColor", 0);
			remotePlayerColor = pref.getInt("remotePlayerColor", 1);
			iaColors[0] = pref.getInt("iaColor0", 1);
			iaColors[1] = pref.getInt("iaColor1", 2);
			iaColors[2] = pref.getInt("iaColor2", 3);
			canard = pref.getInt("canard", 0);
			episode = pref.getInt("episode", 0);
			mode = pref.getInt("mode", 0);
			// Only modes 0 to 3 are accepted.
			if (mode < 0 || mode >= 4)
				throw new Exception("Invalid mode value");
			// These setters write the preference back and, for autoRotate, install or remove the
			// orientation sensor listener.
			setAutoRotate(pref.getBoolean("autoRotate", false));
			setDoubleTap(pref.getBoolean("doubleTap", false));
			// Player and remote colours are compared against the variant's getUnitsPerTurn value.
			// AI colours must also be zero or more.
			int maxPlayers = AppVariant.forCurrentPackage().getUnitsPerTurn();
			if (playerColor > maxPlayers)
				throw new Exception("Invalid player color");
			if (remotePlayerColor > maxPlayers)
				throw new Exception("Invalid remote player color");
			for (final int cl : iaColors) {
				if (cl < 0 || cl > maxPlayers)
					throw new Exception("Invalid IA color");
			}
			if (canard < 0)
				throw new Exception("Invalid canard value");
			if (iaCount <= 0 && iaCount >= 4)
				throw new Exception("Invalid IA number");
			if (sector <= 0 && sector >= sectorCount)
				throw new Exception("Invalid Sector number");
			// A cell that is not a valid short makes the Short constructor throw, which sends the
			// load to the defaults path.
			parseSquadrons(pref.getString("squadrons", ""));
			parseSectors(pref.getString("sectors", ""));
			// firstOpen is written as false only after every preference above has been read and
			// parsed.
			final SharedPreferences.Editor edit = pref.edit();
			edit.putBoolean("firstOpen", false);
			edit.commit();
			commentPosted = pref.getBoolean("commentPosted", false);

		} catch (final Exception e) {
			// Resets the fields to defaults. The setters called here also write their defaults
			// back to preferences. firstOpen, honeycombBug and autoBtOff keep whatever value the
			// try block had reached.
			Logger.logException(e);
			pushNotification = NotificationMode.DISABLED;
			password = "";
			if (!manualTrigger)
				Toast.makeText(activity, R.string.invalid_pref, Toast.LENGTH_SHORT).show();
			dateLimit = 101;
			commentPosted = false;
			iaCount = 1;
			difficulty = Difficulty.values()[0];
			mapSize = AsteroidSize.values()[0];
			sector = 0;
			mode = 0;
			setSound(false);
			setHelp(true);
			// setPlayerColor(0) swaps colour 0 away from any AI slot before setColor gives the AIs
			// colours 1, 2 and 3.
			setPlayerColor(0);
			setRemotePlayerColor(1);
			final int nb = iaColors.length;
			for (int i = 0; i < nb; i++)
				setColor(i + 1, i + 1);
			canard = 0;
			// Assigned directly rather than through setAutoRotate, so no sensor listener is
			// changed and nothing is written for this key.
			autoRotate = true;
			doubleTap = false;
			parseSquadrons("");
			parseSectors("");
		}
		// Runs on both paths, so the player's country is always set after loading.
		loadPlayerCountry();
	}

	private void loadPlayerCountry() {
		// Falls back to the device locale's country code in lower case when no PLAYER_COUNTRY
		// setting exists.
		final String defValue = Locale.getDefault().getCountry().toLowerCase();
		final String cc = Prefs.getSetting(PrefKey.PLAYER_COUNTRY, defValue);
		playerCountry = new LocaleFlags(cc);
	}

	private String opponentName;

	private void resetSectors() {
		parseSectors("");
	}

	private void parseSectors(String sterilisedData) {
		// Splits rows on ";" and cells on ",". Because String.split drops trailing empty strings,
		// "3,3;0,1;" gives two rows.
		sectors.clear();
		if (!TextUtils.isEmpty(sterilisedData)) {
			final String[] sectorData = sterilisedData.split(";");
			for (final String data : sectorData) {
				final String[] cells = data.split(",");
				final short[] sector = new short[cells.length];
				int i = 0;
				for (final String shortv : cells) {
					sector[i] = new Short(shortv);
					i++;
				}
				sectors.add(sector);
			}
		}
		// Pads with rows of six zeros up to sectorCount, so sectors.get(sector) has a row for
		// every named sector. Rows parsed beyond that count are kept.
		for (int i = sectors.size(); i < sectorCount; i++)
			sectors.add(new short[] { 0, 0, 0, 0, 0, 0 });
	}

	private String encodeSectors() {
		// Writes each row's cells joined by "," and follows every row, including the last, with
		// ";". For example, rows {3,0} and {1,2} give "3,0;1,2;".
		String sectorsStr = "";
		for (final short sector[] : sectors) {
			int x = 0;
			for (final short cell : sector) {
				if (x++ != 0)
					sectorsStr += ",";
				sectorsStr += cell;
			}
			sectorsStr += ";";
		}
		return sectorsStr;
	}

	public void setSector(int sector) {
		this.sector = sector;
		SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("sector", sector);
		edit.commit();
	}

	private String encodeSquadrons() {
		// Uses the same format as encodeSectors, applied to the squadron rows.
		String squadrons = "";
		for (final short squadron[] : this.squadrons) {
			int x = 0;
			for (final short cell : squadron) {
				if (x++ != 0)
					squadrons += ",";
				squadrons += cell;
			}
			squadrons += ";";
		}
		return squadrons;
	}

	private void parseSquadrons(String sterilisedData) {
		squadrons.clear();
		// Empty data gives 20 rows of 10 zeros. Non-empty data keeps exactly the stored rows and
		// cells, with no padding.
		if (sterilisedData.equals("")) {
			for (int i = 0; i < 20; i++) {
				squadrons.add(new short[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
			}
		} else {
			final String[] rows = sterilisedData.split(";");
			for (final String data : rows) {
				final String[] cells = data.split(",");
				final short[] squadron = new short[cells.length];
				int i = 0;
				for (final String shortv : cells) {
					squadron[i] = new Short(shortv);
					i++;
				}
				squadrons.add(squadron);
			}
		}
	}

	/**
	 * Calculate the points of a fleet
	 */
	public int getSquadronPoints(final int type) {
		// Adds up the cost of the ship type for each cell, empty cells included, through
		// ShipType.fromCode. type must be a valid row index.
		final short[] units = squadrons.get(type);
		int value = 0;
		for (final short num : units) {
			value += ShipType.fromCode(num).getCost();
		}
		return value;
	}

	/**
	 * Calculate total weight of all squadrons
	 */
	public float getTotalWeight() {
		// Adds up the attack value of every cell in every squadron, leaving out values exactly
		// equal to 1. For example, attacks 2.5, 1 and 0 add up to 2.5.
		float power = 0.0f;
		for (final short[] units : squadrons) {
			for (final short num : units) {
				final float d = ShipType.fromCode(num).getAttack();
				power += d != 1 ? d : 0;
			}
		}
		return power;
	}

	/**
	 * Calculate total power of all squadrons
	 */
	public float getTotalPower() {
		// Works like getTotalWeight but sums defence values, again skipping any that equal exactly
		// 1.
		float power = 0.0f;
		for (final short[] units : squadrons) {
			for (final short num : units) {
				final float d = ShipType.fromCode(num).getDefense();
				power += d != 1 ? d : 0;
			}
		}
		return power;
	}

	/**
	 * Calculate the weight of a squadron
	 */
	public float getSquadronWeight(final int type) {
		// Covers a single row only, with the same rule of skipping attack values of exactly 1.
		final short[] units = squadrons.get(type);
		float power = 0.0f;
		for (final short num : units) {
			final float d = ShipType.fromCode(num).getAttack();
			power += d != 1 ? d : 0;
		}
		return power;
	}

	/**
	 * Calculate the power of a squadron
	 */
	public float getSquadronPower(final int type) {
		// Covers a single row only, with the same rule of skipping defence values of exactly 1.
		final short[] units = squadrons.get(type);
		float power = 0.0f;
		for (final short num : units) {
			final float d = ShipType.fromCode(num).getDefense();
			power += d != 1 ? d : 0;
		}
		return power;
	}

	/**
	 * Fill the squadron with 0
	 */
	public void resetSquadron(final int type) {
		// Replaces the row and writes all squadrons to preferences, without re-parsing the list as
		// saveSquadrons does.
		squadrons.set(type, new short[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
		final String stringSquads = encodeSquadrons();
		final SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		final SharedPreferences.Editor edit = pref.edit();
		edit.putString("squadrons", stringSquads);
		edit.commit();
	}

	public boolean isFirstOpen() {
		return firstOpen;
	}

	public int getCanard() {
		return canard;
	}

	public void setAutoRotate(final boolean autoRotate) {
		this.autoRotate = autoRotate;
		final SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		final SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("autoRotate", autoRotate);
		edit.commit();
		// Turning rotation on installs a new OrientationSensorListener; turning it off passes null
		// to the activity.
		if (autoRotate) {
			activity.setSensorListener(new OrientationSensorListener(activity));
		} else {
			activity.setSensorListener(null);
		}
	}

	public void setDoubleTap(final boolean doubleTap) {
		this.doubleTap = doubleTap;
		final SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		final SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("doubleTap", doubleTap);
		edit.commit();
	}

	public boolean isDoubleTapEnabled() {
		// Double tap counts as enabled only when the stored flag is set and multiplayer is on.
		return doubleTap && multiplayer;
	}

	public boolean isAutoRotate() {
		return autoRotate;
	}

	/**
	 * Facile est toujours débloqué ; sinon la difficulté précédente du secteur
	 * courant doit avoir une valeur positive.
	 */
	public boolean isSectorUnlocked(final Difficulty target) {

		// Any difficulty other than EASY needs the cell for the previous difficulty in the current
		// sector's row to be above zero. For example, ordinal 2 is unlocked when
		// sectors.get(sector)[1] > 0.
		return target.equals(Difficulty.EASY) ? true : sectors.get(sector)[target.ordinal() - 1] > 0;
	}

	public void addMapObject(final Effect eff) {
		mapObjects.add(eff);
	}

	public void addSpecialObject(Ship obj) {
		deactivateMapObject(obj);
	}

	public void deactivateMapObject(final Effect eff) {
		eff.setAlive(false);
	}

	public List<Effect> getMapObjects() {
		return mapObjects;
	}

	public List<Ship> getSpecialObjects() {
		return specialObjects;
	}

	public List<Planet> getPlanets() {
		return planets;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getUsableHeight() {
		// On the Honeycomb workaround, the power bar width multiplied by the scale factor is taken
		// off the screen height.
		return isHoneycombBug() ? screenHeight - (int) (PowerBar.barWidth * GalaxIRActivity.getScaleFactor()) : screenHeight;
	}

	public float getDensity() {
		return density;
	}

	public void addPlanet(final Planet planet) {
		// A planet goes into both planets and mapObjects, so resetGame has to clear both lists.
		planets.add(planet);
		addMapObject(planet);
	}

	public void resetGame() {
		// Clears the live match lists and player singletons and restarts the music. The squadron
		// and sector grids are left as they are.
		players.clear();
		mapObjects.clear();
		planets.clear();
		specialObjects.clear();
		aiPlayers.clear();
		HumanPlayer.getInstance().reset();
		DefaultPlayer.getInstance().reset();
		BackgroundMusic.restart();
	}

	public void registerSpecialObject(final Ship ship) {
		// The special-objects list is changed under ScreenController.syncLock. The mapObjects
		// addition that follows happens outside the lock.
		synchronized (ScreenController.syncLock) {
			specialObjects.add(ship);
		}
		addMapObject(ship);
	}

	public int getIaCount() {
		return iaCount;
	}

	public Difficulty getDifficulty() {
		return difficulty;
	}

	public AsteroidSize getMapSize() {
		return mapSize;
	}

	public int getSector() {
		return sector;
	}

	public short getCurrentSectorLevel() {
		// Returns the progress cell for the current sector and difficulty.
		return sectors.get(sector)[difficulty.ordinal()];
	}

	public int[] findEmptySquadronSlot(int sqid) {
		int[] position = null;
		// Scans from cell 0 of squadron sqid and moves into later squadrons until it finds a cell
		// equal to 0, then returns {squadron, cell}. For example, if squadron 2 is full and cell 4
		// of squadron 3 is zero, it returns {3, 4}. If every cell up to the last squadron is
		// filled, it returns null.
		short[] squad = squadrons.get(sqid);
		int i = 0, j = sqid;
		while (squad[i] != 0) {
			if (++i < squad.length)
				continue;
			if (j < squadrons.size() - 1) {
				i = 0;
				j++;
				squad = squadrons.get(j);
				continue;
			}
			return position;
		}
		return new int[] { j, i };
	}

	public void setSquadronCell(int i, int j, short k) {
		// Changes memory only; saveSquadrons writes the grid to preferences.
		squadrons.get(i)[j] = k;
	}

	public void saveSquadrons() {
		String stringSquads = encodeSquadrons();
		SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("squadrons", stringSquads);
		edit.commit();
		// Re-parsing replaces every row with a new array, so any short[] obtained earlier no
		// longer belongs to the list.
		parseSquadrons(stringSquads);
	}

	public void setSectorCell(int i, int j, short k) {
		// Also makes this cell the current selection: it persists the sector, the difficulty at
		// index j, and an AI count of k, or 1 when k is 0. The grid itself reaches preferences
		// only through saveSectors.
		sectors.get(i)[j] = k;
		setSector(i);
		setDifficulty(Difficulty.values()[j]);
		setIaCount(k == 0 ? 1 : (int) k);
	}

	public void fillSectorsThenSet(int i, int j, short k) {
		// Clears the grid, marks every difficulty of the sectors before i and the first j
		// difficulties of sector i with 3, then writes k at (i, j). Because each setSectorCell
		// call persists its selection, the last one leaves sector i, difficulty j and AI count k
		// selected.
		resetSectors();
		for (int x = 0; x < (i + 1); x++) {
			int ms = i == x ? j : Difficulty.values().length;
			for (int y = 0; y < ms; y++)
				setSectorCell(x, y, (short) 3);
		}
		setSectorCell(i, j, k);
	}

	public boolean isSectorAvailable(int i) {
		// Sector i opens once the last difficulty cell of sector i − 1 holds 3, which is the value
		// fillSectorsThenSet writes. Sector 0 is always open.
		return i == 0 ? true : sectors.get(i - 1)[Difficulty.values().length - 1] == 3;
	}

	public void saveSectors() {
		String stringSectors = encodeSectors();
		SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("sectors", stringSectors);
		edit.commit();
		// Re-parsing also pads the rows up to sectorCount again.
		parseSectors(stringSectors);
	}

	public void setIaCount(int iaCount) {
		this.iaCount = iaCount;
		SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("ianumber", iaCount);
		edit.commit();
	}

	public void setDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
		SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("difficulty", difficulty.ordinal());
		edit.commit();
	}

	public void setMapSize(AsteroidSize mapSize) {
		this.mapSize = mapSize;
		SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("mapsize", mapSize.ordinal());
		edit.commit();
	}

	public void setSound(boolean sound) {
		this.sound = sound;
		SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("sound", sound);
		edit.commit();
	}

	public void setHelp(boolean help) {
		this.help = help;
		SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("help", help);
		edit.commit();
	}

	public void setCanard(int canard) {
		this.canard = canard;
		SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("canard", canard);
		edit.commit();
	}

	public boolean isSound() {
		return sound;
	}

	public boolean isHelp() {
		return help;
	}

	public GameState getGameState() {
		return gameState;
	}

	public void setInCampaign() {
		Logger.logVerbose("Go in state IN_CAMPAIGN_BEGIN !");
		gameState = GameState.IN_CAMPAIGN;
	}

	public void setInBluetoothRoom() {
		Logger.logVerbose("Go in state IN_BLUETOOTH_ROOM !");
		gameState = GameState.IN_BLUETOOTH_ROOM;
	}

	public void setInCredits() {
		Logger.logVerbose("Go in state IN_CREDITS !");
		gameState = GameState.IN_CREDITS;
	}

	public void setInCampaignWin() {
		Logger.logVerbose("Go in state IN_CAMPAIGN_WIN !");
		gameState = GameState.IN_CAMPAIGN_WIN;
	}

	public void setInDevCorner() {
		Logger.logVerbose("Go in state IN_DEV_CORNER !");
		gameState = GameState.IN_DEV_CORNER;
	}

	public void setInRewards() {
		Logger.logVerbose("Go in state IN_REWARDS !");
		gameState = GameState.IN_REWARDS;
	}

	public void goToMainMenu() {
		Logger.logVerbose("Go in state IN_MAIN_MENU !");
		gameState = GameState.IN_MAIN_MENU;
	}

	public void goToGame() {
		Logger.logVerbose("GO IN STATE GAME !");
		gameState = GameState.IN_GAME;
		// The pause text is updated by a runnable posted to the UI thread, after the state has
		// changed.
		activity.runOnUiThread(new PauseTextUpdater(this));
	}

	public void setInSoloGame() {
		Logger.logVerbose("Go in state IN_SOLO_GAME");
		gameState = GameState.IN_SOLO_GAME;
	}

	public void setInSettings() {
		Logger.logVerbose("Go in state IN_SETTINGS");
		gameState = GameState.IN_SETTINGS;
	}

	public void goToGameOver() {
		Logger.logVerbose("Go in state IN_GAME_OVER");
		gameState = GameState.IN_GAME_OVER;
	}

	public void setInAuth() {
		Logger.logVerbose("Go in state IN_AUTH");
		gameState = GameState.IN_AUTH;
	}

	public void goToMultiRoom() {
		Logger.logVerbose("Go in state IN_MULTI_ROOM");
		gameState = GameState.IN_MULTI_ROOM;
	}

	public void goToChat() {
		Logger.logVerbose("Go in state IN_CHAT");
		gameState = GameState.IN_CHAT;
	}

	public void goToPause() {
		Logger.logVerbose("Go in state IN_PAUSE");
		gameState = GameState.IN_PAUSE;
		TextView tvPause = (TextView) activity.findViewById(R.id.tvPause);
		// The view may not be present in the current layout, and in that case only the state
		// changes.
		if (tvPause != null) {
			tvPause.setText(activity.getText(R.string.pause1));
			tvPause.invalidate();
		}
	}

	public void setInMainSettings() {
		Logger.logVerbose("Go in IN_MAIN_SETTINGS");
		gameState = GameState.IN_MAIN_SETTINGS;
	}

	public void setInCheats() {
		Logger.logVerbose("Go in CHEATS");
		gameState = GameState.IN_CHEATS;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getLogin() {
		return login;
	}

	public LocaleFlags getPlayerCountry() {
		return playerCountry;
	}

	public void setPlayerCountry(LocaleFlags playerCountry) {
		this.playerCountry = playerCountry;
		// Stored through Prefs.setSetting as the country code, which is the same key
		// loadPlayerCountry reads.
		Prefs.setSetting(PrefKey.PLAYER_COUNTRY, playerCountry.getCode());
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public String serializePlanets() {
		String planets = "";
		for (Planet p : getPlanets()) {
			// Concatenates one "::"-terminated record per planet, in list order.
			planets += serializePlanet(p);
		}
		return planets;
	}

	/**
	 * Format is "name;x;y;radius;regen;power;owner::", the radius before PlanetSprite scales it (rounded
	 * up, so that the scaled radius comes back whole). Names must not contain ";" or "::", or
	 * loadPlanets splits them wrongly.
	 */
	private String serializePlanet(Planet planet) {
		return planet.getName() + ";" + planet.getCenterX() + ";" + planet.getCenterY() + ";" + (int) Math.ceil(planet.getRadius() / (double) GalaxIRActivity.getScaleFactor()) + ";"
				+ planet.getRegenRate() + ";" + planet.getPower() + ";" + planet.getOwner().getName() + "::";
	}

	public void loadPlanets(String planetLoadedData) {
		// Null is rejected, but an empty string simply loads no planets.
		if (planetLoadedData == null)
			throw new IllegalArgumentException("Planets datas are empty");
		// Every run of ";;;;" is removed before splitting.
		planetLoadedData = planetLoadedData.replace(";;;;", "");
		// String.split drops the trailing empty element left by the final "::". A failing planet
		// is logged and reported, and loading carries on with the next entry. Each failure posts
		// its own main menu runnable.
		for (String planetData : planetLoadedData.split("::")) {
			try {
				addPlanet(parsePlanet(planetData));
			} catch (Exception e) {
				Logger.logException(e);
				GalaxIRActivity.showMessage("Fatal error: Impossible to load map... I'm very sorry for this bug");
				activity.runOnUiThread(new GameMainMenuRunnable(this));
			}
		}
	}

	private Planet parsePlanet(String planetData) {
		PlanetSprite planet = null;
		Logger.logVerbose("====>loadPlanetData=" + planetData);
		try {
			String[] data = planetData.split(";");
			String name = data[0];
			float x = Float.parseFloat(data[1]);
			float y = Float.parseFloat(data[2]);
			float radius = Float.parseFloat(data[3]);
			int regRate = Integer.parseInt(data[4]);
			int power = Integer.parseInt(data[5]);
			// Looks for an owner that already exists before creating one, so several planets with
			// the same owner share a single Player.
			Player owner = findPlayerByName(data[6]);
			if (owner == null) {
				owner = resolvePlayer(data[6]);
			}
			float xc = 1;
			float yc = 1;
			float rc = 1;
			// While the human's turn is active, positions are scaled from the stored resolution to
			// this screen. For example, a 1280-pixel screen with an "800x480" record gives xc =
			// 1.6 and radius factor 1, while a 400-pixel screen gives xc = 0.5 and radius factor
			// 0.8.
			if (HumanPlayer.getInstance().isTurnActive()) {
				xc = getScreenWidth() / getResolutionValue(0);
				yc = screenHeight / getResolutionValue(1);
				rc = xc >= 1 ? 1f : 0.8f;
			}
			planet = new PlanetSprite((int) (xc * x), (int) (yc * y), (int) (rc * radius), name, this);
			planet.setRegenRate(regRate);
			planet.setPower(power);
			// Attaches the planet to its owner through addUnit.
			owner.addUnit(planet, this);
		} catch (Exception e) {
			Logger.logError("EXception loadPlanetData" + e.getMessage(), e);
			// Any parse or index error is turned into an IllegalStateException that carries the
			// raw record, and loadPlanets catches it.
			throw new IllegalStateException("GameModel: loadPlanetData() Invalid planet parsing : " + planetData);
		}
		return planet;
	}

	private Player resolvePlayer(String playerData) {
		Player player;
		// IA1 to IA3 become new AI players with colour slots 1 to 3 at the current difficulty.
		// Each one is added to players so that later records find it.
		if (playerData.equals("IA1")) {
			player = new AiPlayer(getColorAt(1), getIaPlayerIds()[0], getDifficulty(), this);
			addPlayer(player);
		} else if (playerData.equals("IA2")) {
			player = new AiPlayer(getColorAt(2), getIaPlayerIds()[1], getDifficulty(), this);
			addPlayer(player);
		} else if (playerData.equals("IA3")) {
			player = new AiPlayer(getColorAt(3), getIaPlayerIds()[2], getDifficulty(), this);
			addPlayer(player);
		} else if (playerData.equals(HumanPlayer.getInstance().getName())) {
			addPlayer(HumanPlayer.getInstance());
			player = HumanPlayer.getInstance();
		} else if (playerData.equals(DefaultPlayer.getInstance().getName())) {
			// DefaultPlayer is returned but never added to players, so findPlayerByName never
			// finds it and every lookup reaches this branch.
			player = DefaultPlayer.getInstance();
		} else {
			// Any other name becomes a RemotePlayer in remotePlayerColor. The extra true argument
			// is passed only when multiplayer is on.
			if (multiplayer) {
				player = new RemotePlayer(remotePlayerColor, playerData, this, true);
			} else {
				player = new RemotePlayer(remotePlayerColor, playerData, this);
			}
			addPlayer(player);
		}
		return player;
	}

	public Planet findPlanetByName(final String name) {
		// Returns the first planet whose name matches, or null when none does.
		for (final Planet p : planets) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}

	public Player findPlayerByName(final String name) {
		for (final Player p : players) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}

	public int getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(int defaultValue) {
		this.defaultValue = defaultValue;
	}

	public int getEpisode() {
		return episode;
	}

	public Season getEpisodeObject() {
		return currentEpisode;
	}

	public void setEpisode(int episode) {
		this.episode = episode;
		// The Season object is created only here, so getEpisodeObject returns null until
		// setEpisode has been called, even after loadPreferences has read "episode".
		this.currentEpisode = Season.createSeason(episode);
		SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("episode", episode);
		edit.commit();
	}

	public String serializePlanetOwners() {
		StringBuilder sb = new StringBuilder();
		for (Planet p : getPlanets()) {
			// Writes "owner;power;" for each planet in list order, which is the pair layout
			// restorePlanetOwners reads back.
			sb.append(p.getOwner().getName()).append(";").append(p.getPower()).append(";");
		}
		return sb.toString();
	}

	public void restorePlanetOwners(String[] planetOwners) {
		// Element 0 is not read. Pairs of owner and power are taken from index 1 onward and
		// matched to planets in list order, and the loop stops as soon as i + 2 reaches the array
		// length.
		int i = 1;
		for (Planet p : getPlanets()) {
			if (i + 2 >= planetOwners.length)
				break;
			String owner = planetOwners[i++];
			int power = Integer.parseInt(planetOwners[i++]);
			Player newOwner = findPlayerByName(owner);
			if (newOwner == null) {
				// A name that no player in the list has makes the neutral DefaultPlayer the owner.
				newOwner = DefaultPlayer.getInstance();
			}
			// addUnit is called only when the owner changes, but the power is always overwritten.
			if (!p.getOwner().equals(newOwner))
				newOwner.addUnit(p, this);
			p.setPower(power);
		}
	}

	public boolean isInState(GameState gameState) {
		// gameState is first set in loadPreferences, so this needs loadPreferences to have run.
		return this.gameState.equals(gameState);
	}

	public void resetProgress() {
		// When Play Services are available, a GCM registration is started with an unregister
		// callback before local data is reset.
		if (Utils.isPlayServicesAvailable(getActivity())) {
			GcmRegistrar registrar = new GcmRegistrar();
			registrar.register(getActivity(), new GcmUnregisterCallback(this));
		}
		// The defaults pass runs first, and its setters write default values; clearing the editor
		// afterwards then removes every key, including those.
		loadPreferences(true);
		SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		final SharedPreferences.Editor edit = pref.edit();
		edit.clear();
		edit.commit();
	}

	public boolean isCommentPosted() {
		return commentPosted;
	}

	public void setCommentPosted(boolean commentPosted) {
		this.commentPosted = commentPosted;
		SharedPreferences pref = Prefs.getCurrentPrefs(activity);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("commentPosted", commentPosted);
		edit.commit();
	}

	/** The account key the server gives at login. */
	public void setAccountKey(final String accountKey) {
		// Held in memory only; it is not written to preferences.
		this.accountKey = accountKey;
	}

	private boolean newAccount;

	public void setNewAccount(final boolean newAccount) {
		this.newAccount = newAccount;
	}

	/** State changes and members read under other names. */
	public void setInGame() {
		goToGame();
	}

	public void setInMultiRoom() {
		goToMultiRoom();
	}

	public void addComponent(final Effect eff) {
		addMapObject(eff);
	}

	public String saveState() {
		// Returns the same "::"-separated planet text that loadState takes.
		return serializePlanets();
	}

	public void loadState(String planetLoadedData) {
		loadPlanets(planetLoadedData);
	}

	public int getCurrentEpisode() {
		return getEpisode();
	}

	public int getSelectedSector() {
		return getSector();
	}

	public int getBank() {
		return getCanard();
	}

	public GalaxIRActivity getContext() {
		return getActivity();
	}

	/** Online and Bluetooth: the opponent's colour. */
	public int getRemoteColor() {
		return getRemotePlayerColor();
	}

	public void setBluetoothMode(final boolean multiplayer) {
		// Only sets the multiplayer flag, which controls isDoubleTapEnabled and the RemotePlayer
		// constructor used in resolvePlayer.
		setMultiplayer(multiplayer);
	}

	/** Host or guest of the current online game. */
	private com.soltara.galaxir.network.ConnectionMode connectionMode;

	public void setConnectionMode(final com.soltara.galaxir.network.ConnectionMode connectionMode) {
		// Held in memory only; it is not written to preferences.
		this.connectionMode = connectionMode;
	}
}
