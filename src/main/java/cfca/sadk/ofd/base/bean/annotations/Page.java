package cfca.sadk.ofd.base.bean.annotations;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element ref="{http://www.ofdspec.org}FileLoc"/>
 *       &lt;/sequence>
 *       &lt;attribute name="PageID" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "fileLoc"
})
@XmlRootElement(name = "Page")
public class Page {

    // The file location is stored as plain text and is not checked or resolved here. It stays null
    // until set or unmarshalled.
    @XmlElement(name = "FileLoc", required = true)
    protected String fileLoc;
    // PageID is an unbounded xs:integer, hence BigInteger. No range or uniqueness check is made
    // here.
    @XmlAttribute(name = "PageID", required = true)
    protected BigInteger pageID;

    /**
     * Gets the value of the fileLoc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFileLoc() {
        return fileLoc;
    }

    /**
     * Sets the value of the fileLoc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFileLoc(String value) {
        this.fileLoc = value;
    }

    /**
     * Gets the value of the pageID property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getPageID() {
        return pageID;
    }

    /**
     * Sets the value of the pageID property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setPageID(BigInteger value) {
        this.pageID = value;
    }

}
