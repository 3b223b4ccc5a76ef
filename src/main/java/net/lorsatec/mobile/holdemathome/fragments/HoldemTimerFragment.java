/*
 * Shows the running tournament clock and lets the player pause it or change the background theme.
 * TimerService sends clock data as local broadcasts. The receiver registered in onResume copies
 * the time, blinds and round into the TimerView. A tap on that view flips the running flag and
 * sends it back to the service as a PAUSE_ACTION broadcast, and showPause keeps the pulsing pause
 * icon in step with it. The chosen theme is a drawable resource id. It is stored under "theme" in
 * the "HoldemAtHome" preferences, read when the view is built, and cross-faded in after
 * ImageSelectionActivity returns a new one.
 */
package net.lorsatec.mobile.holdemathome.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.lorsatec.mobile.commonutils.activity.ImageSelectionActivity;
import net.lorsatec.mobile.holdemathome.R;
import net.lorsatec.mobile.holdemathome.services.TimerService;
import net.lorsatec.mobile.holdemathome.views.TimerView;

/**
 * Main Fragment Class for our app. Displays the Graphics that handles most everything
 * 
 */
public class HoldemTimerFragment extends Fragment implements View.OnClickListener {

	private static final int SETTINGS = 200;

	/**
	 * Request code for the theme picker; onActivityResult acts only on results carrying this code.
	 */
	private static final int SETTINGS_THEME = 400;

	/**
	 * Resource id of the background currently shown. setTimerTheme uses it as the starting image
	 * of its fade, so onCreateView must set it before any theme change arrives.
	 */
	private int themeId;

	/**
	 * This is the fragment's own view of the clock state. It starts from the service's, so a
	 * fragment made anew over a paused clock shows the pause. Each tap flips it and sends it to
	 * TimerService as its SERVICEDATA_RUNNING extra.
	 */
	private boolean running = TimerService.running;

	/**
	 * Built once in onCreateView and reused for every tap, so toggleRunning can only work after
	 * the view exists.
	 */
	private Intent pauseIntent;

	private TimerView timer;

	private RelativeLayout layout;
	
	/**
	 * Views that get this fragment as their click listener; onClick acts only on the timer view.
	 */
	private int[] CLICKABLES = { R.id.timer_view };
	
	public interface Listener extends AdFragmentListener {
	}
	
