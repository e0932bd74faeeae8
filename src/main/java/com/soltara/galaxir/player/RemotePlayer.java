/*
 * Stands for the opponent in a networked match: the constructor registers it as the UDP or
 * Bluetooth listener, and onReceive decodes each ';'-separated message by its leading code. Code
 * 18 replays an attack, 19 claims a planet, 20 handles the opponent leaving, and 22 and 23 end the
 * match as a loss or a win. Planet changes go through the inherited addUnit and spawnUnit, so
 * local ownership mirrors the sender's.
 */
package com.soltara.galaxir.player;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.GameState;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.multiplayer.BluetoothManager;
import com.soltara.galaxir.multiplayer.MultiplayerManager;
import com.soltara.galaxir.multiplayer.UdpClient;
import com.soltara.galaxir.multiplayer.UdpReceiveListener;

public class RemotePlayer extends Player implements UdpReceiveListener {

    private final GameModel game;

    public RemotePlayer(int playerId, String name, GameModel game) {
        super(playerId, name);
        UdpClient.getInstance().addListener(this);
        this.game = game;
    }

    /**
     * The bluetooth argument is not read; it only selects this overload.
     */
    public RemotePlayer(int playerId, String name, GameModel game, boolean bluetooth) {
        super(playerId, name);
        BluetoothManager.setListener(this);
        this.game = game;

    }

    @Override
    public void onReceive(String data) {
        // split drops trailing empty strings, so "18;5;A;10;" yields four parts, and length 0
        // occurs only when data is nothing but ';'.
        String[] splits = data.split(";");
        int code;
        if (splits.length == 0) {
            Logger.logDebug("RemotePlayer():  onUDPReceive() : invalid data length = 0");
        } else {
            try {
                // A non-numeric code is logged and the message is dropped.
                code = new Integer(splits[0]);
            } catch (Exception e) {
                Logger.logError("RemotePlayer():  onUDPReceive(): impossible to get code: " + data, e);
                return;
            }
            switch (code) {
                //Données attaquantes
                case 18:
                    int i = 0;
                    // Needs at least the code, the score, the source name and the source power.
                    if (splits.length >= 4) { //Score;Name PlanetFrom;Power PlanetFrom
                        try {
                            setScore(new Integer(splits[++i]));
                            // The source is looked up among all planets, and an unknown name ends
                            // the message here.
                            Planet planetFrom = game.findPlanetByName(splits[++i]);
                            if (planetFrom == null) {
                                Logger.logDebug("ERROR : Remote player have invalid attack values");
                                break;
                            }
                            planetFrom.setPower(new Integer(splits[++i]));
                            // i now points at the first target name.
                            i++;
                            //Name Target [0]; Power Target [1]; ; Name Target [N]; Power Target [N];
                            // Pour chaque planète
                            for (; i < splits.length; i++) {
                                // On recherche une plnaete portant le nom de la cible
                                Planet planetTo = findUnitByName(splits[i]);

                                //La planète n'appartient pas à ce joueur
                                if (planetTo == null) {

                                    // A listed planet not yet held here is taken from its owner,
                                    // who is charged a miss while this player gains a hit; addUnit
                                    // ignores null.
                                    planetTo = game.findPlanetByName(splits[i]);
                                    // Mise à jour des data de stats
                                    if (planetTo != null && planetTo.getOwner() != null) {
                                        planetTo.getOwner().getStats().addMiss();
                                    }
                                    // Ajout de la planete au joueur distant
                                    addUnit(planetTo, game);
                                    if (planetTo != null) {
                                        this.getStats().addHit();
                                    }
                                }
                                // Si c'est une planete
                                if (planetTo != null) {
                                    i++;
                                    // Mise à jour de la puissance
                                    if (i < splits.length) {
                                        // A final name with no power after it keeps its current
                                        // power.
                                        planetTo.setPower(new Integer(splits[i]));
                                    }
                                    // Marquage de la cible
                                    planetTo.activate();
                                } else {
                                    // Planète inconnue : l'attaque est abandonnée
                                    return;
                                }
                            }
                            // Example: "18;5;A;10;B;3;" sets the score to 5 and A's power to 10,
                            // takes B with power 3 and activates it, then fires every other active
                            // unit, B included, at A.
                            spawnUnit(planetFrom, game);
                        } catch (NumberFormatException e) {
                            // Changes made before the bad number stay in place.
                            Logger.logError("RemotePlayer():  onUDPReceive(): invalid attack values: " + data, e);
                            return;
                        }
                    } else {
                        Logger.logDebug("ERROR : Remote player have invalid attack values");
                    }
                    break;
                case 19:
                    if (splits.length < 2) {
                        Logger.logDebug("RemotePlayer():  onUDPReceive() : invalid data length");
                        break;
                    }
                    Planet planetFrom = game.findPlanetByName(splits[1]);
                    if (planetFrom != null) {
                        // The regeneration rate is set to 1 before the transfer, so the new
                        // owner's total power rises by 1.
                        planetFrom.setRegenRate(1);
                        addUnit(planetFrom, game);
                    }
                    break;
                // Le joueur distant a quitté la partie
                case 20:
                    // Game screens show a message and the Bluetooth room re-enables its start
                    // button. A running online match then returns to the lobby on the UI thread;
                    // otherwise searching resumes.
                    if (game.getGameState().equals(GameState.IN_GAME) || game.getGameState().equals(GameState.IN_GAME_OVER)) {
                        GalaxIRActivity.showMessage(R.string.multi_remote_player_is_exited);
                    }
                    if (game.getGameState().equals(GameState.IN_BLUETOOTH_ROOM)) {
                        MultiplayerManager.searching = true;
                        GalaxIRActivity.getInstance().runOnUiThread(new EnableStartButtonTask(this));
                    }
                    if (MultiplayerManager.inGame) {
                        GalaxIRActivity.getInstance().runOnUiThread(new RestartLobbyTask(this));
                    } else {
                        MultiplayerManager.searching = true;
                    }
                    break;
                case 22:
                    // Ignored while a restart is requested. Otherwise the turn count is zeroed and
                    // this player's planets are cleared before the match ends as a loss.
                    if (!MultiplayerManager.restartRequested) {
                        // on a perdu
                        activeCount = 0;
                        resetRound();
                        endGame("nohuman", game);
                    }
                    break;
                case 23:
                    if (!MultiplayerManager.restartRequested) {
                        // on a gagné
                        activeCount = 0;
                        resetRound();
                        endGame("human", game);
                    }
                    break;
            }
        }
    }

    @Override
    public String getPrimaryStats() {
        // These are the opponent counters that endGame raises after a local loss or win.
        return game.getSectorCounts();
    }

    @Override
    public String getSecondaryStats() {
        return game.getSectorValues();
    }

}
