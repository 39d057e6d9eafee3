/*
 * Removes the signatures from an OFD package and draws each seal's picture onto the pages it
 * stamped, so the seal stays visible as page content. The byte-array overload unzips the package
 * into a path-to-bytes map, finds the base directory and hands both to the map overload. That
 * overload reads the signature list that OFD.xml points to and, for each signature, decodes its
 * signed value to get the seal picture. It builds one appearance per StampAnnot and passes them to
 * AnnotationUtil. The signature, signed value and Seal.esl entries are removed from the map, the
 * Signatures element is dropped, and Document.xml and OFD.xml are rewritten. The map is changed in
 * place and zipped again only on request.
 */
package cfca.sadk.ofd.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.ofd.base.asn1.SES_Signature;
import cfca.sadk.ofd.base.bean.appearance.GraphicAppearance;
import cfca.sadk.ofd.base.common.Dom4jUtil;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.ofd.OFDConstants;
import cfca.sadk.ofd.base.ofd.Rectangle;
import cfca.sadk.ofd.base.seal.OFDXMLUtil;
import cfca.sadk.ofd.base.seal.SealXMLUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 本工具用于将包含签章的OFD文件中的签章域删除,并将具体的签章数据转换为图片添加到OFD相应页内成为页面内容的一部分<br>
 */
public class FlattenUtil {

	/**
	 * 日志对象
	 */
	private static Logger businessLog = LoggerFactory
			.getLogger(FlattenUtil.class);

	/**
	 * 本工具用于将包含签章的OFD文件中的签章域删除,并将具体的签章数据转换为图片添加到OFD相应页内成为页面内容的一部分
	 * 输入参数：ofdFile<br>
	 * 输出参数：无<br>
	 * 返回值：如果成功，返回ofd文件的字节数组;<br>
	 * 否则，抛出异常信息<br>
	 * <br>
	 * 入参可以为 byte[]
	 * 
	 * 
	 * @param ofdDatas
	 *            OFD文件的字节数组
	 * @return <pre>
	 * ofd文件的字节数组
	 * </pre>
	 * @throws SealException
	 *             解析异常
	 */
	public static byte[] flatten(byte[] ofdDatas) throws SealException {

		// Start time for the cost log; the finally block logs the elapsed time even when
		// flattening fails.
		long start = System.currentTimeMillis();
		businessLog.info("flatten start...");

		try {
			Map<String, byte[]> filesMap = ZipUtil.uncompress(
					new ByteArrayInputStream(ofdDatas));

			// The base directory is the prefix used below to turn relative paths inside the
			// document into keys of filesMap.
			String baseDir = SealXMLUtil.getBaseDir(filesMap);

			// returnData is true, so the inner call zips the edited map and returns the new
			// package bytes.
			return flatten(filesMap, baseDir, true);
		} catch (Exception e) {
			businessLog.error("flatten failed", e);
			// Every failure, including a SealException from the inner overload, is logged and
			// wrapped in a new SealException.
			throw new SealException("flatten failed", e);
		} finally {
			long end = System.currentTimeMillis();
			businessLog.info("flatten end...cost=" + (end - start) + " ms");
		}
	}

