/*
 * Holds six string values about a document, each starting as null and read or replaced through a
 * plain getter and setter with no checking or conversion.
 */
package cfca.sadk.ofd.base.bean.manaul;

public class DocumentInfo {
	/**
	 * Kept as a string, so no numeric parsing or range check applies here, and it stays null until
	 * set.
	 */
	private String maxUnitID = null;
	/**
	 * Only the name passed in is stored; nothing here opens or checks that file.
	 */
	private String docResFileName = null;
	private String pubResFileName = null;
	private String annotations = null;
	private String attachments = null;
	private String bookmarks = null;

	public String getMaxUnitID() {
		return maxUnitID;
	}

	public void setMaxUnitID(String maxUnitID) {
		this.maxUnitID = maxUnitID;
	}

	public String getDocResFileName() {
		return docResFileName;
	}

	public void setDocResFileName(String docResFileName) {
		this.docResFileName = docResFileName;
	}

	public String getPubResFileName() {
		return pubResFileName;
	}

	public void setPubResFileName(String pubResFileName) {
		this.pubResFileName = pubResFileName;
	}

	public String getAnnotations() {
		return annotations;
	}

	public void setAnnotations(String annotations) {
		this.annotations = annotations;
	}

	public String getAttachments() {
		return attachments;
	}

	public void setAttachments(String attachments) {
		this.attachments = attachments;
	}

	public String getBookmarks() {
		return bookmarks;
	}

	public void setBookmarks(String bookmarks) {
		this.bookmarks = bookmarks;
	}
}
