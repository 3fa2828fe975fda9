package com.cyveria.oauth;

/**
 * This is the base class for all oAuth credentials. It holds a timestamp which specifies the timeout moment of the current access token, computed from the expires_in value of the credentials and the time at which updateExpirationTime() was called.
 */
public abstract class OAuthCredentials {

	/**
	 * System timestamp in milliseconds which indicates the moment in which the access token expires
	 */
	private long expirationTime;

	/**
	 * Updates the time when the access token expires, based on the value reported by the authentication server and current time. This is called by the framework when credentials are received
	 */
	public void updateExpirationTime() {
		// A null or non-numeric expires_in makes parseLong throw, and the catch below rethrows
		// that as OAuthException, leaving expirationTime unchanged.
		long seconds;
		try {
			seconds = Long.parseLong(this.getExpiresIn());
		} catch (Exception e) {
			throw new OAuthException("Failed to read expiration time", e);
		}
		// Seconds become milliseconds from now: an expires_in of "3600" gives the current time
		// plus 3,600,000. A negative value gives a moment already past.
		this.expirationTime = System.currentTimeMillis() + seconds * 1000L;
	}

	/**
	 * Gets the time when the access token expires, represented in milliseconds since 1970-01-01
	 * 
	 * @return Timestamp at which access token is expired
	 */
	public long getExpirationTime() {
		// Stays 0 until updateExpirationTime has succeeded once.
		return expirationTime;
	}
	
	/**
	 * Retrieve the access token contained in the credentials
	 * @return Access Token
	 */
	abstract public String getAccessToken();
	
	/**
	 * Representation of the expires_in field of the credentials
	 * @return The expires_in value as string
	 */
	abstract public String getExpiresIn();
	
	/**
	 * Get the refresh token
	 * @return Refresh token as String
	 */
	abstract public String getRefreshToken();
	
	abstract public void setRefreshToken(String refreshToken);

}
