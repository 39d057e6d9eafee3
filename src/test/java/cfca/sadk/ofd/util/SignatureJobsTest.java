package cfca.sadk.ofd.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cfca.sadk.ofd.base.asn1.SESeal;
import cfca.sadk.ofd.base.asn1.SES_ESPictureInfo;
import cfca.sadk.ofd.base.seal.SealResultInfo;
import cfca.sadk.ofd.base.seal.SealVerifyResult;
import cfca.sadk.x509.certificate.X509Cert;

public class SignatureJobsTest {

	@Test
	public void makeSealReadsBack() throws Exception {
		SESeal seal = TestCerts.seal(TestCerts.SIGNER, TestCerts.SM2);
		SES_ESPictureInfo picture = seal.getEsealInfo().getPicture();
		assertArrayEquals(TestCerts.sealPicture(), picture.getData().getOctets());
		assertEquals("PNG", picture.getType().getString());
		assertTrue(picture.getWidth().getValue().intValue() > 0);
		assertArrayEquals(TestCerts.MAKER.getEncoded(), new X509Cert(seal.getCert().getOctets()).getEncoded());
	}

	@Test
	public void signLocationVerifies() throws Exception {
		SESeal seal = TestCerts.seal(TestCerts.SIGNER, TestCerts.SM2);
		SealResultInfo result = SignatureUtil.signLocation(TestOFD.build(), seal, TestCerts.at(1, 100, 100),
				TestCerts.signInfo(TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.SM2));
		assertTrue(result.getFailReason(), result.isSignStatus());
		SealVerifyResult verify = VerifyUtil.verify(result.getSignedData(), VerifyUtil.VerifyLevel.verifySignature);
		assertTrue(verify.getFailReason(), verify.getVerifyResult());
	}
}
