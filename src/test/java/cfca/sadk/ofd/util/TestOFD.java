/*
 * Zips five XML parts from the classpath folder /ofd into an OFD package in memory.
 * buildThreePages unpacks that package, edits two parts to add a third page and zips it again.
 * Font loading is a separate step, run once under a static flag.
 */
package cfca.sadk.ofd.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.font.FontUtil;

/**
 * The tests' OFD: two pages with text, zipped from the XML parts under src/test/resources/ofd.
 */
public final class TestOFD {

	public static final String FONT_DIR = "/usr/share/fonts/truetype/dejavu";

	/**
	 * The entries are zipped in this order.
	 */
	private static final String[] PARTS = { "OFD.xml", "Doc_0/Document.xml", "Doc_0/PublicRes.xml",
			"Doc_0/Pages/Page_0/Content.xml", "Doc_0/Pages/Page_1/Content.xml" };

	private static boolean fontsLoaded;

	private TestOFD() {
	}

	/** loads the DejaVu fonts into FontUtil once */
	public static synchronized void loadFonts() throws Exception {
		// The flag is set only after loading succeeds, so a failed load is retried on the next
		// call. synchronized stops two tests from loading at the same time.
		if (!fontsLoaded) {
			SysEnv.setMaxFont(30);
			FontUtil.getInstance().loadFonts(FONT_DIR);
			fontsLoaded = true;
		}
	}

	public static byte[] build() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		for (String part : PARTS) {
			zip.putNextEntry(new ZipEntry(part));
			// A missing resource gives a null stream, and the copy then fails.
			InputStream in = TestOFD.class.getResourceAsStream("/ofd/" + part);
			IOUtils.copy(in, zip);
			in.close();
			zip.closeEntry();
		}
		// Closing the zip writes its central directory; bytes taken before this call would not
		// form a complete archive.
		zip.close();
		return out.toByteArray();
	}

	/** the tests' OFD with a third page, the second with other words */
	public static byte[] buildThreePages() throws Exception {
		Map<String, byte[]> files = ZipUtil.uncompress(new ByteArrayInputStream(build()));
		// String.replace changes every match and does nothing when there is none. If the resource
		// text changes, the edits silently drop out.
		String document = new String(files.get("Doc_0/Document.xml"), "UTF-8").replace(">10<", ">13<")
				.replace("</ofd:Pages>", "<ofd:Page ID=\"11\" BaseLoc=\"Pages/Page_2/Content.xml\"/></ofd:Pages>");
		files.put("Doc_0/Document.xml", document.getBytes("UTF-8"));
		String page = new String(files.get("Doc_0/Pages/Page_1/Content.xml"), "UTF-8");
		// The third page is a copy of Page_1, the second page, with every quoted "6" and "7"
		// replaced and its text changed.
		page = page.replace("\"6\"", "\"12\"").replace("\"7\"", "\"13\"").replace("Signed by Seller", "Third page words");
		files.put("Doc_0/Pages/Page_2/Content.xml", page.getBytes("UTF-8"));
		return ZipUtil.compress(files).toByteArray();
	}
}
