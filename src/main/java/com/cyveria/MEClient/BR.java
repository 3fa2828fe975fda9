/*
 * Fixed integer ids for the data-binding variables handler and profileViewModel, with _all at 0.
 */
package com.cyveria.MEClient;

public class BR {
  public static final int _all = 0;

  public static final int handler = 1;

  public static final int profileViewModel = 2;
}
