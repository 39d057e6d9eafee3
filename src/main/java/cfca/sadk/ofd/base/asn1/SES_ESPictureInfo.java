/*
 * The picture inside a seal is held as four ASN.1 values: an IA5 type string, octet-string data,
 * and integer width and height. It is built from values, or read from a sequence, and encoded
 * again as a DER sequence in the same order. Keeping that order lets encoding and parsing
 * round-trip.
 */
package cfca.sadk.ofd.base.asn1;

import cfca.sadk.org.bouncycastle.asn1.ASN1EncodableVector;
import cfca.sadk.org.bouncycastle.asn1.ASN1Integer;
import cfca.sadk.org.bouncycastle.asn1.ASN1Object;
import cfca.sadk.org.bouncycastle.asn1.ASN1OctetString;
import cfca.sadk.org.bouncycastle.asn1.ASN1Primitive;
import cfca.sadk.org.bouncycastle.asn1.ASN1Sequence;
import cfca.sadk.org.bouncycastle.asn1.DERIA5String;
import cfca.sadk.org.bouncycastle.asn1.DERSequence;

import java.util.Enumeration;

/**
 * OFD电子印章图片信息定义对象：图片类型、图片数据、显示宽度和高度（单位：毫米）
 */
public class SES_ESPictureInfo extends ASN1Object {

    // 图片类型，如 PNG、JPG
    private DERIA5String type;

    // 图片数据
    private ASN1OctetString data;

    // 图片显示宽度
    private ASN1Integer width;

    // 图片显示高度
    private ASN1Integer height;

    /**
     * The same object is returned as is, any other non-null value is read as a sequence, and null
     * gives null.
     */
    public static SES_ESPictureInfo getInstance(Object o) {
        if (o instanceof SES_ESPictureInfo) {
            return (SES_ESPictureInfo) o;
        }

        if (o != null) {
            return new SES_ESPictureInfo(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    /**
     * The values are stored as given.
     */
    public SES_ESPictureInfo(DERIA5String type, ASN1OctetString data, ASN1Integer width, ASN1Integer height) {
        this.type = type;
        this.data = data;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads type, data, width and height in that order.
     */
    public SES_ESPictureInfo(ASN1Sequence seq) {
        // Elements are read by position, so any element after the fourth is ignored.
        Enumeration e = seq.getObjects();
        type = DERIA5String.getInstance(e.nextElement());
        data = ASN1OctetString.getInstance(e.nextElement());
        width = ASN1Integer.getInstance(e.nextElement());
        height = ASN1Integer.getInstance(e.nextElement());
    }

    public DERIA5String getType() {
        return type;
    }

    public ASN1OctetString getData() {
        return data;
    }

    public ASN1Integer getWidth() {
        return width;
    }

    public ASN1Integer getHeight() {
        return height;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // The order here must match the order the sequence constructor reads.
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(type);
        v.add(data);
        v.add(width);
        v.add(height);
        return new DERSequence(v);
    }
}
