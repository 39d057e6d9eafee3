/*
 * Shared constants for building and reading OFD packages: folder and file names inside the
 * archive, XML element and attribute names, default opacities, and spec and version numbers. Most
 * element names come in two forms, the bare local name and the same name with the ofd: prefix; the
 * prefixed form names the element in the namespace declared by xmlnsOfd and xmlnsValue.
 */
package cfca.sadk.ofd.base.ofd;

import java.math.BigInteger;

public class OFDConstants {
    //ofd基目录
    public static final String baseDir = "Doc_0/";

    //默认字符
    public static final String DEFAULT_ENCODING = "UTF-8";

    /**
     * Charset name for GBK text, the alternative to DEFAULT_ENCODING.
     */
    public static final String GBK_ENCODING = "GBK";

    //公司标识
    public static final String companyName = "CFCA";

    public static final String ES = "ES";
    public static final String providerName = "CFCA";

    public static final String version = "3.0.0";

    /**
     * Separator between the numbers of a box string, as in ofdPageSize and taxAnnotBoundary.
     */
    public static final String splitChar = " ";
    //签名中sourceProperty的reference对应的名称
    public static final String signatureSourceProperty = "sourceProperty";
    //签名中signaturePath的reference对应的名称
    public static final String signatureDataPath = "signaturePath";
    //默认的签名位置
    public static final String defaultSignatureID = "2";
    //如果默认的签名位置已经存在，默认的最大签名位置
    public static final String defaultMaxSignatureID = "3";
    //签名类型
    public static final String signatureType = "Seal";
    //内容的引用地址前缀
    public static final String pagePrefix = "Pages/Page_";
    //内容的引用地址postfix
    public static final String pagePostfix = "/Content.xml";

    /**
     * These are bare file names with no directory part, unlike the prefixes such as baseDir and
     * pagePrefix, which end in a slash or an underscore.
     */
    public static final String signedValueFileName = "SignedValue.dat";

    public static final String esSealFileName = "Seal.esl";

    public static final String signatureFileName = "Signature.xml";

    public static final String signaturesFileName = "Signatures.xml";

    public static final String documentResFileName = "DocumentRes.xml";

    public static final String documentFileName = "Document.xml";

    public static final String contentFileName = "Content.xml";

    public static final String OFDFileName = "OFD.xml";

    /**
     * baseSignDir is baseSign plus a slash, and defaultSignDir is baseSignDir plus signDir. Change
     * the pieces together, or the joined forms stop agreeing.
     */
    public static final String baseSignDir = "Signs/";

    public static final String baseSign = "Signs";

    public static final String signDir = "Sign_";

    public static final String defaultSignDir = "Signs/Sign_";
    public static final String resDir = "Res/";

    public static final String publicResFileName = "PublicRes.xml";
    //图片类型
    public static final String imageType = "Image";

    /**
     * Same value as documentFileName.
     */
    public static final String documentPath = "Document.xml";

    public static final BigInteger interval = new BigInteger("1");
    
    public static final BigInteger wartermarkInterval = new BigInteger("1000");
    
    /**
     * Same value as pagePrefix. pagePrefix, then an index, then pagePostfix gives a page content
     * path, e.g. with 0 it gives Pages/Page_0/Content.xml.
     */
    public static final String defaultPageDir = "Pages/Page_";
    
    public static final String Attachs = "Attachs";

    public static final String baseAttachs = "Attachs/";

    public static final String Attachment = "Attachment";

    public static final String Attachments = "Attachments";

    /**
     * ofd:Attachment and ofd:Attachments are the prefixed forms of Attachment and Attachments, the
     * pattern most pairs in this class follow.
     */
    public static final String ofdAttachment = "ofd:Attachment";

    public static final String ofdAttachments = "ofd:Attachments";

    public static final String attachsFileName = "Attachments.xml";
    // 文件类型
    public static final String Format = "Format";

    public static final String Name = "Name";

