package cfca.sadk.ofd.base.bean.page.content;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java Classcont 层
 *
 *
 * <p>
 * DesemrobeDescription:
 *
 * <pre>
 * &lt;complexType> &lt;complexContent> &lt;restriction
 * base="{http://www.w3.org/2001/XMLSchema}anyType"> &lt;choice maxOccurs="unbounded" minOccurs="0"> &lt;element ref="{http://www.ofdspec.org}PathObject"/> &lt;element ref="{http://www.ofdspec.org}TextObject"/> &lt;/choice> &lt;attribute name="ID" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" /> &lt;/restriction> &lt;/complexContent> &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "pathObjectOrTextObject"
})
@XmlRootElement(name = "Layer")
public class Layer {

    // One list holds both kinds, which keeps their document order on read and write. The class of
    // each entry selects its element name.
    @XmlElements({
            @XmlElement(name = "PathObject", type = PathObject.class),
            @XmlElement(name = "TextObject", type = TextObject.class)
    })
    protected List<Object> pathObjectOrTextObject;
    // A null ID leaves the attribute out on write, despite required being set.
    @XmlAttribute(name = "ID", required = true)
    protected BigInteger id;

    /**
     * <p>
     * PathObject</br> TextObject
     * </p>
     *
     * @return
     */
    public List<Object> getPathObjectOrTextObject() {
        // The list is created on first access, so this getter never returns null. There is no
        // setter; callers add to the returned live list.
        if (pathObjectOrTextObject == null) {
            pathObjectOrTextObject = new ArrayList<Object>();
        }
        return this.pathObjectOrTextObject;
    }

    /**
     * 获取ID
     *
     * @return
     */
    public BigInteger getID() {
        return id;
    }

    /**
     * 设置ID
     *
     * @param value
     */
    public void setID(BigInteger value) {
        this.id = value;
    }
}
