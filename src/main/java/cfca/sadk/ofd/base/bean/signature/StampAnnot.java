package cfca.sadk.ofd.base.bean.signature;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * With only attributes, no propOrder is needed. Because of FIELD access, the getID and setID names
 * have no effect on the XML name "ID".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "StampAnnot")
public class StampAnnot {

    /**
     * Boundary and Clip are kept as raw strings, with no whitespace collapsing. This class does
     * not parse or validate their contents.
     */
    @XmlAttribute(name = "Boundary", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String boundary;
    @XmlAttribute(name = "Clip", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String clip;
    /**
     * ID and PageRef are read as xs:integer text; for example, PageRef="3" becomes BigInteger 3.
     * BigInteger has no size limit, so large values do not overflow.
     */
    @XmlAttribute(name = "ID", required = true)
    protected BigInteger id;
    @XmlAttribute(name = "PageRef", required = true)
    protected BigInteger pageRef;
    /**
     * Alpha is the only optional attribute, and a null value is simply omitted when marshalling.
     */
    @XmlAttribute(name = "Alpha", required = false)
    protected BigInteger alpha;

    /**
     * Gets the value of the boundary property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBoundary() {
        return boundary;
    }

    /**
     * Sets the value of the boundary property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBoundary(String value) {
        this.boundary = value;
    }

    /**
     * Gets the value of the clip property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClip() {
        return clip;
    }

    /**
     * Sets the value of the clip property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClip(String value) {
        this.clip = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setID(BigInteger value) {
        this.id = value;
    }

    /**
     * Gets the value of the pageRef property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getPageRef() {
        return pageRef;
    }

    /**
     * Sets the value of the pageRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setPageRef(BigInteger value) {
        this.pageRef = value;
    }

    /**
     * Gets the value of the alpha property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getAlpha() {
        return alpha;
    }

    /**
     * Sets the value of the alpha property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setAlpha(BigInteger value) {
        this.alpha = value;
    }

}
