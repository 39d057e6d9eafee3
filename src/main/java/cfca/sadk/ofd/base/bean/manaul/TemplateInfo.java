/*
 * Holds a template's identifier, file path and byte content, with an optional earlier identifier;
 * every field can be replaced later through its setter.
 */
package cfca.sadk.ofd.base.bean.manaul;

public class TemplateInfo {
	private String originID = null;
	private String id = null;
	private String filePath = null;
	/**
	 * The array is stored and returned by reference, so changes made through it are seen by every
	 * holder.
	 */
	private byte tmplBytes[] = null;

	public TemplateInfo(String originID, String id, String filePath, byte tmplBytes[]) {
		this.originID = originID;
		this.id = id;
		this.filePath = filePath;
		this.tmplBytes = tmplBytes;
	}

	/**
	 * In this shorter form originID stays null until setOriginID is called.
	 */
	public TemplateInfo(String tmplid, String tmplPath, byte[] tmplBytes) {
		this.id = tmplid;
		this.filePath = tmplPath;
		this.tmplBytes = tmplBytes;
	}

	public String getOriginID() {
		return originID;
	}

	public void setOriginID(String originID) {
		this.originID = originID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public byte[] getTmplBytes() {
		return tmplBytes;
	}

	public void setTmplBytes(byte[] tmplBytes) {
		this.tmplBytes = tmplBytes;
	}
}
