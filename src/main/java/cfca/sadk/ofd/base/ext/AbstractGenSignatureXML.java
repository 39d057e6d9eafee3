/*
 * Builds the Signature.xml content for one OFD signing operation and adds its bytes to the
 * caller's file map. Every map entry whose path lacks "Sig" is digested with the signing
 * algorithm. The subclass's setHashFile decides which paths become References and which entries
 * are copied to backup paths. StampAnnot entries are then laid out in one of three modes: keyword
 * positions, a right-edge stripe across a page range, or a single page. The method mutates both
 * filesMap and signInfo, and returns the sourceProperty and signaturePath values.
 */
package cfca.sadk.ofd.base.ext;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.ofd.base.asn1.SES_ESPictureInfo;
import cfca.sadk.ofd.base.asn1.SESeal;
import cfca.sadk.ofd.base.bean.signature.Provider;
import cfca.sadk.ofd.base.bean.signature.Reference;
import cfca.sadk.ofd.base.bean.signature.References;
import cfca.sadk.ofd.base.bean.signature.Seal;
import cfca.sadk.ofd.base.bean.signature.Signature;
import cfca.sadk.ofd.base.bean.signature.SignedInfo;
import cfca.sadk.ofd.base.bean.signature.StampAnnot;
import cfca.sadk.ofd.base.common.DateFormatUtil;
import cfca.sadk.ofd.base.common.FileHashUtil;
import cfca.sadk.ofd.base.common.JaxbUtil;
import cfca.sadk.ofd.base.common.MechanismUtil;
import cfca.sadk.ofd.base.common.ParamCheckUtil;
import cfca.sadk.ofd.base.config.SignAppearance;
import cfca.sadk.ofd.base.config.SignInfoConfig;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.ofd.OFDConstants.REFERENCE_SPEC;
import cfca.sadk.ofd.base.ofd.OFDConstants;
import cfca.sadk.ofd.base.ofd.Rectangle;
import cfca.sadk.ofd.base.seal.SealXMLUtil;
import cfca.sadk.ofd.base.seal.cross.CrossPageStyle;
import cfca.sadk.ofd.util.SysEnv;
import cfca.sadk.org.bouncycastle.asn1.ASN1GeneralizedTime;
import cfca.sadk.org.bouncycastle.asn1.cms.Time;
import cfca.sadk.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

public abstract class AbstractGenSignatureXML {

  public Logger businessLog = LoggerFactory.getLogger(AbstractGenSignatureXML.class);

