/*
 * Exercises OFD signing, verification and revocation end to end, using packages from
 * TestOFD.build() and seals, certificates and keys from TestCerts. The sign and verify helpers
 * wrap SignatureUtil.signLocation and VerifyUtil.verify with assertions. Most tests chain them:
 * sign, sometimes unzip the package with ZipUtil and edit an entry, recompress, then verify and
 * check the reported fail type. Shared state lives in SysEnv. Throw-on-failure is switched off for
 * the whole class. Tests that flip that flag or the layout flags restore them in finally blocks,
 * while loaded trust certificates, CRLs and seal maker credentials are not reset here.
 */
package cfca.sadk.ofd.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.security.KeyPair;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import cfca.sadk.lib.crypto.bcsoft.BCSoftLib;
import cfca.sadk.ofd.base.asn1.SESeal;
import cfca.sadk.ofd.base.asn1.SES_ESPictureInfo;
import cfca.sadk.ofd.base.asn1.SES_Signature;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.config.SignAppearance;
import cfca.sadk.ofd.base.config.SignInfoConfig;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.ofd.Rectangle;
import cfca.sadk.ofd.base.ofd.SimpleTextParser;
import cfca.sadk.ofd.base.seal.RevokeResultInfo;
import cfca.sadk.ofd.base.seal.SealInfo;
import cfca.sadk.ofd.base.seal.SealResultInfo;
import cfca.sadk.ofd.base.seal.SealVerifyResult;
import cfca.sadk.ofd.base.tax.PublicKeyUtil;
import cfca.sadk.org.bouncycastle.asn1.x500.X500Name;
import cfca.sadk.org.bouncycastle.asn1.x509.KeyUsage;
import cfca.sadk.org.bouncycastle.cert.X509v2CRLBuilder;
import cfca.sadk.org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import cfca.sadk.org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import cfca.sadk.util.Base64;
import cfca.sadk.util.Signature;
import cfca.sadk.x509.certificate.X509CRL;
import cfca.sadk.x509.certificate.X509Cert;

public class SignatureJobsTest {

	/**
	 * ORs the four verify level flags so one VerifyUtil.verify call runs signature, chain, CRL and
	 * key usage checks; the chain and CRL parts depend on what SysEnv has loaded.
	 */
	private static final int ALL = VerifyUtil.VerifyLevel.verifySignature | VerifyUtil.VerifyLevel.verifyCertChain
			| VerifyUtil.VerifyLevel.verifyCRL | VerifyUtil.VerifyLevel.verifyKeyUsage;

	/**
	 * Runs once before any test. With throwing off, a failed verify returns a result with
	 * getVerifyResult false and a fail type, which most negative tests assert on; noSignatureFound
	 * shows the throwing form.
	 */
	@BeforeClass
	public static void results() {
		SysEnv.setVerifyFailedThrowException(false);
	}

	/**
	 * Restores throw-on-failure and the GB layout after the last test, including after
	 * layoutsSignAndVerify has toggled layout flags.
	 */
	@AfterClass
	public static void reset() {
		SysEnv.setVerifyFailedThrowException(true);
		SysEnv.setGBType(true);
	}

	/**
	 * Builds a layout 4 seal for the given certificate and picks SM2 or RSA sign info by the
	 * certificate's type. It fails the test with the library's fail reason unless signing
	 * succeeded, and returns the whole result so callers can read the signed bytes or the stamp
	 * count.
	 */
	public static SealResultInfo sign(byte[] ofd, X509Cert cert, KeyPair key, SignAppearance appearance) throws Exception {
		SealResultInfo result = SignatureUtil.signLocation(ofd, TestCerts.seal(cert, 4), appearance,
				TestCerts.signInfo(cert, key, cert.isSM2Cert() ? TestCerts.SM2 : TestCerts.RSA));
		assertTrue(result.getFailReason(), result.isSignStatus());
		return result;
	}

