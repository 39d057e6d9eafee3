package cfca.sadk.ofd.base.bean.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The merge job finds files through OFDHashMap: paths are normalized on put and get.
 */
public class OFDHashMapTest {

	@Test
	public void pathsAreNormalizedOnPutAndGet() {
		OFDHashMap<String, byte[]> map = new OFDHashMap<String, byte[]>();
		byte[] data = { 1, 2 };
		map.put("/Doc_0/Doc_0/Res/a.jpg", data);
		assertArrayEquals(data, map.get("Doc_0/Res/a.jpg"));
		assertArrayEquals(data, map.get("Doc_0//Res/a.jpg"));
		// a repeated segment after a Sign_ folder is kept
		assertEquals("Doc_0/Signs/Sign_2/Sign_2/x", OFDHashMap.getFilePath("Doc_0/Signs/Sign_2/Sign_2/x"));
		assertNull(map.get("Doc_0/a.jpg"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void nullValueIsRefused() {
		new OFDHashMap<String, byte[]>().put("Doc_0/a", null);
	}
}
