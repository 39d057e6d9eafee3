/*
 * Helpers for OFD package files held as a map from path to bytes. updateFile serialises a dom4j
 * Document back into the map, and checkSignature reports whether OFD.xml's DocBody has a
 * Signatures element.
 */
package cfca.sadk.ofd.base.seal;

import cfca.sadk.ofd.base.common.Dom4jUtil;
import cfca.sadk.ofd.base.common.XmlUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 署名に関連するXMLの処理
 */
public class OFDXMLUtil {

    /**
     * document をbyte[]に変更し、filesMapに置き換える
     */
    public static void updateFile(Map<String, byte[]> filesMap, Document document, String filePath) throws IOException {
        ByteArrayOutputStream ofdStream = new ByteArrayOutputStream();
        XmlUtil.writeXml(document, ofdStream);
        // Any existing entry under filePath is overwritten with the new serialised bytes.
        filesMap.put(filePath, ofdStream.toByteArray());
    }

    /**
     * OFD.xmlに署名情報が含まれているか確認する
     */
    public static boolean checkSignature(Map<String, byte[]> filesMap) throws DocumentException {
        boolean containSig = false;
        // The lookup uses the exact key "OFD.xml"; without that entry the method returns false.
        byte[] documentData = filesMap.get("OFD.xml");
        if (documentData != null) {
            Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(documentData));
            Element root = document.getRootElement();
            Element body = root.element("DocBody");
            Element signatures = body.element("Signatures");
            // An empty Signatures element still counts as containing signatures.
            if (signatures != null) {
                containSig = true;
            }
        }
        return containSig;
    }

}