	/**
	 * 本工具用于将包含签章的OFD文件中的签章域删除,并将具体的签章数据转换为图片添加到OFD相应页内成为页面内容的一部分<br>
	 * 
	 * @param filesMap
	 *            ofd文件解压缩后的数据集合
	 * @param baseDir
	 *            文件根目录
	 * @param returnData
	 *            是否返回数据
	 * @return <pre>
	 * returnData=true 返回ofd文件的字节数组 	
	 * returnData=false 无返回值
	 * </pre>
	 * 
	 * @throws SealException
	 *             解析异常
	 */
	public static byte[] flatten(Map<String, byte[]> filesMap, String baseDir,
			boolean returnData) throws SealException {

		long start = System.currentTimeMillis();
		businessLog.info("flatten after uncompress start...");

		try {

			// One set is shared by all AnnotationUtil calls in the loop below, so whatever it
			// collects builds up across signatures.
			HashSet<Integer> pageSet = new HashSet<Integer>();

			// OFD.xml is looked up only at the archive root; when it is absent nothing is edited
			// and the map is returned or zipped unchanged.
			byte[] documentData = filesMap.get("OFD.xml");

			if (documentData != null) {

				Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(documentData));
				Element root = document.getRootElement();

				Element body = root.element("DocBody");

				Element signatures = body.element("Signatures");

				Element docRoot = SealXMLUtil.getDocument(filesMap, baseDir);
				// docRoot is parsed once and reused for every signature; maxID starts from the
				// largest data ID found in it.
				BigInteger maxID = SealXMLUtil.getMaxDataId(docRoot, baseDir);

				if (signatures != null) {

					String signaturesPath = signatures.getText();
					String signaturesRealPath = signaturesPath;
					byte[] signsData = filesMap.get(signaturesPath);

					// The Signatures path is tried first as written, then with baseDir in front,
					// e.g. "Signs/Signatures.xml" with baseDir "Doc_0/" becomes
					// "Doc_0/Signs/Signatures.xml"; whichever key was used is then removed.
					if (null == signsData) {
						signaturesRealPath = baseDir + signaturesPath;
						signsData = filesMap.get(signaturesRealPath);
					}
					filesMap.remove(signaturesRealPath);

					Document signsDoc = Dom4jUtil.parseFile(new ByteArrayInputStream(signsData));
					Element signsRoot = signsDoc.getRootElement();

					List signs = signsRoot.elements("Signature");

					for (int i = 0; i < signs.size(); i++) {

						Element oneSign = (Element) signs.get(i);
						String baseLoc = oneSign.attributeValue("BaseLoc");
						// BaseLoc is always resolved against baseDir, unlike the Signatures path
						// above.
						byte[] sigFileData = filesMap.get(baseDir + baseLoc);
						Document oneSignDoc = Dom4jUtil.parseFile(new ByteArrayInputStream(sigFileData));
						// 处理完之后 移除signature文件
						filesMap.remove(baseDir + baseLoc);
						Element oneSigRoot = oneSignDoc.getRootElement();
						Element signedInfo = oneSigRoot.element("SignedInfo");
						Element signedValueElement = oneSigRoot.element("SignedValue");

						String signedValueFile = signedValueElement.getText();
						// The signed value sits beside Signature.xml: with BaseLoc
						// "Signs/Sign_0/Signature.xml" and SignedValue text "SignedValue.dat", the
						// key is baseDir + "Signs/Sign_0/SignedValue.dat".
						String signedValueName = baseDir + baseLoc.replace("Signature.xml",
								signedValueFile);
						byte[] signdValue = filesMap.get(signedValueName);
						filesMap.remove(signedValueName);

						// 去除重复的Seal.esl
						String sealFileName = signedValueName.replace(signedValueFile, "Seal.esl");
						// Any Seal.esl in the same signature folder is removed as well, so no
						// leftover seal file remains in the output.
						filesMap.remove(sealFileName);

						SES_Signature sesSign = SES_Signature.getInstance(signdValue);

						// 从签名数据内获取图片数据
						byte[] imageData = sesSign.getToSign().getEseal().getEsealInfo().getPicture().getData()
								.getOctets();

						List stampList = signedInfo.elements("StampAnnot");

						List<GraphicAppearance> appearanceList = new ArrayList<GraphicAppearance>(
								stampList.size());

						// The document is parsed again from the current map for each signature, so
						// the page maps reflect any Document.xml already written back into
						// filesMap.
						Element doc = SealXMLUtil.getDocument(filesMap, baseDir);
						Map<String, String> pageIDMap = SealXMLUtil.getPageIds(doc, baseDir);

						Map<String, String> pageMap = SealXMLUtil.getReversePageIds(doc, baseDir);

						for (int j = 0; j < stampList.size(); j++) {

							Element oneStamp = (Element) stampList.get(j);
							String boundary = oneStamp.attributeValue("Boundary");
							String pageRef = oneStamp.attributeValue("PageRef");
							String clip = oneStamp.attributeValue("Clip");

							// PageRef must be a key of the reverse page map; a missing one makes
							// parseInt fail, and the whole call then ends in SealException.
							GraphicAppearance appearance = new GraphicAppearance(
									Integer.parseInt(pageMap.get(pageRef)),
									new Rectangle(boundary), 177);

							appearance.setClip(clip);

							appearanceList.add(appearance);
						}

						// maxID grows by annotsInterval before each signature's call, so every
						// call starts from a larger ID than the one before.
						maxID = maxID.add(OFDConstants.annotsInterval);

						AnnotationUtil.addImageToAnnotation(filesMap, pageIDMap, baseDir, docRoot,
								imageData, appearanceList, pageSet, null, maxID, false);

					}

				}
				// The Signatures reference is taken out of DocBody so the output no longer points
				// to any signature list.
				body.remove(signatures);

				// docRoot was passed to AnnotationUtil for every signature; it is serialised back
				// to baseDir + "Document.xml" only once, after the loop.
				OFDXMLUtil.updateFile(filesMap, docRoot.getDocument(),
						baseDir + "Document.xml");
				OFDXMLUtil.updateFile(filesMap, document, "OFD.xml");
			}

			// 新的OFD文件数据流
			if (!returnData) {
				// With returnData false the caller reads the result from the edited filesMap
				// itself.
				return null;
			} else {
				ByteArrayOutputStream newOFDStream = ZipUtil.compress(filesMap);
				return newOFDStream.toByteArray();
			}

		} catch (Exception e) {
			businessLog.error("flatten  after uncompress failed", e);
			throw new SealException("flatten  after uncompress failed", e);
		} finally {
			long end = System.currentTimeMillis();
			businessLog.info(
					"flatten  after uncompress end...cost=" + (end - start) + " ms");
		}

	}

}
