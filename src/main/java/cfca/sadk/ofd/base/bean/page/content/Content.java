package cfca.sadk.ofd.base.bean.page.content;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java Classcont 内容
 *
 *
 * <p>
 * DesemrobeDescription:
 *
 * <pre>
 * &lt;complexType> &lt;complexContent> &lt;restriction
 * base="{http://www.w3.org/2001/XMLSchema}anyType"> &lt;sequence> &lt;element ref="{http://www.ofdspec.org}Layer"/> &lt;/sequence> &lt;/restriction> &lt;/complexContent> &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "layer"
})
@XmlRootElement(name = "Content")
public class Content {

    // One Layer only, so several Layer elements in the input leave one in this field. Required is
    // not enforced here, and getLayer can return null.
    @XmlElement(name = "Layer", required = true)
    protected Layer layer;

    /**
     * 获取Layer
     *
     * @return
     */
    public Layer getLayer() {
        return layer;
    }

    /**
     * 设置Layer
     *
     * @param value
     */
    public void setLayer(Layer value) {
        this.layer = value;
    }
}
