/*
 * Reads and edits the XML entries of an OFD package held in memory as a map from entry path to
 * bytes. Each method takes an entry out of the map and parses it with Dom4jUtil, then reads or
 * changes the tree. When it changes something, it serializes the tree with XmlUtil (or a bean with
 * JaxbUtil) and puts the bytes back, so callers see edits only through the map they pass in.
 * Signature work runs through Signatures.xml: generateSiangtures creates it, updateOFD links it
 * from OFD.xml, updateSignatures appends entries and deleteLastSignatureNode removes them.
 * getMaxDataId reads MaxUnitID plus an interval and updateMaxDataId stores a new maximum; the
 * attachment methods call both themselves, while the resource and page-object methods take their
 * ID as an argument. The remaining lookups map page paths, page IDs and 1-based page numbers onto
 * each other, or read page sizes and counts.
 */
package cfca.sadk.ofd.base.seal;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.ofd.base.bean.appearance.GraphicAppearance;
import cfca.sadk.ofd.base.bean.appearance.TextAppearance;
import cfca.sadk.ofd.base.bean.attachments.Attachment;
import cfca.sadk.ofd.base.bean.attachments.Attachments;
import cfca.sadk.ofd.base.bean.signatures.Signature;
import cfca.sadk.ofd.base.bean.signatures.Signatures;
import cfca.sadk.ofd.base.common.Dom4jUtil;
import cfca.sadk.ofd.base.common.JaxbUtil;
import cfca.sadk.ofd.base.common.Matrix;
import cfca.sadk.ofd.base.common.MatrixUtil;
import cfca.sadk.ofd.base.common.StringUtil;
import cfca.sadk.ofd.base.common.XmlUtil;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.ofd.OFDConstants;
import cfca.sadk.ofd.base.ofd.Rectangle;

import com.ibm.icu.text.SimpleDateFormat;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 印章XML工具类
 */
public class SealXMLUtil {
    /**
     * One static logger for the whole class; most methods log a start line and an
     * elapsed-milliseconds line taken from System.currentTimeMillis, and the catch blocks log the
     * cause before rethrowing.
     */
    private static Logger businessLog = LoggerFactory.getLogger(SealXMLUtil.class);

