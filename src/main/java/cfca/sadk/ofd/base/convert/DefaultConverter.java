/*
 * Writes OFD page content into a PDF. The caller builds the converter on an output stream and sets
 * the embedded and system font maps. It then passes text, image, path and seal items page by page,
 * and finally calls convert, which closes the document and drops the font caches. Only processText
 * adds pages, and only when the document has fewer pages than pageNo; processImage, processPath
 * and processSignLocation look up pages that must already exist. Lengths are turned from
 * millimetres into whole points, and y values are flipped, because OFD measures down from the top
 * while PDF measures up from the bottom.
 */
package cfca.sadk.ofd.base.convert;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.com.itextpdf.io.image.ImageData;
import cfca.sadk.com.itextpdf.io.image.ImageDataFactory;
import cfca.sadk.com.itextpdf.kernel.color.Color;
import cfca.sadk.com.itextpdf.kernel.color.DeviceRgb;
import cfca.sadk.com.itextpdf.kernel.font.PdfFont;
import cfca.sadk.com.itextpdf.kernel.font.PdfFontFactory;
import cfca.sadk.com.itextpdf.kernel.geom.PageSize;
import cfca.sadk.com.itextpdf.kernel.pdf.PdfDocument;
import cfca.sadk.com.itextpdf.kernel.pdf.PdfName;
import cfca.sadk.com.itextpdf.kernel.pdf.PdfPage;
import cfca.sadk.com.itextpdf.kernel.pdf.PdfWriter;
import cfca.sadk.com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import cfca.sadk.com.itextpdf.kernel.pdf.extgstate.PdfExtGState;
import cfca.sadk.com.itextpdf.kernel.pdf.xobject.PdfFormXObject;
import cfca.sadk.com.itextpdf.kernel.pdf.xobject.PdfImageXObject;
import cfca.sadk.com.itextpdf.svg.utils.DrawUtils;
import cfca.sadk.ofd.base.common.FloatUtil;
import cfca.sadk.ofd.base.common.ImageUtil;
import cfca.sadk.ofd.base.common.StringUtil;
import cfca.sadk.ofd.base.ofd.Appearance;
import cfca.sadk.ofd.base.ofd.ImageLocation;
import cfca.sadk.ofd.base.ofd.OFDConstants;
import cfca.sadk.ofd.base.ofd.PathLocation;
import cfca.sadk.ofd.base.ofd.Rectangle;
import cfca.sadk.ofd.base.ofd.SignLocation;
import cfca.sadk.ofd.base.ofd.TextLocation;
import cfca.sadk.ofd.base.util.PDFRatationUtil;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.font.FontUtil;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.sanselan.ImageInfo;
import org.apache.sanselan.Sanselan;

/**
 * OFD转换为PDF
 */
public class DefaultConverter implements ConvertInterface {
	private static Logger businessLog = LoggerFactory.getLogger(DefaultConverter.class);
	/**
	 * The PDF being built; every process method draws into its pages, and convert closes it, which
	 * writes the result to the stream given to the constructor.
	 */
	private PdfDocument document = null;

	/**
	 * 构造方法，构建一个PDF文档生成器
	 * @param outputStream
	 */
	public DefaultConverter(OutputStream outputStream){
		document = new PdfDocument(new PdfWriter(outputStream));
	}

	/**
	 * Maps a font ID to embedded font bytes; read only for IDs that have no entry in
	 * systemFontMap.
	 */
	private HashMap<String,byte[]> oneFileFontCacheMap = null;
	/**
	 * Maps a font ID to a registered font name; processText reads it for every text item, so
	 * setSystemFont must be called before any text is processed.
	 */
	private HashMap<String,String> systemFontMap = null;
	/**
	 * One PdfFont per system font name, so each registered font is loaded once per converter.
	 */
	private ConcurrentHashMap<String, PdfFont> sysFontCacheMap = new ConcurrentHashMap<String, PdfFont>();
	/**
	 * One PdfFont per font ID for fonts built from embedded bytes.
	 */
	private ConcurrentHashMap<String, PdfFont> fileFontCacheMap = new ConcurrentHashMap<String, PdfFont>();

