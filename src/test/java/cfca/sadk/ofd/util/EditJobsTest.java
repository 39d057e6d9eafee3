/*
 * Runs the package's editing utilities on documents built by TestOFD, alone and one after another,
 * and checks the unzipped result with dom4j XPath queries. The edits cover images, cross-page
 * slices, watermarks stored as template pages, attachments, document info, merges, and flattening
 * of signatures. The helpers files, xml and all turn a package into a path map, a root element and
 * a list of matches. assertIdsUnique checks that object IDs stay unique and within MaxUnitID after
 * a chain of edits. The class turns off SysEnv's throwing on failed verification before its tests
 * and turns it back on afterwards, so VerifyUtil.verify returns a fail type instead of throwing.
 */
package cfca.sadk.ofd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.dom4j.Element;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import cfca.sadk.ofd.base.bean.appearance.GraphicAppearance;
import cfca.sadk.ofd.base.bean.appearance.TextAppearance;
import cfca.sadk.ofd.base.bean.attachments.AttachmentWithData;
import cfca.sadk.ofd.base.bean.ofd.CustomData;
import cfca.sadk.ofd.base.common.Dom4jUtil;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.config.MergeConfig;
import cfca.sadk.ofd.base.ofd.Rectangle;
import cfca.sadk.ofd.base.seal.AttachmentResultInfo;
import cfca.sadk.ofd.base.seal.cross.CrossPageStyle;
import cfca.sadk.ofd.base.seal.cross.SubPageRangeOption;

public class EditJobsTest {

	@BeforeClass
	public static void results() {
		// With throwing off, verify hands back NoSignatureFound as a value, which the merge and
		// flatten tests assert.
		SysEnv.setVerifyFailedThrowException(false);
	}

	@AfterClass
	public static void reset() {
		// Set back to true, so later test classes run with throwing on.
		SysEnv.setVerifyFailedThrowException(true);
	}

	/**
	 * Unzips into a map from each entry's path, such as Doc_0/Document.xml, to its bytes.
	 */
	static Map<String, byte[]> files(byte[] ofd) throws Exception {
		return ZipUtil.uncompress(new ByteArrayInputStream(ofd));
	}

	static Element xml(Map<String, byte[]> files, String path) throws Exception {
		// Fails with the path as the message when the file is absent, rather than with an error
		// inside the parser.
		assertNotNull(path, files.get(path));
		return Dom4jUtil.parseFile(new ByteArrayInputStream(files.get(path))).getRootElement();
	}

	static List<Element> all(Element root, String xpath) {
		List<Element> elements = new ArrayList<Element>();
		// selectNodes returns a raw list, and each match is cast to Element, so the XPath must
		// select elements only.
		for (Object node : root.selectNodes(xpath)) {
			elements.add((Element) node);
		}
		return elements;
	}

	/** every object ID in the package is unique and within MaxUnitID */
	static void assertIdsUnique(Map<String, byte[]> files) throws Exception {
		// Skips every path containing Sign, as well as Document.xml and OFD.xml. IDs are compared
		// as strings for uniqueness but parsed as int for the bound, so a non-numeric ID throws
		// NumberFormatException.
		int max = Integer.parseInt(xml(files, "Doc_0/Document.xml").element("CommonData").element("MaxUnitID").getText());
		Set<String> ids = new HashSet<String>();
		for (Map.Entry<String, byte[]> file : files.entrySet()) {
			if (file.getKey().endsWith(".xml") && !file.getKey().contains("Sign") && !file.getKey().equals("Doc_0/Document.xml")
					&& !file.getKey().equals("OFD.xml")) {
				for (Element element : all(xml(files, file.getKey()), "//*[@ID]")) {
					String id = element.attributeValue("ID");
					assertTrue(file.getKey() + " ID " + id + " repeats", ids.add(id));
					assertTrue(file.getKey() + " ID " + id + " above MaxUnitID " + max, Integer.parseInt(id) <= max);
				}
			}
		}
	}

