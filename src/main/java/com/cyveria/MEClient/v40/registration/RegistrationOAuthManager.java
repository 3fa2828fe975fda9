/*
 * An empty class with no members of its own.
 */
package com.cyveria.MEClient.v40.registration;

public class RegistrationOAuthManager {}