	/**
	 * 将传入的文字描述生成到PDF中
	 * @param pageNo
	 * @throws Exception
	 */
	@Override
	public void processText(List<TextLocation> locationalResult, int pageNo, Rectangle pageSize) throws Exception{
		PdfPage pdfPage = null;
		// Sizes round to whole points, e.g. 210 mm is 595.28 pt, stored as 595.
		PageSize newPageSize = new PageSize(mmConvertToPt(pageSize.getWidth()), mmConvertToPt(pageSize.getHeight()));
		// A missing page is appended rather than inserted at pageNo, so a pageNo two past the
		// count still adds just one page; pages are expected to arrive in order.
		if(document.getNumberOfPages() < pageNo){
			pdfPage = document.addNewPage(newPageSize);
		}else{
			pdfPage = document.getPage(pageNo);
		}
		PdfCanvas canvas = new PdfCanvas(pdfPage);
		// Paired with the restoreState after the loop, so colours and graphics states set per item
		// do not outlast this call.
		canvas.saveState();
		PdfFont font = null;
		PdfFont defaultFont = null;
		try {
			// The fallback used when an item's own font cannot be loaded; if this also fails it
			// stays null.
			defaultFont = FontUtil.getInstance().createPdfFont();
		} catch (SealException e) {
			businessLog.warn("create default font failed,"+e.getMessage());
		}
		for(int i = 0;i < locationalResult.size();i ++){
			TextLocation oneTextLocation =  locationalResult.get(i);
			String fontID = oneTextLocation.getFontId();
			float fontSize = mmConvertToPt(oneTextLocation.getFontSize());
			String text = oneTextLocation.getText();
			String fontName = systemFontMap.get(fontID);
			float codeOffsetX = oneTextLocation.getX();
			float codeOffsetY = oneTextLocation.getY();
			float coefficient = 1;
			String ctm = oneTextLocation.getCtm();
			double rotation = 0;
			String[] ctmArray = null;
			// The CTM is split on spaces; only its first value (the scale) and second value (the
			// skew) are read. Offsets are scaled in every case, but the font size only when there
			// is no skew. E.g. "2 0 0 2 0 0" with a 3.5 mm font gives 10 pt, then 20 pt.
			if(null != ctm){
				ctmArray = ctm.split(" ");
				float b = FloatUtil.valueOf(ctmArray[1]);
				coefficient = FloatUtil.valueOf(ctmArray[0]);
				// E.g. a CTM starting "0.866 0.5" gives atan2 of 30 degrees, so the rotation is
				// -30.
				if(b != 0){
					// Skewed text is treated as rotated. OFD's y axis points down, so a CTM that
					// turns the text clockwise by r gives -r in PDF.
					rotation = -Math.atan2(b, coefficient) * 180 / Math.PI;
				}else{
					fontSize = coefficient * fontSize;
				}
				codeOffsetY = coefficient *codeOffsetY;
				codeOffsetX = coefficient *codeOffsetX;
			}
			try {
				// With no system name, the font is built from the embedded bytes and cached by ID;
				// otherwise the registered font is loaded by name and cached by name. Both use the
				// Identity-H encoding.
				if(null == fontName){
					font = fileFontCacheMap.get(fontID);
					if(null == font){
						byte[] fontData = this.oneFileFontCacheMap.get(fontID);
						font = PdfFontFactory.createFont(fontData, "Identity-H", false, false);
						fileFontCacheMap.put(fontID, font);
					}
				}else{
					font = sysFontCacheMap.get(fontName);
					if(null == font){
						long start = System.currentTimeMillis();
						font = PdfFontFactory.createRegisteredFont(fontName, "Identity-H", false, false);
						long end = System.currentTimeMillis();
						businessLog.info("load "+fontName+" font cost time ="+(end-start)+"ms");
						sysFontCacheMap.put(fontName, font);
					}
				}
			}catch(Exception e){
				// On any failure the cache lookup has already left font null, so the default font
				// is used for this item.
				businessLog.warn("load font file failed",e);
			}
			if(null == font){
				font = defaultFont;
			}
			cfca.sadk.ofd.base.ofd.Rectangle rect = oneTextLocation.getRect();
			// 如果最后一个字体尺寸太大，计算时的尺寸有问题，此处需要纠正一下
			boolean isMultiLine = false;
			// A negative DeltaX value marks the text as multi-line; "g" markers and empty tokens
			// are skipped.
			String deltaXArray[] = oneTextLocation.getDeltaXArray();
			if (deltaXArray != null) {
				for (int j = 0; j < deltaXArray.length; j++) {
					String singleValue = deltaXArray[j];
					if (!singleValue.isEmpty() && !singleValue.equals("g")
							&& FloatUtil.valueOf(singleValue) < 0) {
						isMultiLine = true;
						break;
					}
				}
			}

			if (!isMultiLine) { // 只有在单行文本上启作用
				int wordCount = oneTextLocation.getText().length();
				// 单个平均字体宽度float
				float realFontSize = mmConvertToPt(rect.getWidth()) / wordCount;
				if (realFontSize < fontSize && realFontSize * 2 - fontSize < 2)
					fontSize -= 1.5;
			}

			// Baseline distance from the top in points; subtracting it from the page height gives
			// the PDF y measured from the bottom.
			float py = mmConvertToPt(rect.getY()+codeOffsetY);
			float newY = newPageSize.getHeight()-py;
			float px = mmConvertToPt(rect.getX()+codeOffsetX);
			
			// 设置填充色
			String fillrgb = oneTextLocation.getFillColor();
			// 设置画笔颜色
			String strokergb = oneTextLocation.getStrokeColor();
			// 设置画笔颜色为黑色
			canvas.setStrokeColor(Color.BLACK);
			if (fillrgb != null) {
				// A null alpha is not "0", so setColor also sets the fill colour and a Multiply
				// graphics state at full opacity.
				setColor(fillrgb, canvas, true, null);
			}
			if (strokergb != null) {
				setColor(strokergb, canvas, false, null);
			}
			// 画笔颜色画完之后一定要关闭
			canvas.stroke();

			// 下面开始遍历每一个字符
			String deltaY = oneTextLocation.getDeltaY();
			// Glyph-by-glyph placement is used only when DeltaY is present, is not exactly "0" and
			// contains no "0 0"; otherwise the whole string is drawn at one point.
			if(null != deltaY && !deltaY.equals("0") && !deltaY.contains("0 0")){
				int beginIndex=0,endIndex=0;
				String[] deltaYArray = deltaY.split(" ");
				double offsetY = 0;		// 向下偏移量
				int step = 1,realSize = text.length();
				// In the "g" form the loop walks the tokens in groups of four instead of one per
				// character.
				if( deltaY != null && deltaY.contains("g")){
					step = 4;
					realSize = deltaYArray.length;
				}
				for(int m = 0;m < realSize;m+=step){
					if((deltaYArray.length > m) && deltaYArray[m].equals("g") ){
						// The count after "g" gives count + 1 characters drawn as one line. The
						// token three places after "g", when present, plus half the font size is
						// added to the offset for the next line. E.g. "g 2 5 4" with a 10 pt font
						// draws three characters at offset 0, and the next line goes at 4 + 5 = 9.
						endIndex += Integer.parseInt(deltaYArray[m+1]) + 1;
						String onLineText = text.substring(beginIndex,endIndex);
						// x不偏， y向下偏
						PDFRatationUtil.textArrayRotation(canvas, onLineText, font, fontSize, (float)rotation, px, (float) (newY-coefficient*offsetY), 1, 1);
						if(m+3 <= deltaYArray.length - 1){
							offsetY = offsetY+ Double.parseDouble(deltaYArray[m+3]) + fontSize/2;
						}
						beginIndex = endIndex;
					}else{
						// Each character is drawn on its own line. From the second character on,
						// the offset grows by the previous DeltaY value plus the font size. E.g.
						// DeltaY "2 3" at 10 pt puts the characters at offsets 0, 12 and 25, each
						// scaled by coefficient and subtracted from newY.
						String onLineText = text.substring(m,m+1);
						if(m != 0){
							offsetY = offsetY + Double.parseDouble(deltaYArray[m-1]) + fontSize;
						}
						// x不偏， y向下偏
						PDFRatationUtil.textArrayRotation(canvas, onLineText, font, fontSize, (float)rotation, px, (float) (newY-coefficient*offsetY), 1, 1);
					}
				}
			}else{
				// Same x for all glyphs; any rotation from the CTM is applied by the helper.
				PDFRatationUtil.textArrayRotation(canvas, text, font, fontSize, (float)rotation, px, newY, 1, 1);
			}
		}
		canvas.restoreState().release();
	}