	/**
	 * Requires overall success and an exact count of verify infos. That count is signatures, not
	 * stamps: a cross-page seal stamping two pages still counts as 1.
	 */
	public static SealVerifyResult verify(byte[] ofd, int level, int signatures) throws Exception {
		SealVerifyResult verify = VerifyUtil.verify(ofd, level);
		assertTrue(verify.getFailReason(), verify.getVerifyResult());
		assertEquals(signatures, verify.getVerifyInfos().size());
		return verify;
	}

	/**
	 * Parses a TestCerts seal back: picture bytes, PNG type, positive width and the maker
	 * certificate must match. The maker key's SM3withSM2 signature over the encoded seal info must
	 * verify.
	 */
	@Test
	public void makeSealReadsBack() throws Exception {
		SESeal seal = TestCerts.seal(TestCerts.SIGNER, 4);
		SES_ESPictureInfo picture = seal.getEsealInfo().getPicture();
		assertArrayEquals(TestCerts.sealPicture(), picture.getData().getOctets());
		assertEquals("PNG", picture.getType().getString());
		assertTrue(picture.getWidth().getValue().intValue() > 0);
		assertArrayEquals(TestCerts.MAKER.getEncoded(), new X509Cert(seal.getCert().getOctets()).getEncoded());
		assertTrue(new Signature().p1VerifyMessage("SM3withSM2", seal.getEsealInfo().getEncoded(), seal.getSignature().getBytes(),
				TestCerts.MAKER.getPublicKey(), BCSoftLib.INSTANCE()));
		// a seal info that never chose, after one that did, takes SysEnv's certificate list
		SealInfo unchosen = TestCerts.sealInfo(TestCerts.SIGNER, 4, TestCerts.MAKER, TestCerts.MAKER_KEY);
		SESeal listed = SESeal.getInstance(MakeSealUtil.makeSeal(unchosen, SignatureUtil.getSession(null)));
		assertEquals(1, listed.getEsealInfo().getProperty().getCertListType().getValue().intValue());
	}

	@Test
	public void signTwiceAtPositionsWithSM2AndRSA() throws Exception {
		// The first signature is SM2, on page 1, and must verify alone before the RSA one is added
		// on page 2 over the already signed bytes.
		byte[] once = sign(TestOFD.build(), TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.at(1, 100, 100)).getSignedData();
		verify(once, VerifyUtil.VerifyLevel.verifySignature, 1);
		SealResultInfo twice = sign(once, TestCerts.RSA_SIGNER, TestCerts.RSA_KEY, TestCerts.at(2, 50, 50));
		// getSignedNum counts stamps made by this call only, so it is 1 here while the package now
		// holds 2 signatures.
		assertEquals(1, twice.getSignedNum());
		verify(twice.getSignedData(), VerifyUtil.VerifyLevel.verifySignature, 2);
	}

	@Test
	public void signWithASealMadeOnline() throws Exception {
		// With a null seal, signLocation must build one from the appearance's id, name and image,
		// using the maker certificate and key set here; these stay in SysEnv after the test.
		SysEnv.setSealMakerSignCert(TestCerts.MAKER);
		SysEnv.setSealMakerPrivKey(TestCerts.MAKER_KEY.getPrivate());
		SignAppearance appearance = TestCerts.at(2, 20, 20);
		appearance.setSealId("ES-ONLINE");
		appearance.setSealName("Online Seal");
		appearance.setImageData(TestCerts.sealPicture());
		SealResultInfo result = SignatureUtil.signLocation(TestOFD.build(), null, appearance,
				TestCerts.signInfo(TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.SM2));
		assertTrue(result.getFailReason(), result.isSignStatus());
		SealVerifyResult verify = verify(result.getSignedData(), VerifyUtil.VerifyLevel.verifySignature, 1);
		// The single verify info's seal carries the id given on the appearance, proving the seal
		// was built from it.
		assertEquals("ES-ONLINE", verify.getVerifyInfos().values().iterator().next().getSeal().getEsealInfo().getEsID().getString());
	}