	public static byte[] image(String format, boolean alpha) throws Exception {
		// A 60 x 40 pixel image. alpha selects ARGB, and the tests pass false whenever they write
		// JPEG.
		BufferedImage image = new BufferedImage(60, 40, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		image.getGraphics().setColor(Color.BLUE);
		image.getGraphics().fillRect(10, 10, 40, 20);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, format, out);
		return out.toByteArray();
	}

	@Test
	public void addPngAndJpegImagesOneAfterTheOther() throws Exception {
		// The second call adds a JPEG to page 1 and a copy turned by PI/4 to page 2. Two images on
		// page 1 show the first PNG survived. Two MultiMedia entries show the JPEG was registered
		// once for both of its appearances.
		byte[] ofd = ContentUtil.addImageToOFD(TestOFD.build(), image("PNG", true),
				Arrays.asList(new GraphicAppearance(1, new Rectangle(10, 10, 30, 20), 128)));
		ofd = ContentUtil.addImageToOFD(ofd, image("JPEG", false), Arrays.asList(new GraphicAppearance(1, new Rectangle(50, 10, 30, 20), 200),
				new GraphicAppearance(2, new Rectangle(50, 10, 30, 20), 255, Math.PI / 4)));
		Map<String, byte[]> files = files(ofd);
		assertEquals(2, all(xml(files, "Doc_0/Pages/Page_0/Content.xml"), "//ofd:ImageObject").size());
		assertEquals(1, all(xml(files, "Doc_0/Pages/Page_1/Content.xml"), "//ofd:ImageObject").size());
		assertEquals(2, all(xml(files, "Doc_0/PublicRes.xml"), "//ofd:MultiMedia").size());
		assertIdsUnique(files);
	}

	@Test
	public void crossImageSlicesLandOnConsecutivePages() throws Exception {
		// Each of the four stripe styles is applied to a fresh two-page document, with 1 and -1
		// passed as the page range and every page included.
		for (int style : new int[] { CrossPageStyle.LEFT_STRIPE, CrossPageStyle.RIGHT_STRIPE, CrossPageStyle.UP_STRIPE,
				CrossPageStyle.DOWN_STRIPE }) {
			Map<String, byte[]> files = files(ContentUtil.addCrossImageToOFD(TestOFD.build(), image("PNG", true), 255, 1, -1, style,
					SubPageRangeOption.ALL));
			for (int page = 0; page < 2; page++) {
				List<Element> images = all(xml(files, "Doc_0/Pages/Page_" + page + "/Content.xml"), "//ofd:ImageObject");
				assertEquals("style " + style, 1, images.size());
				Rectangle box = new Rectangle(images.get(0).attributeValue("Boundary"));
				// 60 x 40 pixels at 96 dpi, in two slices
				boolean vertical = style == CrossPageStyle.LEFT_STRIPE || style == CrossPageStyle.RIGHT_STRIPE;
				// At 96 dpi one pixel is 25.4 / 96 mm. LEFT and RIGHT cut the 60 px width into 30
				// px slices, 30 * 25.4 / 96 = 7.9375 mm. UP and DOWN keep the full 60 px width,
				// 15.875 mm, and cut the height instead.
				assertEquals(vertical ? 7.9375f : 15.875f, box.getWidth(), 0.01f);
				// at the middle of the page's edge
				assertEquals(style == CrossPageStyle.RIGHT_STRIPE ? 210 - 7.9375f : vertical ? 0 : 105 - 15.875f / 2, box.getX(), 0.01f);
				// The page is taken as 210 x 297 mm. RIGHT ends at x 210, LEFT starts at 0, and UP
				// and DOWN are centred on x 105. For y, LEFT and RIGHT are centred on 148.5, UP
				// touches 0 and DOWN ends at 297.
				float y = vertical ? 148.5f - box.getHeight() / 2 : style == CrossPageStyle.UP_STRIPE ? 0 : 297 - box.getHeight();
				assertEquals(y, box.getY(), 0.01f);
			}
		}
	}

