/*
 * Registers the fonts found in system directories with PdfFontFactory at most once per loaded
 * class, and logs the count, the time taken and the registered font list.
 */
package cfca.sadk.ofd.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.com.itextpdf.kernel.font.PdfFontFactory;

public class SystemFontFactory {

	private static Logger businessLog = LoggerFactory.getLogger(SystemFontFactory.class);

	static volatile boolean isRegisted = false;

    /**
     * 加载系统字体
     *
     */
	public static synchronized void registSystemFont () {
		// The flag is set before registration starts, inside the synchronized method, so later
		// calls return at once even if registerSystemDirectories throws.
		if (!isRegisted) {
			isRegisted = true;
			long start = System.currentTimeMillis();
			businessLog.info("register font of SystemDirectories start...");
			int count = PdfFontFactory.registerSystemDirectories();
			businessLog.info("register font count of SystemDirectories: " + count);
			long end = System.currentTimeMillis();
			businessLog.info("register font of SystemDirectories end...cost=" + (end - start) + "ms");
			businessLog.info("regist font list is: " + PdfFontFactory.getRegisteredFonts());
		}
	}

}
