package cfca.sadk.ofd.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.ofd.base.bean.appearance.GraphicAppearance;
import cfca.sadk.ofd.base.bean.appearance.TextAppearance;
import cfca.sadk.ofd.base.common.ImageUtil;
import cfca.sadk.ofd.base.common.ParamCheckUtil;
import cfca.sadk.ofd.base.common.StringUtil;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.config.VersionInfo;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.font.FontUtil;
import cfca.sadk.ofd.base.ofd.OFDConstants;
import cfca.sadk.ofd.base.ofd.Rectangle;
import cfca.sadk.ofd.base.seal.SealXMLUtil;
import cfca.sadk.ofd.base.seal.cross.CrossPageStyle;
import cfca.sadk.ofd.base.seal.cross.SplittedImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.dom4j.Element;

/**
 * 内容相关API：添加文字、图片、骑缝章图片到OFD文档的页面内容中
 * 修改文档资源信息：PublicRes.xml
 */
public class ContentUtil {

	static {
		VersionInfo.environments();
	}

	private static Logger businessLog = LoggerFactory.getLogger(ContentUtil.class);

	/**
	 * 在OFD文档指定的页面内容中，添加多个图片。
	 *
	 * 该方法通过以参数的形式将OFD版式文档的字节流和指定位置的图片信息列表传入，以图片方式添加至页面的内容处。
	 *
	 * @param ofdData OFD版式文档原文
	 * @param imageData 图片数据
	 * @param appearanceList 图片在OFD中的位置信息列表
	 * @return 添加图片后的OFD文档，字节数组形式
	 * @throws Exception 应用异常、安全异常等
	 */
	public static byte[] addImageToOFD(byte[] ofdData, byte[] imageData, List<GraphicAppearance> appearanceList) throws Exception {

		if (null == ofdData) {
			throw new IllegalArgumentException("OFDData is null!");
		}

		return addImageToOFD(new ByteArrayInputStream(ofdData), imageData, appearanceList);
	}

	/**
	 * 在OFD文档指定的页面内容中，添加多个图片。
	 *
	 * 该方法通过以参数的形式将OFD版式文档的输入流和指定位置的图片信息列表传入，以图片方式添加至页面的内容处。
	 *
	 * @param inputStream OFD版式文档输入流
	 * @param imageData 图片数据
	 * @param appearanceList 图片在OFD中的位置信息列表
	 * @return 添加图片后的OFD文档，字节数组形式
	 * @throws Exception 应用异常、安全异常等
	 */
	public static byte[] addImageToOFD(InputStream inputStream, byte[] imageData, List<GraphicAppearance> appearanceList)
			throws Exception {

		// appearanceList is not checked for null; a null list fails inside the try block and comes
		// back as SealException.
		long start = System.currentTimeMillis();
		businessLog.info("addImageToOFD start...");
		if (null == inputStream) {
			throw new IllegalArgumentException("inputStream is null!");
		}
		if (null == imageData) {
			throw new IllegalArgumentException("imageData is null!");
		}
		try {
			// 读取OFD文件的输入流
			Map<String, byte[]> filesMap = ZipUtil.uncompress(inputStream);
			return addImageToOFD(filesMap, imageData, appearanceList, null);
		} catch (SealException e) {
			businessLog.error("addImageToOFD failed", e);
			throw e;
		} catch (Exception e) {
			businessLog.error("addImageToOFD failed", e);
			throw new SealException(e.getMessage(), e);
		} finally {
			// The caller's stream is closed here whether or not the call succeeds.
			inputStream.close();
			long end = System.currentTimeMillis();
			businessLog.info("addImageToOFD end...cost= " + (end - start) + " ms");
		}
	}

