/*
 * Run as a command with one OFD path, main first makes two SM2 key pairs and two certificates,
 * then the seal, then the signature, and each step feeds the next. The maker certificate signs
 * itself, and the signer certificate is signed with the maker's private key. The seal carries the
 * signer certificate and is signed with the maker's certificate and key. The encoded seal, a page
 * position and the signer's key then go to SignatureUtil.signLocation. The signed bytes are
 * written to disk and then verified from memory.
 */
package cfca.sadk.ofd.example;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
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
import cfca.sadk.ofd.base.seal.SealResultInfo;
import cfca.sadk.ofd.base.seal.SealVerifyResult;
import cfca.sadk.ofd.util.MakeSealUtil;
import cfca.sadk.ofd.util.SignatureUtil;
import cfca.sadk.ofd.util.VerifyUtil;
import cfca.sadk.org.bouncycastle.asn1.x500.X500Name;
import cfca.sadk.org.bouncycastle.asn1.x509.Extension;
import cfca.sadk.org.bouncycastle.asn1.x509.KeyUsage;
import cfca.sadk.org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import cfca.sadk.org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import cfca.sadk.x509.certificate.X509Cert;

/**
 * Makes a seal, signs the first page of an OFD with it, verifies the result and writes it beside the
 * input as name-signed.ofd. The SM2 keys and certificates are made for the run.
 */
public class SignExample {

	private static final Mechanism SM3_SM2 = new Mechanism("SM3withSM2");

	public static void main(String[] args) throws Exception {
		// Any count other than exactly one argument exits with status 2, while a signing failure
		// exits with 1.
		if (args.length != 1) {
			System.err.println("usage: SignExample <file.ofd>");
			System.exit(2);
		}
		File input = new File(args[0]);
		KeyPair makerKey = sm2Key();
		KeyPair signerKey = sm2Key();
		// Issuer and subject are the same name and the certificate is signed with its own key, so
		// the maker certificate is self-issued.
		X509Cert maker = certificate("CN=Example Seal Maker", makerKey, "CN=Example Seal Maker", makerKey.getPrivate());
		// The issuer name and signing key are the maker's, so the signer certificate chains to the
		// maker certificate made just above.
		X509Cert signer = certificate("CN=Example Signer", signerKey, "CN=Example Seal Maker", makerKey.getPrivate());

		SealInfo sealInfo = new SealInfo();
		sealInfo.setEsID("EXAMPLE-0001");
		sealInfo.setSealName("Example Seal");
		sealInfo.setSealType(SealInfo.SealType.COMPANY);
		sealInfo.setCertList(new X509Cert[] { signer });
		// The seal's validity is copied from the signer certificate, so the two periods are the
		// same.
		sealInfo.setValidStart(signer.getNotBefore());
		sealInfo.setValidEnd(signer.getNotAfter());
		sealInfo.setSignAlg(SM3_SM2);
		sealInfo.setPictureData(sealPicture());
		sealInfo.setSealSignerCert(maker);
		sealInfo.setSealSignerPrivateKey(makerKey.getPrivate());
		SESeal seal = SESeal.getInstance(MakeSealUtil.makeSeal(sealInfo, SignatureUtil.getSession(null)));

		SignAppearance appearance = new SignAppearance();
		// The seal is placed on page 1 at x 100, y 100.
		appearance.setPageNo(1);
		appearance.setX(100);
		appearance.setY(100);
		SignInfoConfig signInfo = new SignInfoConfig();
		signInfo.setSignAlg(SM3_SM2);
		signInfo.setSignCert(signer);
		signInfo.setPrivateKey(signerKey.getPrivate());
		SealResultInfo result = SignatureUtil.signLocation(Files.readAllBytes(input.toPath()), seal, appearance, signInfo);
		// On failure the reason is printed and nothing is written.
		if (!result.isSignStatus()) {
			System.err.println("sign failed: " + result.getFailReason());
			System.exit(1);
		}

		// The name is resolved against the absolute parent so that a bare relative name still has
		// a directory, and the regex strips only a trailing lower-case ".ofd", so "doc.ofd"
		// becomes "doc-signed.ofd" and "doc.OFD" becomes "doc.OFD-signed.ofd".
		File output = new File(input.getAbsoluteFile().getParentFile(), input.getName().replaceAll("\\.ofd$", "") + "-signed.ofd");
		Files.write(output.toPath(), result.getSignedData());
		// Verification runs after the file is written, so a failed check still leaves the output
		// and only prints the reason.
		SealVerifyResult verify = VerifyUtil.verify(result.getSignedData(), VerifyUtil.VerifyLevel.verifySignature);
		System.out.println("signed: " + output);
		System.out.println("verify: " + verify.getVerifyResult() + (verify.getVerifyResult() ? "" : " " + verify.getFailReason()));
	}

	private static KeyPair sm2Key() throws Exception {
		// The SM2 key is an EC key on the sm2p256v1 curve from the BCSoftLib provider.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BCSoftLib.PROVIDER);
		generator.initialize(new ECGenParameterSpec("sm2p256v1"));
		return generator.generateKeyPair();
	}

	private static X509Cert certificate(String subject, KeyPair key, String issuer, PrivateKey issuerKey) throws Exception {
		// The current time in milliseconds is the serial number and the base for validity, which
		// runs from 3,600,000 ms (one hour) before to 365 × 86,400,000 = 31,536,000,000 ms after;
		// the L suffix keeps the product in long arithmetic.
		long now = System.currentTimeMillis();
		JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name(issuer), BigInteger.valueOf(now),
				new Date(now - 3600000L), new Date(now + 365 * 86400000L), new X500Name(subject), key.getPublic());
		// The key usage extension is critical and allows digital signatures and certificate
		// signing, for the maker and the signer alike.
		builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyCertSign));
		return new X509Cert(builder.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BCSoftLib.PROVIDER).build(issuerKey)).getEncoded());
	}

	/** a red ring, 200 x 200 pixels */
	private static byte[] sealPicture() throws Exception {
		// ARGB leaves everything outside the ring transparent, and the 12-pixel stroke is centred
		// on the 180-pixel oval at offset 10, so the ring spans pixels 4 to 196.
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.RED);
		g.setStroke(new BasicStroke(12));
		g.drawOval(10, 10, 180, 180);
		// The graphics context is released before the image is encoded as PNG bytes.
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "PNG", out);
		return out.toByteArray();
	}
}
