/*
 * Finds where keywords occur in the text of an OFD document held as a map from package path to
 * bytes, and returns a list of rectangles for each keyword. The public locationExtraction
 * overloads work out which pages to search. Then, for each keyword and each selected page, they
 * parse the page's templates and the page itself, covering plain TextObjects and TextObjects
 * inside the CompositeGraphicUnits that CompositeObjects reference. parseTextObject flattens
 * TextObjects into a page string, a map from character index to chunk index, and the
 * locationalResult list. getKeywordList runs a KMP search over that string, and
 * getKeywordRectangleList turns each match into a rectangle using boundaries, CTMs, DeltaX
 * advances and, when enabled, font widths. The current keyword, its KMP table and locationalResult
 * are instance state shared by these methods, so each call overwrites them and the list is cleared
 * between pages.
 */
package cfca.sadk.ofd.base.ofd;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.ofd.base.bean.keyword.KeywordPosition;
import cfca.sadk.ofd.base.common.Dom4jUtil;
import cfca.sadk.ofd.base.common.FloatUtil;
import cfca.sadk.ofd.base.common.KMPUtil;
import cfca.sadk.ofd.base.common.MatrixUtil;
import cfca.sadk.ofd.base.common.StringUtil;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.seal.SealXMLUtil;
import cfca.sadk.ofd.base.util.OFDXmlUtil;
import cfca.sadk.ofd.util.SysEnv;

import java.awt.FontFormatException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;

public class SimpleTextParser {

    private static Logger businessLog = LoggerFactory.getLogger(SimpleTextParser.class);
    
    /**
     * TextLocations of the TextObjects being parsed, in list order. Chunk indices stored in
     * chunkPositions index straight into this list, so it must be empty before each
     * parseTextObject pass; it is cleared after every page, composite unit and call.
     */
    private final List<TextLocation> locationalResult = new ArrayList<TextLocation>();

    /**
     * Set once per keyword by the multi-page locationExtraction and read by parseOnePage,
     * parseCompositeObject and getKeywordRectangleList instead of being passed as a parameter.
     */
    private String keyword;  //当前的关键字
    
    /**
     * KMP table for the current keyword, rebuilt whenever the keyword changes so that every
     * KMPUtil search in this class uses a table matching keyword.
     */
    private int[] kmpnext;
    
    /**
     * Supplies font-based text decoding and character widths, and is destroyed at the end of each
     * multi-page extraction and by destroy().
     */
    private OFDContentParser parser = new OFDContentParser();
    
    /**
     * Share of the scaled font size by which a transformed text baseline is raised to get the top
     * of the keyword rectangle.
     */
    private float fontRatio = 0.77f;
    
    public SimpleTextParser() {}
    
    /**
     * 获取关键字的位置,多个页码
     *
     * @param filesMap           OFD文件集合
     * @param keywordList        关键字列表
     * @param pageNum            要提取的页码，当传-1 时为提取所有的页
     * @param ignoreCharNumSpace 是否忽略空格字符 true-忽略，false-不忽略
     * @return 关键字位置的集合
     * @throws DocumentException
     * @throws SealException
     */
    public Map<String, List<Rectangle>> locationExtraction(Map<String, byte[]> filesMap, List<String> keywordList, int pageNum,
            boolean ignoreCharNumSpace) throws
            DocumentException, SealException {
        int[] pageNums = null;
        // -1 means every page: pages 1 to totalPages are listed, so a three-page document searches
        // {1, 2, 3}.
        if (pageNum == -1) {
            int totalPages = SealXMLUtil.getTotalPages(filesMap);
            pageNums = new int[totalPages];
            for (int i = 1; i <= totalPages; i++) {
                pageNums[i -1] = i;
            }
        } else {
            pageNums = new int[]{ pageNum };
        }
        return locationExtraction(filesMap, keywordList, pageNums, ignoreCharNumSpace);
    }

