/*
 * Stamps an image or text watermark onto chosen pages of an OFD package that arrives as a zip
 * stream, and writes the new package to an output stream. Each public method buffers the input and
 * unzips it into a map from entry path to bytes. It then builds a list of appearance rectangles
 * tiled out from one anchor position, registers a template in the document and makes each selected
 * page reference it. Finally it raises the document's maximum ID and passes the map and
 * appearances to ContentUtil, which returns the package bytes. WatermarkOption carries position,
 * spacing, rotation and font settings and validates them when built; PageRangeOption gives the
 * page span and parity filter; RotationOption lists the accepted rotations.
 */
package cfca.sadk.ofd.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.ofd.base.bean.appearance.GraphicAppearance;
import cfca.sadk.ofd.base.bean.appearance.TextAppearance;
import cfca.sadk.ofd.base.common.ParamCheckUtil;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.config.VersionInfo;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.ofd.OFDConstants;
import cfca.sadk.ofd.base.ofd.Rectangle;
import cfca.sadk.ofd.base.seal.SealXMLUtil;
import cfca.sadk.ofd.base.seal.TemplateXMLUtil;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.dom4j.Element;

/**
 * 水印功能
 */
public class WatermarkUtil {

    /**
     * Shared by both watermark methods to log start, failure, and end with the elapsed
     * milliseconds.
     */
    private static Logger businessLog = LoggerFactory.getLogger(WatermarkUtil.class);

    static {
        // Runs once when the class is first loaded, before either watermark method can execute.
        VersionInfo.environments();
    }

