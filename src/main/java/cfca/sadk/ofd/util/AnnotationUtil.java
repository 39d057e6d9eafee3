/*
 * Adds an image as a watermark annotation to one or more pages of an OFD package held as a map
 * from entry path to bytes. addImageToAnnotation stores the image, registers it in the resource
 * file, and loads or creates the Annotations index. It then calls addImageObject once per
 * appearance to append an Annot carrying an ImageObject to that page's Annotation.xml, writes the
 * index back, raises the document's max ID and optionally re-zips. Both methods change filesMap in
 * place, and the caller's pageSet records which pages already have an index entry so that later
 * appearances or calls don't register a page twice.
 */
package cfca.sadk.ofd.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.ofd.base.bean.annotations.Annotations;
import cfca.sadk.ofd.base.bean.appearance.GraphicAppearance;
import cfca.sadk.ofd.base.bean.pageAnnot.PageAnnot;
import cfca.sadk.ofd.base.common.Dom4jUtil;
import cfca.sadk.ofd.base.common.ImageUtil;
import cfca.sadk.ofd.base.common.JaxbUtil;
import cfca.sadk.ofd.base.common.Matrix;
import cfca.sadk.ofd.base.common.MatrixUtil;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.ofd.OFDConstants;
import cfca.sadk.ofd.base.ofd.Rectangle;
import cfca.sadk.ofd.base.seal.OFDXMLUtil;
import cfca.sadk.ofd.base.seal.SealXMLUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 
 * (OFD生成 添加图片工具类)
 * 
 */
public class AnnotationUtil {

    private static Logger businessLog = LoggerFactory.getLogger(AnnotationUtil.class);

    /**
     * 
     * (添加ofd数字水印)
     * 
     * @param filesMap
     * @param pageIDMap
     * @param baseDir
     * @param docRoot
     * @param imageData 图片 二进制数组
     * @param appearanceList 图片展示位置配置信息
     * @param pageSet 已添加水印的页码
     * @param templatePath 模板路径
     * @param maxID    {@link BigInteger}
     * @param returnData 是否返回字节流
     * @return byte[] ofd字节流
     * @throws Exception
     */
    public static byte[] addImageToAnnotation(Map<String, byte[]> filesMap, Map<String, String> pageIDMap, String baseDir,
            Element docRoot, byte[] imageData, List<GraphicAppearance> appearanceList, HashSet<Integer> pageSet,
            String templatePath, BigInteger maxID, boolean returnData) throws Exception {

        long start = System.currentTimeMillis();
        businessLog.info("addImageToAnnotation start...");
        // Checked before the try block, so a null image surfaces as IllegalArgumentException
        // rather than being logged and wrapped in SealException.
        if (null == imageData) {
            throw new IllegalArgumentException("imageData is null!");
        }

        try {

            //init image file
            String imageType = ImageUtil.getImageType(imageData);
            // A random UUID name keeps this image apart from any earlier image in Res/; the
            // extension comes from the detected image type.
            String imageFileName = UUID.randomUUID().toString() + "." + imageType;
            String imageFilePath = baseDir + "Res/" + imageFileName;
            filesMap.put(imageFilePath, imageData);

            //update documentRes
            String resourceFile = "DocumentRes.xml";
            byte[] docResData = filesMap.get(baseDir + resourceFile);
            // Packages without DocumentRes.xml fall back to PublicRes.xml, and the resource update
            // below targets whichever name was chosen; the incoming maxID is passed there and is
            // also every ImageObject's ResourceID.
            if (null == docResData) {
                resourceFile = "PublicRes.xml";
                docResData = filesMap.get(baseDir + resourceFile);
            }
            //更新 DocumentRes.xml 或 PublicRes.xml
            SealXMLUtil.updateDocumentRes(filesMap, baseDir + resourceFile, imageFileName, maxID);

            //update annotation
            BigInteger newMaxID = maxID.add(OFDConstants.annotsInterval);

            // Default index path used when Document.xml has no Annotations entry.
            String annotationsPath = baseDir + "Annotations.xml";
            Element annotations = docRoot.element("Annotations");
            if (annotations != null) {
                annotationsPath = annotations.getText();
                // A path read from Document.xml may or may not already include baseDir; it is
                // prefixed only when missing, and a leading slash is stripped to match the key
                // form used in filesMap.
                if (!annotationsPath.contains(baseDir)) {
                    annotationsPath = baseDir + annotationsPath;
                }
                if (annotationsPath.startsWith("/")) {
                    annotationsPath = annotationsPath.substring(1);
                }
            } else {
                // The new entry points at Annotations.xml, the same file as the default
                // annotationsPath above.
                Element docAnnots = docRoot.addElement("ofd:Annotations");
                docAnnots.setText("Annotations.xml");
            }
            byte[] annots = filesMap.get(annotationsPath);
            // A missing index file is replaced by an empty serialized Annotations, so page entries
            // added later have a root to attach to.
            if (null == annots) {
                Annotations annotsFile = new Annotations();
                ByteArrayOutputStream annotsOutputStream = new ByteArrayOutputStream();
                JaxbUtil.toXML(annotsFile, annotsOutputStream);
                annots = annotsOutputStream.toByteArray();
            }
            Document annotsDocument = Dom4jUtil.parseFile(new ByteArrayInputStream(annots));

            int count = 1;
            for (int i = 0; i < appearanceList.size(); i++) {
                boolean addToAnnots = true;
                GraphicAppearance appearance = appearanceList.get(i);
                int pageNum = appearance.getPageNum();
                // Each appearance gets IDs three apart from the incoming maxID. With maxID 100,
                // the first annotation gets 103 and the second 106; MaxUnitID then covers the
                // last one's image object, two above it.
                newMaxID = maxID.add(new BigInteger(String.valueOf(count * 3)));
                // Page numbers are 1-based while page folders are 0-based: page 1 maps to
                // Pages/Page_0/Annotation.xml.
                String fileName = new StringBuilder().append(baseDir).append("Pages/Page_").append(pageNum - 1).append("/")
                        .append("Annotation.xml").toString();
                // A page seen earlier in this list, or recorded by a previous call, already has
                // its index entry, so only the first appearance on a page may add one.
                if (pageSet.contains(pageNum)) {
                    addToAnnots = false;
                }
                //创建 Annotation Object
                addImageObject(filesMap, pageIDMap, baseDir, annotsDocument, addToAnnots, fileName, maxID, newMaxID, appearance);
                count++;
                // Recorded only after addImageObject, so the first appearance on a page still
                // registers it.
                pageSet.add(pageNum);
            }

            //update Annotations.xml
            OFDXMLUtil.updateFile(filesMap, annotsDocument, annotationsPath);

            // The last image object's ID is newMaxID plus two intervals, so MaxUnitID covers it.
            SealXMLUtil.updateMaxDataId(docRoot, baseDir, newMaxID.add(OFDConstants.interval).add(OFDConstants.interval));

            // With returnData false the caller gets null and continues from the updated filesMap.
            if (!returnData) {
                return null;
            }

            ByteArrayOutputStream newOFDStream = ZipUtil.compress(filesMap);
            return newOFDStream.toByteArray();
        } catch (SealException e) {
            businessLog.error("addImageToAnnotation failed", e);
            throw e;
        } catch (Exception e) {
            businessLog.error("addImageToAnnotation failed", e);
            throw new SealException(e.getMessage(), e);
        } finally {
            long end = System.currentTimeMillis();
            businessLog.info("addImageToAnnotation end...cost= " + (end - start) + " ms");
        }
    }

