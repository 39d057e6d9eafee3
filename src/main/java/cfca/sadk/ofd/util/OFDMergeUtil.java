/*
 * Merges a second OFD package into a first and returns the first as new zip bytes, with each
 * package held as a map from archive path to entry bytes. The stream and byte-array entry points
 * unzip and delegate to the map overload. That overload optionally flattens signatures, rejects a
 * still-signed second file, trims the first file to a page range, and gives the second file's
 * pages and templates new prefixed IDs. It then merges resource definitions, which fills font and
 * image ID maps that the reference-rewriting helpers read, so the resources must be merged before
 * the references are rewritten. Annotations, attachments and bookmarks follow and use the
 * old-to-new page ID map; Document.xml and the zip are written last, after both maps have been
 * changed in place.
 */
package cfca.sadk.ofd.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.ofd.base.bean.custom.OFDHashMap;
import cfca.sadk.ofd.base.bean.manaul.DocumentInfo;
import cfca.sadk.ofd.base.bean.manaul.FontInfo;
import cfca.sadk.ofd.base.bean.manaul.Page;
import cfca.sadk.ofd.base.bean.manaul.TemplateInfo;
import cfca.sadk.ofd.base.common.Dom4jUtil;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.config.AbstractMergeConfig;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.ofd.OFDConstants;
import cfca.sadk.ofd.base.seal.DocumentXMLUtil;
import cfca.sadk.ofd.base.seal.OFDXMLUtil;
import cfca.sadk.ofd.base.seal.SealXMLUtil;
import cfca.sadk.ofd.base.common.StringUtil;

import com.ibm.icu.text.SimpleDateFormat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * Holds only static methods and state. The two prefix defaults are only read by the merge, so a
 * per-call prefix comes from the config and never replaces them.
 */
public class OFDMergeUtil {

	private static Logger businessLog = LoggerFactory.getLogger(OFDMergeUtil.class);

	/**
	 * Prepended to a conflicting ofd2 template ID when the config gives no prefix.
	 */
	private static String conflictIDPrefix = "10000";

	/**
	 * Prepended as text to an ofd2 page reference when the config gives no page prefix, so
	 * reference "3" becomes page ID "10003".
	 */
	private static String conflictPageIDPrefix = "1000";

	/**
	 * 将ofd2合并到ofd1中
	 * 
	 * @param ofdInputStream
	 * @param ofd2InputStream
	 * @param config          配置
	 * @return
	 * @throws SealException
	 */
	public static byte[] mergeOFD(InputStream ofdInputStream, InputStream ofd2InputStream, AbstractMergeConfig config)
			throws SealException {
		// These checks sit outside the try, so a null argument reaches the caller as
		// IllegalArgumentException rather than being wrapped in SealException.
		if (null == ofdInputStream) {
			throw new IllegalArgumentException("ofdInputStream is null!");
		}
		if (null == ofd2InputStream) {
			throw new IllegalArgumentException("ofd2InputStream is null!");
		}

		try {
			Map<String, byte[]> filesMap = ZipUtil.uncompress(ofdInputStream);
			Map<String, byte[]> filesMap2 = ZipUtil.uncompress(ofd2InputStream);
			return mergeOFD(filesMap, filesMap2, config);
		} catch (SealException se) {
			throw se;
		} catch (Exception e) {
			businessLog.error("mergeOFD failed", e);
			throw new SealException("mergeOFD failed", e);
		}
	}

	/**
	 * 将ofd2合并到ofd1中
	 * 
	 * @param ofdDatas  ofd文件流
	 * @param ofd2Datas ofd文件流
	 * @param config    配置
	 * @return
	 * @throws SealException
	 */
	public static byte[] mergeOFD(byte[] ofdDatas, byte[] ofd2Datas, AbstractMergeConfig config) throws SealException {
		// Unlike the stream overload, an empty array is rejected as well as null.
		if (null == ofdDatas || ofdDatas.length == 0) {
			throw new IllegalArgumentException("ofdDatas is null!");
		}
		if (null == ofd2Datas || ofd2Datas.length == 0) {
			throw new IllegalArgumentException("ofd2Datas is null!");
		}

		try {
			Map<String, byte[]> filesMap = ZipUtil.uncompress(new ByteArrayInputStream(ofdDatas));
			Map<String, byte[]> filesMap2 = ZipUtil.uncompress(new ByteArrayInputStream(ofd2Datas));
			return mergeOFD(filesMap, filesMap2, config);
		} catch (SealException se) {
			throw se;
		} catch (Exception e) {
			businessLog.error("mergeOFD failed", e);
			throw new SealException("mergeOFD failed", e);
		}
	}

