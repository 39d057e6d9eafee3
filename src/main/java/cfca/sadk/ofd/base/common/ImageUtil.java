/*
 * Decodes image bytes with ImageIO and converts pixels to page millimetres using a caller's DPI or
 * the one Sanselan finds in the file. The public methods sniff the format, size an image, cut a
 * cross-page seal image into per-page slices and rotate an image into PNG; all decode through
 * read, which turns unreadable data into IOException, and slices are re-encoded through write in
 * the source format.
 */
package cfca.sadk.ofd.base.common;

import cfca.sadk.ofd.base.ofd.Rectangle;
import cfca.sadk.ofd.base.seal.cross.CrossPageStyle;
import cfca.sadk.ofd.base.seal.cross.SplittedImage;
import cfca.sadk.ofd.base.seal.cross.SubPageRangeOption;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.apache.sanselan.ImageInfo;
import org.apache.sanselan.Sanselan;

/**
 * 图片工具类。图片在页面上的尺寸（毫米）由像素数和图片分辨率（未记录时为96dpi）换算。
 */
public class ImageUtil {

	private static final int DEFAULT_DPI = 96;

	/**
	 * @return 图片类型 PNG、JPG、BMP、GIF，无法识别时为null
	 */
	public static String getImageType(byte[] data) {
		// Fewer than four bytes cannot hold any checked signature; only the leading bytes are
		// inspected, so a match does not prove the rest decodes.
		if (null == data || data.length < 4) {
			return null;
		}
		int b0 = data[0] & 0xFF, b1 = data[1] & 0xFF, b2 = data[2] & 0xFF, b3 = data[3] & 0xFF;
		if (b0 == 0x89 && b1 == 'P' && b2 == 'N' && b3 == 'G') {
			return "PNG";
		} else if (b0 == 0xFF && b1 == 0xD8) {
			return "JPG";
		} else if (b0 == 'B' && b1 == 'M') {
			return "BMP";
		} else if (b0 == 'G' && b1 == 'I' && b2 == 'F') {
			return "GIF";
		}
		return null;
	}

	/**
	 * 图片在页面上的宽和高（毫米）
	 * 
	 * @param dpi 换算用的分辨率；0及以下时取图片记录的分辨率
	 */
	public static int[] getImageSize(byte[] data, int dpi) throws IOException {
		BufferedImage image = read(data);
		// Example: 378 pixels at 96 dpi is 378 × 25.4 / 96 ≈ 100.01 mm, rounded to 100; Math.max
		// keeps tiny images at least 1 mm.
		int useDpi = dpi > 0 ? dpi : getDpi(data);
		return new int[] { Math.max(1, Math.round(toMM(image.getWidth(), useDpi))), Math.max(1, Math.round(toMM(image.getHeight(), useDpi))) };
	}

	/**
	 * 将骑缝章图片按页切分：左右骑缝(1、2)竖切，上下骑缝(3、4)横切，起始页取第一片
	 */
	public static ArrayList<SplittedImage> splitImage(byte[] img, int startPageNo, int endPageNo, int crossPageStyle,
			int pageRangeOption) throws IOException {
		ArrayList<Integer> pages = new ArrayList<Integer>();
		for (int page = startPageNo; page <= endPageNo; page++) {
			// With ALL every page in the range is kept; otherwise odd pages are kept when the
			// option is ODD and even pages for any other value, so pages 1 to 4 with ODD give 1
			// and 3.
			if (pageRangeOption == SubPageRangeOption.ALL || (pageRangeOption == SubPageRangeOption.ODD) == (page % 2 == 1)) {
				pages.add(page);
			}
		}
		BufferedImage image = read(img);
		int dpi = getDpi(img);
		String format = getImageType(img);
		boolean vertical = crossPageStyle == CrossPageStyle.LEFT_STRIPE || crossPageStyle == CrossPageStyle.RIGHT_STRIPE;
		int total = vertical ? image.getWidth() : image.getHeight();
		ArrayList<SplittedImage> subs = new ArrayList<SplittedImage>();
		for (int i = 0; i < pages.size(); i++) {
			// Integer bounds spread the remainder so the slices cover every pixel: 100 pixels over
			// 3 pages give slices starting at 0, 33 and 66 with sizes 33, 33 and 34.
			int from = total * i / pages.size();
			int size = total * (i + 1) / pages.size() - from;
			BufferedImage slice = vertical ? image.getSubimage(from, 0, size, image.getHeight())
					: image.getSubimage(0, from, image.getWidth(), size);
			// Each rectangle sits at the origin with its size in millimetres from the source
			// image's DPI; no page position is set here.
			Rectangle rect = new Rectangle(0, 0, toMM(slice.getWidth(), dpi), toMM(slice.getHeight(), dpi));
			subs.add(new SplittedImage(write(slice, format), pages.get(i), rect));
		}
		return subs;
	}

