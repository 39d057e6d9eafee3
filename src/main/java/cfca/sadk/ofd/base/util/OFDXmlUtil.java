/*
 * Turns a space-separated string such as "1 0 0 1 10 20" into a float array of the same length,
 * and returns null for null input.
 */
package cfca.sadk.ofd.base.util;

import cfca.sadk.ofd.base.common.FloatUtil;

/**
 * @className：OFDXmlUtil
 */
public class OFDXmlUtil {
	
	/**
	 * 方法描述：解析以空格为分隔的字符串
	 */
    public static float[] parseStringArray(final String ctm) {
        if (null == ctm) {
            return null;
        }
        // Splitting on single spaces means repeated spaces yield empty tokens, each of which is
        // passed to FloatUtil.valueOf.
        String[] stringArray = ctm.split(" ");
        float[] resultArray = new float[stringArray.length];
        for (int i = 0; i < stringArray.length; i++) {
            resultArray[i] = FloatUtil.valueOf(stringArray[i]);
        }

        return resultArray;
    }
}
