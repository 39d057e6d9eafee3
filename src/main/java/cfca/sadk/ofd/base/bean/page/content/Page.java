package cfca.sadk.ofd.base.bean.page.content;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java Classcont 页
 *
 *
 * <p>
 * DesemrobeDescription:
 *
 * <pre>
 * &lt;complexType> &lt;complexContent> &lt;restriction
 * base="{http://www.w3.org/2001/XMLSchema}anyType"> &lt;sequence> &lt;element ref="{http://www.ofdspec.org}Area"/> &lt;element ref="{http://www.ofdspec.org}Content"/> &lt;/sequence> &lt;/restriction> &lt;/complexContent> &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "area",
        "content"
})
@XmlRootElement(name = "Page")
public class Page {

    // propOrder writes Area before Content. Both are required in the schema, but nothing here
    // stops either field from being null.
    @XmlElement(name = "Area", required = true)
    protected Area area;
    @XmlElement(name = "Content", required = true)
    protected Content content;

    /**
     * 获取Area
     *
     * @return
     */
    public Area getArea() {
        return area;
    }

    /**
     * 设置Area
     *
     * @param value
     */
    public void setArea(Area value) {
        this.area = value;
    }

    /**
     * 获取内容
     *
     * @return
     */
    public Content getContent() {
        return content;
    }

    /**
     * 设置内容
     *
     * @param value
     */
    public void setContent(Content value) {
        this.content = value;
    }
}
