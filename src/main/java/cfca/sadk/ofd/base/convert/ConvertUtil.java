/*
 * Converts OFD bytes to PDF by running an OFDParser over the data with a DefaultConverter that
 * writes into an output stream. One overload returns the bytes and the other writes to the
 * caller's stream. Both log failures and the elapsed time.
 */
package cfca.sadk.ofd.base.convert;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.ofd.base.ofd.OFDParser;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class ConvertUtil {

	private static Logger businessLog = LoggerFactory.getLogger(ConvertUtil.class);

	/**
	 * OFD转换成PDF
	 * 
	 * @param ofdDatas OFD文件二进制原始数据
	 * @return PDF数据
	 * @throws Exception
	 */
	public static byte[] convertToPdf(byte[] ofdDatas) throws Exception {
		if (null == ofdDatas) {
			throw new IllegalArgumentException("ofdDatas is null!");
		}
		// Timing starts after the null check, so a rejected argument is neither timed nor logged.
		long start = System.currentTimeMillis();
		try {
			OFDParser ofdParser = new OFDParser();

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ConvertInterface converter = new DefaultConverter(out);
			ofdParser.parseFile(ofdDatas, converter);

			// clear runs only when parsing succeeds; on an exception the parser, local to this
			// call, is simply dropped.
			ofdParser.clear();

			return out.toByteArray();
		} catch (Exception e) {
			businessLog.error("convertToPdf failed", e);
			// The original exception is rethrown unchanged after logging.
			throw e;
		} finally {
			// Runs on both success and failure, so the cost is logged even when the exception is
			// rethrown.
			long end = System.currentTimeMillis();
			businessLog.info("convertToPdf costTime=" + (end - start) + "ms");
		}

	}
	/**
	 * OFD转换成PDF
	 * 
	 * @param ofdDatas OFD文件二进制原始数据
	 * @param out 转换后的pdf输出流
	 * @throws Exception
	 */
	public static void convertToPdf(byte[] ofdDatas, OutputStream out) throws Exception {
		if (null == ofdDatas) {
			throw new IllegalArgumentException("ofdDatas is null!");
		}
		if (null == out) {
			throw new IllegalArgumentException("output is null!");
		}
		long start = System.currentTimeMillis();
		try {
			OFDParser ofdParser = new OFDParser();

			ConvertInterface converter = new DefaultConverter(out);
			ofdParser.parseFile(ofdDatas, converter);

			ofdParser.clear();

		} catch (Exception e) {
			businessLog.error("convertToPdf failed", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			businessLog.info("convertToPdf costTime=" + (end - start) + "ms");
		}

	}
	

}
