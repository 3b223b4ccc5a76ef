/*
 * Preset quick tournament with fourteen levels, rising from 50 to 100000 as the big blind.
 */
package net.lorsatec.mobile.holdemathome.profiles;

public class QuickGameProfile extends GameProfile {

    private static final long serialVersionUID = 1L;

    public QuickGameProfile() {
        // 15 * 60 * 1000 is 900000 ms, so each round lasts fifteen minutes. The 60000 ms warning
        // sounds with one minute left in each round.
        setBlindsLength(15 * 60 * 1000);
        setWarningTime(1 * 60 * 1000);
        getBlinds().add(new Blind(50));
        getBlinds().add(new Blind(100));
        getBlinds().add(new Blind(200));
        getBlinds().add(new Blind(400));
        getBlinds().add(new Blind(600));
        getBlinds().add(new Blind(1000));
        getBlinds().add(new Blind(2000));
        getBlinds().add(new Blind(4000));
        getBlinds().add(new Blind(6000));
        getBlinds().add(new Blind(10000));
        getBlinds().add(new Blind(20000));
        getBlinds().add(new Blind(40000));
        getBlinds().add(new Blind(60000));
        getBlinds().add(new Blind(100000));
    }
}
