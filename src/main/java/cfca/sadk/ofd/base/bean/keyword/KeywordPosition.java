/*
 * A keyword match is held as a pair of mutable indexes.
 */
package cfca.sadk.ofd.base.bean.keyword;

/**
 * 关键字在文本中的位置，起止下标均包含在内
 */
public class KeywordPosition {

	private int startIndex;

	private int endIndex;

	/**
	 * A one-character match at index 5 is (5, 5), and its length is end − start + 1; nothing
	 * checks that start ≤ end.
	 */
	public KeywordPosition(int startIndex, int endIndex) {
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}
}
