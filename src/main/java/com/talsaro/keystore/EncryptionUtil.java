/*
 * Keeps a password in global preferences, encrypted with AES/CBC/PKCS7 under the Android Keystore
 * entry named key, with Base64 ciphertext and IV stored as separate strings. encryptPassword
 * creates a new key on each call; decryptPassword and the previous-password pair reuse whichever
 * key is current. When encryption is unavailable or fails, the IS_PASSWORD_NOT_ENCRYPTED flag is
 * set and plain text is stored instead, and every read checks that flag first.
 */
package com.talsaro.keystore;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.cyveria.MEClient.Preferences.PreferenceManager;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class EncryptionUtil {
    /**
     * Reassigned from PreferenceManager.getInstance at the start of each public method, so no
     * setup is needed before calling them.
     */
    PreferenceManager pm;

    // method to generate a encryption key
    @TargetApi(Build.VERSION_CODES.M)
    private SecretKey generateKey(){
        SecretKey key = null;
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES","AndroidKeyStore");
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Block mode and padding must match the AES/CBC/PKCS7Padding transformation used
                // by every cipher in this class. No user authentication is required to use the
                // key.
                keyGen.init(new KeyGenParameterSpec.Builder(
                        "key",
                        KeyProperties.PURPOSE_ENCRYPT|KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(false)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());

            }
           key =  keyGen.generateKey();
        }catch (Exception e){
            e.printStackTrace();
        }
        return key;
    }

    //method which decrypts password and use it further
    public String decryptPassword(){
        pm = PreferenceManager.getInstance();
        if(pm.getGlobalBool("IS_PASSWORD_NOT_ENCRYPTED",false))
            return (pm.getGlobalString("PASSWORD",""));
        else {
            try {
                String alias = pm.getGlobalString("KEY_MD5", "");
                // IV and ciphertext must come from the same encryptPassword run, and the key must
                // still be the one that run generated; otherwise doFinal fails or yields wrong
                // bytes.
                byte[] encryptionIv = Base64.decode(pm.getGlobalString("KEY_ENCRYCPTED_IV", ""),Base64.DEFAULT);
                byte[] encryptedPassword = Base64.decode(pm.getGlobalString("KEY_ENCRYCPTED_PASSWORD", ""), Base64.DEFAULT);
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                SecretKey key = (SecretKey) keyStore.getKey("key", null);
                final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                // ENCRYPT_MODE to encrypt the data and DECRYPT_MODE to decrypt the data.
                cipher.init(Cipher.DECRYPT_MODE, key,new IvParameterSpec(encryptionIv));
                final byte[] plaintext = cipher.doFinal(encryptedPassword);
                return new String(plaintext,"UTF-8");
            } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing key or empty stored values, is reported as an empty
            // string.
            return "";
        }

        }
    }

    //method which encrypts password
    public void encryptPassword(String password) {
        SecretKey key = null;
        try {
            pm = PreferenceManager.getInstance();

            // Below API 23 the key stays null and the flag is set, so the init below throws and
            // the catch keeps the plain-text path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                key=generateKey();

            } else
            {
                pm.setGlobalBool("IS_PASSWORD_NOT_ENCRYPTED",true);}

            final Cipher cipher_encrypt = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // No IV is supplied, so the cipher picks a random one. It is read back with getIV and
            // stored next to the ciphertext.
            cipher_encrypt.init(Cipher.ENCRYPT_MODE, key);
            byte[] bytes = cipher_encrypt.getIV();
            String encryptedKeyB64 = Base64.encodeToString(cipher_encrypt.doFinal(password.getBytes("UTF-8")), Base64.DEFAULT);
            pm.setGlobalString("KEY_ENCRYCPTED_PASSWORD", encryptedKeyB64);
            String encodedString = Base64.encodeToString(bytes,Base64.DEFAULT);
            pm.setGlobalString("KEY_ENCRYCPTED_IV", encodedString);
            // The flag is cleared only after both ciphertext and IV are saved.
            pm.setGlobalBool("IS_PASSWORD_NOT_ENCRYPTED",false);
        }
        catch (Exception e){
            pm.setGlobalBool("IS_PASSWORD_NOT_ENCRYPTED",true);
            e.printStackTrace();
        }
        // Runs on both paths and writes the plain password only when the flag ended up set.
        isPasswordEncrypted(password);
    }

    //method which encrypts the previous password under the key encryptPassword generated last,
    //so it is readable only until encryptPassword runs again
    public void encryptPreviousPassword(String password) {
        pm = PreferenceManager.getInstance();
        // With the flag set, the previous password is kept in plain text with no IV.
        if (pm.getGlobalBool("IS_PASSWORD_NOT_ENCRYPTED", false)) {
            pm.setGlobalString("PREVIOUS_PASSWORD", password);
            return;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Uses the current key without generating one. Each call gets a fresh random IV, saved
            // under PREVIOUS_PASSWORD_IV.
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey("key", null));
            pm.setGlobalString("PREVIOUS_PASSWORD", Base64.encodeToString(cipher.doFinal(password.getBytes("UTF-8")), Base64.DEFAULT));
            pm.setGlobalString("PREVIOUS_PASSWORD_IV", Base64.encodeToString(cipher.getIV(), Base64.DEFAULT));
        } catch (Exception e) {
            // On failure only the password entry is blanked; the old IV stays.
            pm.setGlobalString("PREVIOUS_PASSWORD", "");
            e.printStackTrace();
        }
    }

    //method which decrypts the previous password stored by encryptPreviousPassword
    public String decryptPreviousPassword() {
        pm = PreferenceManager.getInstance();
        // Must see the same flag state that encryptPreviousPassword saw, or it reads the value in
        // the wrong form.
        if (pm.getGlobalBool("IS_PASSWORD_NOT_ENCRYPTED", false))
            return pm.getGlobalString("PREVIOUS_PASSWORD", "");
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, (SecretKey) keyStore.getKey("key", null),
                    new IvParameterSpec(Base64.decode(pm.getGlobalString("PREVIOUS_PASSWORD_IV", ""), Base64.DEFAULT)));
            return new String(cipher.doFinal(Base64.decode(pm.getGlobalString("PREVIOUS_PASSWORD", ""), Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

  //store the plain password when encryption is not supported
    private void isPasswordEncrypted(String password) {
       pm = PreferenceManager.getInstance();
        if(pm.getGlobalBool("IS_PASSWORD_NOT_ENCRYPTED",false))
            pm.setGlobalString("PASSWORD", password);
    }


    /**
     * Builds a hex MD5 of id. Bytes are converted without zero padding, so byte 0x0a adds a rather
     * than 0a, and the result can be shorter than 32 characters. Returns an empty string if MD5 is
     * unavailable; getBytes uses the platform default charset.
     */
    private String generateAlias(String id)
    {
        String alias = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(id.getBytes());
            byte[] byteData = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++)
                sb.append(Integer.toHexString(byteData[i] & 0xFF));
            alias = sb.toString();
        } catch(NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return alias;

    }
}