	@Test
	public void editsOneAfterAnotherKeepEveryObjectAndId() throws Exception {
		TestOFD.loadFonts();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The image watermark covers pages 1 to -1 of a three-page document. The text watermark
		// then covers pages 1 to 3 with the ODD option.
		WatermarkUtil.addImageWatermark(new ByteArrayInputStream(TestOFD.buildThreePages()), out, image("PNG", true),
				WatermarkUtil.PageRangeOption.build(1, -1, 0),
				new WatermarkUtil.WatermarkOption(80, 120, 20, 30, WatermarkUtil.RotationOption.DEGREES_0, 100, 30, 20));
		ByteArrayOutputStream marked = new ByteArrayOutputStream();
		WatermarkUtil.addTextWatermark(new ByteArrayInputStream(out.toByteArray()), marked,
				WatermarkUtil.PageRangeOption.build(1, 3, SubPageRangeOption.ODD), new WatermarkUtil.WatermarkOption(50, 100, -1, -1,
						WatermarkUtil.RotationOption.DEGREES_45, 80, "DejaVu Sans", "CONFIDENTIAL", 8, Color.GRAY));
		Map<String, byte[]> files = files(marked.toByteArray());
		// both templates stay: the image one, tiled, on every page, the text one on pages 1 and 3
		List<Element> templates = all(xml(files, "Doc_0/Document.xml"), "//ofd:TemplatePage");
		assertEquals(2, templates.size());
		// More than ten image objects in one template show that the image is repeated across the
		// page.
		assertTrue(all(xml(files, "Doc_0/" + templates.get(0).attributeValue("BaseLoc")), "//ofd:ImageObject").size() > 10);
		assertEquals(1, all(xml(files, "Doc_0/" + templates.get(1).attributeValue("BaseLoc")), "//ofd:TextObject").size());
		for (int page = 0; page < 3; page++) {
			List<String> used = new ArrayList<String>();
			for (Element template : all(xml(files, "Doc_0/Pages/Page_" + page + "/Content.xml"), "//ofd:Template")) {
				used.add(template.attributeValue("TemplateID"));
			}
			// Page index 1 is the second page, an even one, so it uses only the image template.
			// The other two pages list the image template first and then the text one.
			assertEquals(page == 1 ? 1 : 2, used.size());
			assertEquals(templates.get(0).attributeValue("ID"), used.get(0));
		}

		Map<String, byte[]> add = new LinkedHashMap<String, byte[]>();
		add.put("invoice.xml", "<a/>".getBytes("UTF-8"));
		// Each edit runs on the previous result: attachments, an image, more attachments, six
		// texts, then another image. Only the final package is checked for unique IDs.
		byte[] ofd = AttachmentUtil.addAttachment(marked.toByteArray(), add).getAddedData();
		ofd = ContentUtil.addImageToOFD(ofd, image("PNG", true), Arrays.asList(new GraphicAppearance(2, new Rectangle(10, 10, 30, 20), 255)));
		int before = Integer.parseInt(xml(files(ofd), "Doc_0/Document.xml").element("CommonData").element("MaxUnitID").getText());
		// add still holds invoice.xml from the first call; notes.txt is the new name, and the
		// check after the call requires MaxUnitID to rise.
		add.put("notes.txt", new byte[10]);
		ofd = AttachmentUtil.addAttachment(ofd, add).getAddedData();
		assertTrue(before < Integer.parseInt(xml(files(ofd), "Doc_0/Document.xml").element("CommonData").element("MaxUnitID").getText()));
		List<TextAppearance> texts = new ArrayList<TextAppearance>();
		for (int i = 0; i < 6; i++) {
			// 1 + i % 3 spreads the six lines over pages 1, 2 and 3, two on each.
			texts.add(ContentUtilTextTest.text(1 + i % 3, "Line " + i));
		}
		ofd = ContentUtil.addTextToOFD(ofd, texts);
		ofd = ContentUtil.addImageToOFD(ofd, image("PNG", true), Arrays.asList(new GraphicAppearance(3, new Rectangle(10, 10, 30, 20), 255)));
		assertIdsUnique(files(ofd));
	}

