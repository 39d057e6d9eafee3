/*
 * Converts an OFD package, given as zip bytes, into calls on a ConvertInterface. parseFile unzips
 * the package and loads fonts and media from the CommonData resource files into maps that last for
 * the whole parse. It then walks each page and the templates that page references, and hands text,
 * path and image objects to the converter one page and one kind at a time. Seal signatures are
 * handled next, and converter.convert() is called last. The per-kind lists are reused and emptied
 * after every handoff. clear() nulls the font maps, so parseFile cannot run again on the same
 * instance after it.
 */
package cfca.sadk.ofd.base.ofd;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.ofd.base.asn1.SES_ESPictureInfo;
import cfca.sadk.ofd.base.asn1.SES_Signature;
import cfca.sadk.ofd.base.asn1.TBS_Sign;
import cfca.sadk.ofd.base.common.Dom4jUtil;
import cfca.sadk.ofd.base.common.FloatUtil;
import cfca.sadk.ofd.base.common.StringUtil;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.convert.ConvertInterface;
import cfca.sadk.ofd.base.seal.SealXMLUtil;

import java.awt.FontFormatException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

public class OFDParser {

    private static Logger businessLog = LoggerFactory.getLogger(OFDParser.class);
    /**
     * 解析字库
     */
    private OFDContentParser fontParser = new OFDContentParser();
    /**
     * Set by parseFile and null until then. Every font, page-object, signature and convert call
     * goes to this instance.
     */
    private ConvertInterface converter = null;
    /**
     * 内嵌字体数据，key为字体ID
     */
    private HashMap<String, byte[]> oneFileFontCacheMap = new HashMap<String, byte[]>();
    /**
     * Maps a font ID to its FontName for each font with no embedded .ttf or .otf file. The
     * converter receives this same map object.
     */
    private HashMap<String, String> systemFontMap = new HashMap<String, String>();
    /**
     * Maps a template ID to a path relative to baseDir. It is filled before pages are parsed,
     * because parseTemplate reads it.
     */
    private Map<String, String> templateMap = null;

    /**
     * 文字信息列表
     */
    private List<TextLocation> textLocationList = new ArrayList<TextLocation>();
    /**
     * 图片列表
     */
    private List<ImageLocation> imageList = new ArrayList<ImageLocation>();
    /**
     * 绘制路径列表
     */
    private List<PathLocation> pathList = new ArrayList<PathLocation>();
    /**
     * 印章信息列表
     */
    private List<SignLocation> signLocationList = new ArrayList<SignLocation>();
    /**
     * 资源MAP，key为资源id，值为文件内容
     */
    private HashMap<String, byte[]> resourceMap = new HashMap<String, byte[]>();

