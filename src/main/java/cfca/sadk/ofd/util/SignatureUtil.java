/*
 * Applies an electronic seal signature to an OFD package. The public entry points unpack the zip
 * into a map of paths to contents and then converge on p1Sign; the keyword variants first locate
 * the keyword rectangles and store them on the appearance. p1Sign validates the inputs and the
 * certificate, and builds a seal from SysEnv's seal-maker key and certificate when none is given.
 * It then registers a new entry in the signature list, writes the seal and Signature.xml, hashes
 * that file, signs the hash and stores SignedValue.dat before re-zipping. p1Sign's argument checks
 * sit before its try and throw IllegalArgumentException, which the entry points' generic catch
 * wraps in SealException.
 */
package cfca.sadk.ofd.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.lib.crypto.JCrypto;
import cfca.sadk.lib.crypto.Session;
import cfca.sadk.ofd.base.asn1.SESeal;
import cfca.sadk.ofd.base.common.DateUtil;
import cfca.sadk.ofd.base.common.FileHashUtil;
import cfca.sadk.ofd.base.common.ImageUtil;
import cfca.sadk.ofd.base.common.ParamCheckUtil;
import cfca.sadk.ofd.base.common.StringUtil;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.config.SignAppearance;
import cfca.sadk.ofd.base.config.SignInfoConfig;
import cfca.sadk.ofd.base.config.VersionInfo;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.ext.AbstractGenSignatureXML;
import cfca.sadk.ofd.base.ofd.OFDConstants.REFERENCE_SPEC;
import cfca.sadk.ofd.base.ofd.Rectangle;
import cfca.sadk.ofd.base.seal.OFDSignatureUtil;
import cfca.sadk.ofd.base.seal.SealCheckUtil;
import cfca.sadk.ofd.base.seal.SealInfo;
import cfca.sadk.ofd.base.seal.SealResultInfo;
import cfca.sadk.ofd.base.seal.SealXMLUtil;
import cfca.sadk.ofd.base.tax.TaxUtil;
import cfca.sadk.ofd.base.util.KeywordUtil;
import cfca.sadk.x509.certificate.X509Cert;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PrivateKey;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.dom4j.Element;

/**
 * ofd文件签章工具类
 */
public class SignatureUtil {
	private static Logger businessLog = LoggerFactory.getLogger(SignatureUtil.class);

	static {
		// Runs once at class load, before any signing call can execute.
		VersionInfo.environments();
	}

	/**
	 * 通过坐标签章
	 * 
	 * @param ofdDatas   ofd文件bytes
	 * @param eSseal     印章数据
	 * @param appearance 签章位置
	 * @param signInfo   印章签名信息
	 * @return 签章结果
	 * @throws SealException 异常对象
	 */
	public static SealResultInfo signLocation(byte[] ofdDatas, SESeal eSseal, SignAppearance appearance, SignInfoConfig signInfo)
			throws SealException {

		if (null == ofdDatas) {
			throw new IllegalArgumentException("ofdDatas is null!");
		}

		// p1Sign具体签名实现
		try {
			// A corrupt or non-zip input fails here and, like every exception that is not a
			// SealException, reaches the caller wrapped in SealException.
			Map<String, byte[]> filesMap = ZipUtil.uncompress(new ByteArrayInputStream(ofdDatas));

			return p1Sign(filesMap, eSseal, appearance, signInfo);
		} catch (SealException e) {
			businessLog.error("signLocation failed:", e);

			throw e;
		} catch (Exception e) {
			businessLog.error("signLocation failed:", e);

			throw new SealException("signLocation failed:", e);
		}
	}

	/**
	 * 通过坐标签章
	 * 
	 * @param ofdInputStream OFD文件输入流
	 * @param eSseal         印章数据
	 * @param appearance     签章位置
	 * @param signInfo       印章签名信息
	 * @return 签章结果
	 * @throws SealException 异常对象
	 */
	public static SealResultInfo signLocation(InputStream ofdInputStream, SESeal eSseal, SignAppearance appearance,
			SignInfoConfig signInfo) throws SealException, IOException {

		if (null == ofdInputStream) {
			throw new IllegalArgumentException("ofdInpuStream is null!");
		}

		// p1Sign具体签名实现
		try {
			Map<String, byte[]> filesMap = ZipUtil.uncompress(ofdInputStream);

			return p1Sign(filesMap, eSseal, appearance, signInfo);
		} catch (SealException e) {
			businessLog.error("signLocation failed:", e);

			throw e;
		} catch (Exception e) {
			businessLog.error("signLocation failed:", e);

			throw new SealException("signLocation failed:", e);
		} finally {
			// The stream is closed whether signing succeeds or fails, so callers must not reuse it
			// afterwards.
			IOUtils.closeQuietly(ofdInputStream);
		}
	}

