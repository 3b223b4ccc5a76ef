/*
 * Draws a scoreboard: a translucent black background, a large clock string centred on the view,
 * and a smaller "Now / Next" blinds line below it. Each text is drawn twice, first as a black copy
 * shifted right and down as a shadow. The constructor builds base paints, and onDraw copies them
 * and sizes the text from the canvas height on each draw. setRoundData replaces the strings and
 * invalidates the view so it is drawn again. When adsEnabled is set, 75 pixels are taken off the
 * height used for the text layout.
 */
package net.lorsatec.mobile.holdemathome.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimerView extends View {

	// Data
	private boolean adsEnabled;
	/**
	 * These defaults are shown until setRoundData is first called.
	 */
	private String time 		= "00:00";
	private String blinds 		= "?? / ??";
	private String nextBlinds 	= "?? / ??";
	private int round = 1;

	private Paint scoreboardBlack;
	private Paint timerTextColour;
	private Paint timerTextShadowColour;
	private Paint blindsTextColour;
	private Paint blindsTextShadowColour;

	public TimerView(Context context, AttributeSet attr) {
		super(context, attr);

		scoreboardBlack = new Paint();
		scoreboardBlack.setColor(Color.BLACK);
		// setARGB overrides the colour just set, giving black at alpha 128 of 255, which is half
		// transparent.
		scoreboardBlack.setARGB(128, 0, 0, 0);

		timerTextColour = new Paint();
		timerTextColour.setColor(Color.WHITE);
		timerTextColour.setAntiAlias(true);
		timerTextColour.setFakeBoldText(true);
		timerTextColour.setTextSize(24);
		timerTextColour.setTextAlign(Paint.Align.LEFT);

		// The copy keeps anti-aliasing, fake bold, size and alignment, and only the colour
		// changes.
		timerTextShadowColour = new Paint(timerTextColour);
		timerTextShadowColour.setColor(Color.BLACK);

		blindsTextColour = new Paint();
		blindsTextColour.setColor(Color.WHITE);
		blindsTextColour.setAntiAlias(true);
		blindsTextColour.setFakeBoldText(true);
		blindsTextColour.setTextSize(12);
		blindsTextColour.setTextAlign(Paint.Align.LEFT);

		blindsTextShadowColour = new Paint(blindsTextColour);
		blindsTextShadowColour.setColor(Color.BLACK);
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = canvas.getHeight();
		int width = canvas.getWidth();

		if (adsEnabled) {
			height -= 75;
		}

		// Draw the black background behind everything, including the ad area
		canvas.drawRect(0, 0, width, canvas.getHeight(), scoreboardBlack);

		// Draw the main time
		int targetHeight = (int) (height * 0.5);
		// The base paint is copied so that changing the size here leaves it unchanged between
		// draws.
		Paint timeColour = new Paint(timerTextColour);
		timeColour.setAlpha(255);
		timeColour.setTextSize(targetHeight);

		float timeSize = timeColour.measureText(time);
		float leftPad = (width - timeSize) / 2.0f;
		// This puts the baseline near the middle of the height. For height 400, the target is 200
		// and the value is 100 + 100 = 200.
		float timeTopPad = ((height - targetHeight) / 2) + (targetHeight / 2);

		Paint shadow = new Paint(timerTextShadowColour);
		shadow.setTextSize(timeColour.getTextSize());
		// The shadow is drawn first, 5 pixels right and 10 down, so the white text is painted over
		// it.
		canvas.drawText(time, leftPad + 5, timeTopPad + 10, shadow);
		canvas.drawText(time, leftPad, timeTopPad, timeColour);

		// Draw current and next blinds
		String blindsText = "Now: " + blinds + " Next: " + nextBlinds;
		Paint blindPaint = new Paint(blindsTextColour);
		// The font size is 30% of the gap above the clock. For height 400 the gap is (400 - 200) /
		// 2 = 100, so the size is 30.
		float blindFontSize = (float) (((height - targetHeight) / 2) * 0.3);
		blindPaint.setTextSize(blindFontSize);

		Paint blindShadowPaint = new Paint(blindsTextShadowColour);
		blindShadowPaint.setTextSize(blindFontSize);

		float blindSize = blindPaint.measureText(blindsText);
		float blindLeftPad = (width - blindSize) / 2f;
		// For height 400 this gives 100 + 200 - 30 = 270.
		float blindTopPad  = ((height - targetHeight) / 2) + targetHeight - blindFontSize;

		canvas.drawText(blindsText, blindLeftPad + 5, blindTopPad + 10,
				blindShadowPaint);
		canvas.drawText(blindsText, blindLeftPad, blindTopPad, blindPaint);
	}

	// Setters
	public void setRoundData(String timeData, String thisBlind, String nextBlind, int round) {
		this.time 			= timeData;
		this.blinds 		= thisBlind;
		this.nextBlinds 	= nextBlind;
		this.round 			= round;
		
		invalidate();
	}
}
