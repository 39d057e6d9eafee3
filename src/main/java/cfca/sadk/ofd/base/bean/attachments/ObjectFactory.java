package cfca.sadk.ofd.base.bean.attachments;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the cfca.sadk.ofd.base.bean.attachments package.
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
     * The global FileLoc element lives in the 2016 namespace, the same one package-info sets for
     * this package.
     */
    private final static QName FILE_LOC_QNAME = new QName("http://www.ofdspec.org/2016", "FileLoc");
    /**
     * FileLoc inside Attachment uses the empty namespace, so it is written unqualified even though
     * the package default is qualified. Keep it distinct from the global name.
     */
    private final static QName ATTACHMENT_FILE_LOC_QNAME = new QName("", "FileLoc");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: cfca.sadk.ofd.base.bean.attachments
     */
    public ObjectFactory() {

    }

    /**
     * Create an instance of {@link Attachment }
     */
    public Attachment createAttachment() {
        return new Attachment();
    }

    /**
     * Create an instance of {@link Attachments }
     */
    public Attachments createAttachments() {
        return new Attachments();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     */
    @XmlElementDecl(namespace = "", name = "FileLoc", scope = Attachment.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createAttachmentFileLoc(String value) {
        // Scope Attachment.class limits this declaration to FileLoc children of Attachment. On
        // unmarshal, CollapsedStringAdapter trims the text and collapses inner whitespace runs.
        return new JAXBElement<String>(ATTACHMENT_FILE_LOC_QNAME, String.class, Attachment.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.ofdspec.org/2016", name = "FileLoc")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createFileLoc(String value) {
        // A null scope marks this as the global FileLoc declaration.
        return new JAXBElement<String>(FILE_LOC_QNAME, String.class, null, value);
    }

}