    /**
     * Both arguments are required. Fonts and media resources are loaded before any page because
     * parseImageObject reads resourceMap and the converter gets its font maps before processText.
     * PublicRes and DocumentRes write into the same maps, so a DocumentRes entry with an ID
     * already seen replaces the earlier one. setResFont and setSystemFont are called again with
     * the same map objects after the second load.
     */
    public void parseFile(byte[] ofdDatas, ConvertInterface converter) throws Exception {
        if (null == ofdDatas) {
            throw new IllegalArgumentException("ofdDatas is null");
        }
        if (null == converter) {
            throw new IllegalArgumentException("converter is null");
        }
        this.converter = converter;
        //解压
        Map<String, byte[]> filesMap = ZipUtil.uncompress(new ByteArrayInputStream(ofdDatas));
        // This prefix is joined to the relative paths found in the document XML to form keys into
        // filesMap.
        String baseDir = SealXMLUtil.getBaseDir(filesMap);
        //Root节点
        Element root = SealXMLUtil.getDocument(filesMap, baseDir);

        // 解析字体信息和资源
        Element commonData = root.element("CommonData");
        if (null != commonData) {
            // 用于页面渲染的资源（公共资源）
            Element publicRes = commonData.element("PublicRes");
            if (null != publicRes) {
                String res = publicRes.getStringValue();
                Element resDocument = SealXMLUtil.getCommonDocument(filesMap, baseDir + res);
                parseFontsInfo(filesMap, baseDir, resDocument);
                converter.setResFont(oneFileFontCacheMap);
                converter.setSystemFont(systemFontMap);
                // Media files are looked up under baseDir plus "Res/", so a MediaFile named
                // image_1.png under baseDir "Doc_0/" is read from "Doc_0/Res/image_1.png".
                parsePublicRes(filesMap, baseDir + "Res/", resDocument);
            }
            //文档收录的公共资源
            Element docRes = commonData.element("DocumentRes");
            if (null != docRes) {
                String res = docRes.getStringValue();
                // A DocumentRes whose text is empty is skipped, leaving the maps as the PublicRes
                // step left them.
                if (!res.isEmpty()) {
                    Element resDocument = SealXMLUtil.getCommonDocument(filesMap, baseDir + res);
                    parseFontsInfo(filesMap, baseDir, resDocument);
                    converter.setResFont(oneFileFontCacheMap);
                    converter.setSystemFont(systemFontMap);
                    parsePublicRes(filesMap, baseDir + "Res/", resDocument);
                }
            }
        }
        // 解析模板
        templateMap = SealXMLUtil.getTemplates(root, baseDir);

        //解析Pages（每一页先解析页面内容，再解析其引用的模板）
        /**----------------------------------------解析Pages begin----------------------------------------------------*/
        Element pages = root.element("Pages");
        // Each page's own content is parsed first, then the templates it references, so template
        // objects reach the converter in later batches for the same page number.
        parsePages(filesMap, pages, baseDir, root);
        /**----------------------------------------解析Pages end------------------------------------------------------*/
        //这里的信息，几乎不需要！
        Element annotations = root.element("Annotations");
        // The call has no effect, so annotations are not rendered.
        parseAnnotations(annotations);
        //签名验签信息
        Element ofdRoot = SealXMLUtil.getOFDRoot(filesMap);
        // Signatures is read from the package's top-level OFD root, not from the document root
        // used above.
        Element signatures = ofdRoot.element("Signatures");
        parseSignatures(filesMap, baseDir, root, signatures);

        // 调用转换器进行具体的转换操作
        converter.convert();
    }

