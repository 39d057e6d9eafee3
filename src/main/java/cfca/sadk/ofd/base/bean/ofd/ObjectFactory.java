package cfca.sadk.ofd.base.bean.ofd;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the cfca.sadk.ofd.base.bean.ofd package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * All names share the ofdspec.org namespace, matching the qualified elements mapped in DocInfo
	 * and DocBody under package-info.
	 */
	private final static QName _Title_QNAME = new QName("http://www.ofdspec.org", "Title");
	private final static QName _Author_QNAME = new QName("http://www.ofdspec.org", "Author");
	private final static QName _Signatures_QNAME = new QName("http://www.ofdspec.org", "Signatures");
	private final static QName _DocRoot_QNAME = new QName("http://www.ofdspec.org", "DocRoot");
	private final static QName _CreationDate_QNAME = new QName("http://www.ofdspec.org", "CreationDate");
	private final static QName _Creator_QNAME = new QName("http://www.ofdspec.org", "Creator");
	private final static QName _ModDate_QNAME = new QName("http://www.ofdspec.org", "ModDate");
	private final static QName _DocID_QNAME = new QName("http://www.ofdspec.org", "DocID");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: cfca.sadk.ofd.base.bean.ofd
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link DocBody }
	 * 
	 */
	public DocBody createDocBody() {
		// Factory methods return empty objects with every field null. Required properties must be
		// set before marshalling for the output to match the schema.
		return new DocBody();
	}

	/**
	 * Create an instance of {@link DocInfo }
	 * 
	 */
	public DocInfo createDocInfo() {
		return new DocInfo();
	}

	/**
	 * Create an instance of {@link OFD }
	 * 
	 */
	public OFD createOFD() {
		return new OFD();
	}

	/**
	 * Create an instance of {@link JAXBElement
	 * }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org", name = "Title")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	public JAXBElement<String> createTitle(String value) {
		// A null scope declares Title as a global element. The adapter collapses whitespace on
		// read, the same as the DocInfo title field.
		return new JAXBElement<String>(_Title_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement
	 * }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org", name = "Author")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	public JAXBElement<String> createAuthor(String value) {
		// Collapses the same way as the Author field in DocInfo.
		return new JAXBElement<String>(_Author_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement
	 * }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org", name = "Signatures")
	public JAXBElement<String> createSignatures(String value) {
		// No adapter here, so Signatures text is kept as read, matching the plain String field in
		// DocBody.
		return new JAXBElement<String>(_Signatures_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement
	 * }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org", name = "DocRoot")
	public JAXBElement<String> createDocRoot(String value) {
		// Same as Signatures: DocRoot text is not collapsed.
		return new JAXBElement<String>(_DocRoot_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement
	 * }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org", name = "CreationDate")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	public JAXBElement<String> createCreationDate(String value) {
		// CreationDate and ModDate collapse on read, matching the adapted DocInfo fields.
		return new JAXBElement<String>(_CreationDate_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement
	 * }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org", name = "Creator")
	public JAXBElement<String> createCreator(String value) {
		// Creator and DocID have no adapter, so their whitespace is kept, matching DocInfo.
		return new JAXBElement<String>(_Creator_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement
	 * }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org", name = "ModDate")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	public JAXBElement<String> createModDate(String value) {
		return new JAXBElement<String>(_ModDate_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement
	 * }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org", name = "DocID")
	public JAXBElement<String> createDocID(String value) {
		return new JAXBElement<String>(_DocID_QNAME, String.class, null, value);
	}

}
