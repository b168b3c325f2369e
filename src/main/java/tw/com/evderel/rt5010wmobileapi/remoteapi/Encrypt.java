/*
 * Produces lowercase hexadecimal hashes of strings. SHA256 and SHA512 pass an algorithm name to
 * one private helper that digests the text. HmacSHA256 keys an HMAC with the UTF-8 bytes of a
 * secret and hex-encodes the tag through getHexString. Each returns null instead of throwing when
 * its algorithm, encoding or key is rejected.
 */
package tw.com.evderel.rt5010wmobileapi.remoteapi;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Encrypt {

    public String SHA256(String data) {
        return SHA(data, "SHA-256");
    }

    public String SHA512(String data) {
        return SHA(data, "SHA-512");
    }

    private String SHA(String data, String algorithm) {
        // Null or empty text skips hashing and reaches the final return, so such input yields
        // null.
        if (data != null && data.length()>0) {
            MessageDigest digest = null;
            try {
                digest = MessageDigest.getInstance(algorithm);
                digest.update(data.getBytes());
                byte messageDigest[] = digest.digest();

                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < messageDigest.length; i++) {
                    // Masking with 0xFF reads the signed byte as 0 to 255, so byte -1 becomes "ff"
                    // rather than "ffffffff". A value such as 10 gives the single digit "a", which
                    // the loop pads to "0a".
                    String h = Integer.toHexString(0xFF & messageDigest[i]);
                    while (h.length() < 2) h = "0" + h;
                    hexString.append(h);
                }
                // Two characters per byte: 64 for SHA-256, 128 for SHA-512.
                return hexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String HmacSHA256(String input,String key) {
        String CIPHER_TRANSFORMATION = "HmacSHA256";
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8.name());
            SecretKeySpec originKey = new SecretKeySpec(keyBytes,CIPHER_TRANSFORMATION);
            // 使用加密演算法
            Mac mac = Mac.getInstance(CIPHER_TRANSFORMATION);
            // 初始化加密模組
            mac.init(originKey);
            // 開始加密
            byte[] hash = mac.doFinal(input.getBytes(StandardCharsets.UTF_8.name()));

            System.out.println(getHexString(hash));
            // The 32-byte tag becomes 64 hex characters.
            return getHexString(hash);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeyException e) {
            return null;
        }
    }

    private static String getHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x prints the byte's unsigned value as two lowercase digits, so -1 gives "ff" and
            // 5 gives "05", matching the SHA helper's format.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
