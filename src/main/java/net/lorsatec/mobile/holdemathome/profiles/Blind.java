/*
 * Holds one blind level as a big and a small amount. It prints them as "small/big" with thousands
 * and millions shortened, which is the text TimerService puts in its broadcasts and notification.
 */
package net.lorsatec.mobile.holdemathome.profiles;

import java.io.Serializable;

/**
 * Contains a blind round:
 * 
 */
public class Blind implements Serializable {

	private static final long serialVersionUID = 1L;

    private long small = 0;
	private long big = 0;
	
	public Blind(long blindVal) {
		this.big = blindVal;
		// The small blind is half the big one, using integer division: Blind(50) gives 25/50, and
		// Blind(75) gives 37/75.
		small = (int) (blindVal / 2);
	}
	
	public long getSmall() {
		return small;
	}
	public void setSmall(long small) {
		this.small = small;
	}
	public long getBig() {
		return big;
	}
	public void setBig(long big) {
		this.big = big;
	}
	
	@Override
	public String toString() {
		// Represent as smallBlind/bigBlind, with thousands shortened to K
		// and millions to M.
		String strSmall = formatMoney(small);
		String strBig = formatMoney(big);
		
		return String.format("%s/%s", strSmall, strBig);
	}
	
	/**
	 * Amounts below 1000 print as plain digits. The division is integer before rounding, so 1500
	 * prints as "1K" and 2500000 as "2M".
	 */
	private String formatMoney(long amount) {
		String rtn = "" + amount;
		
		if (amount >= 1000) { 
			rtn = Math.round(amount / 1000) + "K"; 
		};
		
		if (amount >= 1000000) {
			rtn = Math.round(amount / 1000000) + "M";
		}
		
		return rtn;
	}
	
}
