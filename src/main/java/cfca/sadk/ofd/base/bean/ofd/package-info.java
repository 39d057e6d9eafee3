/**
 * QUALIFIED puts every child element in the ofdspec.org namespace, the same namespace as the
 * ObjectFactory QNames.
 */
@XmlSchema(namespace = "http://www.ofdspec.org", elementFormDefault = XmlNsForm.QUALIFIED)
package cfca.sadk.ofd.base.bean.ofd;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
