/*
 * Declares an empty class with no fields or methods.
 */
package com.cyveria.MEClient.AmcMessaging.UI.Compose;

public class ChatPercentRelativeLayout {}