    public static final String CreationDate= "CreationDate";

    public static final String ofdFileLoc = "ofd:FileLoc";

    public static final String FileLoc = "FileLoc";

    /**
     * Despite the ofd in its field name, ofdCommonData holds the bare name, the same value as
     * CommonData.
     */
    public static final String ofdCommonData = "CommonData";

    public static final String ofdTemplatePage = "ofd:TemplatePage";
    //模板
    public static final String ofdTemplate = "ofd:Template";
    //层级
    public static final String ZOrder = "ZOrder";
    public static final String Background = "Background";
    public static final String Foreground = "Foreground";

    public static final String ofdPage = "ofd:Page";

    public static final String ofdArea = "ofd:Area";

    /**
     * ofdContent and ofdLayer hold bare names equal to Content and Layer, not prefixed ones.
     */
    public static final String ofdContent = "Content";

    public static final String ofdLayer = "Layer";

    /**
     * Attribute name and value that declare the namespace for the ofd prefix used by the prefixed
     * constants.
     */
    public static final String xmlnsOfd = "xmlns:ofd";

    public static final String xmlnsValue = "http://www.ofdspec.org/2016";

    public static final String ofdPhysicalBox = "ofd:PhysicalBox";

    /**
     * A box string of four numbers joined by splitChar, in the same four-number form as
     * taxAnnotBoundary.
     */
    public static final String ofdPageSize = "0.00 0.00 210.01 297.00";

    /**
     * Full path of a template page content file; it ends in the same Content.xml name as
     * contentFileName.
     */
    public static final String defaultTpls = "Tpls/Tpl_0/Content.xml";

    public static final String TemplateID= "TemplateID";
    public static final String Template = "Template";
    //GM0031的版本
    public static final BigInteger GMVersion = new BigInteger("1");
    //ANKE的版本
    public static final BigInteger ANKEVersion = new BigInteger("2");
    //国办的版本
    public static final BigInteger GBVersion = new BigInteger("4");

    /**
     * Bare attribute and element names. Where the value carries the prefix, as in ofdClip,
     * ofdFillColor and ofdStrokeColor, the field name starts with ofd.
     */
    public static final String ID = "ID";
    public static final String CTM = "CTM";
    public static final String Boundary = "Boundary";
    public static final String Alpha = "Alpha";
    public static final String Clip = "Clip";
    public static final String ofdClip = "ofd:Clip";
    public static final String PageRef = "PageRef";
    public static final String ResourceID = "ResourceID";
    public static final String Content = "Content";
    public static final String Layer = "Layer";
    public static final String ImageObject = "ImageObject";
    public static final String TextObject = "TextObject";
    public static final String PageBlock = "PageBlock";
    public static final String TextCode = "TextCode";
    public static final String ofdFillColor = "ofd:FillColor";
    public static final String FillColor = "FillColor";
    public static final String ofdStrokeColor = "ofd:StrokeColor";
    public static final String StrokeColor = "StrokeColor";
    /**
     * Unlike the other pairs, CGTransform and Glyphs hold prefixed values. The bare names are in
     * CGTransformEl and GlyphsEl, and odfCGTransformEl and odfGlyphsEl repeat the prefixed ones.
     */
    public static final String CGTransform = "ofd:CGTransform";
    public static final String Glyphs = "ofd:Glyphs";
    public static final String Pages = "Pages";
    public static final String Page = "Page";
    public static final String BaseLoc = "BaseLoc";
    public static final String CommonData = "CommonData";
    public static final String TemplatePage = "TemplatePage";
    public static final String MaxUnitID = "MaxUnitID";

    public static final String MultiMedias = "MultiMedias";

    public static final String ofdMultiMedias = "ofd:MultiMedias";

    public static final String Type = "Type";

    public static final String ofdMultiMedia = "ofd:MultiMedia";

    public static final String MultiMedia = "MultiMedia";

    public static final String MediaFile = "MediaFile";