	/**
	 * 向OFD文档中添加图片
	 * 
	 * @param filesMap
	 *            原OFD文档解压后的文件列表
	 * @param imageData
	 *            图片信息
	 * @param appearanceList
	 *            图片基本信息列表，包括图片页码，X、Y、Width、Height
	 * @param templatePath
	 *            模板页面路径,例如"Doc_0/Page_0/Content.xml";如果为null，就使用真实页面路径
	 * @return 添加图片后的OFD
	 * @throws Exception
	 */
	public static byte[] addImageToOFD(Map<String, byte[]> filesMap, byte[] imageData, List<GraphicAppearance> appearanceList,
			String templatePath) throws Exception {
		return addImageToOFD(filesMap, imageData, appearanceList, templatePath, true);
	}

	/**
	 * 向OFD文档中添加图片
	 * 
	 * @param filesMap
	 *            原OFD文档解压后的文件列表
	 * @param imageData
	 *            图片信息
	 * @param appearanceList
	 *            图片基本信息列表，包括图片页码，X、Y、Width、Height
	 * @param templatePath
	 *            模板页面路径,例如"Doc_0/Page_0/Content.xml";如果为null，就使用真实页面路径
	 * @param returnData
	 *            false:处理后OFD数据保存至filesMap中，不返回；true:处理后OFD数据保存至filesMap中，并以 Byte数组返回。
	 * @return 如果returnData为true，则返回处理后OFD数据，否则返回null。
	 * @throws Exception
	 */
	public static byte[] addImageToOFD(Map<String, byte[]> filesMap, byte[] imageData, List<GraphicAppearance> appearanceList,
			String templatePath, boolean returnData) throws Exception {

		long start = System.currentTimeMillis();
		businessLog.info("addImageToOFD start...");
		if (null == imageData) {
			throw new IllegalArgumentException("imageData is null!");
		}
		try {
			String baseDir = SealXMLUtil.getBaseDir(filesMap);
			Element root = SealXMLUtil.getDocument(filesMap, baseDir);

			String imageType = ImageUtil.getImageType(imageData);
			// A random UUID name keeps each added image from colliding with existing Res entries;
			// the extension follows the detected image type.
			String imageFileName = UUID.randomUUID().toString() + "." + imageType;

			String imageFilePath = baseDir + "Res/" + imageFileName;
			// The image is stored before PublicRes.xml is checked. When this overload is given a
			// caller's map, a missing PublicRes.xml therefore leaves the image entry in that map.
			filesMap.put(imageFilePath, imageData);

			// PublicRes.xml的数据，路径例如：Doc_0/PublicRes.xml
			byte[] docResData = filesMap.get(baseDir + "PublicRes.xml");
			BigInteger maxID = SealXMLUtil.getMaxDataId(root, baseDir);

			if (null != docResData) {
				// 更新图片资源引用信息
				SealXMLUtil.updateDocumentRes(filesMap, baseDir + "PublicRes.xml", imageFileName, maxID);
			} else {
				throw new SealException("PublicRes.xml is not found!");
			}

			// 多个盖章位置，循环遍历
			BigInteger newMaxID = maxID;
			for (int i = 0; i < appearanceList.size(); i++) {
				GraphicAppearance appearance = appearanceList.get(i);
				int pageNum = appearance.getPageNum();

				// Object base IDs step by 3 from the old maxID: with maxID 100 and three
				// appearances they are 100, 103 and 106; the objects take base + 1 and base + 2,
				// so 108 becomes the new MaxID. The image resource itself is registered under
				// maxID, and an empty list makes maxID + 2 the new MaxID.
				newMaxID = maxID.add(new BigInteger(String.valueOf(i * 3)));

				// 页面Content.xml的路径；例如Doc_0/Pages/Page_0/Content.xml
				String fileName = baseDir + "Pages" + "/" + "Page_" + (pageNum - 1) + "/" + "Content.xml";
				// A templatePath sends every appearance to the same Content.xml, and pageNum is
				// then unused. pageNum is 1-based, so page 1 maps to Page_0.
				if (templatePath != null) {
					fileName = templatePath;
				}
				// 在Content.xml内容中添加图片
				SealXMLUtil.addImageObject(filesMap, fileName, maxID, newMaxID, appearance);
			}
			// 修改最大MaxID
			// The last object's ID is newMaxID plus two intervals (SealXMLUtil.addImageObject,
			// addTextObject), so MaxUnitID covers it.
			SealXMLUtil.updateMaxDataId(filesMap, root, baseDir, newMaxID.add(OFDConstants.interval).add(OFDConstants.interval));
			// The result is already in filesMap; returning null skips the cost of repacking.
			if (!returnData) {
				return null;
			}

			// 组装添加图片后的OFD数据
			ByteArrayOutputStream newOFDStream = ZipUtil.compress(filesMap);
			return newOFDStream.toByteArray();
		} catch (SealException e) {
			businessLog.error("addImageToOFD failed", e);
			throw e;
		} catch (Exception e) {
			businessLog.error("addImageToOFD failed", e);
			throw new SealException(e.getMessage(), e);
		} finally {
			long end = System.currentTimeMillis();
			businessLog.info("addImageToOFD end...cost= " + (end - start) + " ms");
		}
	}

