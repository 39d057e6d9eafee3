/*
 * Provides date helpers: the current time, the DER value bytes of a signing time, and date
 * arithmetic by a chosen unit. addDate maps each unit from YEAR to SS to a Calendar field. The two
 * format constants are not handled and return the input unchanged.
 */
package cfca.sadk.ofd.base.common;

import cfca.sadk.org.bouncycastle.asn1.cms.Time;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
	
	public enum DateType{
		//枚举时间类型
		YEAR,MONTH,DAY,HH,MI,SS,YYYY_MM_DD,YYYYMMDD;
	}
	
	/**
	 * 获取当前的格林尼治时间
	 */
	public static Date getUTCTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		// A Date is a time-zone-free instant, so the result is the current instant; the UTC zone
		// affects only calendar fields.
		return new Date(calendar.getTime().getTime());
	}

	/**
	 * @param signTime
	 * @return
	 * @throws IOException
	 */
	public static byte[] getUTCTime(Date signTime) throws IOException {
		// Time encodes as UTCTime or GeneralizedTime, both shorter than 128 bytes, so the header
		// is exactly a tag and one length byte. A 13-character UTCTime returns its 13 ASCII bytes.
		byte[] tlvSignTime = new Time(signTime).getEncoded();
		// 去掉前两个字节（标签和长度），保留时间值
		return Arrays.copyOfRange(tlvSignTime, 2, tlvSignTime.length);
	}
	
	/**
	 * 按指定的时间单位增加时间
	 * @param date
	 * @param dateType
	 * @param num
	 * @return
	 */
	public static Date addDate(Date date,DateType dateType,int num) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		if (DateType.YEAR.equals(dateType)) {
			calendar.add(Calendar.YEAR, num);
			return calendar.getTime();
		}else if (DateType.MONTH.equals(dateType)) {
			calendar.add(Calendar.MONTH, num);
			return calendar.getTime();
		}else if (DateType.DAY.equals(dateType)) {
			calendar.add(Calendar.DATE, num);
			return calendar.getTime();
		}else if (DateType.HH.equals(dateType)) {
			calendar.add(Calendar.HOUR_OF_DAY, num);
			return calendar.getTime();
		}else if (DateType.MI.equals(dateType)) {
			calendar.add(Calendar.MINUTE, num);
			return calendar.getTime();
		}else if (DateType.SS.equals(dateType)) {
			calendar.add(Calendar.SECOND, num);
			return calendar.getTime();
		}else {
			// YYYY_MM_DD, YYYYMMDD or a null dateType return the same Date object unchanged,
			// without adding anything.
			return date;
		}
	}
}
