/*
 * Thumbnail sizes, matched by constant name against the keys of the JSON thumbnails object.
 */
package com.galvera.Galvera.model;

public enum VideoSize {
	MEDIUM
}
