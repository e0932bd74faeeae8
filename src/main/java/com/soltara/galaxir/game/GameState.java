/*
 * Screens and modes the game can be in; the trailing comments give each constant's ordinal, so
 * keep them in step when reordering.
 */
package com.soltara.galaxir.game;

public enum GameState
{
	//@formatter:off
	IN_MAIN_MENU, // 0
	IN_GAME, // 1
	IN_SOLO_GAME, // 2
	IN_SETTINGS, // 3
	IN_GAME_OVER, // 4
	IN_PAUSE, // 5
	IN_CREATE_ACCOUNT, // 6
	IN_AUTH, // 7
	IN_MULTI_ROOM, // 8
	IN_CHAT, // 9
	IN_REMOTE_GAME, // 10
	IN_MAIN_SETTINGS, // 11
	IN_MULTI_SELECT, // 12
	IN_CREDITS, // 13
	IN_BLUETOOTH_ROOM, // 14
	IN_CAMPAIGN, // 15
	IN_DEV_CORNER, // 16
	IN_REWARDS, // 17
	IN_CHEATS, // 18
	IN_CAMPAIGN_WIN // 19
	//@formatter:on
}