	/**
	 * 将传入的ImageLocation生成对应的图片到PDF中
	 * @param locationalResult
	 * @param pageNo
	 * @throws Exception
	 */
	@Override
	public void processImage(List<ImageLocation> locationalResult,int pageNo, Rectangle pageSize) throws Exception{
		// Uses getPage, so the page must already exist, normally added by processText for the same
		// pageNo.
		PdfPage pdfPage = document.getPage(pageNo);
		PdfCanvas canvas = new PdfCanvas(pdfPage);
		float pageHeight = pdfPage.getPageSize().getHeight();
		PdfName pdfName = null;
		// Consecutive entries with byte-equal data share one XObject; pdfName, returned by each
		// addImage, is passed into the next call.
		boolean isSameImage = false;
		byte[] lastImageData = null;
		PdfImageXObject imageXObject = null;
		ImageData image = null;
		for(int i = 0 ;i<locationalResult.size();i++){	// 遍历图片
			canvas.saveState();
			ImageLocation imageLocation = locationalResult.get(i);
			String boundary = imageLocation.getBoundary();	// 获取ImageLocation的boundary属性
			Rectangle rect = new Rectangle(boundary);
			// 计算转换为PDF中的贴图的大小和位置
			float imageHeight = mmConvertToPt(rect.getHeight());
			// PDF places images by their lower-left corner. E.g. with an 842 pt page, y 20 mm (57
			// pt) and height 30 mm (85 pt), newY is 700.
			float newY = pageHeight - mmConvertToPt(rect.getY())-imageHeight;
			cfca.sadk.com.itextpdf.kernel.geom.Rectangle pdfRect = new cfca.sadk.com.itextpdf.kernel.geom.Rectangle(
					mmConvertToPt(rect.getX()), newY, 
					mmConvertToPt(rect.getWidth()), imageHeight);
			String ctm = imageLocation.getCtm();
			// 获得绘图的alpha支持情况
			String alpha = imageLocation.getAlpha();
			float opacity = 1.0f;
			if(!StringUtil.isEmpty(alpha)){
				// Alpha runs from 0 to 255, so 128 gives an opacity of about 0.5.
				opacity = FloatUtil.valueOf(alpha)/255;
			}
			byte[] imageData = imageLocation.getImageData();
			if(null != imageData){
				// Arrays.equals compares contents, so an identical copy of the same bytes still
				// counts as the same image.
				if(!Arrays.equals(imageData, lastImageData)){
					lastImageData = imageData;
					isSameImage = false;
				}else{
					isSameImage = true;
				}
				// The image is drawn with Multiply blending at the entry's opacity; the inner save
				// and restore keep this graphics state from reaching the next entry.
				PdfExtGState extGState = new PdfExtGState();
				extGState.put(PdfName.BM, PdfName.Multiply);
				extGState.put(PdfName.Type, PdfName.ExtGState);
				extGState.setFillOpacity(opacity);
				canvas.saveState();
				canvas.setExtGState(extGState);
				int dpi = 96;
				boolean isOffset = false;
				if(null != ctm){
					float boundaryWidth = rect.getWidth();
					String[] ctmArray = ctm.split(" ");
					// Dividing by the boundary width turns the CTM's first two values into cosine
					// and sine when the CTM scale equals the box width. E.g. "0 30 -30 0" with
					// width 30 gives a = 0, so rotation is 90 and the bytes are rotated by 270.
					double a = Float.parseFloat(ctmArray[0])/boundaryWidth;
					double b = Float.parseFloat(ctmArray[1])/boundaryWidth;
					if(b != 0){
						isOffset = true;
					}
					// acos only yields 0 to 180 degrees; a value above 1 is clamped to 1, giving
					// 0.
					double rotation = Math.acos((a)>1 ? 1 : a)*180 / Math.PI;
					if(rotation != 0){
						imageData = ImageUtil.rotation(imageData,360-(float)rotation);
						// The rotated bytes get their own XObject, which the next entry does not
						// reuse.
						isSameImage = false;
						lastImageData = null;
					}
				}
				// The dpi is read only when a new XObject is made; when the XObject is reused, dpi
				// keeps the 96 set above.
				if(null == imageXObject || (!isSameImage)){
					image = ImageDataFactory.create(imageData);
					dpi = image.getDpiX();
					// An image that records no resolution is taken as 96 dpi.
					if(dpi <= 0){
						dpi = 96;
					}
					imageXObject = new PdfImageXObject(image);
				}
				if(isOffset){
					// When the CTM has a skew, width scales by dpi/72 and height by 96/72, and the
					// origin moves left and down by a sixth of the box. E.g. a 72 pt box at 96 dpi
					// is drawn 96 pt wide and shifted 12 pt.
					pdfName = canvas.addImage(imageXObject,(pdfRect.getWidth())*dpi/72,0,0,pdfRect.getHeight()*96/72,pdfRect.getX()-pdfRect.getWidth()/3/2, pdfRect.getY()-pdfRect.getHeight()/3/2,pdfName);
				}else{
					// The image matrix stretches the unit image to fill the box exactly.
					pdfName = canvas.addImage(imageXObject,pdfRect.getWidth(),0,0,pdfRect.getHeight(),pdfRect.getX(), pdfRect.getY(),pdfName);
				}
				canvas.restoreState();
			}
			// Closes the saveState taken at the start of the entry, including entries without
			// image data.
			canvas.restoreState();
		}
		canvas.release();
	}