  public HashMap<String, String> generateSignature(Map<String, byte[]> filesMap, Element root,
      Mechanism signAlg, SESeal eSseal, SignInfoConfig signInfo,
      SignAppearance appearance, String baseDir, String newSignDir,
      String signatureFileName, String signedValueFileName, Date signTime)
      throws SealException {

    HashMap<String, String> resultMap = new HashMap<String, String>();
    try {
      Map<String, String> pagesMap = SealXMLUtil.getPageIds(root, baseDir);

      Signature innerSignature = new Signature();
      SignedInfo signedInfo = new SignedInfo();

      // Provider
      Provider provider = new Provider();
      provider.setCompany(appearance.getCompanyName());
      provider.setProviderName(appearance.getProviderName());
      provider.setVersion(OFDConstants.version);
      signedInfo.setProvider(provider);

      // The digest id comes from the same signAlg used for FileHashUtil below, so the CheckMethod
      // attribute names the algorithm that produced every CheckValue.
      String checkMethod = MechanismUtil.getDigestId(signAlg);
      String signedTime = null;
      // A global SysEnv option picks the time text: either an ASN.1 GeneralizedTime string or
      // DateFormatUtil's own format of the same instant.
      if(SysEnv.getSignDateFormat()== SysEnv.SignTimeFormatOption.ASN1GeneralizedTime){
        ASN1GeneralizedTime newTime = new ASN1GeneralizedTime(signTime);
        signedTime = newTime.getTimeString();
      }else {
        DateFormatUtil formatUtil = new DateFormatUtil();
        signedTime = formatUtil.getSignTimeString(new Time(signTime).getDate());
      }

      String signatureMethod = MechanismUtil.getSignAlgId(signAlg);

      References references = new cfca.sadk.ofd.base.bean.signature.References();
      references.setCheckMethod(checkMethod);

      HashMap<String, String> fileHashMap = new HashMap<String, String>();
      long hashStart = System.currentTimeMillis();
      businessLog.info("calculateHash start...");
      HashMap<String, String> backupFile = new HashMap<String, String>();
      for (Iterator<Map.Entry<String, byte[]>> iterator = filesMap.entrySet().iterator(); iterator
          .hasNext(); ) {

        Map.Entry<String, byte[]> entry = iterator.next();
        // The match is case-sensitive on the whole path, and excluded entries get no hash and no
        // Reference.
        if (!entry.getKey().contains("Sig")) {
          String hashValue = null;
          // An empty file gets an empty CheckValue instead of the digest of zero bytes.
          if (entry.getValue().length == 0) {
            hashValue = "";
          } else {
            byte[] oneEntryHash = FileHashUtil.calculateHash(entry.getValue(), signAlg, null);
            hashValue = new String(cfca.sadk.util.Base64.encode(oneEntryHash), "UTF-8");
          }
          String filePath = entry.getKey();
          // The subclass fills fileHashMap, which holds path to Base64 digest, and may add
          // original-to-backup pairs to backupFile; the last argument is the new signature
          // directory under baseDir.
          setHashFile(filePath,hashValue,fileHashMap,backupFile, baseDir + newSignDir);
        }
      }
      ///对于重新生成的文件,建议新建文件名用一个规则,减少关联度
      if (backupFile != null && backupFile.size() > 0){
        // Copies are made after the hash loop so filesMap is not changed while its entry set is
        // being iterated; each backup path receives the same byte array as its original.
        for (Iterator<Map.Entry<String, String>> iterator = backupFile.entrySet().iterator();
            iterator.hasNext();) {
          Map.Entry<String, String> entry = iterator.next();
          String originFilePath = entry.getKey();
          String backupFilePath = entry.getValue();
          filesMap.put(backupFilePath,filesMap.get(originFilePath));
        }
      }
      long hashEnd = System.currentTimeMillis();
      businessLog.info("calculateHash end...cost=" + (hashEnd - hashStart) + " ms");
      for (Iterator<Map.Entry<String, String>> iterator = fileHashMap.entrySet().iterator();
          iterator.hasNext(); ) {
        Map.Entry<String, String> entry = iterator.next();
        String fileRef = entry.getKey();
        String checkValue = entry.getValue();

        Reference reference = new Reference();
        // Reference paths are made absolute by prefixing "/" to the map key.
        reference.setFileRef("/" + fileRef);
        reference.setCheckValue(checkValue);
        references.getReference().add(reference);
      }

      signedInfo.setReferences(references);
      signedInfo.setSignatureDateTime(signedTime);
      signedInfo.setSignatureMethod(signatureMethod);

      long generateSignStart = System.currentTimeMillis();
      businessLog.info("generate Signature.xml start...");

      /**图片宽度*/
      SES_ESPictureInfo picture = eSseal.getEsealInfo().getPicture();
      int height = appearance.getImageDisplayHeight();
      int width = appearance.getImageDisplayWidth();
      // A non-positive display size in the appearance falls back to the seal picture's own size,
      // so width and height are positive for the layout below whenever the picture's are.
      if (height <= 0){
        height = picture.getHeight().getValue().intValue();
      }
      if (width <= 0){
        width = picture.getWidth().getValue().intValue();
      }
      StampAnnot stampAnnot;
      // 设置盖章的关键字定位签章的位置,签章的目标页只会是包含关键字的所有页面
      List<Rectangle> keywordList = appearance.getKeywordLocationList();
      if (null != keywordList && !keywordList.isEmpty()) {
        // IDs start at the appearance's id and grow by OFDConstants.interval per annotation, so
        // each keyword hit gets a distinct ID.
        BigInteger id = new BigInteger(appearance.getId());
        for (int i = 0; i < keywordList.size(); i++) {
          Rectangle rect = keywordList.get(i);
          stampAnnot = new StampAnnot();

          // 签章图片居中显示
          float offsetX = 0;
          // A keyword rectangle with no width or height is not centred on that axis. Example: seal
          // width 40, keyword at x=100 with width 20 gives offsetX=20 and realRectX=90, so the
          // seal spans 90 to 130 around the keyword's 100 to 120.
          if (rect.getWidth() > 0) {
            offsetX = width - rect.getWidth();
          }
          float offsetY = 0;
          if (rect.getHeight() > 0) {
            offsetY = height - rect.getHeight();
          }
          float realRectX = rect.getX() - offsetX / 2;
          float realRectY = rect.getY() - offsetY / 2;
          // appearance中提供了偏移量,偏移量不为0时以关键字位置为基准进行偏移
          realRectX += appearance.getOffsetX();
          realRectY += appearance.getOffsetY();
          String boundary = realRectX + " " + realRectY + " " + width + " " + height;

          // The keyword's page number already holds the page's ID (SimpleTextParser reads it from
          // the page list), so it is the PageRef without a pagesMap lookup.
          String pageRefID = String.valueOf(rect.getPageNum());
          BigInteger pageRef = new BigInteger(pageRefID);
          stampAnnot.setID(id);
          stampAnnot.setPageRef(pageRef);
          stampAnnot.setBoundary(boundary);
          stampAnnot.setAlpha(BigInteger.valueOf(appearance.getAlpha()));

          String clip = "0 0 " + width + " " + height;
          stampAnnot.setClip(clip);

          // 添加一页章信息
          signedInfo.getStampAnnot().add(stampAnnot);
          id = id.add(OFDConstants.interval);
        }
      } else // 设置骑缝盖章的盖章方式
      {
        if (appearance.isCrossSign()) {
          if (appearance.getCrossStyle() == CrossPageStyle.RIGHT_STRIPE) {

            // 获取OFD文档最大DataID
            BigInteger id = SealXMLUtil.getMaxDataId(root, baseDir);

            int totalPages = SealXMLUtil.getTotalPages(root);

            int startPage = appearance.getStartPage();
            ParamCheckUtil.checkPageNum(startPage, totalPages);
            // 因为Appearance中传输的是页码（从1开始），
            if (startPage >= 1) {
              // After this step startPage is a 0-based inclusive index. endPages stays a 1-based
              // page number, which also serves as the exclusive loop bound, so pages counts the
              // stamped pages.
              startPage--;
            }

            int endPages = appearance.getEndPage();
            // -1 means "through the last page".
            if (endPages == -1) {
              endPages = totalPages;
            }
            ParamCheckUtil.checkPageNum(endPages, totalPages);

            // Keeps pages above zero; width / pages would otherwise throw ArithmeticException, or
            // a negative count would add no stamps.
            if (startPage >= endPages) {
              throw new IllegalArgumentException("start page is after end page.");
            }

            int pages = endPages - startPage;

            // The seal width is split across the pages, and the first remainder pages each get one
            // extra unit. Example: width 40 over 3 pages gives slices 14, 13 and 13, with
            // sumOffset reaching 14, 27 and 40.
            int singleWidth = width / pages;
            int remainder = width % pages;
            float sumOffset = 0;
            int times = 0;
            for (int i = startPage; i < endPages; i++) {
              float clipWidth = singleWidth;
              if (times < remainder) {
                clipWidth = 1 + singleWidth;
                times++;
              }
              sumOffset += clipWidth;

              // Each slice is placed by its own page's size.
              Rectangle pageSize = SealXMLUtil.getPageSize(filesMap, i + 1, baseDir);
              float pageWidth = pageSize.getWidth();
              float offsetY = appearance.getY();
              // The same Y is used on every page, so it must fit inside each page's height.
              if (offsetY < 0 || offsetY + height > pageSize.getHeight()) {
                throw new IllegalArgumentException(
                    "The coordinates need to be within the range of the page: offsetY= " + offsetY);
              }
              stampAnnot = new StampAnnot();

              // Every page places the full-width seal at pageWidth - sumOffset, and the clip below
              // keeps only the current slice. With the example above, page 2 starts the seal at
              // pageWidth-27 and clips from 14 for 13 units, so the slice shows from pageWidth-13
              // to the right edge.
              String boundary =
                  (pageWidth - sumOffset) + " " + appearance.getY() + " " + width + " " + height;

              // pagesMap is keyed by the 1-based page number as a string and yields the page's ID.
              String pageRefID = pagesMap.get(String.valueOf(i + 1));
              BigInteger pageRef = new BigInteger(pageRefID);
              stampAnnot.setID(id);
              stampAnnot.setPageRef(pageRef);
              stampAnnot.setBoundary(boundary);
              stampAnnot.setAlpha(BigInteger.valueOf(appearance.getAlpha()));

              String clip =
                  new StringBuilder().append(sumOffset - clipWidth).append(" ").append("0")
                      .append(" ").append(clipWidth).append(" ").append(height).toString();
              stampAnnot.setClip(clip);

              // 添加骑缝信息
              signedInfo.getStampAnnot().add(stampAnnot);
              id = id.add(OFDConstants.interval);
            }
          } else {
            // Any other cross style is rejected before any StampAnnot is added for cross signing.
            throw new SealException("Only RIGHT_STRIPE is supported!");
          }
        } else // 不需要骑缝章的情况(普通盖章)
        {
          stampAnnot = new StampAnnot();
          // Plain mode adds exactly one annotation at the appearance's raw coordinates, with no
          // centring or offsets.
          String boundary = appearance.getX() + " " + appearance.getY() + " " + width + " " + height;
          BigInteger id = new BigInteger(appearance.getId());

          int totalPages = SealXMLUtil.getTotalPages(root);
          int pageNo = appearance.getPageNo();
          ParamCheckUtil.checkPageNum(pageNo, totalPages);

          // The page number is checked against the page total before lookup, and pagesMap turns it
          // into the page's ID.
          String pageRefID = pagesMap.get(String.valueOf(pageNo));
          BigInteger pageRef = new BigInteger(pageRefID);
          stampAnnot.setID(id);
          stampAnnot.setPageRef(pageRef);
          stampAnnot.setBoundary(boundary);
          stampAnnot.setAlpha(BigInteger.valueOf(appearance.getAlpha()));

          String clip = "0 0 " + width + " " + height;
          stampAnnot.setClip(clip);
          // 添加一页章信息
          signedInfo.getStampAnnot().add(stampAnnot);
        }
      }

      // 规范为 -1 或 3 且为税务环境时不添加 Seal.esl
      int spec = signInfo.getSpecification();
      // The Seal element pointing at Seal.esl is left out only when both conditions hold: the spec
      // is -1 or TAX_SPEC, and SysEnv reports a tax environment.
      if ((spec == -1 || spec == REFERENCE_SPEC.TAX_SPEC)
          && SysEnv.isForTax()) {
        // 不添加
      } else {
        Seal seal = new Seal();
        seal.setBaseLoc("Seal.esl");
        signedInfo.setSeal(seal);
      }

      innerSignature.setSignedInfo(signedInfo);
      // 签名值存储位置
      innerSignature.setSignedValue(signedValueFileName);

      String sourcePropertyPath = newSignDir + signatureFileName;
      // The stored path is baseDir + newSignDir + signatureFileName; the same string, with "/"
      // prefixed, becomes sourceProperty.
      String signaturePath = baseDir + sourcePropertyPath;

      ByteArrayOutputStream signatureStream = new ByteArrayOutputStream();
      JaxbUtil.toXML(innerSignature, signatureStream);

      byte[] signDatas = signatureStream.toByteArray();
      // 将xml对象put进输入中
      filesMap.put(signaturePath, signDatas);

      // 设置签章过后，已经签名的记录数
      signInfo.setSignedNum(signedInfo.getStampAnnot().size());

      // sourceProperty 中路径以"/"做为前缀
      resultMap.put("sourceProperty", "/" + signaturePath);
      resultMap.put("signaturePath", signaturePath);

      long generateSignEnd = System.currentTimeMillis();
      businessLog
          .info("generate Signature.xml end...cost=" + (generateSignEnd - generateSignStart) + " ms");
    } catch (SealException e) {
      businessLog.error("generate Signature.xml failed", e);
      // SealExceptions pass through unchanged, and any other failure, including the
      // IllegalArgumentExceptions above, is wrapped in a SealException.
      throw e;
    } catch (Exception e) {
      businessLog.error("generate Signature.xml failed", e);
      throw new SealException("generate Signature.xml failed", e);
    }
    return resultMap;
  }

  /**
   * Implementations receive each hashed path with its Base64 digest. Whatever they put in
   * fileHashMap becomes a Reference, and every backupFile pair is copied within filesMap after
   * hashing.
   */
  public abstract void setHashFile(String filePath, String hashValue,
      HashMap<String, String> fileHashMap, HashMap<String, String> backupFile, String newSignDir);

  public abstract boolean isExcludeFile(String fileName);

  public abstract String getGeneratorName();

}
