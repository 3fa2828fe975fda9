package com.cyveria.MEClient.MessengerAPI;

/**
 * Receives what arrives over the messenger (SMS) channel.
 */
public interface IMessengerDelegate {

	void messageReceivedViaMessenger(String address, String body, String messageId, String encryptionType,
			String headerFormatVersion, int priority);

	void syncCommandReceivedViaMessenger();
}
