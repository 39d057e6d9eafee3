/*
 * Formats and parses dates with three fixed patterns, building a fresh SimpleDateFormat on every
 * call so no formatter instance is shared between threads; each uses the JVM's default time zone.
 */
package cfca.sadk.ofd.base.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateFormatUtil {

	private static final String SIGN_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";

	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static final String MODIFY_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

	/**
	 * 签名时间的文本格式（SysEnv.SignTimeFormatOption.SignTimeDateFormat）
	 */
	public String getSignTimeString(Date date) {
		// The Z letter writes the zone offset as a sign plus four digits, with no colon.
		return new SimpleDateFormat(SIGN_TIME_PATTERN).format(date);
	}

	/**
	 * 解析签名时间文本
	 */
	public Date getSignTimeString(String date) throws ParseException {
		// Trimming lets padded text parse; any other mismatch with the pattern throws
		// ParseException.
		return new SimpleDateFormat(SIGN_TIME_PATTERN).parse(date.trim());
	}

	public String getDateString(Date date) {
		return new SimpleDateFormat(DATE_PATTERN).format(date);
	}

	/**
	 * 注释最后修改时间的格式
	 */
	public String getModifyString(Date date) {
		return new SimpleDateFormat(MODIFY_PATTERN).format(date);
	}
}