	/**
	 * 在OFD文档指定的页面添加字符串。
	 *
	 * 该方法通过以参数的形式将OFD版式文档的字节流和指定位置的字符串信息列表传入，以字符的方式添加至页面的内容处。
	 * 每个待添加的字符信息TextAppearance指定一种字体名称，每个字符信息在PublicRes.xml的字体列表中会产生一个ID，
	 * 字体子集以随机文件名保存在OFD文档的Res文件夹中。
	 *
	 * @param ofdData OFD版式文档原文的字节流
	 * @param appearanceList 字符的外观列表
	 * @return 处理后的OFD版式文档的字节流
	 * @throws Exception 应用异常、安全异常等
	 */
	public static byte[] addTextToOFD(byte[] ofdData, List<TextAppearance> appearanceList) throws Exception {
		return addTextToOFD(ofdData, appearanceList, false, null);
	}

	/**
	 * @param ofdData
	 *            原OFD文档数据
	 * @param appearanceList
	 *            添加文字信息
	 * @param sameText
	 *            字体是否相同，true ： 同一字体，该字体在PublicRes.xml中只添加一次;false：不相同 每一次添加文字的时候都会在PublicRes.xml中添加一次
	 * @param templatePath
	 *            模板页面路径，例如"Doc_0/Page_0/Content.xml";如果为null，就使用真实页面路径
	 * @return 添加文字后的OFD数据
	 * @throws Exception
	 */
	public static byte[] addTextToOFD(byte[] ofdData, List<TextAppearance> appearanceList, boolean sameText, String templatePath)
			throws Exception {

		if (null == ofdData) {
			throw new IllegalArgumentException("OFDData is null!");
		}
		return addTextToOFD(new ByteArrayInputStream(ofdData), appearanceList, sameText, templatePath);
	}

	/**
	 * 在OFD文档指定的页面添加字符串。
	 *
	 * 该方法通过以参数的形式将OFD版式文档的输入流和指定位置的字符串信息列表传入，以字符的方式添加至页面的内容处。
	 * 每个待添加的字符信息TextAppearance指定一种字体名称，每个字符信息在PublicRes.xml的字体列表中会产生一个ID，
	 * 字体子集以随机文件名保存在OFD文档的Res文件夹中。
	 *
	 * @param inputStream OFD版式文档原文的输入流
	 * @param appearanceList 字符的外观列表
	 * @return 处理后的OFD版式文档的字节流
	 * @throws Exception 应用异常、安全异常等
	 */
	public static byte[] addTextToOFD(InputStream inputStream, List<TextAppearance> appearanceList) throws Exception {
		return addTextToOFD(inputStream, appearanceList, false, null);
	}

