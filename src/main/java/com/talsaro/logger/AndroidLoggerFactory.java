package com.talsaro.logger;

/**
 * The app's LoggerFactory: hands out AndroidLogger instances that write to android.util.Log.
 * Messages below the enabled level, or any message while the factory is disabled, are dropped;
 * prod messages only honour the level.
 */
public class AndroidLoggerFactory extends LoggerFactory {
    private static final String DEFAULT_TAG = "AmcClient";

    private volatile int enabledLevel;
    private volatile boolean enabled = true;

    public AndroidLoggerFactory(int enabledLevel) {
        this.enabledLevel = enabledLevel;
    }

    /**
     * Makes a factory logging from the given level up the one behind LoggerFactory.getInstance.
     */
    public static AndroidLoggerFactory install(int enabledLevel) {
        AndroidLoggerFactory factory = new AndroidLoggerFactory(enabledLevel);
        initialize(factory);
        return factory;
    }

    public void setEnabledLoggingLevel(int level) {
        enabledLevel = level;
    }

    @Override
    public boolean isLoggingLevelEnabled(int level) {
        return enabled && level >= enabledLevel;
    }

    @Override
    public int getEnabledLoggingLevel() {
        return enabledLevel;
    }

    boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Logger get(String prefix) {
        return new AndroidLogger(this, prefix, "");
    }

    @Override
    public Logger get(Class<?> clazz) {
        return get(clazz.getSimpleName());
    }

    @Override
    public Logger get(Object o) {
        return get(o.getClass());
    }

    /**
     * The logger writes under the tag prt, each message led by simpleTag.
     */
    @Override
    public Logger get(String simpleTag, String prt) {
        return new AndroidLogger(this, prt, simpleTag);
    }

    @Override
    public Logger get() {
        return get(DEFAULT_TAG);
    }
}
