/*
 * Lets the user build a custom tournament from a list of blind levels, a round length and a
 * warning time, with both times shown as "HH:MM" text. onCreate loads the profile from shared
 * preferences or builds a default. onCreateView fills the views from it, and dialogs then edit the
 * blinds and times in place. On save, the time texts are converted back to milliseconds, and the
 * profile is serialized under the same key and handed to the Listener to start the tournament. An
 * observer on the adapter keeps the save button disabled while the blind list is empty.
 */
package net.lorsatec.mobile.holdemathome.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.lorsatec.mobile.holdemathome.R;
import net.lorsatec.mobile.holdemathome.profiles.Blind;
import net.lorsatec.mobile.holdemathome.profiles.GameProfile;
import net.lorsatec.mobile.holdemathome.services.TimerService;
import net.lorsatec.mobile.holdemathome.util.BlindListAdapter;

import org.apache.pig.impl.util.ObjectSerializer;

public class CustomGameFragment extends Fragment implements OnClickListener, OnLongClickListener {
	private ListView listView;
	private BlindListAdapter blindAdapter;
	private View customLayout;
	/**
	 * Must be set through setListener before the save button is pressed, because
	 * customStartAndSave calls it without a null check.
	 */
	private Listener listener;
	
	/**
	 * Built in onCreate before any view exists, then read and changed by the adapter, the dialogs
	 * and the save handler alike.
	 */
	private GameProfile customProfile;
	/**
	 * Every id here must exist in fragment_custom_game, because onCreateView attaches this
	 * fragment as their click listener without a null check.
	 */
	private int[] CLICKABLES = new int[] { R.id.custom_add_level, R.id.custom_save, R.id.button_clear_blinds, R.id.roundLengthButton, R.id.roundWarningButton };	
	
	public interface Listener {
		public void startTournament(GameProfile profile);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Reads the same key that customStartAndSave writes, so the last saved custom game is
		// restored.
		String customProfileString = getActivity().getSharedPreferences("HoldemAtHome", Context.MODE_PRIVATE).getString("custom_game", null);
		if(customProfileString != null) {
			try {
				customProfile = (GameProfile) ObjectSerializer.deserialize(customProfileString);
			} catch (Exception e) {
				e.printStackTrace();
				// A stored string that no longer deserializes falls back to the defaults instead
				// of failing the screen.
				createDefaultProfile();
			}
		} else {
			createDefaultProfile();
		}

	}

	private void createDefaultProfile() {
		customProfile = new GameProfile();
		// 1000 * 60 * 15 = 900,000 ms is a 15 minute round, and the warning below is 60,000 ms,
		// one minute.
		customProfile.setBlindsLength(1000 * 60 * 15);
		customProfile.setWarningTime(1000 * 60);
	}
	
	@Override
	public void onClick(View v) {
		if( v.getId() == R.id.custom_add_level ) {
			customAddBlind(v, -1);
		}
		if( v.getId() == R.id.custom_save ) {
			customStartAndSave(v);
		}
		if( v.getId() == R.id.button_clear_blinds ) {
			customClearBlinds(v);
		}		
		if( v.getId() == R.id.roundLengthButton ) {
			showTimePicker(v);
		}
		if( v.getId() == R.id.roundWarningButton ) {
			showTimePicker(v);
		}
	}
	
	@Override
	public boolean onLongClick(View view) {
		// The row tag must be an Integer index into the blinds list; it opens the same dialog in
		// edit mode for that level.
		Integer id = (Integer) view.getTag();
		customAddBlind(view, id);
		return true;
	}
		
