/*
 * Checks how a Blind prints from its big blind: the small blind is half and rounded down, so 75
 * gives 37, and thousands and millions print as K and M.
 */
package net.lorsatec.mobile.holdemathome.profiles;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BlindTest {

	@Test
	public void theSmallBlindIsHalfTheBigOne() {
		assertEquals("25/50", new Blind(50).toString());
		assertEquals("37/75", new Blind(75).toString());
	}

	@Test
	public void thousandsAndMillionsAreShortened() {
		assertEquals("500/1K", new Blind(1000).toString());
		assertEquals("50K/100K", new Blind(100000).toString());
		assertEquals("500K/1M", new Blind(1000000).toString());
	}
}
