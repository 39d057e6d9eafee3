package cfca.sadk.ofd.base.common;

public class BytesUtil {

    /**
     * 判断字节数组source是否包含字节数组keyword.
     *
     * @param sourceData the data source
     * @param keywordBytes the keyword bytes
     * @return true, if is contains bytes
     */
    public static boolean isContainsBytes(byte[] sourceData, byte[] keywordBytes) {
        // A null source or null keyword returns false instead of throwing.
        boolean result = false;
        if (null == sourceData || null == keywordBytes) {
            return result;
        }
        int[] next = KMPUtil.kmpnext(keywordBytes);
        int index = KMPUtil.kmp(sourceData,keywordBytes,next);
        // Any index other than -1 counts as found, including a match at position 0.
        if (-1 != index) {
            result = true;
        }
        return result;
    }

}