	public void customStartAndSave(View view) {
		TextView roundLength = (TextView) customLayout.findViewById(R.id.round_length);
		// The text is "HH:MM" from getHoursMinutes or the time picker, so "01:30" stores 5,400,000
		// ms.
		customProfile.setBlindsLength(timeToLong((String) roundLength.getText()));

		TextView roundWarn = (TextView) customLayout.findViewById(R.id.round_warning);
		customProfile.setWarningTime(timeToLong((String) roundWarn.getText()));
		
		SharedPreferences prefs = getActivity().getSharedPreferences("HoldemAtHome", Context.MODE_PRIVATE);
		try {
			String profileString = ObjectSerializer.serialize(customProfile);
			// commit writes synchronously, so the saved game is in place before the tournament
			// starts.
			prefs.edit().putString("custom_game", profileString).commit();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The tournament starts even if serialization failed; it is then just not remembered.
		listener.startTournament(customProfile);
	}
	
	public void customClearBlinds(View view) {
		customProfile.getBlinds().clear();
		blindAdapter.notifyDataSetChanged();
		checkSaveStatus();
	}
		
	public void customAddBlind(View view, final int id) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final LinearLayout addBlindLayout =  (LinearLayout) inflater.inflate(R.layout.dialog_custom_add_blind, null);
		
		AlertDialog.Builder blindDialog = new AlertDialog.Builder(getActivity());
		blindDialog.setView(addBlindLayout);
		blindDialog.setCancelable(true);

		
		View title = inflater.inflate(R.layout.dialog_title, null);
		TextView text = (TextView) title.findViewById(R.id.dialog_title);
		text.setText(R.string.custom_add_blind);
		
		// An id of -1 means a new level, while any other id edits that index, prefilled with its
		// current big blind.
		if(id != -1) {
			EditText textVal = (EditText) addBlindLayout.findViewById(R.id.edit_blind_text);
			textVal.setText("" + customProfile.getBlinds().get(id).getBig());
		}
		
		blindDialog.setCustomTitle(title);
		
		final Dialog dialog = blindDialog.create();
		
		Button addButton = (Button) addBlindLayout.findViewById(R.id.add_blind_button);
		addButton.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View view) {
				EditText text = (EditText) addBlindLayout.findViewById(R.id.edit_blind_text);
				String bigBlind = text.getText().toString();
				// An empty field adds nothing; the dialog stays open until a value is entered.
				if(bigBlind.length() == 0) {
					return;
				}
				if(id == -1) {
					_customAddBlind(bigBlind);
				} else {
					long big = Long.parseLong(bigBlind, 10);
					// big / 2 is integer division before rounding, so 200 gives a small blind of
					// 100 and 25 gives 12.
					long small = Math.round(big / 2);
					customProfile.getBlinds().get(id).setBig(big);
					customProfile.getBlinds().get(id).setSmall(small);
					// Notifying the adapter re-runs checkSaveStatus through the observer
					// registered in onCreateView.
					blindAdapter.notifyDataSetChanged();
				}
				
				dialog.dismiss();
			}
		});
		
		dialog.show();		
	}
	
	private void _customAddBlind(String string) {
        long bigBlind = Long.parseLong(string, 10);

        // New levels are appended at the end of the list, after any existing ones.
        customProfile.getBlinds().add(new Blind(bigBlind));		

		blindAdapter.notifyDataSetChanged();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			
		customLayout = inflater.inflate(R.layout.fragment_custom_game, container, false);
		
		TextView roundLength = (TextView) customLayout.findViewById(R.id.round_length);
		roundLength.setText(getHoursMinutes(TimerService.longToTime(customProfile.getBlindsLength())));
		TextView roundWarn = (TextView) customLayout.findViewById(R.id.round_warning);
		roundWarn.setText(getHoursMinutes(TimerService.longToTime(customProfile.getWarningTime())));
		
 		listView = (ListView) customLayout.findViewById(R.id.blinds_list);
		blindAdapter = new BlindListAdapter(customProfile, inflater, this);
		
		// Every notifyDataSetChanged after an add, edit or clear re-checks whether saving is
		// allowed.
		blindAdapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				super.onChanged();
				checkSaveStatus();
			}
		});
		listView.setAdapter(blindAdapter);
		
		for(int id : CLICKABLES) {
			customLayout.findViewById(id).setOnClickListener(this);
		}
		
		// Sets the initial button state, since a loaded profile may already hold blinds.
		checkSaveStatus();

		return customLayout;
    }

	private long timeToLong(String time) {
		// Expects at least "H:M" with numeric parts; "00:15" gives 0 + 15 * 60,000 = 900,000 ms.
		final String[] parts = time.split(":");	  	        	
    	int hours = Integer.parseInt(parts[0], 10);
    	int minutes = Integer.parseInt(parts[1], 10);
		
    	return (hours * 60 * 60 * 1000) + (minutes * 60 * 1000);
	}
    
	/**
	 * Trims TimerService output to "HH:MM" or "00:MM". For example, "01:30:00" becomes "01:30" and
	 * "15:00" becomes "00:15".
	 */
	private CharSequence getHoursMinutes(String longToTime) {
		String rtn = longToTime;
		
		// format is: HH:MM:SS
		// check if there's an hour (length = 8)
		if(longToTime.length() == 8)
			rtn = rtn.substring(0, 5);
		// check if there's no hour (length = 5)
		if(longToTime.length() == 5)
			// add an 'hour'
			rtn = "00:" + rtn.substring(0, 2);
		
		return rtn;
	}

	public void showTimePicker(View view) {
		TextView target;

		if(view.getId() == R.id.roundLengthButton) {
			target = (TextView) customLayout.findViewById(R.id.round_length);
		} else {
			target = (TextView) customLayout.findViewById(R.id.round_warning);
		}
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		
		LinearLayout timePickerLayout =  (LinearLayout) inflater.inflate(R.layout.dialog_pick_time, null);
		AlertDialog.Builder timeDialog = new AlertDialog.Builder(getActivity());
		timeDialog.setView(timePickerLayout);
		timeDialog.setTitle((view.getId() == R.id.roundLengthButton) ? R.string.label_round_length : R.string.label_round_warning);

		// The target text must be in "HH:MM" form, because split[1] is read without a length
		// check.
		String targetText = (String)target.getText();
		
        final String[] split = targetText.split(":");	  	        	
		final EditText hours = (EditText)timePickerLayout.findViewById(R.id.hours);
		final EditText minutes = (EditText)timePickerLayout.findViewById(R.id.minutes);
		hours.setText(split[0]);
		minutes.setText(split[1]);
		
		final Dialog dialog = timeDialog.create();
		Button saveButton = (Button) timePickerLayout.findViewById(R.id.timeSaveButton);
		saveButton.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				String hs = hours.getText().toString();
				String ms = minutes.getText().toString();
				// Pads to two digits so the text stays in "HH:MM" form. For example, "5" becomes
				// "05" and an empty field "00".
				while(hs.length() < 2) {
					hs = "0"+hs;
				}
				while(ms.length() < 2) {
					ms = "0"+ms;
				}
				String timeStr = hs + ":" + ms;
				// A zero time is refused and the dialog stays open, so a round or warning can
				// never be set to 00:00.
				if(!"00:00".equals(timeStr)) {
					target.setText(timeStr);
					dialog.dismiss();
				}
			}
		});
		
		dialog.show();		
	}
	
	/* 
	 ---------------------------------------------------------------------------------- 
	 Setters
	 ---------------------------------------------------------------------------------- */
    
	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/*
	---------------------------------------------------------------------------------- 
	Helper
	---------------------------------------------------------------------------------- */
	
	protected void checkSaveStatus() {
		// Saving needs at least one blind level; an empty list leaves the button disabled.
		if(customProfile.getBlinds().size() > 0) {
			customLayout.findViewById(R.id.custom_save).setEnabled(true);
		} else {
			customLayout.findViewById(R.id.custom_save).setEnabled(false);
		}
	}
}
