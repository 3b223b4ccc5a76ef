/*
 * Shows a GameProfile's list of blinds as list rows, each with the blind's text and up, down and
 * remove buttons. getView builds or reuses a row and stores the row's position in the tag of each
 * button and of the text. onClick is the listener for every row's buttons. It reads that tag,
 * changes the profile's blind list in place, and calls notifyDataSetChanged so the rows redraw at
 * their new positions. Long-clicks on the text go to the listener passed to the constructor, which
 * can read the position from the text view's tag.
 */
package net.lorsatec.mobile.holdemathome.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import net.lorsatec.mobile.holdemathome.R;
import net.lorsatec.mobile.holdemathome.profiles.Blind;
import net.lorsatec.mobile.holdemathome.profiles.GameProfile;

public class BlindListAdapter extends BaseAdapter implements View.OnClickListener {

private LayoutInflater inflator;
private GameProfile profile;
private View.OnLongClickListener longClickListener;

@Override
public void onClick(View v) {
	// getView stores the position as a boxed Integer in the tag, so this cast relies on that.
	int idx = (Integer) v.getTag();
	
	if (v.getId() == R.id.button_blindRemove)
		profile.getBlinds().remove(idx);
	
	// Moving up removes the item and then inserts it one place earlier. For example, idx 2 in
	// [A,B,C] gives [A,B] after the remove and [A,C,B] after the insert. The up button is hidden
	// on row 0, so idx - 1 is not -1 for a visible button.
	if (v.getId() == R.id.button_blindUp ) {
		Blind b = profile.getBlinds().get(idx);
		profile.getBlinds().remove(idx);
		
		profile.getBlinds().add(idx - 1, b);
	}
	
	// Moving down removes the item and then inserts it at idx + 1. For example, idx 0 in [A,B,C]
	// gives [B,C] and then [B,A,C]. The down button is hidden on the last row, so idx + 1 stays
	// within the shortened list.
	if (v.getId() == R.id.button_blindDown) {
		Blind b = profile.getBlinds().get(idx);
		profile.getBlinds().remove(idx);
		
		profile.getBlinds().add(idx + 1, b);
	}
	
	// Update the UI
	notifyDataSetChanged();
}

public BlindListAdapter(GameProfile profile, LayoutInflater inflater, View.OnLongClickListener clickListener) {
	this.profile = profile;
	this.inflator = inflater;
	this.longClickListener = clickListener;
}

@Override
public int getCount() {
	// The count is read from the live list, so changes made by onClick show up after
	// notifyDataSetChanged.
	return profile.getBlinds().size();
}

@Override
public Object getItem(int position) {
	return null;
}

@Override
public long getItemId(int position) {
	return position;
}

@Override
public View getView(int id, View convertView, ViewGroup root) {
	// Populate
	Holder holder;
	
	// Only new rows are inflated and given listeners, since the listeners do not depend on
	// position. The holder is cached in the row's tag so findViewById runs once per row.
	if (convertView == null) {
		convertView = inflator.inflate(R.layout.dialog_list_blind_layout, root, false);
		
		holder = new Holder();
		holder.text		   	= (TextView) convertView.findViewById(R.id.text_blindText);
		holder.btn_down		= (ImageButton) convertView.findViewById(R.id.button_blindDown);
		holder.btn_up	   	= (ImageButton) convertView.findViewById(R.id.button_blindUp);
		holder.btn_remove	= (ImageButton) convertView.findViewById(R.id.button_blindRemove);
		
		holder.btn_down.setOnClickListener(this);
		holder.btn_up.setOnClickListener(this);
		holder.btn_remove.setOnClickListener(this);
		holder.text.setOnLongClickListener(longClickListener);
		holder.text.setLongClickable(true);
		
		convertView.setTag(holder);
	} else {
		holder = (Holder) convertView.getTag();
	}
	
	// Tags and text are set on every call because a reused row may last have shown a different
	// position.
	Blind b = profile.getBlinds().get(id);
	holder.text.setText(b.toString());
	holder.btn_down.setTag(id);
	holder.btn_up.setTag(id);
	holder.btn_remove.setTag(id);
	holder.text.setTag(id);
	
	// INVISIBLE keeps the button's space, so every row keeps the same layout.
	if ( id == 0 )
		holder.btn_up.setVisibility(View.INVISIBLE);
	else
		holder.btn_up.setVisibility(View.VISIBLE);	
	
	if (id == profile.getBlinds().size() - 1)
		holder.btn_down.setVisibility(View.INVISIBLE);
	else
		holder.btn_down.setVisibility(View.VISIBLE);
	
	return convertView;
}

// Holder class for performance
private class Holder {
	TextView text;
	ImageButton btn_down;
	ImageButton btn_up;
	ImageButton btn_remove;
}

}
