/*
 * Computes a digest whose algorithm is picked from a Mechanism's type name. calculateHash takes a
 * fresh Digest from getDigest, feeds Z from getZ first when an SM2 key is given for SM3, then the
 * data, and returns the finished hash.
 */
package cfca.sadk.ofd.base.common;

import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.algorithm.sm2.SM2PublicKey;
import cfca.sadk.org.bouncycastle.asn1.gm.GMNamedCurves;
import cfca.sadk.org.bouncycastle.asn1.x9.X9ECParameters;
import cfca.sadk.org.bouncycastle.crypto.Digest;
import cfca.sadk.org.bouncycastle.crypto.digests.SHA1Digest;
import cfca.sadk.org.bouncycastle.crypto.digests.SHA256Digest;
import cfca.sadk.org.bouncycastle.crypto.digests.SM3Digest;
import cfca.sadk.org.bouncycastle.util.BigIntegers;

/**
 * 按算法计算摘要
 */
public class FileHashUtil {

	/** SM2 默认用户标识 */
	private static final byte[] SM2_DEFAULT_ID = "1234567812345678".getBytes();

	/**
	 * 用算法（签名算法取其摘要算法）计算数据的摘要；给出SM2公钥时计算 SM3(Z ‖ data)
	 */
	public static byte[] calculateHash(byte[] data, Mechanism alg, SM2PublicKey pubKey) {
		Digest digest = getDigest(alg);
		// Z is added only when a key is given and the digest is SM3; for SHA-1 or SHA-256 the key
		// is ignored.
		if (null != pubKey && digest instanceof SM3Digest) {
			byte[] z = getZ(pubKey);
			digest.update(z, 0, z.length);
		}
		digest.update(data, 0, data.length);
		byte[] hash = new byte[digest.getDigestSize()];
		digest.doFinal(hash, 0);
		return hash;
	}

	private static Digest getDigest(Mechanism alg) {
		// Matching is by prefix of the upper-cased type, so any type starting with SM3, SHA256 or
		// SHA1 in any case qualifies; anything else throws IllegalArgumentException.
		String type = alg.getMechanismType().toUpperCase();
		if (type.startsWith("SM3")) {
			return new SM3Digest();
		} else if (type.startsWith("SHA256")) {
			return new SHA256Digest();
		} else if (type.startsWith("SHA1")) {
			return new SHA1Digest();
		}
		throw new IllegalArgumentException("unsupported digest mechanism: " + alg);
	}

	/**
	 * Z = SM3(ENTL ‖ ID ‖ a ‖ b ‖ xG ‖ yG ‖ xA ‖ yA)
	 */
	private static byte[] getZ(SM2PublicKey pubKey) {
		X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
		SM3Digest digest = new SM3Digest();
		// ENTL is the ID length in bits, written as two big-endian bytes; a 16-byte ID gives 128,
		// sent as 0x00 then 0x80.
		int entl = SM2_DEFAULT_ID.length * 8;
		digest.update((byte) (entl >> 8));
		digest.update((byte) entl);
		digest.update(SM2_DEFAULT_ID, 0, SM2_DEFAULT_ID.length);
		// Curve values are padded to 32 bytes so leading zeros are kept; the key coordinates are
		// fed exactly as the key returns them.
		byte[][] parts = { BigIntegers.asUnsignedByteArray(32, sm2.getCurve().getA().toBigInteger()),
				BigIntegers.asUnsignedByteArray(32, sm2.getCurve().getB().toBigInteger()),
				BigIntegers.asUnsignedByteArray(32, sm2.getG().getAffineXCoord().toBigInteger()),
				BigIntegers.asUnsignedByteArray(32, sm2.getG().getAffineYCoord().toBigInteger()), pubKey.getPubX(), pubKey.getPubY() };
		for (byte[] part : parts) {
			digest.update(part, 0, part.length);
		}
		byte[] z = new byte[digest.getDigestSize()];
		digest.doFinal(z, 0);
		return z;
	}
}
