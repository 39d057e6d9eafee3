/*
 * Acts as the JAXB registry for the annotation beans. Each create method returns a new, empty bean
 * for JAXB or callers to fill in. createAbbreviatedData wraps a bare string as an AbbreviatedData
 * element in the ofdspec namespace, since that element has no class of its own.
 */
package cfca.sadk.ofd.base.bean.page.annotation;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * <p>
 * Java Classcont 注解对象工厂类
 *
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * The namespace is the same one the package-level schema binding uses, so JAXB resolves this
	 * name to the same element.
	 */
	private final static QName _AbbreviatedData_QNAME = new QName("http://www.ofdspec.org", "AbbreviatedData");

	/**
	 * Appearance
	 * 
	 * @return
	 */
	public Appearance createAppearance() {
		return new Appearance();
	}

	/**
	 * 创建图形对象
	 * 
	 * @return
	 */
	public PathObject createPathObject() {
		return new PathObject();
	}

	/**
	 * 创建对象的属性或事件列表
	 * 
	 * @return
	 */
	public Actions createActions() {
		return new Actions();
	}

	/**
	 * 创建属性或事件
	 * 
	 * @return
	 */
	public Action createAction() {
		return new Action();
	}

	/**
	 * 创建URI
	 * 
	 * @return
	 */
	public URI createURI() {
		return new URI();
	}

	/**
	 * 创建注解列表
	 * 
	 * @return
	 */
	public PageAnnot createPageAnnot() {
		return new PageAnnot();
	}

	/**
	 * 创建注解信息
	 * 
	 * @return
	 */
	public Annot createAnnot() {
		return new Annot();
	}

	@XmlElementDecl(namespace = "http://www.ofdspec.org", name = "AbbreviatedData")
	public JAXBElement<String> createAbbreviatedData(String value) {
		// Null scope makes this a global declaration; the string is stored as given, with no
		// checks.
		return new JAXBElement<String>(_AbbreviatedData_QNAME, String.class, null, value);
	}

}
