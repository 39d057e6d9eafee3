/*
 * Maps simple beans to and from XML files through dom4j, matching element names to the bean's own
 * declared non-static fields by reflection. Readers parse a file with one shared SAX reader and
 * check the root element name against the bean class's simple name. They then fill a new instance
 * per element group through setBean and setField, which convert text to int, float, long, boolean
 * or String. The writer goes the other way: readBean and readField turn each field into a child
 * element's text, and writeXml pretty-prints the document as UTF-8. Empty text stands for a null
 * boxed number or boolean, so such values survive a write and a read. Readers return null and
 * writers false on most failures, after logging.
 */
package cfca.sadk.ofd.base.common;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * xml文档读写的工具类,是对dom4j工具类的二次封装
 *
 */
public class XmlUtil {
    private static Logger businessLog = LoggerFactory.getLogger(XmlUtil.class);
    /**
     * One reader is shared by every parsing method in the class, so the feature settings in the
     * static block apply to all of them.
     */
    private static SAXReader saxReader = new SAXReader();

    // 禁止解析外部实体和外部DTD
    static {
        try {
            // If one feature is not supported, the lines after it in this block do not run. The
            // failure is only logged, the class still loads, and the reader keeps whatever
            // features were already set.
            saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            businessLog.warn("禁用xml外部实体失败", e);
        }
    }

    /**
     * xml配置文件转换为J2EE对象
     *
     * @param file
     * @param beanClass
     * @return
     */
    public static Object convertXmlToBean(File file, Class<?> beanClass) {
        // Null input, an empty document, a root/class name mismatch and a parse or reflection
        // failure all give null, so a caller cannot tell these cases apart.
        if (file == null || beanClass == null) {
            return null;
        }
        Document doc;
        try {
            doc = saxReader.read(file);
            if (!doc.hasContent()) {
                businessLog.debug("读取的xml内容为空，fileName:" + file.getName());
                return null;
            }
            //root读取xml根节点
            Element rootElement = doc.getRootElement();
            // The class name must be the root name plus a "Bean" suffix, compared in lowercase: a
            // root <Container> gives "containerbean", which matches a class named ContainerBean.
            String rootName = rootElement.getName().toLowerCase() + "bean";
            //获取类名并转为小写
            String beanName = beanClass.getSimpleName().toLowerCase();
            if (!beanName.equals(rootName)) {
                businessLog.warn("读取的配置文件与bean不匹配，rootName:" + rootName + ",beanName:" + beanName);
                return null;
            }
            // 将xml中的属性全部放入到bean中
            return setBean(beanClass, rootElement);
        } catch (DocumentException e) {
            businessLog.error("xmlIOUtil读取xml到bean出错", e);
        } catch (InstantiationException e) {
            businessLog.error("xmlIOUtil读取xml到bean出错", e);
        } catch (IllegalAccessException e) {
            businessLog.error("xmlIOUtil读取xml到bean出错", e);
        }
        return null;
    }

    //将xml中的属性全部放入到bean中
    private static Object setBean(Class<?> beanClass, Element rootElement) throws IllegalAccessException, InstantiationException {
        // newInstance needs a no-argument constructor the code can reach; otherwise it throws
        // InstantiationException or IllegalAccessException, which the public readers catch and
        // log.
        Object newInstance = beanClass.newInstance();
        Iterator<?> iterator = rootElement.elementIterator();
        while (iterator.hasNext()) {
            // Only direct children are read, and getText gives just this element's own text, not
            // that of nested elements. If two children name the same field, the later one
            // overwrites the earlier.
            Element next = (Element) iterator.next();
            String name = next.getName();
            String text = next.getText();
            // Only fields declared on beanClass itself are searched, so inherited fields are never
            // filled. Names match ignoring case, and the first matching field wins. Elements with
            // no matching field are ignored, and fields with no element keep their constructor
            // value. Static fields are not bean values and are never set.
            Field[] declaredFields = beanClass.getDeclaredFields();
            for (Field field : declaredFields) {
                if (!Modifier.isStatic(field.getModifiers()) && field.getName().toLowerCase().equals(name.toLowerCase())) {
                    setField(newInstance, text, field);
                    break;
                }
            }
        }
        return newInstance;
    }

