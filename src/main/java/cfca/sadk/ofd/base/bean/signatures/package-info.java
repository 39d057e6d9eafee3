/**
 * Places all JAXB elements of this package in one schema namespace, namespace-qualified.
 */
@XmlSchema(namespace = "http://www.ofdspec.org", elementFormDefault = XmlNsForm.QUALIFIED)
package cfca.sadk.ofd.base.bean.signatures;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
