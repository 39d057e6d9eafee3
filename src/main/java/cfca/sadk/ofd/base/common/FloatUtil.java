/*
 * Text that is not blank but not numeric makes Float.valueOf throw NumberFormatException.
 */
package cfca.sadk.ofd.base.common;

/**
 * 浮点数工具类
 */
public class FloatUtil {

	/**
	 * 字符串转Float；null或空串为0
	 */
	public static Float valueOf(String str) {
		if (null == str || str.trim().isEmpty()) {
			return 0f;
		}
		return Float.valueOf(str.trim());
	}
}