	@Test
	public void crossPageSealStampsEveryPageAtItsRightEdge() throws Exception {
		// the second page in landscape
		Map<String, byte[]> files = ZipUtil.uncompress(new ByteArrayInputStream(TestOFD.build()));
		// Adding an Area whose PhysicalBox is 297 by 210 makes Page_1 landscape, while Page_0
		// keeps the width the test expects, 210.
		String page = new String(files.get("Doc_0/Pages/Page_1/Content.xml"), "UTF-8");
		files.put("Doc_0/Pages/Page_1/Content.xml", page.replace("<ofd:Content>",
				"<ofd:Area><ofd:PhysicalBox>0 0 297 210</ofd:PhysicalBox></ofd:Area><ofd:Content>").getBytes("UTF-8"));
		SignAppearance appearance = TestCerts.at(1, 0, 100);
		appearance.setCrossSign(true);
		appearance.setStartPage(1);
		// With start 1 and end -1 both pages are stamped, as the signed count of 2 below shows.
		appearance.setEndPage(-1);
		SealResultInfo result = sign(ZipUtil.compress(files).toByteArray(), TestCerts.SIGNER, TestCerts.SIGNER_KEY, appearance);
		assertEquals(2, result.getSignedNum());
		verify(result.getSignedData(), VerifyUtil.VerifyLevel.verifySignature, 1);

		files = ZipUtil.uncompress(new ByteArrayInputStream(result.getSignedData()));
		float[] pageWidths = { 210, 297 };
		String signature = null;
		// Keeps the last entry ending in /Signature.xml; with one signature there is only one such
		// entry.
		for (String name : files.keySet()) {
			signature = name.endsWith("/Signature.xml") ? name : signature;
		}
		// Each StampAnnot in the signature file is one slice of the cross-page seal, one per page.
		List<Element> slices = EditJobsTest.all(EditJobsTest.xml(files, signature), "//ofd:StampAnnot");
		assertEquals(2, slices.size());
		for (int i = 0; i < 2; i++) {
			Rectangle boundary = new Rectangle(slices.get(i).attributeValue("Boundary"));
			Rectangle clip = new Rectangle(slices.get(i).attributeValue("Clip"));
			// Each slice's boundary x plus its clip's x and width must land on its own page's
			// right edge: 210 for the first page, 297 for the landscape one.
			assertEquals(pageWidths[i], boundary.getX() + clip.getX() + clip.getWidth(), 0.01);
		}
	}

	@Test
	public void signAtKeyword() throws Exception {
		SignAppearance appearance = new SignAppearance();
		// A single match of "total" gives one stamp.
		appearance.setKeyword("total");
		SealResultInfo one = SignatureUtil.signKeyword(TestOFD.build(), TestCerts.seal(TestCerts.SIGNER, 4), appearance,
				TestCerts.signInfo(TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.SM2));
		assertTrue(one.getFailReason(), one.isSignStatus());
		assertEquals(1, one.getSignedNum());
		verify(one.getSignedData(), VerifyUtil.VerifyLevel.verifySignature, 1);

		appearance = new SignAppearance();
		appearance.setKeyword("e");
		// Lists page 2 before page 1. A keyword index of -1 stamps every match of "e" on the
		// listed pages, all in one signature.
		appearance.setPageArray(new int[] { 2, 1 });
		appearance.setKeywordIndex(-1);
		SealResultInfo every = SignatureUtil.signKeyword(TestOFD.build(), TestCerts.seal(TestCerts.SIGNER, 4), appearance,
				TestCerts.signInfo(TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.SM2));
		assertTrue(every.getFailReason(), every.isSignStatus());
		// "Invoice", "Signed" and "Seller" (twice)
		assertEquals(4, every.getSignedNum());
		verify(every.getSignedData(), VerifyUtil.VerifyLevel.verifySignature, 1);
	}

	/**
	 * Builds a composite unit resource with the given id, holding one text object with id+2 and
	 * the given text. Its DeltaX uses the g form rather than a plain list. Ids 20 and 21 give text
	 * ids 22 and 23, clear of the page's 9, 30 and 31.
	 */
	private static String unit(int id, String text) {
		return "<ofd:CompositeGraphicUnit ID=\"" + id + "\" Width=\"30\" Height=\"10\"><ofd:Content><ofd:TextObject ID=\"" + (id + 2)
				+ "\" Boundary=\"0 0 30 10\" Font=\"2\" Size=\"5\"><ofd:TextCode X=\"0\" Y=\"5\" DeltaX=\"g 4 3\">" + text
				+ "</ofd:TextCode></ofd:TextObject></ofd:Content></ofd:CompositeGraphicUnit>";
	}

