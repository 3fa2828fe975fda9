package com.cyveria.MEClient.MessengerAPI;

/**
 * The encryption of stored message bodies.
 */
public interface ICryptoService {

	/**
	 * The platform could not encrypt: no key store, no key, no cipher.
	 */
	class CryptoFailedException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public CryptoFailedException(Throwable cause) {
			super(cause);
		}
	}
}
