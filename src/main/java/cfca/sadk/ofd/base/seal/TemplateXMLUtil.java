/*
 * Builds OFD template pages and links them into a package held in memory as a map from path to
 * file bytes. generateTemplate writes a template Content.xml with one foreground layer.
 * addTmpltoDoc registers a TemplatePage in baseDir's Document.xml and picks its location.
 * addTmpltoPage places a Template reference on one page. Each method parses, edits and writes back
 * entries of filesMap in place. The same tmplID ties the Document.xml entry to the page reference,
 * and the path addTmpltoDoc returns suits the filePath of generateTemplate.
 */
package cfca.sadk.ofd.base.seal;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.ofd.base.bean.tpls.Area;
import cfca.sadk.ofd.base.bean.tpls.Content;
import cfca.sadk.ofd.base.bean.tpls.Layer;
import cfca.sadk.ofd.base.bean.tpls.Page;
import cfca.sadk.ofd.base.common.Dom4jUtil;
import cfca.sadk.ofd.base.common.JaxbUtil;
import cfca.sadk.ofd.base.common.StringUtil;
import cfca.sadk.ofd.base.common.XmlUtil;
import cfca.sadk.ofd.base.ofd.OFDConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class TemplateXMLUtil {

    /**
     * slf4j日志
     */
    private static Logger businessLog = LoggerFactory.getLogger(TemplateXMLUtil.class);

    /**
     * 产生印章的模板
     *
     * @param filesMap
     * @param id
     * @param filePath
     */
    public static void generateTemplate(Map<String, byte[]> filesMap, BigInteger id, String filePath) throws Exception {
        try {
            Page page = new Page();
            Area area = new Area();
            // The page area uses the fixed size OFDConstants.ofdPageSize rather than the size of
            // any document page.
            area.setPhysicalBox(OFDConstants.ofdPageSize);
            page.setArea(area);
            Content content = new Content();

            Layer layer = new Layer();
            layer.setID(id);
            layer.setType("Foreground");
            content.setLayer(layer);
            page.setContent(content);
            ByteArrayOutputStream ofdStream = new ByteArrayOutputStream();
            JaxbUtil.toXML(page, ofdStream);
            byte[] tplsSignDatas = ofdStream.toByteArray();
            // Replaces any bytes already stored at filePath.
            filesMap.put(filePath, tplsSignDatas);
        } catch (IOException e) {
            // Failures are logged and rethrown unchanged.
            businessLog.error("generateTemplate failed", e);
            throw e;
        } catch (Exception e) {
            businessLog.error("generateTemplate failed", e);
            throw e;
        }
    }

    /**
     * 将模板加入到document.xml文件中
     *
     * @param filesMap
     * @param baseDir
     * @param tmplID
     * @param baseLoc
     * @return
     * @throws DocumentException
     * @throws IOException
     */
    public static String addTmpltoDoc(Map<String, byte[]> filesMap, String baseDir, BigInteger tmplID, String baseLoc) throws DocumentException, IOException {
        // Used as the template location when Document.xml lists no TemplatePage yet.
        String tplsName = baseDir + "Tpls/Tpl_0/Content.xml";
        // filesMap must hold Document.xml under baseDir; a missing entry gives null, and building
        // the stream then throws NullPointerException.
        Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(filesMap.get(baseDir + "Document.xml")));
        Element body = document.getRootElement();

        Element commonData = body.element("CommonData");

        List<Element> templateList = commonData.elements("TemplatePage");
        if (templateList != null && !templateList.isEmpty()) {
            // Starts below any non-negative counter, so the first TemplatePage sets tplsName
            // unless its counter is negative. Later entries replace it only when their counter is
            // strictly larger, so on ties the first one wins.
            int maxID = -1;
            for (int i = 0; i < templateList.size(); i++) {
                Element oneTpl = templateList.get(i);
                String oneBaseLoc = oneTpl.attributeValue("BaseLoc");
                String[] items = oneBaseLoc.split("/");
                // Takes the folder name before the file name, e.g. "Tpl_2" from
                // "Tpls/Tpl_2/Content.xml".
                String count = items[items.length - 2];
                int nextCounter = StringUtil.getSingleNum(count);
                if (maxID < nextCounter) {
                    // If getSingleNum yields 2 for "Tpl_2", then "Tpls/Tpl_2/Content.xml" becomes
                    // baseDir plus "Tpls/Tpl_3/Content.xml", one past the highest template found.
                    tplsName = baseDir + oneBaseLoc.replace(nextCounter + "/" + "Content", (nextCounter + 1) + "/" + "Content");
                    maxID = nextCounter;
                }
            }
        }

        Element templateElement = commonData.addElement("ofd:TemplatePage");
        templateElement.addAttribute("ID", tmplID.toString());
        // BaseLoc is written relative to baseDir, while the returned path keeps baseDir.
        templateElement.addAttribute("BaseLoc", tplsName.replace(baseDir, ""));

        ByteArrayOutputStream ofdStream = new ByteArrayOutputStream();
        XmlUtil.writeXml(document, ofdStream);
        byte[] signDatas = ofdStream.toByteArray();
        filesMap.put(baseDir + "Document.xml", signDatas);
        // Only the returned path loses a leading slash; the BaseLoc already written is unaffected.
        if (tplsName.startsWith("/")) {
            tplsName = tplsName.substring(1);
        }
        return tplsName;
    }


    /**
     * 将模板加入到Page中
     *
     * @param filesMap
     * @param baseDir
     * @param pageNum  页码
     * @throws DocumentException
     * @throws IOException
     */
    public static void addTmpltoPage(Map<String, byte[]> filesMap, String baseDir, BigInteger tmplID, int pageNum) throws DocumentException, IOException {
        // pageNum is 1-based: page 1 maps to Pages/Page_0/Content.xml, which must already be in
        // filesMap.
        String pageRefName = baseDir + "Pages/Page_" + (pageNum - 1) + "/Content.xml";
        Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(filesMap.get(pageRefName)));
        Element body = document.getRootElement();
        Element tmplRef = body.addElement("ofd:Template");
        tmplRef.addAttribute("TemplateID", tmplID.toString());
        // Foreground matches the layer type that generateTemplate gives the template content.
        tmplRef.addAttribute("ZOrder", "Foreground");
        ByteArrayOutputStream ofdStream = new ByteArrayOutputStream();
        XmlUtil.writeXml(document, ofdStream);
        byte[] signDatas = ofdStream.toByteArray();
        filesMap.put(pageRefName, signDatas);
    }
}
