package cfca.sadk.ofd.base.bean.signatures;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the cfca.sadk.ofd.base.bean.signatures package.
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
	 * This namespace has no year suffix, unlike the tpls package. It must match this package's
	 * package-info, or MaxSignId will not bind.
	 */
	private final static QName _MaxSignId_QNAME = new QName("http://www.ofdspec.org", "MaxSignId");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: cfca.sadk.ofd.base.bean.signatures.
	 *
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Signatures}
	 *
	 */
	public Signatures createSignatures() {
		return new Signatures();
	}

	/**
	 * Create an instance of {@link Signature}
	 *
	 */
	public Signature createSignature() {
		return new Signature();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger
	 * }{@code >}}
	 *
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link
	 *         BigInteger }{@code >}}
	 */
	@XmlElementDecl(namespace = "http://www.ofdspec.org", name = "MaxSignId")
	public JAXBElement<BigInteger> createMaxSignId(BigInteger value) {
		// A null scope makes this a global element declaration, and the declared type must stay
		// BigInteger to match the value class.
		return new JAXBElement<BigInteger>(_MaxSignId_QNAME, BigInteger.class, null, value);
	}

}
