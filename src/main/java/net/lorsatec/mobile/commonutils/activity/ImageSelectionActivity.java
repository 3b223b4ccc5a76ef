package net.lorsatec.mobile.commonutils.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import net.lorsatec.commonutils.R;

/**
 * Lets the user pick one of the drawables given as the int[] extra "images". A tap on a list item
 * previews it; a tap on the preview returns its id as the int extra "image" with RESULT_OK, or -1
 * when none was picked. Optional extras: "pwidth" and "pheight", the preview's size in pixels,
 * and "animation", 1 to animate the preview when it changes.
 */
public class ImageSelectionActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private int[] images;
	private int selected = -1;
	private boolean animate;
	private ImageView preview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_list);

		Intent intent = getIntent();
		images = intent.getIntArrayExtra("images");
		animate = intent.getIntExtra("animation", 0) == 1;

		preview = (ImageView) findViewById(R.id.imagePreview);
		if (intent.hasExtra("pwidth") && intent.hasExtra("pheight")) {
			preview.getLayoutParams().width = intent.getIntExtra("pwidth", 0);
			preview.getLayoutParams().height = intent.getIntExtra("pheight", 0);
		}
		preview.setOnClickListener(this);

		ListView list = (ListView) findViewById(R.id.imageList);
		list.setAdapter(new ImageAdapter());
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selected = images[position];
		preview.setImageResource(selected);
		if (animate) {
			preview.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse));
		}
	}

	@Override
	public void onClick(View view) {
		Intent result = new Intent();
		result.putExtra("image", selected);
		setResult(RESULT_OK, result);
		finish();
	}

	private class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public Object getItem(int position) {
			return images[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = (ImageView) convertView;
			if (image == null) {
				image = (ImageView) getLayoutInflater().inflate(R.layout.image_list_item, parent, false);
			}
			image.setImageResource(images[position]);
			return image;
		}
	}
}
