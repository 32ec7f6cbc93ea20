package com.drareto.Iplus.util;

public class StringUtils {

	/**
	 * 判断字符串是否有值
	 * 
	 * @param str
	 * @return true：字符串非空
	 */
	public static boolean isNotEmptyString(String str) {
		return str != null && str.length() > 0;
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param str
	 * @return true：字符串为null或长度为0
	 */
	public static boolean isEmptyString(String str) {
		// Only null or length zero counts; whitespace-only strings are non-empty.
		return str == null || str.length() <= 0;
	}
}