	/**
	 * @param inputStream
	 *            OFD文件的输入流
	 * @param appearanceList
	 *            添加文字信息
	 * @param sameText
	 *            字体是否相同，true ： 同一字体，该字体在PublicRes.xml中只添加一次;false：不相同 每一次添加文字的时候都会在PublicRes.xml中添加一次
	 * @param templatePath
	 *            模板页面路径，例如"Doc_0/Page_0/Content.xml";如果为null，就使用真实页面路径
	 * @return 添加文字后的OFD数据
	 * @throws Exception
	 */
	public static byte[] addTextToOFD(InputStream inputStream, List<TextAppearance> appearanceList, boolean sameText, String templatePath)
			throws Exception {

		long start = System.currentTimeMillis();
		businessLog.info("addTextToOFD start...");
		if (null == inputStream) {
			throw new IllegalArgumentException("inputStream is null!");
		}
		try {
			// 读取OFD文件的输入流
			Map<String, byte[]> filesMap = ZipUtil.uncompress(inputStream);

			return addTextToOFD(filesMap, appearanceList, sameText, templatePath);
		} catch (SealException e) {
			throw e;
		} catch (Exception e) {
			throw new SealException(e.getMessage(), e);
		} finally {
			inputStream.close();
			long end = System.currentTimeMillis();
			businessLog.info("addImageToOFD end...cost= " + (end - start) + " ms");
		}
	}