    /**
     * 添加图片水印
     *
     * @param inputStream
     * @param outputStream
     * @param imageData            图片数据
     * @param pageRangeOption      页面配置项
     * @param watermarkOption      图片配置项
     * @throws SealException
     */
    public static void addImageWatermark(InputStream inputStream, OutputStream outputStream, byte[] imageData,
                                         PageRangeOption pageRangeOption, WatermarkOption watermarkOption) throws SealException {
        // The start time is taken before the null checks. The two IllegalArgumentExceptions below
        // are thrown outside the try, so for them neither stream is closed and no end line is
        // logged.
        long start = System.currentTimeMillis();
        businessLog.info("addImageWatermark start...");
        if (null == inputStream) {
            throw new IllegalArgumentException("inputStream is null!");
        }
        if (null == imageData) {
            throw new IllegalArgumentException("imageData is null!");
        }
        // A SealException is logged and rethrown as is. Any other exception, including a runtime
        // one from a null option object or a failed page check, is logged and wrapped in a
        // SealException. The finally block runs in every case.
        try {
            //读取待水印ofd 文件
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The whole input is held in memory and unzipped into a path-to-bytes map; every later
            // step edits this map rather than the stream.
            IOUtils.copy(inputStream, output);
            byte[] ofdDatas = output.toByteArray();

            Map<String, byte[]> filesMap = ZipUtil.uncompress(new ByteArrayInputStream(ofdDatas));

            int pages = SealXMLUtil.getTotalPages(filesMap);
            float absoluteX = watermarkOption.getAbsoluteX();
            float absoluteY = watermarkOption.getAbsoluteY();
            float fitWidth = watermarkOption.getFitWidth();
            float fitHeight = watermarkOption.getFitHeight();
            double rotationDegree = watermarkOption.getRotationDegree();
            int alpha = watermarkOption.getAlpha();
            float apartX = watermarkOption.getApartX();
            float apartY = watermarkOption.getApartY();
            boolean ifBeddingX = false;
            boolean ifBeddingY = false;
            // An apartX equal to -1 (within 0.0001) turns tiling along X off. Any other value,
            // which the option constructor has already forced to be positive, turns it on: -1
            // gives false and 20 gives true.
            if (Math.abs(1 + apartX) > 0.0001) {
                ifBeddingX = true;
            }
            if (Math.abs(1 + apartY) > 0.0001) {
                ifBeddingY = true;
            }
            int fromPage = pageRangeOption.getFromPage();
            int toPage = pageRangeOption.getToPage();
            // A toPage of -1 means through the last page, so build(2, -1, ALL) on a 10-page
            // document covers pages 2 to 10.
            if (toPage == -1) {
                toPage = pages;
            }
            ParamCheckUtil.checkPageNum(fromPage, pages);
            ParamCheckUtil.checkPageNum(toPage, pages);
            // The step is always 1, so every page in the span is visited and only the parity
            // filter skips pages.
            int step = 1;
            // i stays at fromPage. Every appearance carries this page number, and the tiling
            // bounds come only from this page's size, even if later pages differ in size.
            int i = fromPage;

            String baseDir = SealXMLUtil.getBaseDir(filesMap);
            Element root = SealXMLUtil.getDocument(filesMap, baseDir);
            BigInteger tmplID;
            //构造图片外观
            List<GraphicAppearance> appearanceList = new ArrayList<>();
            Rectangle pageSize = SealXMLUtil.getPageSize(filesMap, i, baseDir);
            float pageWidth = pageSize.getWidth();
            float pageHeight = pageSize.getHeight();
            // Builds the row through the anchor. The leftward loop subtracts fitWidth + apartX
            // while the result is at least 0, and the rightward loop adds the same pitch while x
            // stays below pageWidth. With absoluteX 100, fitWidth 50, apartX 20 and pageWidth 300,
            // this yields 30, 170 and 240, and 310 stops the loop. Only a tile's left edge is
            // tested, so the last tile may reach past the page edge.
            if (ifBeddingX) {
                //X方向铺满
                float leftwardX = absoluteX;  //向左

                while ((leftwardX = leftwardX - fitWidth - apartX) >= 0) {
                    GraphicAppearance appearance = new GraphicAppearance(i, new Rectangle(leftwardX, absoluteY, fitWidth, fitHeight), alpha, rotationDegree);
                    appearanceList.add(appearance);
                }

                float rightwardX = absoluteX; //向右
                while ((rightwardX = rightwardX + apartX + fitWidth) < pageWidth) {
                    GraphicAppearance appearance = new GraphicAppearance(i, new Rectangle(rightwardX, absoluteY, fitWidth, fitHeight), alpha, rotationDegree);
                    appearanceList.add(appearance);
                }
            }
            // Builds the column through the anchor in the same way along Y, with pitch apartY +
            // fitHeight, a lower bound of 0 and an upper test against pageHeight.
            if (ifBeddingY) {
                //Y方向铺满
                float downwardY = absoluteY; //向下
                while ((downwardY = downwardY - apartY - fitHeight) >= 0) {
                    GraphicAppearance appearance = new GraphicAppearance(i, new Rectangle(absoluteX, downwardY, fitWidth, fitHeight), alpha, rotationDegree);
                    appearanceList.add(appearance);
                }
                float upwardY = absoluteY;//向上
                while ((upwardY = upwardY + apartY + fitHeight) < pageHeight) {
                    GraphicAppearance appearance = new GraphicAppearance(i, new Rectangle(absoluteX, upwardY, fitWidth, fitHeight), alpha, rotationDegree);
                    appearanceList.add(appearance);
                }
            }

            // Fills the four quadrants: every row below and above the anchor gets tiles to the
            // left and right of it. The anchor's own row and column come from the blocks above, so
            // with the anchor added last each grid position appears once. With only one direction
            // tiling, the result is a single row or column.
            if (ifBeddingX && ifBeddingY) {
                //X,Y方向铺满
                //下
                float downwardY = absoluteY; //向下
                while ((downwardY = downwardY - apartY - fitHeight) >= 0) {
                    float leftwardX = absoluteX;  //向左
                    while ((leftwardX = leftwardX - fitWidth - apartX) >= 0) {
                        GraphicAppearance appearance = new GraphicAppearance(i, new Rectangle(leftwardX, downwardY, fitWidth, fitHeight), alpha, rotationDegree);
                        appearanceList.add(appearance);
                    }
                    float rightwardX = absoluteX; //向右
                    while ((rightwardX = rightwardX + apartX + fitWidth) < pageWidth) {

                        GraphicAppearance appearance = new GraphicAppearance(i, new Rectangle(rightwardX, downwardY, fitWidth, fitHeight), alpha, rotationDegree);
                        appearanceList.add(appearance);
                    }

                }
                //上
                float upwardY = absoluteY;//向上
                while ((upwardY = upwardY + apartY + fitHeight) < pageHeight) {
                    float leftwardX = absoluteX;  //向左
                    while ((leftwardX = leftwardX - apartX - fitWidth) >= 0) {
                        GraphicAppearance appearance = new GraphicAppearance(i, new Rectangle(leftwardX, upwardY, fitWidth, fitHeight), alpha, rotationDegree);
                        appearanceList.add(appearance);
                    }
                    float rightwardX = absoluteX; //向右
                    while ((rightwardX = rightwardX + apartX + fitWidth) < pageWidth) {
                        GraphicAppearance appearance = new GraphicAppearance(i, new Rectangle(rightwardX, upwardY, fitWidth, fitHeight), alpha, rotationDegree);
                        appearanceList.add(appearance);
                    }
                }


            }
            //约定的场所位置
            GraphicAppearance appearance = new GraphicAppearance(i, new Rectangle(absoluteX, absoluteY, fitWidth, fitHeight),
                    alpha, rotationDegree);
            // The anchor is always added last. With both spacings at -1, as from buildImageOption,
            // it is the only entry.
            appearanceList.add(appearance);

            // 获取当前文档ID
            tmplID = SealXMLUtil.getMaxDataId(root, baseDir).add(OFDConstants.wartermarkInterval);
            String baseLoc = null;
            //添加模板XML
            String templatePath = TemplateXMLUtil.addTmpltoDoc(filesMap, baseDir, tmplID, baseLoc);
            // The template ID sits wartermarkInterval above the document's current maximum, and
            // newMaxID sits another interval above that. newMaxID both seeds the generated
            // template and becomes the document's new maximum, so the same pair must be used for
            // both steps.
            BigInteger newMaxID = tmplID.add(OFDConstants.interval);
            TemplateXMLUtil.generateTemplate(filesMap, newMaxID, templatePath);
            // Runs from fromPage to toPage inclusive, with contains applying parity. For example,
            // pages 1 to 5 with EVEN make only pages 2 and 4 reference the template.
            for (int j = fromPage; j <= toPage; j += step) {
                if (!pageRangeOption.contains(j)) {
                    continue;
                }
                //页面引用模板
                TemplateXMLUtil.addTmpltoPage(filesMap, baseDir, tmplID, j);
            }

            // MaxUnitID is raised past the template before the content is added above it.
            root = SealXMLUtil.getDocument(filesMap, baseDir);
            SealXMLUtil.updateMaxDataId(filesMap, root, baseDir, newMaxID);
            // The content step gets the templatePath returned by addTmpltoDoc, which ties the
            // appearances to the template registered above, and it returns the bytes of the whole
            // package.
            byte[] result = ContentUtil.addImageToOFD(filesMap, imageData, appearanceList, templatePath);

            // The caller's outputStream is closed in finally right after this, so nothing more can
            // be written to it.
            IOUtils.writeChunked(result, outputStream);
        } catch (SealException e) {
            businessLog.error("addImageWatermark failed", e);
            throw e;
        } catch (Exception e) {
            businessLog.error("addImageWatermark failed", e);
            throw new SealException("addImageWatermark failed", e);
        } finally {
            // Both caller streams are closed here on success and on failure, and close errors are
            // ignored.
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
            long end = System.currentTimeMillis();
            businessLog.info("addImageWatermark end...cost= " + (end - start) + " ms");
        }

    }

