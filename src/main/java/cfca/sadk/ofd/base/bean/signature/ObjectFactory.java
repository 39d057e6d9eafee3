package cfca.sadk.ofd.base.bean.signature;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated
 * in the cfca.sadk.ofd.base.bean.signature package.
 * 
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The
 * Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions,
 * element declarations and model groups. Factory methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * All four names use the same namespace as package-info. An element read or written under any
     * other namespace will not match these declarations.
     */
    private final static QName _SignedValue_QNAME = new QName("http://www.ofdspec.org", "SignedValue");
    private final static QName _SignatureDateTime_QNAME = new QName("http://www.ofdspec.org", "SignatureDateTime");
    private final static QName _SignatureMethod_QNAME = new QName("http://www.ofdspec.org", "SignatureMethod");
    private final static QName _CheckValue_QNAME = new QName("http://www.ofdspec.org", "CheckValue");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: cfca.sadk.ofd.base.bean.signature
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link StampAnnot }
     * 
     */
    public StampAnnot createStampAnnot() {
        return new StampAnnot();
    }

    /**
     * Create an instance of {@link SignedInfo }
     * 
     */
    public SignedInfo createSignedInfo() {
        return new SignedInfo();
    }

    /**
     * Create an instance of {@link Provider }
     * 
     */
    public Provider createProvider() {
        return new Provider();
    }

    /**
     * Create an instance of {@link References }
     * 
     */
    public References createReferences() {
        return new References();
    }

    /**
     * Create an instance of {@link Reference }
     * 
     */
    public Reference createReference() {
        return new Reference();
    }

    /**
     * Create an instance of {@link Signature }
     * 
     */
    public Signature createSignature() {
        return new Signature();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     *
     */
    @XmlElementDecl(namespace = "http://www.ofdspec.org", name = "SignedValue")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createSignedValue(String value) {
        // The null scope makes SignedValue a global element, not one local to a class. The
        // method's adapter collapses whitespace: leading and trailing blanks are dropped and inner
        // runs become one space, so "  a  b " reads as "a b".
        return new JAXBElement<String>(_SignedValue_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}
     * 
     *
     */
    @XmlElementDecl(namespace = "http://www.ofdspec.org", name = "SignatureDateTime")
    public JAXBElement<BigInteger> createSignatureDateTime(BigInteger value) {
        // The value type is BigInteger, so this declaration reads and writes the element text as
        // an xs:integer.
        return new JAXBElement<BigInteger>(_SignatureDateTime_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     *
     */
    @XmlElementDecl(namespace = "http://www.ofdspec.org", name = "SignatureMethod")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createSignatureMethod(String value) {
        return new JAXBElement<String>(_SignatureMethod_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     *
     */
    @XmlElementDecl(namespace = "http://www.ofdspec.org", name = "CheckValue")
    public JAXBElement<String> createCheckValue(String value) {
        // Unlike SignedValue and SignatureMethod, CheckValue has no collapsing adapter, so its
        // text keeps its whitespace exactly.
        return new JAXBElement<String>(_CheckValue_QNAME, String.class, null, value);
    }

}
