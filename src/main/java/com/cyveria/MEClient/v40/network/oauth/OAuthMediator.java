/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyveria.MEClient.v40.network.oauth;

public class OAuthMediator {
}
