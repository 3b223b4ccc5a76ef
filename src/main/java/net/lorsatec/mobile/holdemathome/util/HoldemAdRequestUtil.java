/*
 * Supplies poker and betting keywords that the base class adds to each ad request.
 */
package net.lorsatec.mobile.holdemathome.util;

import net.lorsatec.mobile.util.AdRequestUtil;

public class HoldemAdRequestUtil extends AdRequestUtil {
	public String[] getKeywords() {
		return new String[] { "texas", "holdem", "poker", "cards", "gamble",
				"gambling", "games", "bet", "betting" };
	}
}
