package cfca.sadk.ofd.base.bean.page.content;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java Classcont 区域
 *
 *
 * <p>
 * DesemrobeDescription:
 *
 * <pre>
 * &lt;complexType> &lt;complexContent> &lt;restriction
 * base="{http://www.w3.org/2001/XMLSchema}anyType"> &lt;sequence> &lt;element ref="{http://www.ofdspec.org}PhysicalBox"/> &lt;/sequence> &lt;/restriction> &lt;/complexContent> &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "physicalBox"
})
@XmlRootElement(name = "Area")
public class Area {

    // PhysicalBox is a text element, not a nested type. The content ObjectFactory describes it as
    // a box in mm relative to the page area. The string is not parsed here.
    @XmlElement(name = "PhysicalBox", required = true)
    protected String physicalBox;

    /**
     * 获取physicalBox
     *
     * @return
     */
    public String getPhysicalBox() {
        return physicalBox;
    }

    /**
     * 设置physicalBox
     *
     * @param value
     */
    public void setPhysicalBox(String value) {
        this.physicalBox = value;
    }
}