    /**
     * 
     * (创建 Annotation)
     * 
     * @param filesMap
     * @param pageIDMap 
     * @param baseDir
     * @param annotsDocument annotations.xml 文档
     * @param addToAnnots 是否添加进 annotations.xml
     * @param OFDFileName 
     * @param resID {@link BigInteger}
     * @param maxID {@link BigInteger}
     * @param appearance 
     * @throws Exception
     */
    private static void addImageObject(Map<String, byte[]> filesMap, Map<String, String> pageIDMap, String baseDir,
            Document annotsDocument, boolean addToAnnots, String OFDFileName, BigInteger resID, BigInteger maxID,
            GraphicAppearance appearance) throws Exception {
        // Timing is logged per page annotation, separately from the outer call's timing.
        long updateOFDStart = System.currentTimeMillis();
        businessLog.info("addImageObject start...");
        
        // No entry means the page has no annotation file yet: an empty PageAnnot is serialized,
        // and only then, if addToAnnots allows, is the page added to the index. PageID is looked
        // up by the 1-based page number as a string, and FileLoc is written as an absolute path.
        byte[] fileData = filesMap.get(OFDFileName);
        Element layer = null;
        Document document = null;
        ByteArrayOutputStream annotOutput = new ByteArrayOutputStream();
        if (fileData == null) {
            PageAnnot pageAnnot = new PageAnnot();
            JaxbUtil.toXML(pageAnnot, annotOutput);
            fileData = annotOutput.toByteArray();
            if (addToAnnots) {
                Element annotsRoot = annotsDocument.getRootElement();
                Element page = annotsRoot.addElement("ofd:Page");
                page.addAttribute("PageID", pageIDMap.get(String.valueOf(appearance.getPageNum())));
                Element fileLoc = page.addElement("ofd:FileLoc");
                fileLoc.setText("/" + OFDFileName);
            }
        }
        document = Dom4jUtil.parseFile(new ByteArrayInputStream(fileData));
        Element root = document.getRootElement();
        Element body = root.addElement("ofd:Annot");
        body.addAttribute("Type", "Watermark");
        body.addAttribute("SubType", "Watermark");
        body.addAttribute("Creator", "CFCA");
        // The Annot takes the ID computed by the caller, converted to int for the attribute.
        body.addAttribute("ID", String.valueOf(maxID.intValue()));
        layer = body.addElement("ofd:Appearance");

        Element imageObj = layer.addElement("ofd:ImageObject");
        Rectangle boundary = appearance.getBoundary();
        int alpha = appearance.getAlpha();
        String clip = appearance.getClip();

        BigInteger layerID = maxID.add(OFDConstants.interval);
        // The ImageObject's ID is two intervals above the Annot's ID.
        imageObj.addAttribute("ID", layerID.add(OFDConstants.interval).toString());
        double rotation = appearance.getRotation();
        // Without rotation the CTM only scales the image's unit square to the boundary, with no
        // translation; a 40 by 20 boundary gives 40 0 0 20 0 0.
        if (rotation == 0d) {
            imageObj.addAttribute("CTM", new StringBuilder().append(boundary.getWidth()).append(" ").append("0").append(" ")
                    .append("0").append(" ").append(boundary.getHeight()).append(" ").append("0").append(" ").append("0")
                    .toString());
        } else {
            double offsetX = 0d;
            double offsetY = 0d;
            // Angles are radians within −π..π; larger turns must be given as the equivalent
            // negative angle.
            if (rotation > Math.PI || rotation < -Math.PI) {
                throw new SealException("rotation must less than Math.PI or use negative rotation instead!");
            }
            // Only exactly Math.PI / 2 and Math.PI get these fixed offsets; all other angles rely
            // on the formula alone. The swap writes into the Rectangle returned by getBoundary.
            if (rotation == Math.PI / 2) {
                //四分之一圈旋转时交换宽高
                float reverseHeight = boundary.getWidth();
                float reverseWidth = boundary.getHeight();
                boundary.setHeight(reverseHeight);
                boundary.setWidth(reverseWidth);
                offsetX = -1d;
                offsetY = -1d;
            } else if (rotation == Math.PI) {
                offsetX = 1d;
                offsetY = -1.5d;
            }

            double sinValue = Math.sin(rotation);
            double cosValue = Math.cos(rotation);

            float originWidth = boundary.getWidth();
            float originHeight = boundary.getHeight();

            // Example for a quarter turn of a 40 by 20 boundary: after the swap width is 20 and
            // height 40, sin is 1 and cos nearly 0, so rotationWidth is 20 and rotationHeight 40.
            // translateX is 10 − (0 − 10) − 1 = 19 and translateY is −20 + 20 − 1 = −1.
            double rotationWidth = originWidth * (sinValue + cosValue);
            double rotationHeight = originHeight * (sinValue + cosValue);

            double translateX = (rotationWidth / 2) - ((originWidth * cosValue) - (originWidth / 2)) + offsetX;
            double translateY = (-rotationHeight / 2) + (originHeight / 2) + offsetY;

            Matrix matrix = MatrixUtil.calculate(originWidth, originHeight, rotation);


            // Matrix entries 0, 1, 3 and 4 give the first four CTM numbers; the translation comes
            // from translateX and translateY instead.
            imageObj.addAttribute("CTM", matrix.get(0) + " " + matrix.get(1) + " " + matrix.get(3) + " " + matrix.get(4) + " "
                    + translateX + " " + translateY);
        }
        // Written after any swap, so a quarter turn records the swapped width and height.
        imageObj.addAttribute("Boundary", boundary.toBoundery());
        imageObj.addAttribute("Alpha", String.valueOf(alpha));
        imageObj.addAttribute("ResourceID", resID.toString());
        // The clip is parsed by Rectangle and its width and height give a closed rectangle path
        // from the origin. A clip 50 wide and 30 high yields M 0 0 L 50.0 0 L 50.0 30.0 L 0 30.0.
        if (clip != null) {
            Element clips = imageObj.addElement("ofd:Clips");
            clips.addAttribute(OFDConstants.TransFlag, "false");
            Element ofdClip = clips.addElement("ofd:Clip");
            Element ofdArea = ofdClip.addElement("ofd:Area");
            clips.addAttribute("CTM", "1 0 0 1 0 0");
            Element ofdPath = ofdArea.addElement(OFDConstants.ofdPath);
            Rectangle clipRect = new Rectangle(clip);
            ofdPath.addAttribute("Boundary", clip);
            ofdPath.addAttribute("Stroke", "false");
            ofdPath.addAttribute("Fill", "true");
            ofdPath.addAttribute("Rule", "NonZero");
            Element abbreviatedData = ofdPath.addElement(OFDConstants.ofdAbbreviatedData);
            abbreviatedData.setText("M 0 0 L " + clipRect.getWidth() + " 0 L " + clipRect.getWidth() + " " + clipRect.getHeight()
                    + " L 0 " + clipRect.getHeight());
        }

        // The page annotation file is written back whether it was newly created or extended.
        OFDXMLUtil.updateFile(filesMap, document, OFDFileName);
        long updateOFDEnd = System.currentTimeMillis();
        businessLog.info("addImageObject end...cost= " + (updateOFDEnd - updateOFDStart) + " ms");
    }

}
