package com.amazon.inapp.purchasing;

/**
 * Stand-in for Amazon in-app purchasing v1 (see README): item data is never requested here.
 */
public class ItemDataResponse {
}