    /**
     * 添加文字水印
     *
     * @param inputStream
     * @param outputStream
     * @param pageRangeOption 页面配置项
     * @param watermarkOption 文本配置项
     * @throws SealException
     */
    public static void addTextWatermark(InputStream inputStream, OutputStream outputStream,
                                        PageRangeOption pageRangeOption, WatermarkOption watermarkOption) throws SealException {
        long start = System.currentTimeMillis();
        businessLog.info("addTextWatermark start...");
        // Only inputStream is checked up front. A null watermarkOption or pageRangeOption fails
        // inside the try and surfaces as a SealException.
        if (null == inputStream) {
            throw new IllegalArgumentException("inputStream is null!");
        }
        try {
            //读取待水印ofd 文件
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            IOUtils.copy(inputStream, output);
            byte[] ofdDatas = output.toByteArray();

            Map<String, byte[]> filesMap = ZipUtil.uncompress(new ByteArrayInputStream(ofdDatas));
            int pages = SealXMLUtil.getTotalPages(filesMap);
            float absoluteX = watermarkOption.getAbsoluteX();
            float absoluteY = watermarkOption.getAbsoluteY();
            float fitWidth = watermarkOption.getFitWidth();
            float fitHeight = watermarkOption.getFitHeight();
            double rotationDegree = watermarkOption.getRotationDegree();
            int alpha = watermarkOption.getAlpha();
            float apartX = watermarkOption.getApartX();
            float apartY = watermarkOption.getApartY();
            String text = watermarkOption.getText();
            Color fontColor = watermarkOption.getFontColor();
            String fontName = watermarkOption.getFontName();
            float fontSize = watermarkOption.getFontSize();

            boolean ifBeddingX = false;
            boolean ifBeddingY = false;
            // As in the image method, a spacing of -1 (within 0.0001) disables tiling on that
            // axis.
            if (Math.abs(1 + apartX) > 0.0001) {
                ifBeddingX = true;
            }
            if (Math.abs(1 + apartY) > 0.0001) {
                ifBeddingY = true;
            }
            int fromPage = pageRangeOption.getFromPage();
            int toPage = pageRangeOption.getToPage();
            // Unlike the image method, out-of-range pages are clamped rather than checked. A
            // toPage above the page count or negative, including -1, becomes the last page, and a
            // fromPage below 1 becomes 1. For example, 0 to 99 on an 8-page document becomes 1 to
            // 8.
            if (pages < toPage || toPage < 0) {
                toPage = pages;
            }
            if (fromPage < 1) {
                fromPage = 1;
            }
            int step = 1;

            String baseDir = SealXMLUtil.getBaseDir(filesMap);
            Element root = SealXMLUtil.getDocument(filesMap, baseDir);

            //构造文本外观
            List<TextAppearance> appearanceList = new ArrayList<>();
            // A single prototype is built here. Its page 0 and x of 0 are overwritten by
            // setPageNum below and by setBoundary before every clone. The text constructor never
            // sets fitWidth or fitHeight, so both are 0 and the tile pitch is just apartX or
            // apartY. With absoluteX 150, apartX 100 and pageWidth 400, tiles fall at 50, 250 and
            // 350.
            TextAppearance appearance = new TextAppearance(0, new Rectangle(0, absoluteY, fitWidth, fitHeight),
                    alpha, rotationDegree);
            appearance.setContent(text);
            appearance.setFontName(fontName);
            appearance.setFontSize(fontSize);

            appearance.setFontColor(fontColor);
            appearance.setAlpha(alpha);

            //指定范围加入水印
            Rectangle pageSize = SealXMLUtil.getPageSize(filesMap, fromPage, baseDir);
            float pageWidth = pageSize.getWidth();
            float pageHeight = pageSize.getHeight();
            appearance.setPageNum(fromPage);
            // Uses the same row, column and quadrant tiling as the image method. Each position is
            // set on the shared prototype and then cloned, so the list gets one copy per position
            // and not repeated references to the one object whose boundary keeps changing.
            if (ifBeddingX) {
                //X方向铺满
                float leftwardX = absoluteX;  //向左

                while ((leftwardX = leftwardX - fitWidth - apartX) >= 0) {
                    appearance.setBoundary(new Rectangle(leftwardX, absoluteY, fitWidth, fitHeight));
                    appearanceList.add((TextAppearance) appearance.clone());
                }

                float rightwardX = absoluteX; //向右
                while ((rightwardX = rightwardX + apartX + fitWidth) < pageWidth) {
                    appearance.setBoundary(new Rectangle(rightwardX, absoluteY, fitWidth, fitHeight));
                    appearanceList.add((TextAppearance) appearance.clone());
                }
            }
            if (ifBeddingY) {
                //Y方向铺满
                float downwardY = absoluteY; //向下
                while ((downwardY = downwardY - apartY - fitHeight) >= 0) {
                    appearance.setBoundary(new Rectangle(absoluteX, downwardY, fitWidth, fitHeight));
                    appearanceList.add((TextAppearance) appearance.clone());
                }
                float upwardY = absoluteY;//向上
                while ((upwardY = upwardY + apartY + fitHeight) < pageHeight) {
                    appearance.setBoundary(new Rectangle(absoluteX, upwardY, fitWidth, fitHeight));
                    appearanceList.add((TextAppearance) appearance.clone());
                }
            }

            if (ifBeddingX && ifBeddingY) {
                //X,Y方向铺满
                //下
                float downwardY = absoluteY; //向下
                while ((downwardY = downwardY - apartY - fitHeight) >= 0) {
                    float leftwardX = absoluteX;  //向左
                    while ((leftwardX = leftwardX - fitWidth - apartX) >= 0) {
                        appearance.setBoundary(new Rectangle(leftwardX, downwardY, fitWidth, fitHeight));
                        appearanceList.add((TextAppearance) appearance.clone());
                    }
                    float rightwardX = absoluteX; //向右
                    while ((rightwardX = rightwardX + apartX + fitWidth) < pageWidth) {
                        appearance.setBoundary(new Rectangle(rightwardX, downwardY, fitWidth, fitHeight));
                        appearanceList.add((TextAppearance) appearance.clone());
                    }
                }
                //上
                float upwardY = absoluteY;//向上
                while ((upwardY = upwardY + apartY + fitHeight) < pageHeight) {
                    float leftwardX = absoluteX;  //向左
                    while ((leftwardX = leftwardX - apartX - fitWidth) >= 0) {
                        appearance.setBoundary(new Rectangle(leftwardX, upwardY, fitWidth, fitHeight));
                        appearanceList.add((TextAppearance) appearance.clone());
                    }
                    float rightwardX = absoluteX; //向右
                    while ((rightwardX = rightwardX + apartX + fitWidth) < pageWidth) {
                        appearance.setBoundary(new Rectangle(rightwardX, upwardY, fitWidth, fitHeight));
                        appearanceList.add((TextAppearance) appearance.clone());
                    }
                }
            }
            //约定的场所位置
            appearance.setBoundary(new Rectangle(absoluteX, absoluteY, fitWidth, fitHeight));
            // The anchor position is added last, like the image anchor, and also as a clone.
            appearanceList.add((TextAppearance) appearance.clone());

            // 获取当前文档ID
            BigInteger tmplID = SealXMLUtil.getMaxDataId(root, baseDir).add(OFDConstants.wartermarkInterval);
            String baseLoc = null;
            //添加模板XML
            String templatePath = TemplateXMLUtil.addTmpltoDoc(filesMap, baseDir, tmplID, baseLoc);
            BigInteger newMaxID = tmplID.add(OFDConstants.interval);
            TemplateXMLUtil.generateTemplate(filesMap, newMaxID, templatePath);
            // Uses the same inclusive span and parity filter as the image method, applied to the
            // clamped page numbers.
            for (int i = fromPage; i <= toPage; i += step) {
                if (!pageRangeOption.contains(i)) {
                    continue;
                }
                //页面引用模板
                TemplateXMLUtil.addTmpltoPage(filesMap, baseDir, tmplID, i);
            }

            // MaxUnitID is raised past the template before the content is added above it.
            root = SealXMLUtil.getDocument(filesMap, baseDir);
            SealXMLUtil.updateMaxDataId(filesMap, root, baseDir, newMaxID);
            // Receives the cloned text appearances and the template path, and returns the complete
            // package bytes.
            byte[] result = ContentUtil.addTextToOFD(filesMap, appearanceList, true, templatePath);

            IOUtils.writeChunked(result, outputStream);
        } catch (SealException e) {
            businessLog.error("addTextWatermark failed", e);
            throw e;
        } catch (Exception e) {
            businessLog.error("addTextWatermark failed", e);
            throw new SealException("addTextWatermark failed", e);
        } finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
            long end = System.currentTimeMillis();
            businessLog.info("addTextWatermark end...cost= " + (end - start) + " ms");
        }
    }

    /**
     * 添加文本或图片水印
     */
    public static class WatermarkOption {

        private boolean ifUnderContent;//是否水印在内容下方，true：是，false：否
        private double rotationDegree; //旋转角度
        private int alpha;//透明度
        private float absoluteX; //绝对位置X
        private float absoluteY; //绝对位置Y
        private float fitWidth; //适合宽度
        private float fitHeight;  //适合高度
        private Color fontColor;//字体颜色
        private String fontName;//字体名称
        private float fontSize; //字体大小
        private String text;    //水印文本
        private float apartX; //相邻两个水印在X方向上的间距，-1表示不铺满
        private float apartY; //相邻两个水印在Y方向上的间距，-1表示不铺满
        private float offsetX; //X方向偏移量
        private float ofsetY;

        /**
         * 是否以文档左上角为原点
         */
        private boolean isUpperLeftCoordinate = false;

        /**
         * The image constructor assigns every field before validating spacing, size and rotation,
         * so any invalid value throws IllegalArgumentException and no object is created. Font
         * fields stay null or 0.
         */
        public WatermarkOption(float absoluteX, float absoluteY, float apartX, float apartY, double rotationDegree,
                               int alpha, float fitWidth, float fitHeight) {
            this.absoluteX = absoluteX;   //每个场所约定的坐标
            this.absoluteY = absoluteY;
            this.apartX = apartX;
            this.apartY = apartY;
            this.rotationDegree = rotationDegree;
            this.alpha = alpha;
            this.fitWidth = fitWidth;
            this.fitHeight = fitHeight;
            checkApartParams();
            checkParams();
            checkRotationOption(this.rotationDegree);
        }

        /**
         * 文字水印的构造函数
         */
        public WatermarkOption(float absoluteX, float absoluteY, float apartX, float apartY,
                               double rotationDegree, int alpha, String fontName, String text, float fontSize, Color fontColor) {
            // The text constructor checks spacing and rotation but not size. fitWidth and
            // fitHeight stay 0, and addTextWatermark uses them as the tile size.
            this.absoluteX = absoluteX; //每个场所的绝对坐标
            this.absoluteY = absoluteY;
            this.apartX = apartX;  //间距
            this.apartY = apartY;
            checkApartParams();
            this.rotationDegree = rotationDegree;
            checkRotationOption(this.rotationDegree);
            this.alpha = alpha;
            this.fontName = fontName;
            this.fontSize = fontSize;
            this.fontColor = fontColor;
            this.text = text;
        }


        /**
         * Rejects a width or height of zero or below; for example, a fitWidth of 0 throws.
         */
        public void checkParams() {
            //校验参数
            if (fitWidth <= 0) {
                throw new IllegalArgumentException("fitWidth must larger than zero.");
            }
            if (fitHeight <= 0) {
                throw new IllegalArgumentException("fitHeight must larger than zero.");
            }
        }

        /**
         * Spacing must be strictly positive, or equal to -1 within 0.0001 to switch tiling off.
         * Values of 0, -0.5 and -2 all throw, while -1 passes.
         */
        public void checkApartParams() {
            //校验参数，-1表示不铺满
            if (apartX <= 0 && Math.abs(1 + apartX) > 0.0001) {
                throw new IllegalArgumentException("apartX must larger than zero.");
            }
            if (apartY <= 0 && Math.abs(1 + apartY) > 0.0001) {
                throw new IllegalArgumentException("apartY must larger than zero.");
            }
        }

        /**
         * 旋转超出RotationOption范围 则抛出异常
         *
         * @param rotation
         */
        public void checkRotationOption(double rotation) {
            // The absolute value is compared with == against exact constants, so the argument must
            // be a RotationOption constant or its negation. A typed-in 0.5236 for π/6 is rejected.
            // The constants are fractions of π, so the angle is in radians.
            double absRotation = Math.abs(rotation);
            if (0 != absRotation
                    && !(RotationOption.DEGREES_30 == absRotation)
                    && !(RotationOption.DEGREES_45 == absRotation)
                    && !(RotationOption.DEGREES_60 == absRotation)) {

                throw new IllegalArgumentException(
                        "rotation must use option of RotationOption's definition,negative is allowed.");
            }
        }

        /**
         * Sets both spacings to -1, so addImageWatermark places one image at the anchor with no
         * tiling.
         */
        public static WatermarkOption buildImageOption(float absoluteX, float absoluteY, double rotationDegree, int alpha, float fitWidth,
                                                       float fitHeight) {
            return new WatermarkOption(absoluteX, absoluteY, -1, -1, rotationDegree, alpha, fitWidth, fitHeight);
        }

        /**
         * No constructor or setter here assigns this field, so the method returns false.
         */
        public boolean ifUnderContent() {
            return ifUnderContent;
        }

        public double getRotationDegree() {
            return rotationDegree;
        }

        public int getAlpha() {
            return alpha;
        }

        public float getAbsoluteX() {
            return absoluteX;
        }

        public float getAbsoluteY() {
            return absoluteY;
        }

        public float getFitWidth() {
            return fitWidth;
        }

        public float getFitHeight() {
            return fitHeight;
        }

        public float getApartX() {
            return apartX;
        }

        public float getApartY() {
            return apartY;
        }

        public float getOffsetX() {
            return offsetX;
        }

        public void setOffsetX(float offsetX) {
            this.offsetX = offsetX;
        }

        public float getOfsetY() {
            return ofsetY;
        }

        public void setOfsetY(float ofsetY) {
            this.ofsetY = ofsetY;
        }

        /**
         * Defaults to false.
         */
        public boolean isUpperLeftCoordinate() {
            return isUpperLeftCoordinate;
        }

        public void setUpperLeftCoordinate(boolean isUpperLeftCoordinate) {
            this.isUpperLeftCoordinate = isUpperLeftCoordinate;
        }

        public Color getFontColor() {
            return fontColor;
        }

        public void setFontColor(Color fontColor) {
            this.fontColor = fontColor;
        }

        public String getFontName() {
            return fontName;
        }

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public float getFontSize() {
            return fontSize;
        }

        public void setFontSize(float fontSize) {
            this.fontSize = fontSize;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * 页面范围选项
     */
    public static class PageRangeOption {

        private int fromPage;

        private int toPage;

        /**
         * Holds one of the SubPageRangeOption values; the constructor does not validate it.
         */
        private int subPageRangeOption;


        /**
         * 构造器一般不显示调用,使用build方法调用
         */
        private PageRangeOption(int fromPage, int toPage, int subPageRangeOption) {
            // Rejects fromPage greater than toPage unless toPage is -1, which means the last page.
            // build(5, 3, ALL) throws, while build(5, -1, ALL) passes. Bounds against the real
            // page count are handled later by the watermark methods.
            this.fromPage = fromPage;
            this.toPage = toPage;
            if (this.fromPage > this.toPage && this.toPage != -1) {
                throw new IllegalArgumentException(
                        "fromPage = " + fromPage + " larger than toPage: " + toPage);
            }
            this.subPageRangeOption = subPageRangeOption;
        }

        /**
         * The only way to create an instance from outside, since the constructor is private.
         */
        public static PageRangeOption build(int fromPage, int toPage, int subPageRangeOption) {
            return new PageRangeOption(fromPage, toPage, subPageRangeOption);
        }

        public int getFromPage() {
            return fromPage;
        }

        public int getToPage() {
            return toPage;
        }

        public int getSubPageRangeOption() {
            return subPageRangeOption;
        }

        /**
         * ODD and EVEN leave out the pages of the other parity
         */
        public boolean contains(int page) {
            // ALL matches every page. Otherwise the method compares "option is ODD" with "page is
            // odd". Page 3 with ODD gives true == true and is included; page 4 with ODD gives true
            // == false and is excluded; page 4 with EVEN gives false == false and is included. Any
            // value other than ALL or ODD behaves like EVEN.
            return subPageRangeOption == SubPageRangeOption.ALL || (subPageRangeOption == SubPageRangeOption.ODD) == (page % 2 == 1);
        }

        public static interface SubPageRangeOption {

            final static int ALL = 0;
            final static int ODD = 1;
            final static int EVEN = 2;

        }
    }

    /**
     * These are the only rotations, in radians, that checkRotationOption accepts, and their
     * negatives are accepted too.
     */
    public static class RotationOption {

        public final static double DEGREES_0 = 0.0;

        public final static double DEGREES_30 = Math.PI / 6;

        public final static double DEGREES_45 = Math.PI / 4;

        public final static double DEGREES_60 = Math.PI / 3;

    }
}
