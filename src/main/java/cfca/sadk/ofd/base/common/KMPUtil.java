/*
 * Finds the first occurrence of a pattern with Knuth-Morris-Pratt, over bytes or over characters;
 * each search needs the failure table that the matching kmpnext overload built for the same
 * pattern.
 */
package cfca.sadk.ofd.base.common;

import cfca.sadk.ofd.base.bean.keyword.KeywordPosition;
import cfca.sadk.ofd.base.ofd.OFDConstants;

/**
 * KMP字符串匹配
 */
public class KMPUtil {

	public static int[] kmpnext(byte[] pattern) {
		int[] next = new int[pattern.length];
		// next[i] is the length of the longest proper prefix of pattern[0..i] that is also its
		// suffix; "ABAB" gives 0, 0, 1, 2.
		for (int i = 1, k = 0; i < pattern.length; i++) {
			while (k > 0 && pattern[i] != pattern[k]) {
				k = next[k - 1];
			}
			if (pattern[i] == pattern[k]) {
				k++;
			}
			next[i] = k;
		}
		return next;
	}

	/**
	 * @return 第一次匹配的位置，未找到为-1
	 */
	public static int kmp(byte[] src, byte[] pattern, int[] next) {
		// An empty pattern matches at 0 without touching next.
		if (pattern.length == 0) {
			return 0;
		}
		for (int i = 0, k = 0; i < src.length; i++) {
			while (k > 0 && src[i] != pattern[k]) {
				k = next[k - 1];
			}
			if (src[i] == pattern[k]) {
				k++;
			}
			if (k == pattern.length) {
				// Example: "ABAB" in "XABAB" completes at i = 4 with k = 4, giving 1.
				return i - k + 1;
			}
		}
		return -1;
	}

	public static int[] kmpnext(String keyword) {
		int[] next = new int[keyword.length()];
		for (int i = 1, k = 0; i < keyword.length(); i++) {
			while (k > 0 && keyword.charAt(i) != keyword.charAt(k)) {
				k = next[k - 1];
			}
			if (keyword.charAt(i) == keyword.charAt(k)) {
				k++;
			}
			next[i] = k;
		}
		return next;
	}

	/**
	 * 查找关键字第一次出现的位置（起止下标均包含在内）；ignoreCharNumSpace为true时跳过src中的空格
	 * 
	 * @return 未找到时为null
	 */
	public static KeywordPosition getFirstPosition(String src, String keyword, int[] next, boolean ignoreCharNumSpace) {
		if (null == src || null == keyword || keyword.isEmpty()) {
			return null;
		}
		int k = 0;
		int start = -1;
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			// Skipped spaces leave k untouched, so a match may span them.
			if (ignoreCharNumSpace && isSpace(c)) {
				continue;
			}
			while (k > 0 && c != keyword.charAt(k)) {
				k = next[k - 1];
			}
			if (c == keyword.charAt(k)) {
				k++;
			}
			if (k == keyword.length()) {
				// 回退keyword.length()个非空格字符得到起始下标
				int count = 0;
				start = i;
				// Example: "ABC" in "A B C" with spaces ignored completes at i = 4; walking back
				// counts C, B and A, stopping at 0, so the position is 0 to 4.
				for (int j = i; j >= 0; j--) {
					if (ignoreCharNumSpace && isSpace(src.charAt(j))) {
						continue;
					}
					count++;
					if (count == keyword.length()) {
						start = j;
						break;
					}
				}
				return new KeywordPosition(start, i);
			}
		}
		return null;
	}

	private static boolean isSpace(char c) {
		return c == ' ' || OFDConstants.SPACE_FROM_WEBPAGE.charAt(0) == c;
	}
}