    public static final String filePath = "filePath";

    public static final String DocBody = "DocBody";

    public static final String DocInfo = "DocInfo";

    public static final String DocID = "DocID";

    public static final String Entry = "Entry";

    public static final String ofdSignatures = "ofd:Signatures";

    public static final String Signatures = "Signatures";

    public static final String ofdSignature= "ofd:Signature";

    public static final String CustomDatas = "CustomDatas";

    public static final String ofdCustomDatas= "ofd:CustomDatas";

    public static final String ofdCustomData= "ofd:CustomData";

    public static final String MaxSignId = "MaxSignId";

    public static final String Signature= "Signature";

    public static final String Seal= "Seal";

    public static final String Area= "Area";

    public static final String PageArea= "PageArea";

    public static final String PhysicalBox= "PhysicalBox";

    public static final String Value= "Value";

    public static final String CodePosition= "CodePosition";

    public static final String CodeCount= "CodeCount";

    public static final String GlyphCount= "GlyphCount";

    public static final String Font= "Font";

    /**
     * ofdFont and OFDFont hold the same value, as do ofdFontFile and OFDFontFile, and OFDFonts and
     * ofdFonts. Editing one field of such a pair does not change the other.
     */
    public static final String ofdFont= "ofd:Font";

    /**
     * The field name and value differ here: FontWeight holds Weight.
     */
    public static final String FontWeight= "Weight";

    public static final String Size= "Size";

    public static final String Bold= "Bold";

    public static final String Italic= "Italic";

    public static final String ttf= "ttf";

    /**
     * OFDContentParser finds an embedded font by a path that contains this prefix, the font ID and
     * a dot, and that ends in ttf; for ID 3 the path must contain font_3.
     */
    public static final String ttfFilePrefix= "font_";

    public static final String CGTransformEl= "CGTransform";

    public static final String GlyphsEl= "Glyphs";

    public static final String ofdFontFile = "ofd:FontFile";

    public static final String FontFile = "FontFile";

    public static final String Fonts = "Fonts";

    public static final String OFDFontFile = "ofd:FontFile";

    public static final String OFDFonts = "ofd:Fonts";

    public static final String OFDFont = "ofd:Font";

    public static final String Res = "Res";

    public static final String OFDRes = "ofd:Res";

    public static final String FontName= "FontName";

    public static final String FamilyName= "FamilyName";

    public static final String X= "X";

    public static final String Y= "Y";

    public static final String DeltaX= "DeltaX";

    public static final String DeltaY= "DeltaY";

    /**
     * DeltaG holds only the letter g, unlike DeltaX and DeltaY, which hold their own names.
     */
    public static final String DeltaG = "g";

    public static final String References= "References";

    public static final String CheckMethod= "CheckMethod";

    public static final String Reference= "Reference";

    public static final String FileRef= "FileRef";

    public static final String CheckValue= "CheckValue";

    public static final String SignedInfo= "SignedInfo";

    public static final String SignedValue= "SignedValue";

    public static final String StampAnnot= "StampAnnot";

    public static final String Annots= "Annots";

    public static final String defaultAnnots= "Annotations.xml";

    public static final BigInteger annotsInterval = new BigInteger("2000");

    /**
     * A fixed box string of four numbers joined by splitChar.
     */
    public static final String taxAnnotBoundary = "4.500 104.000 115.000 20.000";

    public static final String defaultAnnot= "Annotation.xml";

    public static final String PagePrefix= "Page_";

    public static final String PageID= "PageID";

    public static final String OFDAnnotations = "ofd:Annotations";
    //盖章
    public static final String Stamp = "Stamp";
    //盖章
    public static final String SignatureInFile = "SignatureInFile";

    public static final String CompositeObject = "CompositeObject";

    public static final String ofdCompositeObject = "ofd:CompositeObject";

    public static final String CompositeGraphicUnits = "CompositeGraphicUnits";