    /**
     * Page numbers come from the position of each Page element, starting at 1. A page whose area
     * has no PhysicalBox is skipped, but the next page still gets the next number. A page file
     * missing from the zip stops the whole parse with an exception.
     */
    private void parsePages(Map<String, byte[]> filesMap, Element pages, String baseDir, Element root) throws Exception {
        List pageList = pages.elements("Page");
        for (int i = 0; i < pageList.size(); i++) {
            // 页索引号，从1开始
            int pageNum = i + 1;
            Element onePage = (Element) pageList.get(i);
            String pageID = onePage.attributeValue("ID");
            String baseLoc = onePage.attributeValue("BaseLoc");
            // 页面存放在压缩包内的路径，可能是绝对路径，也可能是相对路径
            String pageFilePath = baseLoc.contains(baseDir) ? baseLoc : baseDir + baseLoc;
            // 字符串处理，去掉多余的相对路径，例如："./"和"../"
            pageFilePath = pageFilePath.replace("../", "").replace("./", "");
            // 字符串处理，排除路径的最前面的"/"
            if (pageFilePath.startsWith("/")) {
                // The filesMap lookup is done without the leading slash.
                pageFilePath = pageFilePath.substring(1);
            }
            byte[] onePageData = filesMap.get(pageFilePath);
            if (null == onePageData) {
                // A missing page is fatal, whereas a missing template only logs a warning.
                throw new Exception("onePageData is null,path is " + baseDir + baseLoc);
            }
            // 将数据构建成DOM文档
            Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(onePageData));
            // 获取根节点（body节点）
            Element body = document.getRootElement(); // body
            // 获取Area节点
            Element area = body.element("Area");
            // A page with no Area of its own uses the document-wide PageArea from CommonData.
            if (null == area) {
                Element commonData = root.element("CommonData");
                area = commonData.element("PageArea");
            }
            // 获取PhysicalBox节点
            Element pageBox = area.element("PhysicalBox");
            if (null != pageBox) {
                // 获取页面尺寸
                Rectangle pageSize = new Rectangle(pageBox.getStringValue());
                // 获取页面的内容节点
                Element content = body.element("Content");
                // 解析页面
                parseOnePage(filesMap, pageNum, pageSize, content);
                //解析页面引用的模板（TemplateID）
                List templateList =  body.elements("Template");
                // The template content is drawn with the same page number and page size as the
                // page that references it.
                parseTemplate(templateList, filesMap, pageNum, pageSize,baseDir);
            }
        }
    }

    /**
     * Each Template element's TemplateID is resolved through templateMap and joined to baseDir. An
     * unknown ID gives a path ending in "null". Any template file not found in filesMap is logged
     * and skipped rather than thrown, and the next template is still processed.
     */
    private void parseTemplate(List templateList, Map<String, byte[]> filesMap, int pageNo, Rectangle pageSize,String baseDir) throws Exception{
        if (null != templateList) {
            for (int m = 0; m < templateList.size(); m++) {
                Element template = (Element) templateList.get(m);
                if (null != template) {
                    String templateid = template.attributeValue("TemplateID");
                    String templatePath = baseDir + templateMap.get(templateid);
                    byte[] templateData = filesMap.get(templatePath);
                    if (templateData != null) {
                        Document documentTmpl = Dom4jUtil.parseFile(new ByteArrayInputStream(templateData));
                        Element bodyTmpl = documentTmpl.getRootElement();
                        Element contentTmpl = bodyTmpl.element("Content");
                        parseOnePage(filesMap, pageNo, pageSize, contentTmpl);
                    } else {
                        businessLog.warn(templatePath + " is not found!");
                    }
                }
            }
        }
    }

    /**
     * 解析页面
     *
     * @param filesMap 公共文件
     * @param pageNo   页面号
     * @param pageSize 页面尺寸
     * @param content  页面内容节点
     */
    private void parseOnePage(Map<String, byte[]> filesMap, int pageNo, Rectangle pageSize, Element content)
            throws Exception {
        // Only the presence of the first Layer is checked. The "//" queries below start from the
        // document root, so they match objects in every layer of this content, not just the first
        // one. Text, path and image batches are always sent in that order.
        Element layer = content.element("Layer");//取第一个Layer
        if(layer!=null){
            // 使用XPath遍历，"//"表示文档中所有层级的节点
            List list = layer.selectNodes("//ofd:TextObject");
            // 解析文字对象
            parseTextObject(list, filesMap, pageNo, pageSize);
            //解析绘制路径
            List pathObjectList = layer.selectNodes("//ofd:PathObject");
            parsePathObject(pathObjectList, filesMap, pageNo, pageSize);
            //解析图像对象
            List imageObjectList = layer.selectNodes("//ofd:ImageObject");
            parseImageObject(imageObjectList, filesMap, pageNo, pageSize);
        }
    }

    /**
     * A null or empty list sends nothing to the converter. Each ImageObject is paired with the raw
     * bytes that parsePublicRes stored under its ResourceID; an unknown ID leaves the data null.
     * The same imageList object is passed on every call and cleared right after, so a converter
     * that keeps the reference sees it empty later.
     */
    private void parseImageObject(List list, Map<String, byte[]> filesMap, int pageNo, Rectangle pageSize)
            throws Exception {
        if (list != null && list.isEmpty() == false) {
            long parseStart = System.currentTimeMillis();
            for (int i = 0; i < list.size(); i++) {
                // 获取imageObj节点
                Element oneImage = (Element) list.get(i);
                String id = oneImage.attributeValue("ID");
                String boundary = oneImage.attributeValue("Boundary");
                String ctm = oneImage.attributeValue("CTM");
                String resourceID = oneImage.attributeValue("ResourceID");
                String alpha = oneImage.attributeValue("Alpha");
                byte[] imageData = resourceMap.get(resourceID);
                ImageLocation image = new ImageLocation(id, boundary, ctm, alpha, imageData);
                imageList.add(image);
            }
            // The whole page batch is handed over at once. Clearing afterwards keeps images from
            // one page out of the next page's batch.
            converter.processImage(imageList,pageNo,pageSize);
            imageList.clear();
            long parseEnd = System.currentTimeMillis();
            businessLog.info("parseImageObject of pageNo=" + pageNo + " costTime=" + (parseEnd - parseStart) + "ms");
        }
    }

    /**
     * A null or empty list sends nothing to the converter. All attributes are passed on as raw
     * strings. The shared pathList is handed over per page and then cleared, following the same
     * rule as imageList.
     */
    private void parsePathObject(List list, Map<String, byte[]> filesMap, int pageNo, Rectangle pageSize)
            throws Exception {
        if (list != null && list.isEmpty() == false) {
            long parseStart = System.currentTimeMillis();
            for (int i = 0; i < list.size(); i++) {
                // 获取PathObj节点
                Element onePathObject = (Element) list.get(i);
                String id = onePathObject.attributeValue("ID");
                String boundary = onePathObject.attributeValue("Boundary");
                String ctm = onePathObject.attributeValue("CTM");
                //斜接限制
                String miterLimit = onePathObject.attributeValue("MiterLimit");
                //绘制
                String stroke = onePathObject.attributeValue("Stroke");
                //填充
                String fill = onePathObject.attributeValue("Fill");
                //规则
                String rule = onePathObject.attributeValue("Rule");
                //填充颜色
                Element fillColor = onePathObject.element("FillColor");
                // Both stay null when the path has no FillColor. For the stroke colour only Value
                // is read, not Alpha.
                String fillrgb = null;
                String fillAlpha = null;
                if (fillColor != null) {
                    fillrgb = fillColor.attributeValue("Value");
                    fillAlpha = fillColor.attributeValue("Alpha");
                }
                //画笔颜色
                Element strokeColor = onePathObject.element("StrokeColor");
                String strokeColorValue = null;
                if (strokeColor != null) {
                    strokeColorValue = strokeColor.attributeValue("Value");
                }
                //线条宽度
                String lineWidth = onePathObject.attributeValue("LineWidth");
                //路径的紧凑描述数据
                Element abbreviatedData = onePathObject.element("AbbreviatedData");
                // AbbreviatedData is treated as required: a PathObject without it ends the parse
                // with a NullPointerException.
                String abbreviatedValue = abbreviatedData.getStringValue();
                PathLocation pathLocation = new PathLocation(id, boundary, ctm, lineWidth, miterLimit, stroke, fill, rule, fillrgb, fillAlpha, strokeColorValue, abbreviatedValue);
                pathList.add(pathLocation);
            }
            converter.processPath(pathList,pageNo,pageSize);
            pathList.clear();
            long parseEnd = System.currentTimeMillis();
            businessLog.info("parsePathObject of pageNo=" + pageNo + " costTime=" + (parseEnd - parseStart) + "ms");
        }
    }

    /**
     * 解析文字对象（原文字对象中的文字）
     *
     * @param list     文字对象列表
     * @param filesMap 公共文件
     * @param pageNo   页面号
     * @param pageSize 页面尺寸
     */
    private void parseTextObject(List list, Map<String, byte[]> filesMap, int pageNo, Rectangle pageSize)
            throws Exception {
        // Unlike the image and path methods, an empty list still calls processText, with an empty
        // batch. Each TextObject becomes one TextLocation whose text joins all its TextCode
        // strings.
        if (null != list) {
            long parseStart = System.currentTimeMillis();
            for (int i = 0; i < list.size(); i++) {
                // 数组中的每个文字对象
                Element oneTextObj = (Element) list.get(i);
                String boundary = oneTextObj.attributeValue("Boundary");
                String ctm = oneTextObj.attributeValue("CTM");
                // 字体大小
                String fontSize = oneTextObj.attributeValue("Size");
                //字体ID
                String fontID = oneTextObj.attributeValue("Font");
                String fontWeight = oneTextObj.attributeValue("Weight");

                Element cgTransform = oneTextObj.element("CGTransform");
                String glyphs = null;
                if(cgTransform!=null){
                    // If CGTransform is present, it must contain a Glyphs element.
                    glyphs = cgTransform.element("Glyphs").getStringValue();
                }
                //填充色
                Element fillColor = oneTextObj.element("FillColor");
                String fillrgb = null;
                if (fillColor != null) {
                    fillrgb = fillColor.attributeValue("Value");
                }
                //画笔色
                Element strokeColor = oneTextObj.element("StrokeColor");
                String strokeColorValue = null;
                if (strokeColor != null) {
                    strokeColorValue = strokeColor.attributeValue("Value");
                }
                //获取TextCode节点
                List textCodeList = oneTextObj.elements("TextCode");
                //内容
                StringBuffer oneTextObjText = new StringBuffer();
                //此TextObject的绘制起点
                float textObjX = 0f;
                float textObjY = 0f;
                //上一个TextCode的x坐标
                float textObjLastX = 0f;
                String deltaX = null;
                String deltaY = null;
                StringBuffer textObjDeltaX = new StringBuffer();
                // The first TextCode gives the start point and its own DeltaX and DeltaY, each
                // defaulting to "0". Each later code adds its X distance from the previous code.
                // For TextCodes at X 10, 22 and 30, the start X is 10 and the differences are
                // "12.0 8.0". Y differences and the DeltaY of later codes are not used.
                for (int m = 0; m < textCodeList.size(); m++) {
                    Element textCode = (Element) textCodeList.get(m);
                    String text = textCode.getText();
                    oneTextObjText.append(text);
                    float x = FloatUtil.valueOf(textCode.attributeValue("X"));
                    float y = FloatUtil.valueOf(textCode.attributeValue("Y"));
                    if (m == 0) {
                        textObjX = x;
                        textObjY = y;
                        deltaX = textCode.attributeValue("DeltaX");
                        if (deltaX == null) {
                            deltaX = "0";
                        }
                        deltaY = textCode.attributeValue("DeltaY");
                        if (deltaY == null) {
                            deltaY = "0";
                        }
                    } else {
                        // A space follows each difference except the last one, so the list has no
                        // trailing space.
                        if (m < textCodeList.size() - 1) {
                            textObjDeltaX.append(String.valueOf(x - textObjLastX) + " ");
                        } else {
                            textObjDeltaX.append(String.valueOf(x - textObjLastX));
                        }
                    }
                    textObjLastX = x;
                }
                // With more than one TextCode, the computed X differences replace the first code's
                // DeltaX. With zero TextCodes, deltaX and deltaY stay null and the start point
                // stays at 0,0.
                if (textCodeList.size() > 1) {
                    deltaX = textObjDeltaX.toString();
                }
                String newText = oneTextObjText.toString();
                // If non-empty text has no valid character or contains "¤", it is rebuilt from the
                // glyph indices by fontParser. The glyphs may be null when there is no
                // CGTransform.
                if(StringUtil.isNotEmpty(newText) && (!StringUtil.isContainValidChar(newText) || newText.contains("¤"))) {
                    newText = fontParser.parseFontInfo(filesMap,fontID,glyphs);
                }
                textLocationList.add(new TextLocation(pageNo, boundary, ctm, newText, textObjX, textObjY,
                        deltaX, deltaY, FloatUtil.valueOf(fontSize), fontID, null, glyphs, "",strokeColorValue,fillrgb, fontWeight));
            }
            converter.processText(textLocationList,pageNo,pageSize);
            textLocationList.clear();
            // The selectNodes result is emptied as well; parseOnePage does not read it again.
            list.clear();
            long parseEnd = System.currentTimeMillis();
            businessLog.info("parseTextObject of pageNo=" + pageNo + " costTime=" + (parseEnd - parseStart) + "ms");
        }
    }

    private void parseAnnotations(Element annotations) {
        return;
    }

    /**
     * The Signatures file path is used as given, but each signature's BaseLoc is joined to
     * baseDir. Only Type="Seal" entries are read. For each, the SignedValue file is decoded as an
     * SES_Signature, and its seal picture becomes one SignLocation with one Appearance per
     * StampAnnot. Any exception is logged and swallowed, so one bad seal drops the whole batch and
     * processSignLocation is not called. Either way, the list is cleared in finally.
     */
    private void parseSignatures(Map<String, byte[]> filesMap, String baseDir, Element rootDoc, Element signatures) throws Exception {
        if (null != signatures) {
            long parseStart = System.currentTimeMillis();
            try {
                String filePath = signatures.getStringValue();
                Element sigsDocument = SealXMLUtil.getCommonDocument(filesMap, filePath);
                if (null != sigsDocument) {
                    //获得页面ID列表
                    Map<String, String> pageIdMap = SealXMLUtil.getReversePageIds(rootDoc, baseDir);
                    List signList = sigsDocument.elements("Signature");
                    if (null != signList) {
                        for (int i = 0; i < signList.size(); i++) {
                            Element oneSign = (Element) signList.get(i);
                            String type = oneSign.attributeValue("Type");
                            String baseLoc = oneSign.attributeValue("BaseLoc");
                            // 只处理Type="Seal"的签名
                            if ("Seal".equals(type)) {// 印章
                                String signFilePath = baseDir + baseLoc;
                                Element sigDocument = SealXMLUtil.getCommonDocument(filesMap, signFilePath);
                                if (null != sigDocument) {
                                    Element signedInfo = sigDocument.element("SignedInfo");
                                    // 签名描述文件中的印章外观信息
                                    List stampAnnot = signedInfo.elements("StampAnnot");
                                    // 签名描述文件中指定印章签名数据（二进制流）的文件名
                                    Element signedValue = sigDocument.element("SignedValue");
                                    // 当前印章签名数据（二进制流）的文件名
                                    String signedValueName = signedValue.getStringValue();
                                    // 构建签名值文件的完整路径
                                    int dirIndex = signFilePath.lastIndexOf("/");
                                    // SignedValue is resolved next to the signature file. For
                                    // example, "Doc_0/Signs/Sign_0/Signature.xml" with value
                                    // "SignedValue.dat" gives
                                    // "Doc_0/Signs/Sign_0/SignedValue.dat".
                                    String signedValuePath = signFilePath.substring(0, dirIndex) + "/" + signedValueName;
                                    byte[] sealSignedData = filesMap.get(signedValuePath);
                                    // 解析签名数据
                                    SES_Signature sesSign = SES_Signature.getInstance(sealSignedData);
                                    TBS_Sign toSign = sesSign.getToSign();
                                    SES_ESPictureInfo picture = toSign.getEseal().getEsealInfo().getPicture();
                                    // 印章图片的高、宽、数据
                                    int height = picture.getHeight().getValue().intValue();
                                    int width = picture.getWidth().getValue().intValue();
                                    byte[] imageData = picture.getData().getOctets();
                                    //最终印章位置信息
                                    SignLocation signLocation = new SignLocation(height, width, imageData);
                                    //印章可见外观信息
                                    for (int j = 0; j < stampAnnot.size(); j++) {
                                        Element stamp = (Element) stampAnnot.get(j);
                                        String boundary = stamp.attributeValue("Boundary");
                                        String clip = stamp.attributeValue("Clip");
                                        String pageRef = stamp.attributeValue("PageRef");
                                        // A PageRef missing from pageIdMap leaves the page number
                                        // null.
                                        String pageNo = pageIdMap.get(pageRef);
                                        String alpha = stamp.attributeValue("Alpha");
                                        Appearance appearance = new Appearance(boundary, clip, pageNo, alpha);
                                        signLocation.addAppearance(appearance);
                                    }
                                    signLocationList.add(signLocation);
                                }
                            }
                        }
                    }
                }
                converter.processSignLocation(signLocationList);
            } catch (Exception e) {
                businessLog.error("parseSignatures failed", e);
            } finally {
                signLocationList.clear();
                long parseEnd = System.currentTimeMillis();
                businessLog.info("parseSignatures costTime=" + (parseEnd - parseStart) + "ms");
            }
        }
    }

    /**
     * 解析资源文件中的多媒体（图片）
     *
     * @param filesMap  公共文件
     * @param baseDir   基本路径
     * @param publicRes 资源文件根节点
     */
    private void parsePublicRes(Map<String, byte[]> filesMap, String baseDir, Element publicRes) {
        //遍历所有MultiMedia，即图片信息
        List multiMediaList = publicRes.selectNodes("//ofd:MultiMedia");
        // The "//" query starts from the document root. Each MultiMedia with a MediaFile is stored
        // by ID; a duplicate ID replaces the earlier entry, and a file missing from filesMap
        // stores null.
        if (null != multiMediaList) {
            for (int i = 0; i < multiMediaList.size(); i++) {
                Element oneMedia = (Element) multiMediaList.get(i);
                String id = oneMedia.attributeValue("ID");
                Element mediaFile = oneMedia.element("MediaFile");
                if (null != mediaFile) {
                    String fileName = mediaFile.getStringValue();
                    byte[] fileData = filesMap.get(baseDir + fileName);
                    resourceMap.put(id, fileData);
                }
            }
        }
    }

    /**
     * @param filesMap ofd文件打开后的zip文件列表
     * @param document Document文档节点
     * @throws IOException
     */
    private void parseFontsInfo(Map<String, byte[]> filesMap, String baseDir, Element document) throws IOException, FontFormatException {
        // Every Font entry is passed on, with a null font path when it has no FontFile. baseDir
        // comes without "Res/", because parseFontInfo adds it.
        Element fonts = document.element("Fonts");
        if (fonts != null) {
            List fontList = fonts.elements("Font");
            if (fontList != null) {
                for (int i = 0; i < fontList.size(); i++) {
                    Element oneFont = (Element) fontList.get(i);
                    String fontID = oneFont.attributeValue("ID");
                    String fontName = oneFont.attributeValue("FontName");
                    String familyName = oneFont.attributeValue("FamilyName");
                    //FontFile
                    Element fontFile = oneFont.element("FontFile");
                    String fontPath = null;
                    if (fontFile != null) {
                        fontPath = fontFile.getStringValue();
                    }
                    parseFontInfo(filesMap, baseDir, fontID, fontName, familyName, fontPath);
                }
            }
        }
    }

    /**
     * 解析字体文件，然后存入内存全局map
     *
     * @param filesMap       ofd文件打开后的zip文件列表
     * @param fontID         字体ID
     * @param fontFamilyName 字体族名
     * @param fontPath       字体文件路径
     * @throws IOException
     * @throws FontFormatException
     */
    private void parseFontInfo(Map<String, byte[]> filesMap, String baseDir, String fontID, String fontName, String fontFamilyName, String fontPath) throws IOException, FontFormatException {
        // The suffix check is case-sensitive, so only paths ending in lowercase "ttf" or "otf" are
        // embedded. For example, FontFile "font_3.ttf" under baseDir "Doc_0/" is read from
        // "Doc_0/Res/font_3.ttf", storing null if that entry is missing. All other fonts are
        // recorded by FontName for the converter to resolve.
        if (null != fontPath && (fontPath.endsWith("ttf") || fontPath.endsWith("otf"))) {
            byte[] fontData = filesMap.get(baseDir + "Res/" + fontPath);
            oneFileFontCacheMap.put(fontID, fontData);
        } else {
            systemFontMap.put(fontID, fontName);
        }
    }

    /**
     * 清理缓存
     */
    public void clear() {
        // The maps are emptied before being nulled, which also empties the map objects already
        // passed to the converter. After this, a new parseFile call fails at its first font entry.
        oneFileFontCacheMap.clear();
        systemFontMap.clear();
        oneFileFontCacheMap = null;
        systemFontMap = null;
        fontParser.destroy();
    }
}
