package cfca.sadk.ofd.base.bean.pageAnnot;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * XmlRegistry lets a JAXBContext built for this package find the element classes and the global
 * AbbreviatedData declaration.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * The namespace must match the one in package-info, or a marshalled AbbreviatedData would not
	 * match Path's element.
	 */
	private static final QName _AbbreviatedData_QNAME = new QName("http://www.ofdspec.org", "AbbreviatedData");

	public ObjectFactory() {
	}

	/**
	 * Create a new Clip
	 * 
	 * @return the new instance of {@link Clip }
	 */
	public Clip createClip() {
		return new Clip();
	}

	/**
	 * Create a new PageAnnot
	 * 
	 * @return the new instance of {@link PageAnnot }
	 */
	public PageAnnot createPageAnnot() {
		return new PageAnnot();
	}

	/**
	 * Create a new Annot
	 * 
	 * @return the new instance of {@link Annot }
	 */
	public Annot createAnnot() {
		return new Annot();
	}

	/**
	 * Create a new Appearance
	 * 
	 * @return the new instance of {@link Appearance }
	 */
	public Appearance createAppearance() {
		return new Appearance();
	}

	/**
	 * Create a new ImageObject
	 * 
	 * @return the new instance of {@link ImageObject }
	 */
	public ImageObject createImageObject() {
		return new ImageObject();
	}

	/**
	 * Create a new Clips
	 * 
	 * @return the new instance of {@link Clips }
	 */
	public Clips createClips() {
		return new Clips();
	}

	/**
	 * Create a new Clip.Area
	 * 
	 * @return the new instance of {@link Clip.Area }
	 */
	public Clip.Area createClipArea() {
		return new Clip.Area();
	}

	/**
	 * Create a new Path
	 * 
	 * @return the new instance of {@link Path }
	 */
	public Path createPath() {
		return new Path();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 *
	 * @param value Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link String }
	 *         {@code >}
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org", name = "AbbreviatedData")
	public JAXBElement<String> createAbbreviatedData(String value) {
		// A null scope makes this a global declaration, so the wrapper can be marshalled as a
		// standalone AbbreviatedData element. Path itself stores the element as a plain String,
		// not this wrapper.
		return new JAXBElement<>(_AbbreviatedData_QNAME, String.class, null, value);
	}

}