    /**
     * 获取OFD 的根节点 DocRoot
     *
     * @param filesMap ofd文件字节数组Map
     * @param baseDir  基本路径
     * @return OFD 根节点
     * @throws DocumentException
     */
    public static Element getDocument(Map<String, byte[]> filesMap, String baseDir) throws DocumentException {
        try {
            byte[] documentData = filesMap.get(baseDir + "Document.xml");
            Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(documentData));
            return document.getRootElement();
        } catch (Exception e) {
            throw new DocumentException("baseDir is " + baseDir, e);
        }
    }

    /**
     * 获取指定文件的根节点
     *
     * @param filesMap ofd文件字节数组Map
     * @param filePath 文件的路径，例如 - Doc_0/Pages/Page_0/Content.xml
     * @return 根节点 或者null
     * @throws Exception
     */
    public static Element getCommonDocument(Map<String, byte[]> filesMap, String filePath) throws Exception {
        Element root = null;
        byte[] documentData = filesMap.get(filePath);
        if (null != documentData) {
            Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(documentData));
            root = document.getRootElement();
        }
        return root;
    }

    /**
     * 将生成的Siangtures.xml内容添加到OFD.xml
     *
     * @param filesMap        ofd文件字节数组Map
     * @param OFDFileName     OFD.xml
     * @param signaturesValue Siangtures.xml文件相对于Doc_n的路径，例如：Doc_0/Signs/signatures.xml
     * @throws DocumentException
     * @throws IOException
     */
    public static void updateOFD(Map<String, byte[]> filesMap, String OFDFileName, String signaturesValue) throws DocumentException, IOException {
        long updateOFDStart = System.currentTimeMillis();
        businessLog.info("update OFD.xml start...");
        Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(filesMap.get(OFDFileName)));
        Element root = document.getRootElement();
        Element body = root.element("DocBody");
        body.addElement("ofd:Signatures").setText(signaturesValue);
        ByteArrayOutputStream ofdStream = new ByteArrayOutputStream();
        // Serializing and putting the bytes back is what makes the edit visible; the parsed tree
        // itself is dropped when the method returns.
        XmlUtil.writeXml(document, ofdStream);
        filesMap.put(OFDFileName, ofdStream.toByteArray());
        long updateOFDEnd = System.currentTimeMillis();
        businessLog.info("update OFD.xml end...cost= " + (updateOFDEnd - updateOFDStart) + " ms");
    }

    /**
     * 生成Siangtures.xml文件
     *
     * @param baseDir           Document.xml的路径，如单文档为Doc_0/，默认为Doc_0/
     * @param signaturesFileName  Signatures.xml文件名称
     * @param defaultSignDir    默认路径SignaturesDir，可为Doc_0/Sign/
     * @param signatureFileName 具体每一个signature.xml的文件名称
     * @throws SealException
     */
    public static String generateSiangtures(Map<String, byte[]> filesMap, String baseDir, String signaturesFileName, String defaultSignDir, String signatureFileName) throws SealException {
        long generateSigsStart = System.currentTimeMillis();
        businessLog.info("generate Signatures.xml start...");
        try {

            Signatures signatures = new Signatures();
            Signature signature = new Signature();
            // The constant is parsed with new BigInteger, so it must be a decimal string; a
            // NumberFormatException would reach the catch below and leave as SealException.
            signature.setID(new BigInteger(OFDConstants.defaultSignatureID));
            signature.setType("Seal");
            signature.setBaseLoc(defaultSignDir + OFDConstants.defaultSignatureID + "/" + signatureFileName);
            signatures.setSignature(signature);
            signatures.setMaxSignId(new BigInteger(OFDConstants.defaultMaxSignatureID));
            ByteArrayOutputStream signaturesStream = new ByteArrayOutputStream();
            JaxbUtil.toXML(signatures, signaturesStream);

            filesMap.put(baseDir + signaturesFileName, signaturesStream.toByteArray());

            return OFDConstants.defaultSignatureID;
        } catch (Exception e) {
            businessLog.error("generateSiangtures failed", e);
            throw new SealException("generateSiangtures failed", e);
        } finally {
            long generateSigsEnd = System.currentTimeMillis();
            businessLog.info("generate Signatures.xml end...cost=" + (generateSigsEnd - generateSigsStart) + " ms");
        }
    }

    /**
     * 更新signatures.xml文件
     *
     * @param baseDir         Document.xml的路径
     * @param signaturesFileName  signatures.xml文件名称
     * @param newSignDir      新增签章的路径，如：Doc_0/Sign_1/
     * @param signatureFileName 具体每一个signature.xml的文件名称
     * @throws SealException
     */
    public static String updateSignatures(Map<String, byte[]> filesMap, String baseDir, String signaturesFileName, String newSignDir, String signatureFileName) throws SealException {
        long updateSignaturesStart = System.currentTimeMillis();
        businessLog.info("update signatures.xml start...");
        try {
            Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(filesMap.get(baseDir + signaturesFileName)));
            Element body = document.getRootElement();
            Element maxSignID = body.element("MaxSignId");
            String maxID = maxSignID.getStringValue();
            // Integer.parseInt needs a plain decimal MaxSignId; anything else throws
            // NumberFormatException, which the catch turns into SealException.
            int newMaxID = Integer.parseInt(maxID) + 2;
            maxSignID.setText(String.valueOf(newMaxID));
            List list = body.elements("Signature");
            // The last Signature in document order is the model for the new one; with no Signature
            // elements list.get(-1) throws and the call fails as SealException.
            Element maxSig = (Element) list.get(list.size() - 1);
            String lastID = maxSig.attributeValue("ID");
            //Signs/Sign_0/Signature.xml
            String lastBaseLoc = maxSig.attributeValue("BaseLoc");
            int sigNum = StringUtil.getSingleNum(lastBaseLoc);
            int newFileId = sigNum + 1;
            Element newSignature = body.addElement("ofd:Signature");
            // replaceAll treats "Sign_n" as a regex, which matches literally since it holds no
            // metacharacters, and rewrites every occurrence in the path.
            newSignDir = lastBaseLoc.replaceAll("Sign_" + String.valueOf(sigNum), "Sign_" + String.valueOf(newFileId));
            // The new ID is computed from the last Signature's ID alone, independently of the
            // MaxSignId value updated above.
            newSignature.addAttribute("ID", String.valueOf(Integer.parseInt(lastID) + 2));
            newSignature.addAttribute("Type", "Seal");
            newSignature.addAttribute("BaseLoc", newSignDir);
            ByteArrayOutputStream ofdStream = new ByteArrayOutputStream();
            XmlUtil.writeXml(document, ofdStream);
            filesMap.put(baseDir + signaturesFileName, ofdStream.toByteArray());
            // Returns the file number n + 1, not the new signature ID.
            return String.valueOf(newFileId);
        } catch (Exception e) {
            businessLog.error("updateSignatures failed", e);
            throw new SealException("updateSignatures failed", e);
        } finally {
            long updateSignaturesEnd = System.currentTimeMillis();
            businessLog.info("update signatures.xml end...cost= " + (updateSignaturesEnd - updateSignaturesStart) + " ms");
        }
    }

    /**
     * Returns the root of baseDir + "DocumentRes.xml" when that entry exists, otherwise falls back
     * to getPublicRes, so the result is null only when neither entry exists. Parse errors
     * propagate as DocumentException.
     */
    public static Element getDocumentRes(Map<String,byte[]> filesMap,String baseDir) throws DocumentException {
        Element rootElement =null;
        byte[] fileData = filesMap.get(baseDir + "DocumentRes.xml");
        if(fileData!=null){
            Document document= Dom4jUtil.parseFile(new ByteArrayInputStream(fileData));
            rootElement = document.getRootElement();
        }else{
            rootElement=getPublicRes(filesMap,baseDir);
        }
        return rootElement;
    }

    /**
     * Returns the root of baseDir + "PublicRes.xml", or null when the map has no such entry.
     */
    public static Element getPublicRes(Map<String,byte[]> filesMap,String baseDir) throws DocumentException {
        Element rootElement =null;
        byte[] fileData = filesMap.get(baseDir + "PublicRes.xml");
        if(fileData!=null){
            Document document= Dom4jUtil.parseFile(new ByteArrayInputStream(fileData));
            rootElement = document.getRootElement();
        }
        return rootElement;
    }


    /**
     * 新增文件元素MultiMedias到资源文件中
     *
     * @param filesMap        ofd文件字节数组Map
     * @param OFDFileName     资源文件的路径，如PublicRes.xml
     * @param imageFileName   图片文件的路径,例如：Doc_0/Res/seal_0.jpg
     * @param maxID           最大id
     * @throws DocumentException
     * @throws IOException
     */
    public static void updateDocumentRes(Map<String, byte[]> filesMap, String OFDFileName, String imageFileName, BigInteger maxID) throws DocumentException, IOException {
        long updateOFDStart = System.currentTimeMillis();
        businessLog.info("update OFD.xml start...");

        byte[] fileData = filesMap.get(OFDFileName);
        if (null == fileData) {
            // replaceAll takes a regex, so the dot in "PublicRes.xml" matches any character; for
            // ordinary paths this acts like a literal replace.
            fileData = filesMap.get(OFDFileName.replaceAll("PublicRes.xml", "DocumentRes.xml"));
        }

        Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(fileData));
        Element root = document.getRootElement();
        Element body = root.element("MultiMedias");
        //如果不存在,就创建一个根节点
        if(null == body){
            body = root.addElement("ofd:MultiMedias");
        }
        Element multiMedia = body.addElement("ofd:MultiMedia");
        multiMedia.addElement("ofd:MediaFile").setText(imageFileName);
        multiMedia.addAttribute("ID", maxID.toString());
        multiMedia.addAttribute("Type", "Image");
        ByteArrayOutputStream ofdStream = new ByteArrayOutputStream();
        XmlUtil.writeXml(document, ofdStream);
        filesMap.put(OFDFileName, ofdStream.toByteArray());
        long updateOFDEnd = System.currentTimeMillis();
        businessLog.info("update OFD.xml end...cost= " + (updateOFDEnd - updateOFDStart) + " ms");
    }

    /**
     * 新增文件元素Fonts到资源文件中
     *
     * @param filesMap        ofd文件字节数组Map
     * @param OFDFileName     资源文件的路径，如PublicRes.xml
     * @param fontFileName   字体文件的路径,例如：Doc_0/Res/fonts/xing.ttf
     * @param fontName           字体名称
     * @param maxID           最大id
     * @throws DocumentException
     * @throws IOException
     */
    public static void updateDocumentResFont(Map<String, byte[]> filesMap, String OFDFileName, String fontFileName,String fontName, BigInteger maxID) throws DocumentException, IOException {
        long updateOFDStart = System.currentTimeMillis();
        businessLog.info("update OFD.xml start...");
        byte[] fileData = filesMap.get(OFDFileName);
        if (null == fileData) {
            fileData = filesMap.get(OFDFileName.replaceAll("PublicRes.xml", "DocumentRes.xml"));
        }
        Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(fileData));
        Element root = document.getRootElement();
        Element body = root.element("Fonts");
        if(null == body){
            body = root.addElement("Fonts");
        }
        Element font = body.addElement("ofd:Font");
        font.addElement("ofd:FontFile").setText(fontFileName);
        font.addAttribute("ID", maxID.toString());
        font.addAttribute("FontName", fontName);
        ByteArrayOutputStream ofdStream = new ByteArrayOutputStream();
        XmlUtil.writeXml(document, ofdStream);
        filesMap.put(OFDFileName, ofdStream.toByteArray());
        long updateOFDEnd = System.currentTimeMillis();
        businessLog.info("update OFD.xml end...cost= " + (updateOFDEnd - updateOFDStart) + " ms");
    }


    /**
     * 获取指定Document.xml下的最大id并加上间隔值
     *
     * @param root      ofd文件的根节点
     * @param baseDir   Doc_n
     * @return
     * @throws DocumentException
     */
    public static BigInteger getMaxDataId(Element root, String baseDir) throws DocumentException {
        Element body = root.element("CommonData");
        String maxID = body.element("MaxUnitID").getStringValue();
        BigInteger id = new BigInteger(maxID);
        return id.add(OFDConstants.interval);

    }

    /**
     * 更新 MaxUnitID
     * @param root ofd 文档的Document.xml的根节点
     * @param baseDir
     * @param newMaxId
     * @throws DocumentException
     */
    public static void updateMaxDataId(Element root, String baseDir,BigInteger newMaxId) throws DocumentException {
        Element body = root.element("CommonData");
        body.element("MaxUnitID").setText(newMaxId.toString());

    }

    /**
     * 更新 MaxUnitID，并将root所在的Document.xml写回filesMap
     */
    public static void updateMaxDataId(Map<String, byte[]> filesMap, Element root, String baseDir, BigInteger newMaxId) throws DocumentException, IOException {
        updateMaxDataId(root, baseDir, newMaxId);
        OFDXMLUtil.updateFile(filesMap, root.getDocument(), baseDir + "Document.xml");
    }

    /**
     * 获取所有page文件路径（key）和对应的ID（value）
     *
     * @param filesMap  ofd文件字节数组Map
     * @param baseDir   baseDir Document.xml的路径
     * @return Page
     * @throws DocumentException
     */
    public static Map<String, String> getPageLocMaps(Map<String, byte[]> filesMap, String baseDir) throws DocumentException {
        byte[] documentData = filesMap.get(baseDir + "Document.xml");
        Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(documentData));
        Element root = document.getRootElement();

        // The timer starts after Document.xml is parsed, so the logged cost leaves out parsing.
        long updateOFDStart = System.currentTimeMillis();
        businessLog.info("getPageLocMaps start...");
        Map<String, String> pageInfoMap = new HashMap<String, String>();
        Element body = root.element("Pages");
        List<Element> pageList = body.elements("Page");
        for (int i = 0; i < pageList.size(); i++) {
            Element element = pageList.get(i);
            String pagePath = element.attributeValue("BaseLoc");
            String pageID = element.attributeValue("ID");
            pageInfoMap.put(pagePath,pageID);
        }
        long updateOFDEnd = System.currentTimeMillis();
        businessLog.info("getPageLocMaps cost=" + (updateOFDEnd - updateOFDStart) + " ms");

        return pageInfoMap;
    }


    /**
     * 获取所有page ID（key）和对应的文件路径（value）
     *
     * @param root      ofd文件的根节点
     * @param baseDir Document.xml的路径
     * @return Page
     * @throws DocumentException
     */
    public static Map<String, String> getPageRefIds(Element root, String baseDir) throws DocumentException {
        long updateOFDStart = System.currentTimeMillis();
        businessLog.info("getPageRefIds start...");
        Map<String, String> pageInfoMap = new HashMap<String, String>();
        Element body = root.element("Pages");
        List<Element> pageList = body.elements("Page");
        for (int i = 0; i < pageList.size(); i++) {
            Element element = pageList.get(i);
            String pagePath = element.attributeValue("BaseLoc");
            String pageID = element.attributeValue("ID");
            pageInfoMap.put(pageID, pagePath);
        }
        long updateOFDEnd = System.currentTimeMillis();
        businessLog.info("getPageRefIds cost=" + (updateOFDEnd - updateOFDStart) + " ms");

        return pageInfoMap;
    }

    /**
     * 获取所有page页码（key）和ID（value）
     *
     * @param root      ofd文件的根节点
     * @param baseDir Document.xml的路径
     * @return Page
     * @throws DocumentException
     */
    public static Map<String, String> getPageIds(Element root, String baseDir) throws DocumentException {
        long updateOFDStart = System.currentTimeMillis();
        businessLog.info("getPageRefIds start...");
        Map<String, String> pageInfoMap = new HashMap<String, String>();
        Element body = root.element("Pages");
        List<Element> pageList = body.elements("Page");
        for (int i = 0; i < pageList.size(); i++) {
            Element element = pageList.get(i);
            String pageID = element.attributeValue("ID");
            pageInfoMap.put(String.valueOf(i + 1), pageID);
        }
        long updateOFDEnd = System.currentTimeMillis();
        businessLog.info("getPageRefIds cost=" + (updateOFDEnd - updateOFDStart) + " ms");
        return pageInfoMap;
    }

    /**
     * 获取所有page页码（value）和ID（key）
     *
     * @param root      ofd文件的根节点
     * @param baseDir Document.xml的路径
     * @return Page
     * @throws DocumentException
     */
    public static Map<String, String> getReversePageIds(Element root, String baseDir) throws DocumentException {
        long updateOFDStart = System.currentTimeMillis();
        businessLog.info("getReversePageIds start...");

        Map<String, String> pageInfoMap = new HashMap<String, String>();
        Element body = root.element("Pages");
        List<Element> pageList = body.elements("Page");
        for (int i = 0; i < pageList.size(); i++) {
            Element element = pageList.get(i);
            String pageID = element.attributeValue("ID");
            pageInfoMap.put(pageID, String.valueOf(i+1));
        }
        long updateOFDEnd = System.currentTimeMillis();
        businessLog.info("getReversePageIds cost=" + (updateOFDEnd - updateOFDStart) + " ms");

        return pageInfoMap;
    }

    /**
     * 获取所有page ID（key）和对应的文件路径（value）
     *
     * @param filesMap    ofd文件字节数组
     * @param baseDir Document.xml的路径
     * @return Page
     * @throws DocumentException
     */
    public static Map<String, String> getPageRefIds(Map<String, byte[]> filesMap, String baseDir) throws DocumentException {

        byte[] documentData = filesMap.get(baseDir + "Document.xml");
        Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(documentData));
        Element root = document.getRootElement();
        return getPageRefIds(root, baseDir);

    }

    /**
     * 获取所有模板的ID 和 BasePath
     * @param root
     * @param baseDir
     * @return
     * @throws DocumentException
     */
    public static Map<String, String> getTemplates(Element root, String baseDir) throws DocumentException {
        long updateOFDStart = System.currentTimeMillis();
        businessLog.info("getTemplates start...");
        Map<String, String> pageInfoMap = new HashMap<String, String>();
        Element commonData = root.element("CommonData");
        if (commonData != null) {
            List templateList = commonData.elements("TemplatePage");
            if (templateList != null) {
                for (int i = 0; i < templateList.size(); i++) {
                    Element element = (Element) templateList.get(i);
                    String pagePath = element.attributeValue("BaseLoc");
                    String id = element.attributeValue("ID");
                    String realPath = pagePath.replace("/Doc_0/", "");
                    pageInfoMap.put(id, realPath);
                }
            }
        }
        long updateOFDEnd = System.currentTimeMillis();
        businessLog.info("getTemplates cost=" + (updateOFDEnd - updateOFDStart) + " ms");
        return pageInfoMap;
    }


    /**
     * 指定坐标插入图片对象，旋转角度范围为-PI到PI
     *
     * @param filesMap 整个ofd文件字节数组
     * @param OFDFileName Content.xml的路径
     * @param resID   图片资源的ID
     * @param maxID 最大ID
     * @param appearance 图形外观
     * @throws DocumentException
     * @throws IOException
     */
    public static void addImageObject(Map<String, byte[]> filesMap, String OFDFileName, BigInteger resID, BigInteger maxID, GraphicAppearance appearance) throws DocumentException, IOException, SealException {
        long updateOFDStart = System.currentTimeMillis();
        businessLog.info("update Content.xml start...");
        byte[] fileData = filesMap.get(OFDFileName);
        if (fileData != null) {
            Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(fileData));
            Element root = document.getRootElement();
            Element body = root.element("Content");
            Element layer = body.element("Layer");
            Element imageObj = layer.addElement("ofd:ImageObject");
            Rectangle boundary = appearance.getBoundary();
            int alpha = appearance.getAlpha();
            String clip = appearance.getClip();
            // layerID is only an intermediate value: the ID written is maxID + 2 × interval, so
            // with maxID 100 it is 100 + 2·interval. Later IDs stay distinct only if MaxUnitID is
            // raised to at least that value.
            BigInteger layerID = maxID.add(OFDConstants.interval);
            imageObj.addAttribute("ID", layerID.add(OFDConstants.interval).toString());
            double rotation = appearance.getRotation();
            // Exactly zero rotation gives a pure scale "w 0 0 h 0 0"; a 40 × 30 boundary writes
            // "40.0 0 0 30.0 0 0", since StringBuilder prints floats with a decimal point.
            if (rotation == 0){
                imageObj.addAttribute("CTM", new StringBuilder().append(boundary.getWidth()).append(" ").append("0").append(" ").append("0").append(" ").append(boundary.getHeight()).append(" ").append("0").append(" ").append("0").toString());
            }else{
                double offsetX = 0.0;
                double offsetY = 0.0;
                // Both ends, PI and -PI, are accepted. Anything outside throws SealException, and
                // the page entry keeps its old bytes because nothing has been written back yet.
                if(rotation > Math.PI || rotation < -Math.PI){
                    throw new SealException("rotation must less than Math.PI or use negative rotation instead!");
                }else if(rotation == Math.PI/2){
                    float reverseHeight = boundary.getWidth();
                    float reverseWidth = boundary.getHeight();
                    boundary.setHeight(reverseHeight);
                    boundary.setWidth(reverseWidth);
                    offsetX = -1.0;
                    offsetY = -1.0;
                } else if(rotation == Math.PI){
                    offsetX = 1.0;
                    offsetY = -1.5;
                }
                // Translation for the rotated image: e and f come from the (possibly swapped) size
                // and the sum sin + cos. Example at PI/2 with a 40 × 30 boundary: after the swap
                // width is 30 and height 40, sin is 1 and cos about 0, so e = 15 − (0 − 15) − 1 =
                // 29 and f = −20 + 20 − 1 = −1.
                double sinValue = Math.sin(rotation);
                double cosValue = Math.cos(rotation);
                float originWidth = boundary.getWidth();
                float originHeight = boundary.getHeight();
                double rotationWidth = originWidth * (sinValue + cosValue);
                double rotationHeight = originHeight * (sinValue + cosValue);
                double e = rotationWidth / 2 - (originWidth * cosValue - originWidth / 2) + offsetX;
                double f = -rotationHeight / 2 + originHeight / 2 + offsetY;

                // Only entries 0, 1, 3 and 4 of the Matrix from MatrixUtil.calculate become the
                // CTM's a, b, c and d; its translation is replaced by e and f from above.
                Matrix matrix = MatrixUtil.calculate(originWidth, originHeight, rotation);
                imageObj.addAttribute("CTM", matrix.get(0) + " " + matrix.get(1) + " " + matrix.get(3) + " " + matrix.get(4) + " " +  e + " " + f);
            }
            // The Boundary reflects any width/height swap made for a quarter turn.
            imageObj.addAttribute("Boundary", boundary.toBoundery());
            imageObj.addAttribute("Alpha", String.valueOf(alpha));
            imageObj.addAttribute("ResourceID", resID.toString());
            // A clip string from the appearance becomes the clip path's Boundary. It is also
            // parsed into a Rectangle whose width and height draw a rectangle from the origin: a
            // clip 20 wide and 10 high gives "M 0 0 L 20.0 0 L 20.0 10.0 L 0 10.0". The Clips
            // element gets an identity CTM and TransFlag false.
            if(clip !=null){
                Element clips = imageObj.addElement("ofd:Clips");
                clips.addAttribute("TransFlag","false");
                Element ofdClip = clips.addElement("ofd:Clip");
                Element ofdArea = ofdClip.addElement("ofd:Area");

                clips.addAttribute("CTM","1 0 0 1 0 0");
                Element ofdPath= ofdArea.addElement(OFDConstants.ofdPath);
                Rectangle clipRect = new Rectangle(clip);
                ofdPath.addAttribute("Boundary",clip);
                ofdPath.addAttribute("Stroke","false");
                ofdPath.addAttribute("Fill","true");
                ofdPath.addAttribute("Rule","NonZero");
                Element abbreviatedData = ofdPath.addElement(OFDConstants.ofdAbbreviatedData);
                abbreviatedData.setText("M 0 0 L "+clipRect.getWidth()+" 0 L "+clipRect.getWidth()+" "+clipRect.getHeight()+" L 0 "+clipRect.getHeight());
            }

            ByteArrayOutputStream ofdStream = new ByteArrayOutputStream();
            XmlUtil.writeXml(document, ofdStream);
            filesMap.put(OFDFileName, ofdStream.toByteArray());
            long updateOFDEnd = System.currentTimeMillis();
            businessLog.info("update Content.xml end...cost= " + (updateOFDEnd - updateOFDStart) + " ms");
        } else {
            // A missing page entry throws SealException naming the path, and filesMap is left
            // untouched.
            throw new SealException(OFDFileName + " is not exist!");
        }
    }

    /**
     * 指定坐标插入文字对象，旋转角度范围为-PI到PI
     *
     * @param filesMap 整个ofd文件字节数组
     * @param OFDFileName Content.xml的路径
     * @param maxID 最大id
     * @param appearance 文本外观
     * @throws DocumentException
     * @throws IOException
     */
    public static void addTextObject(Map<String, byte[]> filesMap, String OFDFileName, BigInteger resID, BigInteger maxID, TextAppearance appearance) throws DocumentException, IOException, SealException {
        long updateOFDStart = System.currentTimeMillis();
        businessLog.info("update Content.xml start...");
        byte[] fileData = filesMap.get(OFDFileName);
        if (fileData != null) {
            Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(fileData));
            Element root = document.getRootElement();
            Element body = root.element("Content");
            Element layer = body.element("Layer");
            Element textObj = layer.addElement("ofd:TextObject");
            Rectangle boundary = appearance.getBoundary();
            int alpha = appearance.getAlpha();
            BigInteger layerID = maxID.add(OFDConstants.interval);
            float fontSize = appearance.getFontSize();
            // Sizes of zero or below are rejected with IllegalArgumentException before anything is
            // written back.
            if(fontSize <= 0){
                throw new IllegalArgumentException("fontSize is null");
            }
            //Glyphs属性的字符宽度总和不得大于Boundary的宽度
            int wordCount = appearance.getFontFileWordCount();
            // Shrinks the size so that wordCount glyphs at fontSize each fit the boundary width:
            // size 12 with 5 words in a 50-wide boundary needs 60, so the size becomes 50 / 5 =
            // 10. With wordCount 0 the product is 0, the test fails and no division by zero
            // happens.
            if(fontSize*wordCount>boundary.getWidth()){
                fontSize = boundary.getWidth()/wordCount;
            }
            Color fontColor = appearance.getFontColor();
            if(null == fontColor){
                throw new IllegalArgumentException("fontColor is null");
            }
            textObj.addAttribute("ID", layerID.add(OFDConstants.interval).toString());
            double rotation = appearance.getRotation();
            // Non-zero rotation writes a rotation CTM and grows the boundary into a square whose
            // side is width × (1 + sin|r|). Positive angles translate in x by height × sin|r|,
            // negative ones in y by width × sin|r|. Example: a 40 × 20 boundary at PI/6 (sin 0.5)
            // gets e = 10, f = 0 and becomes 60 × 60; at −PI/6 it gets e = 0, f = 20. As with
            // images, only exactly Math.PI/2 swaps width and height first.
            if(rotation != 0){
                if(rotation > Math.PI || rotation < -Math.PI){
                    throw new SealException("rotation must less than Math.PI or use negative rotation instead!");
                }else if(rotation == Math.PI/2){
                    float reverseHeight = boundary.getWidth();
                    float reverseWidth = boundary.getHeight();
                    boundary.setHeight(reverseHeight);
                    boundary.setWidth(reverseWidth);
                }
                double sinValue = Math.sin(rotation);
                double cosValue = Math.cos(rotation);
                double offsetX = boundary.getHeight()*Math.sin(Math.abs(rotation));
                double newWidth = boundary.getWidth()*(1 + Math.sin(Math.abs(rotation)));

                double f = 0;
                double e = offsetX;
                if(rotation < 0){
                    f = boundary.getWidth()*Math.sin(Math.abs(rotation));
                    e = 0;
                }
                boundary.setWidth((float)newWidth);
                boundary.setHeight((float)newWidth);
                // The four numbers are cos, sin, −sin, cos of the angle, followed by e and f; a
                // negative angle therefore writes a negative b and a positive c.
                textObj.addAttribute("CTM", cosValue + " " + sinValue + " " + -sinValue + " " +  cosValue + " " + e + " " + f);
            }
            textObj.addAttribute("Boundary", boundary.toBoundery());
            textObj.addAttribute("Font", String.valueOf(appearance.getFontID()));
            textObj.addAttribute("Bold", String.valueOf(appearance.isBold()));
            textObj.addAttribute("Italic", String.valueOf(appearance.isItalic()));
            textObj.addAttribute("Size", String.valueOf(fontSize));
            Element fillColor = textObj.addElement("ofd:FillColor");
            // The color is written as its red, green and blue components, 0 to 255, separated by
            // spaces; the appearance's alpha goes in its own attribute.
            fillColor.addAttribute("Value", fontColor.getRed()+" "+fontColor.getGreen()+" "+fontColor.getBlue());
            fillColor.addAttribute("Alpha", String.valueOf(alpha));
            // One CGTransform covers the whole text from code position 0, with CodeCount and
            // GlyphCount both equal to wordCount, so each code maps to one glyph of getGlyphs.
            Element cgTransformEl = textObj.addElement(OFDConstants.odfCGTransformEl);
            cgTransformEl.addAttribute("CodePosition", "0");
            String wordCountStr = String.valueOf(wordCount);
            cgTransformEl.addAttribute("CodeCount", wordCountStr);
            cgTransformEl.addAttribute("GlyphCount", wordCountStr);
            Element glyphsEl = cgTransformEl.addElement(OFDConstants.odfGlyphsEl);
            glyphsEl.setText(appearance.getGlyphs());
            Element textCode = textObj.addElement("ofd:TextCode");
            textCode.addAttribute("X", appearance.getStartX());
            textCode.addAttribute("Y", appearance.getStartY());
            // DeltaX holds wordCount − 1 advances of fontSize each, space-separated with no
            // trailing space: 4 words at size 10 give "10.0 10.0 10.0". With one word or none the
            // loop does not run and DeltaX is empty.
            StringBuilder deltaX = new StringBuilder();
            for(int i=0; i<wordCount-1; i++){
                if(i == wordCount-2){
                    deltaX.append(fontSize);
                }else{
                    deltaX.append(fontSize+" ");
                }
            }
            textCode.addAttribute("DeltaX", deltaX.toString());
            textCode.setText(appearance.getContent());

            ByteArrayOutputStream ofdStream = new ByteArrayOutputStream();
            XmlUtil.writeXml(document, ofdStream);
            filesMap.put(OFDFileName, ofdStream.toByteArray());
            long updateOFDEnd = System.currentTimeMillis();
            businessLog.info("update Content.xml end...cost= " + (updateOFDEnd - updateOFDStart) + " ms");
        } else {
            throw new SealException(OFDFileName + " is not exist!");
        }
    }

    /**
     * 获取指定页的页面尺寸Rect
     *
     * @param filesMap ofd文件字节数组Map<文件名称,文件字节数组>
     * @param pageNum  页码位置（从1开始）
     * @param baseDir  baseDir Document.xml的路径
     * @return
     *  */
    public static Rectangle getPageSize(Map<String, byte[]> filesMap, int pageNum, String baseDir) throws DocumentException {
        byte[] documentData = filesMap.get(baseDir + "Pages/Page_"+(pageNum-1)+"/" + "Content.xml");
        String boundary = null;
        if (documentData != null) {
            Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(documentData));
            Element root = document.getRootElement();
            Element body = root.element("Area");
            // A page without its own Area takes PhysicalBox from CommonData/PageArea in
            // baseDir's Document.xml.
            if(null == body){
                documentData = filesMap.get(baseDir + "Document.xml");
                Document documentXml = Dom4jUtil.parseFile(new ByteArrayInputStream(documentData));
                Element documentRoot = documentXml.getRootElement();
                Element pageArea = documentRoot.element("CommonData").element("PageArea");
                boundary = pageArea.element("PhysicalBox").getStringValue();
            }else{
                boundary = body.element("PhysicalBox").getStringValue();
            }
            return new Rectangle(boundary);
        }
        return null;
    }

    /**
     * 获取首页的页面尺寸Rect
     *
     * @param filesMap ofd文件字节数组Map<文件名称,文件字节数组>
     * @return 页面尺寸，文件不存在时为null
     * @throws DocumentException
     */
    public static Rectangle getPageSize(Map<String, byte[]> filesMap) throws DocumentException {
        byte[] documentData = filesMap.get("Pages/Page_0/Content.xml");
        if (documentData != null) {
            Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(documentData));
            Element root = document.getRootElement();
            Element body = root.element("Area");
            String boundary = body.element("PhysicalBox").getStringValue();
            return new Rectangle(boundary);
        }
        return null;
    }

    /**
     * Returns "Doc_0/" when "Doc_0/Document.xml" exists. Otherwise it takes the first key
     * containing "Document.xml" in the map's iteration order and keeps everything up to and
     * including its first "/", so "Doc_1/Document.xml" gives "Doc_1/". A matching key without any
     * "/" gives "". With no match at all, "Doc_0/" is returned even though that entry is absent.
     */
    public static String getBaseDir(Map<String, byte[]> filesMap){
        String baseDir ="Doc_0/";
        byte[] documentData = filesMap.get("Doc_0/Document.xml");
        if(null == documentData){
            for(String fileName : filesMap.keySet()){
                if(fileName.contains("Document.xml")){
                    int index = fileName.indexOf("/");
                    baseDir = fileName.substring(0,index+1);
                    break;
                }
            }

        }
        return baseDir;
    }


    /**
     * 总页数
     *
     * @param root OFD文件的Document.xml的根节点
     * @return totalNum
     */
    public static int getTotalPages(Element root) {
        Element body = root.element("Pages");
        List<Element> pageList = body.elements("Page");
        return pageList.size();
    }


    /**
     * 总页数
     *
     * @param filesMap ofd文件字节数组Map<文件名称,文件字节数组>
     * @return
     */
    public static int getTotalPages(Map<String, byte[]> filesMap) {
        int totalNum = 0;

        String baseDir = getBaseDir(filesMap);

        byte[] documentData = filesMap.get(baseDir + "Document.xml");
        Document document;
        try {
            document = Dom4jUtil.parseFile(new ByteArrayInputStream(documentData));
            Element root = document.getRootElement();
            Element body = root.element("Pages");
            List<Element> pageList = body.elements("Page");
            totalNum = pageList.size();
        } catch (DocumentException e) {
            businessLog.error("getTotalPages failed", e);
        }
        return totalNum;
    }

    /**
     * 获取文档id
     *
     * @param filesMap ofd 文件字节数组
     * @return 文档id
     * @throws DocumentException
     */
    public static String getDocId(Map<String, byte[]> filesMap) throws DocumentException {
        byte[] documentData = filesMap.get("OFD.xml");
        if (documentData != null) {
            Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(documentData));
            Element root = document.getRootElement();
            Element body = root.element("DocBody");
            Element docInfo = body.element("DocInfo");
            return docInfo.element("DocID").getStringValue();
        }
        return null;
    }

    /**
     * Returns the first DocBody of "OFD.xml" rather than the root, and throws
     * IllegalArgumentException when the entry is absent. The element belongs to a newly parsed
     * tree, so changing it leaves filesMap as it was unless the caller writes the document back.
     */
    public static Element getOFDRoot(Map<String, byte[]> filesMap) throws DocumentException {
        byte[] documentData = filesMap.get("OFD.xml");
        if (documentData != null) {
            Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(documentData));
            Element root = document.getRootElement();
            return root.element("DocBody");
        }
        throw new IllegalArgumentException("OFD.xml is not found");
    }

    /**
     * 删除最后一个Siangture
     * @param filesMap ofd文件字节数组
     * @param baseDir   Document.xml的路径
     * @param signaturesDir signaturesDir
     * @return
     * @throws SealException
     */
    public static String deleteLastSignatureNode(Map<String, byte[]> filesMap, String baseDir, String signaturesDir) throws SealException {
        long updateSignaturesStart = System.currentTimeMillis();
        businessLog.info("delete Signatures.xml node start...");
        try {
            Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(filesMap.get(baseDir + signaturesDir + "Signatures.xml")));
            Element body = document.getRootElement();
            Element maxSignID = body.element("MaxSignId");
            String maxID = maxSignID.getStringValue();
            String deletedFileId = "";
            List list = body.elements("Signature");
            if (list.size() > 1) {
                // Mirrors the +2 step that updateSignatures applies; a non-decimal MaxSignId
                // throws NumberFormatException, wrapped below.
                int newMaxID = Integer.parseInt(maxID) - 2;
                maxSignID.setText(String.valueOf(newMaxID));
                Element maxSig = (Element) list.get(list.size() - 1);
                String lastBaseLoc = maxSig.attributeValue("BaseLoc");
                deletedFileId = String.valueOf(StringUtil.getSingleNum(lastBaseLoc));
                //delete node
                body.remove(maxSig);
                businessLog.info("delete Signatures.xml node success...");
                ByteArrayOutputStream ofdStream = new ByteArrayOutputStream();
                XmlUtil.writeXml(document, ofdStream);
                filesMap.put(baseDir + signaturesDir + "Signatures.xml", ofdStream.toByteArray());
            }else{
                //只剩下一个签名节点时，删除签名相关文件
                Element sigElement = (Element) list.get(0);
                String baseLoc = sigElement.attributeValue("BaseLoc");
                deletedFileId = String.valueOf(StringUtil.getSingleNum(baseLoc));
                deteleSignatureFiles(filesMap,baseDir,signaturesDir);
            }
            return deletedFileId;
        } catch (Exception e) {
            businessLog.error("delete Signatures.xml node failed", e);
            throw new SealException("delete Signatures.xml node failed", e);
        } finally {
            long updateSignaturesEnd = System.currentTimeMillis();
            businessLog.info("delete Signatures.xml node end...cost= " + (updateSignaturesEnd - updateSignaturesStart) + " ms");
        }
    }

    /**
     * 获取所有签名的文件编号
     * @param filesMap
     * @param baseDir
     * @param signaturesDir
     * @return
     */
    public static String[] getAllSignatureIds(Map<String, byte[]> filesMap, String baseDir, String signaturesDir) throws SealException {
        long updateSignaturesStart = System.currentTimeMillis();
        businessLog.info("get all Signatures.xml id start...");
        try {
            Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(filesMap.get(baseDir + signaturesDir + "Signatures.xml")));
            Element body = document.getRootElement();
            List list = body.elements("Signature");
            if(list==null||list.size()==0){
                throw new IllegalArgumentException("no signature exists!");
            }
            String[] signatureFileIds = new String[list.size()];
            for(int i=0;i<list.size();i++){
                Element signElement = (Element) list.get(i);
                String signBaseLoc = signElement.attributeValue("BaseLoc");
                signatureFileIds[i]= String.valueOf(StringUtil.getSingleNum(signBaseLoc));
            }
            businessLog.info("get all Signatures.xml id success...");

            return signatureFileIds;
        } catch (Exception e) {
            businessLog.error("get all Signatures.xml id failed", e);
            throw new SealException("get all Signatures.xml id failed", e);
        } finally {
            long updateSignaturesEnd = System.currentTimeMillis();
            businessLog.info("get all Signatures.xml id end...cost= " + (updateSignaturesEnd - updateSignaturesStart) + " ms");
        }
    }

    /**
     * Removes the Signatures.xml entry and the entry keyed baseDir + "Signs", then removes the
     * first Signatures element from DocBody in "OFD.xml" and writes OFD.xml back. The same map is
     * changed in place and returned. A missing OFD.xml entry throws NullPointerException from the
     * stream constructor.
     */
    public static Map<String,byte[]> deteleSignatureFiles(Map<String, byte[]> filesMap, String baseDir, String signDir) throws DocumentException, IOException {
        filesMap.remove(baseDir + signDir + "Signatures.xml");
        filesMap.remove(baseDir+"Signs");
        Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(filesMap.get("OFD.xml")));
        Element body = document.getRootElement();
        Element docBody = body.element("DocBody");
        Element signatures = docBody.element("Signatures");
        docBody.remove(signatures);
        ByteArrayOutputStream ofdStream = new ByteArrayOutputStream();
        XmlUtil.writeXml(document, ofdStream);
        filesMap.put("OFD.xml", ofdStream.toByteArray());
        return filesMap;
    }

    /**
     * 生成Attachments
     *
     * @param filesMap        ofd文件字节数组Map
     * @param attachmentFiles 附件文件的Map<文件名，文件字节数组>，文件名不含Doc_0/Attachs/
     * @throws SealException
     */
    public static void generateAttachments(Map<String, byte[]> filesMap, Map<String, byte[]> attachmentFiles, String baseDir) throws SealException {
        long generateSigsStart = System.currentTimeMillis();
        businessLog.info("generate Attachments.xml start...");
        try {
            Attachments attachments = new Attachments();
            Iterator<String> it = attachmentFiles.keySet().iterator();

            List<Attachment> attaList = new ArrayList<Attachment>();
            Element root = getDocument(filesMap, baseDir);
            BigInteger maxId = getMaxDataId(root,baseDir);
            BigInteger newMaxId = maxId;
            while (it.hasNext()) {
                Attachment attachment = new Attachment();
                String fileName = it.next();
                if(null == fileName || fileName.isEmpty()){
                    throw new IllegalArgumentException("fileName is null");
                }
                attachment.setFileLoc(fileName);
                newMaxId = newMaxId.add(OFDConstants.interval);
                attachment.setID(newMaxId);
                // Name and Format split the file name at its last dot: "report.pdf" gives Name
                // "report" and Format "pdf". A name without a dot makes substring(0, -1) throw,
                // which surfaces as SealException.
                attachment.setName(fileName.substring(0, fileName.lastIndexOf(".")));
                attachment.setFormat(fileName.substring(fileName.lastIndexOf(".") + 1));
                // CreationDate is the current local time as yyyy/MM/dd HH:mm:ss, formatted with
                // ICU's SimpleDateFormat; a new formatter is made for each file.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                attachment.setCreationDate(sdf.format(new Date()));
                byte[] attachmentFile = attachmentFiles.get(fileName);
                if(null == attachmentFile){
                    throw new IllegalArgumentException("attachmentFileData is null");
                }
                // Size is in kilobytes of 1024 bytes: 2048 bytes give 2.0, and 1500 bytes give
                // 1.46484375. Going through String.valueOf gives the BigDecimal the double's
                // printed digits rather than its exact binary value.
                double fileSize = attachmentFile.length / 1024.0;
                attachment.setSize(new BigDecimal(String.valueOf(fileSize)));
                attaList.add(attachment);
            }
            attachments.setAttachment(attaList);

            ByteArrayOutputStream attachmentsStream = new ByteArrayOutputStream();
            JaxbUtil.toXML(attachments, attachmentsStream);

            // The index goes to the fixed Doc_0 path whatever baseDir is; addAttahsInDocument
            // writes the matching relative link "Attachs/Attachments.xml" into Document.xml.
            filesMap.put("Doc_0/Attachs/Attachments.xml", attachmentsStream.toByteArray());
            //更新MaxUnitID
            updateMaxDataId(filesMap,root,baseDir,newMaxId);

        } catch (Exception e) {
            businessLog.error("generate Attachments failed", e);
            throw new SealException("generate Attachments failed", e);
        } finally {
            long generateSigsEnd = System.currentTimeMillis();
            businessLog.info("generate Attachments.xml end...cost=" + (generateSigsEnd - generateSigsStart) + " ms");
        }
    }


    /**
     * 更新Attachments.xml文件的内容，如果添加的附件文件已存在，则跳过，不覆盖已存在的附件
     * @param filesMap
     * @param attachmentFiles
     * @param baseDir
     * @throws SealException
     */
    public static void updateAttachments(Map<String, byte[]> filesMap, Map<String, byte[]> attachmentFiles, String baseDir) throws SealException {
        long generateSigsStart = System.currentTimeMillis();
        businessLog.info("update Attachments.xml start...");
        try {
            String attachmentDir = "Doc_0/Attachs/";
            Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(filesMap.get(attachmentDir+"Attachments.xml")));
            Element body = document.getRootElement();
            Element root = getDocument(filesMap, baseDir);
            BigInteger lastID = getMaxDataId(root, baseDir);
            Iterator<String> it = attachmentFiles.keySet().iterator();
            List<String> sameFileNames = new ArrayList<String>();
            while (it.hasNext()) {
                String fileName = it.next();
                if(null == fileName || fileName.isEmpty()){
                    throw new IllegalArgumentException("fileName is null");
                }
                // An existing entry with zero bytes counts as absent, so that name is added rather
                // than skipped.
                byte[] sameFile = filesMap.get(attachmentDir + fileName);
                if(sameFile !=null&&sameFile.length>0){
                    //存在同名文件，则不覆盖原文件，跳过
                    businessLog.error("filename "+fileName +" already exists!");
                    sameFileNames.add(fileName);
                    continue;
                }
                byte[] attachmentFile = attachmentFiles.get(fileName);
                if(null == attachmentFile){
                    throw new IllegalArgumentException("attachmentFileData is null");
                }
                // New IDs continue above MaxUnitID in steps of OFDConstants.interval, as in
                // generateAttachments. MaxUnitID is then set to the last ID handed out.
                lastID = lastID.add(OFDConstants.interval);
                Element newAtta = body.addElement("ofd:Attachment");
                newAtta.addAttribute("ID", lastID.toString());
                newAtta.addAttribute("Name", fileName.substring(0, fileName.lastIndexOf(".")));
                newAtta.addAttribute("Format", fileName.substring(fileName.lastIndexOf(".") + 1));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                newAtta.addAttribute("CreationDate", sdf.format(new Date()));
                double fileSize = attachmentFile.length / 1024.0;
                // Size is written as the double's text in kilobytes, so 1500 bytes give
                // "1.46484375".
                newAtta.addAttribute("Size", String.valueOf(fileSize));
                Element fileLocElement = newAtta.addElement("ofd:FileLoc");
                fileLocElement.setText(fileName);
            }
            // Removal waits until after the loop because removing from attachmentFiles while
            // iterating its keySet breaks the iterator, with ConcurrentModificationException for
            // the standard maps.
            for(String sameFileName : sameFileNames){
                attachmentFiles.remove(sameFileName);
            }
            // Even when every name was skipped, the index is rewritten and MaxUnitID is still
            // raised to its old value plus one interval, since lastID started from getMaxDataId.
            ByteArrayOutputStream ofdStream = new ByteArrayOutputStream();
            XmlUtil.writeXml(document, ofdStream);
            filesMap.put("Doc_0/Attachs/Attachments.xml", ofdStream.toByteArray());
            //更新MaxId
            updateMaxDataId(filesMap,root,baseDir,lastID);

        } catch (Exception e) {
            businessLog.error("update Attachments failed", e);
            throw new SealException("update Attachments failed", e);
        } finally {
            long generateSigsEnd = System.currentTimeMillis();
            businessLog.info("update Attachments.xml end...cost=" + (generateSigsEnd - generateSigsStart) + " ms");
        }
    }
    /**
     * 将生成的Attachments.xml内容添加到Document.xml
     *
     * @param filesMap ofd文件字节数组Map
     * @param baseDir  Document.xml的路径，如Doc_0/Document.xml，则baseDir=Doc_0/
     * @throws DocumentException
     * @throws IOException
     */
    public static void addAttahsInDocument(Map<String, byte[]> filesMap, String baseDir) throws DocumentException, IOException {
        Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(filesMap.get(baseDir + "Document.xml")));
        Element body = document.getRootElement();
        Element attaElement = body.addElement("ofd:Attachments");
        attaElement.setText("Attachs/Attachments.xml");
        ByteArrayOutputStream ofdStream = new ByteArrayOutputStream();
        XmlUtil.writeXml(document, ofdStream);
        filesMap.put(baseDir + "Document.xml", ofdStream.toByteArray());
    }


    /**
     * 将Annotations.xml内容添加到Document.xml
     *
     * @param filesMap
     * @param baseDir
     */
    public static void addAnnotsInDocument(Map<String, byte[]> filesMap, String baseDir) throws DocumentException, IOException {

        Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(filesMap.get(baseDir + "Document.xml")));
        Element body = document.getRootElement();
        Element annotsElement = body.addElement("ofd:Annotations");
        // The path is relative to baseDir, as the readers of Document.xml take it.
        annotsElement.setText("Annots" + "/" + "Annotations.xml");
        ByteArrayOutputStream ofdStream = new ByteArrayOutputStream();
        XmlUtil.writeXml(document, ofdStream);
        filesMap.put(baseDir + "Document.xml", ofdStream.toByteArray());

    }

    /**
     * Unzips an OFD package with ZipUtil and finds its document folder with getBaseDir. Using
     * getPageIds, it then maps each 1-based page number to its page ID, both as integers. Example:
     * a third Page with ID "12" gives 3 → 12. A page ID that is not a decimal int throws
     * NumberFormatException.
     */
    public static HashMap<Integer,Integer> getPageTranslateMap(byte[] ofdDatas) throws Exception {
        if(null == ofdDatas){
            throw new IllegalArgumentException("ofdDatas is null!");
        }
        HashMap<Integer,Integer> pageTranslateMap = new HashMap<>();
        Map<String,byte[]> filesMap = ZipUtil.uncompress(new ByteArrayInputStream(ofdDatas));
        String baseDir = getBaseDir(filesMap);
        Element root = getDocument(filesMap, baseDir);

        Map<String,String> pageRefs = getPageIds(root,baseDir);
        for (Iterator<Map.Entry<String, String>> iterator = pageRefs.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> entry = iterator.next();
            String pageNo =entry.getKey();
            pageTranslateMap.put(Integer.parseInt(pageNo),Integer.parseInt(entry.getValue()));
        }
        return pageTranslateMap;
    }
}
