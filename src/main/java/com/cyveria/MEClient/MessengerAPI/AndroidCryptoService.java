package com.cyveria.MEClient.MessengerAPI;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts message bodies for storage the way EncryptionUtil does the password: AES/CBC/PKCS7 with
 * a key kept in the Android key store (its own alias), a fresh IV per body. A stored body is
 * Base64 of IV followed by ciphertext. Below API 23 (no AES keys in the key store) bodies stay as
 * they are, as the password does there.
 */
public class AndroidCryptoService implements ICryptoService {

	private static final String KEY_STORE = "AndroidKeyStore";
	private static final String KEY_ALIAS = "amc_message_body_key";
	private static final String TRANSFORMATION = "AES/CBC/PKCS7Padding";
	private static final int IV_LENGTH = 16;

	private static SecretKey key;

	public static String encryptMsg(String msg) throws CryptoFailedException {
		if (msg == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return msg;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, getKey());
			byte[] iv = cipher.getIV();
			byte[] data = cipher.doFinal(msg.getBytes(StandardCharsets.UTF_8));
			byte[] stored = new byte[iv.length + data.length];
			System.arraycopy(iv, 0, stored, 0, iv.length);
			System.arraycopy(data, 0, stored, iv.length, data.length);
			return Base64.encodeToString(stored, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new CryptoFailedException(e);
		}
	}

	/**
	 * A body that does not decrypt is returned as it is: bodies stored before encryption was
	 * switched on stay plain until MessagePersistenceController.encryptExistingMessages runs.
	 */
	public static String decryptMsg(String msg) {
		if (msg == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return msg;
		}
		try {
			byte[] stored = Base64.decode(msg, Base64.NO_WRAP);
			if (stored.length <= IV_LENGTH || (stored.length - IV_LENGTH) % IV_LENGTH != 0) {
				return msg;
			}
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(stored, 0, IV_LENGTH));
			return new String(cipher.doFinal(stored, IV_LENGTH, stored.length - IV_LENGTH), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return msg;
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private static synchronized SecretKey getKey() throws Exception {
		if (key == null) {
			KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
			keyStore.load(null);
			Key stored = keyStore.getKey(KEY_ALIAS, null);
			if (stored == null) {
				KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
				keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
						KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
						.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
						.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
						.build());
				stored = keyGenerator.generateKey();
			}
			key = (SecretKey) stored;
		}
		return key;
	}
}
