/*
 * Hashes text by Base64-encoding its platform-default bytes, then taking the MD5 digest of that
 * Base64 text as lowercase hex. encryptString chains both steps. md5 can also be used alone, and
 * append restores the leading zeros that BigInteger drops.
 */
package net.talrolor.commonutils.common;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;

public class Base64MD5Encode {

	public static String encryptString(String str) {
		String base64Encode = null;

		//Base64 conversion
		byte[] encodedBytes = Base64.encodeBase64(str.getBytes());
		base64Encode = new String(encodedBytes);

		//MD5 conversion
		String encrypt = md5(base64Encode);

		return encrypt;
	}

	/**
	 * Left-pads with zeros to 32 characters. For example, a 30-digit hex string gains two leading
	 * zeros; input of 32 or more characters is returned unchanged.
	 */
	private static String append (String hashString) {
		String append = "";
		int size = hashString.length();
		if (size < 32) {
			for (int i = 0; i < (32-size) ; i++) {
				append = "0" + append;
			}
		}
		hashString = append + hashString;
		return hashString;
	}

	public static String md5(String s) {
		String hashString = null;
		if (s == null) {
			return null;
		}

		try {
			MessageDigest complete = MessageDigest.getInstance("MD5");
			byte[] bytes = s.getBytes();
			complete.update(bytes, 0, bytes.length);
			// Signum 1 keeps the digest positive, so toString(16) gives no minus sign but omits
			// leading zero digits.
			BigInteger bigInt = new BigInteger(1, complete.digest());
			hashString = bigInt.toString(16);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		hashString = append(hashString);

		return hashString;
	}

}
