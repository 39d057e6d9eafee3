/*
 * Holds one image placement: its ID, boundary, CTM and alpha as raw strings, plus the image bytes.
 * Only alpha can change after construction, and getImageData returns the stored array itself, so
 * changes to it show through.
 */
package cfca.sadk.ofd.base.ofd;

public class ImageLocation {
	private String id;

	private String boundary;

	private String ctm;

	private byte[] imageData;

	private String alpha;

	public ImageLocation(String id, String boundary, String ctm, String alpha, byte[] imageData) {
		this.id = id;
		this.boundary = boundary;
		this.ctm = ctm;
		this.imageData = imageData;
		this.alpha = alpha;
	}

	public String getId() {
		return id;
	}

	public String getBoundary() {
		return boundary;
	}

	public String getCtm() {
		return ctm;
	}

	public byte[] getImageData() {
		return imageData;
	}

	public String getAlpha() {
		return alpha;
	}

	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}

}
