package cfca.sadk.ofd.base.bean.document;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the cfca.sadk.ofd.base.bean.document package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * These names use the undated ofdspec namespace, unlike the 2016 namespace in the attachments
     * package. They must match this package's package-info.
     */
    private final static QName PHYSICAL_BOX_QNAME = new QName("http://www.ofdspec.org", "PhysicalBox");
    private final static QName ANNOTATIONS_QNAME = new QName("http://www.ofdspec.org", "Annotations");
    private final static QName PUBLIC_RES_QNAME = new QName("http://www.ofdspec.org", "PublicRes");
    private final static QName MAX_UNIT_ID_QNAME = new QName("http://www.ofdspec.org", "MaxUnitID");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: cfca.sadk.ofd.base.bean.document
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Document }
     * 
     */
    public Document createDocument() {
        // Each create method returns a fresh instance with every field null. Pages creates its
        // list on first getPage.
        return new Document();
    }

    /**
     * Create an instance of {@link CommonData }
     * 
     */
    public CommonData createCommonData() {
        return new CommonData();
    }

    /**
     * Create an instance of {@link PageArea }
     * 
     */
    public PageArea createPageArea() {
        return new PageArea();
    }

    /**
     * Create an instance of {@link Pages }
     * 
     */
    public Pages createPages() {
        return new Pages();
    }

    /**
     * Create an instance of {@link Page }
     * 
     */
    public Page createPage() {
        return new Page();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ofdspec.org", name = "PhysicalBox")
    public JAXBElement<String> createPhysicalBox(String value) {
        // Unlike Annotations and PublicRes, PhysicalBox has no CollapsedStringAdapter, so its text
        // is kept exactly as read.
        return new JAXBElement<String>(PHYSICAL_BOX_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ofdspec.org", name = "Annotations")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createAnnotations(String value) {
        // A null scope makes each of these a global element declaration.
        return new JAXBElement<String>(ANNOTATIONS_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ofdspec.org", name = "PublicRes")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createPublicRes(String value) {
        return new JAXBElement<String>(PUBLIC_RES_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ofdspec.org", name = "MaxUnitID")
    public JAXBElement<BigInteger> createMaxUnitID(BigInteger value) {
        // MaxUnitID is xs:unsignedLong, so BigInteger is used to cover values beyond long.
        return new JAXBElement<BigInteger>(MAX_UNIT_ID_QNAME, BigInteger.class, null, value);
    }

}
