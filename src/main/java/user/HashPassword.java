package user;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashPassword {


	public static String getHashPassword(String str) {
		MessageDigest m = null;
		String hashtext;
		try {
			m = MessageDigest.getInstance("MD5");
			m.update(str.getBytes());
			BigInteger b = new BigInteger(1, m.digest());
			hashtext = b.toString(16);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			hashtext = null;
		}
		return pad(hashtext, 32, '0');
	}

	private static String pad(String str, int howlong, char filledup) {
		StringBuffer strbuf = new StringBuffer(str);
		while (strbuf.length() < howlong) {
			strbuf.insert(0, filledup);
		}
		return strbuf.toString();
	}

}
