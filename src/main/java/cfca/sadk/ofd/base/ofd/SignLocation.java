/*
 * Records one seal's picture size and bytes, decoded from its signature data, together with every
 * place on the pages where that seal appears.
 */
package cfca.sadk.ofd.base.ofd;

import java.util.ArrayList;
import java.util.List;

/**
 * 签名要展示的信息记录
 */
public class SignLocation {
    /**
     * 印章图片的高、宽、数据
     */
    private int imageHeight;
    private int imageWidth;
    private byte[] imageData;

    /**
     * 印章外观信息列表
     */
    List<Appearance> appearanceList = new ArrayList<>();

    public SignLocation(int imageHeight, int imageWidth, byte[] imageData) {
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.imageData = imageData;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public List<Appearance> getAppearanceList() {
        return appearanceList;
    }

    public void addAppearance(Appearance appearance){
        appearanceList.add(appearance);
    }
}