	/**
	 * 将传入的PathLocation生成一个对应的矢量图形到PDF中
	 * @param locationalResult
	 * @param pageNo
	 * @throws Exception
	 */
	@Override
	public void processPath(List<PathLocation> locationalResult,int pageNo, Rectangle pageSize) throws Exception{
		// The page must already exist; the list is cleared at the end, which empties the caller's
		// list.
		PdfPage pdfPage = document.getPage(pageNo);
		PdfCanvas canvas = new PdfCanvas(pdfPage);
		float pageHeight = pdfPage.getPageSize().getHeight();
		for(int i = 0 ;i<locationalResult.size();i++){	// 遍历所有路径
			canvas.saveState();
			PathLocation pathLocation = locationalResult.get(i);
			String fillrgb = pathLocation.getFillrgb();	// 获取填充色
			String fillAlpha = pathLocation.getFillAlpha();
			String strokergb = pathLocation.getStrokergb();	// 获取画笔颜色
			boolean isStroke = false;
			boolean isFill = false;
			// Because of how setColor works, an alpha of "0" leaves the fill colour unset, but
			// isFill is still true, so the path is filled with the colour already current.
			if(fillrgb != null){
				setColor(fillrgb, canvas, true,fillAlpha);
				isFill = true;
			}
			if(strokergb != null){
				setColor(strokergb, canvas, false,fillAlpha);
				isStroke = true;
			}
			String boundary = pathLocation.getBoundary();	// 获取PathLocation的boundary属性
			String lineWidth = pathLocation.getLineWidth();
			// 获取路径数据流
			String abbreviatedValue = pathLocation.getAbbreviatedValue();
			String ctm = pathLocation.getCtm();
			float coefficient = 1;
			// The CTM's first value scales every coordinate after it has been rounded to points.
			if(null != ctm){
				coefficient = FloatUtil.valueOf(ctm.split(" ")[0]);
			}
			// 计算转换为PDF中的贴图的大小和位置
			Rectangle rect = new Rectangle(boundary);
			float px = mmConvertToPt(rect.getX());
			float py = mmConvertToPt(rect.getY());
			float newY = pageHeight-py;
			String miterLimit = pathLocation.getMiterLimit();
			float miterLimitf =  0f;
			if(miterLimit != null){
				miterLimitf = FloatUtil.valueOf(miterLimit);
				// The miter limit goes through the same rounding, e.g. 3.53 mm gives 10.
				canvas.setMiterLimit(mmConvertToPt(miterLimitf));
			}
			// Without a width, 1 pt is used. Widths round to whole points, so 0.1 mm (0.28 pt)
			// gives 0.
			canvas.setLineWidth(lineWidth == null ? 1 : mmConvertToPt(Float.parseFloat(lineWidth)));
			businessLog.info("abbreviatedValue="+abbreviatedValue);
			// Split on single spaces, so repeated spaces yield empty tokens, which fail to parse.
			String[] abbreviatedArray = abbreviatedValue.split(" ");
			try{// 生成A、L、M、Q、B等标识
				int totalSize = abbreviatedArray.length;
				// The current point and the start of the current subpath, where an arc begins.
				float lastX = 0, lastY = 0, startX = 0, startY = 0;
				canvas.setLineJoinStyle(0);
				// 从abbreviatedValue获取数值，调用PDFCanvas的api绘制路径
				for(int j = 0;j < totalSize;j += 3){
					String operator = abbreviatedArray[j];
					if(operator.equals("C")){	// 闭合当前子路径，C后没有数值
						// After closing, the current point is the subpath start, which the next
						// arc needs.
						canvas.closePath();
						lastX = startX;
						lastY = startY;
						j -= 2;
						continue;
					}
					if(j + 1 < totalSize){
						String x = abbreviatedArray[j + 1];
						String y = abbreviatedArray[j + 2];
						// Each value is rounded to whole points before scaling, e.g. "10.5" with
						// coefficient 0.5 gives 30 and then 15.
						float x1 = mmConvertToPt(x,coefficient);
						float y1 = mmConvertToPt(y,coefficient);
						float dx1 = x1+px;
						float dy1 = newY - y1;
						if(operator.equals("M")){	// 绘制线段起点
							businessLog.debug("moveTo("+dx1+","+dy1+");");
							canvas.moveTo(dx1,dy1);
							startX = dx1;
							startY = dy1;
							lastX = dx1;
							lastY = dy1;
						}else if(operator.equals("L")){	// 绘制线段
							canvas.lineTo(dx1,dy1);
							businessLog.debug("lineTo("+dx1+","+dy1+");");
							lastX = dx1;
							lastY = dy1;
						}else if(operator.equals("B")){	// 绘制贝塞尔曲线
							String x2 = abbreviatedArray[j + 3];
							String y2 = abbreviatedArray[j + 4];
							String x3 = abbreviatedArray[j + 5];
							String y3 = abbreviatedArray[j + 6];
							float dx2 = mmConvertToPt(x2,coefficient)+px;
							float dy2 = newY - mmConvertToPt(y2,coefficient);
							float dx3 = mmConvertToPt(x3,coefficient)+px;
							float dy3 = newY - mmConvertToPt(y3,coefficient);
							businessLog.debug("curveTo("+dx1+","+dy1+","+dx2+","+dy2+","+dx3+","+dy3+");");
							canvas.curveTo(dx1,dy1,dx2,dy2,dx3,dy3);
							lastX = dx3;
							lastY = dy3;
							j += 4;
						}else if(operator.equals("A")){ 	// 绘制圆弧
							String largeArc = abbreviatedArray[j + 4];
							String sweep = abbreviatedArray[j + 5];
							String endX = abbreviatedArray[j + 6];
							String endY = abbreviatedArray[j + 7];
							double rx = x1;
							double ry = y1;
							// The first two values are the radii, then the angle of the x axis,
							// the large-arc and sweep flags (1 runs clockwise on the page) and the
							// end point. The centre follows from the current point and the end
							// point; the ellipse is drawn unrotated, and the angles change sign
							// because the page's y axis points down.
							float ex = mmConvertToPt(endX,coefficient)+px;
							float ey = newY - mmConvertToPt(endY,coefficient);
							// Half the chord from the current point to the end, with y negated
							// back to the OFD direction. If the radii cannot span it (scale > 1)
							// they grow in proportion. E.g. from (0,0) to (20,0) with radius 5
							// gives scale 4, so the radii become 10.
							double hx = (lastX - ex) / 2, hy = (ey - lastY) / 2;
							double scale = hx * hx / (rx * rx) + hy * hy / (ry * ry);
							if(scale > 1){
								rx *= Math.sqrt(scale);
								ry *= Math.sqrt(scale);
							}
							// When the two points coincide, den is zero and no arc is drawn, but
							// the current point still moves to the end.
							double den = rx * rx * hy * hy + ry * ry * hx * hx;
							if(den > 0){
								boolean isSweep = Float.parseFloat(sweep) != 0;
								double root = Math.sqrt(Math.max(0, (rx * rx * ry * ry - den) / den));
								// Taking the negative root when the two flags are equal picks the
								// centre on the side that gives the requested arc size and
								// direction.
								if(isSweep == (Float.parseFloat(largeArc) != 0)){
									root = -root;
								}
								double ccx = root * rx * hy / ry, ccy = -root * ry * hx / rx;
								double cx = ccx + (lastX + ex) / 2;
								double cy = (lastY + ey) / 2 - ccy;
								// Start angle and sweep on the ellipse; the sweep is wrapped so
								// that it is positive when the sweep flag is set and negative
								// otherwise.
								double theta = Math.atan2((hy - ccy) / ry, (hx - ccx) / rx);
								double extent = Math.atan2((-hy - ccy) / ry, (-hx - ccx) / rx) - theta;
								if(isSweep && extent < 0){
									extent += 2 * Math.PI;
								}else if(!isSweep && extent > 0){
									extent -= 2 * Math.PI;
								}
								DrawUtils.arc(cx-rx, cy-ry, cx+rx, cy+ry, -Math.toDegrees(theta), -Math.toDegrees(extent), canvas);
							}
							lastX = ex;
							lastY = ey;
							j+=5;
						}else if(operator.equals("Q")){	//绘制二次贝塞尔曲线
							String x2 = abbreviatedArray[j + 3];
							String y2 = abbreviatedArray[j + 4];
							float dx2 = mmConvertToPt(x2,coefficient)+px;
							float dy2 = newY - mmConvertToPt(y2,coefficient);
							businessLog.info("curveTo("+dx1+","+dy1+","+dx2+","+dy2+");");
							// The four-argument curveTo takes the current point as its first
							// control point, with the quadratic's control point as the second.
							canvas.curveTo(dx1,dy1,dx2,dy2);
							lastX = dx2;
							lastY = dy2;
							j += 2;
						}
					}
				}
			}catch(NumberFormatException e){
				businessLog.warn(abbreviatedValue, e);
				throw e;
			}
			// 根据Fill属性，判断是否需要填充
			if(isFill && isStroke){
				canvas.fillStroke();
			}else if(isFill){
				canvas.fill();
			}else{
				canvas.stroke();
			}
			canvas.restoreState();
		}
		canvas.release();
		locationalResult.clear();
	}

