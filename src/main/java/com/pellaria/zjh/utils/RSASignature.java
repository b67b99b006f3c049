/*
 * Wraps java.security RSA for three jobs: SHA1withRSA signing with a base64 PKCS#8 private key,
 * verifying with a base64 X.509 public key, and encrypting text of any length with a public key.
 * sign and doCheck swallow errors and return null or false. encryptByPublicKey throws, which
 * MobileUtil.post catches.
 */
package com.pellaria.zjh.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 签名、验签与加密, keys in base64 (private PKCS#8, public X.509)
 */
public class RSASignature {

	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	private static byte[] getBytes(String content, String charset) throws Exception {
		// A null or empty charset falls back to UTF-8.
		return content.getBytes(StringUtil.isEmpty(charset) ? "UTF-8" : charset);
	}

	private static PublicKey getPublicKey(String publicKey) throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
	}

	/**
	 * RSA签名, base64; null when the key or content can't be used
	 */
	public static String sign(String content, String privateKey, String charset) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(key);
			signature.update(getBytes(content, charset));
			// NO_WRAP keeps the signature on one line with no trailing newline.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * RSA验签
	 */
	public static boolean doCheck(String content, String sign, String publicKey, String charset) {
		try {
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initVerify(getPublicKey(publicKey));
			signature.update(getBytes(content, charset));
			// A malformed key or signature lands in the catch and gives false, the same as a
			// mismatch.
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 公钥加密, PKCS#1 in the blocks the key allows, base64 of all blocks
	 */
	public static String encryptByPublicKey(String data, String publicKey) throws Exception {
		PublicKey key = getPublicKey(publicKey);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// PKCS#1 v1.5 padding takes 11 bytes per block. A 1024-bit key gives 128 - 11 = 117 data
		// bytes per block, so 300 bytes of UTF-8 become blocks of 117, 117 and 66, which encrypt
		// to 3 x 128 = 384 bytes.
		int block = ((RSAPublicKey) key).getModulus().bitLength() / 8 - 11;
		byte[] bytes = data.getBytes("UTF-8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Empty data makes no blocks and returns an empty string.
		for (int offset = 0; offset < bytes.length; offset += block) {
			// Each doFinal resets the cipher to its initialised state, so one instance serves
			// every block.
			out.write(cipher.doFinal(bytes, offset, Math.min(block, bytes.length - offset)));
		}
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
