package com.amazon.inapp.purchasing;

/**
 * Stand-in for Amazon in-app purchasing v1 (see README): where purchase updates start.
 */
public enum Offset {
	BEGINNING
}
