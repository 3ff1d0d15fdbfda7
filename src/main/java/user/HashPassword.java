/*
 * Turns a password into a 32-digit lowercase hexadecimal MD5 digest of its default-charset bytes.
 */
package user;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashPassword {


	public static String getHashPassword(String password) {
		MessageDigest md5 = null;
		String hashtext;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(password.getBytes());
			// Signum 1 keeps the 16 digest bytes positive; toString(16) drops leading zeros, so a
			// digest starting with byte 0x0a gives only 31 digits.
			BigInteger b = new BigInteger(1, md5.digest());
			hashtext = b.toString(16);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			hashtext = null;
		}
		return pad(hashtext, 32, '0');
	}

	private static String pad(String str, int length, char padChar) {
		StringBuffer strbuf = new StringBuffer(str);
		// Prepends padChar until the length is reached, restoring those zeros; longer strings are
		// returned unchanged.
		while (strbuf.length() < length) {
			strbuf.insert(0, padChar);
		}
		return strbuf.toString();
	}

}
