package net.lorsatec.mobile.holdemathome.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import net.lorsatec.mobile.holdemathome.HoldemAtHome;
import net.lorsatec.mobile.holdemathome.R;
import net.lorsatec.mobile.holdemathome.profiles.Blind;
import net.lorsatec.mobile.holdemathome.profiles.GameProfile;

/**
 * A started, unbound service. It counts round time down on a Timer thread and pushes state to the
 * UI and a notification once a second through the handler.
 */
public class TimerService extends Service  {

    // Broadcast data
    public static final String BROADCAST_ACTION = "net.lorsatec.mobile.holdemathome.TIMERUPDATE";
    public static final String PAUSE_ACTION = "net.lorsatec.mobile.holdemathome.PAUSE";
    public static final String SERVICEDATA_TIME = "time";
    public static final String SERVICEDATA_BLIND = "blind";
    public static final String SERVICEDATA_NEXT_BLIND = "nextBlind";
    public static final String SERVICEDATA_ROUND = "round";
    public static final String SERVICEDATA_RUNNING = "running";
    public static final String OPTION_PROFILE = "profile";

    /**
     * Notification Id
     */
    private static final int NOTIFY_ID = 4242;

    // Timing data
    static final long ONE_MINUTE = 1000 * 60;
    static final long ONE_HOUR = ONE_MINUTE * 60;
    static final long ONE_SECOND = 1000;

    // Are we running?
    public static boolean running = false;

    // Intent for broadcasting
    private Intent intent;

    /**
     * A cancelled Timer cannot be reused, and onDestroy cancels this one.
     */
    private Timer timer = new Timer();
    private final Handler handler = new Handler();

    // Sounds:
    private Ringtone roundChange;

    private Ringtone roundWarning;

    // Game profile:
    private GameProfile profile;

    // Remaining blinds size
    private long remaining = 0;

    // Current blind level
    private int blindLevel = 0;

    // Current round
    private int round = 1;

    // Status of notification, has it been played for the current blind round yet?
    private boolean notificationPlayed = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Start ourselves if the Intent is sent to use
    @Override
    public void onStart(Intent intent, int startid) {
        // A TimerTask can be scheduled only once, so this start path works once per instance. The
        // first tick comes 1000 ms later, after profile and remaining are set below.
        if (intent != null) {

            // Start the timer:
            timer.schedule(update, ONE_SECOND, ONE_SECOND);

            profile = (GameProfile) intent.getSerializableExtra(OPTION_PROFILE);
            remaining = profile.getBlindsLength();

            // Kick off the display update:
            handler.removeCallbacks(sendUpdatesToUI);
            // Pending callbacks were removed just before, so only one display loop runs.
            handler.postDelayed(sendUpdatesToUI, ONE_SECOND); // 1 second

            LocalBroadcastManager.getInstance(this).registerReceiver(pauseReceiver,
                    new IntentFilter(PAUSE_ACTION));

            running = true;

        } else {
            Log.e("service", "Could not start with no intent");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting display loop, which would otherwise keep running after destroy.
        handler.removeCallbacks(sendUpdatesToUI);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pauseReceiver);
        timer.cancel();
    }

    protected void setRunning(boolean booleanExtra) {
        running = booleanExtra;
    }

    /**
     * Utility: translate long to hour minute second string.
     * 
     * @param timems
     * @return
     */
    public static String longToTime(long timems) {

        // Integer division, so Math.round changes nothing. Example: 3,725,000 ms gives 01:02:05,
        // and 125,000 ms gives 02:05 because hours are dropped when zero.
        int hours = Math.round(timems / ONE_HOUR);
        int minutes = Math.round((timems - (hours * ONE_HOUR)) / ONE_MINUTE);
        long seconds = (int) (timems - ((minutes * ONE_MINUTE) + (hours * ONE_HOUR))) / ONE_SECOND;
        String hstr = hours < 10 ? "0" + hours : "" + hours;
        String mstr = minutes < 10 ? "0" + minutes : "" + minutes;
        String sstr = seconds < 10 ? "0" + seconds : "" + seconds;

        return hours > 0 ? hstr + ":" + mstr + ":" + sstr : mstr + ":" + sstr;
    }

