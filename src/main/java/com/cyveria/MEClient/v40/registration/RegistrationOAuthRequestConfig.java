/*
 * Adds nothing to OAuthRequestConfig; it only gives registration its own type.
 */
package com.cyveria.MEClient.v40.registration;

import com.cyveria.MEClient.v40.network.oauth.OAuthRequestConfig;

public class RegistrationOAuthRequestConfig extends OAuthRequestConfig {}