	/**
	 * 将传入的SignLocation生成一个对应的签名路径到PDF中
	 * @param locationalResult
	 * @throws Exception
	 */
	@Override
	public void processSignLocation(List<SignLocation> locationalResult) throws Exception{
		for(int i = 0;i < locationalResult.size();i++){
			// 获取完签图片
			SignLocation signLocation = locationalResult.get(i);
			byte[] imageBytes = signLocation.getImageData();
			if(null != imageBytes){
				// Sanselan reads the physical resolution, defaulting to 96 when none is recorded.
				ImageInfo imageInfo = Sanselan.getImageInfo(imageBytes);
				double dpi = imageInfo.getPhysicalWidthDpi();
				if(dpi<=0){
					dpi = 96;
				}
				List<Appearance> appearanceList = signLocation.getAppearanceList();
				PdfName pdfName = null;
				boolean isSameImage = false;
				byte[] lastImageData = null;
				PdfImageXObject imageXObject = null;
				// Accumulates minus each clip width across this seal's appearances, so each later
				// page shows the next slice of the image.
				float offsetX = 0f;
				ImageData imageData = ImageDataFactory.create(imageBytes);
				for(int j = 0;j < appearanceList.size();j ++){	// 遍历出现情况
					Appearance appearance = appearanceList.get(j);

					// PageRef is parsed as a page number, which must already exist in the
					// document.
					int pageNo = Integer.parseInt(appearance.getPageRef());
					// 获取出现位置
					String boundary = appearance.getBoundary();
					String clip = appearance.getClip();
					cfca.sadk.ofd.base.ofd.Rectangle clipRect = new cfca.sadk.ofd.base.ofd.Rectangle(clip);
					Rectangle rect = new Rectangle(boundary);
					PdfPage pdfPage = document.getPage(pageNo);
					PdfCanvas canvas = new PdfCanvas(pdfPage);
					float pageHeight = pdfPage.getPageSize().getHeight();
					float pageWidth  = pdfPage.getPageSize().getWidth();
					// 获取完整的签名图片数据
					byte[] stripeImageBytes = imageBytes;
					float clipWidth =  mmConvertToPt(rect.getWidth());
					float clipHeight = mmConvertToPt(rect.getHeight());
					float rectX = mmConvertToPt(rect.getX());
					// stripeImageBytes is always imageBytes, so one XObject is built at the first
					// appearance and reused for the rest.
					if(!Arrays.equals(stripeImageBytes, lastImageData)){
						lastImageData = stripeImageBytes;
						isSameImage = false;
					}else{
						isSameImage = true;
					}
					if(null == imageXObject || (!isSameImage)){
						imageXObject = new PdfImageXObject(imageData);
					}
					// A clip narrower than the boundary draws a slice against the right page edge.
					// E.g. with 40 pt clips, the first form shows image x 0 to 40 at pageWidth -
					// 40. The next form's bounding box starts at 40 but is offset by -40, so image
					// x 40 to 80 lands at the same place.
					if(clipRect.getWidth() != rect.getWidth()){
						cfca.sadk.com.itextpdf.kernel.geom.Rectangle newPdfRect = this.ofdRectangleToPdf(rect);
						clipWidth =  mmConvertToPt(clipRect.getWidth());
						rectX = pageWidth - clipWidth;
						newPdfRect.setX(rectX);
						// The form is placed by its lower-left corner, one height below the top edge.
						newPdfRect.setY(pageHeight-newPdfRect.getY()-clipHeight);
						newPdfRect.setWidth(clipWidth);
						PdfFormXObject form = new PdfFormXObject(new cfca.sadk.com.itextpdf.kernel.geom.Rectangle(Math.abs(offsetX), 0, clipWidth, clipHeight));
						PdfCanvas bboxCanvas = new PdfCanvas(form,document);
						// Inside the form the image is drawn as a square of side clipHeight at its
						// origin.
						pdfName = bboxCanvas.addImage(imageXObject,clipHeight,0,0,clipHeight,0,0,pdfName);
						canvas.addXObject(form, 1, 0, 0, 1, newPdfRect.getX()+offsetX, newPdfRect.getY());
						canvas.release();
						offsetX -= clipWidth;
					}else{
						// With no clip, the whole image fills the boundary at the seal's default
						// opacity.
						float newY = pageHeight - mmConvertToPt(rect.getY())-clipHeight;
						cfca.sadk.com.itextpdf.kernel.geom.Rectangle pdfRect = new cfca.sadk.com.itextpdf.kernel.geom.Rectangle(rectX, newY, clipWidth, clipHeight);
						pdfName = addImage(canvas,imageXObject,pdfRect.getWidth(),0,0,pdfRect.getHeight(),pdfRect.getX(), pdfRect.getY(),pdfName);
					}
				}
			}
		}
	}

