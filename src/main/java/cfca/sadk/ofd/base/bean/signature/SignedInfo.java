package cfca.sadk.ofd.base.bean.signature;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The propOrder sets the order children are written: Provider, SignatureMethod, SignatureDateTime,
 * References, each StampAnnot, then Seal. Every element-mapped field must appear in it exactly
 * once, or creating the JAXBContext fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "provider", "signatureMethod", "signatureDateTime", "references", "stampAnnot", "seal" })
@XmlRootElement(name = "SignedInfo")
public class SignedInfo {

    @XmlElement(name = "Provider", required = true)
    protected Provider provider;
    // SignatureMethod text is whitespace-collapsed, matching ObjectFactory.createSignatureMethod.
    @XmlElement(name = "SignatureMethod", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String signatureMethod;
    // There is no adapter, so the date-time text is stored and written exactly as given; nothing
    // in this class parses or checks its format.
    @XmlElement(name = "SignatureDateTime", required = true)
    protected String signatureDateTime;
    @XmlElement(name = "References", required = true)
    protected References references;
    // Because this is a list, zero or more StampAnnot elements appear in list order between
    // References and Seal. The required flag does not force at least one.
    @XmlElement(name = "StampAnnot", required = true)
    protected List<StampAnnot> stampAnnot;
    @XmlElement(name = "Seal", required = true)
    protected Seal seal;

    /**
     * Gets the value of the provider property.
     * 
     * @return
     *     possible object is
     *     {@link Provider }
     *     
     */
    public Provider getProvider() {
        return provider;
    }

    /**
     * Sets the value of the provider property.
     * 
     * @param value
     *     allowed object is
     *     {@link Provider }
     *     
     */
    public void setProvider(Provider value) {
        this.provider = value;
    }

    /**
     * Gets the value of the signatureMethod property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSignatureMethod() {
        return signatureMethod;
    }

    /**
     * Sets the value of the signatureMethod property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSignatureMethod(String value) {
        this.signatureMethod = value;
    }

    /**
     * Gets the value of the signatureDateTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSignatureDateTime() {
        return signatureDateTime;
    }

    /**
     * Sets the value of the signatureDateTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSignatureDateTime(String value) {
        this.signatureDateTime = value;
    }

    /**
     * Gets the value of the references property.
     * 
     * @return
     *     possible object is
     *     {@link References }
     *     
     */
    public References getReferences() {
        return references;
    }

    /**
     * Sets the value of the references property.
     * 
     * @param value
     *     allowed object is
     *     {@link References }
     *     
     */
    public void setReferences(References value) {
        this.references = value;
    }

    /**
     * Gets the value of the stampAnnot property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the stampAnnot property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStampAnnot().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StampAnnot }
     * 
     * 
     */
    public List<StampAnnot> getStampAnnot() {
        // The list is created on first call so callers can add to it directly. It is the live
        // field, not a copy.
        if (stampAnnot == null) {
            stampAnnot = new ArrayList<StampAnnot>();
        }
        return this.stampAnnot;
    }

    /**
     * Gets the value of the seal property.
     * 
     * @return
     *     possible object is
     *     {@link Seal }
     *     
     */
    public Seal getSeal() {
        return seal;
    }

    /**
     * Sets the value of the seal property.
     * 
     * @param value
     *     allowed object is
     *     {@link Seal }
     *     
     */
    public void setSeal(Seal value) {
        this.seal = value;
    }

}
