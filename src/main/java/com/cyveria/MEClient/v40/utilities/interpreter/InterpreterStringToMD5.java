/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters. decode
 * always throws, since a hash cannot be reversed.
 */
package com.cyveria.MEClient.v40.utilities.interpreter;

import com.cyveria.MEClient.v40.exception.UtilitiesException;

import java.security.MessageDigest;

public class InterpreterStringToMD5  implements Interpreter<String, String>{

  @Override
  public String encode(String plainText) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      // getBytes uses the platform default charset, so the same non-ASCII text can hash
      // differently on platforms with different defaults.
      md.update(plainText.getBytes());
      byte newPasswordHash[] = md.digest();
      
      StringBuilder hash = new StringBuilder();
      
      for (byte b : newPasswordHash) {
        // Masking with 0xFF maps negative bytes into 0 to 255, and the loop pads to two digits,
        // for example byte 10 gives a, then 0a, and byte -1 gives ff.
        String hex = Integer.toHexString(0xFF & b);
          while(hex.length() < 2)
            hex = "0" + hex;          
          hash.append(hex);

      }
      return hash.toString();
    }catch(Exception e){
      throw new UtilitiesException("Failed to encode", e);
    }  
  }

  @Override
  public String decode(String value) {
    throw new UtilitiesException("MD5 cannot be decoded");
  }

}
