/*
 * Provides small null-tolerant string helpers.
 */
package com.soltara.galaxir.core;

public class StringUtils {
	
	public static boolean isEmpty(CharSequence s) {
		return (s == null) || ("".equals(s));
	}
	
	/**
	 * s must be non-empty; e.g. "fleet" becomes "Fleet".
	 */
	public static String capitalize(String s) {
		return s.substring(0, 1).toUpperCase() + s.substring(1);
	}
	
	public static boolean equalsNullSafe(String s1, String s2) {
		// Two nulls count as equal; a null never equals a non-null string.
		return (s1 == null) ? (s2 == null) : s1.equals(s2);
	}

}
