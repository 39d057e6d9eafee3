package cfca.sadk.ofd.base.bean.documentres;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the cfca.sadk.ofd.base.bean.documentres
 * package.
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
	 * Uses the same namespace as package-info, so MediaFile is declared in the same schema as the
	 * classes here.
	 */
	private final static QName _MediaFile_QNAME = new QName("http://www.ofdspec.org", "MediaFile");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: cfca.sadk.ofd.base.bean.documentres
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link MultiMedia }
	 * 
	 */
	public MultiMedia createMultiMedia() {
		return new MultiMedia();
	}

	/**
	 * Create an instance of {@link MultiMedias }
	 * 
	 */
	public MultiMedias createMultiMedias() {
		// Returns an empty object whose multiMedia is null until set.
		return new MultiMedias();
	}

	/**
	 * Create an instance of {@link Res }
	 * 
	 */
	public Res createRes() {
		return new Res();
	}

	/**
	 * Create an instance of {@link JAXBElement
	 * }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org", name = "MediaFile")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	public JAXBElement<String> createMediaFile(String value) {
		// A null scope makes MediaFile a global element. The adapter collapses whitespace only
		// when reading, e.g. "  a   b " becomes "a b"; written text is left unchanged.
		return new JAXBElement<String>(_MediaFile_QNAME, String.class, null, value);
	}

}
