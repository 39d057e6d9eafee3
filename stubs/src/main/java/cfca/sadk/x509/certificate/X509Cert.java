/*
 * Stand-in for the maker's crypto toolkit (not available here): an X.509 certificate read from DER
 * bytes, or from a DER or PEM file.
 */
package cfca.sadk.x509.certificate;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.util.Date;

import cfca.sadk.algorithm.sm2.SM2PublicKey;
import cfca.sadk.lib.crypto.bcsoft.BCSoftLib;
import cfca.sadk.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import cfca.sadk.org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import cfca.sadk.org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import cfca.sadk.org.bouncycastle.asn1.x509.Extension;
import cfca.sadk.org.bouncycastle.cert.X509CertificateHolder;
import cfca.sadk.org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import cfca.sadk.org.bouncycastle.util.encoders.Base64;

/**
 * Wraps a BouncyCastle certificate holder built from bytes that count as DER when their first byte
 * is 0x30, and otherwise as PEM or bare Base64 text whose armour lines and whitespace are stripped
 * before decoding; a path is read whole first. The getters read that holder, and getPublicKey
 * wraps the key in SM2PublicKey when the key algorithm or its parameters name sm2p256v1.
 */
public class X509Cert {

    private final X509CertificateHolder holder;

    public X509Cert(byte[] data) throws IOException {
        holder = new X509CertificateHolder(toDer(data));
    }

    public X509Cert(String path) throws IOException {
        this(Files.readAllBytes(Paths.get(path)));
    }

    /** DER as it is; PEM or bare Base64 text decoded */
    static byte[] toDer(byte[] data) {
        if (data.length > 0 && data[0] == 0x30) {
            return data;
        }
        String text = new String(data, java.nio.charset.StandardCharsets.US_ASCII);
        return Base64.decode(text.replaceAll("-----[^-]*-----", "").replaceAll("\\s", ""));
    }

    public X509CertificateHolder getHolder() {
        return holder;
    }

    public boolean isSM2Cert() {
        AlgorithmIdentifier keyAlg = holder.getSubjectPublicKeyInfo().getAlgorithm();
        return GMObjectIdentifiers.sm2p256v1.equals(keyAlg.getAlgorithm()) || GMObjectIdentifiers.sm2p256v1.equals(keyAlg.getParameters());
    }

    public PublicKey getPublicKey() {
        try {
            PublicKey key = new JcaX509CertificateConverter().setProvider(BCSoftLib.PROVIDER).getCertificate(holder).getPublicKey();
            return isSM2Cert() ? new SM2PublicKey((ECPublicKey) key) : key;
        } catch (Exception e) {
            throw new IllegalStateException("bad public key: " + e.getMessage(), e);
        }
    }

    public byte[] getEncoded() {
        try {
            return holder.getEncoded();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] getEncoding() {
        return getEncoded();
    }

    public String getSubject() {
        return holder.getSubject().toString();
    }

    public String getIssuer() {
        return holder.getIssuer().toString();
    }

    public BigInteger getSerialNumber() {
        return holder.toASN1Structure().getSerialNumber().getPositiveValue();
    }

    public Date getNotBefore() {
        return holder.getNotBefore();
    }

    public Date getNotAfter() {
        return holder.getNotAfter();
    }

    /** @return the extension's inner value (extnValue's contents), null where absent */
    public byte[] getExtensionByteData(ASN1ObjectIdentifier oid) {
        Extension extension = holder.getExtension(oid);
        return extension == null ? null : extension.getExtnValue().getOctets();
    }

    @Override
    public String toString() {
        return "X509Cert[subject=" + getSubject() + ", serial=" + getSerialNumber().toString(16) + "]";
    }
}
