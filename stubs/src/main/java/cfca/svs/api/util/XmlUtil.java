/*
 * Stand-in for the maker's signing-server client (not available here): reads an element's text from
 * an XML answer.
 */
package cfca.svs.api.util;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

public final class XmlUtil {

    private XmlUtil() {
    }

    /** @return the text of the first element with that name, null when there is none */
    public static String getNodeText(String xml, String tagName) {
        if (xml == null) {
            return null;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList nodes = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName(tagName);
            return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
        } catch (Exception e) {
            return null;
        }
    }
}