    //设置bean中具体的属性值
    private static void setField(Object newInstance, String text, Field field) throws IllegalAccessException {
        // setAccessible lets the reflective set calls below write private fields.
        field.setAccessible(true);//此处设置可以访问私有字段
        Class<?> type = field.getType();
        // The empty check comes first so that a boxed field reads empty text as null instead of
        // reaching the parse branches; a primitive field with empty text still reaches them.
        if (text.isEmpty() && isBoxed(type)) {
            // An empty element, as a null boxed field is written, leaves the field null.
            field.set(newInstance, null);
        } else if (type == int.class || type == Integer.class) {
            // Numeric text is parsed without trimming. Empty or non-numeric text throws
            // NumberFormatException, which is unchecked and is not among the exceptions the public
            // readers catch. set takes the boxed value for both the primitive and the boxed field.
            field.set(newInstance, Integer.parseInt(text));
        } else if (type == float.class || type == Float.class) {
            // Unlike parseInt, parseFloat ignores leading and trailing whitespace, so " 1.5" gives
            // 1.5f.
            field.set(newInstance, Float.parseFloat(text));
        } else if (type == long.class || type == Long.class) {
            // A value outside the 64-bit range, such as 9223372036854775808, throws
            // NumberFormatException.
            field.set(newInstance, Long.parseLong(text));
        } else if (type == boolean.class || type == Boolean.class) {
            // Only the exact lowercase text "true" gives true. "TRUE", " true" and, for a
            // primitive field, empty text all give false.
            if ("true".equals(text)) {
                field.set(newInstance, true);
            } else {
                field.set(newInstance, false);
            }
        } else {
            // Every other field type is given the raw text, so only String fields can take it. A
            // null String written earlier comes back as empty text, not null.
            field.set(newInstance, text);
        }
    }

    /**
     * 将bean以<bean属性,值>方式转换成xml
     *
     * @param fileName 文件名称
     * @param bean     bean对象
     * @return true成功 false失败
     */
    public static boolean bean2xml(String fileName, Object bean) {
        // Null arguments give false before anything is built or written.
        if (bean == null || fileName == null) {
            return false;
        }
        try {
            Class<?> clazz = bean.getClass();
            String beanName = clazz.getSimpleName();
            // The last four characters of the simple class name are dropped to form the root name:
            // ContainerBean gives <Container>, which convertXmlToBean maps back to the same class.
            // The name needs at least four characters for substring to succeed.
            beanName = beanName.substring(0, beanName.length() - 4);

            // The whole document is built in memory before the file is opened, so a reflection
            // failure leaves an existing file untouched.
            Document doc = DocumentHelper.createDocument();
            Element rootElement = doc.addElement(beanName);
            //获取bean对象内字段放入root中
            readBean(bean, clazz, rootElement);
            //将内容写入到文件中
            writeXml(fileName, doc);
            return true;
        } catch (IllegalArgumentException e) {
            businessLog.error("bean2xml方法", e);
            return false;
        } catch (IOException e) {
            businessLog.error("bean2xml方法", e);
            return false;
        } catch (IllegalAccessException e) {
            businessLog.error("bean2xml方法", e);
            return false;
        }
    }