	/**
	 * 将ofd2合并到ofd1中
	 * 
	 * @param filesMap  ofd1文件map
	 * @param filesMap2 ofd2文件map
	 * @return
	 * @throws SealException
	 */
	public static byte[] mergeOFD(Map<String, byte[]> filesMap, Map<String, byte[]> filesMap2,
			AbstractMergeConfig config) throws SealException {
		// The cost line in the finally block is logged whether the merge succeeds or fails.
		long start = System.currentTimeMillis();
		businessLog.info("mergeOFD start...");
		// Every exception is wrapped here, including the SealException for a signed second file,
		// which then reaches the caller as the cause of a new "mergeOFD failed" SealException.
		try {
			// This is the floor for the new MaxUnitID; it is raised by each new numeric page and
			// template ID below.
			BigInteger realMax = OFDConstants.interval;
			// The config's prefix holds for this call only.
			String idPrefix = config != null && StringUtil.isNotEmpty(config.getProfix()) ? config.getProfix()
					: conflictIDPrefix;
			// Every entry key used below is this directory prefix plus a path relative to the
			// document.
			String baseDir = SealXMLUtil.getBaseDir(filesMap);
			String baseDir2 = SealXMLUtil.getBaseDir(filesMap2);
			// 原文件执行压平移除RES内签名
			if (config != null && config.isFlattenFirstFile() && OFDXMLUtil.checkSignature(filesMap)) {
				FlattenUtil.flatten(filesMap, baseDir, false);
			}
			// With a null config neither file is flattened, so any signed second file fails the
			// check below.
			if (config != null && config.isFlattenSecondFile()  && OFDXMLUtil.checkSignature(filesMap2)) {
				FlattenUtil.flatten(filesMap2, baseDir2, false);
			}
			// This is checked after the optional flattening, so a second file can be merged only
			// if flattening leaves no signature.
			boolean containSig = OFDXMLUtil.checkSignature(filesMap2);
			if (containSig) {
				throw new SealException("the second file contains signature,it's not allowed!");
			}

			// 获取OFD1和OFD2的Document.xml
			Element root = SealXMLUtil.getDocument(filesMap, baseDir);
			// Keyed by the 1-based page index as text, so its size is the default last page of the
			// first file.
			Map<String, String> pageIDMap = SealXMLUtil.getPageIds(root, baseDir);
			Element root2 = SealXMLUtil.getDocument(filesMap2, baseDir2);
			Map<String, String> pageIDMap2 = SealXMLUtil.getPageIds(root2, baseDir2);
			// Maps each page reference of the second file to the page's relative content path,
			// which is joined to baseDir2 to read its bytes.
			Map<String, String> pageInfoMap2 = SealXMLUtil.getPageRefIds(root2, baseDir2);
			// Old second-file page ID to new ID; annotation and bookmark merging use it to
			// retarget pages, and pages outside the second range have no entry.
			Map<String, String> pageIDRelation = new HashMap<String, String>();
			// ofd1只保留startPage到endPage的页面，-1表示最后一页
			int startPage = config == null ? 1 : config.getStartPage();
			// An end page of -1 means the last page. For example, startPage 2 and endPage 3 on a
			// 5-page file keep only pages 2 and 3.
			int endPage = config == null || config.getEndPage() == -1 ? pageIDMap.size() : config.getEndPage();
			Element pages = root.element("Pages");
			List<Element> pageElements = pages.elements("Page");
			for (int i = 1; i <= pageElements.size(); i++) {
				if (i < startPage || i > endPage) {
					// Both the content entry and the Page element are dropped, so a removed page
					// leaves nothing behind in the archive.
					filesMap.remove(baseDir + pageElements.get(i - 1).attributeValue("BaseLoc"));
					pages.remove(pageElements.get(i - 1));
				}
			}
			String pageIDPrefix = config != null && StringUtil.isNotEmpty(config.getPagePrefix()) ? config.getPagePrefix()
					: conflictPageIDPrefix;
			// 将ofd2标准页添加到ofd1中
			int secondEndPage = config == null || config.getSecondEndPage() == -1 ? pageIDMap2.size() : config.getSecondEndPage();
			List<Page> pageList = new ArrayList<Page>();
			// Walks ofd2 pages by 1-based index, from secondStartPage to secondEndPage, each by
			// its reference in ofd2's index map.
			for (int i = config == null ? 1 : config.getSecondStartPage(); i <= secondEndPage; i++) {
				String pageID = null;
				String pageRef = pageIDMap2.get(String.valueOf(i));
				String pagePath = pageInfoMap2.get(pageRef);
				if (pagePath != null) {
					// 页面id序号都一样
					pageID = pageIDPrefix + pageRef;
					Page newPage = new Page(pageRef, pageID, pagePath,
							pagePath == null ? null : pagePath.replace("Page_", "Page_" + pageID + "_"),
							filesMap2.get(baseDir2 + pagePath));
					pageList.add(newPage);
					pageIDRelation.put(pageRef, pageID);
				} else {
					// 页面id序号不一样
					pageID = pageIDPrefix + String.valueOf(i);
					String pagePath2 = pageIDMap2.get(String.valueOf(i));
					pagePath = pageInfoMap2.get(pagePath2);
					if (pagePath != null) {
						Page newPage = new Page(pageRef, pageID, pagePath,
								pagePath == null ? null : pagePath.replace("Page_", "Page_" + pageID + "_"),
								filesMap2.get(baseDir2 + pagePath));
						pageList.add(newPage);
						pageIDRelation.put(pagePath2, pageID);
					}
				}
				// Holds the largest new page ID, and below the largest new template ID. With
				// neither it stays OFDConstants.interval.
				realMax = realMax.max(new BigInteger(pageID));
			}
			// 动态资源
			HashMap<String, String> conflictTmplMap = new HashMap<String, String>();
			List<TemplateInfo> tmplsList = new ArrayList<TemplateInfo>();
			// Template ID to relative template path for each file; an ID present in both marks a
			// conflict.
			Map<String, String> templateMap = SealXMLUtil.getTemplates(root, baseDir);
			Map<String, String> templateMap2 = SealXMLUtil.getTemplates(root2, baseDir2);
			// A null or empty template map in the second file adds no templates.
			if (templateMap2 != null && templateMap2.size() > 0) {
				Iterator<Map.Entry<String, String>> iterator = templateMap2.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> oneEntry = iterator.next();
					String tmplid = oneEntry.getKey();
					String tmplPath = oneEntry.getValue();
					String baseLoc = templateMap.get(tmplid);
					String originID = null;
					if (baseLoc != null) {
						originID = tmplid;
						// A conflicting template takes the prefix plus its own ID, as pages do.
						// Templates that do not conflict keep their ID, and their originID stays
						// null.
						tmplid = idPrefix + originID;
						// For example, prefix "10000" and template "5" give "100005", which also
						// raises the MaxUnitID floor.
						realMax = realMax.max(new BigInteger(tmplid));
						// id重复添加动态资源
						conflictTmplMap.put(originID, tmplid);
					}
					// Every template of the second file is kept. Its file is renamed by inserting
					// the ID before ".xml", so "Tpls/Tpl_0/Content.xml" with ID "100005" becomes
					// "Tpls/Tpl_0/Content100005.xml".
					TemplateInfo tmplInfo = new TemplateInfo(originID, tmplid,
							tmplPath.replace(".xml", tmplid + ".xml"), filesMap2.get(baseDir2 + tmplPath));
					tmplsList.add(tmplInfo);
				}
			}
			// 更新动态资源和页面信息
			DocumentXMLUtil.updatePages(filesMap, baseDir, filesMap2, baseDir2, pageList, tmplsList, root);
			// Supplies the second file's DocumentRes and PublicRes names and attachment index
			// path.
			DocumentInfo docInfo2 = DocumentXMLUtil.parseDocument(root2);

			// These maps accumulate across both resource files, so the second reference pass also
			// reapplies the entries found in the first.
			HashMap<String, String> conflictFontMap = new HashMap<String, String>();
			HashMap<String, String> conflictImageMap = new HashMap<String, String>();
			// 更新资源文件定义
			String resFileName = docInfo2.getDocResFileName();
			// A null name means the second file declares no such resource file, and its merge and
			// reference pass are skipped.
			if (resFileName != null) {
				updateResFile(filesMap, baseDir, filesMap2, baseDir2, resFileName, conflictFontMap, conflictImageMap,
						root);
				// 更新资源文件引用
				updateResRef(filesMap, baseDir, pageList, conflictFontMap, conflictImageMap, tmplsList);
			}
			// 更新资源文件定义
			resFileName = docInfo2.getPubResFileName();
			if (resFileName != null) {
				updateResFile(filesMap, baseDir, filesMap2, baseDir2, resFileName, conflictFontMap, conflictImageMap,
						root);
				// 更新资源文件引用
				updateResRef(filesMap, baseDir, pageList, conflictFontMap, conflictImageMap, tmplsList);
			}
			// 更新动态模板资源
			List<Page> tmplPageList = new ArrayList<Page>();
			// Each template's bytes are wrapped as a Page with the template's file path, so the
			// same reference rewriting covers templates.
			for (int j = 0; j < tmplsList.size(); j++) {
				TemplateInfo oneTmpl = tmplsList.get(j);
				byte[] oneTmplData = oneTmpl.getTmplBytes();
				Page newPage = new Page(oneTmplData);
				newPage.setBaseLoc(oneTmpl.getFilePath());
				tmplPageList.add(newPage);
			}
			// This pass runs even when neither resource file exists, because callers always pass a
			// non-null template list.
			updateResRef(filesMap, baseDir, tmplPageList, conflictFontMap, conflictImageMap, tmplsList);
			// 更新标注文件
			List<String> annotFileList = updateAnnots(filesMap, baseDir, filesMap2, baseDir2, pageIDRelation, root,
					root2);
			// Annotation files copied from the second file may use the same fonts, images and
			// templates, so they get the same rewriting.
			updateAnnotsRef(annotFileList, filesMap, baseDir, tmplPageList, conflictFontMap, conflictImageMap,
					tmplsList);
			// 更新附件文件
			addAndUpdateAttachs(filesMap, baseDir, filesMap2, baseDir2, root, docInfo2);

			// 更新书签文件
			updateBookmarks(filesMap, baseDir, filesMap2, baseDir2, pageIDRelation, root);
			// 更新MaxID
			BigInteger maxid = SealXMLUtil.getMaxDataId(root, baseDir);
			BigInteger maxid2 = SealXMLUtil.getMaxDataId(root2, baseDir2);
			// BigInteger.compareTo returns -1, 0 or 1. For example, maxid 120, maxid2 80 and
			// realMax 10003 give a MaxUnitID of 10003.
			BigInteger newMaxID = maxid.compareTo(maxid2) == 1 ? maxid : maxid2;
			newMaxID = realMax.compareTo(newMaxID) == 1 ? realMax : newMaxID;
			SealXMLUtil.updateMaxDataId(root, baseDir, newMaxID);

			// Written last because the page, template, annotation, attachment and bookmark steps
			// all change this root.
			OFDXMLUtil.updateFile(filesMap, root.getDocument(), baseDir + "Document.xml");
			ByteArrayOutputStream newOFDStream = ZipUtil.compress(filesMap);
			return newOFDStream.toByteArray();
		} catch (Exception e) {
			businessLog.error("mergeOFD failed", e);
			throw new SealException("mergeOFD failed", e);
		} finally {
			long end = System.currentTimeMillis();
			businessLog.info("mergeOFD end...cost=" + (end - start) + " ms");
		}
	}

	/**
	 * Reparses each listed annotation file from the first map and writes it back only when a font,
	 * image or template reference changed; a null list does nothing.
	 */
	private static void updateAnnotsRef(List<String> annotFileList, Map<String, byte[]> filesMap, String baseDir,
			List<Page> tmplPageList, HashMap<String, String> conflictFontMap, HashMap<String, String> conflictImageMap,
			List<TemplateInfo> tmplsList) throws DocumentException, IOException {
		if (annotFileList != null) {
			for (int i = 0; i < annotFileList.size(); i++) {
				String filePath = annotFileList.get(i);
				byte[] oneFileData = filesMap.get(filePath);
				Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(oneFileData));
				Element annot = document.getRootElement();
				boolean needUpdate = updatePageRef(annot, conflictFontMap, conflictImageMap, tmplsList);
				if (needUpdate) {
					OFDXMLUtil.updateFile(filesMap, document, filePath);
				}
			}
		}
	}

	/**
	 * Merges one resource definition file of the second file into the first. If the first lacks
	 * the file, the second's bytes are copied, registered under CommonData, and res stays null, so
	 * only media files are copied and renamed. Otherwise the first file's definition is parsed,
	 * its highest font and image IDs are found, and the second's fonts, media and graphic units
	 * are appended with new IDs recorded in the conflict maps.
	 */
	private static void updateResFile(Map<String, byte[]> filesMap, String baseDir, Map<String, byte[]> filesMap2,
			String baseDir2, String resFileName, HashMap<String, String> conflictFontMap,
			HashMap<String, String> conflictImageMap, Element root) throws Exception {
		// Zero doubles as "first file has no media" for images, which keeps the second file's
		// image IDs.
		int maxFontID = 0;
		int maxImageID = 0;
		HashMap<String, FontInfo> fontMap = new HashMap<String, FontInfo>();
		byte[] fileData = filesMap.get(baseDir + resFileName);
		Document document = null;
		Element res = null;
		boolean needUpdate = false;
		boolean updateFilePath = false;
		// 获取OFD2的定义文件，添加到OFD1中
		byte[] fileData2 = filesMap2.get(baseDir2 + resFileName);
		Document document2 = Dom4jUtil.parseFile(new ByteArrayInputStream(fileData2));
		Element res2 = document2.getRootElement();
		// "//" searches the whole second-file document, whatever its nesting.
		List fontList2 = res2.selectNodes("//ofd:Font");
		List imageList2 = res2.selectNodes("//ofd:MultiMedia");
		List ofdCompositeGraphicUnitsList = res2.selectNodes("//ofd:CompositeGraphicUnits");
		if (fileData2 != null) {
			if (null == fileData) {
				// OFD1中没有该资源文件，直接使用OFD2的资源文件
				updateFilePath = true;
				// The raw bytes go in first; if anything is edited later, the edited document2 is
				// written over them.
				filesMap.put(baseDir + resFileName, fileData2);
				// 获取公共资源
				Element commonData = root.element("CommonData");
				if (null == commonData) {
					commonData = root.addElement("CommonData");
				}
				String elementName = "ofd:PublicRes";
				// Only the exact name "DocumentRes.xml" is registered as DocumentRes, and any
				// other name as PublicRes.
				if (resFileName.equals("DocumentRes.xml")) {
					elementName = "ofd:DocumentRes";
				}
				// 获取公共资源的资源文件
				Element publicRes = commonData.element(elementName.replace("ofd:", ""));
				if (publicRes == null) {
					publicRes = commonData.addElement(elementName);
				}
				publicRes.setText(resFileName);
				// Edits made to media paths in the second file's elements now land in the file
				// written back for the first file.
				document = document2;
			} else {
				// 获取OFD1的定义文件
				document = Dom4jUtil.parseFile(new ByteArrayInputStream(fileData));
				res = document.getRootElement();
				List list = res.selectNodes("//ofd:Font");
				for (int i = 0; i < list.size(); i++) {
					Element oneFont = (Element) list.get(i);
					String fontID = oneFont.attributeValue("ID");
					String fontName = oneFont.attributeValue("FontName");
					String fontFamily = oneFont.attributeValue("FamilyName");
					Element fontFileInfo = oneFont.element("ofd:FontFile");
					String fontFileName = null;
					if (fontFileInfo != null) {
						// 获取字体文件
						fontFileName = fontFileInfo.getText();
					}
					FontInfo fontInfo = new FontInfo(fontID, fontName, fontFamily, fontFileName);
					fontMap.put(fontID, fontInfo);
					// 更新ofd1中最大的字体id
					int id = Integer.parseInt(fontID);
					if (id > maxFontID) {
						maxFontID = id;
					}
				}
				// 还需要更新公共图片
				List imageList = res.selectNodes("//ofd:MultiMedia");
				if (null == imageList) {
					imageList = res.selectNodes("//MultiMedia");
				}
				for (int i = 0; i < imageList.size(); i++) {
					Element oneImage = (Element) imageList.get(i);
					String imageID = oneImage.attributeValue("ID");
					int intImageID = Integer.parseInt(imageID);
					// 获取最大的图片id
					if (maxImageID < intImageID) {
						maxImageID = intImageID;
					}
				}
			}
			// 获取res的Fonts
			Element fonts = null;
			// Fonts are appended only when the first file's definition was parsed; in copy mode
			// the copied file already holds them.
			if (res != null) {
				// 获取fonts
				fonts = res.element("Fonts");
				if (null == fonts) {
					fonts = res.addElement(OFDConstants.ofdFonts);
				}
			}
			// Renumbered fonts start above the IDs of both documents' fonts, so that none meets
			// an ofd2 font that keeps its ID.
			for (int i = 0; i < fontList2.size(); i++) {
				maxFontID = Math.max(maxFontID, Integer.parseInt(((Element) fontList2.get(i)).attributeValue("ID")));
			}
			// 更新fontList2的字体、图片和追加公共多媒体文件
			int inteval = 1;
			for (int i = 0; i < fontList2.size(); i++) {
				Element oneFont = (Element) fontList2.get(i);
				String fontID = oneFont.attributeValue("ID");
				String fontName = oneFont.attributeValue("FontName");
				String fontFamily = oneFont.attributeValue("FamilyName");
				Element fontFileInfo = oneFont.element("FontFile");
				String fontFileName = null;
				if (fontFileInfo != null) {
					// 获取字体文件
					fontFileName = fontFileInfo.getText();
				}
				FontInfo fontInfo = new FontInfo(fontID, fontName, fontFamily, fontFileName);
				FontInfo font = fontMap.get(fontID);
				String newFontid = fontID;
				// 字体id在ofd1和ofd2都存在，需要字体id冲突解决
				if (font != null && fontFileName != null) {
					newFontid = String.valueOf(maxFontID + inteval);
					fontInfo.setNewFontid(newFontid);
					conflictFontMap.put(fontID, newFontid);
					inteval++;
				}
				// 调整ofd2资源文件
				if (fonts != null) {
					Element newFont = fonts.addElement("ofd:Font");
					newFont.addAttribute("ID", newFontid);
					newFont.addAttribute("FontName", fontName);
					newFont.addAttribute("FamilyName", fontFamily);
					Element fontFile = newFont.element("FontFile");
					// The element was just created, so only the file name decides. A font without
					// a file keeps its ID, and its self-mapping still makes the font map
					// non-empty.
					if (null == fontFile && fontFileName != null) {
						fontFile = newFont.addElement("FontFile");
						fontFile.setText(fontFileName.replace(".", "_" + newFontid + "."));
					} else {
						// 字体文件没有修改fontid
						newFontid = "";
						conflictFontMap.put(fontID, fontID);
					}
					needUpdate = true;
				}
				// 添加字体文件
				if (fontFileName != null) {
					// Must use the same renaming as the FontFile text written above, or the
					// definition points at a missing entry. ofd2's copied definition (res null)
					// keeps the name.
					String filePath = baseDir + "Res/"
							+ (res == null ? fontFileName : fontFileName.replace(".", "_" + newFontid + "."));
					// The file is read from the second file's Res folder and stored under the
					// first file's Res folder. Every "." in the name gets the ID inserted, so
					// "f.ttf" with ID 6 becomes "f_6.ttf".
					filesMap.put(filePath, filesMap2.get(baseDir2 + "Res/" + fontFileName));
				}
			}

			// 更新公共多媒体文件
			inteval = 1;
			Element multiMedias = null;
			if (res != null) {
				// 获取MutiMedias
				multiMedias = res.element("MultiMedias");
				if (null == multiMedias) {
					multiMedias = res.addElement("ofd:MultiMedias");
				}
			}

			for (int i = 0; i < imageList2.size(); i++) {
				Element oneImage = (Element) imageList2.get(i);
				String imageID = oneImage.attributeValue("ID");
				String imageType = oneImage.attributeValue("Type");
				Element oneImageFile = oneImage.element("MediaFile");
				String imageFileName = oneImageFile.getText();

				// When the first file has media, every image is renumbered even without a clash.
				// For example, a maximum of 4 gives the second file's images 5, 6 and so on.
				String newImageid = String.valueOf(maxImageID == 0 ? imageID : maxImageID + inteval);

				// 图片文件id改变
				conflictImageMap.put(imageID, newImageid);
				inteval++;

				// 添加MutiMedia的资源文件
				if (multiMedias != null) {
					Element multiMedia = multiMedias.addElement("ofd:MultiMedia");
					multiMedia.addAttribute("ID", newImageid);
					multiMedia.addAttribute("Type", imageType);
					multiMedia.addElement("ofd:MediaFile").setText(imageFileName.replace(".", "_" + newImageid + "."));
					needUpdate = true;
				} else {
					// 图片文件没有修改图片id
					newImageid = "";
					conflictImageMap.put(imageID, imageID);
				}

				// 添加多媒体文件
				String imagePath = "Res/";
				// Looks under Res/ first. Otherwise it falls back to the same name directly under
				// ofd2's base directory.
				byte[] data = filesMap2.get(baseDir2 + imagePath + imageFileName);
				if (null == data) {
					imagePath = "";
					data = filesMap2.get(baseDir2 + imageFileName);
				}
				filesMap.put(baseDir + "Res/" + imageFileName.replace(".", "_" + newImageid + "."), data);
				// 添加图片的路径
				if (updateFilePath) {
					oneImageFile.setText("/" + baseDir + "Res/" + imageFileName.replace(".", "_" + newImageid + "."));
					needUpdate = true;
				}
			}

			// 更新单元公共资源
			// ofd2's copied file (res null) holds its units already.
			if (ofdCompositeGraphicUnitsList != null && res != null) {
				for (int i = 0; i < ofdCompositeGraphicUnitsList.size(); i++) {
					Element oneElement = (Element) ofdCompositeGraphicUnitsList.get(i);
					// appendContent adds the children of each second-file units element into the
					// first file's units element, or into the root when it has none.
					Element graphicUnits = res.element("CompositeGraphicUnits");
					if (graphicUnits != null) {
						graphicUnits.appendContent(oneElement);
					} else {
						res.appendContent(oneElement);
					}
					needUpdate = true;
				}
			}

			// 需要更新公共资源定义文件
			if (needUpdate) {
				OFDXMLUtil.updateFile(filesMap, document, baseDir + resFileName);
			}
		}
	}

	private static void updateResRef(Map<String, byte[]> filesMap, String baseDir, List<Page> pageList,
			HashMap<String, String> conflictFontMap, HashMap<String, String> conflictImageMap,
			List<TemplateInfo> tmplsList) throws DocumentException, IOException {
		// Callers always pass a non-null template list, so this condition always holds and every
		// page is checked.
		if (conflictFontMap.size() > 0 || conflictImageMap.size() > 0 || tmplsList != null) {
			boolean needUpdate = false;
			// 更新Pages标准页面字体映射
			for (int j = 0; j < pageList.size(); j++) {
				Page onePage = pageList.get(j);
				byte[] onePageData = onePage.getPageBytes();
				// A page with no bytes is skipped; otherwise the changed page is written to
				// baseDir plus its BaseLoc.
				if (onePageData != null) {
					Document pageDocument = Dom4jUtil.parseFile(new ByteArrayInputStream(onePageData));
					Element pageRoot = pageDocument.getRootElement();
					needUpdate = updatePageRef(pageRoot, conflictFontMap, conflictImageMap, tmplsList);
					// 更新所有页面的引用资源
					if (needUpdate) {
						OFDXMLUtil.updateFile(filesMap, pageDocument, baseDir + onePage.getBaseLoc());
					}
				}
			}

		}

	}

	/**
	 * Searches the whole page or annotation document. It rewrites TextObject Font, ImageObject
	 * ResourceID and Template TemplateID values through the maps and returns true if any value
	 * changed. For example, with the font map {1→6}, Font="1" becomes "6".
	 */
	private static boolean updatePageRef(Element pageRoot, HashMap<String, String> conflictFontMap,
			HashMap<String, String> conflictImageMap, List<TemplateInfo> tmplsList) {
		boolean needUpdate = false;

		// 修改字体冲突
		if (conflictFontMap.size() > 0) {
			List textObjectList = pageRoot.selectNodes("//ofd:TextObject");
			for (int k = 0; k < textObjectList.size(); k++) {
				Element textObject = (Element) textObjectList.get(k);
				// 更新字体映射
				Iterator<Map.Entry<String, String>> iterator = conflictFontMap.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> oneEntry = iterator.next();
					String oldID = oneEntry.getKey();
					String newID = oneEntry.getValue();
					String originFontID = textObject.attributeValue("Font");
					if (oldID.equals(originFontID)) {
						textObject.setAttributeValue("Font", newID);
						needUpdate = true;
						// Mapped once; a new ID may equal another old one.
						break;
					}
				}
			}
		}

		// 修改图片冲突
		if (conflictImageMap.size() > 0) {
			List imageObjectList = pageRoot.selectNodes("//ofd:ImageObject");
			for (int k = 0; k < imageObjectList.size(); k++) {
				Element imageObject = (Element) imageObjectList.get(k);
				// 更新图片映射
				Iterator<Map.Entry<String, String>> iterator = conflictImageMap.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> oneEntry = iterator.next();
					String oldID = oneEntry.getKey();
					String newID = oneEntry.getValue();
					String originFontID = imageObject.attributeValue("ResourceID");
					if (oldID.equals(originFontID)) {
						imageObject.setAttributeValue("ResourceID", newID);
						needUpdate = true;
						// Stops after the first match, so a rewritten ID is not mapped a second
						// time.
						break;
					}
				}
			}
		}

		// 添加的动态模板需要更新
		if (tmplsList != null && tmplsList.size() > 0) {
			List tmplObjectList = pageRoot.selectNodes("//ofd:Template");
			for (int k = 0; k < tmplObjectList.size(); k++) {
				Element tmplObject = (Element) tmplObjectList.get(k);
				// 更新Template映射
				for (int m = 0; m < tmplsList.size(); m++) {
					TemplateInfo oneTmpl = tmplsList.get(m);
					String originFontID = tmplObject.attributeValue("TemplateID");
					String oldID = oneTmpl.getOriginID();
					String newID = oneTmpl.getId();
					// Non-conflicting templates have a null origin ID, which never equals a real
					// TemplateID, so only renamed templates are retargeted.
					if (originFontID.equals(oldID)) {
						tmplObject.setAttributeValue("TemplateID", newID);
						needUpdate = true;
						break;
					}
				}
			}
		}
		return needUpdate;
	}

	/**
	 * Returns the paths of annotation files added to the first map, for the later reference pass.
	 * Annotations of pages that were not kept are dropped only in the first mode.
	 */
	private static List<String> updateAnnots(Map<String, byte[]> filesMap, String baseDir,
			Map<String, byte[]> filesMap2, String baseDir2, Map<String, String> pageIDRelation, Element root,
			Element root2) throws Exception {
		List<String> annotList = new ArrayList<String>();
		// 获取OFD1和OFD2的批注目录
		Element annotations = root.element("Annotations");
		Element annotations2 = root2.element("Annotations");
		Document annotDoc = null;
		if (annotations2 != null) {
			boolean needUpate = false;
			// When both files have annotation indexes, second-file entries for kept pages are
			// appended to the first file's index.
			if (annotations != null) {
				// 获取OFD1的批注文件
				Element annotRoot = SealXMLUtil.getCommonDocument(filesMap, baseDir + annotations.getText());
				annotDoc = annotRoot.getDocument();
				Element annotRoot2 = SealXMLUtil.getCommonDocument(filesMap2, baseDir2 + annotations2.getText());
				// 读取annot.xml文件添加到ofd1的annot中
				List annotList2 = annotRoot2.selectNodes("//ofd:Page");
				String prefix = "Annots/";
				if (prefix.contains("Annots")) {
					prefix = "";
				}
				for (int j = 0; j < annotList2.size(); j++) {
					Element oneAnnot = (Element) annotList2.get(j);
					String pageID = oneAnnot.attributeValue("PageID");
					String fileLoc = oneAnnot.element("FileLoc").getText();
					String newPageID = pageIDRelation.get(pageID);
					if (newPageID != null) {
						Element ofdPage = annotRoot.addElement("ofd:Page");
						ofdPage.addAttribute("PageID", newPageID);
						// Every "." in the location gets the new page ID inserted, and the second
						// file's base directory is removed. For example, "Page_0/Annot_0.xml" with
						// ID 10003 becomes "Page_0/Annot_010003.xml".
						String newFileLoc = fileLoc.replace(".", newPageID + ".").replace(baseDir2, "");
						String realNewFileLoc = baseDir2 + "Annots" + "/" + fileLoc;
						// A location containing "Pages" is taken as relative to the second file's
						// base directory, and any other location as relative to its Annots folder.
						if (fileLoc.contains("Pages")) {
							realNewFileLoc = baseDir2 + fileLoc;
						}
						byte[] annotBytes = filesMap2.get(realNewFileLoc);
						if (null == annotBytes) {
							annotBytes = filesMap2.get(baseDir2 + fileLoc);
						}
						String filePath = (String) OFDHashMap.getFilePath(baseDir + "Annots" + "/" + newFileLoc);
						annotList.add(filePath);
						filesMap.put(filePath, annotBytes);
						// The index stores the location as an absolute path with a leading "/".
						ofdPage.addElement("ofd:FileLoc").setText("/" + filePath);
						needUpate = true;
					}
				}
			} else {
				// The first file has no index, so the second file's index is reused with page IDs
				// rewritten in place. Entries whose page was not kept keep their old ID, and files
				// keep the second file's directory prefix.
				String fullFilePath = baseDir2 + annotations2.getText();
				Element attachRoot2 = SealXMLUtil.getCommonDocument(filesMap2, fullFilePath);
				List attachments = attachRoot2.selectNodes("//ofd:Page");
				for (int i = 0; i < attachments.size(); i++) {
					Element oneAttach = (Element) attachments.get(i);
					String pageID = oneAttach.attributeValue("PageID");
					String newPageID = pageIDRelation.get(pageID);
					if (newPageID != null) {
						oneAttach.attribute("PageID").setText(newPageID);
					}
					Element fileLoc = oneAttach.element("FileLoc");
					String filePath = fileLoc.getText();
					String newFileLoc = filePath.replace(baseDir2, "");
					fullFilePath = baseDir2 + "Annots" + "/" + newFileLoc;
					// Collapses a doubled slash that appears when the location already starts with
					// "/", so "Annots//a.xml" becomes "Annots/a.xml".
					fullFilePath = fullFilePath.replaceAll("//", "/");
					fileLoc.setText("/" + fullFilePath);
					byte[] attachBytes = filesMap2.get(fullFilePath);
					if (null == attachBytes) {
						attachBytes = filesMap2.get(baseDir2 + filePath);
					}
					if (attachBytes != null) {
						// 添加批注文件
						filesMap.put(fullFilePath, attachBytes);
						// 记录批注文件，后续更新资源引用
						annotList.add(fullFilePath);
					}
				}
				String filePath = baseDir2 + annotations2.getText();
				// The edited index is serialized into the second map first and then copied under
				// the same key into the first.
				OFDXMLUtil.updateFile(filesMap2, attachRoot2.getDocument(), filePath);
				filesMap.put(filePath, filesMap2.get(filePath));
				// 添加批注描述文件
				Element annotationsElement = root.addElement("ofd:Annotations");
				annotationsElement.setText(annotations2.getText());
			}

			// 更新批注描述文件
			if (needUpate) {
				OFDXMLUtil.updateFile(filesMap, annotDoc, baseDir + annotations.getText());
			}
		}
		return annotList;
	}

	/**
	 * Appends every second-file attachment whose bytes are found to the first file's index with a
	 * fresh random UUID ID, and copies its file.
	 */
	private static void updateAttachments(Map<String, byte[]> filesMap, String baseDir, String attachmentsDir,
			Map<String, byte[]> filesMap2, String baseDir2, String attachmentsDir2) throws Exception {
		Document attachDoc = null;
		if (attachmentsDir2 != null) {
			// 获取OFD1的附件文件
			Element annotRoot = SealXMLUtil.getCommonDocument(filesMap, baseDir + attachmentsDir);
			Element annotRoot2 = SealXMLUtil.getCommonDocument(filesMap2, baseDir2 + attachmentsDir2);
			List attachments = annotRoot2.selectNodes("//ofd:Attachment");
			for (int i = 0; i < attachments.size(); i++) {
				Element oneAttach = (Element) attachments.get(i);
				Element fileLoc = oneAttach.element("FileLoc");
				String filePath = fileLoc.getText();
				String realPath = baseDir2 + (filePath);
				// An index path containing "Attachs" makes each FileLoc relative to that folder.
				if (attachmentsDir2.contains("Attachs")) {
					realPath = baseDir2 + "Attachs" + "/" + filePath;
				}
				byte[] attachBytes = filesMap2.get(realPath);
				if (attachBytes != null) {
					// 解决文件名字冲突
					if (filesMap.get(realPath) != null) {
						// On a clash, every "." gets "1" inserted, so "a.pdf" becomes "a1.pdf";
						// the new name is checked against nothing further.
						filePath = filePath.replace(".", "1.");
						realPath = realPath.replace(".", "1.");
					}
					// 添加附件描述
					String format = oneAttach.attributeValue("Format");
					Element newAtta = annotRoot.addElement("ofd:Attachment");
					newAtta.addAttribute("ID", UUID.randomUUID().toString());
					newAtta.addAttribute("Name", oneAttach.attributeValue("Name"));
					newAtta.addAttribute("Format", format);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					// CreationDate is set again below from the source attachment. dom4j's
					// addAttribute replaces the value, or removes it when the source has none.
					newAtta.addAttribute("CreationDate", sdf.format(new Date()));
					// The size is in kilobytes as a double, so 1536 bytes gives "1.5".
					double fileSize = attachBytes.length / 1024d;
					newAtta.addAttribute("Size", String.valueOf(fileSize));
					newAtta.addAttribute("CreationDate", oneAttach.attributeValue("CreationDate"));
					newAtta.addAttribute("ModDate", oneAttach.attributeValue("ModDate"));
					newAtta.addAttribute("Visible", oneAttach.attributeValue("Visible"));
					newAtta.addAttribute("Usage", oneAttach.attributeValue("Usage"));
					Element fileLocElement = newAtta.addElement("ofd:FileLoc");
					fileLocElement.setText(filePath);
					// Set only once an attachment is copied, so an index with no readable files is
					// not rewritten.
					attachDoc = annotRoot.getDocument();
					// 添加附件文件
					filesMap.put(realPath, attachBytes);
				}
			}

			// 更新附件描述文件
			if (attachDoc != null) {
				OFDXMLUtil.updateFile(filesMap, attachDoc, baseDir + attachmentsDir);
			}
		}
	}

	private static void updateBookmarks(Map<String, byte[]> filesMap, String baseDir, Map<String, byte[]> filesMap2,
			String baseDir2, Map<String, String> pageIDRelation, Element root) throws Exception {
		// Rereads the second file's Document.xml from its map rather than reusing the root parsed
		// earlier.
		Element root2 = SealXMLUtil.getDocument(filesMap2, baseDir2);
		Element bookmarks = root.element("Bookmarks");
		Element bookmarks2 = root2.element("Bookmarks");
		if (bookmarks2 != null) {
			if (bookmarks == null) {
				bookmarks = root.addElement("ofd:Bookmarks");
			}
			// "//" searches each whole document.
			List bookmarkList2 = bookmarks2.selectNodes("//ofd:Bookmark");
			List bookmarkList = bookmarks.selectNodes("//ofd:Bookmark");
			HashSet<String> markSet = new HashSet<String>();
			for (int i = 0; i < bookmarkList.size(); i++) {
				Element bookmark = (Element) bookmarkList.get(i);
				String markName = bookmark.attributeValue("Name");
				markSet.add(markName);
			}
			for (int i = 0; i < bookmarkList2.size(); i++) {
				Element bookmark = (Element) bookmarkList2.get(i);
				String markName = bookmark.attributeValue("Name");
				// A name already used in the first file gets "1" appended, so "Intro" becomes
				// "Intro1"; names from the second file are not checked against each other.
				if (markSet.contains(markName)) {
					markName = markName + "1";
				}
				Element dest = bookmark.element("Dest");
				String pageid = dest.attributeValue("PageID");
				// A page that was not kept has no mapping. dom4j's addAttribute skips a null
				// value, so that bookmark's Dest gets no PageID.
				String newPageid = pageIDRelation.get(pageid);
				String type = dest.attributeValue("Type");
				String zoom = dest.attributeValue("Zoom");
				String right = dest.attributeValue("Right");
				String bottom = dest.attributeValue("Bottom");
				Element newBookmark = bookmarks.addElement("ofd:Bookmark");
				newBookmark.addAttribute("Name", markName);
				Element newDest = newBookmark.addElement("ofd:Dest");
				newDest.addAttribute("Type", type);
				newDest.addAttribute("Zoom", zoom);
				newDest.addAttribute("Right", right);
				newDest.addAttribute("Left", dest.attributeValue("Left"));
				newDest.addAttribute("Top", dest.attributeValue("Top"));
				newDest.addAttribute("Bottom", bottom);
				newDest.addAttribute("PageID", newPageid);
			}
		}
	}

	/**
	 * If the first file has an attachment index, the entries are merged into it. Otherwise the
	 * second file's files and index are copied under its own directory prefix, and the first
	 * file's root points to that index.
	 */
	private static void addAndUpdateAttachs(Map<String, byte[]> filesMap, String baseDir, Map<String, byte[]> filesMap2,
			String baseDir2, Element root, DocumentInfo docInfo2) throws Exception {
		String attachmentsDir2 = docInfo2.getAttachments();
		// Parsed from the first file's current root, after the annotation step may have changed
		// it.
		DocumentInfo docInfo = DocumentXMLUtil.parseDocument(root);
		String attachmentsDir = docInfo.getAttachments();
		if (attachmentsDir != null) {
			updateAttachments(filesMap, baseDir, attachmentsDir, filesMap2, baseDir2, attachmentsDir2);
		} else {
			if (attachmentsDir2 != null) {
				Element attachRoot2 = SealXMLUtil.getCommonDocument(filesMap2, baseDir2 + attachmentsDir2);
				List attachments = attachRoot2.selectNodes("//ofd:FileLoc");
				for (int i = 0; i < attachments.size(); i++) {
					Element oneAttach = (Element) attachments.get(i);
					String filePath = oneAttach.getText();
					if (!filePath.contains("Attachs")) {
						// A location without "Attachs" is taken as relative to that folder, so
						// "a.pdf" is read from "Attachs/a.pdf".
						filePath = "Attachs" + "/" + filePath;
					}
					byte[] attachBytes = filesMap2.get(baseDir2 + filePath);
					if (attachBytes != null) {
						filesMap.put(baseDir2 + filePath, attachBytes);
					}
				}
				// 添加附件描述文件
				filesMap.put(baseDir2 + attachmentsDir2, filesMap2.get(baseDir2 + attachmentsDir2));
				// 添加附件描述文件
				Element attachmentsElement = root.addElement("ofd:Attachments");
				attachmentsElement.setText(attachmentsDir2);
			}
		}
	}
}
