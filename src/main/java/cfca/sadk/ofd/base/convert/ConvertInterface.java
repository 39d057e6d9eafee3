package cfca.sadk.ofd.base.convert;

import cfca.sadk.ofd.base.ofd.ImageLocation;
import cfca.sadk.ofd.base.ofd.PathLocation;
import cfca.sadk.ofd.base.ofd.Rectangle;
import cfca.sadk.ofd.base.ofd.SignLocation;
import cfca.sadk.ofd.base.ofd.TextLocation;

import java.util.HashMap;
import java.util.List;

/**
 * Receives parsed page content and writes the output in convert(). ConvertUtil hands a
 * DefaultConverter to OFDParser.parseFile and then reads the finished PDF from the stream.
 */
public interface ConvertInterface {

	/**
	 * 解析文本
	 * 
	 * @param textList
	 * @param docIndex
	 * @param boundary
	 * @throws Exception
	 */
	public void processText(List<TextLocation> textList, int docIndex, Rectangle boundary) throws Exception;

	/**
	 * 解析图片
	 * 
	 * @param imageList
	 * @param docIndex
	 * @param boundary
	 * @throws Exception
	 */
	public void processImage(List<ImageLocation> imageList, int docIndex, Rectangle boundary) throws Exception;

	/**
	 * 形状
	 * 
	 * @param pathList
	 * @param docIndex
	 * @param boundary
	 * @throws Exception
	 */
	public void processPath(List<PathLocation> pathList, int docIndex, Rectangle boundary) throws Exception;

	/**
	 * 签章
	 * 
	 * @param signList
	 * @throws Exception
	 */
	public void processSignLocation(List<SignLocation> signList) throws Exception;

	/**
	 * 设置资源字体
	 * 
	 * @param resFont
	 */
	public void setResFont(HashMap<String, byte[]> resFont);

	/**
	 * 设置系统字体
	 * 
	 * @param sysFont
	 */
	public void setSystemFont(HashMap<String, String> sysFont);

	/**
	 * 转换
	 * 
	 * @throws Exception
	 */
	public void convert() throws Exception;

}