	@Test
	public void keywordsInACompositeUnitAndInTextWithoutDeltaX() throws Exception {
		// PublicRes gains two units, and Page_0 gains a composite object showing unit 20 at x 100.
		// It also gains two text objects side by side: "Total" with a plain DeltaX list and
		// "Amount" with no DeltaX.
		Map<String, byte[]> files = ZipUtil.uncompress(new ByteArrayInputStream(TestOFD.build()));
		files.put("Doc_0/PublicRes.xml", new String(files.get("Doc_0/PublicRes.xml"), "UTF-8").replace("</ofd:Res>",
				"<ofd:CompositeGraphicUnits>" + unit(20, "Alpha") + unit(21, "Omega") + "</ofd:CompositeGraphicUnits></ofd:Res>")
				.getBytes("UTF-8"));
		files.put("Doc_0/Pages/Page_0/Content.xml", new String(files.get("Doc_0/Pages/Page_0/Content.xml"), "UTF-8").replace("</ofd:Layer>",
				"<ofd:CompositeObject ID=\"9\" ResourceID=\"20\" Boundary=\"100 200 30 10\"/>"
						+ "<ofd:TextObject ID=\"30\" Boundary=\"20 140 20 10\" Font=\"2\" Size=\"5\"><ofd:TextCode X=\"0\" Y=\"5\" DeltaX=\"3 3 3 3\">Total</ofd:TextCode></ofd:TextObject>"
						+ "<ofd:TextObject ID=\"31\" Boundary=\"35 140 30 10\" Font=\"2\" Size=\"5\"><ofd:TextCode X=\"0\" Y=\"5\">Amount</ofd:TextCode></ofd:TextObject>"
						+ "</ofd:Layer>").getBytes("UTF-8"));
		// the composite shows its own unit only
		assertEquals(100, new SimpleTextParser().locationExtraction(files, "Alpha", 1).get(0).getX(), 0.01);
		// Unit 21 is defined but no composite object refers to it, so its text is never found.
		assertTrue(new SimpleTextParser().locationExtraction(files, "Omega", 1).isEmpty());
		// "talAmount" spans the end of one text object and the start of the next, and must match
		// as one location.
		assertEquals(1, new SimpleTextParser().locationExtraction(files, "talAmount", 1).size());
	}

	@Test
	public void twoStepSigning() throws Exception {
		// Runs the same flow for the SM2 and the RSA signer, choosing the matching digest
		// algorithm.
		for (Object[] signer : new Object[][] { { TestCerts.SIGNER, TestCerts.SIGNER_KEY }, { TestCerts.RSA_SIGNER, TestCerts.RSA_KEY } }) {
			X509Cert cert = (X509Cert) signer[0];
			KeyPair key = (KeyPair) signer[1];
			String alg = cert.isSM2Cert() ? "SM3withSM2" : "SHA256withRSA";
			SignInfoConfig signInfo = TestCerts.signInfo(cert, key, cert.isSM2Cert() ? TestCerts.SM2 : TestCerts.RSA);
			// Returns signed data, a sign id and hash data; the hash data is what must be signed
			// outside.
			SealResultInfo blank = AsynSignatureUtil.createBlankSignature(TestOFD.build(), TestCerts.seal(cert, 4),
					TestCerts.at(1, 60, 60), signInfo);
			assertTrue(blank.getFailReason(), blank.isSignStatus());
			// the hash is signed outside, and handed back in Base64
			byte[] signature = new Signature().p1SignByHash(alg, blank.getHashData(), key.getPrivate(), BCSoftLib.INSTANCE());
			// Combines by sign id, and the result must verify as a single signature.
			SealResultInfo combined = AsynSignatureUtil.combineExternalSignature(blank.getSignedData(), blank.getSignID(),
					Base64.encode(signature), signInfo);
			assertTrue(combined.getFailReason(), combined.isSignStatus());
			verify(combined.getSignedData(), VerifyUtil.VerifyLevel.verifySignature, 1);
		}
	}