	/**
	 * 通过关键字签章
	 * 
	 * @param ofdDatas   ofd文件bytes
	 * @param eSseal     印章数据
	 * @param appearance 签章位置
	 * @param signInfo   印章签名信息
	 * @return 签章结果
	 * @throws SealException 异常对象
	 */
	public static SealResultInfo signKeyword(byte[] ofdDatas, SESeal eSseal, SignAppearance appearance, SignInfoConfig signInfo)
			throws SealException, IOException {

		/* 参数检查 start */
		if (null == appearance) {
			throw new IllegalArgumentException("appearance is null!");
		}
		if (StringUtil.isEmpty(appearance.getKeyword())) {
			throw new IllegalArgumentException("keyword is null!");
		}
		/* 参数检查 end */

		if (null == ofdDatas) {
			throw new IllegalArgumentException("ofdDatas is null!");
		}

		// Delegates to the stream overload, which closes the in-memory wrapper; the appearance
		// checks above are repeated there.
		return signKeyword(new ByteArrayInputStream(ofdDatas), eSseal, appearance, signInfo);
	}

	/**
	 * 通过关键字签章
	 * 
	 * @param ofdInputStream OFD文件输入流
	 * @param eSseal         SESeal印章数据
	 * @param appearance     签章参数信息
	 * @param signInfo       印章签名信息
	 * @return 签章结果
	 * @throws SealException 异常对象
	 */
	public static SealResultInfo signKeyword(InputStream ofdInputStream, SESeal eSseal, SignAppearance appearance,
			SignInfoConfig signInfo) throws SealException, IOException {

		/* 参数检查 start */
		if (null == appearance) {
			throw new IllegalArgumentException("appearance is null!");
		}
		if (StringUtil.isEmpty(appearance.getKeyword())) {
			throw new IllegalArgumentException("keyword is null!");
		}
		/* 参数检查 end */

		if (null == ofdInputStream) {
			throw new IllegalArgumentException("ofdInputStream is null!");
		}

		// 获取关键字的位置
		try {
			Map<String, byte[]> filesMap = ZipUtil.uncompress(ofdInputStream);

			// The keyword positions travel to p1Sign on the caller's appearance object, which
			// stays modified after the call.
			List<Rectangle> keywordList = KeywordUtil.getKeywordLocations(filesMap, appearance);
			appearance.setKeywordLocationList(keywordList);

			return p1Sign(filesMap, eSseal, appearance, signInfo);
		} catch (SealException e) {
			businessLog.error("signKeyword failed:", e);

			throw e;
		} catch (Exception e) {
			businessLog.error("signKeyword failed:", e);

			throw new SealException("signKeyword failed:", e);

		} finally {
			IOUtils.closeQuietly(ofdInputStream);
		}
	}