	/**
	 * @param filesMap
	 *            原OFD文档解压后的文件列表
	 * @param appearanceList
	 *            待添加字符的外观列表，包括字符内容、字符所在页码、X、Y及字体信息等
	 * @param sameText
	 *            指定相同的字体名称在OFD文档中是否相同，如果为false，则字体在OFD文档中将存在相同的副本(按ID区分)
	 * @param templatePath
	 *            模板页面路径,例如"Doc_0/Page_0/Content.xml";
	 * @return 处理后的OFD版式文档的字节流
	 * @throws Exception
	 */
	public static byte[] addTextToOFD(Map<String, byte[]> filesMap, List<TextAppearance> appearanceList, boolean sameText,
			String templatePath) throws Exception {

		long start = System.currentTimeMillis();
		businessLog.info("addTextToOFD start...");
		try {
			String baseDir = SealXMLUtil.getBaseDir(filesMap);
			Element root = SealXMLUtil.getDocument(filesMap, baseDir);

			// PublicRes.xml的数据，路径例如：Doc_0/PublicRes.xml
			byte[] docResData = filesMap.get(baseDir + "PublicRes.xml");

			// 取出OFD文档中本方法运行前最大的文件ID
			BigInteger maxID = SealXMLUtil.getMaxDataId(root, baseDir);

			// This is checked before anything is written, so a package without PublicRes.xml is
			// left untouched.
			if (null == docResData) {
				throw new SealException("PublicRes.xml is not found!");
			}

			int pages = SealXMLUtil.getTotalPages(filesMap);
			BigInteger newMaxID = maxID;

			boolean isCreateFont = true;
			BigInteger fontID = new BigInteger("0");
			List<String> glyphs = null;
			// The font's glyphs for its whole subset text, and where this appearance's run starts.
			List<String> fontGlyphs = null;
			int glyphStart = 0;
			TextAppearance appearance = null;
			String subFontName = null;
			for (int i = 0; i < appearanceList.size(); i++) {
				// maxID is advanced before each appearance, so the first text object never reuses
				// the document's previous MaxID.
				maxID = maxID.add(OFDConstants.interval);
				appearance = appearanceList.get(i);

				String content = appearance.getContent();
				if (StringUtil.isEmpty(content)) {
					throw new IllegalArgumentException("content is null");
				}

				// The file is named after the font ID, which is how readers find an embedded font. It
				// is only used when a font is created in this pass.
				subFontName = OFDConstants.ttfFilePrefix + maxID + ".ttf";
				float fontSize = appearance.getFontSize();

				if (fontSize <= 0) {
					throw new IllegalArgumentException("fontSize is " + fontSize);
				}
				// With sameText true, the font entry and font ID are built once, from the text of
				// every appearance, and each appearance takes its own run of the glyph list. With
				// false, each appearance gets its own subset font file and PublicRes.xml entry.
				if (isCreateFont) {
					String fontName = appearance.getFontName();
					if (null == fontName) {
						throw new IllegalArgumentException("fontName is null!");
					}

					// 在字体列表中新增字体数据
					SealXMLUtil.updateDocumentResFont(filesMap, baseDir + "PublicRes.xml", subFontName, fontName, maxID);
					String subsetText = content;
					if (sameText) {
						isCreateFont = false;
						StringBuilder allText = new StringBuilder();
						for (TextAppearance oneAppearance : appearanceList) {
							allText.append(oneAppearance.getContent());
						}
						subsetText = allText.toString();
					}

					fontID = maxID;
					ByteArrayOutputStream output = new ByteArrayOutputStream();
					fontGlyphs = FontUtil.getInstance().getSubSetFont(appearance.getFontName(), subsetText, output);
					glyphStart = 0;

					byte[] fontFileData = output.toByteArray();

					String ttfFilePath = baseDir + "Res" + "/" + subFontName;
					filesMap.put(ttfFilePath, fontFileData);

				}

				// One glyph per code point of the content.
				int codePoints = content.codePointCount(0, content.length());
				glyphs = fontGlyphs.subList(glyphStart, glyphStart + codePoints);
				glyphStart += codePoints;
				int wordCount = glyphs.size();
				StringBuilder sb = new StringBuilder();
				// Glyph IDs are joined by single spaces with no trailing space, e.g. [3, 17, 42]
				// becomes "3 17 42".
				for (int j = 0; j < wordCount; j++) {
					String glyphid = glyphs.get(j);
					if (j != wordCount - 1) {
						sb.append(glyphid + " ");
					} else {
						sb.append(glyphid);
					}
				}
				appearance.setGlyphs(sb.toString());
				appearance.setFontID(fontID.toString());
				appearance.setFontFileWordCount(wordCount);
				Rectangle boundary = appearance.getBoundary();
				// The box assumes one em per glyph: fontSize 12 with 5 glyphs gives a box 60 wide
				// and 12 high.
				boundary.setWidth(fontSize * wordCount);
				boundary.setHeight(fontSize);
				// The baseline offset is fontSize minus 0.7 of a fifth of it, about 0.86 times
				// fontSize: fontSize 12 gives 12 - 2.4 × 0.7 ≈ 10.32. Mixed float and double
				// arithmetic means the string may carry extra digits.
				appearance.setStartY(String.valueOf(fontSize - (fontSize / 5) * 0.7));
				int pageNum = appearance.getPageNum();
				// The page is checked only after the font has been written to filesMap and
				// PublicRes.xml. It is checked even when templatePath replaces the page path.
				if (pageNum < 1 || pageNum > pages) {
					throw new IllegalArgumentException("pageNum is wrong,pageNum = " + pageNum);
				}

				// The font takes maxID, the objects newMaxID + 1 and newMaxID + 2; the next
				// appearance starts above them, and the last object's ID becomes the document
				// MaxID.
				newMaxID = maxID.add(new BigInteger(String.valueOf((i + 1) * 3)));

				// 页面Content.xml的路径；例如Doc_0/Pages/Page_0/Content.xml
				String fileName = baseDir + "Pages" + "/" + "Page_" + (pageNum - 1) + "/" + "Content.xml";
				if (templatePath != null) {
					fileName = templatePath;
				}
				// 在Content.xml内容中添加文字
				SealXMLUtil.addTextObject(filesMap, fileName, maxID, newMaxID, appearance);
				maxID = newMaxID.add(OFDConstants.interval).add(OFDConstants.interval);
			}
			// 修改最大MaxID
			// The last object's ID is newMaxID plus two intervals (SealXMLUtil.addImageObject,
			// addTextObject), so MaxUnitID covers it.
			SealXMLUtil.updateMaxDataId(filesMap, root, baseDir, newMaxID.add(OFDConstants.interval).add(OFDConstants.interval));

			ByteArrayOutputStream newOFDStream = ZipUtil.compress(filesMap);
			return newOFDStream.toByteArray();
		} catch (SealException e) {
			businessLog.error("addImageToOFD failed", e);
			throw e;
		} catch (Exception e) {
			businessLog.error("addImageToOFD failed", e);
			throw new SealException(e.getMessage(), e);
		} finally {
			long end = System.currentTimeMillis();
			businessLog.info("addImageToOFD end...cost= " + (end - start) + " ms");
		}
	}

