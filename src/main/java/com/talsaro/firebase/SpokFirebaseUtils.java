/*
 * Masks push tokens for logging by keeping a fixed number of characters at each end and replacing
 * the middle with three dots.
 */
package com.talsaro.firebase;

import com.talsaro.push.SpokPushMessagingId;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpokFirebaseUtils {
    public static String obfuscateId(String spokPushFirebaseId, int obfuscateWindow) {
        String output = "";
        // Example with window 5 and token abcdefghijkl: the group is fg and the result is
        // abcde...hijkl. A token needs at least twice the window plus one characters to match;
        // shorter ones give an empty string. replace swaps every occurrence of the middle text,
        // not only the middle one.
        final Pattern idRegex = Pattern.compile("^.{" + obfuscateWindow + "}(.+).{" + obfuscateWindow + "}$");
        Matcher m = idRegex.matcher(spokPushFirebaseId);
        if (m.find()) {
            final String clearText = m.group(1);
            output = spokPushFirebaseId.replace(clearText, "...");
        }
        return output;
    }

    public static String obfuscateId(SpokPushMessagingId spokPushFirebaseId){
        return obfuscateId(spokPushFirebaseId, 5);
    }


    public static String obfuscateId(SpokPushMessagingId spokPushFirebaseId , int obfuscateWindow ){
        String output = "";
        if(!spokPushFirebaseId.isEmpty()){
            output = obfuscateId(spokPushFirebaseId.getToken(), obfuscateWindow);
        }
        return output;
    }
}
