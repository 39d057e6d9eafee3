/**
 * Binds this package's elements, local ones included, to the 2016 OFD namespace.
 */
@XmlSchema(namespace = "http://www.ofdspec.org/2016", elementFormDefault = XmlNsForm.QUALIFIED)
package cfca.sadk.ofd.base.bean.attachments;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