	/**
	 * Must be set through setListener before onCreateView runs. onCreateView and
	 * onCreateOptionsMenu call it without a null check.
	 */
	private Listener listener;
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.timer_view) {
			toggleRunning(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_timer, container, false);

		timer = (TimerView) v.findViewById(R.id.timer_view);

		// Grab our theme:
		themeId = getActivity().getSharedPreferences("HoldemAtHome", Context.MODE_PRIVATE).getInt(
				"theme", R.drawable.theme_card_backs);
		layout = (RelativeLayout) v.findViewById(R.id.timer_layout_parent);
		// Set the background. 
		layout.setBackgroundResource(themeId);

		// The ad view is filled in only when ad-free has not been bought.
		if (! listener.isAdFreePurchased()) {
            listener.configureAds(v, R.id.timerAdView);
        }
		// toggleRunning adds the TimerService.SERVICEDATA_RUNNING extra, which the service reads.
		pauseIntent = new Intent(TimerService.PAUSE_ACTION);
		
		for (int id : CLICKABLES) {
            v.findViewById(id).setOnClickListener(this);
        }
		
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start so the pause icon matches the running flag even when the fragment is
		// rebuilt over a paused clock; showPause needs the activity's views, which exist by now.
		showPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (timer != null) {
			Log.d("timer", "Cleaning up timer view");
		}
		// Pairs with the registration in onResume, so clock updates reach this fragment only while
		// it is resumed. The service keeps broadcasting either way.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(timeReceiver);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(timeReceiver,
				new IntentFilter(TimerService.BROADCAST_ACTION));
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The ad-free purchase picks which menu resource is shown.
		if (listener.isAdFreePurchased()) {
			inflater.inflate(R.menu.timer_menu_noads, menu);
		} else {
			inflater.inflate(R.menu.timer_menu, menu);
		}
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
		// What happens when themes is pressed:
		if (item.getItemId() == R.id.menu_theme) {
            // Load up theme selector:
            Intent i = new Intent(getActivity(), ImageSelectionActivity.class);
            // Copies the theme drawable ids out of R.array.themes into a plain array for the
            // picker; an entry that is not a resource becomes -1.
            TypedArray imgs = getResources().obtainTypedArray(R.array.themes);
            int[] resIds = new int[imgs.length()];
            for (int x = 0; x < imgs.length(); x++) {
                resIds[x] = imgs.getResourceId(x, -1);
            }
            // The TypedArray is recycled once the ids are copied, and is not read after that.
            imgs.recycle();

            // Change the preview size
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                i.putExtra("pwidth", 450);
                i.putExtra("pheight", 350);
            }

            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                i.putExtra("pwidth", 550);
                i.putExtra("pheight", 450);
            }
            i.putExtra("images", resIds);
            i.putExtra("animation", 1);
            // The picked image comes back in onActivityResult under SETTINGS_THEME.
            startActivityForResult(i, SETTINGS_THEME);
        }

		// What happens when remove ads is pressed:
		if (item.getItemId() == R.id.menu_removeads) {
			listener.upgrade();
		}
		
		// Returns true for every item, whether or not it matched a case here.
		return true;
    }
	
	/**
	 * Flips the local flag and sends it, then redraws the icon. For example, running true becomes
	 * false after a tap. TimerService's pauseReceiver then stops taking a second off the remaining
	 * time each tick, and the pause image starts pulsing.
	 */
	public void toggleRunning(View view) {
		running = !running;
		pauseIntent.putExtra(TimerService.SERVICEDATA_RUNNING, running);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(pauseIntent);
		showPause();
	}

	/**
	 * Finds the pause image through the activity, not the fragment's own view. When the clock is
	 * stopped it shows the image with the pulse animation; when running it hides it.
	 */
	protected void showPause() {
		ImageView pause = (ImageView) getActivity().findViewById(R.id.pause_image);
		if (!running) {
			pause.setVisibility(View.VISIBLE);
			Animation pulse = AnimationUtils.loadAnimation(getActivity(), R.anim.pulse);
			pause.startAnimation(pulse);
		} else {
			// The current animation is cancelled before being cleared so the pulse stops at once
			// rather than finishing.
			if (pause.getAnimation() != null) {
				pause.getAnimation().cancel();
			}
			pause.clearAnimation();
			pause.setVisibility(View.GONE);
		}
	}

	// When the selection comes back from the intent:
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only theme results that carry data are handled; the result code is not checked.
		if (requestCode == SETTINGS_THEME && data != null) {
			Bundle extras = data.getExtras();

			// Grab the data:
			if (extras != null) {
				// This local shadows the field. A value of -1 is skipped, which leaves both the
				// saved theme and the background unchanged.
				int themeId = extras.getInt("image");

				// Save the theme:
				if (themeId != -1) {
					SharedPreferences prefs = getActivity().getSharedPreferences("HoldemAtHome",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("theme", themeId);
					// The theme is committed before the background changes, so a fragment built
					// later reads the new id in onCreateView.
					editor.commit();
					setTimerTheme(themeId);
				}
			}
		}
	}

	private void setTimerTheme(int newThemeId) {
		// Fades from the old theme to the new one over 1500 ms. themeId is updated only
		// afterwards, so the next change starts from this image.
		TransitionDrawable transition = new TransitionDrawable(new Drawable[] {
				getResources().getDrawable(themeId), getResources().getDrawable(newThemeId) });

		layout.setBackgroundDrawable(transition);
		transition.startTransition(1500);
		themeId = newThemeId;
	}
	
	public void setListener(Listener listener) {
        this.listener = listener;
    }
	
	/**
	 * Fills the TimerView from each service broadcast, with round defaulting to 1 when the extra
	 * is missing. The view is looked up through the activity each time.
	 */
	private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TimerView timerView = (TimerView) getActivity().findViewById(R.id.timer_view);
            timerView.setRoundData(
                    intent.getStringExtra(TimerService.SERVICEDATA_TIME),
                    intent.getStringExtra(TimerService.SERVICEDATA_BLIND),
                    intent.getStringExtra(TimerService.SERVICEDATA_NEXT_BLIND),
                    intent.getIntExtra(TimerService.SERVICEDATA_ROUND, 1));
        }
    };
    
}
