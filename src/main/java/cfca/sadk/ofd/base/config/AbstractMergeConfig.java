/*
 * Holds the settings for merging two files: a naming prefix, a page prefix, and a start and end
 * page for each file. Subclasses supply the flatten choices through abstract accessors. Pages
 * start at 1 and end at -1 by default, and the setters store any value without checks.
 */
package cfca.sadk.ofd.base.config;

public abstract class AbstractMergeConfig {
	private String profix = "1";
	private String pagePrefix = "10000";
	private int startPage = 1;
	private int endPage = -1;
	private int secondStartPage = 1;
	private int secondEndPage = -1;
	
	
	/**
	 * Subclasses decide whether the flatten setters may change anything, since the base class
	 * keeps no field for these flags.
	 */
	public abstract boolean isFlattenFirstFile();
	
	public abstract void setFlattenFirstFile(boolean flattenFirstFile);
	
	public abstract boolean isFlattenSecondFile();
	
	public abstract void setFlattenSecondFile(boolean flattenSecondFile);
	
	public String getProfix() {
		return profix;
	}
	public void setProfix(String profix) {
		this.profix = profix;
	}
	public String getPagePrefix() {
		return pagePrefix;
	}
	public void setPagePrefix(String pagePrefix) {
		this.pagePrefix = pagePrefix;
	}

	public int getStartPage() {
		return startPage;
	}

	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	public int getEndPage() {
		return endPage;
	}

	public void setEndPage(int endPage) {
		this.endPage = endPage;
	}

	public int getSecondStartPage() {
		return secondStartPage;
	}

	public void setSecondStartPage(int secondStartPage) {
		this.secondStartPage = secondStartPage;
	}

	public int getSecondEndPage() {
		return secondEndPage;
	}

	public void setSecondEndPage(int secondEndPage) {
		this.secondEndPage = secondEndPage;
	}
	
}