	/**
	 * PDF文档生成完毕，关闭处理流关闭
	 */
	@Override
	public void convert() throws Exception{
		// Closing writes the PDF. The finally block clears and nulls the font maps, including the
		// caller's maps stored by the setters, so a later processText fails on the null
		// systemFontMap and the converter serves only one document.
		try {
			document.close();
		}catch (Exception e) {
			businessLog.error("convert ofd to pdf failed:",e);
			throw e;
		}finally{
			if(null != this.fileFontCacheMap){
				this.fileFontCacheMap.clear();
				this.fileFontCacheMap = null;
			}
			if(null != this.oneFileFontCacheMap){
				this.oneFileFontCacheMap.clear();
				this.oneFileFontCacheMap = null;
			}
			if(null != this.systemFontMap){
				this.systemFontMap.clear();
				this.systemFontMap = null;
			}
			if(null != this.sysFontCacheMap){
				this.sysFontCacheMap.clear();
				this.sysFontCacheMap = null;
			}
		}
	}

	/**
	 * 设置文件自带的字体数据
	 * @param oneFileFontCacheMap 字体ID与字体数据的映射
	 */
	@Override
	public void setResFont(HashMap<String, byte[]> oneFileFontCacheMap) {
		// Keeps the caller's map itself, which convert later clears.
		this.oneFileFontCacheMap = oneFileFontCacheMap;
	}