    //获取bean对象内字段放入root中
    private static void readBean(Object bean, Class<?> clazz, Element rootElement) throws IllegalAccessException {
        // Fields are written in the order getDeclaredFields returns them; the reader does not
        // depend on that order because it matches by name.
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field field : declaredFields) {
            // Static fields, such as a serialization id, belong to the class and are not written.
            if (!Modifier.isStatic(field.getModifiers())) {
                readField(bean, rootElement, field);
            }
        }
    }

    // The boxed types that setField and readField convert, which may hold null.
    private static boolean isBoxed(Class<?> type) {
        return type == Integer.class || type == Float.class || type == Long.class || type == Boolean.class;
    }

    //将内容写入文件中
    private static void writeXml(String fileName, Document doc) throws IOException {
        OutputFormat format = null;
        FileOutputStream fos = null;
        XMLWriter writer = null;
        try {
            format = OutputFormat.createPrettyPrint();
            format.setEncoding("UTF-8");
            // FileOutputStream creates the file or truncates an existing one, so a write that
            // fails part way leaves a partial file.
            fos = new FileOutputStream(fileName);
            writer = new XMLWriter(fos, format);
            writer.write(doc);
            // Flushed here so that a failed write reaches the caller instead of the close below.
            writer.flush();
        } catch (IOException e) {
            businessLog.error("writeXml方法", e);
            // The exception is logged here and rethrown, so bean2xml logs it a second time before
            // returning false.
            throw e;
        } finally {
            // Close failures are caught so that the second close still runs and an exception
            // rethrown from the write is not replaced by one from closing.
            try {
                if (writer != null) {
                    writer.close();
                    writer = null;
                }
            } catch (IOException e) {
                writer = null;
            }

            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
            } catch (IOException e) {
                fos = null;
            }
        }
    }

    //反射读取bean中字段，放入到到xml中
    private static Element readField(Object bean, Element rootElement, Field field) throws IllegalAccessException {
        field.setAccessible(true);
        String name = field.getName();
        String text = "";
        Class<?> type = field.getType();
        // The null check has to come before the type branches. Otherwise a null Integer would be
        // written as the text "null", which parseInt rejects, and a null Boolean as "false".
        if (isBoxed(type) && field.get(bean) == null) {
            // A null boxed value is written as an empty element, which setField reads back as null.
            text = "";
        } else if (type == int.class || type == Integer.class) {
            // Concatenation uses the value's toString, so 42 gives "42" and, in the float branch,
            // 1.5f gives "1.5", text that the matching parse call reads back.
            text = field.get(bean) + "";
        } else if (type == float.class || type == Float.class) {
            text = field.get(bean) + "";
        } else if (type == long.class || type == Long.class) {
            text = field.get(bean) + "";
        } else if (type == boolean.class || type == Boolean.class) {
            // Only a true value writes "true", the exact lowercase text that setField reads back
            // as true.
            if (Boolean.TRUE.equals(field.get(bean))) {
                text = "true";
            } else {
                text = "false";
            }
        } else {
            // Other types, String included, are written with toString, and null becomes an empty
            // element.
            Object obj = field.get(bean);
            if (obj == null) {
                text = "";
            } else {
                text = obj.toString();
            }
        }
        // Each field becomes one child element named exactly as the field, case kept; the reader
        // matches it ignoring case.
        Element element = rootElement.addElement(name);
        element.setText(text);
        return element;
    }

    /**
     * @param file
     * @param beanClass
     * @return
     */
    public static Map<String, ?> xml2map(File file, Class<?> beanClass) {
        // Expects a root holding entry elements, each with a Key child and a Value child whose own
        // children are the bean's fields.
        if (file == null || beanClass == null) {
            return null;
        }
        try {
            Document doc = saxReader.read(file);
            if (!doc.hasContent()) {
                businessLog.debug("读取的xml内容为空,fileName:" + file.getName());
                return null;
            }
            //root读取xml根节点
            Element rootElement = doc.getRootElement();
            //rootName ContainerS
            String rootName = rootElement.getName().toLowerCase();
            //bean.getClass().getSimpleName() 的意思是获取类的名称 se:ContainerS -> containers
            String beanName = (beanClass.getSimpleName().substring(0, beanClass.getSimpleName().length() - 4) + "s").toLowerCase();
            // A class ContainerBean loses its last four characters, gains "s" and is lowercased to
            // "containers", so the root must be named Containers in any letter case.
            if (!beanName.equals(rootName)) {
                businessLog.warn("xml配置名称与bean不匹配,rootName:" + rootName + ",beanName:" + beanName);
                return null;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator<?> iterator = rootElement.elementIterator();
            while (iterator.hasNext()) {
                Element next = (Element) iterator.next();
                String key = null;
                // element("Key") finds only the first direct child with that exact, case-sensitive
                // name.
                Element keyNode = next.element("Key");
                if (keyNode == null) {
                    businessLog.debug("xml出现空的key值，rootName:" + rootName);
                    continue;
                }
                key = keyNode.getText();
                // Key text is used as is, without trimming. An entry with a missing or empty key,
                // or with no Value, is skipped instead of failing the whole read.
                if (key == null || key.length() == 0) {
                    businessLog.debug("xml出现空的key值，rootName:" + rootName);
                    continue;
                }
                Element valueElement = next.element("Value");
                if (valueElement == null) {
                    businessLog.debug("xml出现空的value值，rootName:" + rootName);
                    continue;
                }

                // 将xml中的属性全部放入到bean中
                Object bean = setBean(beanClass, valueElement);
                // A repeated key replaces the earlier entry's bean, and the HashMap does not keep
                // file order.
                map.put(key, bean);
            }
            return map;
        } catch (DocumentException e) {
            businessLog.error("xml2map方法", e);
        } catch (IllegalAccessException e) {
            businessLog.error("xml2map方法", e);
        } catch (InstantiationException e) {
            businessLog.error("xml2map方法", e);
        }
        return null;
    }

    /**
     * @param file
     * @param beanClass
     * @return
     */
    public static List<?> xml2list(File file, Class<?> beanClass) {
        if (file == null || beanClass == null) {
            return null;
        }
        try {
            Document doc = saxReader.read(file);
            if (!doc.hasContent()) {
                businessLog.debug("读取的xml内容为空,fileName:" + file.getName());
                return null;
            }
            //root读取xml根节点
            Element rootElement = doc.getRootElement();
            //rootName ContainerS
            String rootName = rootElement.getName().toLowerCase();
            //bean.getClass().getSimpleName() 的意思是获取类的名称 se:ContainerS -> containers
            String beanName = (beanClass.getSimpleName().substring(0, beanClass.getSimpleName().length() - 4) + "s").toLowerCase();
            if (!beanName.equals(rootName)) {
                businessLog.warn("xml配置名称与bean不匹配,rootName:" + rootName + ",beanName:" + beanName);
                return null;
            }
            // Unlike xml2map, entries need no Key; beans are added in file order, and entries
            // without a Value are skipped.
            List<Object> list = new ArrayList<Object>();
            Iterator<?> iterator = rootElement.elementIterator();
            while (iterator.hasNext()) {
                Element next = (Element) iterator.next();
                Element valueElement = next.element("Value");
                if (valueElement == null) {
                    businessLog.debug("xml出现空的value值，rootName:" + rootName);
                    continue;
                }

                // 将xml中的属性全部放入到bean中
                Object bean = setBean(beanClass, valueElement);
                list.add(bean);
            }
            return list;
        } catch (DocumentException e) {
            businessLog.error("xml2list方法", e);
        } catch (IllegalAccessException e) {
            businessLog.error("xml2list方法", e);
        } catch (InstantiationException e) {
            businessLog.error("xml2list方法", e);
        }
        return null;
    }

    /**
     * @param fileName
     * @param map
     * @param beanClass
     * @return
     */
    public static boolean map2xml(String fileName, Map<String, Object> map, Class<?> beanClass) {
        return false;
    }

    /**
     * 修改xml配置文件
     *
     * @param fileName
     * @param beanClass
     * @param map
     * @param updateKey
     * @return
     */
    public static boolean updateXml(String fileName, Class<?> beanClass, Map<String, Object> map, String updateKey) {
        try {
            if (StringUtil.isEmpty(fileName))
                return false;
            if (map == null || map.isEmpty())
                return false;
            // The file is parsed here and written back to the same path below.
            Document doc = saxReader.read(fileName);
            if (!doc.hasContent()) {
                businessLog.debug("读取的xml内容为空,fileName:{}", fileName);
                return false;
            }
            //root读取xml根节点
            Element rootElement = doc.getRootElement();
            //rootName ContainerS
            String rootName = rootElement.getName().toLowerCase();
            //beanName.getClass().getSimpleName() 的意思是获取类的名称 se:ContainerS -> containers
            String beanName = (beanClass.getSimpleName().substring(0, beanClass.getSimpleName().length() - 4) + "s")
                    .toLowerCase();
            if (!beanName.equals(rootName)) {
                businessLog.warn("xml配置名称与bean不匹配,rootName:" + rootName + ",beanName:" + beanName);
                return false;
            }
            Iterator<?> iterator = rootElement.elementIterator();
            while (iterator.hasNext()) {
                Element next = (Element) iterator.next();
                Element keyNode = next.element("Key");
                // Unlike xml2map, a malformed entry ends the whole update with false instead of
                // being skipped.
                if (keyNode == null) {
                    businessLog.debug("xml出现空的key值，rootName:" + rootName);
                    return false;
                }
                String key = keyNode.getText();
                if (StringUtil.isEmpty(key)) {
                    businessLog.debug("xml出现空的key值，rootName:" + rootName);
                    return false;
                }
                Element valueElement = next.element("Value");
                if (valueElement == null) {
                    businessLog.debug("xml出现空的value值，rootName:" + rootName);
                    return false;
                }
                boolean flag = false;
                // 将map中的值更新到对应的xml节点中
                for (String changeKey : map.keySet()) {
                    Iterator<?> iter = valueElement.elementIterator();
                    while (iter.hasNext()) {
                        Element child = (Element) iter.next();
                        if (updateKey.equals(key) && changeKey.equals(child.getName())) {
                            child.setText(map.get(changeKey).toString());
                            flag = true;
                            break;
                        }
                    }
                }
                // The whole document is rewritten after each changed entry. When several entries
                // share updateKey the file is written several times, and a later entry that
                // returns false leaves the earlier writes on disk.
                if (flag) {
                    try {
                        writeXml(fileName, doc);
                    } catch (Exception e) {
                        e.printStackTrace();
                        businessLog.error(e.getMessage(), e);
                        return false;
                    }
                }
            }
        } catch (DocumentException e) {
            businessLog.error(e.getMessage(), e);
            return false;
        }
        // True is returned even when no entry matched updateKey and nothing was written.
        return true;
    }


    /**
     * Write XML  写入内存输出流
     *
     * @param document
     * @param outputStream
     * @throws IOException
     */
    public static void writeXml(Document document, ByteArrayOutputStream outputStream) throws IOException {
        // Unlike the file methods, null arguments throw IllegalArgumentException instead of
        // returning a flag.
        if (null == document) {
            throw new IllegalArgumentException("document is null!");
        }
        if (null == outputStream) {
            throw new IllegalArgumentException("outputStream is null!");
        }
        XMLWriter writer = null;
        try {
            OutputFormat format = OutputFormat.createPrettyPrint();
            format.setEncoding("UTF-8");
            // The output is pretty-printed with a UTF-8 declaration and appended after anything
            // already in the stream. Closing a ByteArrayOutputStream has no effect, so the caller
            // can still read the result with toByteArray.
            writer = new XMLWriter(outputStream, format);
            writer.write(document);
            writer.close();
        } catch (IOException e) {
            businessLog.error("writeXml failed", e);
            throw e;
        } finally {
            if (null != writer) {
                writer.close();
            }
        }
    }
}
