/*
 * Holds the app's content-provider authority strings in one process-wide instance set by
 * initialize. Each static getter reads one field of that instance. Until initialize runs with a
 * non-null config, every getter returns an empty string. A later initialize call replaces the
 * whole instance.
 */
package com.cyveria.MEClient.common;

public class ProviderAuthorityConfig {

    /**
     * Null until initialize runs, and initialize(null) sets it back to null.
     */
    private static ProviderAuthorityConfig INSTANCE;

    /**
     * These are protected so subclasses can read them directly, and final so they stay fixed after
     * construction.
     */
    protected final String amcContentProviderAuthority;
    protected final String messageProviderAuthority;
    protected final String conversationsProviderAuthority;
    protected final String contactsProviderAuthority;
    protected final String fileProviderAuthority;

    public ProviderAuthorityConfig(String amcContentProviderAuthority, String messageProviderAuthority, String conversationsProviderAuthority, String contactsProviderAuthority, String fileProviderAuthority) {
        this.amcContentProviderAuthority = amcContentProviderAuthority;
        this.messageProviderAuthority = messageProviderAuthority;
        this.conversationsProviderAuthority = conversationsProviderAuthority;
        this.contactsProviderAuthority = contactsProviderAuthority;
        this.fileProviderAuthority = fileProviderAuthority;
    }

    public static void initialize(ProviderAuthorityConfig providerAuthorityConfig) {
        INSTANCE = providerAuthorityConfig;
    }

    public static String getAmcContentProviderAuthority() {
        if (INSTANCE != null) {
            return INSTANCE.amcContentProviderAuthority;
        }
        return "";
    }

    public static String getMessageProviderAuthority() {
        if (INSTANCE != null) {
            return INSTANCE.messageProviderAuthority;
        }
        return "";
    }

    public static String getFileProviderAuthority() {
        if (INSTANCE != null) {
            return INSTANCE.fileProviderAuthority;
        }
        return "";
    }

    public static String getConversationsProviderAuthority() {
        if (INSTANCE != null) {
            return INSTANCE.conversationsProviderAuthority;
        }
        return "";
    }

    public static String getContactsProviderAuthority() {
        if (INSTANCE != null) {
            return INSTANCE.contactsProviderAuthority;
        }
        return "";
    }
}
