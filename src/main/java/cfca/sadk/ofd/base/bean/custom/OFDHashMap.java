/*
 * HashMap that normalizes String path keys through getFilePath in put and get, so differently
 * written forms of one path share an entry; null values are refused.
 */
package cfca.sadk.ofd.base.bean.custom;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 自定义的HashMap类，存取时对key中的路径进行规范化。
 * 
 * @param <K> 路径
 * @param <V> 值
 */
public class OFDHashMap<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = 1L;

	@Override
	public V put(K key, V value) {
		if (null == value) {
			throw new IllegalArgumentException("the value of key " + key + " is null!");
		}
		key = (K) getFilePath(key);
		return super.put(key, value);
	}

	@Override
	public V get(Object key) {
		key = getFilePath(key);
		return super.get(key);
	}
	
	/**
	 * 
	 * 返回真实的路径
	 */
	public static Object getFilePath(Object key) {
		// Null and non-String keys are returned unchanged.
		if (key != null && key instanceof String) {
			String newKey = (String) key;
			StringBuilder sb = new StringBuilder();
			String[] pathArray = newKey.split("/");
			HashSet<String> filePathSet = new HashSet<String>();
			// 如果key是Doc_0/Doc_0/XXX/YYY/ZZZ/a.jpg这 种格式的,应该为Doc_0/XXX/YYY/ZZZ/a.jpg
			for (int i = 0; i < pathArray.length; i++) {
				// Dropping empty segments removes leading and doubled slashes.
				if (pathArray[i].isEmpty()) {
					continue;
				}
				// A segment already seen is dropped unless the segment before it contains Sign_,
				// so "/Doc_0/Doc_0/Pages/a.jpg" gives "Doc_0/Pages/a.jpg".
				if (filePathSet.contains(pathArray[i])) {
					if (!(i - 1 >= 0 && pathArray[i - 1].contains("Sign_"))) {
						continue;
					}
				}
				filePathSet.add(pathArray[i]);
				if (i == pathArray.length - 1) {
					sb.append(pathArray[i]);
				} else {
					sb.append(pathArray[i] + "/");
				}
			}
			key = sb.toString();
		}
		return key;
	}

}