	/**
	 * 构建系统字体，使用字体名称
	 * @param systemFontMap
	 */
	@Override
	public void setSystemFont(HashMap<String, String> systemFontMap) {
		this.systemFontMap = systemFontMap;
	}

	/** 从OFD毫米数转换为PDF点数 */
	private float mmConvertToPt(double mm){
		// Rounds to whole points, e.g. 1 mm is 2.83 pt, returned as 3.
		return Math.round((mm*72/25.4));
	}

	/** 从OFD字符串形式的毫米数转换为PDF点数 */
	private float  mmConvertToPt(String mm, float coefficient){
		// Rounds first and scales afterwards, so the result need not be a whole number.
		return Math.round(Float.parseFloat(mm)*72/25.4)*coefficient;
	}

	/** OFD格式的矩形转换为PDF的矩形格式 */
	private cfca.sadk.com.itextpdf.kernel.geom.Rectangle ofdRectangleToPdf(Rectangle ofdRect){
		// Converts units only; callers flip y themselves.
		return new cfca.sadk.com.itextpdf.kernel.geom.Rectangle(mmConvertToPt(ofdRect.getX()),
						mmConvertToPt(ofdRect.getY()), mmConvertToPt(ofdRect.getWidth()),mmConvertToPt(ofdRect.getHeight()));
	}

