package cfca.sadk.ofd.base.bean.tpls;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the cfca.sadk.ofd.base.bean.tpls package.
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
	 * Every name here uses the 2016 namespace, matching this package's package-info rather than
	 * the signatures package. A mismatch stops the box elements from resolving.
	 */
	private final static QName _PhysicalBox_QNAME = new QName("http://www.ofdspec.org/2016", "PhysicalBox");
	private final static QName _ApplicationBox_QNAME = new QName("http://www.ofdspec.org/2016", "ApplicationBox");
	private final static QName _ContentBox_QNAME = new QName("http://www.ofdspec.org/2016", "ContentBox");
	private final static QName _AbbreviatedData_QNAME = new QName("http://www.ofdspec.org/2016", "AbbreviatedData");
	private final static QName _BleedBox_QNAME = new QName("http://www.ofdspec.org/2016", "BleedBox");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: cfca.sadk.ofd.base.bean.tpls.
	 *
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Page }
	 *
	 */
	public Page createPage() {
		// The create methods return empty instances, so required children stay null until they are
		// set.
		return new Page();
	}

	/**
	 * Create an instance of {@link Area }
	 *
	 */
	public Area createArea() {
		return new Area();
	}

	/**
	 * Create an instance of {@link Content }
	 *
	 */
	public Content createContent() {
		return new Content();
	}

	/**
	 * Create an instance of {@link Layer }
	 *
	 */
	public Layer createLayer() {
		return new Layer();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
	 * >}}
	 *
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link String
	 *         }{@code >}}
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org/2016", name = "PhysicalBox")
	public JAXBElement<String> createPhysicalBox(String value) {
		// Each wrapper has global scope (null) and String as its declared type. The text is
		// written as given, and the coordinates are not validated.
		return new JAXBElement<String>(_PhysicalBox_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String
	 * }{@code >}}
	 *
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link String
	 *         }{@code >}}
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org/2016", name = "ApplicationBox")
	public JAXBElement<String> createApplicationBox(String value) {
		// Same pattern as PhysicalBox. The QName and the element declaration must name the same
		// element.
		return new JAXBElement<String>(_ApplicationBox_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String
	 * }{@code >}}
	 *
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link String
	 *         }{@code >}}
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org/2016", name = "ContentBox")
	public JAXBElement<String> createContentBox(String value) {
		return new JAXBElement<String>(_ContentBox_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String
	 * }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link String
	 *         }{@code >}}
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org/2016", name = "AbbreviatedData")
	public JAXBElement<String> createAbbreviatedData(String value) {
		// AbbreviatedData is declared only here as a global element, and it is written only when
		// wrapped through this method.
		return new JAXBElement<String>(_AbbreviatedData_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String
	 * }{@code >}}
	 *
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link String
	 *         }{@code >}}
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org/2016", name = "BleedBox")
	public JAXBElement<String> createBleedBox(String value) {
		return new JAXBElement<String>(_BleedBox_QNAME, String.class, null, value);
	}

}
