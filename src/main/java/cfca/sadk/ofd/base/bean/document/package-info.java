/**
 * Binds this package's elements, local ones included, to the OFD namespace.
 */
@XmlSchema(namespace = "http://www.ofdspec.org", elementFormDefault = XmlNsForm.QUALIFIED)
package cfca.sadk.ofd.base.bean.document;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
