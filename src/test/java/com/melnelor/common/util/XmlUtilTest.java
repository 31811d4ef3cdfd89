/*
 * Tests XmlUtil: bean-to-element round trips, parse failures, merging of beans, moving elements,
 * writing to a file, and packing folders into .bml archives.
 */
package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlUtilTest {

	@Test
	void convertsObjectsToXmlAndBack() {
		// The < in the name checks that text is escaped and restored.
		TestBean bean = new TestBean(1, "a<b", null);
		bean.setData(new byte[] { 0, 1, -1 });
		bean.setBorn(new Date(1700000000000L));
		bean.setStamp(new Timestamp(1700000000123L));
		Document document = XmlUtil.createDocument();
		Element node = XmlUtil.object2Element(document.addElement("root"), bean, "bean");
		assertEquals("base64", node.element("data").attributeValue("type"));

		Document parsed = XmlUtil.parseText(document.asXML());
		TestBean back = (TestBean) XmlUtil.element2Object(parsed.getRootElement().element("bean"), new TestBean());
		assertEquals(1, back.getId());
		assertEquals("a<b", back.getName());
		// A null field stays null after the round trip.
		assertNull(back.getParentId());
		assertArrayEquals(new byte[] { 0, 1, -1 }, back.getData());
		assertEquals(bean.getBorn(), back.getBorn());
		assertEquals(bean.getStamp(), back.getStamp());

		Element plain = XmlUtil.getDocumentByString("<bean><data>文</data></bean>").getRootElement();
		// Data without a type attribute is read as the UTF-8 bytes of the text.
		assertArrayEquals("文".getBytes(StandardCharsets.UTF_8), ((TestBean) XmlUtil.element2Object(plain, new TestBean())).getData());
		// getDocumentByString returns null on bad XML, while parseText and readDocument throw.
		assertNull(XmlUtil.getDocumentByString("<open>"));
		assertThrows(RuntimeException.class, () -> XmlUtil.parseText("<open>"));
		assertThrows(RuntimeException.class, () -> XmlUtil.readDocument(new ByteArrayInputStream(new byte[0])));
	}

	@Test
	void mergesMovesAndWritesXml() throws Exception {
		TestBean target = new TestBean(1, "old", 2);
		// Only non-null, non-empty source values are copied, so id and parentId survive and the
		// empty name is skipped.
		XmlUtil.combineObj(new TestBean(null, "new", null), target);
		assertEquals(1, target.getId());
		assertEquals("new", target.getName());
		assertEquals(2, target.getParentId());
		XmlUtil.combineObj(new TestBean(3, "", null), target);
		assertEquals("new", target.getName());

		Document document = XmlUtil.readDocument(new ByteArrayInputStream("<a><b/><c/></a>".getBytes(StandardCharsets.UTF_8)));
		Element root = document.getRootElement();
		Element moved = root.addElement("moved");
		// add moves the elements, so they leave root and appear under moved in order.
		XmlUtil.add(moved, List.of(root.element("b"), root.element("c")));
		assertEquals(List.of("b", "c"), moved.elements().stream().map(Element::getName).toList());
		assertEquals(List.of("moved"), root.elements().stream().map(Element::getName).toList());

		// The file is written outside the JUnit folder, so it is deleted afterwards.
		File file = XmlUtil.xml2File(document, "out.xml");
		try {
			assertTrue(Files.readString(file.toPath()).contains("<moved>"));
		} finally {
			IoUtil.deleteQuietly(file);
		}
	}

	@Test
	void packsAndUnpacksBmlFiles(@TempDir Path dir) throws Exception {
		Path model = Files.createDirectories(dir.resolve("model"));
		Files.writeString(model.resolve("a.txt"), "A");
		// The folder is packed, removed, and returned as model.bml, its name taken from model.zip.
		File bml = XmlUtil.getBmlFile(model.toFile(), "model.zip");
		File copy = null;
		File out = null;
		try {
			assertEquals("model.bml", bml.getName());
			assertFalse(Files.exists(model));
			try (InputStream in = new FileInputStream(bml)) {
				// The stream variant also produces a .bml name, even from copy.xml.
				copy = XmlUtil.getBmlFile(in, "copy.xml");
			}
			assertTrue(copy.getName().endsWith(".bml"));
			// Unpacking deletes the .bml and puts the contents under a model folder.
			out = XmlUtil.getUnZipFile(copy);
			assertEquals("A", Files.readString(out.toPath().resolve("model").resolve("a.txt")));
			assertFalse(copy.exists());
		} finally {
			IoUtil.deleteQuietly(bml);
			IoUtil.deleteQuietly(copy);
			IoUtil.deleteQuietly(out);
		}
	}
}