	/**
	 * 顺时针旋转图片，结果为记录96dpi的PNG
	 */
	public static byte[] rotation(byte[] img, float degrees) throws IOException {
		BufferedImage image = read(img);
		double rad = Math.toRadians(degrees);
		double sin = Math.abs(Math.sin(rad)), cos = Math.abs(Math.cos(rad));
		int w = image.getWidth(), h = image.getHeight();
		// The canvas is the rotated bounding box: 100 × 50 pixels turned 90 degrees gives 50 ×
		// 100.
		int newW = (int) Math.round(w * cos + h * sin), newH = (int) Math.round(h * cos + w * sin);
		BufferedImage rotated = new BufferedImage(Math.max(1, newW), Math.max(1, newH), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = rotated.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		// Shifting by half the size change and rotating about the original centre keeps the
		// picture centred on the enlarged canvas.
		g.translate((newW - w) / 2.0, (newH - h) / 2.0);
		g.rotate(rad, w / 2.0, h / 2.0);
		g.drawImage(image, 0, 0, null);
		g.dispose();
		ImageWriter writer = ImageIO.getImageWritersByFormatName("PNG").next();
		IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(rotated), null);
		// pHYs记录每米像素数
		IIOMetadataNode physical = new IIOMetadataNode("pHYs");
		// 96 dpi over 0.0254 metres per inch is about 3779.5, stored as 3780 pixels per metre.
		String pixelsPerMeter = String.valueOf(Math.round(DEFAULT_DPI / 0.0254));
		physical.setAttribute("pixelsPerUnitXAxis", pixelsPerMeter);
		physical.setAttribute("pixelsPerUnitYAxis", pixelsPerMeter);
		physical.setAttribute("unitSpecifier", "meter");
		IIOMetadataNode root = new IIOMetadataNode("javax_imageio_png_1.0");
		root.appendChild(physical);
		metadata.mergeTree("javax_imageio_png_1.0", root);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageOutputStream stream = ImageIO.createImageOutputStream(out);
		writer.setOutput(stream);
		writer.write(new IIOImage(rotated, null, metadata));
		stream.close();
		writer.dispose();
		return out.toByteArray();
	}

	private static BufferedImage read(byte[] data) throws IOException {
		BufferedImage image = null == data ? null : ImageIO.read(new ByteArrayInputStream(data));
		if (null == image) {
			throw new IOException("unsupported image data!");
		}
		return image;
	}

	private static byte[] write(BufferedImage image, String format) throws IOException {
		if ("JPG".equals(format) || "BMP".equals(format)) {
			// JPEG和BMP不带透明通道
			BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = rgb.createGraphics();
			// Drawing with a white background fills transparent pixels with white on the opaque
			// RGB canvas.
			g.drawImage(image, 0, 0, java.awt.Color.WHITE, null);
			g.dispose();
			image = rgb;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Writer names map JPG to JPEG and an unrecognised (null) format to PNG; PNG, BMP and GIF
		// pass unchanged.
		ImageIO.write(image, null == format ? "PNG" : format.equals("JPG") ? "JPEG" : format, out);
		return out.toByteArray();
	}

	private static int getDpi(byte[] data) {
		try {
			ImageInfo info = Sanselan.getImageInfo(data);
			// Only the horizontal DPI is read and used for both axes; zero, negative or any
			// Sanselan failure falls back to 96.
			int dpi = info.getPhysicalWidthDpi();
			return dpi > 0 ? dpi : DEFAULT_DPI;
		} catch (Exception e) {
			return DEFAULT_DPI;
		}
	}

	private static float toMM(int pixels, int dpi) {
		return pixels * 25.4f / dpi;
	}
}
