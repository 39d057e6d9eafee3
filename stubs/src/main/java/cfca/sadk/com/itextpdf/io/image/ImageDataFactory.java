/*
 * Stand-in for the PDF library's API (iText may not be used here): reads an image's bytes.
 */
package cfca.sadk.com.itextpdf.io.image;

import java.io.IOException;

import org.apache.sanselan.ImageInfo;
import org.apache.sanselan.ImageReadException;
import org.apache.sanselan.Sanselan;

public final class ImageDataFactory {

    private ImageDataFactory() {
    }

    public static ImageData create(byte[] bytes) throws IOException {
        try {
            ImageInfo info = Sanselan.getImageInfo(bytes);
            return new ImageData(bytes, Math.max(0, info.getPhysicalWidthDpi()));
        } catch (ImageReadException e) {
            throw new IOException("unsupported image: " + e.getMessage(), e);
        }
    }
}
