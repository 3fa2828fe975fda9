/*
 * Plays alarm sounds and vibration for incoming alerts and chats as a started and bound Android
 * service, repeating them on a timer until the repeat count runs out or an overlay event cancels
 * them. onStartCommand reads type, priority and site id from the intent, getAlarm turns them into
 * an Alarm built from stored preferences, and playAlarm(Alarm) resets the shared MediaPlayer,
 * prepares it and plays once. Each play then posts the service itself to the handler after
 * intervalMs, so run() replays while repeats remain and calls cancelAlarm otherwise. The current
 * alarm, player, wake lock and saved ringer volume are shared state that cancelPlay restores and
 * clears, and lifecycle changes are posted as AlarmEvent ids on the default EventBus.
 */
package com.cyveria.MEClient;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Service.SpokService;
import com.cyveria.MEClient.Service.SpokServiceMonitor;
import com.cyveria.MEClient.alarm.AlarmEvent;
import com.cyveria.MEClient.alarm.BadgeCount;
import com.cyveria.MEClient.dnd.DoNotDisturbSettings;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Alarm service to run an alarm
 */
public class AlarmService extends Service implements Runnable, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
                                                     MediaPlayer.OnInfoListener, SpokService {

  private static final Logger logger = LoggerFactory.getInstance().get("AlarmService");

  /**
   * Holds one alarm's settings and its repeat counter; it is an inner class because play and the
   * policy helpers use the service's handler, volume fields and cancelAlarm.
   */
  protected class Alarm {

    public Uri uri;

    public float volume;

    public long intervalMs;

    public boolean vibrate;

    /**
     * Decremented at the start of every play; reaching -1 cancels the alarm, and run() only
     * replays while it is above zero.
     */
    public int numberOfRepeats;

    private final NotificationManager notificationManager;

    private Context context;

    /**
     * The notification manager is fetched here so the policy methods can use it later; context
     * must not be null.
     */
    public Alarm(Uri uri, float volume, long intervalMs, boolean vibrate, int numberOfRepeats, Context context) {
      super();
      this.uri = uri;
      this.volume = volume;
      this.intervalMs = intervalMs;
      this.vibrate = vibrate;
      this.numberOfRepeats = numberOfRepeats;
      this.context = context;
      this.notificationManager = (NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);

    }

    /**
     * A null sound string gives a null uri, which makes the alarm vibrate-only because
     * initMediaPlayer and play both skip the player then.
     */
    public Alarm(PreferenceManager.AlarmPreferences ap, Context context) {
      this(ap.sound != null ? Uri.parse(ap.sound) : null, ap.alarmVolume, ap.intervalMillis, ap.vibrate, ap.numberOfRepeats,
           context);
    }

    /**
     * Example: with numberOfRepeats 1 the first call drops it to 0 and plays, and run() later sees
     * 0 and cancels; starting at 0 drops it to -1 and cancels at once without sound.
     */
    public void play(MediaPlayer p) {
      BadgeCount mBadgeCount = new BadgeCount();
      mBadgeCount.changeBadgeCount(AlarmService.this.getApplicationContext());
      numberOfRepeats--;
      logger.debug("Remaining number of repeats " + numberOfRepeats);
      if (numberOfRepeats == -1) {
        cancelAlarm();
      } else {
        playVibration();
        if (p != null && uri != null) {
          NotificationManager.Policy policyOverrride = null;
          int duration = 0;
          try {
            // The ringer stream is raised to maximum only when device sound is active and it was
            // not already raised for this alarm; isVolumeChanged stays true until cancelPlay
            // writes originalVolume back.
            if (!isVolumeChanged && deviceSoundIsActive(context)) {
              // Returns the previous policy when it loosened Do Not Disturb to let calls through,
              // or null when nothing was changed, so only a real override is later restored.
              policyOverrride = getDeviceCallerPriority(context);
              try {
                final AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
                originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING),
                                             0);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                // The flag is set only when the write actually changed the level, so cancelPlay
                // never restores a volume that was not raised.
                if (originalVolume != currentVolume) {
                  isVolumeChanged = true;
                }
              } catch (Exception e) {
                logger.error(e, "Problem changing ringer volume");
                FileHelper.e(getClass().getSimpleName(), "Problem changing ringer volume", e);
              }
            }
            p.start();
            duration = p.getDuration();
          } catch (Throwable e) {
            setDeviceNotificationPolicySilentlyDelayed(policyOverrride, 10000);
            throw e;
          }
          // The old policy is restored after the sound's duration in milliseconds, so calls stay
          // allowed while this one playback runs.
          setDeviceNotificationPolicySilentlyDelayed(policyOverrride, duration);
          logger.debug("player started");
        }
        mBadgeCount.changeBadgeCount(AlarmService.this.getApplicationContext());
        // With default device settings or vibrate-only, the counter is forced to 0 so the next
        // run() cancels instead of replaying; such alarms play once.
        setRepetitionZero();
      }
    }

    private void setRepetitionZero() {
      PreferenceManager mPrefManager = PreferenceManager.getInstance();
      // Reads the setting for the default site id, not for the site the alarm came from.
      boolean isDefSettings = mPrefManager.getBoolean(PreferenceManager.getInstance().getDefaultSiteId(),
                                                      "Device.UseDefaultSettings", false);
      boolean isOnlyVibrate = mPrefManager.getGlobalBool("Device.AlarmOptions.VibrateOnly", false);
      if (isOnlyVibrate || isDefSettings) {
        numberOfRepeats = 0;
      }
    }

    /**
     * Puts back a saved policy; null means nothing was overridden. Policy APIs need API 23, and
     * failures such as missing policy access are logged and swallowed.
     */
    protected void setDeviceNotificationPolicySilently(NotificationManager.Policy policyOverrride) {
      if (policyOverrride != null) {
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          try {
            notificationManager.setNotificationPolicy(policyOverrride);
          } catch (Exception e) {
            logger.error(e, "Failed to reset device policy");
            FileHelper.e(getClass().getSimpleName(), "Failed to reset device policy", e);
          }
        }
      }
    }

    protected void setDeviceNotificationPolicySilentlyDelayed(final NotificationManager.Policy policy, int delay) {
      if (policy == null) {
        return;
      }
      // The message carries the restore as a Runnable, which AlarmHandler runs when it arrives.
      Message msg = handler.obtainMessage(AlarmHandler.MSG_RUN_RUNNABLE, new Runnable() {
        @Override
        public void run() {
          setDeviceNotificationPolicySilently(policy);
        }
      });
      // The new message is not queued yet, so this drops only an earlier pending restore; at most
      // one restore waits at a time and the newest call wins.
      handler.removeMessages(AlarmHandler.MSG_RUN_RUNNABLE);
      handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Acts only with policy access and when the filter is priority or unknown. Example: if the
     * calls bit is missing from priorityCategories, it is ORed in with starred callers allowed,
     * message senders are kept, and the old policy is returned; if the bit is already set, nothing
     * changes and null is returned.
     */
    protected NotificationManager.Policy getDeviceCallerPriority(Context context) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        try {
          if (notificationManager != null && notificationManager.isNotificationPolicyAccessGranted()) {
            final int interruptionFilter = notificationManager.getCurrentInterruptionFilter();
            if (interruptionFilter == NotificationManager.INTERRUPTION_FILTER_UNKNOWN ||
                interruptionFilter == NotificationManager.INTERRUPTION_FILTER_PRIORITY) {
              NotificationManager.Policy policy = notificationManager.getNotificationPolicy();
              if ((policy.priorityCategories & NotificationManager.Policy.PRIORITY_CATEGORY_CALLS) == 0) {
                notificationManager.setNotificationPolicy(new NotificationManager.Policy(
                    policy.priorityCategories | NotificationManager.Policy.PRIORITY_CATEGORY_CALLS,
                    NotificationManager.Policy.PRIORITY_SENDERS_STARRED, policy.priorityMessageSenders));
                return policy;
              }
            }
          }
        } catch (Exception e) {
          logger.error(e, "Failed to override device policy");
          FileHelper.e(getClass().getSimpleName(), "Failed to override device policy", e);
        }
      }
      return null;
    }

    /**
     * One second of vibration per play; on API 26 and later it is tagged with alarm usage so the
     * system treats it as alarm vibration.
     */
    protected void playVibration() {
      Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
      if (vibrate && vibrator != null) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          AudioAttributes audioAttributes = new AudioAttributes.Builder()
              .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
          vibrator.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE), audioAttributes);
        } else {
          vibrator.vibrate(1000);
        }
        logger.debug("Vibrate started");
      }
    }

    /**
     * Resets, configures and prepares synchronously; a bad source throws IOException, which
     * playAlarm(Alarm) catches and logs. volume is applied to both channels.
     */
    protected void initMediaPlayer(MediaPlayer p) throws IOException {
      if (uri != null) {
        logger.debug("Init media player");
        p.reset();

        // set stream type for audio to use the normal ringer volume when player is prepared (started)
        p.setAudioStreamType(AudioManager.STREAM_RING);

        logger.debug("Init media player uri=" + uri);
        p.setDataSource(context, uri);

        logger.debug("Init media player volume=" + volume);
        p.setVolume(volume, volume);

        logger.debug("Init media player prepare");
        p.prepare();
      } else {
        logger.debug("Alarm has not sound");
      }
    }

    protected Context getContext() {
      return context;
    }
  }

  /**
   * Null while idle; set by playAlarm(Alarm) and cleared by cancelPlay.
   */
  private Alarm currentAlarm;

  /**
   * Created once in onCreate and reused through reset for every alarm; released only in onDestroy.
   */
  private MediaPlayer player;

  /**
   * Created in onCreate and used both for repeat callbacks, which post the service itself as the
   * Runnable, and for delayed policy-restore messages.
   */
  private Handler handler;

  /**
   * Milliseconds that must pass between screen-on and the user-present broadcast for the unlock
   * receiver to treat it as a deliberate unlock.
   */
  private static final long SCREEN_UNLOCK_MANDATORY_TIMEOUT = 250;

  /**
   * Static, so isServiceRunning can read it without an instance; set in onStartCommand and cleared
   * in onDestroy.
   */
  private static boolean running = false;

  private NotificationManager notificationManager;

  private PowerManager.WakeLock wakeLock;

  /**
   * Stays 0 until a screen-on broadcast arrives, which the unlock receiver uses to skip the timing
   * check.
   */
  private long screenOnTimestamp;

  private BroadcastReceiver unlockDeviceReceiver;

  private BroadcastReceiver screenOnOffReceiver;

  /**
   * Ringer stream volume read just before it was raised, written back by cancelPlay when
   * isVolumeChanged is set.
   */
  private int originalVolume;
  private boolean isVolumeChanged;

  /**
   * Runs a Runnable carried in the message for MSG_RUN_RUNNABLE; other message ids reach only the
   * base handler.
   */
  private static class AlarmHandler extends Handler {

    private static final int MSG_RUN_RUNNABLE = 10010;

    @Override
    public void handleMessage(Message message) {

      switch (message.what) {
      case MSG_RUN_RUNNABLE:
        if (message.obj != null && message.obj instanceof Runnable) {
          ((Runnable)message.obj).run();
        }
      }
      super.handleMessage(message);
    }

  }

  public enum AlarmType {
    ALERT, CHAT, CHAT_IN_APP_INBOX, CHAT_IN_APP_CONVERSATION
  }

  public static final String EXTRA_ALARM_TYPE = "EXTRA_ALARM_TYPE";

  public static final String EXTRA_PRIORITY = "priority";

  public static final String EXTRA_SITE_ID = "site_id";

  /**
   * Set only for ALERT, CHAT and other non-in-app types in getAlarm, so in-app chat alarms never
   * block later alarms by priority.
   */
  private AlarmType currentlyPlayingAlarmType = null;

  private int currentlyPlayingAlarmPriority = 0;

  public class AlarmServiceBinder extends Binder {
    public AlarmService getService() {
      return AlarmService.this;
    }
  }

  /**
   * Hands bound clients in the same process the service instance itself.
   */
  private final IBinder binder = new AlarmServiceBinder();

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public boolean isRunning() {
    return running;
  }

  public static boolean isServiceRunning() {
    return running;
  }

  @Override
  public void onCreate() {
    logger.debug("onCreate");
    SpokServiceMonitor.onCreate(this);
    screenOnTimestamp = 0L;
    if (notificationManager == null) {
      notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    }
    // The handler and player must exist before onStartCommand runs, since playAlarm and cancelPlay
    // use both without null checks on the handler.
    handler = new AlarmHandler();
    player = new MediaPlayer();
    player.setOnErrorListener(this);
    player.setOnCompletionListener(this);
    player.setOnInfoListener(this);

    // Guarded because registering the same subscriber twice makes EventBus throw.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    // Screen-on records its time for the unlock check; screen-off only logs.
    screenOnOffReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
          logger.debug("Power Button released on active lockscreen");
          logger.debug("Canceling the alarm");
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
          logger.debug("Screen has turned on");
          screenOnTimestamp = System.currentTimeMillis();
        }
      }

    };
    registerReceiver(screenOnOffReceiver, screenFilter);

    // Example: screen on at time t and user present at t plus 100 ms gives a difference of 100,
    // not above 250, so nothing is logged; if the screen-on time is still 0 the difference stays
    // 0.
    unlockDeviceReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        long dif = 0;
        if (screenOnTimestamp > 0) {
          dif = System.currentTimeMillis() - screenOnTimestamp;
        }
        if (currentlyPlayingAlarmType != null && currentlyPlayingAlarmType == AlarmType.CHAT &&
            dif > SCREEN_UNLOCK_MANDATORY_TIMEOUT) {
          logger.debug("Device unlocked... canceling the alarm");
        }
      }
    };
    registerReceiver(unlockDeviceReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));

    postEvent(AlarmEvent.ON_CREATED);
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    running = true;
    if (intent != null) {
      // Alarm type, priority and site id arrive as extras written by startAlarmService.
      final AlarmType type = (AlarmType)intent.getSerializableExtra(EXTRA_ALARM_TYPE);
      final int priority = intent.getIntExtra(EXTRA_PRIORITY, 0);
      final String siteId = intent.getStringExtra(EXTRA_SITE_ID);
      playAlarm(priority, siteId, type);
    }
    // START_STICKY lets the system restart the service with a null intent, which the check above
    // turns into no playback.
    return Service.START_STICKY;
  }

  @Override
  public void onDestroy() {
    logger.debug("AlarmService onDestroy");
    // Playback is cancelled and the player released only when there is no alarm or its counter has
    // gone below zero.
    if (currentAlarm == null || (currentAlarm != null && currentAlarm.numberOfRepeats < 0)) {
      cancelPlay(false);
      if (player != null) {
        player.release();
      }
    }
    if (screenOnOffReceiver != null) {
      unregisterReceiver(screenOnOffReceiver);
    }
    if (unlockDeviceReceiver != null) {
      unregisterReceiver(unlockDeviceReceiver);
    }

    postEvent(AlarmEvent.ON_DESTROYED);
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    running = false;
    SpokServiceMonitor.onDestroy(this);
    super.onDestroy();
  }

  /**
   * Check if device alarm is active (Use Device Sounds is enabled or "Vibrate Only" option is disabled).
   *
   * @param context used to get preference and global preference
   * @return true if device alarm is active (sound will be enabled, can be vibrate)
   */
  private static boolean deviceSoundIsActive(Context context) {
    PreferenceManager mPrefManager = PreferenceManager.getInstance();
    boolean isDefSettings = mPrefManager.getBoolean(PreferenceManager.getInstance().getDefaultSiteId(),
                                                    "Device.UseDefaultSettings", false);
    boolean isOnlyVibrate = mPrefManager.getGlobalBool("Device.AlarmOptions.VibrateOnly", false);
    AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    // Example: default settings with normal ringer mode gives true; default settings in any other
    // mode, or vibrate-only, gives false; neither setting gives true.
    if (isDefSettings && am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
      return true;
    }
    if (isDefSettings || isOnlyVibrate) {
      return false;
    }
    return true;
  }

  public void playAlarm(int priority, String siteId, AlarmType type) {
    logger.debug("playAlarm priority=", priority, " siteid=", siteId, " alarm type: ", type);
    // Example: while priority 2 plays, a new priority 2 is ignored and priority 3 replaces it;
    // when idle any alarm plays.
    if (currentlyPlayingAlarmType == null || priority > currentlyPlayingAlarmPriority) {
      playAlarm(getAlarm(type, priority, siteId));
    }
  }

  public void playAlarm(Uri soundUri, float volume, boolean vibrate) {
    // One-off alarm: one repeat with a 10 second interval, so it plays once and run() cancels it
    // ten seconds later.
    playAlarm(new Alarm(soundUri, volume, 10000, vibrate, 1, this));
  }

  public void cancelAlarm() {
    // Passing false also releases the wake lock before the service stops itself.
    cancelPlay(false);
    postEvent(AlarmEvent.ON_CANCELLED);
    stopSelf();
  }

  private void playAlarm(Alarm alarm) {
    logger.debug("playAlarm() called");
    try {
      // Passing true keeps the wake lock held while one alarm replaces another, so it is not
      // released and reacquired.
      cancelPlay(true);
      this.currentAlarm = alarm;
      currentAlarm.initMediaPlayer(player);
      postEvent(AlarmEvent.ON_STARTED);
      playCurrentAlarm();
    } catch (Throwable e) {
      logger.error(e, "Failed to play alarm");
      FileHelper.e(getClass().getSimpleName(), "Failed to play alarm", e);
    }
  }

  private void playCurrentAlarm() {
    if (currentAlarm != null) {
      try {
        // Playback happens only on API 23 and later; in Do Not Disturb it also needs policy
        // access, otherwise the alarm stays silent but is still rescheduled below.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (DoNotDisturbSettings.isDoNotDisturbModeOn(this)) {
            if (notificationManager.isNotificationPolicyAccessGranted()) {
              currentAlarm.play(player);
            }
          } else {
            currentAlarm.play(player);
          }
        }
      } finally {
        // Runs even when play threw; the null check matters because play can reach cancelAlarm,
        // which clears currentAlarm, and then nothing is rescheduled.
        if (handler != null && currentAlarm != null && currentAlarm.intervalMs > 0) {
          if (wakeLock == null || !wakeLock.isHeld()) {
            PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
            // A screen-dim lock that wakes the device keeps it awake between repeats; it is
            // acquired without a timeout and released by cancelPlay(false).
            wakeLock = powerManager
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.cyveria.spok:AlarmLock");
            wakeLock.acquire();
          }
          handler.postDelayed(this, currentAlarm.intervalMs);
          logger.debug("scheduled next alarm");
        }
      }
    }
  }

  /**
   * Pending repeats are always removed; the player reset, volume restore and clearing of type and
   * priority happen only when an alarm is set, so afterwards playAlarm accepts any priority.
   */
  private void cancelPlay(boolean reset) {
    logger.debug("canceling alarm");
    if (!reset) {
      if (wakeLock != null && wakeLock.isHeld()) {
        wakeLock.release();
      }
    }
    handler.removeCallbacks(this);
    if (player != null && currentAlarm != null) {
      player.reset();
      if (isVolumeChanged) {
        try {
          AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
          audioManager.setStreamVolume(AudioManager.STREAM_RING, originalVolume, 0);
          isVolumeChanged = false;
        } catch (Exception e) {
          logger.error(e, "Problem reverting stream volume change");
          FileHelper.e(getClass().getSimpleName(), "Problem reverting stream volume change", e);
        }
      }
      currentAlarm = null;
      currentlyPlayingAlarmPriority = 0;
      currentlyPlayingAlarmType = null;
    }
  }

  @Override
  public boolean onUnbind(Intent intent) {
    cancelPlay(false);
    return super.onUnbind(intent);
  }

  @Override
  public void run() {
    // Relies on currentAlarm being set, which holds because cancelPlay removes this callback
    // before clearing it.
    if (currentAlarm.numberOfRepeats > 0) {
      postEvent(AlarmEvent.ON_REBEEP);
      playCurrentAlarm();
    } else {
      cancelAlarm();
    }
  }

  /**
   * In-app chat alarms come from chat preferences; every other type is looked up by priority and
   * recorded as the currently playing type and priority.
   */
  protected Alarm getAlarm(AlarmType type, int priority, String siteId) {
    switch (type) {
    case CHAT_IN_APP_INBOX:
    case CHAT_IN_APP_CONVERSATION:
      PreferenceManager.AlarmPreferences ap = PreferenceManager.getChatAlarmPreferences(type);
      return new Alarm(ap, this);
    case ALERT:
    case CHAT:
    default: {
      Alarm alarm = getAlarmByPriority(priority, siteId);
      currentlyPlayingAlarmPriority = priority;
      currentlyPlayingAlarmType = type;
      return alarm;
    }
    }
  }

  protected Alarm getAlarmByPriority(int priority, String siteId) {
    PreferenceManager prefManager = PreferenceManager.getInstance();
    boolean isDefaultSettings = prefManager.getBoolean(siteId, "Device.UseDefaultSettings", false);
    boolean vibrateOnly = prefManager.getGlobalBool("Device.AlarmOptions.VibrateOnly", false);

    // Default device settings without vibrate-only use the system ringtone alarm, whose vibration
    // follows the system ringer vibrate setting.
    if (isDefaultSettings && !vibrateOnly) {
      DefaultSystemAlarm dsa = new DefaultSystemAlarm(this);
      AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
      dsa.vibrate = audioManager.shouldVibrate(AudioManager.VIBRATE_TYPE_RINGER);
      return dsa;
    } else {
      PreferenceManager.AlarmPreferences alarmPref = PreferenceManager.getAlarmPreferences(priority, siteId);
      // A missing sound is replaced by DEFAULT_SOUND only when the volume is nonzero.
      if ((alarmPref.sound == null || alarmPref.sound.equals("")) && alarmPref.alarmVolume != 0.0f) {
        alarmPref.sound = PreferenceManager.DEFAULT_SOUND;
      }
      return new Alarm(alarmPref, this);
    }
  }

  public AlarmType getAlarmType() {
    return currentlyPlayingAlarmType;
  }

  /**
   * Returning true marks the error as handled, so MediaPlayer does not go on to call onCompletion.
   */
  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    logger.debug("Media player onError=" + what + " extra=" + extra);
    return true;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    logger.debug("Media player onCompletion");
  }

  @Override
  public boolean onInfo(MediaPlayer mp, int what, int extra) {
    logger.debug("Media player onInfo=" + what + " extra=" + extra);
    return true;
  }

  /**
   * rm must not be null; its priority and site id become the extras that onStartCommand reads.
   */
  public static void startAlarmService(Context context, AlarmType alarmType, AmcMessage rm) {
    Intent alarmIntent = new Intent(context, AlarmService.class);
    alarmIntent.putExtra(EXTRA_ALARM_TYPE, alarmType);
    alarmIntent.putExtra(EXTRA_PRIORITY, rm.getPriority());
    alarmIntent.putExtra(EXTRA_SITE_ID, rm.getSiteId());
    context.startService(alarmIntent);
  }

  /**
   * System default ringtone at full volume, 10 second interval and 10 repeats; vibrate starts
   * false and is set by getAlarmByPriority.
   */
  private class DefaultSystemAlarm extends Alarm {
    public DefaultSystemAlarm(Context context) {
      super(Settings.System.DEFAULT_RINGTONE_URI, 1, 10000, false, 10, context);
      if (PreferenceManager.getInstance().getGlobalBool("Device.AlarmOptions.VibrateOnly", false)) {
        this.uri = null; //sound is not needed
      }
    }

    /**
     * In normal and silent ringer modes it plays through Alarm.play; in vibrate mode it only
     * decrements the counter and vibrates, without sound or policy changes.
     */
    @Override
    public void play(MediaPlayer mediaPlayer) {
      BadgeCount mBadgeCount = new BadgeCount();
      mBadgeCount.changeBadgeCount(AlarmService.this.getApplicationContext());
      AudioManager audio = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
      switch (audio.getRingerMode()) {
      case AudioManager.RINGER_MODE_NORMAL:
        super.play(mediaPlayer);
        break;
      case AudioManager.RINGER_MODE_SILENT:
        super.play(mediaPlayer);
        break;
      case AudioManager.RINGER_MODE_VIBRATE:
        numberOfRepeats--;
        playVibration();
        break;
      }
    }

    @Override
    protected void initMediaPlayer(MediaPlayer p) throws IOException {
      logger.debug("Init media player");
      if (uri != null) {
        p.reset();

        // set stream type for audio to use the normal ringer volume when player is prepared (started)
        p.setAudioStreamType(AudioManager.STREAM_RING);

        logger.debug("Init media player uri=" + uri);
        p.setDataSource(getContext(), uri);

        p.prepare();
      } else {
        logger.debug("Uri is null for default media player");
      }
    }

  }

  /**
   * Posts on the default bus, which also delivers to this service's own subscriber.
   */
  private void postEvent(int eventId) {
    AlarmEvent event = new AlarmEvent(eventId);
    EventBus.getDefault().post(event);
  }

  @Subscribe
  public void onAlarmEvent(AlarmEvent event) {
    // Any overlay touch, decline, accept or dismiss cancels the alarm and stops the service; other
    // ids, including this service's own lifecycle posts, are ignored.
    switch (event.getId()) {
    case AlarmEvent.ON_OVERLAY_NOTIFICATION_TOUCHED:
    case AlarmEvent.ON_OVERLAY_NOTIFICATION_DECLINED:
    case AlarmEvent.ON_OVERLAY_NOTIFICATION_ACCEPTED:
    case AlarmEvent.ON_OVERLAY_NOTIFICATION_DISMISSED:
      cancelAlarm();
      break;
    default:
      break;
    }
  }
}