	/**
	 * 在OFD文档中添加骑缝章。(多页印章)
	 *
	 * 该方法用于在合同或其它关键文档上添加骑缝章以防伪；
	 * 位置包括：文档右侧中间、文档左侧中间、文档上方中间、文档下方中间。
	 *
	 * @param ofdData OFD版式文档原文
	 * @param imageData 图片数据
	 * @param alpha 图片不透明度
	 * @param startPageNo 骑缝章的起始页码(从1开始)
	 * @param endPageNo 骑缝章的结束页码(须大于startPageNo，-1表示最后一页)
	 * @param crosspageStyle 骑缝章的样式
	 * @param pageRangeOption 骑缝章在哪些页上添加
	 * @return 处理后OFD文档字节流
	 * @throws Exception 应用异常、安全异常等
	 */
	public static byte[] addCrossImageToOFD(byte[] ofdData, byte[] imageData, int alpha, int startPageNo, int endPageNo,
			int crosspageStyle, int pageRangeOption) throws Exception {

		if (null == ofdData) {
			throw new IllegalArgumentException("OFDData is null!");
		}

		return addCrossImageToOFD(new ByteArrayInputStream(ofdData), imageData, alpha, startPageNo, endPageNo, crosspageStyle,
				pageRangeOption);
	}