	/**
	 * p1Sign具体签名实现
	 * 
	 * @param filesMap   文件集合
	 * @param eSseal     印章数据
	 * @param appearance 签章外观参数
	 * @param signInfo   印章签名信息
	 * @return 签章结果对象
	 * @throws SealException 异常对象
	 */
	public static SealResultInfo p1Sign(Map<String, byte[]> filesMap, SESeal eSseal, SignAppearance appearance,
			SignInfoConfig signInfo) throws SealException {
		long start = System.currentTimeMillis();
		businessLog.info("p1Sign start...");

		/* 参数检查 start */
		// 检查文件集合
		if (null == filesMap || filesMap.isEmpty()) {
			// An empty map is rejected as well, since there is no package to sign.
			throw new IllegalArgumentException("filesMap is null!");
		}

		// 检查印章外观参数对象
		if (null == appearance) {
			throw new IllegalArgumentException("appearance is null!");
		}

		// 检查印章签名信息对象
		if (null == signInfo) {
			throw new IllegalArgumentException("signInfo is null!");
		}
		Mechanism signAlg = signInfo.getSignAlg();

		if (null == signAlg) {
			throw new IllegalArgumentException("signAlg is null!");
		}
		X509Cert signCert = signInfo.getSignCert();
		if (null == signCert) {
			throw new IllegalArgumentException("signCert is null!");
		}

		// 验证签名证书是否在有效期内
		ParamCheckUtil.checkCertValidity(signCert, -1);
		/* 参数检查 end */

		if (null == eSseal) {
			// 制章
			eSseal = makeSeal(appearance, signInfo);
		}

		// Created before the try so the catch blocks can set the failure status and reason on it.
		SealResultInfo sealResult = new SealResultInfo();

		try {
			// 检查印章与签名证书一致性、印章有效期
			SealCheckUtil.checkSeal(eSseal, signCert, new Date(), -1);
			SealCheckUtil.checkSealVersion(eSseal, signInfo.getSpecification());

			// Signatures.xml is looked for under baseDir first, then under Signs/;
			// signaturesFileName records which one was found so updateSignatures edits that file.
			String baseDir = SealXMLUtil.getBaseDir(filesMap);
			byte[] signaturesData = filesMap.get(baseDir + "Signatures.xml");
			String signaturesFileName = "Signatures.xml";
			if (null == signaturesData) {
				signaturesFileName = "Signs/Signatures.xml";
				signaturesData = filesMap.get(baseDir + signaturesFileName);
			}

			String newSignDir = "Signs/Sign_";
			String signID = null;
			// Still null means neither location exists, so this is the package's first signature:
			// a new list is created at baseDir + Signatures.xml and registered in OFD.xml.
			if (null == signaturesData) {
				// 首次签名，不存在Signatures.xml文件，直接只生成Signatures.xml，无需校验Signatures.xml内容
				// 在OFD.xml中登记Signatures.xml的路径
				SealXMLUtil.updateOFD(filesMap, "OFD.xml", baseDir + "Signatures.xml");
				// 首次签章，自动生成Signatures.xml文件
				signID = SealXMLUtil.generateSiangtures(filesMap, baseDir, "Signatures.xml", newSignDir, "Signature.xml");

			} else {
				// 非首次签名，更新Signatures.xml文档
				signID = SealXMLUtil.updateSignatures(filesMap, baseDir, signaturesFileName, newSignDir, "Signature.xml");
			}

			// signID is parsed as a decimal integer, so a non-numeric ID raises
			// NumberFormatException, which the generic catch wraps; for signID 1 the appearance ID
			// becomes 3.
			appearance.setId(String.valueOf(Integer.parseInt(signID) + 2));

			// This one timestamp, shifted by SysEnv's offset in seconds, is passed to the tax
			// verify area, the Signature.xml generator and the signing call, so all three agree.
			Date signDate = new Date();
			// 签名时间加上配置的偏移量（单位秒）
			signDate = DateUtil.addDate(signDate, DateUtil.DateType.SS, SysEnv.getSignTimeOffset());

			Element root = SealXMLUtil.getDocument(filesMap, baseDir);
			int spec = signInfo.getSpecification();

			// A specification of -1 defers to the SysEnv tax switch; in the tax branch no Seal.esl
			// is written into the signature directory.
			if (spec == REFERENCE_SPEC.TAX_SPEC || (spec == -1 && SysEnv.isForTax())) {
				// 如果是税务版，直接加到文档中
				TaxUtil.addVerifyArea(filesMap, root, baseDir, appearance, signDate);
			} else {
				filesMap.put(baseDir + newSignDir + signID + "/" + "Seal.esl", eSseal.getEncoded());
			}

			// The generator returns a map whose signaturePath entry names the file in filesMap
			// whose bytes are hashed, and whose sourceProperty entry goes to the signer; both are
			// read below.
			AbstractGenSignatureXML generator = signInfo.getXmlGenerator();
			businessLog.info("generate signature.xml use " + generator.getGeneratorName());
			// 生成signature.xml
			HashMap<String, String> signatureMap = generator.generateSignature(filesMap, root, signAlg, eSseal, signInfo,
					appearance, baseDir, newSignDir + signID + "/", "Signature.xml", "SignedValue.dat", signDate);

			// 根据签名方式计算摘要
			String signDatasPath = signatureMap.get("signaturePath");
			byte[] signDatas = filesMap.get(signDatasPath);
			// The digest algorithm follows signAlg, so the hash matches the signing mechanism.
			byte[] sourceHash = FileHashUtil.calculateHash(signDatas, signAlg, null);

			// 签名
			String sourceProperty = signatureMap.get("sourceProperty");
			List<byte[]> signResultList = OFDSignatureUtil.sign(sourceHash, sourceProperty, eSseal, signDate, signInfo);
			// Index 0 holds the signature value; index 1 is read only in asynchronous mode, where
			// it is handed back to the caller as hash data.
			byte[] signedData = signResultList.get(0);

			if (signInfo.isAsyn()) {
				byte[] hashData = signResultList.get(1);
				sealResult.setHashData(hashData);
			}
			signResultList.clear();

			sealResult.setSignID(signID);
			// SignedValue.dat is added only after signing, because its content is the signature
			// over the hash computed above.
			filesMap.put(baseDir + newSignDir + signID + "/" + "SignedValue.dat", signedData);

			// The result carries the whole re-zipped package, not just the signature value.
			sealResult.setSignedData(ZipUtil.compress(filesMap).toByteArray());
			sealResult.setSignStatus(true);
			sealResult.setSignedNum(signInfo.getSignedNum());

			return sealResult;
		} catch (SealException e) {
			businessLog.error("p1Sign failed:", e);
			sealResult.setSignStatus(false);
			sealResult.setFailReason(e.getMessage());

			throw e;
		} catch (Exception e) {
			businessLog.error("p1Sign failed:", e);

			sealResult.setSignStatus(false);
			sealResult.setFailReason(e.getMessage());

			throw new SealException("p1Sign failed:", e);
		} finally {
			long end = System.currentTimeMillis();
			businessLog.info("p1Sign end...cost= " + (end - start) + " ms");
		}
	}

