/*
 * Builds a ProviderAuthorityConfig from five fixed package-qualified strings. Their roles in the
 * superclass depend only on argument position, so the order of the five arguments in the
 * constructor must stay as it is.
 */
package com.cyveria.MEClient.providers;

import com.cyveria.MEClient.common.ProviderAuthorityConfig;

/**
 * Default provider authority configuration.
 */
public class DefaultProviderAuthorityConfig extends ProviderAuthorityConfig {
    private static final String AMC_CONTENT_PROVIDER = "com.cyveria.MEClient.provider.content";
    private static final String MESSAGE_PROVIDER = "com.cyveria.MEClient.messages";
    private static final String CONVERSATIONS_PROVIDER = "com.cyveria.MEClient.conversations";
    private static final String CONTACTS_PROVIDER = "com.cyveria.MEClient.contacts";
    private static final String FILE_PROVIDER = "com.cyveria.MEClient.provider.assets";

    public DefaultProviderAuthorityConfig() {
        super(AMC_CONTENT_PROVIDER, MESSAGE_PROVIDER, CONVERSATIONS_PROVIDER, CONTACTS_PROVIDER, FILE_PROVIDER);
    }
}