	/**
	 * 在OFD文档中添加骑缝章。(多页印章)
	 *
	 * 该方法用于在合同或其它关键文档上添加骑缝章以防伪；
	 * 位置包括：文档右侧中间、文档左侧中间、文档上方中间、文档下方中间。
	 *
	 * @param inputStream OFD版式文档原文
	 * @param imageData 图片数据
	 * @param alpha 图片不透明度
	 * @param startPageNo 骑缝章的起始页码(从1开始)
	 * @param endPageNo 骑缝章的结束页码(须大于startPageNo，-1表示最后一页)
	 * @param crosspageStyle 骑缝章的样式
	 * @param pageRangeOption 骑缝章在哪些页上添加
	 * @return 处理后OFD文档字节流
	 * @throws Exception 应用异常、安全异常等
	 */
	public static byte[] addCrossImageToOFD(InputStream inputStream, byte[] imageData, int alpha, int startPageNo, int endPageNo,
			int crosspageStyle, int pageRangeOption) throws Exception {

		long start = System.currentTimeMillis();
		businessLog.info("addCrossImageToOFD start...");
		if (null == inputStream) {
			throw new IllegalArgumentException("inputStream is null!");
		}
		if (null == imageData) {
			throw new IllegalArgumentException("imageData is null!");
		}
		try {
			// 读取OFD文件的输入流
			Map<String, byte[]> filesMap = ZipUtil.uncompress(inputStream);

			int totalPages = SealXMLUtil.getTotalPages(filesMap);

			// -1 stands for the last page.
			if (endPageNo == -1) {
				endPageNo = totalPages;
			}

			// 校验页码
			if (startPageNo >= endPageNo) {
				throw new IllegalArgumentException("startPageNo cannot be larger than endPageNo!");
			}

			ParamCheckUtil.checkPageNum(startPageNo, totalPages);
			ParamCheckUtil.checkPageNum(endPageNo, totalPages);

			ArrayList<SplittedImage> subs = ImageUtil.splitImage(imageData, startPageNo, endPageNo, crosspageStyle, pageRangeOption);

			String baseDir = SealXMLUtil.getBaseDir(filesMap);
			// 文档的根节点
			Element root = SealXMLUtil.getDocument(filesMap, baseDir);

			String imageType = ImageUtil.getImageType(imageData);

			// OFD文件的MaxID
			BigInteger maxID = SealXMLUtil.getMaxDataId(root, baseDir);
			// Image resource IDs start above every object base ID used in the loop. With maxID 100
			// and 4 slices, the bases are 100, 103, 106 and 109, and the first image ID is 112.
			BigInteger imageID = maxID.add(new BigInteger(String.valueOf(subs.size() * 3)));

			for (int i = 0; i < subs.size(); i++) {
				SplittedImage subImage = subs.get(i);
				// 文件名由UUID和图片类型组成
				String imageFileName = UUID.randomUUID().toString() + "." + imageType;

				// 图片在OFD中的路径
				String imageFilePath = baseDir + "Res" + "/" + imageFileName;
				// 将图片存入OFD文档
				filesMap.put(imageFilePath, subImage.getImageBytes());

				byte[] docResData = filesMap.get(baseDir + "PublicRes.xml");

				if (null != docResData) {
					// 更新PublicRes.xml
					SealXMLUtil.updateDocumentRes(filesMap, baseDir + "PublicRes.xml", imageFileName, imageID);
				} else {
					throw new SealException(baseDir + "PublicRes.xml" + " is not found!");
				}

				// 骑缝章的坐标矫正到对应页的边缘中间位置
				// 获取当前页号
				int pageNum = subImage.getPageNo();
				float tmpAbsoluteX = 0;
				float tmpAbsoluteY = 0;
				Rectangle pageSize = SealXMLUtil.getPageSize(filesMap, pageNum, baseDir);
				float pageWidth = pageSize.getWidth();
				float pageHeight = pageSize.getHeight();
				Rectangle imageRect = subImage.getImageRect();
				float fitWidth = imageRect.getWidth();
				// Style 1 is left, 2 right, 3 top and 4 bottom; any other value leaves the slice
				// at (0, 0). Y grows downward, since top uses 0 and bottom uses pageHeight minus
				// height. A 20 x 40 slice on the right edge of a 210 x 297 page lands at (190,
				// 128.5).
				if (crosspageStyle == CrossPageStyle.RIGHT_STRIPE) {
					// 右侧中间
					tmpAbsoluteX = pageWidth - fitWidth;
					tmpAbsoluteY = pageHeight / 2 - imageRect.getHeight() / 2;
				} else if (crosspageStyle == CrossPageStyle.LEFT_STRIPE) {
					// 左侧中间
					tmpAbsoluteX = 0;
					tmpAbsoluteY = pageHeight / 2 - imageRect.getHeight() / 2;
				} else if (crosspageStyle == CrossPageStyle.UP_STRIPE) {
					// 上方中间
					tmpAbsoluteX = pageWidth / 2 - imageRect.getWidth() / 2;
					tmpAbsoluteY = 0;
				} else if (crosspageStyle == CrossPageStyle.DOWN_STRIPE) {
					// 下方中间
					tmpAbsoluteX = pageWidth / 2 - imageRect.getWidth() / 2;
					tmpAbsoluteY = pageHeight - imageRect.getHeight();
				}
				imageRect.setX(tmpAbsoluteX);
				imageRect.setY(tmpAbsoluteY);

				BigInteger newMaxID = maxID.add(new BigInteger(String.valueOf(i * 3)));

				GraphicAppearance appearance = new GraphicAppearance(pageNum, imageRect, alpha);
				// 页面Content.xml的路径；例如Doc_0/Pages/Page_0/Content.xml
				SealXMLUtil.addImageObject(filesMap, baseDir + "Pages" + "/" + "Page_" + (pageNum - 1) + "/"
						+ "Content.xml", imageID, newMaxID, appearance);

				// The ID advances after each slice, so the value written as MaxID is one interval
				// past the last image ID used.
				imageID = imageID.add(OFDConstants.interval);
			}
			// 修改最大MaxID
			SealXMLUtil.updateMaxDataId(filesMap, root, baseDir, imageID);

			ByteArrayOutputStream newOFDStream = ZipUtil.compress(filesMap);

			return newOFDStream.toByteArray();
		} catch (SealException e) {
			businessLog.error("addCrossImageToOFD failed", e);
			throw e;
		} catch (Exception e) {
			businessLog.error("addCrossImageToOFD failed", e);
			throw new SealException(e.getMessage(), e);
		} finally {
			inputStream.close();
			long end = System.currentTimeMillis();
			businessLog.info("addCrossImageToOFD end...cost= " + (end - start) + " ms");
		}
	}
}
