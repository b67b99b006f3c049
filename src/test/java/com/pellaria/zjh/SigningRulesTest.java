/*
 * Checks the rules underneath orders and logs with plain calls, without the pay screen.
 * ParameterUtil.getSignData builds the text that is signed, RSASignature signs, checks and
 * encrypts with keys from PayTestSupport.rsaKeys, and PhoneInfoVo derives a carrier number from an
 * IMSI. The encryption test decrypts with the JDK's own Cipher, so the block layout is checked
 * apart from RSASignature.
 */
package com.pellaria.zjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pellaria.zjh.utils.ParameterUtil;
import com.pellaria.zjh.utils.RSASignature;
import com.pellaria.zjh.vo.PhoneInfoVo;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the order and the logs rest on: the signed text, RSA, and the carrier from the IMSI. */
@RunWith(RobolectricTestRunner.class)
public class SigningRulesTest {

    @Test
    public void signedTextSortsKeysAndLeavesOutEmptyValues() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("reqFee", "6");
        params.put("appId", "A1");
        params.put("notifyUrl", null);
        params.put("extInfo", "");
        params.put("payMode", 2);

        // Keys are sorted, null and empty values are dropped, and the int is written as text:
        // appId=A1, payMode=2, reqFee=6.
        assertEquals("appId=A1&payMode=2&reqFee=6", ParameterUtil.getSignData(params));
    }

    @Test
    public void rsaSignatureChecksOnlyTheSignedTextWithTheMatchingKey() throws Exception {
        KeyPair keys = PayTestSupport.rsaKeys();
        KeyPair otherKeys = PayTestSupport.rsaKeys();
        String privateKey = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
        String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());

        String sign = RSASignature.sign("a=1&b=2", privateKey, "");

        assertTrue(RSASignature.doCheck("a=1&b=2", sign, publicKey, ""));
        // One changed character in the text fails the check.
        assertFalse(RSASignature.doCheck("a=1&b=3", sign, publicKey, ""));
        // So does a public key from another pair.
        assertFalse(RSASignature.doCheck("a=1&b=2", sign,
                Base64.getEncoder().encodeToString(otherKeys.getPublic().getEncoded()), "UTF-8"));
    }

    @Test
    public void publicKeyEncryptionSplitsLongTextIntoBlocks() throws Exception {
        KeyPair keys = PayTestSupport.rsaKeys();
        StringBuilder text = new StringBuilder();
        // Each piece is four CJK characters of 3 UTF-8 bytes each plus 1 or 2 digits; 40 pieces
        // make 550 bytes, far more than the 117 bytes a single PKCS#1 block of a 1024-bit key can
        // hold.
        for (int i = 0; i < 40; i++) {
            text.append("崩溃日志").append(i);
        }

        byte[] encrypted = Base64.getDecoder().decode(RSASignature.encryptByPublicKey(text.toString(),
                Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())));

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each encrypted block is 128 bytes, the size of the 1024-bit modulus, so the output is
        // cut into 128-byte slices.
        for (int offset = 0; offset < encrypted.length; offset += 128) {
            out.write(cipher.doFinal(encrypted, offset, 128));
        }
        assertTrue(encrypted.length > 128);
        assertEquals(text.toString(), out.toString("UTF-8"));
    }

    @Test
    public void carrierComesFromTheImsiNetworkCode() {
        String[] imsis = {"460001234567890", "460011234567890", "460031234567890", "310260000000000", "000000"};
        // Expected per IMSI: 460 followed by 00, 01 and 03 gives 1, 2 and 3; the other two give 0.
        int[] spTypes = {1, 2, 3, 0, 0};
        PhoneInfoVo vo = new PhoneInfoVo();
        for (int i = 0; i < imsis.length; i++) {
            vo.setImsi(imsis[i]);
            // The IMSI is the failure message, naming the case that broke.
            assertEquals(imsis[i], spTypes[i], vo.getSpType());
        }
    }
}
