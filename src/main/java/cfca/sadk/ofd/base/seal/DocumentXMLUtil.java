/*
 * Two static helpers that work on the root element of a parsed Document.xml. updatePages appends
 * one ofd:Page entry under Pages for each page and one ofd:TemplatePage entry under CommonData for
 * each template, and puts each entry's bytes into filesMap under baseDir plus its BaseLoc.
 * parseDocument reads the public and document resource paths and the attachment, annotation and
 * bookmark paths into a DocumentInfo, skipping any element that is absent. Both log how long they
 * took.
 */
package cfca.sadk.ofd.base.seal;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.ofd.base.bean.manaul.DocumentInfo;
import cfca.sadk.ofd.base.bean.manaul.Page;
import cfca.sadk.ofd.base.bean.manaul.TemplateInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * Document.xml处理工具类
 *
 */
public class DocumentXMLUtil {

    private static Logger businessLog = LoggerFactory.getLogger(DocumentXMLUtil.class);

    /**
     * Expects root to already have Pages and CommonData elements; it only appends children to
     * them, in list order.
     */
    public static void updatePages(Map<String, byte[]> filesMap,String baseDir,Map<String, byte[]> filesMap2,String baseDir2,List<Page> pageList,List<TemplateInfo> tmplsList,Element root) throws DocumentException, IOException {
        long updateOFDStart = System.currentTimeMillis();
        businessLog.info("getPageRefIds start...");
        Element body = root.element("Pages");
        Page onepage = null;
        Element pageObj = null;
        byte[] pageData = null;
        for (int i = 0; i < pageList.size(); i++) {
            onepage = pageList.get(i);
            pageObj = body.addElement("ofd:Page");
            pageObj.addAttribute("ID", onepage.getPageRef());
            pageObj.addAttribute("BaseLoc", onepage.getBaseLoc());
            pageData = onepage.getPageBytes();
            // Key is plain concatenation, so baseDir must carry its own trailing separator; an
            // existing entry under the same key is replaced.
            filesMap.put(baseDir + onepage.getBaseLoc(), pageData);
        }
        //更新模板文件
        Element commonData = root.element("CommonData");
        TemplateInfo tmplInfo = null;
        Element templateObj = null;
        byte[] tmplData = null;
        for(int j = 0;j<tmplsList.size();j++){
            tmplInfo = tmplsList.get(j);
            templateObj = commonData.addElement("ofd:TemplatePage");
            templateObj.addAttribute("ID", tmplInfo.getId());
            templateObj.addAttribute("BaseLoc", tmplInfo.getFilePath());
            tmplData = tmplInfo.getTmplBytes();
            // Template bytes go into the same map and directory as the pages.
            filesMap.put(baseDir +tmplInfo.getFilePath(), tmplData);
        }
        long updateOFDEnd = System.currentTimeMillis();
        businessLog.info("getPageRefIds cost="+(updateOFDEnd-updateOFDStart)+" ms");
    }


    /**
     * 解析Document.xml中的资源、附件、注释和书签路径
     */
    public static DocumentInfo parseDocument(Element root) throws DocumentException {
        long updateOFDStart = System.currentTimeMillis();
        businessLog.info("parseDocument start...");
        DocumentInfo docInfo = new DocumentInfo();

        Element commonData = root.element("CommonData");
        // CommonData is optional here, unlike in updatePages; missing elements simply leave the
        // matching DocumentInfo fields unset.
        if(commonData!=null){
            Element publicRes = commonData.element("PublicRes");
            if(publicRes!=null){
                docInfo.setPubResFileName(publicRes.getText());
            }
            Element documentRes = commonData.element("DocumentRes");
            if(documentRes!=null){
                docInfo.setDocResFileName(documentRes.getText());
            }
        }
        Element attachments = root.element("Attachments");
        if(attachments!=null){
            // The element's text is the path of the attachments file, stored as is.
            docInfo.setAttachments(attachments.getText());
        }
        Element annotations = root.element("Annotations");
        if(annotations != null){
            docInfo.setAnnotations(annotations.getText());
        }
        Element bookmarks = root.element("Bookmarks");
        if(bookmarks != null){
            docInfo.setBookmarks(bookmarks.getText());
        }
        long updateOFDEnd = System.currentTimeMillis();
        businessLog.info("parseDocument cost="+(updateOFDEnd-updateOFDStart)+" ms");

        return docInfo;
    }

}