	@Test
	public void attachmentsAddedAndListed() throws Exception {
		Map<String, byte[]> add = new LinkedHashMap<String, byte[]>();
		add.put("invoice.xml", "<a/>".getBytes("UTF-8"));
		add.put("notes.txt", new byte[2048]);
		AttachmentResultInfo first = AttachmentUtil.addAttachment(TestOFD.build(), add);
		// isSucess is the name the result class uses, and the fail reason is the message, so a
		// failure shows why.
		assertTrue(first.getFailReason(), first.isSucess());
		add = new LinkedHashMap<String, byte[]>();
		// notes.txt repeats a name from the first call with other bytes, and photo.png is new, so
		// three attachments remain.
		add.put("notes.txt", new byte[10]);
		add.put("photo.png", image("PNG", false));
		AttachmentResultInfo second = AttachmentUtil.addAttachment(first.getAddedData(), add);
		assertTrue(second.getFailReason(), second.isSucess());

		List<AttachmentWithData> list = AttachmentUtil.getAttachmentsInfo(second.getAddedData()).getAttachmentList();
		assertEquals(3, list.size());
		Map<String, AttachmentWithData> byName = new HashMap<String, AttachmentWithData>();
		for (AttachmentWithData attachment : list) {
			// The key is the name and the format joined by a dot, so notes with format txt becomes
			// notes.txt.
			byName.put(attachment.getName() + "." + attachment.getFormat(), attachment);
		}
		// the name already there is skipped: the first notes.txt stays
		assertEquals(2048, byName.get("notes.txt").getAttachmentData().length);
		// getSize must agree with the stored bytes.
		assertEquals(2048, byName.get("notes.txt").getSize().intValue());
		assertEquals("<a/>", new String(byName.get("invoice.xml").getAttachmentData(), "UTF-8"));
		assertNotNull(byName.get("photo.png"));
		assertIdsUnique(files(second.getAddedData()));
	}

	@Test
	public void docInfoAndCustomData() throws Exception {
		HashMap<String, String> docInfo = new HashMap<String, String>();
		docInfo.put("Title", "Invoice 42");
		docInfo.put("Author", "Accounts");
		// The second call passes null docInfo. The title and author set by the first call must
		// survive, and Currency must join the CustomDatas container after Amount.
		byte[] ofd = OFDEditUtil.modifyOFDxml(TestOFD.build(), docInfo, Arrays.asList(new CustomData("Amount", "100.00")));
		ofd = OFDEditUtil.modifyOFDxml(ofd, null, Arrays.asList(new CustomData("Currency", "CNY")));
		Element body = xml(files(ofd), "OFD.xml").element("DocBody");
		assertEquals("Invoice 42", body.element("DocInfo").element("Title").getText());
		assertEquals("Accounts", body.element("DocInfo").element("Author").getText());
		// one container, in DocInfo
		assertEquals(1, all(body, "//ofd:CustomDatas").size());
		List<Element> custom = all(body.element("DocInfo"), "ofd:CustomDatas/ofd:CustomData");
		assertEquals("Amount", custom.get(0).attributeValue("Name"));
		assertEquals("100.00", custom.get(0).getText());
		assertEquals("CNY", custom.get(1).getText());
	}

	@Test
	public void mergeASignedAndAnUnsignedDocument() throws Exception {
		List<GraphicAppearance> picture = Arrays.asList(new GraphicAppearance(1, new Rectangle(10, 10, 30, 20), 255));
		byte[] first = ContentUtil.addImageToOFD(TestOFD.build(), image("PNG", true), picture);
		byte[] signed = SignatureJobsTest.sign(first, TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.at(1, 100, 100)).getSignedData();
		byte[] second = ContentUtil.addImageToOFD(TestOFD.build(), image("JPEG", false), picture);
		// The first document is signed with a seal on page 1, and the second is unsigned. Both
		// have two pages, so the default MergeConfig yields four.
		Map<String, byte[]> files = files(OFDMergeUtil.mergeOFD(signed, second, new MergeConfig()));

		List<Element> pages = all(xml(files, "Doc_0/Document.xml"), "//ofd:Page");
		assertEquals(4, pages.size());
		Set<String> pageIds = new HashSet<String>();
		for (Element page : pages) {
			assertTrue(pageIds.add(page.attributeValue("ID")));
			assertNotNull(page.attributeValue("BaseLoc"), files.get("Doc_0/" + page.attributeValue("BaseLoc")));
		}
		// both documents' images, under different IDs; the third page draws the second one
		Map<String, String> media = new HashMap<String, String>();
		for (Element multiMedia : all(xml(files, "Doc_0/PublicRes.xml"), "//ofd:MultiMedia")) {
			media.put(multiMedia.attributeValue("ID"), multiMedia.element("MediaFile").getText());
		}
		assertEquals(3, media.size());
		String third = "Doc_0/" + pages.get(2).attributeValue("BaseLoc");
		String resource = all(xml(files, third), "//ofd:ImageObject").get(0).attributeValue("ResourceID");
		// The third page is the second document's first page, so its image must resolve to the
		// JPEG's media file.
		assertTrue(media.get(resource), media.get(resource).endsWith(".JPG"));
		// the signature became a seal picture on the page
		assertEquals(VerifyUtil.VerifyFailType.NoSignatureFound, VerifyUtil.verify(ZipUtil.compress(files).toByteArray(), 1).getFailType());
	}

