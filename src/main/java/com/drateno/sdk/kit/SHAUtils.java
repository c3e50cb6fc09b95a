/*
 * Hashes bytes with SHA-1 and formats the digest as upper-case hex pairs joined by dashes.
 */
package com.drateno.sdk.kit;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of some bytes as upper-case hex pairs joined by "-", e.g. "3A-0F-...".
 */
public class SHAUtils {

    public static String getSHA(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // The dash goes before every pair but the first: the 20-byte digest gives 40 hex
                // digits and 19 dashes, 59 characters.
                if (i > 0) {
                    sb.append('-');
                }
                sb.append(String.format("%02X", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
