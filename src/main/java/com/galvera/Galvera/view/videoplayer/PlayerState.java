/*
 * Player phases that decide which components are visible.
 */
package com.galvera.Galvera.view.videoplayer;

public enum PlayerState {
	PLAYING, COMPLETED
}
