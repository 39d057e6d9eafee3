/*
 * Makes the tests' keys and certificates once, when the class loads, and offers helpers that build
 * seals, signing settings and positions from them. Static fields initialise in the order written.
 * ROOT_KEY and ROOT come first, and every later certificate is made by issue, which signs with
 * ROOT_KEY. All keys are generated, and all certificates signed, through BCSoftLib.PROVIDER in
 * cert, sm2Key and rsaKey. The seal helpers put a signer's certificate, the maker's certificate
 * and key, and a drawn picture into a SealInfo. MakeSealUtil turns that SealInfo into an SESeal.
 */
package cfca.sadk.ofd.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;

import javax.imageio.ImageIO;

import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.lib.crypto.bcsoft.BCSoftLib;
import cfca.sadk.ofd.base.asn1.SESeal;
import cfca.sadk.ofd.base.config.SignAppearance;
import cfca.sadk.ofd.base.config.SignInfoConfig;
import cfca.sadk.ofd.base.seal.SealInfo;
import cfca.sadk.org.bouncycastle.asn1.x500.X500Name;
import cfca.sadk.org.bouncycastle.asn1.x509.BasicConstraints;
import cfca.sadk.org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import cfca.sadk.org.bouncycastle.asn1.x509.Extension;
import cfca.sadk.org.bouncycastle.asn1.x509.KeyPurposeId;
import cfca.sadk.org.bouncycastle.asn1.x509.KeyUsage;
import cfca.sadk.org.bouncycastle.cert.X509v3CertificateBuilder;
import cfca.sadk.org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import cfca.sadk.org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import cfca.sadk.x509.certificate.X509Cert;

/**
 * Keys and certificates made at run time: an SM2 root, and under it SM2 and RSA signers, a seal maker
 * and a time-stamp authority; and a seal picture.
 */
public final class TestCerts {

	public static final Mechanism SM2 = new Mechanism("SM3withSM2");
	public static final Mechanism RSA = new Mechanism("SHA256withRSA");
	/**
	 * The value is long, so startDays * DAY is done in long arithmetic: 3650 days gives
	 * 315,360,000,000 ms, far beyond int range.
	 */
	private static final long DAY = 24L * 3600 * 1000;
	/**
	 * Declared above ROOT so that it already holds 1000 when the first certificate is made. ROOT
	 * gets serial 1000, SIGNER 1001, MAKER 1002 and RSA_SIGNER 1003, and later cert calls go on
	 * from 1004 for the rest of the JVM.
	 */
	private static long serial = 1000;

	/**
	 * Must stay above ROOT and every issue call. If it were moved below them, issue would call
	 * getPrivate on null and class initialisation would fail.
	 */
	public static final KeyPair ROOT_KEY = sm2Key();
	/**
	 * Self-signed: subject and issuer are the same name and it is signed with its own private key.
	 * It is valid from one day back, is a CA, and may sign certificates and CRLs.
	 */
	public static final X509Cert ROOT = cert("CN=Test Root,O=Test", ROOT_KEY, "CN=Test Root,O=Test", ROOT_KEY.getPrivate(), -1, 3650, true, KeyUsage.keyCertSign | KeyUsage.cRLSign, false);
	public static final KeyPair SIGNER_KEY = sm2Key();
	public static final X509Cert SIGNER = issue("CN=Signer,O=Test", SIGNER_KEY, KeyUsage.digitalSignature | KeyUsage.nonRepudiation);
	public static final KeyPair MAKER_KEY = sm2Key();
	public static final X509Cert MAKER = issue("CN=Seal Maker,O=Test", MAKER_KEY, KeyUsage.digitalSignature);
	public static final KeyPair RSA_KEY = rsaKey();
	/**
	 * The certificate is signed by the SM2 root, so its own signature is SM3withSM2. The RSA
	 * mechanism applies only to what this key later signs.
	 */
	public static final X509Cert RSA_SIGNER = issue("CN=RSA Signer,O=Test", RSA_KEY, KeyUsage.digitalSignature);

	private TestCerts() {
	}

	/**
	 * Every issued certificate is a non-CA end-entity, backdated one day, with no time-stamping
	 * usage.
	 */
	public static X509Cert issue(String subject, KeyPair key, int keyUsage) {
		return cert(subject, key, "CN=Test Root,O=Test", ROOT_KEY.getPrivate(), -1, 365, false, keyUsage, false);
	}

