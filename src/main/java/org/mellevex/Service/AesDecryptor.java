/*
 * Decrypts a Base64 string with AES under a key and IV built inside the class. decrypt asks three
 * nested builders for the IV, the key and the cipher transformation name, each made by a fresh
 * toString call. It turns the first two into UTF-8 byte arrays, sets up a Cipher in decrypt mode
 * and returns the plaintext as a String. No state lasts between calls, so every call rebuilds all
 * three values.
 */
package org.mellevex.Service;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    /**
     * Input must be standard Base64. Base64.decode throws IllegalArgumentException on malformed
     * text, and a mismatched key, IV or padding shows up as an exception from init or doFinal. All
     * of these reach the caller through the throws clause.
     */
    public static String decrypt(String encrypted) throws Exception {
        // The IV builder emits 16 bytes and the key builder 24. The cipher gets those lengths only
        // if each byte survives the String round trip as one UTF-8 byte. AES needs a 16-byte IV
        // and takes 16-, 24- or 32-byte keys.
        String iv = new IvBytes().toString();
        String key = new KeyBytes().toString();

        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
        SecretKeySpec keyspec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");

        // The transformation string fixes algorithm, mode and padding, so it must match how the
        // ciphertext was produced.
        Cipher cipher = Cipher.getInstance(new TransformationName().toString());
        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivSpec);

        byte[] results = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        // new String(results) decodes with the platform default charset rather than a named one.
        return new String(results);
    }

    // Builds the cipher transformation name byte by byte from shifted constants.
    static class TransformationName {
        /**
         * Holds each constant in turn. Every toString call overwrites it before use, so its value
         * between calls does not matter.
         */
        int scratch;

        @Override
        public String toString() {
            // Each byte is the low eight bits of an unsigned right shift. For example, 0x00012345
            // >>> 8 is 0x123, and the byte cast keeps 0x23. With shifts of 24 or less the kept
            // bits are bits n to n+7 of the constant, so a negative constant gives the same byte
            // under >>> as under >>.
            scratch = 894554176;
            byte C0 = (byte) (scratch >>> 6);
            scratch = 880821329;
            byte C1 = (byte) (scratch >>> 4);
            scratch = -829662554;
            byte C2 = (byte) (scratch >>> 1);
            scratch = -2024588100;
            byte C3 = (byte) (scratch >>> 2);
            scratch = 917573591;
            byte C4 = (byte) (scratch >>> 10);
            scratch = 807016183;
            byte C5 = (byte) (scratch >>> 11);
            scratch = -1584543114;
            byte C6 = (byte) (scratch >>> 23);
            scratch = -1315830278;
            byte C7 = (byte) (scratch >>> 5);
            scratch = 1433556001;
            byte C8 = (byte) (scratch >>> 6);
            scratch = 366817267;
            byte C9 = (byte) (scratch >>> 10);
            scratch = -129803991;
            byte C10 = (byte) (scratch >>> 16);
            scratch = -1446459755;
            byte C11 = (byte) (scratch >>> 23);
            scratch = 1666770537;
            byte C12 = (byte) (scratch >>> 20);
            scratch = 681695409;
            byte C13 = (byte) (scratch >>> 17);
            scratch = -1003601477;
            byte C14 = (byte) (scratch >>> 8);
            scratch = -1799972313;
            byte C15 = (byte) (scratch >>> 3);
            scratch = 1582895533;
            byte C16 = (byte) (scratch >>> 10);
            scratch = 1105699984;
            byte C17 = (byte) (scratch >>> 4);
            scratch = -1681592971;
            byte C18 = (byte) (scratch >>> 12);
            scratch = -267269030;
            // The last constant is shifted inline in the array literal instead of into a named
            // byte. That gives 20 bytes, decoded to a String with the default charset.
            return new String(new byte[]{C0, C1, C2, C3, C4, C5, C6, C7, C8, C9, C10, C11, C12, C13, C14, C15, C16, C17, C18, (byte) (scratch >>> 14)});
        }
    }

    // Builds the AES key byte by byte from shifted constants.
    static class KeyBytes {
        /**
         * Used the same way as in TransformationName, one constant at a time.
         */
        int scratch;

        @Override
        public String toString() {
            // Yields 24 bytes, C0 to C22 plus the inline final one, which matches the AES 24-byte
            // key size when each maps to one character.
            scratch = -402087529;
            byte C0 = (byte) (scratch >>> 2);
            scratch = -201362711;
            byte C1 = (byte) (scratch >>> 8);
            scratch = 807835876;
            byte C2 = (byte) (scratch >>> 1);
            scratch = 569243653;
            byte C3 = (byte) (scratch >>> 13);
            scratch = -427473106;
            byte C4 = (byte) (scratch >>> 4);
            scratch = 549930570;
            byte C5 = (byte) (scratch >>> 13);
            scratch = 609354603;
            byte C6 = (byte) (scratch >>> 12);
            scratch = -1381688867;
            byte C7 = (byte) (scratch >>> 21);
            scratch = -621124100;
            byte C8 = (byte) (scratch >>> 8);
            scratch = -1663687460;
            byte C9 = (byte) (scratch >>> 22);
            scratch = -909339745;
            byte C10 = (byte) (scratch >>> 18);
            scratch = -655085390;
            byte C11 = (byte) (scratch >>> 7);
            scratch = -791774302;
            byte C12 = (byte) (scratch >>> 17);
            scratch = 315281835;
            byte C13 = (byte) (scratch >>> 17);
            scratch = -1636155340;
            byte C14 = (byte) (scratch >>> 9);
            scratch = -1087681590;
            byte C15 = (byte) (scratch >>> 11);
            scratch = 1798957151;
            byte C16 = (byte) (scratch >>> 15);
            scratch = -397922086;
            byte C17 = (byte) (scratch >>> 14);
            scratch = -134604427;
            byte C18 = (byte) (scratch >>> 6);
            scratch = 304836546;
            byte C19 = (byte) (scratch >>> 11);
            scratch = -23105463;
            byte C20 = (byte) (scratch >>> 8);
            scratch = -1126707991;
            byte C21 = (byte) (scratch >>> 1);
            scratch = -1727504799;
            byte C22 = (byte) (scratch >>> 6);
            scratch = -2026828534;
            return new String(new byte[]{C0, C1, C2, C3, C4, C5, C6, C7, C8, C9, C10, C11, C12, C13, C14, C15, C16, C17, C18, C19, C20, C21, C22, (byte) (scratch >>> 11)});
        }
    }

    // Builds the initialization vector byte by byte from shifted constants.
    static class IvBytes {
        /**
         * Used the same way as in the other builders.
         */
        int scratch;

        @Override
        public String toString() {
            // Yields 16 bytes, C0 to C14 plus the inline final one, the size AES requires for an
            // IV.
            scratch = 291065972;
            byte C0 = (byte) (scratch >>> 16);
            scratch = -821659107;
            byte C1 = (byte) (scratch >>> 3);
            scratch = 667524945;
            byte C2 = (byte) (scratch >>> 24);
            scratch = -430638551;
            byte C3 = (byte) (scratch >>> 21);
            scratch = -1322168778;
            byte C4 = (byte) (scratch >>> 23);
            scratch = 57402974;
            byte C5 = (byte) (scratch >>> 19);
            scratch = -1452232762;
            byte C6 = (byte) (scratch >>> 21);
            scratch = 1209959450;
            byte C7 = (byte) (scratch >>> 15);
            scratch = 1517653084;
            byte C8 = (byte) (scratch >>> 5);
            scratch = 629680904;
            byte C9 = (byte) (scratch >>> 24);
            scratch = -1264292739;
            byte C10 = (byte) (scratch >>> 13);
            scratch = 1613321443;
            byte C11 = (byte) (scratch >>> 4);
            scratch = 2019584556;
            byte C12 = (byte) (scratch >>> 5);
            scratch = -1798308874;
            byte C13 = (byte) (scratch >>> 14);
            scratch = 657164354;
            byte C14 = (byte) (scratch >>> 21);
            scratch = -1903971052;
            return new String(new byte[]{C0, C1, C2, C3, C4, C5, C6, C7, C8, C9, C10, C11, C12, C13, C14, (byte) (scratch >>> 7)});
        }
    }
}
