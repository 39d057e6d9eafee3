package cfca.sadk.ofd.base.bean.annotations;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface
 * generated in the cfca.sadk.ofd.base.bean.annotations package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The QName is built once and reused for every FileLoc element. It must match the namespace
     * and name given in the XmlElementDecl below.
     */
    private final static QName _FileLoc_QNAME = new QName("http://www.ofdspec.org", "FileLoc");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: cfca.sadk.ofd.base.bean.annotations
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Page }
     * 
     */
    public Page createPage() {
        return new Page();
    }

    /**
     * Create an instance of {@link Annotations }
     * 
     */
    public Annotations createAnnotations() {
        return new Annotations();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.ofdspec.org", name = "FileLoc")
    public JAXBElement<String> createFileLoc(String value) {
        // A null scope declares FileLoc as a global element, which Page can then use. A null value
        // still produces a wrapper.
        return new JAXBElement<String>(_FileLoc_QNAME, String.class, null, value);
    }

}
