package cfca.sadk.ofd.base.bean.signature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "baseLoc" })
@XmlRootElement(name = "Seal")
public class Seal {

    // Seal has a single BaseLoc child whose whitespace is collapsed on reading and writing. A null
    // value leaves the element out instead of failing, despite required.
    @XmlElement(name = "BaseLoc", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String baseLoc;

    /**
     * Gets the value of the baseLoc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBaseLoc() {
        return baseLoc;
    }

    /**
     * Sets the value of the baseLoc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBaseLoc(String value) {
        this.baseLoc = value;
    }

}