	/** a certificate valid from startDays to startDays + days from now */
	public static X509Cert cert(String subject, KeyPair key, String issuer, PrivateKey issuerKey, int startDays, int days, boolean ca,
			int keyUsage, boolean timeStamping) {
		try {
			// notAfter is counted from startDays, not from now: startDays -1 and days 365 give
			// notBefore = now - 1 day and notAfter = now + 364 days.
			long now = System.currentTimeMillis();
			X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name(issuer), BigInteger.valueOf(serial++),
					new Date(now + startDays * DAY), new Date(now + (startDays + days) * DAY), new X500Name(subject), key.getPublic());
			// The extension is written and marked critical even when ca is false.
			builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
			// keyUsage is the OR of KeyUsage bit constants, for example digitalSignature |
			// nonRepudiation.
			builder.addExtension(Extension.keyUsage, true, new KeyUsage(keyUsage));
			if (timeStamping) {
				// RFC 3161 requires a TSA certificate to carry id-kp-timeStamping as its only
				// extended key usage, in a critical extension, as done here.
				builder.addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
			}
			// The algorithm follows the issuer's key, not the subject's. Every EC key maps to
			// SM3withSM2, whatever its curve, and any other key maps to SHA256withRSA.
			String alg = "EC".equals(issuerKey.getAlgorithm()) ? "SM3withSM2" : "SHA256withRSA";
			return new X509Cert(builder.build(new JcaContentSignerBuilder(alg).setProvider(BCSoftLib.PROVIDER).build(issuerKey)).getEncoded());
		} catch (Exception e) {
			// Failures are rethrown unchecked so that static field initialisers can call this; a
			// failure there aborts loading TestCerts.
			throw new IllegalStateException(e);
		}
	}

	public static KeyPair sm2Key() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BCSoftLib.PROVIDER);
			// The SM2 curve by its standard name; cert relies on these keys reporting "EC" as
			// their algorithm.
			generator.initialize(new ECGenParameterSpec("sm2p256v1"));
			return generator.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static KeyPair rsaKey() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", BCSoftLib.PROVIDER);
			generator.initialize(2048);
			return generator.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** a red ring on a transparent background, 200 x 200 pixels */
	public static byte[] sealPicture() throws Exception {
		// ARGB pixels start with alpha 0, so everything outside the ring stays transparent.
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.RED);
		g.setStroke(new java.awt.BasicStroke(12));
		// The 12-pixel stroke is centred on a circle of diameter 180 at (10,10), so the ring
		// covers 4 to 196 and fits inside the 200-pixel image.
		g.drawOval(10, 10, 180, 180);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG keeps the alpha channel.
		ImageIO.write(image, "PNG", out);
		return out.toByteArray();
	}

	/** a seal for the signer's certificate in the layout of a specification, made by the seal maker */
	public static SESeal seal(X509Cert signer, int specification) throws Exception {
		return seal(signer, specification, MAKER, MAKER_KEY);
	}

	public static SESeal seal(X509Cert signer, int specification, X509Cert maker, KeyPair makerKey) throws Exception {
		SealInfo sealInfo = sealInfo(signer, specification, maker, makerKey);
		// sealInfo leaves this boolean unset, so only seals made through this method carry it.
		sealInfo.setCertList(true);
		return SESeal.getInstance(MakeSealUtil.makeSeal(sealInfo, SignatureUtil.getSession(null)));
	}

	/** what a seal is made from, with the certificate list's layout left to SysEnv */
	public static SealInfo sealInfo(X509Cert signer, int specification, X509Cert maker, KeyPair makerKey) throws Exception {
		SealInfo sealInfo = new SealInfo();
		sealInfo.setEsID("ES-0001");
		sealInfo.setSealName("Test Seal");
		sealInfo.setSealType(SealInfo.SealType.COMPANY);
		// The certificate list holds only the signer's certificate.
		sealInfo.setCertList(new X509Cert[] { signer });
		// The seal's validity is copied from the signer's certificate.
		sealInfo.setValidStart(signer.getNotBefore());
		sealInfo.setValidEnd(signer.getNotAfter());
		// The seal is always signed with SM3withSM2, whatever key makerKey holds.
		sealInfo.setSignAlg(SM2);
		// A new picture is drawn for each call.
		sealInfo.setPictureData(sealPicture());
		sealInfo.setSealSignerCert(maker);
		sealInfo.setSealSignerPrivateKey(makerKey.getPrivate());
		sealInfo.setSpecification(specification);
		return sealInfo;
	}

	/**
	 * The specification is not set here; callers set it on the result.
	 */
	public static SignInfoConfig signInfo(X509Cert cert, KeyPair key, Mechanism alg) {
		SignInfoConfig signInfo = new SignInfoConfig();
		signInfo.setSignAlg(alg);
		signInfo.setSignCert(cert);
		signInfo.setPrivateKey(key.getPrivate());
		return signInfo;
	}

	public static SignAppearance at(int page, float x, float y) {
		SignAppearance appearance = new SignAppearance();
		appearance.setPageNo(page);
		appearance.setX(x);
		appearance.setY(y);
		return appearance;
	}
}
