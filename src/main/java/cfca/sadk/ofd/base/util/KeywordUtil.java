/*
 * Finds where a keyword appears in an OFD document's pages and stores the chosen rectangles on the
 * SignAppearance as well as returning them. It normalises the keyword's spacing, builds the list
 * of pages to search, runs SimpleTextParser.locationExtraction, then narrows the matches by
 * keywordIndex. Errors are logged and rethrown, and the parser is destroyed whether the call
 * succeeds or fails.
 */
package cfca.sadk.ofd.base.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.ofd.base.common.ParamCheckUtil;
import cfca.sadk.ofd.base.common.StringUtil;
import cfca.sadk.ofd.base.config.SignAppearance;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.ofd.Rectangle;
import cfca.sadk.ofd.base.ofd.SimpleTextParser;
import cfca.sadk.ofd.base.seal.SealXMLUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 关键字处理类
 *
 */
public class KeywordUtil {

    private static Logger businessLog = LoggerFactory.getLogger(KeywordUtil.class);

    /**
     * 获取关键字的坐标集合
     */
    public static List<Rectangle> getKeywordLocations(Map<String, byte[]> filesMap, SignAppearance appearance) throws Exception {
        long start = System.currentTimeMillis();

        SimpleTextParser parser = null;
        List<Rectangle> keywordList = null;
        if (null == filesMap || filesMap.isEmpty()) {
            throw new IllegalArgumentException("filesMap is null");
        }

        if (null == appearance) {
            throw new IllegalArgumentException("appearance is null");
        }


        try {
            parser = new SimpleTextParser();
            // 签名关键字
            String keyword = appearance.getKeyword();
            // 是否忽略字符与数字间的空格
            boolean ignoreSpace = appearance.isIgnoreCharNumSpace();

            // 获取关键字
            // 标识 关键字 是否需要去 所有的空格
            boolean isReplace = false;
            // 如果关键字里面包含数字
            if (StringUtil.isContainNumberChar(keyword)) {
                // 忽略字符与数字间的空格
                if (ignoreSpace) {
                    isReplace = true;
                } else {
                    keyword = StringUtil.getKeywordWithOneSpace(keyword);
                }
            } else {
                isReplace = true;
            }

            if (isReplace) {
                // Both ordinary spaces and non-breaking spaces (U+00A0) are removed, and
                // ignoreSpace is forced to true so the parser also ignores them in the page text.
                keyword = keyword.replaceAll(" ", "").replaceAll("\u00A0", "");
                ignoreSpace = true;
            }
            // 盖章关键字的序号
            int keywordIndex = appearance.getKeywordIndex();

            // 指定签章的页数
            int[] pageArray = appearance.getPageArray();

            int totalPages = SealXMLUtil.getTotalPages(filesMap);
            int[] pageNums = pageArray;

            // Page choice has a fixed precedence: an explicit page array wins, then a start/end
            // range, then a single page number, where -1 means every page.
            if (null == pageNums) {
                // 是否使用页码范围
                if (appearance.isUsePageRange()) {
                    int startPage = appearance.getStartPage();
                    int endPage = appearance.getEndPage();

                    // A start page of zero or below is clamped to 1, so a range such as 0..3
                    // searches pages 1, 2 and 3.
                    if (startPage <= 0) {
                        startPage = 1;
                    }
                    // 如果指定值为-1时，表示最后一页
                    if (endPage == -1) {
                        endPage = totalPages;
                    }

                    ParamCheckUtil.checkPageNum(startPage, totalPages);
                    ParamCheckUtil.checkPageNum(endPage, totalPages);

                    if (startPage > endPage) {
                        // 请求参数异常
                        throw new SealException("startPageNum " + startPage + " is larger than endPageNum " + endPage);
                    }
                    // Range 2..4 gives length 3 and pageNums [2, 3, 4]; the ends were already
                    // checked above, so the loop only checks the pages between them.
                    int pageRangeLength = (endPage - startPage) + 1;
                    pageNums = new int[pageRangeLength];
                    for (int i = startPage, j = 0; i <= endPage; i++, j++) {
                        if (i > startPage && i < endPage) {
                            // 页码校验
                            ParamCheckUtil.checkPageNum(i, totalPages);
                        }
                        pageNums[j] = i;
                    }
                } else {
                    // 获取页码
                    int pageNum = appearance.getPageNo();

                    // 如果指定值为-1时，表示遍历全部文档
                    if (pageNum == -1) {
                        // With pageNo -1 and, say, 5 total pages, pageNums becomes [1, 2, 3, 4,
                        // 5].
                        pageNums = new int[totalPages];
                        for (int i = 1; i <= totalPages; i++) {
                            pageNums[i - 1] = i;
                        }
                    } else {
                        ParamCheckUtil.checkPageNum(pageNum, totalPages);
                        pageNums = new int[]{pageNum};
                    }
                }
                // 提取关键字坐标
                keywordList = parser.locationExtraction(filesMap, keyword, pageNums, ignoreSpace);

            } else {
                // Every page in a caller-supplied array is validated against the total before any
                // extraction.
                for (int i = 0; i < pageNums.length; i++) {
                    // 页码校验
                    ParamCheckUtil.checkPageNum(pageNums[i], totalPages);
                }
                // 提取关键字坐标
                keywordList = parser.locationExtraction(filesMap, keyword, pageNums, ignoreSpace);
            }

            // No match on the selected pages is an error; the message includes the normalised
            // keyword, not the one the caller passed.
            if (null == keywordList || keywordList.isEmpty()) {
                throw new Exception("keyword =" + keyword + " not found in pageNum=" + Arrays.toString(pageNums)
                        + " keywordIndex=" + keywordIndex);
            }

            if (keywordIndex == -1) {// 为-1表示在指定页中签所有关键字
                appearance.setKeywordLocationList(keywordList);
            } else {
                Rectangle rect = null;
                // keywordIndex is 1-based, so -1 keeps all matches and any other value of zero or
                // below is rejected. With 3 matches and index 2, element 1 is kept and the list is
                // cut down to that one rectangle.
                if (keywordIndex <= 0 || keywordList.size() < keywordIndex) {
                    throw new SealException("keywordIndex=" + keywordIndex + " is not exists!");
                }
                rect = keywordList.get(keywordIndex - 1);
                keywordList.clear();
                keywordList.add(rect);
                appearance.setKeywordLocationList(keywordList);
            }

            parser.destroy();
            return keywordList;

        } catch (Exception e) {
            businessLog.error("signKeyword failed:", e);
            throw e;
        } finally {
            // The finally block runs on both success and failure, so the parser is released even
            // when extraction or index selection throws.
            if (parser != null) {
                parser.destroy();
                parser = null;
            }
            long end = System.currentTimeMillis();
            businessLog.info("getKeywordLocations cost = " + (end - start) + " ms");
        }
    }

}
