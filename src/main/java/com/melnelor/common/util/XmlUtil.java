/*
 * Converts between dom4j documents, objects and files, and packs files into or out of the .bml
 * form, which is produced by zipping a file and copying the zip under a .bml name. All parsing
 * goes through one reader factory that turns off external entities; the three parse methods differ
 * only in how they report failure. object2Element writes one child element per property, and
 * element2Object reads them back by field name, with byte arrays carried as base64 and marked by a
 * type attribute. The bml methods copy bytes between names through IoUtil and ZipUtil and delete
 * the inputs they consume.
 */
package com.melnelor.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * Xml操作工具类
 *
 */
public class XmlUtil {

    /**
     * 创建Document实例
     */
    public static Document createDocument() {
        Document document = DocumentHelper.createDocument();
        document.setXMLEncoding("UTF-8");
        return document;
    }

    /**
     * 创建禁用外部实体的SAXReader
     */
    private static SAXReader createReader() throws SAXException {
        SAXReader reader = new SAXReader();
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return reader;
    }

    /**
     * 读取Document文档
     *
     * @param inputStream xml数据流
     * @return Document
     */
    public static Document readDocument(InputStream inputStream) {
        try {
            SAXReader reader = createReader();
            // Any failure in reader setup or parsing is rethrown unchecked; the stream is not
            // closed here, so the caller keeps ownership of it.
            Document document = reader.read(inputStream);
            return document;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * 通过字符串生成Document文档
     *
     * @param xmlStr xml字符串
     * @return Document，解析失败时为null
     */
    public static Document getDocumentByString(String xmlStr) {
        try {
            // Unlike readDocument and parseText, a failure here is printed and returned as null,
            // so callers must check for null.
            Document document = createReader().read(new StringReader(xmlStr));
            return document;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 对象转换为Xml，并追加到父节点下
     *
     * @param element    父节点
     * @param obj        对象
     * @param objName    对象节点名
     * @return 对象节点
     */
    public static Element object2Element(Element element, Object obj, String objName) {
        // The child is attached to the parent before any getter runs, so if a getter fails, a
        // partly filled node stays attached while the exception propagates.
        Element node = element.addElement(objName);
        try {
            Class<?> clazz = obj.getClass();
            Map<String, Method> methodMap = ParseUtil.getSimpleTypePropertyGetMethodMap(clazz);
            for (String name : methodMap.keySet()) {
                Element attrElement = node.addElement(name);
                Method getMethod = methodMap.get(name);
                Object value = getMethod.invoke(obj);
                // Byte arrays become base64 CDATA with type='base64', the marker element2Object
                // uses to decode them again.
                if (value != null && value.getClass().getName().equals(byte[].class.getName())) {
                    String str = CodeUtil.base64Encodeb((byte[]) value);
                    attrElement.addCDATA(str);
                    attrElement.addAttribute("type", "base64");
                } else if (value != null && value.getClass().getName().equals("java.sql.Timestamp")) {
                    String date = DateUtil.formatISODateTime((Date) value);
                    attrElement.setText(date);
                } else {
                    attrElement.setText(value == null ? "" : value.toString());
                }
            }
            return node;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Xml节点转换为对象
     *
     * @param element    父节点
     * @param obj        对象
     * @return 结果对象
     */
    public static Object element2Object(Element element, Object obj) {
        try {
            Class<?> clazz = obj.getClass();
            // Only fields declared on the object's own class are filled, not inherited ones, and
            // each is matched to the child element with the same name.
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                //忽略静态属性
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                String fieldName = field.getName();
                String value = element.elementText(fieldName);
                // When no child element has the field's name, the text is null and the field keeps
                // its current value.
                if (value != null) {
                    if (field.getType().getTypeName().equals("byte[]")) {
                        //解析data数据
                        Attribute attribute = element.element(fieldName).attribute("type");
                        // Without a type attribute the text is encoded as UTF-8 bytes. Any
                        // attribute value other than 'base64' is used as a charset name, and an
                        // unknown name throws, which is wrapped below.
                        String code = "UTF-8";
                        if (attribute != null) {
                            code = attribute.getValue();
                        }
                        byte[] content = null;
                        if (code.equals("base64")) {
                            content = CodeUtil.base64Decodeb(value);
                        } else {
                            content = value.getBytes(code);
                        }
                        field.set(obj, content);
                    }else {
                        // Other fields get the text converted by ParseUtil.parseValue according to
                        // the field type's class name.
                        field.set(obj, ParseUtil.parseValue(value,field.getType().getName()));
                    }
                }
            }
            return obj;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Document转换为File
     *
     * @param document 文档实体
     * @param fileName 文件名称
     * @return 生成的文件
     */
    public static File xml2File(Document document, String fileName) {
        File file = PathUtil.createTmpFile(fileName);
        FileOutputStream xmlOut = null;
        try {
            xmlOut = new FileOutputStream(file);
            // Output is pretty-printed into a temporary file from PathUtil. Closing the writer
            // here flushes it, and the finally block still closes the stream when writing fails.
            XMLWriter xmlWriter = new XMLWriter(xmlOut, OutputFormat.createPrettyPrint());
            xmlWriter.write(document);
            xmlWriter.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            IoUtil.closeQuietly(xmlOut);
        }
        return file;
    }

    /**
     * 合并两个对象
     *
     * @param source     源对象
     * @param target    目标对象
     * @return 目标对象
     */
    public static Object combineObj(Object source, Object target) {
        try {
            Class<?> clazz = source.getClass();
            Map<String, Method> methodMap = ParseUtil.getSimpleTypePropertyGetMethodMap(clazz);
            for (String name : methodMap.keySet()) {
                Method getMethod = methodMap.get(name);
                Object value = getMethod.invoke(source);
                // Null values, and strings that StringUtil reports as empty, are skipped, so they
                // never overwrite what the target already holds.
                if (value == null || (value.getClass().getName().equals(String.class.getName()) && StringUtil.isEmpty(value))) {
                    continue;
                } else {
                    // The field is looked up on the source's class by property name. A property
                    // with no field declared there, or a target of another class, makes the lookup
                    // or set throw, which is rethrown unchecked.
                    Field field = clazz.getDeclaredField(name);
                    field.setAccessible(true);
                    field.set(target, value);
                }
            }
            return target;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 通过文件生成bml文件
     * @param file 源文件
     * @param fileName 文件名称
     * @return bml文件
     */
    public static File getBmlFile(File file, String fileName) {
        //zip压缩
        File zipFile = ZipUtil.zip(file.getAbsolutePath());
        //将zip中文件名称改为bml
        String ext = PathUtil.getFileExt(fileName);
        // Any other extension is replaced, so the resulting name always ends in .bml.
        if (!ext.equals(".bml")) {
            fileName = PathUtil.getFileNameWithoutExt(fileName) + ".bml";
        }
        // The bml file is placed next to the temporary zip. The source file and the zip are
        // deleted in the finally block whether or not the copy succeeds.
        File bmlFile = new File(zipFile.getParent() + "/" + fileName);
        //将zip文件改为bml
        try {
            IoUtil.write(zipFile, bmlFile);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            IoUtil.deleteQuietly(file);
            IoUtil.deleteQuietly(zipFile);
        }
        return bmlFile;
    }

    /**
     * 通过InputStream生成bml文件
     * @param inputStream zip文件流
     * @param fileName 文件名称
     * @return bml文件
     */
    public static File getBmlFile(InputStream inputStream, String fileName) {
        //将zip中文件名称改为bml
        String ext = PathUtil.getFileExt(fileName);
        if (!ext.equals(".bml")) {
            fileName = PathUtil.getFileNameWithoutExt(fileName) + ".bml";
        }
        //生成bml文件
        File file = PathUtil.createTmpFile(fileName);
        // The stream's bytes are copied unchanged into a temporary file with the bml name; the
        // stream is not closed here.
        try {
           IoUtil.write(inputStream,file);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    /**
     * 将bml文件转换为zip并解压
     *
     * @param bmlFile bml文件
     * @return 解压目录
     */
    public static File getUnZipFile(File bmlFile) {
        //将bml转换为zip
        File zipFile = bmlToZip(bmlFile);
        //解压zipFile
        File unFile = ZipUtil.unzip(zipFile.getAbsolutePath());
        //删除zipFile
        IoUtil.deleteQuietly(zipFile);
        // bmlToZip has already deleted the bml input and the intermediate zip is deleted right
        // after extraction, so only the extraction directory remains.
        return unFile;
    }


    /**
     * bml转换为zip
     * @param bmlFile bml文件
     * @return zip文件
     */
    private static File bmlToZip(File bmlFile){
        // The copy gets a .zip name because ZipUtil.unzip streams by itself only names ending in
        // .zip and sends other names to 7-Zip. The bml file is deleted even when the copy fails.
        String name = PathUtil.getFileNameWithoutExt(bmlFile.getName()) + ".zip";
        File file = new File(bmlFile.getParent() + "/" + name);
        try {
            //将bml文件改为zip
            IoUtil.write(bmlFile,file);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }finally {
            IoUtil.deleteQuietly(bmlFile);
        }
        return file;
    }

    /**
     * Parses like getDocumentByString, but a failure is rethrown with the cause's message instead
     * of returning null.
     */
    public static Document parseText(String text) {
        try {
            return createReader().read(new StringReader(text));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public static void add(Element parent, List<Element> elements) {
        // Iterating over a copy keeps the loop valid when the list is a live view of a parent's
        // children, which detach would change.
        for (Element e : new ArrayList<Element>(elements)) {
            // Detaching each element from its old parent first lets it be added under a new parent.
            e.detach();
            parent.add(e);
        }
    }
}
