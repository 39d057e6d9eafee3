/*
 * String helpers for emptiness, digits, spacing and character validity in keyword text.
 */
package cfca.sadk.ofd.base.common;

import cfca.sadk.ofd.base.ofd.OFDConstants;

/**
 * 字符串工具类
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return null == str || str.isEmpty();
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 取字符串中的最后一段数字，如"Signs/Sign_3/Signature.xml"为3，"Tpl_2"为2；没有数字时为-1
	 */
	public static int getSingleNum(String str) {
		int end = str.length();
		// Example: for "Page_12.xml", end stops after 2 and start moves back to 1, giving 12; a
		// digit run too long for an int makes parseInt throw NumberFormatException.
		while (end > 0 && !Character.isDigit(str.charAt(end - 1))) {
			end--;
		}
		int start = end;
		while (start > 0 && Character.isDigit(str.charAt(start - 1))) {
			start--;
		}
		return start == end ? -1 : Integer.parseInt(str.substring(start, end));
	}

	public static boolean isContainNumberChar(String str) {
		for (int i = 0; str != null && i < str.length(); i++) {
			if (Character.isDigit(str.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 将连续的空格（含网页中的不换行空格）合并为一个空格
	 */
	public static String getKeywordWithOneSpace(String str) {
		// Web spaces are swapped first so a run mixing both kinds collapses too; only the space
		// character is merged, tabs stay.
		return str.replace(OFDConstants.SPACE_FROM_WEBPAGE, " ").replaceAll(" {2,}", " ");
	}

	/**
	 * 是否含有可显示的有效字符；全为控制字符、私有区字符或替换字符时视为乱码
	 */
	public static boolean isContainValidChar(String str) {
		// An empty string has no valid character and returns false.
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			int type = Character.getType(c);
			if (type != Character.CONTROL && type != Character.PRIVATE_USE && type != Character.UNASSIGNED
					&& type != Character.SURROGATE && c != '\uFFFD') {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否为数字，可带负号和小数部分
	 */
	public static boolean isNumber(String str) {
		// Accepts forms such as "-1.5", ".5", "5." and "1e3"; a lone sign or dot fails.
		return str != null && str.trim().matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");
	}
}
