package cfca.sadk.ofd.base.bean.annot;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Annot" type="{}Annot"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "annot"
})
@XmlRootElement(name = "PageAnnot")
public class PageAnnot {

    // This holds exactly one Annot, not a list, so setting it replaces any earlier one. It stays
    // null until set or unmarshalled.
    @XmlElement(name = "Annot", required = true)
    protected Annot annot;

    /**
     * Gets the value of the annot property.
     * 
     * @return
     *     possible object is
     *     {@link Annot }
     *     
     */
    public Annot getAnnot() {
        return annot;
    }

    /**
     * Sets the value of the annot property.
     * 
     * @param value
     *     allowed object is
     *     {@link Annot }
     *     
     */
    public void setAnnot(Annot value) {
        this.annot = value;
    }

}
