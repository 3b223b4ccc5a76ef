/*
 * Groups a tournament's round length and warning time, both in milliseconds, with its ordered list
 * of blind levels. TimerService resets the remaining time to the round length at each new round
 * and warns once the time left drops to the warning time. It indexes the list by level and caps
 * that index at the last entry.
 */
package net.lorsatec.mobile.holdemathome.profiles;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Default GameProfile profile that will be 
 * serialized to disk.
 * 
 */
public class GameProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	private long blindsLength = 0;

    private long warningTime = 0;
	
	private List<Blind> blinds = new ArrayList<Blind>();

	public long getBlindsLength() {
		return blindsLength;
	}
	public void setBlindsLength(long blindsLength) {
		this.blindsLength = blindsLength;
	}
	public List<Blind> getBlinds() {
		return blinds;
	}
	public void setBlinds(List<Blind> blinds) {
		this.blinds = blinds;
	}
	public long getWarningTime() {
        return warningTime;
    }
    public void setWarningTime(long warningTime) {
        this.warningTime = warningTime;
    }

}
