/*
 * Adds a Stamp annotation of subtype SignatureInFile to one page of an OFD package held in memory
 * as a path-to-bytes map. It writes a new annotation file for the page, then records that file in
 * the package's Annotations.xml. When root has no Annotations element, it creates that file and
 * its reference in Document.xml. Nothing is written when the page number is not positive or the
 * page is not found.
 */
package cfca.sadk.ofd.base.tax;

import cfca.sadk.ofd.base.bean.annot.Annot;
import cfca.sadk.ofd.base.bean.annot.Appearance;
import cfca.sadk.ofd.base.bean.annot.PageAnnot;
import cfca.sadk.ofd.base.bean.annotations.Annotations;
import cfca.sadk.ofd.base.bean.annotations.Page;
import cfca.sadk.ofd.base.common.DateFormatUtil;
import cfca.sadk.ofd.base.common.JaxbUtil;
import cfca.sadk.ofd.base.config.SignAppearance;
import cfca.sadk.ofd.base.ofd.OFDConstants;
import cfca.sadk.ofd.base.seal.OFDXMLUtil;
import cfca.sadk.ofd.base.seal.SealXMLUtil;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.dom4j.Element;

public class TaxUtil {

    public static void addVerifyArea(Map<String, byte[]> filesMap, Element root, String baseDir, SignAppearance appearance, Date signDate) throws Exception {
        // Page numbers are 1-based; 0 or a negative value leaves filesMap untouched.
        if (appearance.getPageNo() > 0) {
            Map<String, String> pagesMap = SealXMLUtil.getPageLocMaps(filesMap, baseDir);

            // pagesMap keys are paths without baseDir, e.g. page 1 looks up
            // "Pages/Page_0/Content.xml", and the value is that page's ID.
            String pageRefID = pagesMap.get("Pages/Page_" + (appearance.getPageNo() - 1) + "/Content.xml");
            if (pageRefID != null) {
                //若该页已存在Annotation.xml，则使用带随机前缀的文件名
                String annotPath = baseDir + "Annots" + "/" + "Page_" + (appearance.getPageNo() - 1) + "/" + "Annotation.xml";
                if (filesMap.get(annotPath) != null) {
                    // A random UUID in front of the name keeps an existing annotation file of the
                    // same page from being overwritten.
                    annotPath = baseDir + "Annots" + "/" + "Page_" + (appearance.getPageNo() - 1) + "/" + UUID.randomUUID().toString() + "Annotation.xml";
                }
                //将验证信息增加到相应的页码文件下
                PageAnnot pageAnnot = new PageAnnot();
                Annot annot = new Annot();
                annot.setCreator(appearance.getCompanyName());
                annot.setType("Stamp");
                annot.setSubtype("SignatureInFile");
                annot.setName(UUID.randomUUID().toString());
                // The ID is the largest ID found by getMaxDataId plus OFDConstants.annotsInterval.
                annot.setID(SealXMLUtil.getMaxDataId(root, baseDir).add(OFDConstants.annotsInterval));
                DateFormatUtil formatUtil = new DateFormatUtil();
                String modifyTime = formatUtil.getModifyString(signDate);
                annot.setLastModDate(modifyTime);

                Appearance annotAppearance = new Appearance();
                // The stamp boundary is the fixed OFDConstants.taxAnnotBoundary, not derived from
                // appearance.
                annotAppearance.setBoundary(OFDConstants.taxAnnotBoundary);
                annot.setAppearance(annotAppearance);
                pageAnnot.setAnnot(annot);

                ByteArrayOutputStream annotStream = new ByteArrayOutputStream();
                JaxbUtil.toXML(pageAnnot, annotStream);
                byte[] annotSignDatas = annotStream.toByteArray();
                filesMap.put(annotPath, annotSignDatas);

                //将注释文件登记到Annotations.xml中
                BigInteger pageID = new BigInteger(pageRefID);
                Element oldAnnots = root.element("Annotations");
                //需要获取Document.xml文件，判断是否定义了Annotations.xml文件，没有的话，先定义一个，有的话使用已经存在的
                if (null == oldAnnots) {
                    Annotations annots = new Annotations();
                    Page page = new Page();
                    page.setPageID(pageID);
                    // FileLoc is annotPath with a leading slash, and annotPath already contains
                    // baseDir.
                    page.setFileLoc("/" + annotPath);
                    annots.getPage().add(page);

                    ByteArrayOutputStream annotsStream = new ByteArrayOutputStream();
                    JaxbUtil.toXML(annots, annotsStream);
                    byte[] signDatas = annotsStream.toByteArray();
                    // The new index goes to Annots/Annotations.xml under baseDir, replacing any
                    // bytes already there.
                    filesMap.put(baseDir + "Annots" + "/" + "Annotations.xml", signDatas);
                    //更新document
                    SealXMLUtil.addAnnotsInDocument(filesMap, baseDir);
                } else {
                    String annots = oldAnnots.getText();
                    // The Annotations element's text is taken as a path relative to baseDir.
                    String annotationsPath = baseDir + annots;
                    Element annotsDoc = SealXMLUtil.getCommonDocument(filesMap, annotationsPath);
                    // A new Page entry is appended even if the index already lists this PageID.
                    Element onePage = annotsDoc.addElement("ofd:Page");
                    onePage.addAttribute("PageID", pageID.toString());
                    Element fileLoc = onePage.addElement("ofd:FileLoc");
                    fileLoc.setText("/" + annotPath);
                    OFDXMLUtil.updateFile(filesMap, annotsDoc.getDocument(), annotationsPath);
                }
            }
        }
    }
}
