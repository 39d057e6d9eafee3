/*
 * Tests signing the test OFD with a time stamp from a local time-stamp authority, and with a key
 * held by a signing server. Both run as LoopbackServer instances, started once for the class and
 * stopped after it. The TSA gets its own SM2 key and a time-stamping certificate under the test
 * root. The signing server uses SIGNER's key and certificate. Some tests change static SysEnv
 * settings and reset them in finally blocks and in stopServers, so that later tests in the same
 * JVM do not inherit them.
 */
package cfca.sadk.ofd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import cfca.sadk.lib.crypto.bcsoft.BCSoftLib;
import cfca.sadk.ofd.base.asn1.SES_Signature;
import cfca.sadk.ofd.base.common.CFCATSAClient;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.config.SignInfoConfig;
import cfca.sadk.ofd.base.seal.SealResultInfo;
import cfca.sadk.ofd.base.util.SVSSigner;
import cfca.sadk.ofd.base.util.SignResultInfo;
import cfca.sadk.org.bouncycastle.asn1.ASN1GeneralizedTime;
import cfca.sadk.org.bouncycastle.asn1.x509.KeyUsage;
import cfca.sadk.org.bouncycastle.cert.X509CertificateHolder;
import cfca.sadk.org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import cfca.sadk.org.bouncycastle.tsp.TimeStampToken;
import cfca.sadk.timestamp.client.api.TimestampConfig;
import cfca.sadk.timestamp.client.bean.HashAlgorithm;
import cfca.sadk.x509.certificate.X509Cert;
import loopback.LoopbackServer;

public class TimestampAndServerSigningTest {

	private static LoopbackServer tsa;
	private static LoopbackServer svs;

	@BeforeClass
	public static void startServers() throws Exception {
		KeyPair tsaKey = TestCerts.sm2Key();
		X509Cert tsaCert = TestCerts.cert("CN=Test TSA,O=Test", tsaKey, "CN=Test Root,O=Test", TestCerts.ROOT_KEY.getPrivate(), -1, 365, false,
				KeyUsage.digitalSignature, true);
		// Port 0 is passed, and the tests build their URLs from getPort, so the address is read
		// only after the server has started.
		tsa = new LoopbackServer(0, tsaKey.getPrivate(), jca(tsaCert), "tsa");
		tsa.start();
		svs = new LoopbackServer(0, TestCerts.SIGNER_KEY.getPrivate(), jca(TestCerts.SIGNER), "seal-service");
		svs.start();
	}

	@AfterClass
	public static void stopServers() {
		tsa.stop();
		svs.stop();
		// This repeats the resets of the tests themselves, in case an assertion failed before one
		// of them ran.
		SysEnv.setSignTimeUseTST(false);
		SysEnv.setGBType(true);
	}

	private static X509Certificate jca(X509Cert cert) throws Exception {
		// Converts by re-parsing the DER encoding, because LoopbackServer takes a JCA certificate.
		return new JcaX509CertificateConverter().setProvider(BCSoftLib.PROVIDER).getCertificate(new X509CertificateHolder(cert.getEncoded()));
	}

	/**
	 * Signs page 1 at (40,40) with an SM3 time-stamp client aimed at the local TSA, and checks
	 * that signing succeeded and that one signature verifies. It then reads the signature back
	 * from a fixed entry name, so the signed package must place it at Sign_2.
	 */
	private static SES_Signature signWithTimestamp(int specification) throws Exception {
		SignInfoConfig signInfo = TestCerts.signInfo(TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.SM2);
		signInfo.setSpecification(specification);
		signInfo.setTsaClient(new CFCATSAClient(HashAlgorithm.SM3, new TimestampConfig("http://127.0.0.1:" + tsa.getPort() + "/tsa")));
		SealResultInfo result = SignatureUtil.signLocation(TestOFD.build(), TestCerts.seal(TestCerts.SIGNER, specification),
				TestCerts.at(1, 40, 40), signInfo);
		// The fail reason is the assertion message, so a failed sign shows why.
		assertTrue(result.getFailReason(), result.isSignStatus());
		SignatureJobsTest.verify(result.getSignedData(), VerifyUtil.VerifyLevel.verifySignature, 1);
		Map<String, byte[]> files = ZipUtil.uncompress(new ByteArrayInputStream(result.getSignedData()));
		return SES_Signature.getInstance(files.get("Doc_0/Signs/Sign_2/SignedValue.dat"));
	}

	@Test
	public void gbLayoutStampsTheSignature() throws Exception {
		SES_Signature signature = signWithTimestamp(4);
		assertNotNull(signature.getTimestamp());
		Date time = CFCATSAClient.parseTime(signature.getTimestamp().getBytes());
		// A 60-second window allows for the server round trip and small clock differences.
		assertTrue(Math.abs(time.getTime() - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void gmLayoutTakesTheTokenAsTimeInfo() throws Exception {
		SES_Signature signature = signWithTimestamp(1);
		byte[] token = signature.getToSign().getTimeInfoData();
		assertTrue(token.length > 50);
		TimeStampToken parsed = CFCATSAClient.parseToken(token);
		// Both values are read from the same token, so they must agree exactly.
		assertEquals(parsed.getTimeStampInfo().getGenTime(), CFCATSAClient.parseTime(token));
		// This line is skipped if an assertion above fails; stopServers still resets the setting.
		SysEnv.setGBType(true);
	}

	@Test
	public void signTimeFromTheToken() throws Exception {
		// the local sign time an hour ahead: the token's time replaces it
		SysEnv.setSignTimeUseTST(true);
		SysEnv.setSignTimeOffset(3600);
		try {
			SES_Signature signature = signWithTimestamp(4);
			Date signTime = ASN1GeneralizedTime.getInstance(signature.getToSign().getTimeInfoData()).getDate();
			// With the offset, local time would be 3,600,000 ms off, so the 2000 ms tolerance
			// passes only if the token's time was used.
			assertEquals(CFCATSAClient.parseTime(signature.getTimestamp().getBytes()).getTime(), signTime.getTime(), 2000);
		} finally {
			SysEnv.setSignTimeUseTST(false);
			// -1 is the value this test writes back once it is done.
			SysEnv.setSignTimeOffset(-1);
		}
	}

	@Test
	public void signThroughTheSigningServer() throws Exception {
		// The signing server's address is set before any SVSSigner is made in this test.
		SVSSigner.initEnv("127.0.0.1", String.valueOf(svs.getPort()), "5000");
		SignInfoConfig signInfo = TestCerts.signInfo(TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.SM2);
		// With the private key cleared, the SVSSigner is the only key source left in signInfo.
		signInfo.setPrivateKey(null);
		signInfo.setSigner(new SVSSigner("seal-service"));
		SealResultInfo result = SignatureUtil.signLocation(TestOFD.build(), TestCerts.seal(TestCerts.SIGNER, 4), TestCerts.at(2, 40, 40), signInfo);
		assertTrue(result.getFailReason(), result.isSignStatus());
		SignatureJobsTest.verify(result.getSignedData(), VerifyUtil.VerifyLevel.verifySignature, 1);

		// The server does not know this service id. p1Sign reports the refusal in its result
		// instead of throwing.
		SignResultInfo refused = new SVSSigner("no-such-service").p1Sign(signInfo, new byte[32]);
		assertFalse(refused.isSignResult());
		assertTrue(refused.getFailReason(), refused.getFailReason().contains("unknown serviceId"));
	}
}