	/**
	 * 获取Session
	 * 
	 * @param session
	 * @return
	 */
	public static Session getSession(Session session) {
		// A given session is returned as is; only a null one triggers initializing and opening the
		// software device.
		if (session == null) {
			try {
				String deviceName = "JSOFT_LIB";
				JCrypto.getInstance().initialize(deviceName, null);
				session = JCrypto.getInstance().openSession(deviceName);
			} catch (PKIException e) {
				// The error is only logged, so the method returns null when the device cannot be
				// opened; makeSeal passes that null on to MakeSealUtil.
				businessLog.error("getSession failed", e);
			}
		}
		return session;
	}

	// 在线制章
	private static SESeal makeSeal(SignAppearance appearance, SignInfoConfig signInfo) throws SealException {

		// 制章参数信息对象
		SealInfo sealInfo = new SealInfo();

		/** 印章外观参数检查 start */
		String sealId = appearance.getSealId();
		String sealName = appearance.getSealName();
		int sealType = appearance.getSealType();

		// When no seal is supplied, seal ID, seal name and image data must all be set on the
		// appearance; the seal type is a primitive int and is not checked.
		if (null == sealId) {
			throw new IllegalArgumentException("sealId is null!");
		}

		if (null == sealName) {
			throw new IllegalArgumentException("sealName is null!");
		}

		byte[] imageData = appearance.getImageData();
		if (null == imageData) {
			throw new IllegalArgumentException("imageData is null!");
		}
		// The picture type is derived from the image bytes themselves rather than taken from the
		// appearance.
		String imageType = ImageUtil.getImageType(imageData);

		sealInfo.setEsID(sealId);
		sealInfo.setSealType(sealType);
		sealInfo.setSealName(sealName);

		X509Cert[] certList = new X509Cert[1];

		// 制章者信息证书
		X509Cert sealMakerSignCert = SysEnv.getSealMakerSignCert();
		// SysEnv must be given the seal maker's certificate and private key beforehand; both are
		// checked before any seal is built.
		if (null == sealMakerSignCert) {
			throw new SealException("sealSigner's signCert is null! invode SysEnv.setSealMakerSignCert() first!");
		}
		ParamCheckUtil.checkCertValidity(sealMakerSignCert, -1);

		// 签名证书信息对象
		X509Cert signCert = signInfo.getSignCert();
		ParamCheckUtil.checkCertValidity(signCert, -1);

		// The seal binds exactly one certificate, the signer's, which checkSeal in p1Sign then
		// compares against signCert.
		certList[0] = signCert;
		sealInfo.setCertList(certList);

		// The seal's validity window copies the signer certificate's, so the seal expires together
		// with that certificate.
		sealInfo.setValidStart(signCert.getNotBefore());
		sealInfo.setValidEnd(signCert.getNotAfter());

		PrivateKey pk = SysEnv.getSealMakerPrivKey();
		if (null == pk) {
			throw new SealException("sealSigner's privateKey is null!  invode SysEnv.setSealMakerPrivKey() first!");
		}
		sealInfo.setSealSignerPrivateKey(pk);
		sealInfo.setSealSignerCert(sealMakerSignCert);

		sealInfo.setSignAlg(signInfo.getSignAlg());

		sealInfo.setPictureType(imageType);
		sealInfo.setPictureData(imageData);
		sealInfo.setSpecification(signInfo.getSpecification());
		// This overload takes a flag from signInfo and is separate from the certificate array set
		// above.
		sealInfo.setCertList(signInfo.isCertListForSeal());

		// The seal is signed with the seal-maker key and then parsed back into an SESeal, so
		// p1Sign can check it and embed it.
		byte[] sealData = MakeSealUtil.makeSeal(sealInfo, getSession(null));
		return SESeal.getInstance(sealData);
	}
}
