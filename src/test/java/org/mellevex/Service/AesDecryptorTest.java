/*
 * Round-trip tests for AesDecryptor: text encrypted with the cipher name, key and IV taken from
 * its nested classes must decrypt back to the same text, and malformed input must throw.
 */
package org.mellevex.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesDecryptorTest {
    @Test
    public void decryptsWhatItsOwnKeyEncrypted() throws Exception {
        // The transformation comes from the nested classes' toString. The key and IV are the UTF-8
        // bytes of their toString strings, so the test encrypts exactly as decrypt is expected to
        // undo.
        Cipher cipher = Cipher.getInstance(new AesDecryptor.TransformationName().toString());
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(new AesDecryptor.KeyBytes().toString().getBytes("UTF-8"), "AES"),
                new IvParameterSpec(new AesDecryptor.IvBytes().toString().getBytes("UTF-8")));
        // Base64.DEFAULT output ends with a line break, so decrypt must accept encoded text
        // wrapped this way.
        String encrypted = Base64.encodeToString(cipher.doFinal("proxy list".getBytes("UTF-8")), Base64.DEFAULT);

        assertEquals("proxy list", AesDecryptor.decrypt(encrypted));
    }

    @Test
    public void malformedInputThrows() {
        // The first input is not Base64 at all. The second is valid Base64 but was never produced
        // by this cipher, and both must throw.
        assertThrows(Exception.class, () -> AesDecryptor.decrypt("not base64 %%%"));
        assertThrows(Exception.class, () -> AesDecryptor.decrypt("AAAA"));
    }
}
