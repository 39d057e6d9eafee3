/**
 * Binds every class here to the ofdspec namespace, with qualified element names.
 */
@XmlSchema(namespace = "http://www.ofdspec.org", elementFormDefault = XmlNsForm.QUALIFIED)
package cfca.sadk.ofd.base.bean.page.content;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
