/*
 * Describes one campaign episode and builds all fifteen of them through static factories. A
 * factory creates the Season and registers AI fleets with addFleet. It then adds systems through
 * createScaledSystem: human-owned ones go to markers, fleet-owned ones to planetFleets by fleet
 * index, and neutral ones to planets. Last it attaches icons and a TriggerListener. createSeason
 * picks the factory from a zero-based index. During play, canMove, setSelected and setFocusTarget
 * pass events to that listener, and start posts the icon and unit runnables to the UI thread and
 * may schedule one delayed task.
 */
package com.soltara.galaxir.campaign;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.strategy.ArmadaShip;
import com.soltara.galaxir.strategy.BattleShip;
import com.soltara.galaxir.strategy.CounselorShip;
import com.soltara.galaxir.strategy.FamilyShip;
import com.soltara.galaxir.strategy.GuardianShip;
import com.soltara.galaxir.strategy.SquadShip;
import com.soltara.galaxir.game.Difficulty;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.EmperorSprite;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.graphics.PlanetSprite;
import com.soltara.galaxir.graphics.ProjectileSprite;
import com.soltara.galaxir.graphics.RadarIcon;
import com.soltara.galaxir.player.AiPlayer;
import com.soltara.galaxir.player.DefaultPlayer;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Season {
	private static final String TAG = Season.class.getSimpleName();
	/**
	 * These three arrays are read once, when the class is initialised. Factory createSeasonN takes
	 * element N-1 of each, so each array needs at least fifteen entries for createSeason15 to
	 * avoid an ArrayIndexOutOfBoundsException.
	 */
	private static final String[] titles = GalaxIRActivity.getStringArray(R.array.cpg_title_season1);
	private static final String[] resumeTexts = GalaxIRActivity.getStringArray(R.array.cpg_resume_season1);
	private static final String[] aimTexts = GalaxIRActivity.getStringArray(R.array.cpg_aim_season1);
	private final String title;
	private final String resumeText;
	private final String aimText;
	/**
	 * seasonNumber and index combine into id. Every factory passes 1 as seasonNumber and its own
	 * number as index.
	 */
	private final int seasonNumber;
	private final int index;
	/**
	 * Fixed at construction from the game model's limit, so later changes to that limit do not
	 * reach an existing Season.
	 */
	private boolean unlocked;
	/**
	 * Set together with selected by setPlanetIcon.
	 */
	private EmperorSprite planetIcon;
	/**
	 * Set together with focusTarget by setOwnerIcon.
	 */
	private ProjectileSprite ownerIcon;
	private Planet selected;
	/**
	 * AI players in the order they were added. The ownerIndex argument of addPlanetWithFleet is a
	 * position in this list.
	 */
	private ArrayList<AiPlayer> fleets;
	/**
	 * Neutral systems added by addMinorPlanet.
	 */
	private ArrayList<PlanetSprite> planets;
	/**
	 * Keyed by the sprite of each fleet-owned system. The value is the faction of the StarSystem
	 * behind that sprite.
	 */
	private HashMap<PlanetSprite, Player> planetFleets;
	private final int id;
	/**
	 * Human-owned systems from addPlanet, in insertion order. Factories take element 0 as the
	 * capital that receives the emperor icon.
	 */
	private List<PlanetSprite> markers;
	/**
	 * Null until setRules, so canMove, setSelected and setFocusTarget throw NullPointerException
	 * if they are reached before it is set.
	 */
	private TriggerListener rules;
	/**
	 * Maps an AI player's getName() to the label given to addFleet.
	 */
	private HashMap<String, String> fleetNames;
	private Planet focusTarget;
	/**
	 * Holds one radar icon per system. Adding a second icon for the same system replaces the map
	 * entry.
	 */
	HashMap<Planet, RadarIcon> positionedSprites;
	/**
	 * Among the factories in this class, only createSeason10 sets it.
	 */
	private TimerTask scheduledTask;
	/**
	 * Created anew by every start() call that finds a scheduled task.
	 */
	Timer timer;
	
	/**
	 * Only stores the task; start() does the scheduling. Replacing the task after start() does not
	 * affect a timer that already holds the earlier one.
	 */
	public void setScheduledTask(TimerTask aiTask) {
		this.scheduledTask = aiTask;
	}

	/**
	 * Each factory calls this once, after its systems are added and before the season is returned.
	 */
	public void setRules(TriggerListener triggerListener) {
		this.rules = triggerListener;
	}
	
	/**
	 * The argument order is index first, then seasonNumber, which is the reverse of how id
	 * combines them.
	 */
	public Season(int index, int seasonNumber, String title, String resumeText, String aimText) {
		super();
		this.index = index;
		this.seasonNumber = seasonNumber;
		this.title = title;
		this.resumeText = resumeText;
		this.aimText = aimText;
		// For example, createSeason2 calls Season(2, 1, ...), so id = 1*100 + 2 = 102.
		id = seasonNumber*100+index;
		// id is assigned on the line before, so getId() is valid here. The episode is unlocked
		// when id is at most the model's date limit, e.g. id 102 needs a limit of 102 or more.
		unlocked = getId()<=GalaxIRActivity.getInstance().getGameModel().getDateLimit();
		fleets = new ArrayList<AiPlayer>();
		planets = new ArrayList<PlanetSprite>();
		planetFleets = new HashMap<PlanetSprite, Player>();
		fleets = new ArrayList<AiPlayer>();
		fleetNames = new HashMap<String, String>();
		positionedSprites = new HashMap<Planet, RadarIcon>();
		markers = new ArrayList<PlanetSprite>();
		// Runs after every collection exists, so nothing in it can meet a null list or map.
		init();
	}
	
	/**
	 * Records the icon for the system, then places it horizontally centred and 1.4 icon heights
	 * above the system centre. For a centre of (100, 200) and a 20 by 30 icon, onArrive receives
	 * (90, 158).
	 */
	public void addSprite(RadarIcon sprite, Planet systemOfPlanet) {
		positionedSprites.put(systemOfPlanet, sprite);
		sprite.onArrive( systemOfPlanet.getCenterX()-sprite.getIconWidth()/2, systemOfPlanet.getCenterY()-sprite.getIconHeight()*1.4f);
	}

	public int getId() {
		return id;
	}

	// The episode number as the saved unlock limit counts it (seasonNumber*100 + index).
	public int getNumber() {
		return getId();
	}

	/**
	 * Also marks the system as selected. Unlike setSelected, it does not consult the rules. The
	 * offset matches addSprite.
	 */
	public void setPlanetIcon(EmperorSprite icon, Planet systemOfPlanet) {
		this.planetIcon = icon;
		this.selected = systemOfPlanet;
		icon.onArrive( systemOfPlanet.getCenterX()-icon.getIconWidth()/2, systemOfPlanet.getCenterY()-icon.getIconHeight()*1.4f);
	}

	public EmperorSprite getPlanetIcon(){
		return this.planetIcon;
	}

	/**
	 * Stores the selection before reporting it to the rules as action 2 with no source system. The
	 * listener's boolean result is discarded.
	 */
	public void setSelected(Planet selec) {
		this.selected = selec;
		canMove(null, 2, selec);
	}
	public Planet getSelected() {
		return selected;
	}
	
	/**
	 * Also sets focusTarget without calling the rules. Placement uses sprite width and height
	 * rather than icon size, with the same half-width and 1.4-height offset.
	 */
	public void setOwnerIcon(ProjectileSprite icon, Planet ownedSystem) {
		this.ownerIcon = icon;
		this.focusTarget = ownedSystem;
		icon.onArrive( ownedSystem.getCenterX()-icon.getSpriteWidth()/2, ownedSystem.getCenterY()-icon.getSpriteHeight()*1.4f);
	}

	public ProjectileSprite getOwnerIcon() {
		return ownerIcon;
	}

	/**
	 * Sends the same argument pattern as setSelected (null source, action 2), so the listener
	 * cannot tell the two calls apart from their arguments.
	 */
	public void setFocusTarget(Planet focusTarget) {
		this.focusTarget = focusTarget;
		canMove(null, 2, focusTarget);
	}

	public Planet getFocusTarget() {
		return focusTarget;
	}

	private void init() {
	}

	/**
	 * Returns null for a name that never went through addFleet.
	 */
	public String getFleetName(String iaPlayerName) {
		return fleetNames.get(iaPlayerName);
	}

	/**
	 * Appending means the call order fixes the ownerIndex each fleet answers to. Two fleets whose
	 * getName() values are equal share one label entry, and the later label wins.
	 */
	public void addFleet(AiPlayer iaPlayer, String name) {
		fleets.add(iaPlayer);
		fleetNames.put(iaPlayer.getName(), name);
	}

	// Scales map coordinates and radius to the screen; smaller screens get a larger radius factor.
	private StarSystem createScaledSystem(int x, int y, int radius,
			String name, int oxygen, int capacity, Player tribe) {
		float density = GalaxIRActivity.getGameModel().getDensity();
		float screenWidth = GalaxIRActivity.getGameModel().getScreenWidth();
		float scaleFactor = 5f;
		// The width bands include their upper bound: 480 uses 5, widths from 481 to 1080 use 1.5,
		// and wider screens use 1.2.
		if (screenWidth<=480){
			scaleFactor = 5f;
		}else if (screenWidth<=1080){
			scaleFactor = 1.5f;
		}else {
			scaleFactor = 1.2f;
		}
		// The cast truncates toward zero, so x 241 at ratio 1.5 gives 361, and y -50 gives -75.
		int sx = (int)(x*GalaxIRActivity.getScaleRatio());
		int sy = (int)(y*GalaxIRActivity.getScaleRatio());
		// Example: width 720 selects 1.5. With radius 14, ratio 1.5 and density 2, (14 + 1.5) *
		// 1.5 / 2 = 11.625, times 1.5 is 17.4375, which truncates to 17. Because the ratio is
		// added before multiplying, a radius of 0 still yields 1 with these values.
		int sradius = (int)(scaleFactor*((radius+GalaxIRActivity.getScaleRatio())*GalaxIRActivity.getScaleRatio()/GalaxIRActivity.getGameModel().getDensity()));
		return new StarSystem(sx, sy, sradius, name, oxygen, capacity, tribe);
	}

	/**
	 * Creates a human-owned system and adds it only to markers. It returns nothing, so factories
	 * reach it through getMarkers().
	 */
	public void addPlanet(int x, int y, int radius, String name, int oxygen, int capacity) {
		StarSystem system = createScaledSystem(x, y, radius, name, oxygen, capacity, HumanPlayer.getInstance());
		PlanetSprite planet = new PlanetSprite(system);
		markers.add(planet);
	}
	
	/**
	 * ownerIndex must be below the number of fleets added so far, or fleets.get throws
	 * IndexOutOfBoundsException. The returned sprite is the same object used as the planetFleets
	 * key.
	 */
	public Planet addPlanetWithFleet(int x, int y, int radius, String name, int oxygen, int capacity, int ownerIndex) {
		StarSystem system = createScaledSystem(x, y, radius, name, oxygen, capacity, fleets.get(ownerIndex));
		PlanetSprite planet = new PlanetSprite(system);
		planetFleets.put(planet, system.getFaction());
		return planet;
	}
	
	/**
	 * Creates a neutral system owned by DefaultPlayer. Factories keep the returned sprite when
	 * they need to attach an icon to it or hand it to a trigger.
	 */
	public Planet addMinorPlanet(int x, int y, int radius, String name, int oxygen, int capacity) {
		StarSystem system = createScaledSystem(x, y, radius, name, oxygen, capacity, DefaultPlayer.getInstance());
		PlanetSprite planet = new PlanetSprite(system);
		planets.add(planet);
		return planet;
	}
	
	public boolean isUnlocked() {
		return unlocked;
	}

	public int getSeasonNumber() {
		return seasonNumber;
	}

	public int getIndex() {
		return index;
	}

	public String getResumeText() {
		return resumeText;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * This and the three getters below return the live collections, so callers that modify them
	 * change the season itself.
	 */
	public ArrayList<AiPlayer> getFleets() {
		return fleets;
	}
	
	public List<PlanetSprite> getMarkers() {
		return markers;
	}
	
	public HashMap<PlanetSprite, Player> getPlanetFleets() {
		return planetFleets;
	}
	
	public ArrayList<PlanetSprite> getPlanets() {
		return planets;
	}

	/**
	 * Delegates entirely to the listener set by setRules. The meaning of action codes such as 2 is
	 * defined by that listener.
	 */
	public boolean canMove(Planet from, int action, Planet to){
		return rules.onEvent(from, action, to);
	}
	
	/**
	 * Each piece is optional except the units runnable: the two icon runnables start only
	 * if their icons were set by the factory. runOnUiThread runs the runnable at once when already
	 * on the UI thread and otherwise queues it in posting order.
	 */
	public void start(){
		GameModel model = GalaxIRActivity.getGameModel();
		EmperorSprite icon = getPlanetIcon();
		if (icon!=null){
			model.getActivity().runOnUiThread(new PlanetIconRunnable(this, model, icon));
		}
		ProjectileSprite ownerSprite = getOwnerIcon();
		if (ownerSprite!=null){
			model.getActivity().runOnUiThread(new OwnerIconRunnable(this, model, ownerSprite));
		}
		// Posted on every call, whichever icons exist, and always after the icon runnables.
		model.getActivity().runOnUiThread(new UnitsRunnable(this, model));
		// A TimerTask can be scheduled only once. A second start() with the same task makes
		// Timer.schedule throw IllegalStateException. Each call also creates a new Timer with its
		// own thread, and the task fires 5000 ms later, then ends that thread.
		if (scheduledTask!=null){
			timer = new Timer();
			timer.schedule(scheduledTask, 5000L);
		}
	}
	
	/**
	 * Fleets are added before any fleet-owned system because those systems refer to them by index.
	 * ASKETILL and VIGDIS go to fleet1 (index 0), RAGNAR and SUNNIVA to fleet2 (index 1).
	 */
	public static Season createSeason1(){
        GameModel game = GalaxIRActivity.getGameModel();
        Season season = new Season(1, 1, titles[0], resumeTexts[0], aimTexts[0]);
        season.addPlanet(240, 170, 35, "Mother Planet", 60, 500);
        FamilyShip fleet1 = new FamilyShip(game.getColorAt(1), game.getIaPlayerIds()[0], Difficulty.NORMAL, game);
        FamilyShip fleet2 = new FamilyShip(game.getColorAt(3), game.getIaPlayerIds()[2], Difficulty.NORMAL, game);
        season.addFleet(fleet1, "3rd\nBig Family");
        season.addFleet(fleet2, "7th\nBig Family");
        season.addPlanetWithFleet(60, 210, 14, "ASKETILL", 60, 500, 0);
        season.addPlanetWithFleet(120, 320, 14, "RAGNAR", 60, 500, 1);
        season.addPlanetWithFleet(360, 320, 14, "SUNNIVA", 60, 500, 1);
        season.addPlanetWithFleet(420, 210, 12, "VIGDIS", 60, 500, 0);
        season.addMinorPlanet(240, 370, 18, "HEDDA", 50, 23);
        season.addMinorPlanet(260, 550, 15, "HARDING", 25, 17);
        season.addMinorPlanet(180, 700, 9, "HALIFAX", 5, 10);
        season.addMinorPlanet(400, 650, 16, "FROWIN", 10, 87);
        season.addMinorPlanet(100, 500, 11, "KETIL", 20, 61);
        
        // Mother Planet comes from the only addPlanet call, so it is element 0. The emperor is
        // created at its centre, and setPlanetIcon then lifts it above.
        Planet planet = season.getMarkers().get(0);
        EmperorSprite emperor = new EmperorSprite((int)planet.getCenterX(), (int)planet.getCenterY(), 2, game, season);
        
        season.setPlanetIcon(emperor, planet);
        // Installed last, after every system and icon exists. This trigger receives both the
        // season and the game.
        TriggerListener rules = new HalifaxTrigger(season, game);
		season.setRules(rules);
        return season;
	}
	
	public static Season createSeason2(){
        GameModel game = GalaxIRActivity.getGameModel();
        Season season = new Season(2, 1, titles[1], resumeTexts[1], aimTexts[1]);
        season.addPlanet(241, 270, 11, "KILARID", 60, 250);
        // One VERY_HARD ArmadaShip at index 0, which holds only IBIRA.
        ArmadaShip fleet = new ArmadaShip(game.getColorAt(1), game.getIaPlayerIds()[0], Difficulty.VERY_HARD, game);
        season.addFleet(fleet, "ZiggIR\nArmada");
        season.addPlanetWithFleet(59, 687, 9, "IBIRA", 100, 500, 0);
        season.addMinorPlanet(291, 694, 18, "ONOKITH", 51, 12);
        season.addMinorPlanet(400, 633, 15, "HAAREN", 45, 8);
        season.addMinorPlanet(172, 725, 12, "AFILI", 33, 6);
        season.addMinorPlanet(296, 496, 10, "MABAO", 55, 17);
        season.addMinorPlanet(128, 578, 12, "ASAREN", 49, 10);
        Planet p_roshaan = season.addMinorPlanet(400, 366, 15, "ROSHAAN", 44, 11);
        Planet p_geoff = season.addMinorPlanet(66, 382, 16, "GEOFF", 56, 12);
        Planet p_valen = season.addMinorPlanet(93, 130, 20, "VALEN", 60, 18);
        Planet p_bobo = season.addMinorPlanet(412, 110, 14, "BOBO", 39, 9);

        Planet planet = season.getMarkers().get(0);

        int x = (int)planet.getCenterX();
        int y = (int)planet.getCenterY();
        // All four radar icons start at the capital's centre. addSprite then moves each one above
        // a different neutral system and records it in positionedSprites.
        RadarIcon indiIcon0 = new RadarIcon(x, y, 2, game);
        RadarIcon indiIcon1 = new RadarIcon(x, y, 2, game);
        RadarIcon indiIcon2 = new RadarIcon(x, y, 2, game);
        RadarIcon indiIcon3 = new RadarIcon(x, y, 2, game);
        season.addSprite(indiIcon0, p_roshaan);
        season.addSprite(indiIcon1, p_geoff);
        season.addSprite(indiIcon2, p_valen);
        season.addSprite(indiIcon3, p_bobo);
		
		EmperorSprite emperor = new EmperorSprite(x, y, 2, game, season);
        season.setPlanetIcon(emperor, planet);
        TriggerListener rules = new KilaridTrigger();
		season.setRules(rules);
        return season;
	}

	/**
	 * No planet icon is set, so start() skips the planet icon runnable for this season.
	 */
	public static Season createSeason3(){
        GameModel game = GalaxIRActivity.getGameModel();
        Season season = new Season(3, 1, titles[2], resumeTexts[2], aimTexts[2]);
        season.addPlanet(369, 151, 20, "TERKEL", 60, 100);
        // Uses the base AiPlayer rather than a specialised ship type, as seasons 7, 8 and 15 also
        // do.
        AiPlayer fleet = new AiPlayer(game.getColorAt(1), game.getIaPlayerIds()[0], Difficulty.NORMAL, game);
        season.addFleet(fleet, "ZiggIR\nArmada");
        season.addPlanetWithFleet(175, 672, 14, "DITGARDE", 60, 10, 0);
        season.addMinorPlanet(370, 493, 16, "HALDOR", 19, 1);
        season.addMinorPlanet(122, 164, 20, "ARNAVALD", 16, 5);
        season.addMinorPlanet(93, 312, 15, "SVENNING", 51, 6);
        season.addMinorPlanet(236, 106, 14, "HILDEGONDE", 27, 2);
        season.addMinorPlanet(271, 334, 17, "ULRIKA", 41, 8);
        season.addMinorPlanet(64, 546, 15, "FRANKY", 25, 4);
        season.addMinorPlanet(403, 628, 18, "RANDI", 41, 8);
        season.addMinorPlanet(151, 428, 14, "ERMENHILD", 18, 8);
        season.addMinorPlanet(49, 663, 13, "GUDRUN", 27, 6);
        TriggerListener rules = new GudrunTrigger();
		season.setRules(rules);
        return season;
	}

	/**
	 * EROS Citadel belongs to the GuardianShip at index 0, and the FamilyShip at index 1 holds
	 * RADAGA, ACERI, BINUDI and RANOD. No icons are set, so start posts only the units runnable.
	 */
	public static Season createSeason4(){
        GameModel game = GalaxIRActivity.getGameModel();
        Season season = new Season(4, 1, titles[3], resumeTexts[3], aimTexts[3]);
        season.addPlanet(51, 107, 13, "DRARAKA", 100, 300);
        GuardianShip fleet1 = new GuardianShip(game.getColorAt(1), game.getIaPlayerIds()[0], Difficulty.NORMAL, game);
        FamilyShip fleet2 = new FamilyShip(game.getColorAt(3), "7th\nBig Family", Difficulty.NORMAL, game);
        season.addFleet(fleet1, "Eros\nGuardian");
        season.addFleet(fleet2, "ZiggIR\nArmada");
        season.addPlanetWithFleet(260, 613, 19, "EROS Citadel", 60, 300, 0);
        season.addPlanetWithFleet(64, 617, 13, "RADAGA", 40, 50, 1);
        season.addPlanetWithFleet(387, 531, 14, "ACERI", 40, 50, 1);
        season.addPlanetWithFleet(380, 700, 11, "BINUDI", 40, 50, 1);
        season.addPlanetWithFleet(158, 701, 13, "RANOD", 40, 50, 1);
        season.addMinorPlanet(189, 181, 17, "QUASMOS", 45, 8);
        season.addMinorPlanet(83, 302, 11, "SLEHON", 30, 7);
        season.addMinorPlanet(252, 352, 13, "ELMDRANAL", 70, 6);
        season.addMinorPlanet(334, 242, 15, "EENI", 54, 4);
        season.addMinorPlanet(425, 104, 9, "RODTIA", 66, 3);
        season.addMinorPlanet(48, 468, 11, "ZYBULO", 11, 3);
        season.addMinorPlanet(245, 477, 15, "AVESU", 40, 7);
        TriggerListener rules = new ErosCitadelTrigger();
		season.setRules(rules);
        return season;
	}

	/**
	 * Four human systems are added but no icon is attached, so element 0 of markers is not singled
	 * out here. IZIDOR is the only system of index 0, and the other eight fleet systems belong to
	 * index 1.
	 */
	public static Season createSeason5(){
        GameModel game = GalaxIRActivity.getGameModel();
        Season season = new Season(5, 1, titles[4], resumeTexts[4], aimTexts[4]);
        season.addPlanet(64, 111, 13, "CHARURO", 60, 150);
        season.addPlanet(397, 103, 15, "ISHAAR", 56, 150);
        season.addPlanet(90, 698, 11, "ASA", 60, 150);
        season.addPlanet(237, 690, 14, "THIEJAN", 66, 150);
        GuardianShip fleet1 = new GuardianShip(game.getColorAt(1), game.getIaPlayerIds()[0], Difficulty.NORMAL, game);
        FamilyShip fleet2 = new FamilyShip(game.getColorAt(3), "7th\nBig Family", Difficulty.NORMAL, game);
        season.addFleet(fleet1, "Izidor\nguardian");
        season.addFleet(fleet2, "ZiggIR\nArmada");
        season.addPlanetWithFleet(51, 310, 11, "SLEHON", 51, 65, 1);
        season.addPlanetWithFleet(171, 299, 9, "SHANEI", 45, 32, 1);
        season.addPlanetWithFleet(306, 290, 15, "HENNOR", 36, 36, 1);
        season.addPlanetWithFleet(425, 342, 13, "OSIRSHEN", 49, 44, 1);
        season.addPlanetWithFleet(251, 453, 19, "IZIDOR", 60, 350, 0);
        season.addPlanetWithFleet(51, 535, 13, "AMOSSAR", 25, 70, 1);
        season.addPlanetWithFleet(320, 592, 14, "OSOS", 43, 51, 1);
        season.addPlanetWithFleet(431, 546, 11, "SHERESETH", 52, 50, 1);
        season.addPlanetWithFleet(180, 570, 13, "YSONSAN", 12, 41, 1);
        season.addMinorPlanet(238, 152, 17, "OSENY", 88, 8);
        TriggerListener rules = new IzidorTrigger();
		season.setRules(rules);
        return season;
	}

	/**
	 * OXOMORE goes to the GuardianShip at index 0 and ANINDRA to the VERY_HARD SquadShip at index
	 * 1, against eleven neutral systems.
	 */
	public static Season createSeason6(){
        GameModel game = GalaxIRActivity.getGameModel();
        Season season = new Season(6, 1, titles[5], resumeTexts[5], aimTexts[5]);
        season.addPlanet(70, 702, 11, "GODASH", 20, 200);
        GuardianShip fleet1 = new GuardianShip(game.getColorAt(1), game.getIaPlayerIds()[0], Difficulty.NORMAL, game);
        SquadShip fleet2 = new SquadShip(game.getColorAt(3), "7th\nBig Family", Difficulty.VERY_HARD, game);
        season.addFleet(fleet1, "Oxomore\nMine");
        season.addFleet(fleet2, "ZiggIR\nArmada");
        season.addPlanetWithFleet(392, 98, 9, "OXOMORE", 60, 200, 0);
        season.addPlanetWithFleet(236, 109, 15, "ANINDRA", 60, 150, 1);
        season.addMinorPlanet(204, 404, 17, "SADIA", 66, 8);
        season.addMinorPlanet(83, 159, 13, "CELYNIEL", 41, 10);
        season.addMinorPlanet(371, 569, 14, "MYWEN", 53, 14);
        season.addMinorPlanet(77, 360, 11, "CELITH", 12, 2);
        season.addMinorPlanet(199, 256, 15, "BORAG", 55, 11);
        season.addMinorPlanet(346, 258, 13, "VRUNG", 78, 7);
        season.addMinorPlanet(381, 415, 19, "GING", 36, 9);
        season.addMinorPlanet(115, 542, 13, "VRALO", 41, 5);
        season.addMinorPlanet(357, 707, 14, "PAGAR", 58, 16);
        season.addMinorPlanet(268, 501, 11, "RUOL", 61, 15);
        season.addMinorPlanet(201, 648, 13, "VRIDUSH", 63, 18);
        TriggerListener rules = new OxomoreTrigger();
		season.setRules(rules);
        return season;
	}

	/**
	 * A single HARD AiPlayer at index 0 holds FIGOW, SIAS and IBOHA. The emperor icon goes on
	 * UNIRAK, the only human system.
	 */
	public static Season createSeason7(){
        GameModel game = GalaxIRActivity.getGameModel();
        Season season = new Season(7, 1, titles[6], resumeTexts[6], aimTexts[6]);
        season.addPlanet(236, 109, 15, "UNIRAK", 60, 150);
        AiPlayer fleet = new AiPlayer(game.getColorAt(1), game.getIaPlayerIds()[0], Difficulty.HARD, game);
        season.addFleet(fleet, "ZiggIR\nArmada");
        season.addPlanetWithFleet(77, 408, 13, "FIGOW", 41, 5, 0);
        season.addPlanetWithFleet(102, 606, 13, "SIAS", 41, 10, 0);
        season.addPlanetWithFleet(234, 710, 13, "IBOHA", 63, 18, 0);
        season.addMinorPlanet(217, 285, 15, "PICOLO", 55, 11);
        season.addMinorPlanet(239, 432, 13, "ZI", 78, 7);
        season.addMinorPlanet(309, 579, 14, "XILOV", 58, 16);
        season.addMinorPlanet(430, 687, 11, "KILK", 61, 15);
        season.addMinorPlanet(408, 98, 9, "THALIRON", 60, 200);
        season.addMinorPlanet(86, 174, 11, "LOHA", 20, 200);
        season.addMinorPlanet(374, 345, 14, "ETAOF", 53, 14);
        Planet planet = season.getMarkers().get(0);
        EmperorSprite emperor = new EmperorSprite((int)planet.getCenterX(), (int)planet.getCenterY(), 2, game, season);
        season.setPlanetIcon(emperor, planet);
        TriggerListener rules = new PicoloChainTrigger(season, game);
		season.setRules(rules);
        return season;
	}

	/**
	 * The IGOSO sprite returned by addPlanetWithFleet is kept so the owner icon can be built at
	 * its centre. setOwnerIcon then places the icon and makes IGOSO the focus target. Here
	 * setRules comes before both icon calls, though neither of them consults the rules.
	 */
	public static Season createSeason8(){
        GameModel game = GalaxIRActivity.getGameModel();
        Season season = new Season(8, 1, titles[7], resumeTexts[7], aimTexts[7]);
        season.addPlanet(413, 99, 9, "KEDORE", 60, 250);
        AiPlayer fleet = new AiPlayer(game.getColorAt(1), game.getIaPlayerIds()[0], Difficulty.HARD, game);
        season.addFleet(fleet, "ZiggIR\nArmada");
        Planet igoso = season.addPlanetWithFleet(144, 566, 13, "IGOSO", 63, 100, 0);
        season.addPlanetWithFleet(267, 684, 14, "GALIKIN", 53, 50, 0);
        season.addPlanetWithFleet(70, 702, 11, "GRILILI", 45, 50, 0);
        season.addMinorPlanet(88, 234, 13, "PAEK", 41, 7);
        season.addMinorPlanet(289, 295, 13, "CRAEDON", 78, 7);
        season.addMinorPlanet(411, 402, 19, "LAREMAS", 36, 9);
        season.addMinorPlanet(203, 407, 15, "PRIMERIC", 60, 13);
        season.addMinorPlanet(63, 427, 17, "NERAJAR", 66, 8);
        season.addMinorPlanet(287, 516, 13, "MIROK", 41, 5);
        season.addMinorPlanet(409, 572, 14, "PILID", 58, 3);
        TriggerListener rules = new KedoreTrigger(season, game);
		season.setRules(rules);
		season.setOwnerIcon(new ProjectileSprite((int)igoso.getCenterX(), (int)igoso.getCenterY(), 2, game, season, R.drawable.box, 32, 30), igoso);
        
        Planet capital = season.getMarkers().get(0);
        EmperorSprite emperor = new EmperorSprite((int)capital.getCenterX(), (int)capital.getCenterY(), 2, game, season);
        season.setPlanetIcon(emperor, capital);
        return season;
	}

	/**
	 * Two SquadShips: index 0 at NORMAL holds HUGO, and index 1 at VERY_HARD holds THORLAK.
	 * Without icons or a task, start posts only the units runnable.
	 */
	public static Season createSeason9(){
        GameModel game = GalaxIRActivity.getGameModel();
        Season season = new Season(9, 1, titles[8], resumeTexts[8], aimTexts[8]);
        season.addPlanet(108, 378, 18, "GERDA", 60, 150);
        SquadShip fleet1 = new SquadShip(game.getColorAt(1), game.getIaPlayerIds()[0], Difficulty.NORMAL, game);
        SquadShip fleet2 = new SquadShip(game.getColorAt(3), "7th\nBig Family", Difficulty.VERY_HARD, game);
        season.addFleet(fleet1, "ZiggIR\nArmada");
        season.addFleet(fleet2, "7th\nBig Family");
        season.addPlanetWithFleet(335, 709, 16, "HUGO", 60, 80, 0);
        season.addPlanetWithFleet(421, 112, 16, "THORLAK", 60, 80, 1);
        season.addMinorPlanet(155, 108, 12, "SOLVE", 66, 8);
        season.addMinorPlanet(254, 162, 15, "THORKEL", 53, 14);
        season.addMinorPlanet(62, 249, 8, "GERNOT", 53, 14);
        season.addMinorPlanet(187, 255, 11, "SOLVEIJG", 12, 2);
        season.addMinorPlanet(365, 341, 15, "ELKE", 55, 11);
        season.addMinorPlanet(384, 477, 17, "OSULF", 78, 7);
        season.addMinorPlanet(229, 532, 13, "DITBERT", 36, 9);
        season.addMinorPlanet(115, 571, 14, "KARL", 41, 5);
        season.addMinorPlanet(214, 614, 9, "ANSWALD", 58, 16);
        season.addMinorPlanet(61, 642, 10, "DITA", 61, 15);
        TriggerListener rules = new RetrievedCountTrigger();
		season.setRules(rules);
        return season;
	}

	public static Season createSeason10(){
        GameModel game = GalaxIRActivity.getGameModel();
        Season season = new Season(10, 1, titles[9], resumeTexts[9], aimTexts[9]);
        season.addPlanet(392, 98, 9, "HAIDAN", 60, 200);
        // Unlike the other fleet types here, CounselorShip also receives the season.
        CounselorShip fleet1 = new CounselorShip(game.getColorAt(1), game.getIaPlayerIds()[0], Difficulty.VERY_HARD, game, season);
        season.addFleet(fleet1, "ZiggIR\nArmada");
        season.addPlanetWithFleet(70, 702, 11, "GODASH", 60, 50, 0);
        Planet capital = season.addPlanetWithFleet(201, 648, 13, "HOLIOS", 60, 100, 0);
        season.addPlanetWithFleet(357, 707, 14, "PAGAR", 60, 50, 0);
        // Called only after HOLIOS is added, because it needs the returned sprite.
        fleet1.setTarget(capital);
        season.addMinorPlanet(204, 404, 17, "SADIA", 66, 8);
        season.addMinorPlanet(83, 159, 13, "CELYNIEL", 41, 10);
        season.addMinorPlanet(371, 569, 14, "MYWEN", 53, 14);
        season.addMinorPlanet(77, 360, 11, "CELITH", 12, 2);
        season.addMinorPlanet(199, 256, 15, "BORAG", 55, 11);
        season.addMinorPlanet(346, 258, 13, "VRUNG", 78, 7);
        season.addMinorPlanet(381, 415, 19, "GING", 36, 6);
        season.addMinorPlanet(115, 542, 13, "VRALO", 41, 5);
        season.addMinorPlanet(268, 501, 11, "Ruol", 61, 12);
        season.addMinorPlanet(236, 109, 15, "ANINDRA", 60, 3);
        // EMPTY has y -50, which stays negative after scaling, and zero oxygen and capacity. The
        // trigger, the owner icon and focusTarget all refer to this one sprite.
        Planet empty = season.addMinorPlanet(240, -50, 15, "EMPTY", 0, 0);
        TriggerListener rules = new HoliosTrigger(game, season, empty);
		season.setRules(rules);
		season.setOwnerIcon(new ProjectileSprite((int)empty.getCenterX(), (int)empty.getCenterY(), 2, game, season, R.drawable.counselor, 40, 45), empty);
		// The task receives the capital and runs once, 5000 ms after start() is called.
		season.setScheduledTask(new ScheduledMoveTask(season, capital, game));
		return season;
	}

	/**
	 * The GuardianShip at index 0 holds the three LAB systems, and the SquadShip at index 1 holds
	 * BERNUF, ELKE, DILLE and RANDI.
	 */
	public static Season createSeason11(){
        GameModel game = GalaxIRActivity.getGameModel();
        Season season = new Season(11, 1, titles[10], resumeTexts[10], aimTexts[10]);
        season.addPlanet(91, 111, 20, "ARNOLD", 20, 300);
        GuardianShip fleet1 = new GuardianShip(game.getColorAt(1), game.getIaPlayerIds()[0], Difficulty.NORMAL, game);
        SquadShip fleet2 = new SquadShip(game.getColorAt(3), "7th\nBig Family", Difficulty.VERY_HARD, game);
        season.addFleet(fleet1, "Laboratory");
        season.addFleet(fleet2, "ZiggIR\nArmada");
        season.addPlanetWithFleet(412, 598, 11, "LAB 1", 30, 100, 0);
        season.addPlanetWithFleet(370, 703, 11, "LAB 2", 30, 100, 0);
        season.addPlanetWithFleet(257, 716, 11, "LAB 3", 30, 100, 0);
        season.addPlanetWithFleet(259, 567, 13, "BERNUF", 20, 50, 1);
        season.addPlanetWithFleet(400, 454, 15, "ELKE", 20, 50, 1);
        season.addPlanetWithFleet(118, 573, 17, "DILLE", 20, 50, 1);
        season.addPlanetWithFleet(54, 696, 13, "RANDI", 20, 50, 1);
        season.addMinorPlanet(66, 437, 19, "SIGVARD", 66, 8);
        season.addMinorPlanet(201, 341, 16, "MATILDE", 41, 3);
        season.addMinorPlanet(432, 310, 12, "SILKE", 53, 4);
        season.addMinorPlanet(379, 148, 18, "CELITH", 12, 2);
        season.addMinorPlanet(231, 182, 8, "FALKO", 55, 1);
        season.addMinorPlanet(66, 255, 6, "GUNNAR", 78, 7);
        // Seasons 11 and 12 use the same LabTrigger class, but each season gets its own instance.
        TriggerListener rules = new LabTrigger();
		season.setRules(rules);
        return season;
	}

	/**
	 * Both fleets are GuardianShips, with index 1 at VERY_HARD. Every fleet system starts with
	 * oxygen 1; the LAB systems have capacity 10 and the six index-1 systems have capacity 1.
	 */
	public static Season createSeason12(){
        GameModel game = GalaxIRActivity.getGameModel();
        Season season = new Season(12, 1, titles[11], resumeTexts[11], aimTexts[11]);
        season.addPlanet(65, 686, 15, "ONOMAK", 60, 250);
        GuardianShip fleet1 = new GuardianShip(game.getColorAt(1), game.getIaPlayerIds()[0], Difficulty.NORMAL, game);
        GuardianShip fleet2 = new GuardianShip(game.getColorAt(3), "7th\nBig Family", Difficulty.VERY_HARD, game);
        season.addFleet(fleet1, "Laboratory");
        season.addFleet(fleet2, "ZiggIR\nArmada");
        season.addPlanetWithFleet(116, 110, 11, "LAB 1", 1, 10, 0);
        season.addPlanetWithFleet(237, 110, 11, "LAB 2", 1, 10, 0);
        season.addPlanetWithFleet(346, 110, 11, "LAB 3", 1, 10, 0);
        season.addPlanetWithFleet(61, 221, 13, "CHYWIN", 1, 1, 1);
        season.addPlanetWithFleet(237, 221, 13, "ADROR", 1, 1, 1);
        season.addPlanetWithFleet(414, 221, 13, "CAUP", 1, 1, 1);
        season.addPlanetWithFleet(137, 315, 16, "CREI", 1, 1, 1);
        season.addPlanetWithFleet(320, 315, 16, "NILACH", 1, 1, 1);
        season.addPlanetWithFleet(240, 423, 19, "QYRED", 1, 1, 1);
        season.addMinorPlanet(363, 683, 9, "FRAERED", 41, 2);
        season.addMinorPlanet(396, 437, 11, "SAEKOTH", 61, 5);
        season.addMinorPlanet(77, 495, 11, "RHELIR", 33, 3);
        season.addMinorPlanet(251, 596, 17, "CHARELI", 66, 6);
        TriggerListener rules = new LabTrigger();
		season.setRules(rules);
        return season;
	}

	/**
	 * Uses the same coordinates and fleet types as season 11. Here the three LAB systems have zero
	 * oxygen and capacity, and the index-1 systems have 30 and 40.
	 */
	public static Season createSeason13(){
        GameModel game = GalaxIRActivity.getGameModel();
        Season season = new Season(13, 1, titles[12], resumeTexts[12], aimTexts[12]);
        season.addPlanet(91, 111, 20, "ARNOLD", 20, 300);
        GuardianShip fleet1 = new GuardianShip(game.getColorAt(1), game.getIaPlayerIds()[0], Difficulty.NORMAL, game);
        SquadShip fleet2 = new SquadShip(game.getColorAt(3), "7th\nBig Family", Difficulty.VERY_HARD, game);
        season.addFleet(fleet1, "Laboratory\n(destroyed)");
        season.addFleet(fleet2, "ZiggIR\nArmada");
        season.addPlanetWithFleet(412, 598, 11, "LAB 1 (destroyed)", 0, 0, 0);
        season.addPlanetWithFleet(370, 703, 11, "LAB 2 (destroyed)", 0, 0, 0);
        season.addPlanetWithFleet(257, 716, 11, "LAB 3 (destroyed)", 0, 0, 0);
        season.addPlanetWithFleet(259, 567, 13, "BERNUF", 30, 40, 1);
        season.addPlanetWithFleet(400, 454, 15, "ELKE", 30, 40, 1);
        season.addPlanetWithFleet(118, 573, 17, "DILLE", 30, 40, 1);
        season.addPlanetWithFleet(54, 696, 13, "RANDI", 30, 40, 1);
        season.addMinorPlanet(66, 437, 19, "SIGVARD", 66, 8);
        season.addMinorPlanet(201, 341, 16, "MATILDE", 41, 3);
        season.addMinorPlanet(432, 310, 12, "SILKE", 53, 4);
        season.addMinorPlanet(379, 148, 18, "CELITH", 12, 2);
        season.addMinorPlanet(231, 182, 8, "FALKO", 55, 1);
        season.addMinorPlanet(66, 255, 6, "GUNNAR", 78, 7);
        TriggerListener rules = new FourteenUnitsTrigger();
		season.setRules(rules);
        return season;
	}

	/**
	 * A single VERY_HARD BattleShip holds EWALD with capacity 1000. The human starts from HALVARD
	 * with capacity 50, against twelve neutral systems.
	 */
	public static Season createSeason14(){
        GameModel game = GalaxIRActivity.getGameModel();
        Season season = new Season(14, 1, titles[13], resumeTexts[13], aimTexts[13]);
        season.addPlanet(293, 730, 14, "HALVARD", 20, 50);
        BattleShip fleet1 = new BattleShip(game.getColorAt(1), game.getIaPlayerIds()[0], Difficulty.VERY_HARD, game);
        season.addFleet(fleet1, "ZiggIR\nArmada");
        season.addPlanetWithFleet(63, 117, 18, "EWALD", 60, 1000, 0);
        season.addMinorPlanet(72, 570, 16, "GRIM", 66, 8);
        season.addMinorPlanet(260, 561, 11, "FREDERIK", 41, 16);
        season.addMinorPlanet(339, 200, 16, "HILDEBORD", 53, 6);
        season.addMinorPlanet(422, 538, 10, "SIGER", 12, 10);
        season.addMinorPlanet(331, 490, 17, "HASTEIN", 55, 15);
        season.addMinorPlanet(408, 351, 20, "UWE", 78, 7);
        season.addMinorPlanet(239, 384, 20, "TAKINOS", 36, 20);
        season.addMinorPlanet(222, 151, 11, "RADULF", 41, 5);
        season.addMinorPlanet(81, 271, 18, "GISLINDE", 58, 2);
        season.addMinorPlanet(375, 93, 11, "ADELHEID", 63, 4);
        season.addMinorPlanet(88, 693, 18, "HUGO", 22, 9);
        season.addMinorPlanet(197, 658, 13, "RANDI", 40, 9);
        TriggerListener rules = new TakinosTrigger(season, game);
		season.setRules(rules);
        return season;
	}

	/**
	 * Reuses season 1's coordinates with the roles swapped. HALIFAX and FROWIN, neutral there,
	 * start human-owned here, while Mother Planet and the four former family systems all belong to
	 * the single AiPlayer at index 0. HALIFAX is added first, so it receives the emperor icon.
	 */
	public static Season createSeason15(){
        GameModel game = GalaxIRActivity.getGameModel();
        Season season = new Season(15, 1, titles[14], resumeTexts[14], aimTexts[14]);
        season.addPlanet(180, 700, 9, "HALIFAX", 50, 250);
        season.addPlanet(400, 650, 16, "FROWIN", 60, 250);
        AiPlayer fleet = new AiPlayer(game.getColorAt(1), game.getIaPlayerIds()[0], Difficulty.VERY_HARD, game);
        season.addFleet(fleet, "ZiggIR\nArmada");
        season.addPlanetWithFleet(60, 210, 14, "ASKETILL", 60, 50, 0);
        season.addPlanetWithFleet(120, 320, 14, "RAGNAR", 60, 50, 0);
        season.addPlanetWithFleet(360, 320, 14, "SUNNIVA", 60, 50, 0);
        season.addPlanetWithFleet(420, 210, 12, "VIGDIS", 60, 50, 0);
        season.addPlanetWithFleet(240, 170, 35, "Mother Planet", 60, 100, 0);
        season.addMinorPlanet(240, 370, 18, "HEDDA", 50, 11);
        season.addMinorPlanet(260, 550, 15, "HARDING", 25, 4);
        season.addMinorPlanet(100, 500, 11, "KETIL", 20, 7);
        
        Planet capital = season.getMarkers().get(0);
        EmperorSprite emperor = new EmperorSprite((int)capital.getCenterX(), (int)capital.getCenterY(), 2, game, season);
        season.setPlanetIcon(emperor, capital);
        TriggerListener rules = new MotherPlanetTrigger(season, game);
		season.setRules(rules);
        return season;
	}

	// Builds the season for a zero-based index; unknown indexes fall back to the first season.
	public static Season createSeason(int seasonNumber) {
		// The parameter is the zero-based position, not the seasonNumber field that every factory
		// sets to 1. Case k builds episode k+1, e.g. 9 gives createSeason10 with id 110. Each call
		// makes new players, sprites and trigger, so no state carries over between calls.
		Season season = null;
		switch (seasonNumber) {
		case 0:
			season = createSeason1();
			break;
		case 1:
			season = createSeason2();
			break;
		case 2:
			season = createSeason3();
			break;
		case 3:
			season = createSeason4();
			break;
		case 4:
			season = createSeason5();
			break;
		case 5:
			season = createSeason6();
			break;
		case 6:
			season = createSeason7();
			break;
		case 7:
			season = createSeason8();
			break;
		case 8:
			season = createSeason9();
			break;
		case 9:
			season = createSeason10();
			break;
		case 10:
			season = createSeason11();
			break;
		case 11:
			season = createSeason12();
			break;
		case 12:
			season = createSeason13();
			break;
		case 13:
			season = createSeason14();
			break;
		case 14:
			season = createSeason15();
			break;
		default:
			season = createSeason1();
			break;
		}
		return season;
	}
	
}
