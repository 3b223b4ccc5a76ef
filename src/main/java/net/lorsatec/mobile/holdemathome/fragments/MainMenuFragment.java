/*
 * Shows the main menu's quick, resume and custom buttons and passes each tap on to a Listener
 * supplied by the host activity. Quick builds a new preset profile and hands it to
 * startTournament. Resume and custom only ask the host to switch screens. On each resume the
 * resume button is shown only while the host reports the timer service running. The listener must
 * be set before the view is created.
 */
package net.lorsatec.mobile.holdemathome.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import net.lorsatec.mobile.holdemathome.R;
import net.lorsatec.mobile.holdemathome.profiles.GameProfile;
import net.lorsatec.mobile.holdemathome.profiles.QuickGameProfile;

/**
 * Main content for the menu system.
 * 
 */
public class MainMenuFragment extends Fragment implements View.OnClickListener {
    
    /**
     * Host callbacks for service control and screen changes. This fragment calls four of its six
     * methods, plus configureAds from the inherited interface.
     */
    public interface Listener extends AdFragmentListener {
        void startService(GameProfile profile);
        boolean isServiceRunning();
        void startTournament(GameProfile profile);
        void switchToTimer();
        void switchToCustom();
        void stopService();
    }
    
    private Listener listener;
    
    private int[] CLICKABLES = { R.id.buttonQuick, R.id.buttonResume, R.id.buttonCustom };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main_menu, container, false);
        
        for (int id : CLICKABLES) {
            v.findViewById(id).setOnClickListener(this);
        }
        
        // Runs during view creation, so setListener must already have been called.
        listener.configureAds(v, R.id.menuAdView);
        
        return v;
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonQuick) {
            quickTournament(v);
        }
        if (v.getId() == R.id.buttonResume) {
            resumeTournament(v);
        }
        if (v.getId() == R.id.buttonCustom) {
            customTournament(v);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    

    @Override
    public void onResume() {
        super.onResume();
        // Show resume if needed:
        Button resumeButton = (Button) getActivity().findViewById(R.id.buttonResume);
        // Checked on every resume, so coming back from another screen reflects whether a
        // tournament is still running.
        if (listener.isServiceRunning()) {
            resumeButton.setVisibility(View.VISIBLE);
        } else {
            resumeButton.setVisibility(View.GONE);
        }

    }

    public void quickTournament(View view) {
        // A fresh profile is built on each tap, so the host always receives the preset levels.
        GameProfile profile = new QuickGameProfile();
        listener.startTournament(profile);
    }
    
    /**
     * Start the custom tournament fragment:
     * @param view
     */
    public void customTournament(View view) {
        listener.switchToCustom();
    }
    
    /**
     * Resume the running tournament by switching to the timer.
     * @param view
     */
    public void resumeTournament(View view) {
        listener.switchToTimer();
    }
    
    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