    // Update the time remaining.
    protected synchronized void updateRemaining() {

        // Decrement time if running:
        if (running) {
            // While paused the countdown holds, but the round-end check below still runs.
            remaining = remaining - ONE_SECOND;
        }

        // Max number of blinds available:
        int blindsSize = profile.getBlinds().size();

        // If out of time for this round, end round:
        if (remaining <= 0) {
            // Each round restarts at full length. The level is clamped at the last blind while
            // round keeps counting: with 14 blinds it stays on index 13.
            remaining = profile.getBlindsLength();
            notificationPlayed = false;
            round++;
            blindLevel++;

            // Max out blinds
            if (blindLevel >= blindsSize) {
                blindLevel = blindsSize - 1;
            }

            // Play sound:
            playRoundChangeSound();

        }

        // Trigger warning:
        if (running && remaining <= profile.getWarningTime() && !notificationPlayed) {
            // Fires once per round while running, at or below warningTime. With 60,000 ms that is
            // the last minute.
            playWarning();
            notificationPlayed = true;
        }

    }

    /**
     * Sends the timer data to the UI once a second.
     */
    private Runnable sendUpdatesToUI = new Runnable() {
        // Reposts itself every second until onDestroy removes it.
        public void run() {
            sendTimerData();
            handler.postDelayed(this, ONE_SECOND); // 1 second
        }
    };

    // Counts the remaining time down once a second
    private TimerTask update = new TimerTask() {
        public void run() {
            // Runs on the Timer thread, while sendTimerData reads the same fields on the handler's
            // thread; both are synchronized, so it never sees a level before its clamp.
            updateRemaining();
        }
    };

    private BroadcastReceiver pauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as running, so it resumes the clock.
            setRunning(intent.getBooleanExtra(SERVICEDATA_RUNNING, true));
        }
    };

    /**
     * Sends time remaining data to UI
     */
    private synchronized void sendTimerData() {

        // Update blind:
        int blindsSize = profile.getBlinds().size();

        // Figure out the next blindLevel.
        int nextBlindLevel = blindLevel + 1;

        // Max out blinds
        if (nextBlindLevel >= blindsSize) {
            // At the last level, the current and next blinds show the same value.
            nextBlindLevel = blindsSize - 1;
        }

        String time = longToTime(remaining);

        // Update notifications
        if (running) {

            // Broadcasts only while running, so a paused screen keeps its last values. The
            // notification below is updated either way. The same intent is reused and its extras
            // overwritten.
            intent.putExtra(SERVICEDATA_BLIND, profile.getBlinds().get(blindLevel).toString());
            intent.putExtra(SERVICEDATA_NEXT_BLIND, profile.getBlinds().get(nextBlindLevel)
                    .toString());
            intent.putExtra(SERVICEDATA_TIME, time);
            intent.putExtra(SERVICEDATA_ROUND, round);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        }

        createNotification(time, profile.getBlinds().get(blindLevel).toString(), profile
                .getBlinds().get(nextBlindLevel).toString());

    }

    /**
     * Kick off round sound (every round)
     */
    private void playRoundChangeSound() {

        // Skipped if the alarm is still sounding. Otherwise a one-shot Timer stops it after 5000
        // ms and cancels itself.
        if (!roundChange.isPlaying()) {
            roundChange.play();
            final Timer t = new Timer();
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {
                    roundChange.stop();
                    t.cancel();
                }
            };
            t.schedule(tt, 5000);
        }

    }

    /**
     * Kick off warning sound (every round)
     */
    private void playWarning() {

        if (!roundWarning.isPlaying()) {
            roundWarning.play();
        }
    }

    private void createNotification(String time, String blindNow, String blindNext) {

        String s = "";
        if (!running) {
            // Non-empty only while paused. It is passed first to the blinds format string.
            s = getResources().getString(R.string.paused);
        }

        // Notification:
        String text = getResources().getString(R.string.blinds, s, time, blindNow, blindNext);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notification_icon).setContentTitle(getString(R.string.app_name))
                .setContentText(text);

        // launch the main screen of the app on open.
        Intent resultIntent = new Intent(this, HoldemAtHome.class);

        // FLAG_UPDATE_CURRENT reuses the same pending intent on each update.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The fixed NOTIFY_ID replaces the previous notification on every update instead of
        // stacking.
        mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
    }

    @Override
    public void onCreate() {

        // Created once and reused for every UI broadcast.
        intent = new Intent(BROADCAST_ACTION);

        // Sound the buzzer
        Uri roundChangeNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // Round changes use the default alarm sound, and warnings use the default notification
        // sound.
        roundChange = RingtoneManager.getRingtone(getApplicationContext(), roundChangeNotification);

        Uri roundWarningNotification = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        roundWarning = RingtoneManager
                .getRingtone(getApplicationContext(), roundWarningNotification);
    }
}
