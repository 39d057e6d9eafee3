package cfca.sadk.ofd.base.bean.publicres;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * XmlRegistry lets a JAXBContext for this package find Fonts, Font, Res and the global FontFile
 * declaration.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * The namespace must match the one in package-info.
	 */
	private static final QName _FontFile_QNAME = new QName("http://www.ofdspec.org", "FontFile");

	public ObjectFactory() {
	}

	/**
	 * Create a new Fonts
	 * 
	 * @return the new instance of {@link Fonts }
	 */
	public Fonts createFonts() {
		return new Fonts();
	}

	/**
	 * Create a new Font
	 * 
	 * @return the new instance of {@link Font }
	 */
	public Font createFont() {
		return new Font();
	}

	/**
	 * Create a new Res
	 * 
	 * @return the new instance of {@link Res }
	 */
	public Res createRes() {
		return new Res();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 *
	 * @param value Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link String }
	 *         {@code >}
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org", name = "FontFile")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	public JAXBElement<String> createFontFile(String value) {
		// A null scope makes FontFile a global element. The adapter on this method collapses
		// whitespace, matching Font.fontFile.
		return new JAXBElement<>(_FontFile_QNAME, String.class, null, value);
	}

}
