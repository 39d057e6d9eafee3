package cfca.sadk.ofd.base.bean.manaul;

/**
 * The Class Page.
 */
public class Page {

	/** The page ref. */
	private String pageRef = null;

	/** The base loc. */
	private String baseLoc = null;

	/** The page bytes. */
	private byte[] pageBytes = null;

	/** The origin page ref. */
	private String originPageRef = null;

	/** The origin page path. */
	private String originPagePath = null;

	/**
	 * New annot path.
	 */

	private String newAnnotPath = null;

	/**
	 * Instantiates a new page.
	 *
	 * @param originPageRef
	 *            the origin page ref
	 * @param pageRef
	 *            the page ref
	 * @param originPagePath
	 *            the origin page path
	 * @param baseLoc
	 *            the base loc
	 */
	public Page(String originPageRef, String pageRef, String originPagePath, String baseLoc) {
		// Leaves pageBytes and newAnnotPath null.
		this.originPageRef = originPageRef;
		this.originPagePath = originPagePath;
		this.pageRef = pageRef;
		this.baseLoc = baseLoc;
	}

	/**
	 * Instantiates a new page.
	 *
	 * @param originPageRef
	 *            the origin page ref
	 * @param pageRef
	 *            the page ref
	 * @param originPagePath
	 *            the origin page path
	 * @param baseLoc
	 *            the base loc
	 * @param pageBytes
	 *            the page bytes
	 */
	public Page(String originPageRef, String pageRef, String originPagePath, String baseLoc, byte pageBytes[]) {
		// The array is stored by reference, not copied, so later writes by the caller show through
		// getPageBytes.
		this.originPageRef = originPageRef;
		this.originPagePath = originPagePath;
		this.pageRef = pageRef;
		this.pageBytes = pageBytes;
		this.baseLoc = baseLoc;
	}

	/**
	 * Instantiates a new page.
	 *
	 * @param pageBytes
	 *            the page bytes
	 */
	public Page(byte pageBytes[]) {
		// Only pageBytes is set. Refs, paths, baseLoc and newAnnotPath stay null until their
		// setters are called.
		this.pageBytes = pageBytes;
	}

	/**
	 * Gets the page bytes.
	 *
	 * @return the page bytes
	 */
	public byte[] getPageBytes() {
		// Returns the stored array itself, so writes to it change this page's content.
		return pageBytes;
	}

	/**
	 * Gets the page ref.
	 *
	 * @return the page ref
	 */
	public String getPageRef() {
		return pageRef;
	}

	/**
	 * Sets the page ref.
	 *
	 * @param pageRef
	 *            the new page ref
	 */
	public void setPageRef(String pageRef) {
		this.pageRef = pageRef;
	}

	/**
	 * Gets the base loc.
	 *
	 * @return the base loc
	 */
	public String getBaseLoc() {
		return baseLoc;
	}

	/**
	 * Sets the base loc.
	 *
	 * @param baseLoc
	 *            the new base loc
	 */
	public void setBaseLoc(String baseLoc) {
		this.baseLoc = baseLoc;
	}

	/**
	 * Gets the origin page ref.
	 *
	 * @return the origin page ref
	 */
	public String getOriginPageRef() {
		return originPageRef;
	}

	/**
	 * Sets the origin page ref.
	 *
	 * @param originPageRef
	 *            the new origin page ref
	 */
	public void setOriginPageRef(String originPageRef) {
		this.originPageRef = originPageRef;
	}

	/**
	 * Sets the page bytes.
	 *
	 * @param pageBytes
	 *            the new page bytes
	 */
	public void setPageBytes(byte[] pageBytes) {
		// Stores the reference given, which may be null.
		this.pageBytes = pageBytes;
	}

	/**
	 * Gets the origin page path.
	 *
	 * @return the origin page path
	 */
	public String getOriginPagePath() {
		return originPagePath;
	}

	/**
	 * Sets the origin page path.
	 *
	 * @param originPagePath
	 *            the new origin page path
	 */
	public void setOriginPagePath(String originPagePath) {
		this.originPagePath = originPagePath;
	}

	/**
	 * Gets the new annot path.
	 *
	 * @return the new annot path
	 */
	public String getNewAnnotPath() {
		return newAnnotPath;
	}

	/**
	 * Sets the new annot path.
	 *
	 * @param newAnnotPath
	 *            the new new annot path
	 */
	public void setNewAnnotPath(String newAnnotPath) {
		// This is the only way newAnnotPath gets a value; no constructor sets it.
		this.newAnnotPath = newAnnotPath;
	}

}