	@Test
	public void verifyChainCrlAndKeyUsage() throws Exception {
		KeyPair revokedKey = TestCerts.sm2Key();
		// Signing with this certificate still succeeds; only the CRL check below rejects it.
		X509Cert revoked = TestCerts.issue("CN=Revoked,O=Test", revokedKey, KeyUsage.digitalSignature);
		byte[] good = sign(TestOFD.build(), TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.at(1, 100, 100)).getSignedData();
		byte[] bad = sign(TestOFD.build(), revoked, revokedKey, TestCerts.at(1, 100, 100)).getSignedData();

		// The root must be trusted before a chain check at level ALL can pass.
		SysEnv.loadTrustCerts(Arrays.asList(TestCerts.ROOT));
		verify(good, ALL, 1);

		// revoked a day before signing
		X509v2CRLBuilder crl = new X509v2CRLBuilder(new X500Name("CN=Test Root,O=Test"), new Date());
		crl.addCRLEntry(revoked.getSerialNumber(), new Date(System.currentTimeMillis() - 24L * 3600 * 1000), 0);
		// The CRL names the same issuer as the test root and is signed with the root key, so it
		// applies to certificates that root issued.
		SysEnv.loadCRL(Arrays.asList(new X509CRL(crl.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BCSoftLib.PROVIDER)
				.build(TestCerts.ROOT_KEY.getPrivate())).getEncoded())));
		SealVerifyResult result = VerifyUtil.verify(bad, ALL);
		assertFalse(result.getVerifyResult());
		assertEquals(VerifyUtil.VerifyFailType.VerifyCRLFail, result.getFailType());
		// The good signature still passes under the loaded CRL, since only the revoked serial is
		// listed.
		verify(good, ALL, 1);

		// issued under a root that is not loaded
		KeyPair otherRoot = TestCerts.sm2Key();
		KeyPair strangerKey = TestCerts.sm2Key();
		X509Cert stranger = TestCerts.cert("CN=Stranger,O=Other", strangerKey, "CN=Other Root", otherRoot.getPrivate(), -1, 30, false,
				KeyUsage.digitalSignature, false);
		byte[] untrusted = sign(TestOFD.build(), stranger, strangerKey, TestCerts.at(1, 1, 1)).getSignedData();
		// Signing needs no trusted chain, but verification at ALL rejects the unloaded issuer with
		// VerifyCertChainFail.
		assertEquals(VerifyUtil.VerifyFailType.VerifyCertChainFail, VerifyUtil.verify(untrusted, ALL).getFailType());
	}

	@Test
	public void sealMakerWithoutDigitalSignatureFailsKeyUsage() throws Exception {
		KeyPair key = TestCerts.sm2Key();
		// The seal maker certificate carries keyEncipherment only.
		X509Cert maker = TestCerts.issue("CN=Encipher Maker,O=Test", key, KeyUsage.keyEncipherment);
		SealResultInfo result = SignatureUtil.signLocation(TestOFD.build(), TestCerts.seal(TestCerts.SIGNER, 4, maker, key),
				TestCerts.at(1, 1, 1), TestCerts.signInfo(TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.SM2));
		// Neither signing nor signature-only verification checks the maker's key usage; only the
		// key usage level reports the failure.
		assertTrue(result.getFailReason(), result.isSignStatus());
		verify(result.getSignedData(), VerifyUtil.VerifyLevel.verifySignature, 1);
		assertEquals(VerifyUtil.VerifyFailType.VerifyKeyUsageFail,
				VerifyUtil.verify(result.getSignedData(), VerifyUtil.VerifyLevel.verifyKeyUsage).getFailType());
	}

	@Test
	public void changedFileFailsItsHash() throws Exception {
		byte[] signed = sign(TestOFD.build(), TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.at(1, 100, 100)).getSignedData();
		Map<String, byte[]> files = ZipUtil.uncompress(new ByteArrayInputStream(signed));
		// Editing Page_1's text after signing must break that file's recorded hash.
		files.put("Doc_0/Pages/Page_1/Content.xml", new String(files.get("Doc_0/Pages/Page_1/Content.xml"), "UTF-8")
				.replace("Seller", "Buyer").getBytes("UTF-8"));
		SealVerifyResult result = VerifyUtil.verify(ZipUtil.compress(files).toByteArray(), VerifyUtil.VerifyLevel.verifySignature);
		assertFalse(result.getVerifyResult());
		assertEquals(VerifyUtil.VerifyFailType.VerifyOriginHashFail, result.getFailType());
	}

	@Test
	public void fileChangedBetweenTwoSignaturesFailsTheFirst() throws Exception {
		byte[] once = sign(TestOFD.build(), TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.at(1, 100, 100)).getSignedData();
		Map<String, byte[]> files = ZipUtil.uncompress(new ByteArrayInputStream(once));
		files.put("Doc_0/Pages/Page_1/Content.xml", new String(files.get("Doc_0/Pages/Page_1/Content.xml"), "UTF-8")
				.replace("Seller", "Buyer").getBytes("UTF-8"));
		// The second signature is made over the edited package, so only the first signature's
		// hashes are stale.
		files = ZipUtil.uncompress(new ByteArrayInputStream(sign(ZipUtil.compress(files).toByteArray(), TestCerts.SIGNER,
				TestCerts.SIGNER_KEY, TestCerts.at(1, 10, 10)).getSignedData()));
		// the later signature's files first in the package
		for (String name : new ArrayList<String>(files.keySet())) {
			if (name.startsWith("Doc_0/Signs/Sign_2/")) {
				files.put(name, files.remove(name));
			}
		}
		SealVerifyResult result = VerifyUtil.verify(ZipUtil.compress(files).toByteArray(), VerifyUtil.VerifyLevel.verifySignature);
		// The first signature must still be blamed whatever order the entries come in.
		assertEquals(VerifyUtil.VerifyFailType.VerifyOriginHashFail, result.getFailType());
	}

	@Test
	public void noSignatureFound() throws Exception {
		SealVerifyResult result = VerifyUtil.verify(TestOFD.build(), VerifyUtil.VerifyLevel.verifySignature);
		assertFalse(result.getVerifyResult());
		assertEquals(VerifyUtil.VerifyFailType.NoSignatureFound, result.getFailType());
		// Repeats the unsigned case with throwing on: the same condition must surface as a
		// SealException mentioning "no signature". The finally block switches throwing off again
		// for the other tests.
		SysEnv.setVerifyFailedThrowException(true);
		try {
			VerifyUtil.verify(TestOFD.build(), VerifyUtil.VerifyLevel.verifySignature);
			fail();
		} catch (SealException e) {
			assertTrue(e.getMessage().contains("no signature"));
		} finally {
			SysEnv.setVerifyFailedThrowException(false);
		}
	}

	@Test
	public void keyThatDoesNotMatchTheCertificateFails() throws Exception {
		try {
			// The signer certificate paired with the maker's private key must be rejected by an
			// exception, not a failed result; fail() raises an AssertionError, which this catch
			// does not take.
			SignatureUtil.signLocation(TestOFD.build(), TestCerts.seal(TestCerts.SIGNER, 4), TestCerts.at(1, 1, 1),
					TestCerts.signInfo(TestCerts.SIGNER, TestCerts.MAKER_KEY, TestCerts.SM2));
			fail();
		} catch (SealException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("not match"));
		}
	}

	@Test
	public void nothingIsSignedWhereTheSealCannotBePlaced() throws Exception {
		// Three placements that cannot work: a keyword with no match, page 3 of a two-page
		// document, and a cross-page seal at y 290.
		SignAppearance missing = new SignAppearance();
		missing.setKeyword("no such words");
		SignAppearance outside = TestCerts.at(3, 10, 10);
		SignAppearance crossOutside = TestCerts.at(1, 0, 290);
		crossOutside.setCrossSign(true);
		for (SignAppearance appearance : new SignAppearance[] { missing, outside, crossOutside }) {
			try {
				SealResultInfo result = appearance == missing
						? SignatureUtil.signKeyword(TestOFD.build(), TestCerts.seal(TestCerts.SIGNER, 4), appearance,
								TestCerts.signInfo(TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.SM2))
						: SignatureUtil.signLocation(TestOFD.build(), TestCerts.seal(TestCerts.SIGNER, 4), appearance,
								TestCerts.signInfo(TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.SM2));
				// Either outcome passes: a result with sign status false, or a SealException. A
				// successful result fails the test.
				assertFalse(result.isSignStatus());
			} catch (SealException e) {
				// refused
			}
		}
	}

	@Test
	public void signerOutsideTheSealsListOrUnreadableIsRefused() throws Exception {
		// the same name, from another issuer
		KeyPair key = TestCerts.sm2Key();
		// Same subject as SIGNER but issued under another root; signing must either fail or throw
		// with a cause mentioning signerCertList.
		X509Cert namesake = TestCerts.cert("CN=Signer,O=Test", key, "CN=Other Root", TestCerts.sm2Key().getPrivate(), -1, 30, false,
				KeyUsage.digitalSignature, false);
		try {
			SealResultInfo result = SignatureUtil.signLocation(TestOFD.build(), TestCerts.seal(TestCerts.SIGNER, 4), TestCerts.at(1, 1, 1),
					TestCerts.signInfo(namesake, key, TestCerts.SM2));
			assertFalse(result.isSignStatus());
		} catch (SealException e) {
			assertTrue(e.getMessage(), String.valueOf(e.getCause()).contains("signerCertList"));
		}
		SignInfoConfig signInfo = TestCerts.signInfo(TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.SM2);
		try {
			// A stub certificate with a short fixed encoding and a null public key must make
			// setChain throw IllegalArgumentException. It must leave the sign certificate as the
			// very same SIGNER object, checked by identity.
			signInfo.setChain(new java.security.cert.Certificate[] { new java.security.cert.Certificate("X.509") {
				public byte[] getEncoded() {
					return new byte[] { 0x30, 0x03, 0x02, 0x01, 0x01 };
				}

				public void verify(java.security.PublicKey key) {
				}

				public void verify(java.security.PublicKey key, String sigProvider) {
				}

				public String toString() {
					return "unreadable";
				}

				public java.security.PublicKey getPublicKey() {
					return null;
				}
			} });
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(signInfo.getSignCert() == TestCerts.SIGNER);
		}
	}

	@Test(expected = SealException.class)
	public void expiredCertificateCannotSign() throws Exception {
		KeyPair key = TestCerts.sm2Key();
		// The -30 and 10 arguments yield a certificate the test expects to be rejected, so
		// signLocation must throw, not return a failed result.
		X509Cert expired = TestCerts.cert("CN=Expired,O=Test", key, "CN=Test Root,O=Test", TestCerts.ROOT_KEY.getPrivate(), -30, 10, false,
				KeyUsage.digitalSignature, false);
		SignatureUtil.signLocation(TestOFD.build(), TestCerts.seal(TestCerts.SIGNER, 4), TestCerts.at(1, 1, 1),
				TestCerts.signInfo(expired, key, TestCerts.SM2));
	}

	@Test
	public void revokeLastThenAll() throws Exception {
		byte[] once = sign(TestOFD.build(), TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.at(1, 100, 100)).getSignedData();
		byte[] twice = sign(once, TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.at(2, 10, 10)).getSignedData();
		// Removing the later signature leaves exactly one signature that still verifies.
		RevokeResultInfo last = RevokeSignatureUtil.revokeLastSign(twice);
		assertTrue(last.getFailReason(), last.isRevokeStatus());
		verify(last.getRevokedData(), VerifyUtil.VerifyLevel.verifySignature, 1);
		// Works on the twice-signed bytes again, not on the output above, and must leave no
		// signature at all.
		RevokeResultInfo all = RevokeSignatureUtil.revokeAllSigns(twice);
		assertTrue(all.getFailReason(), all.isRevokeStatus());
		assertEquals(VerifyUtil.VerifyFailType.NoSignatureFound, VerifyUtil.verify(all.getRevokedData(), 1).getFailType());
	}

	@Test
	public void layoutsSignAndVerify() throws Exception {
		// each with a seal of its layout; -1 follows SysEnv: the GB layout, then the tax layout
		int[][] layouts = { { 1, 1 }, { 2, 2 }, { -1, 4 }, { -1, 3 } };
		try {
			for (int[] layout : layouts) {
				// The order matters: -1 follows SysEnv, so GB type is set before the layout 4 case
				// and forTax before the layout 3 case.
				if (layout[1] == 4) {
					SysEnv.setGBType(true);
				} else if (layout[1] == 3) {
					SysEnv.setForTax(true);
				}
				SignInfoConfig signInfo = TestCerts.signInfo(TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.SM2);
				signInfo.setSpecification(layout[0]);
				SealResultInfo result = SignatureUtil.signLocation(TestOFD.build(), TestCerts.seal(TestCerts.SIGNER, layout[1]),
						TestCerts.at(1, 30, 30), signInfo);
				assertTrue(layout[1] + ": " + result.getFailReason(), result.isSignStatus());
				verify(result.getSignedData(), VerifyUtil.VerifyLevel.verifySignature, 1);
				if (layout[1] == 4) {
					// the GB layout's signed data names the signer's certificate
					byte[] signedValue = ZipUtil.uncompress(new ByteArrayInputStream(result.getSignedData())).get("Doc_0/Signs/Sign_2/SignedValue.dat");
					assertArrayEquals(TestCerts.SIGNER.getEncoded(), SES_Signature.getInstance(signedValue).getToSign().getCert().getOctets());
				}
			}
		} finally {
			// Restores both flags even when an assertion fails mid-loop.
			SysEnv.setForTax(false);
			SysEnv.setGBType(true);
		}
	}

	@Test
	public void taxLayoutSignedTwice() throws Exception {
		byte[] ofd = TestOFD.build();
		for (int page = 1; page <= 2; page++) {
			SignInfoConfig signInfo = TestCerts.signInfo(TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.SM2);
			signInfo.setSpecification(3);
			// Each pass signs the previous pass's output, so the second pass adds a signature to
			// page 2.
			SealResultInfo result = SignatureUtil.signLocation(ofd, TestCerts.seal(TestCerts.SIGNER, 3), TestCerts.at(page, 30, 30), signInfo);
			assertTrue(result.getFailReason(), result.isSignStatus());
			ofd = result.getSignedData();
			Map<String, byte[]> files = ZipUtil.uncompress(new ByteArrayInputStream(ofd));
			// no Seal.esl; the verify area is a page annotation listed in Annotations.xml
			assertFalse(files.containsKey("Doc_0/Signs/Sign_" + (page + 1) + "/Seal.esl"));
			assertTrue(files.containsKey("Doc_0/Annots/Page_" + (page - 1) + "/Annotation.xml"));
			assertTrue(new String(files.get("Doc_0/Annots/Annotations.xml"), "UTF-8").contains("Page_" + (page - 1) + "/Annotation.xml"));
			// Verification runs only after the first pass.
			if (page == 1) {
				verify(ofd, VerifyUtil.VerifyLevel.verifySignature, 1);
			}
		}
	}

	@Test
	public void taxPublicKeyFromSM2Request() throws Exception {
		KeyPair key = TestCerts.sm2Key();
		byte[] p10 = new JcaPKCS10CertificationRequestBuilder(new X500Name("CN=Tax"), key.getPublic())
				.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BCSoftLib.PROVIDER).build(key.getPrivate())).getEncoded();
		// The Base64 result decodes to 132 bytes. The key's affine X sits at bytes 36 to 67 and Y
		// at bytes 100 to 131, each read as an unsigned 32-byte integer.
		byte[] blob = Base64.decode(PublicKeyUtil.genSM2PubKey(p10));
		assertEquals(132, blob.length);
		java.security.interfaces.ECPublicKey pub = (java.security.interfaces.ECPublicKey) key.getPublic();
		assertEquals(pub.getW().getAffineX(), new BigInteger(1, Arrays.copyOfRange(blob, 36, 68)));
		assertEquals(pub.getW().getAffineY(), new BigInteger(1, Arrays.copyOfRange(blob, 100, 132)));
	}
}
