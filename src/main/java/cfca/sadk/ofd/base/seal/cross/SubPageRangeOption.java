package cfca.sadk.ofd.base.seal.cross;

/**
 * 骑缝章的子页区域
 */
public interface SubPageRangeOption {

    /**
     * 所有
     */
    public static final int ALL = 0;

    /**
     * 奇数页
     */
    public static final int ODD = 1;

    /**
     * 偶数页
     */
    public static final int EVEN = 2;
}