	@Test
	public void mergeTakesThePageRangesAndThePagePrefix() throws Exception {
		MergeConfig config = new MergeConfig();
		// startPage 2 keeps the first document's pages 2 and 3. The second document's range 1 to 1
		// keeps only its first page, giving three pages in all.
		config.setStartPage(2);
		config.setSecondStartPage(1);
		config.setSecondEndPage(1);
		config.setPagePrefix("777");
		Map<String, byte[]> files = files(OFDMergeUtil.mergeOFD(TestOFD.buildThreePages(), TestOFD.build(), config));

		List<Element> pages = all(xml(files, "Doc_0/Document.xml"), "//ofd:Page");
		List<String> texts = new ArrayList<String>();
		for (Element page : pages) {
			texts.add(all(xml(files, "Doc_0/" + page.attributeValue("BaseLoc")), "//ofd:TextCode").get(0).getText());
		}
		assertEquals(Arrays.asList("Signed by Seller", "Third page words", "Invoice total paid"), texts);
		// The prefix is joined to the ID of the second document's first page, 1, giving 7771.
		assertEquals("7771", pages.get(2).attributeValue("ID"));
	}

	private static byte[] watermarkTwice(byte[] ofd) throws Exception {
		// Two passes give each document two image templates, so the merge has to carry four.
		for (int i = 0; i < 2; i++) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			WatermarkUtil.addImageWatermark(new ByteArrayInputStream(ofd), out, image("PNG", true), WatermarkUtil.PageRangeOption.build(1, -1, 0),
					WatermarkUtil.WatermarkOption.buildImageOption(60, 150, WatermarkUtil.RotationOption.DEGREES_0, 255, 40, 40));
			ofd = out.toByteArray();
		}
		return ofd;
	}

	@Test
	public void mergeFindsTheSecondsPagesTemplatesAndBookmarksByTheirIds() throws Exception {
		// the second's page IDs the other way round, and a bookmark to its second page
		Map<String, byte[]> second = files(TestOFD.build());
		// Swaps the second document's page IDs 1 and 5 through a placeholder x, so its first page
		// now has ID 5. A bookmark is then added to page ID 1, which is now its second page.
		second.put("Doc_0/Document.xml", new String(second.get("Doc_0/Document.xml"), "UTF-8").replace("ID=\"1\"", "ID=\"x\"")
				.replace("ID=\"5\"", "ID=\"1\"").replace("ID=\"x\"", "ID=\"5\"").replace("</ofd:Pages>", "</ofd:Pages><ofd:Bookmarks>"
						+ "<ofd:Bookmark Name=\"Total\"><ofd:Dest Type=\"XYZ\" PageID=\"1\" Left=\"0\" Top=\"0\"/></ofd:Bookmark></ofd:Bookmarks>")
				.getBytes("UTF-8"));
		Map<String, byte[]> files = files(OFDMergeUtil.mergeOFD(watermarkTwice(TestOFD.build()),
				watermarkTwice(ZipUtil.compress(second).toByteArray()), new MergeConfig()));

		Element document = xml(files, "Doc_0/Document.xml");
		List<Element> pages = all(document, "//ofd:Page");
		List<String> texts = new ArrayList<String>();
		for (Element page : pages) {
			texts.add(all(xml(files, "Doc_0/" + page.attributeValue("BaseLoc")), "//ofd:TextCode").get(0).getText());
		}
		// The pages keep each document's listed order even though the second's IDs were swapped.
		assertEquals(Arrays.asList("Invoice total paid", "Signed by Seller", "Invoice total paid", "Signed by Seller"), texts);
		// four templates under four IDs within MaxUnitID, each page using two of them
		long max = Long.parseLong(document.element("CommonData").element("MaxUnitID").getText());
		Set<String> templates = new HashSet<String>();
		for (Element template : all(document, "//ofd:TemplatePage")) {
			assertTrue(templates.add(template.attributeValue("ID")));
			assertTrue(Long.parseLong(template.attributeValue("ID")) <= max);
			assertNotNull(files.get("Doc_0/" + template.attributeValue("BaseLoc")));
		}
		assertEquals(4, templates.size());
		for (Element page : pages) {
			Set<String> used = new HashSet<String>();
			for (Element template : all(xml(files, "Doc_0/" + page.attributeValue("BaseLoc")), "//ofd:Template")) {
				assertTrue(templates.contains(template.attributeValue("TemplateID")));
				used.add(template.attributeValue("TemplateID"));
			}
			assertEquals(2, used.size());
		}
		// The bookmark aimed at the second document's ID 1, its second page, must now carry the
		// merged fourth page's ID.
		assertEquals(pages.get(3).attributeValue("ID"), all(document, "//ofd:Bookmark/ofd:Dest").get(0).attributeValue("PageID"));
	}

	/** a resource file in the package, from a path absolute or relative to Doc_0/Res */
	private static String resource(String loc) {
		// For example, /Doc_0/x.png gives Doc_0/x.png and a.png gives Doc_0/Res/a.png.
		return loc.startsWith("/") ? loc.substring(1) : "Doc_0/Res/" + loc;
	}

	@Test
	public void mergeRenumbersAndCopiesTheSecondsResources() throws Exception {
		Map<String, byte[]> second = files(TestOFD.build());
		// a font with a file, whose ID the first uses too, and one that would take its new ID; two images, out of order,
		// one outside Res; a composite unit
		second.put("Doc_0/PublicRes.xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ofd:Res xmlns:ofd=\"http://www.ofdspec.org/2016\""
				+ " BaseLoc=\"Res\"><ofd:Fonts><ofd:Font ID=\"2\" FontName=\"A\" FamilyName=\"A\"><ofd:FontFile>font_2.ttf</ofd:FontFile>"
				+ "</ofd:Font><ofd:Font ID=\"3\" FontName=\"B\" FamilyName=\"B\"/></ofd:Fonts><ofd:MultiMedias>"
				+ "<ofd:MultiMedia ID=\"13\" Type=\"Image\"><ofd:MediaFile>b.png</ofd:MediaFile></ofd:MultiMedia>"
				+ "<ofd:MultiMedia ID=\"12\" Type=\"Image\"><ofd:MediaFile>a.png</ofd:MediaFile></ofd:MultiMedia></ofd:MultiMedias>"
				+ "<ofd:CompositeGraphicUnits><ofd:CompositeGraphicUnit ID=\"14\" Width=\"1\" Height=\"1\"/></ofd:CompositeGraphicUnits>"
				+ "</ofd:Res>").getBytes("UTF-8"));
		// A one-byte font file, so that the FontFile entry has a file to copy.
		second.put("Doc_0/Res/font_2.ttf", new byte[] { 1 });
		second.put("Doc_0/Res/a.png", image("PNG", false));
		second.put("Doc_0/b.png", image("PNG", true));
		second.put("Doc_0/Pages/Page_0/Content.xml", new String(second.get("Doc_0/Pages/Page_0/Content.xml"), "UTF-8").replace("</ofd:Layer>",
				"<ofd:ImageObject ID=\"15\" ResourceID=\"12\" Boundary=\"0 0 10 10\" CTM=\"10 0 0 10 0 0\"/></ofd:Layer>").getBytes("UTF-8"));
		// The edited second document is zipped once and reused for both merges below.
		byte[] ofd2 = ZipUtil.compress(second).toByteArray();

		// the first with an image of ID 11
		byte[] first = ContentUtil.addImageToOFD(TestOFD.build(), image("PNG", true),
				Arrays.asList(new GraphicAppearance(1, new Rectangle(10, 10, 30, 20), 255)));
		Map<String, byte[]> files = files(OFDMergeUtil.mergeOFD(first, ofd2, new MergeConfig()));
		Element res = xml(files, "Doc_0/PublicRes.xml");
		Set<String> fonts = new HashSet<String>();
		for (Element font : all(res, "//ofd:Font")) {
			assertTrue(font.attributeValue("ID"), fonts.add(font.attributeValue("ID")));
		}
		Map<String, String> media = new HashMap<String, String>();
		for (Element multiMedia : all(res, "//ofd:MultiMedia")) {
			media.put(multiMedia.attributeValue("ID"), multiMedia.element("MediaFile").getText());
			// Every MediaFile entry must point to a file that exists in the merged package.
			assertNotNull(multiMedia.element("MediaFile").getText(), files.get(resource(multiMedia.element("MediaFile").getText())));
		}
		Element third = xml(files, "Doc_0/" + all(xml(files, "Doc_0/Document.xml"), "//ofd:Page").get(2).attributeValue("BaseLoc"));
		// On the third page, the second document's first page, the image that used ID 12 must now
		// point to the renamed copy of a.png.
		assertTrue(media.get(all(third, "//ofd:ImageObject").get(0).attributeValue("ResourceID")).contains("a_"));

		// a first without the resource file takes the second's as it is
		Map<String, byte[]> bare = files(TestOFD.build());
		// Without PublicRes.xml in the first document, the merge must take the second document's
		// resources: one composite unit, and every font and media file present.
		bare.remove("Doc_0/PublicRes.xml");
		files = files(OFDMergeUtil.mergeOFD(ZipUtil.compress(bare).toByteArray(), ofd2, new MergeConfig()));
		res = xml(files, "Doc_0/PublicRes.xml");
		assertEquals(1, all(res, "//ofd:CompositeGraphicUnit").size());
		for (Element fontFile : all(res, "//ofd:FontFile")) {
			assertNotNull(fontFile.getText(), files.get(resource(fontFile.getText())));
		}
		for (Element mediaFile : all(res, "//ofd:MediaFile")) {
			assertNotNull(mediaFile.getText(), files.get(resource(mediaFile.getText())));
		}
	}

	/** a path in the package, from a path absolute or relative to Doc_0 */
	private static String path(String loc) {
		// For example, Pages/Page_0/Annot.xml gives Doc_0/Pages/Page_0/Annot.xml, a path already
		// starting with Doc_0/ is kept, and a leading slash is dropped.
		return loc.startsWith("/") ? loc.substring(1) : loc.startsWith("Doc_0/") ? loc : "Doc_0/" + loc;
	}

	@Test
	public void flattenTurnsSignaturesIntoAnnotations() throws Exception {
		byte[] signed = SignatureJobsTest.sign(TestOFD.build(), TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.at(2, 100, 100)).getSignedData();
		Map<String, byte[]> files = files(FlattenUtil.flatten(signed));
		// No path containing Sign may remain after flattening.
		for (String path : files.keySet()) {
			assertFalse(path, path.contains("Sign"));
		}
		Element annotations = xml(files, path(xml(files, "Doc_0/Document.xml").element("Annotations").getText()));
		Element page = all(annotations, "//ofd:Page").get(0);
		// Page ID 5 is the second page, where TestCerts.at(2, ...) placed the seal. Its annotation
		// must hold the seal as one image object.
		assertEquals("5", page.attributeValue("PageID"));
		Element pageAnnot = xml(files, path(page.element("FileLoc").getText()));
		assertEquals(1, all(pageAnnot, "//ofd:ImageObject").size());
		// With the signatures gone, verify finds none, and SysEnv's setting turns that into a
		// result rather than an exception.
		assertEquals(VerifyUtil.VerifyFailType.NoSignatureFound, VerifyUtil.verify(ZipUtil.compress(files).toByteArray(), 1).getFailType());
		assertIdsUnique(files);
	}
}
