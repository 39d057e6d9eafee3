package cfca.sadk.ofd.base.seal.cross;

import cfca.sadk.ofd.base.ofd.Rectangle;

/**
 * Fields are public, so they can be read or written directly as well as through the accessors; the
 * no-arg constructor leaves imageBytes and imageRect null and pageNo 0.
 */
public class SplittedImage {

    /**
     * 图片的数据
     */
    public byte[] imageBytes;

    /**
     * 图片所在的页码
     */
    public int pageNo;

    /**
     * 图片外观的区域
     */
    public Rectangle imageRect;

    /**
     * 属性对应的无参构造
     */
    public SplittedImage() {

    }

    /**
     * 属性对应的全参构造
     */
    public SplittedImage(byte[] imageBytes, int pageNo,
                         Rectangle imageRect) {
        super();

        // Keeps the array reference as given, without copying.
        this.imageBytes = imageBytes;
        this.pageNo = pageNo;
        this.imageRect = imageRect;
    }

    /**
     * 获取图片的数据
     *
     * @return byte[] 图片的数据
     */
    public byte[] getImageBytes() {
        return imageBytes;
    }

    /**
     * 设置图片的数据
     *
     * @param imageBytes 图片的数据
     */
    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    /**
     * 获取图片所在的页码
     *
     * @return int 图片所在的页码
     */
    public int getPageNo() {
        return pageNo;
    }

    /**
     * 设置图片所在的页码
     *
     * @param pageNo 图片所在的页码
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * 获取图片外观的区域
     *
     * @return Rectangle 图片外观的区域
     */
    public Rectangle getImageRect() {
        return imageRect;
    }

    /**
     * 设置图片外观的区域
     *
     * @param imageRect 图片外观的区域
     */
    public void setImageRect(Rectangle imageRect) {
        this.imageRect = imageRect;
    }


}