    /**
     * 获取关键字的位置,多个页码
     *
     * @param filesMap           OFD文件集合
     * @param keywordList        关键字列表
     * @param pageNums           要提取的页码
     * @param ignoreCharNumSpace 是否忽略空格字符 true-忽略，false-不忽略
     * @return 关键字位置的集合
     * @throws DocumentException
     * @throws SealException
     */
    public Map<String, List<Rectangle>> locationExtraction(
            Map<String, byte[]> filesMap, List<String> keywordList, int[] pageNums, boolean ignoreCharNumSpace)
            throws DocumentException, SealException {
        long start = System.currentTimeMillis();
        businessLog.info("parsePageText start...");
        // One entry per keyword. A keyword that appears twice in keywordList is searched twice,
        // and the second list replaces the first.
        Map<String, List<Rectangle>> multiKeywordMap = new HashMap<String, List<Rectangle>>();
        // A null or empty keyword list is rejected with IllegalArgumentException before any
        // parsing is done.
        if (null != keywordList && !keywordList.isEmpty()) {
            // A sorted copy, for the binary search below; the caller's array keeps its order.
            pageNums = pageNums.clone();
            Arrays.sort(pageNums);
            // Document-level data read once and reused for every keyword: the base directory, the
            // document root, template paths by ID, the document resources, and the two page maps.
            String baseDir = SealXMLUtil.getBaseDir(filesMap);
            Element root = SealXMLUtil.getDocument(filesMap, baseDir);
            try {
                Map<String, String> templateMap = SealXMLUtil.getTemplates(root, baseDir);
                Element docRes = SealXMLUtil.getDocumentRes(filesMap, baseDir);
                Map<String, String> pageIDMap = SealXMLUtil.getPageIds(root, baseDir);
                Map<String, String> pagePathMap = SealXMLUtil.getPageRefIds(root, baseDir);
                // 循环遍历各个关键字 获取关键字的位置信息
                for (int k = 0; k < keywordList.size(); k++) {
                    // Keeps the keyword in the field so the parse helpers can use it; kmpnext must
                    // be rebuilt right after, as done below.
                    keyword = keywordList.get(k);
                    Iterator<Map.Entry<String, String>> iterator = pageIDMap.entrySet().iterator();
                    kmpnext = KMPUtil.kmpnext(keyword);
                    List<Rectangle> retval = new ArrayList<Rectangle>();
                    // Each page entry's key is a page number compared against pageNums, and its
                    // value is the key into pagePathMap. A non-numeric key throws
                    // NumberFormatException, which is wrapped in SealException below.
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        String pagenum = entry.getKey();
                        // Arrays.binarySearch needs pageNums sorted in ascending order, as
                        // sorted above.
                        boolean isContinue = Arrays.binarySearch(pageNums, Integer.parseInt(pagenum)) >= 0;
                        //判断文件是否包含给定的页码
                        if (isContinue) {
                            String filePath = pagePathMap.get(entry.getValue());
                            // Only pages whose path contains "Content" are parsed; any other page
                            // is skipped without a warning.
                            boolean isPageContent = filePath.contains("Content");
                            if(isPageContent) {
                                businessLog.info("process page:" + filePath);
                                long startTime = System.currentTimeMillis();
                                // The page number recorded on every rectangle comes from the map
                                // value, the same value used to look up the page path.
                                int pageNo = Integer.parseInt(entry.getValue());
                                String pathKey = pagePathMap.get("" + pageNo);
                                // Paths that already contain baseDir are kept as they are, others
                                // get baseDir prepended. A leading slash is then removed, because
                                // filesMap keys are looked up without one.
                                String oneFilePath = pathKey.contains(baseDir) ? pathKey : baseDir + pathKey;
                                if (oneFilePath.startsWith("/")) {
                                    oneFilePath = oneFilePath.substring(1);
                                }
                                // A page whose bytes are not in filesMap is skipped, and only its
                                // timing is logged.
                                byte[] fileData = filesMap.get(oneFilePath);
                                if (null != fileData) {
                                    Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(fileData));
                                    Element body = document.getRootElement();
                                    Element content = body.element("Content");
                                    // Each Template element referencing a template page gets its
                                    // composites and text searched before the page's own content,
                                    // so template hits come first in retval before sorting.
                                    List templateList = body.elements("Template");//模板信息
                                    if (null != templateList) {
                                        for (int m = 0; m < templateList.size(); m++) {
                                            Element template = (Element) templateList.get(m);
                                            if (null != template) {
                                                String templateid = template.attributeValue("TemplateID");
                                                // Template paths are always built as baseDir plus
                                                // the mapped path, with no leading-slash handling. A
                                                // template that cannot be found only logs a warning.
                                                String templatePath = baseDir + templateMap.get(templateid);
                                                byte[] templateData = filesMap.get(templatePath);
                                                if (templateData != null) {
                                                    Document documentTmpl = Dom4jUtil
                                                            .parseFile(new ByteArrayInputStream(templateData));
                                                    Element bodyTmpl = documentTmpl.getRootElement();
                                                    Element contentTmpl = bodyTmpl.element("Content");
                                                    //复合对象内有
                                                    parseCompositeObject(filesMap, bodyTmpl, docRes, pageNo, filePath, content, retval, ignoreCharNumSpace);
                                                    /// 文字对象解析开始
                                                    parseOnePage(filesMap, pageNo, filePath, contentTmpl, retval, ignoreCharNumSpace);
                                                } else {
                                                    businessLog.warn(templatePath + " is not found!");
                                                }
                                            }
                                        }
                                    }
                                    // After the templates, the page's own composite objects and
                                    // then its own TextObjects add their rectangles to the same
                                    // retval.
                                    parseCompositeObject(filesMap, body, docRes, pageNo, filePath, content, retval, ignoreCharNumSpace);
                                    //解析一页
                                    parseOnePage(filesMap, pageNo, filePath, content, retval, ignoreCharNumSpace);
                                }
                                long end = System.currentTimeMillis();
                                businessLog.info("parse page = " + filePath + " cost= " + (end - startTime) + "ms");
                            }
                        }
                    }
                    // 关键字按页码顺序放到最后的集合
                    Collections.sort(retval, new Comparator<Rectangle>() {
                        @Override
                        public int compare(Rectangle l1, Rectangle l2) {
                            // Orders rectangles by page number, then by Y, then by X, all
                            // ascending. For two hits on one page with Y 50 and Y 20, the Y 20 hit
                            // comes first.
                            if (l1.getPageNum() == l2.getPageNum()) {
                                if (l1.getY() == l2.getY()) {
                                    return (l1.getX() == l2.getX()) ? 0 : ((l1.getX() > l2.getX()) ? 1 : -1);
                                } else {
                                    return l1.getY() > l2.getY() ? 1 : -1;
                                }
                            } else {
                                return l1.getPageNum() > l2.getPageNum() ? 1 : -1;
                            }
                        }
                    });
                    // 每个关键字的位置信息放到对应的关键字里面
                    multiKeywordMap.put(keyword, retval);
                }
            } catch (Throwable e) {
                // Any failure, including runtime errors, is logged and rethrown as SealException
                // with an empty message and the original cause.
                businessLog.error("parsePageText failed", e);
                throw new SealException("", e);
            } finally {
                // Runs on success and on failure, so locationalResult never carries chunks into
                // the next call.
                parser.destroy();
                locationalResult.clear();
                long end = System.currentTimeMillis();
                businessLog.info("update parsePageText end...cost=" + (end - start) + " ms");
            }
        } else {
            throw new IllegalArgumentException("keywordList is null!");
        }
        return multiKeywordMap;
    }

    public List<Rectangle> locationExtraction(
            Map<String, byte[]> filesMap, String keyword, int pageNum) throws DocumentException, SealException {

        // Defaults to ignoring space characters during matching.
        return locationExtraction(filesMap, keyword, pageNum, true);
    }

    public List<Rectangle> locationExtraction(
            Map<String, byte[]> filesMap, String keyword, int pageNum, boolean ignoreCharNumSpace) throws DocumentException, SealException {

        // Wraps the single keyword in a list and returns only its entry, so a keyword with no hits
        // gives an empty list, not null.
        List<String> keywordList = new ArrayList<String>();
        keywordList.add(keyword);
        Map<String, List<Rectangle>> resultMap = locationExtraction(filesMap, keywordList, pageNum, ignoreCharNumSpace);
        return resultMap.get(keyword);
    }

    public List<Rectangle> locationExtraction(
            Map<String, byte[]> filesMap, String keyword, int[] pageNums,boolean ignoreCharNumSpace) throws DocumentException, SealException {

        List<String> keywordList = new ArrayList<String>();
        keywordList.add(keyword);
        Map<String, List<Rectangle>> resultMap = locationExtraction(filesMap, keywordList, pageNums, ignoreCharNumSpace);
        return resultMap.get(keyword);
    }

    /**
     * 获取关键字的位置
     *
     *
     * @param filesMap            OFD文件集合
     * @param pageWords           页面文本
     * @param chunkPositions
     * @param keyword             关键字
     * @param kmpnext
     * @param ignoreCharNumSpace  是否忽略空格字符 true-忽略，false-不忽略
     * @return
     * @throws IOException
     */
    private List<Rectangle> getKeywordList(
            Map<String, byte[]> filesMap, String pageWords, HashMap<Integer, Integer> chunkPositions, String keyword, int[] kmpnext,boolean ignoreCharNumSpace)
            throws IOException {

        long start = System.currentTimeMillis();
        List<Rectangle> retval = new ArrayList<Rectangle>();
        String sourceStr = pageWords;
        // Each position holds an inclusive start and end index into pageWords. The loop maps both
        // ends to chunk indices through chunkPositions.
        ArrayList<KeywordPosition> positionList = getKeywordPosition(sourceStr, keyword, kmpnext,ignoreCharNumSpace);
        HashSet<Integer> chunkSet = new HashSet<Integer>();
        for (int i=0; i<positionList.size(); i++) {
            KeywordPosition keywordPosition = positionList.get(i);
            int charStartIndex = keywordPosition.getStartIndex();
            int charEndIndex = keywordPosition.getEndIndex();
            int chunkStartIndex = charStartIndex;
            try {
                // get returns null for an index with no entry, and unboxing it throws
                // NullPointerException. The fallback then uses the previous character's chunk,
                // which can happen when a match end lies past the last recorded character.
                chunkStartIndex = chunkPositions.get(charStartIndex);
            } catch(NullPointerException e) {
                chunkStartIndex = chunkPositions.get(charStartIndex-1);
            }
            int chunkEndIndex = charEndIndex;
            try {
                chunkEndIndex = chunkPositions.get(chunkEndIndex);
            } catch(NullPointerException e) {
                chunkEndIndex = chunkPositions.get(chunkEndIndex-1);
            }
            // A match that lies within one chunk is handled by getKeywordRectangleList's
            // single-chunk branch, which finds every hit in that chunk at once. A second match in
            // the same chunk is therefore skipped to avoid duplicate rectangles.
            if (chunkStartIndex == chunkEndIndex) {
                if (chunkSet.contains(chunkStartIndex)) {
                    continue;
                } else {
                    chunkSet.add(chunkStartIndex);
                }
            }
            // Passes the inclusive run of chunks from start to end, so a keyword spread over three
            // TextObjects yields a three-chunk list.
            for (Rectangle r: getKeywordRectangleList(filesMap, getSubChunkList(locationalResult, chunkStartIndex, chunkEndIndex), ignoreCharNumSpace)) {
                retval.add(r);
            }
        }
        long end = System.currentTimeMillis();
        businessLog.info("getKeywordList cost=" + (end-start) + " ms");
        return retval;
    }

    /**
     * Repeats a KMP first-match search on the remaining text and converts each hit to absolute
     * indices, so matches never overlap. For "abab ab" and keyword "ab" the positions are 0-1, 2-3
     * and 5-6.
     */
    public ArrayList<KeywordPosition> getKeywordPosition(String pageWords, String keyword, int[] kmpnext,boolean ignoreCharNumSpace) {
        boolean flag = true;
        int lastPosition = 0;
        String sourceStr = pageWords;
        ArrayList<KeywordPosition>list = new ArrayList<KeywordPosition>();
        while (flag) {
            KeywordPosition keywordPosition = KMPUtil.getFirstPosition(sourceStr, keyword, kmpnext, ignoreCharNumSpace);
            if (null == keywordPosition) {
                flag = false;
            } else {
                int startIndex = keywordPosition.getStartIndex();
                int endIndex = keywordPosition.getEndIndex();
                keywordPosition.setStartIndex(lastPosition + startIndex);
                keywordPosition.setEndIndex(lastPosition + endIndex);
                // The next search starts just after this match's inclusive end index, and
                // lastPosition keeps the offset of that remaining text within pageWords.
                lastPosition = lastPosition + endIndex + 1;
                list.add(keywordPosition);
                sourceStr = sourceStr.substring(endIndex + 1);
            }
        }
        return list;
    }

    /**
     * 获取文字区域的关键字区域
     *
     * @param chunkList
     * @param startIndex : = addr
     * @param endIndex : = addr + keyword.lenght -1
     * @return
     */
    protected List<TextLocation> getSubChunkList(
            List<TextLocation> chunkList, int startIndex, int endIndex) {
        // 获取关键字在chunkSet 中的位置
        List<TextLocation> subChunkList = new ArrayList<TextLocation>();
        // Returns chunkList entries from startIndex to endIndex, both inclusive. Both must be
        // valid indices into the list, or get throws IndexOutOfBoundsException.
        TextLocation lastChunk = chunkList.get(startIndex);
        subChunkList.add(lastChunk);
        for (int i = startIndex + 1; i <= endIndex; i++) {
            TextLocation curChunk = chunkList.get(i);
            subChunkList.add(curChunk);
            lastChunk = curChunk;
        }
        return subChunkList;
    }

    /**
     * 获取文字区域的关键字区域
     *
     * @param chunks
     * @param ignoreCharNumSpace true-提取文字时忽略空格，false-提取文字时不忽略空格
     * @return
     * @throws IOException
     */
    protected List<Rectangle> getKeywordRectangleList(
            Map<String, byte[]> filesMap, List<TextLocation> chunks,boolean ignoreCharNumSpace)
            throws IOException {

        List<Rectangle> retval = new ArrayList<Rectangle>();
        // No chunks means no rectangle.
        if (chunks.isEmpty()) {
            return retval;
        }
        int chunkSize = chunks.size();
        TextLocation firstChunk = chunks.get(0);// 取该组的第一个TICR
        TextLocation lastChunk = chunks.get(chunkSize - 1);// 取该组的最后一个TICR

        // A multi-chunk match is measured once, from the first chunk and the last same-line chunk.
        // A single chunk is scanned for every occurrence in its own text in the else branch
        // further down.
        if (chunkSize > 1) {
            // ________找出是否同一行的ＴＩＣＲ________//
            boolean hasSameLineChunk = false;
            // The combined text of all chunks is searched again below, so startIndex and endIndex
            // become positions counted from the start of the first chunk.
            String newChunkText = firstChunk.getText(); // 创建新的TICR
            int middleCharCount=0;
            //一组里面有多个chunk要判断是否都是在一行
            for (int i = 1; i < chunkSize; i++) {
                TextLocation tmpChunk = chunks.get(i);
                newChunkText += tmpChunk.getText(); // 合并符合条件的ＴＩＣＲ中的文本
                // Every chunk is compared with the first chunk, not with its neighbour. lastChunk
                // ends up as the last chunk on the first chunk's line.
                if (isSameLine(firstChunk, tmpChunk)) { // 判断是否同一行的ＴＩＣＲ
                    lastChunk = tmpChunk;
                    hasSameLineChunk = true;
                    // middleCharCount adds up the text lengths of same-line chunks other than the
                    // final chunk in the group, for the lastIndex calculation below.
                    if ((i < (chunkSize - 1))) { //不是最后一个chunk
                        middleCharCount += tmpChunk.getText().length();
                    }
                }
            }
            // ________End of 找出是否同一行的ＴＩＣＲ________//
            if (!hasSameLineChunk) {   //没有找到在同一行的TICR，
                lastChunk = firstChunk;    //将最后一个最为同一行的结尾chunks
            }
            // A last chunk with only whitespace cannot give a width, so the first chunk is
            // measured alone.
            if (lastChunk.getText().trim().equals("")) {
                lastChunk = firstChunk;
            }
            KeywordPosition keywordPosition = KMPUtil.getFirstPosition(newChunkText, keyword,kmpnext, ignoreCharNumSpace);
            if(keywordPosition != null) {
                int startIndex = keywordPosition.getStartIndex();
                int endIndex = keywordPosition.getEndIndex();
                String[] deltaXArray = firstChunk.getDeltaXArray();
                float keywordX = 0;
                float firstOffsetX=0f,firstOffsetY=0f;
                String firstCtm=firstChunk.getCtm();
                // The CTM is parsed into six numbers. Index 0 scales DeltaX horizontally, index 3
                // scales the font vertically, and all six map the chunk's X and Y through
                // MatrixUtil.
                float[] firstCTMArray= OFDXmlUtil.parseStringArray(firstCtm);
                float firstCoefficient=1;
                float d = 1;
                float fontSize = firstChunk.getFontSize();
                if(firstCTMArray!=null){
                    firstCoefficient=firstCTMArray[0];
                    d = firstCTMArray[3];
                    float[] realPosition=MatrixUtil.getPositionByMatrix(firstChunk.getX(), firstChunk.getY(),
                            firstCTMArray[0],firstCTMArray[1],firstCTMArray[2],firstCTMArray[3],firstCTMArray[4],firstCTMArray[5]);
                    firstOffsetX=realPosition[0];
                    // The top is raised by 0.77 (fontRatio) of the scaled font size only when the
                    // transformed y is more than one scaled font size below 0; otherwise the
                    // offset stays 0.
                    if(realPosition[1]-fontSize*d>1){
                        firstOffsetY=realPosition[1]-fontSize*fontRatio*d;
                    }
                }else{
                    // Without a CTM the raw chunk X is the horizontal offset, firstCoefficient and
                    // d stay 1, and no vertical offset is applied.
                    firstOffsetX=firstChunk.getX();
                }

                // keywordX is the scaled DeltaX sum of the first chunk's characters before the
                // match. With DeltaX "5 5" and coefficient 2, a match at index 2 starts 20 units
                // in.
                for (int i = 0; i < startIndex; i++) { // 获取关键字前面的偏移
                    if ((i < deltaXArray.length)&&StringUtil.isNotEmpty(deltaXArray[i])) {
                        float oneDeltaX=(firstCoefficient*FloatUtil.valueOf(deltaXArray[i]));
                        keywordX += oneDeltaX;
                    }
                }

                ////////////////////////////////// 获取最后一个chunk 的宽度
                float lastChunkWidth = 0;
                Rectangle lastChunkRect = lastChunk.getRect();
                Rectangle firstChunkRect = firstChunk.getRect();
                //从firstChunk 到lastChunk 直接如果有chunk组 那么就要在他后面加上去
                String lastText = lastChunk.getText();
                String firstText = firstChunk.getText();
                float lastFontSize = lastChunk.getFontSize();
                float d2 = 1;
                float lastOffsetY=0;
                String lastCtm=lastChunk.getCtm();
                // The last chunk's CTM is handled the same way: coefficient scales its DeltaX, and
                // its top offset is worked out like firstOffsetY.
                float[] lastCTMArray= OFDXmlUtil.parseStringArray(lastCtm);
                float coefficient=1;
                if(lastCTMArray!=null){
                    coefficient=lastCTMArray[0];
                    d2 = lastCTMArray[3];
                    float[] realPosition=MatrixUtil.getPositionByMatrix(lastChunk.getX(), lastChunk.getY(),
                            lastCTMArray[0],lastCTMArray[1],lastCTMArray[2],lastCTMArray[3],lastCTMArray[4],lastCTMArray[5]);
                    if(realPosition[1]-lastFontSize*d2>1){
                        lastOffsetY=realPosition[1]-lastFontSize*fontRatio*d2;
                    }
                }
                if (hasSameLineChunk) { //同一行的chunk
//                    教育部办公厅
//                    12 10 10 10  15 20
//                    0  12 22 32  42 57
//                    last word="厅" startIndex=6 endIndex=7
//                    lastindex=7-3-3=1 deltaXArray[1]=16
                    int firstLength = firstText.length();
                    // lastIndex is the position of the keyword's final character inside the last
                    // chunk. For chunks "ab", "cd", "ef" on one line and keyword "bcde", endIndex
                    // 4 minus 2 minus 2 gives 0, the "e".
                    int lastIndex = endIndex - firstLength - middleCharCount;
                    // When the first chunk's DeltaX starts with "0" and the last chunk's text
                    // starts with a space, such as the one parseTextObject adds before a new line,
                    // the index moves back one character.
                    if(deltaXArray[0].equals("0")&&lastText.startsWith(" ")){
                        lastIndex = lastIndex-1;
                    }
                    // If the keyword ends on the last chunk's final character, the whole chunk
                    // width including that character comes from calculateRealChunkWidth. Otherwise
                    // the last chunk's DeltaX values up to lastIndex are added up.
                    if(lastIndex==lastText.length()-1){
                        lastChunkWidth = calculateRealChunkWidth(filesMap, lastChunk);
                    }else{
                        deltaXArray = lastChunk.getDeltaXArray();
                        if (lastIndex != -1) {
                            for (int i = 0; i <= lastIndex; i++) { // 获取关键字宽度，
                                if (i < deltaXArray.length) {
                                    float oneDeltaX = coefficient * FloatUtil.valueOf(deltaXArray[i]);
                                    lastChunkWidth += oneDeltaX;
                                }else{
                                    // Characters past the end of DeltaX are given the average
                                    // width summed so far. A sum of 30 after three characters adds
                                    // 10 for the fourth.
                                    lastChunkWidth += (lastChunkWidth / i);
                                }
                            }
                            // A width that sums to almost nothing falls back to the last chunk's
                            // first scaled advance.
                            if (lastChunkWidth < 0.001) {
                                lastChunkWidth = coefficient * FloatUtil.valueOf(deltaXArray[0]);
                            }
                        }
                        // The partial width never goes beyond the last chunk's own boundary width.
                        if (lastChunkWidth > lastChunkRect.getWidth()) {
                            lastChunkWidth = lastChunkRect.getWidth();
                        }
                    }
                }

                // The rectangle's Y is the smaller of the two chunk tops, each with its CTM-based
                // offset added.
                float y = Math.min(firstChunkRect.getY() + firstOffsetY,lastChunkRect.getY() + lastOffsetY);
                float width = 0;
                // When the match stays on the first chunk's line alone, the width comes from that
                // chunk only.
                if (lastChunk.equals(firstChunk)) {
                    Rectangle rect = firstChunkRect;
                    // The full chunk boundary is used when the chunk's trimmed text is exactly the
                    // keyword or the chunk has a single character.
                    if (firstText.trim().equals(keyword)) {
                        width = rect.getWidth();
                    } else {
                        int textLength = firstText.length();
                        if (textLength == 1) {
                            width = rect.getWidth();
                        } else {
                            float lastWordWidth = 0;
                            // Adds up the advances from the match start to the end of DeltaX, then
                            // adds the last advance again for the final character. With DeltaX "5
                            // 5 6" and start 1, the width is 5+6+6 = 17.
                            for (int i = startIndex; i < deltaXArray.length; i++) {
                                float oneDeltaX = (firstCoefficient*FloatUtil.valueOf(deltaXArray[i]));
                                lastWordWidth = oneDeltaX;
                                width += oneDeltaX;
                            }
                            // When the match starts on the chunk's last character, that
                            // character's width is taken from the advance before it. In the "5 5
                            // 6" case with start 3 the width is 6.
                            if(startIndex==textLength-1){
                                lastWordWidth = firstCoefficient*FloatUtil.valueOf(deltaXArray[startIndex-1]);
                            }
                            width += lastWordWidth;
                        }
                    }
                } else {//分行，根据最后一个字符的宽度取最大值
                    if(hasSameLineChunk){
                        if (lastChunkWidth < 0.001) {
                            lastChunkWidth = lastChunkRect.getWidth();
                        }
                        // Chunks starting at the same X get the last width times the keyword
                        // length. Otherwise the width runs from the first chunk's X to the end of
                        // the last chunk's measured part, less the offset before the keyword.
                        if (lastChunkRect.getX() - firstChunkRect.getX() < 0.001) {
                            width = lastChunkWidth * keyword.length();
                        } else {
                            // With first X 100, last X 140, last width 12 and keywordX 8, the
                            // width is 40 + 12 - 8 = 44.
                            width = (lastChunkRect.getX() - firstChunkRect.getX()) + lastChunkWidth - keywordX;
                        }
                    }else{
                        // The width of the whole first chunk minus the keyword's start offset and
                        // the transformed chunk X.
                        width = calculateRealChunkWidth(filesMap, firstChunk) - keywordX - firstOffsetX;
                    }
                }
                // The height is the taller chunk boundary, unless the first CTM scales vertically,
                // when it becomes the font size times that scale. With size 10 and d 1.5 it is 15.
                float height = Math.max(lastChunkRect.getHeight(), firstChunkRect.getHeight());
                if (Math.abs(d - 1) > 0.001) {
                    height = fontSize * d;
                }
                // The keyword's left edge: the first chunk's boundary X plus the transformed chunk
                // X plus the advances before the match.
                float offsetPoundsFirst = keywordX+firstOffsetX;
                // A width of almost zero falls back to the last chunk's boundary width, so no
                // rectangle is returned with zero width.
                if (width < 0.001) {
                    width=lastChunkRect.getWidth();
                }
                Rectangle keywordRect = new Rectangle(firstChunkRect.getX() + offsetPoundsFirst, y, width, height);
                // Page number and page file path are taken from the last chunk. Chunks of one
                // match come from one page, so these match the first chunk's values.
                keywordRect.setPageNum(lastChunk.getPageNo());
                keywordRect.setPageFilePath(lastChunk.getPageFilePath());
                retval.add(keywordRect);
            }
        } else {
            // Single chunk: the chunk's text is scanned repeatedly and one rectangle is made for
            // each occurrence.
            Rectangle rect = firstChunk.getRect();
            float offsetY = 0;
            float offsetX = 0;
            float fontSize=firstChunk.getFontSize();
            String ctm=firstChunk.getCtm();
            float coefficient=1;
            float d=1;
            float height = rect.getHeight();
            // With a CTM, offsetX is the transformed chunk X and the height follows the vertical
            // scale. Without one, offsetX is the raw X and the height is the font size.
            if(null!=ctm){
                float[] ctmArray=OFDXmlUtil.parseStringArray(ctm);
                coefficient=ctmArray[0];
                d = ctmArray[3];
                float[] realPosition=MatrixUtil.getPositionByMatrix(firstChunk.getX(), firstChunk.getY(),
                        ctmArray[0],ctmArray[1],ctmArray[2],ctmArray[3],ctmArray[4],ctmArray[5]);
                offsetX=realPosition[0];
                if(realPosition[1]-fontSize*d>1){
                    offsetY=realPosition[1]-fontSize*fontRatio*d;
                }
                if (Math.abs(d - 1) > 0.001) {
                    height = fontSize * d;
                }
            }else{
                offsetX = firstChunk.getX();
                height = fontSize;
            }
            float startOffset=rect.getX()+offsetX;
            String[] deltaXArray = firstChunk.getDeltaXArray();
            String chunkText=firstChunk.getText();
            String leftText=chunkText;
            boolean flag=true;
            // dest has one slot per character. DeltaX is copied only when it is no longer than the
            // text; otherwise every slot stays null and calculateWordWidth shares the boundary
            // width out evenly.
            String[] dest = new String[chunkText.length()];
            if(deltaXArray.length<=chunkText.length()){
                System.arraycopy(deltaXArray, 0, dest, 0, deltaXArray.length);
            }
            float startOffsetX=0f;
            //处理DeltaX问题
            float[] widthX= calculateWordWidth(chunkText, dest, coefficient, rect.getWidth());
            float sumDeltaX=0f;
            // sumDeltaX is the width of every character but the last.
            for(int i=0;i<widthX.length-1;i++){
                sumDeltaX+=widthX[i];
            }
            // When font parsing is enabled, the last character's width is taken from the font at
            // the chunk's size and scaled by the CTM coefficient.
            if(SysEnv.isParseFontInfo()){
                widthX[widthX.length-1] = parser.getFontWidth(filesMap, firstChunk.getFontId(), chunkText.substring(widthX.length-1), firstChunk.getFontSize())* coefficient;
            }
            // Otherwise, or if the font gave 0, the last width is whatever boundary width remains
            // after the other characters and the scaled chunk X. With width 50, sum 30, X 5 and
            // coefficient 1 this gives 15, which is cut to the previous width 10 because it is
            // more than 1 wider.
            if(widthX[widthX.length-1]==0||!SysEnv.isParseFontInfo()){
                widthX[widthX.length-1]=rect.getWidth()-(sumDeltaX+coefficient*firstChunk.getX());
                if(widthX.length>1){
                    if((widthX[widthX.length-1]-widthX[widthX.length-2])>1){
                        widthX[widthX.length-1]=widthX[widthX.length-2];
                    }
                }
            }
            // lastIndex is where leftText starts inside chunkText, so widthX entries are read at
            // lastIndex plus a match index.
            int lastIndex = 0;
            while(flag){
                float keywordWidth = 0;
                KeywordPosition keywordPosition = KMPUtil.getFirstPosition(leftText, keyword,kmpnext, ignoreCharNumSpace);
                if(keywordPosition != null) {
                    int startIndex = keywordPosition.getStartIndex();
                    int endIndex = keywordPosition.getEndIndex();

                    // Adds the widths of the matched characters. For "xyxy" with all widths 10 and
                    // keyword "xy", each match is 20 wide.
                    for (int j = startIndex; j <= endIndex; j++) {
                        if((j-startIndex)<widthX.length){
                            if (j >= 0) {
                                float oneDeltaX = widthX[lastIndex+j];
                                keywordWidth += oneDeltaX;
                            } else {
                                keywordWidth = widthX[lastIndex];
                            }
                        }
                    }
                    // startOffsetX covers only the characters between the previous match, or the
                    // chunk start, and this one.
                    for (int i = 0; i < startIndex; i++) { // 获取关键字前面的偏移
                        float oneDeltaX = widthX[lastIndex+i];
                        startOffsetX += oneDeltaX;
                    }

                    Rectangle oneKeywordRect = new Rectangle(startOffsetX+startOffset, rect.getY()+offsetY, keywordWidth, height);
                    oneKeywordRect.setPageNum(firstChunk.getPageNo());
                    oneKeywordRect.setPageFilePath(firstChunk.getPageFilePath());
                    retval.add(oneKeywordRect);

                    // After each match the search goes on past its end, and startOffset moves to
                    // the right edge of this rectangle. The second "xy" in "xyxy" therefore starts
                    // 20 units to the right of the first.
                    startOffsetX=0f;
                    if(leftText.length()>endIndex+1){
                        lastIndex = lastIndex+endIndex+1;
                        leftText = leftText.substring(endIndex+1);
                        startOffset = oneKeywordRect.getX()+keywordWidth;
                    }else{
                        flag=false;
                    }
                }else{
                    flag=false;
                }
            }
        }
        return retval;
    }

    /**
     * 判断是否在同一行
     *
     * @param firstChunk
     * @param lastChunk
     * @return
     */
    private boolean isSameLine(TextLocation firstChunk, TextLocation lastChunk) {
        // Two chunks are on the same line when their vertical difference, each Y shifted by its
        // CTM translation, is smaller than the smaller boundary height capped at the font size
        // times the vertical scale, or is under 2 units. Y 100 against 103 with heights 10 and 12
        // and size 10.5 counts as the same line.
        String firstCtm = firstChunk.getCtm();
        String lastCtm = lastChunk.getCtm();
        Float firstCTMf = FloatUtil.valueOf(null);
        Float lastCTMf = FloatUtil.valueOf(null);
        float d = 1;
        // The CTM translation, index 5, is added only when both chunks have a CTM; otherwise both
        // stay at FloatUtil.valueOf(null). The vertical scale d comes from the first chunk only.
        if (!StringUtil.isEmpty(firstCtm) && !StringUtil.isEmpty(lastCtm)) {
            float[] firstCTMArray = OFDXmlUtil.parseStringArray(firstCtm);
            firstCTMf = firstCTMArray[5];
            d = firstCTMArray[3];
            float[] lastCTMArray = OFDXmlUtil.parseStringArray(lastCtm);
            lastCTMf = lastCTMArray[5];
        }
        float distPerpendicularDiff = firstChunk.getRect().getY() + firstCTMf
                - lastChunk.getRect().getY() - lastCTMf;
        String lastText = lastChunk.getText();
        // A chunk of only spaces that sits below the first chunk has its difference set to 0, so
        // it joins the current line.
        if ((lastText != null) && lastText.replaceAll(" ", "").equals("")) {
            if (distPerpendicularDiff < 0) {
                distPerpendicularDiff = 0f;
            }
        }

        Rectangle firstRect = firstChunk.getRect();
        float firstY = firstRect.getY() + firstCTMf;
        Rectangle lastRect = lastChunk.getRect();
        float lastY = lastRect.getY() + lastCTMf;
        // A zero-height boundary falls back to the taller of the two boundaries before the font
        // size cap is applied.
        float minFontSize = Math.min(firstRect.getHeight(), lastRect.getHeight());
        if (Math.abs(minFontSize) < 0.0001) {
            minFontSize = Math.max(firstRect.getHeight(), lastRect.getHeight());
        }
        minFontSize = Math.min(minFontSize, firstChunk.getFontSize() * d);
        if (Math.abs(distPerpendicularDiff) < minFontSize
                || Math.abs(firstY - lastY) < 2) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * 加上最后一个字符的实际宽度，
     * */
    private float calculateRealChunkWidth(Map<String, byte[]> filesMap, TextLocation firstChunk) {
        // Returns the chunk's width including its last character: the scaled DeltaX sum of all
        // characters but the last, plus a width for the last character taken from the last advance
        // or from the font.
        String[] deltaXArray = firstChunk.getDeltaXArray();
        String chunkText = firstChunk.getText();
        String fontID = firstChunk.getFontId();
        float fontSize = firstChunk.getFontSize();
        float boundaryHeight = firstChunk.getRect().getHeight();
        // The font size used for the font width is never larger than the boundary height.
        if(fontSize>boundaryHeight){
            fontSize = boundaryHeight;
        }
        int wordCount = chunkText.length();
        float sumWidth=0f;
        float lastDeltaX=0f;
        String firstCtm=firstChunk.getCtm();
        float firstCoefficient = 1f;
        if(firstCtm!=null){
            // The horizontal scale is the first space-separated CTM value; with no CTM it stays 1.
            firstCoefficient = FloatUtil.valueOf(firstCtm.split(" ")[0]);
        }
        float singleWidth = 0f;
        // Sums the scaled advances of all but the last character. The last advance becomes the
        // default width for the final character.
        // Characters past the end of DeltaX (none is given when the attribute is absent) add 0.
        for(int i=0;i<wordCount-1;i++){
            singleWidth = i < deltaXArray.length ? FloatUtil.valueOf(deltaXArray[i])*firstCoefficient : 0f;
            sumWidth+=singleWidth;
            if(i==(wordCount-2)){
                lastDeltaX = singleWidth;
            }
        }

        // 加最后一个字符
        if (wordCount-2>0) {
            String lastText = chunkText.substring(wordCount - 1);
            if(SysEnv.isParseFontInfo()){
                float tmpLength = parser.getFontWidth(filesMap, fontID, lastText, fontSize);
                if(tmpLength!=0){
                    lastDeltaX = tmpLength;
                }
            }
        }

        // With no usable advances, the boundary width is used instead. For "abc" with DeltaX "5 6"
        // and scale 2, the result is 10 + 12 + 12 = 34 when the font width is not used.
        if(sumWidth==0){
            sumWidth = firstChunk.getRect().getWidth();
        }
        return sumWidth+lastDeltaX;
    }

    /**
     * Turns per-character DeltaX strings into scaled widths. An entry that is missing or not a
     * number gets the boundary width divided by the array length: 30 over three characters gives
     * 10 each. The last entry is always left 0.
     */
    private float[] calculateWordWidth(
            String text, String[] deltaX, float coefficient, float boundaryWidth)throws IOException{
        float[] widthX= new float[deltaX.length];
        float singleWidth = boundaryWidth/deltaX.length;
        for(int j=0;j<deltaX.length-1;j++){
            if(deltaX[j]!=null&&StringUtil.isNumber(deltaX[j])){
                widthX[j] = FloatUtil.valueOf(deltaX[j]) * coefficient;
            }else{
                widthX[j] = singleWidth;
            }
        }
        return widthX;
    }

    /**
     * Walks TextObject elements in order and builds one TextLocation per element. It appends each
     * element's text to onePageText and maps every character index to the element's list index in
     * chunkPositions. totalChars is a copy, so counting always starts at the value passed in.
     */
    private void parseTextObject(List list, Map<String, byte[]> filesMap, StringBuilder onePageText,
                                 int totalChars, int pageNo, String filePath,HashMap<Integer, Integer> chunkPositions)
            throws IOException, FontFormatException {
        long parseStart = System.currentTimeMillis();
        TextLocation lastLocation = null;
        for (int i = 0; i < list.size(); i++) {
            Element oneTextObj = (Element) list.get(i);
            String boundary = oneTextObj.attributeValue("Boundary");
            String ctm = oneTextObj.attributeValue("CTM");
            String fontSize = oneTextObj.attributeValue("Size");
            String fontID = oneTextObj.attributeValue("Font");
            Element cgTransform = oneTextObj.element("CGTransform");
            String glyphs = null;
            // Glyphs are read from a CGTransform child when there is one; without a Glyphs child
            // under it, element() returns null and getStringValue throws.
            if(cgTransform!=null){
                glyphs = cgTransform.element("Glyphs").getStringValue();
            }
            List textCodeList = oneTextObj.elements("TextCode");
            StringBuffer oneTextObjText = new StringBuffer();
            float textObjX=0f,textObjY=0f,textObjLastX=0f;
            String deltaX = null;
            StringBuffer textObjDeltaX=new StringBuffer();
            for (int m = 0; m < textCodeList.size(); m++) {
                Element textCode = (Element) textCodeList.get(m);
                String text = textCode.getText();
                oneTextObjText.append(text);
                float x=FloatUtil.valueOf(textCode.attributeValue("X"));
                float y=FloatUtil.valueOf(textCode.attributeValue("Y"));
                // The first TextCode gives the chunk's X, Y and DeltaX, with "0" when DeltaX is
                // absent.
                if(m==0){
                    textObjX=x;
                    textObjY=y;
                    deltaX = textCode.attributeValue("DeltaX");
                    if(deltaX==null){
                        deltaX = "0";
                    }
                }else if(m<(textCodeList.size()-1)){
                    textObjDeltaX.append(String.valueOf(x-textObjLastX)+" ");
                }else{
                    textObjDeltaX.append(String.valueOf(x-textObjLastX));
                }
                textObjLastX=x;
            }
            // With more than one TextCode, the X gaps replace the first TextCode's DeltaX.
            if(textCodeList.size()>1){
                deltaX = textObjDeltaX.toString();
            }

            String newText = oneTextObjText.toString();
            // 文本为空时尝试通过glyphs获取文本
            if(StringUtil.isNotEmpty(newText) && !StringUtil.isContainValidChar(newText)){
                newText = parser.parseFontInfo(filesMap, fontID, glyphs);
            }else if(newText.equals("")){
                newText = parser.parseFontInfo(filesMap, fontID, glyphs);
            }

            TextLocation currentLocation = new TextLocation(pageNo, boundary, ctm,
                    newText, textObjX, textObjY, deltaX, FloatUtil.valueOf(fontSize).floatValue(),
                    fontID, null, glyphs, filePath);
            if (lastLocation != null) {
                boolean isSameLine = isSameLine(lastLocation, currentLocation);
                // A chunk on a new line gets a leading space in its text and a leading "0" in
                // DeltaX and glyphs. The space keeps the texts of two lines from running together
                // in the page string, and the added width keeps DeltaX in step with the text.
                if(!isSameLine){
                    newText = " "+newText;
                    currentLocation.setText(newText);
                    String newDeltaX = "0 "+deltaX;
                    currentLocation.setDeltaX(newDeltaX);
                    currentLocation.setGlyphs("0 "+glyphs);
                }
            }

            // Each character of the final text, including any added space, maps to this element's
            // index i, which is also its index in locationalResult.
            for (int j = 0; j < newText.length(); j++) {
                chunkPositions.put(totalChars, i); // (totalChars) -> (当前textChunk)
                totalChars++;
            }

            onePageText.append(newText);
            locationalResult.add(currentLocation);
            lastLocation = currentLocation;
        }
        long parseEnd = System.currentTimeMillis();
        businessLog.info("filePath=" + filePath + ",TextLocation number is:"
                + locationalResult.size() + " cost=" + (parseEnd-parseStart) + " ms");
    }

    /**
     * Searches one content block: gathers its TextObjects, flattens them and adds keyword
     * rectangles to retval. Content without a Layer adds nothing.
     */
    private void parseOnePage(Map<String, byte[]> filesMap, int pageNo, String filePath, Element content, List<Rectangle> retval, boolean ignoreCharNumSpace)
            throws IOException, FontFormatException {
        Element layer = content.element("Layer");
        if (layer != null) {
            // A path starting with "//" searches the whole document that holds the layer, not only
            // this Layer element. Without "ofd:" matches, the query is retried with unprefixed
            // names.
            List list = layer.selectNodes("//" + "ofd:" + "TextObject");
            if (list == null || list.isEmpty()) {
                list = layer.selectNodes("//" + "TextObject");
            }
            StringBuilder onePageText = new StringBuilder(); // for current TextObject
            HashMap<Integer, Integer> chunkPositions = new HashMap<Integer, Integer>(); // for current TextObject
            int totalChars = 0; // for current TextObject
            // The page string, the character map and locationalResult are built together here, so
            // the chunk indices used by getKeywordList match list positions.
            parseTextObject(list, filesMap, onePageText, totalChars, pageNo, filePath, chunkPositions);
            String pageWords = onePageText.toString();
            retval.addAll(getKeywordList(filesMap, pageWords, chunkPositions, keyword, kmpnext, ignoreCharNumSpace));
            //处理完一页
            locationalResult.clear();
        }
    }

    /**
     * For every CompositeObject in the document, finds the CompositeGraphicUnit in docRes whose ID
     * equals its ResourceID, searches that unit's TextObjects, and moves each hit to the object's
     * outer boundary.
     */
    private void parseCompositeObject(Map<String, byte[]> filesMap, Node body, Element docRes, int pageNo,
                                      String filePath, Element content, List<Rectangle> retval, boolean ignoreCharNumSpace) throws IOException, FontFormatException {
        // The "//" path searches the whole document that holds body, so a template or page finds
        // all of its CompositeObjects.
        List composite = body.selectNodes("//" +  "ofd:" + "CompositeObject");
        // With no document resources, composite objects are not searched at all.
        if (null != docRes) {
            if ((composite != null) && composite.size() > 0) {
                for (int m = 0; m < composite.size(); m++) {
                    Element oneComposite = (Element) composite.get(m);
                    String resourceID = oneComposite.attributeValue("ResourceID");
                    String boundary = oneComposite.attributeValue("Boundary");
                    Rectangle outerBoundary = new Rectangle(boundary);

                    Element compositeGraphicUnits = docRes.element("CompositeGraphicUnits");
                    StringBuilder onePageText = new StringBuilder(); // for current CompositeObject
                    int totalChars = 0; // for current CompositeObject
                    HashMap<Integer, Integer> chunkPositions = new HashMap<Integer, Integer>(); // for current CompositeObject
                    if (compositeGraphicUnits != null) {
                        List compositeObjectList = compositeGraphicUnits.elements("CompositeGraphicUnit");
                        if (compositeObjectList != null) {
                            for (int i = 0; i < compositeObjectList.size(); i++) {
                                Element compositeObject = (Element) compositeObjectList.get(i);
                                String id = compositeObject.attributeValue("ID");
                                if (resourceID.equals(id)) { // CompositeObject.ResourceID == CompositeGraphicUnit.ID
                                    // ".//" keeps the query inside the matching
                                    // CompositeGraphicUnit.
                                    List textObjects = compositeObject.selectNodes(".//" + "ofd:" + "TextObject");
                                    // The unit's text is found in its own coordinates;
                                    // locationalResult is cleared after each unit so the next one
                                    // starts at index 0.
                                    parseTextObject(textObjects, filesMap, onePageText, totalChars, pageNo, filePath, chunkPositions);
                                    String pageWords = onePageText.toString();
                                    List<Rectangle> keywordRect = getKeywordList(filesMap, pageWords, chunkPositions, keyword, kmpnext, ignoreCharNumSpace);
                                    for (int j = 0; j < keywordRect.size(); j++){
                                        Rectangle onePosition = keywordRect.get(j);
                                        // Only X and Y are moved to the outer boundary origin;
                                        // width and height keep the unit's measured values.
                                        onePosition.setX(outerBoundary.getX());
                                        onePosition.setY(outerBoundary.getY());
                                    }
                                    retval.addAll(keywordRect);
                                    locationalResult.clear();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Releases the chunk list and the font parser's resources, for callers done with this
     * instance.
     */
    public void destroy() {
        if (locationalResult != null) {
            locationalResult.clear();
        }
        parser.destroy();
    }
}