	/**
	 * rgb is "r g b" as integers. For fill, any alpha other than "0" sets the colour and a
	 * Multiply graphics state at full opacity, since fillOpacity is always 1. For stroke, the
	 * alpha is ignored.
	 */
	private void setColor(String rgb,PdfCanvas canvas,boolean isFill,String fillAlpha){
		String rgbArray[] = rgb.split(" ");
		//设置绘图的alpha支持情况
		float fillOpacity = 1.0f;
		int r = Integer.parseInt(rgbArray[0]);
		int g = Integer.parseInt(rgbArray[1]);
		int b = Integer.parseInt(rgbArray[2]);
		DeviceRgb rgbColor = new DeviceRgb(r,g,b);
		if(isFill){
			if(!"0".equals(fillAlpha)){
				canvas.setFillColor(rgbColor);
				PdfExtGState gs = new PdfExtGState();
				gs.put(PdfName.BM, PdfName.Multiply);
				gs.put(PdfName.Type, PdfName.ExtGState);
				gs.setFillOpacity(fillOpacity);
				canvas.setExtGState(gs);
			}
		}else{
			canvas.setStrokeColor(rgbColor);
		}
	}

	/**
	 * Draws with the seal's default fill opacity inside a saved state, so the opacity ends with
	 * this image.
	 */
	private PdfName addImage(PdfCanvas pdfCanvas,PdfImageXObject imageXObject,float a,float b,float c,float d,float e,float f,PdfName pdfName){
		PdfExtGState extGState = new PdfExtGState();
		extGState.setFillOpacity(OFDConstants.signDefaultOpacity);
		pdfCanvas.saveState();
		pdfCanvas.setExtGState(extGState);
		pdfName = pdfCanvas.addImage(imageXObject,a,b,c,d,e,f, pdfName);
		pdfCanvas.restoreState();
		return pdfName;
	}
}
