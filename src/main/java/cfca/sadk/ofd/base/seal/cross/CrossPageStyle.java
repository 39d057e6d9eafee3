package cfca.sadk.ofd.base.seal.cross;

/**
 * 公章的骑缝章样式定义
 */
public interface CrossPageStyle {


    /**
     * 不是骑缝章
     */
    public static final int NOT_CROSS_PAGE = 0;

    /**
     * 左侧骑缝章（即前半边）
     */
    public static final int LEFT_STRIPE = 1;

    /**
     * 右侧骑缝章（即后半边）
     */
    public static final int RIGHT_STRIPE = 2;

    /**
     * 上侧骑缝章（即前半边）
     */
    public static final int UP_STRIPE = 3;

    /**
     * 下侧骑缝章（即后半边）
     */
    public static final int DOWN_STRIPE = 4;


}
