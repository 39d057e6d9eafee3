/*
 * Stand-in for the maker's crypto toolkit (not available here): an SM2 public key (curve sm2p256v1)
 * with its affine coordinates as 32-byte big-endian values.
 */
package cfca.sadk.algorithm.sm2;

import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

public class SM2PublicKey implements ECPublicKey {

    private static final long serialVersionUID = 1L;

    private final ECPublicKey key;

    public SM2PublicKey(ECPublicKey key) {
        this.key = key;
    }

    public byte[] getPubX() {
        return to32Bytes(key.getW().getAffineX());
    }

    public byte[] getPubY() {
        return to32Bytes(key.getW().getAffineY());
    }

    private static byte[] to32Bytes(BigInteger value) {
        byte[] raw = value.toByteArray();
        byte[] out = new byte[32];
        int n = Math.min(raw.length, 32);
        System.arraycopy(raw, raw.length - n, out, 32 - n, n);
        return out;
    }

    public ECPoint getW() {
        return key.getW();
    }

    public ECParameterSpec getParams() {
        return key.getParams();
    }

    public String getAlgorithm() {
        return key.getAlgorithm();
    }

    public String getFormat() {
        return key.getFormat();
    }

    public byte[] getEncoded() {
        return key.getEncoded();
    }
}
