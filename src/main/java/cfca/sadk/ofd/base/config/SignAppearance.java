/*
 * A mutable settings holder for one signing call: how the stamp position is found (fixed
 * coordinates, a keyword or page choices), cross-page options, seal data for seals made on the
 * fly, and display size, offset and alpha. Every setter stores its value as given with no
 * checking, and array and list values are kept by reference, so later changes by the caller show
 * through.
 */
package cfca.sadk.ofd.base.config;

import cfca.sadk.ofd.base.ofd.OFDConstants;
import cfca.sadk.ofd.base.ofd.Rectangle;
import cfca.sadk.ofd.base.seal.SealInfo;
import cfca.sadk.ofd.base.seal.cross.CrossPageStyle;

import java.util.List;

/**
 * 签章外观：签章位置、关键字、骑缝章及在线制章的参数
 */
public class SignAppearance {

    // 签章关键字
    private String keyword;

    // 是否忽略字符与数字间的空格
    private boolean ignoreCharNumSpace;

    // 盖章关键字的序号，从1开始；-1为所有匹配处
    private int keywordIndex = 1;

    // 指定签章的页码，须升序
    private int[] pageArray;

    // 是否按 startPage~endPage 的范围查找关键字
    private boolean usePageRange;

    // 起始页码，从1开始
    private int startPage = 1;

    // 结束页码，-1为最后一页
    private int endPage = -1;

    // 签章页码，从1开始；关键字签章时-1为所有页
    private int pageNo = 1;

    // 关键字的位置
    private List<Rectangle> keywordLocationList;

    // 签章注释(StampAnnot)的ID
    private String id;

    // 在线制章：印章ID
    private String sealId;

    // 在线制章：印章名称
    private String sealName;

    // 在线制章：印章类型，见 SealInfo.SealType
    private int sealType = SealInfo.SealType.COMPANY;

    // 在线制章：印章图片
    private byte[] imageData;

    // 签章提供者的公司名称
    private String companyName = OFDConstants.companyName;

    // 签章组件提供者名称
    private String providerName = OFDConstants.providerName;

    // 印章显示宽度（毫米），0及以下取印章图片的宽度
    private int imageDisplayWidth;

    // 印章显示高度（毫米），0及以下取印章图片的高度
    private int imageDisplayHeight;

    // 相对关键字位置的横向偏移
    private float offsetX;

    // 相对关键字位置的纵向偏移
    private float offsetY;

    // 透明度 0~255
    private int alpha = 255;

    // 签章位置横坐标（毫米）
    private float x;

    // 签章位置纵坐标（毫米）
    private float y;

    // 是否骑缝签章
    private boolean crossSign;

    // 骑缝章样式，见 CrossPageStyle
    private int crossStyle = CrossPageStyle.RIGHT_STRIPE;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isIgnoreCharNumSpace() {
        return ignoreCharNumSpace;
    }

    /**
     * KMPUtil.getFirstPosition takes a flag of this meaning: when true it skips plain and web
     * spaces in the searched text.
     */
    public void setIgnoreCharNumSpace(boolean ignoreCharNumSpace) {
        this.ignoreCharNumSpace = ignoreCharNumSpace;
    }

    public int getKeywordIndex() {
        return keywordIndex;
    }

    /**
     * No check is made that the index is 1 or more, or -1.
     */
    public void setKeywordIndex(int keywordIndex) {
        this.keywordIndex = keywordIndex;
    }

    public int[] getPageArray() {
        return pageArray;
    }

    /**
     * Ascending order is neither checked nor sorted here.
     */
    public void setPageArray(int[] pageArray) {
        this.pageArray = pageArray;
    }

    public boolean isUsePageRange() {
        return usePageRange;
    }

    public void setUsePageRange(boolean usePageRange) {
        this.usePageRange = usePageRange;
    }

    public int getStartPage() {
        return startPage;
    }

    /**
     * With the defaults, startPage 1 and endPage -1 span from the first page to the last.
     */
    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public int getEndPage() {
        return endPage;
    }

    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public List<Rectangle> getKeywordLocationList() {
        return keywordLocationList;
    }

    /**
     * Stays null until set; nothing here builds the list.
     */
    public void setKeywordLocationList(List<Rectangle> keywordLocationList) {
        this.keywordLocationList = keywordLocationList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSealId() {
        return sealId;
    }

    public void setSealId(String sealId) {
        this.sealId = sealId;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public int getSealType() {
        return sealType;
    }

    /**
     * Starts as SealInfo.SealType.COMPANY; any int is accepted.
     */
    public void setSealType(int sealType) {
        this.sealType = sealType;
    }

    public byte[] getImageData() {
        return imageData;
    }

    /**
     * Null until set, and the bytes are not checked to be an image here; ImageUtil.getImageType
     * recognises PNG, JPG, BMP or GIF.
     */
    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Starts as OFDConstants.companyName; setting null replaces that default with null.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getProviderName() {
        return providerName;
    }

    /**
     * Like companyName, starts as OFDConstants.providerName and stores null as given.
     */
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public int getImageDisplayWidth() {
        return imageDisplayWidth;
    }

    /**
     * The default 0 selects the image's own width; ImageUtil.getImageSize gives that size in whole
     * millimetres, at least 1.
     */
    public void setImageDisplayWidth(int imageDisplayWidth) {
        this.imageDisplayWidth = imageDisplayWidth;
    }

    public int getImageDisplayHeight() {
        return imageDisplayHeight;
    }

    public void setImageDisplayHeight(int imageDisplayHeight) {
        this.imageDisplayHeight = imageDisplayHeight;
    }

    public float getOffsetX() {
        return offsetX;
    }

    /**
     * Both offsets default to 0, leaving the stamp at the keyword position.
     */
    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * ParamCheckUtil.checkAlpha accepts exactly 0 to 255; the default 255 is in range.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public boolean isCrossSign() {
        return crossSign;
    }

    public void setCrossSign(boolean crossSign) {
        this.crossSign = crossSign;
    }

    public int getCrossStyle() {
        return crossStyle;
    }

    /**
     * Starts as RIGHT_STRIPE; ImageUtil.splitImage cuts LEFT_STRIPE and RIGHT_STRIPE images
     * vertically and any other style horizontally.
     */
    public void setCrossStyle(int crossStyle) {
        this.crossStyle = crossStyle;
    }
}