    public static final String ofdCompositeGraphicUnits = "ofd:CompositeGraphicUnits";

    public static final String CompositeGraphicUnit = "CompositeGraphicUnit";

    public static final String ofdTextObject = "ofd:TextObject";

    /**
     * Spelled odf rather than ofd; these hold the same values as CGTransform and Glyphs.
     */
    public static final String odfCGTransformEl= "ofd:CGTransform";

    public static final String odfGlyphsEl= "ofd:Glyphs";

    public static final String ofdTextCode = "ofd:TextCode";

    public static final String Annotations = "Annotations";

    public static final String PublicRes = "PublicRes";

    public static final String ofdPublicRes = "ofd:PublicRes";

    public static final String DocumentRes = "DocumentRes";

    public static final String ofdDocumentRes = "ofd:DocumentRes";

    public static final String ofdImageObject = "ofd:ImageObject";

    public static final String ofdPathObject = "ofd:PathObject";

    public static final String MiterLimit = "MiterLimit";

    public static final String Stroke = "Stroke";

    public static final String Fill = "Fill";

    public static final String Rule = "Rule";

    public static final String AbbreviatedData = "AbbreviatedData";

    public static final String LineWidth = "LineWidth";

    public static final String ofdMediaFile = "ofd:MediaFile";
    //默认透明度，正常的显示透明度是不透明的
    public static final float defaultOpacity = 1.0f;
    //默认印章透明度，印章正常显示透明度为85%
    public static final float signDefaultOpacity = 0.85f;
    
    public static final String sourceLength = "sourceLength";
    
    public static final String emptyDataHash = "";

    public static final int verifyAll = -1;

    // 网页中的不换行空格
    public static final String SPACE_FROM_WEBPAGE = "\u00A0";

    /**
     * Same value as ofdPage.
     */
    public static final String PageElement = "ofd:Page";

    public static final String ofdBookmarks = "ofd:Bookmarks";
    public static final String Bookmarks = "Bookmarks";
    public static final String Bookmark = "Bookmark";
    public static final String ofdDest = "ofd:Dest";
    public static final String Dest = "Dest";
    public static final String Zoom = "Zoom";
    public static final String Right = "Right";
    public static final String Bottom = "Bottom";

    public static final String ModDate = "ModDate";

    public static final String Visible = "Visible";

    public static final String Usage = "Usage";

    public static final String Left = "Left";

    public static final String Top = "Top";

    public static final String Outlines = "Outlines";

    public static final String Clips = "Clips";

    public static final String ofdClips = "ofd:Clips";

    public static final String ofdAnnot = "ofd:Annot";

    public static final String Annot = "Annot";

    public static final String ofdAppearance = "ofd:Appearance";

    public static final String Appearance = "Appearance";

    public static final String Watermark = "Watermark";

    public static final String CFCA = "CFCA";
    
    public static final String PNG = "PNG";

    public static final String SubType = "SubType";

    public static final String Creator = "Creator";

    /**
     * FontUtil.loadFonts accepts files ending in .ttf or .otf, while OFDContentParser only matches
     * embedded paths ending in ttf.
     */
    public static final String otf= "otf";
    /**
     * path标签
     */
    public static String ofdPath = "ofd:Path";
    /**
     * AbbreviatedData标签
     */

    public static String ofdAbbreviatedData="ofd:AbbreviatedData";
    /**
     * fonts标签
     */
    public static String ofdFonts="ofd:Fonts";
    /**
     * TransFlag标签
     */
    public static String TransFlag="TransFlag";

    /**
     * Interface fields are implicitly public static final, so these are compile-time int constants
     * usable as switch cases. The values 1, 2 and 4 match GMVersion, ANKEVersion and GBVersion.
     */
    public interface REFERENCE_SPEC {
        public static final int GM0031_SPEC = 1;
        public static final int ANKE_SPEC = 2;
        public static final int TAX_SPEC = 3;
        public static final int GB_SPEC = 4;
    }
}
