/*
 * Checks that DTOConverter passes each list element through the static toDTO method of a converter
 * class and collects the results in order. Entity and Plain are the sources, and NameConverter and
 * PlainConverter are passed in as classes.
 */
package com.melnelor.common.util.convert;

import static org.junit.jupiter.api.Assertions.*;

import com.melnelor.common.util.sort.SortAble;

import java.io.Serializable;
import java.util.List;

import org.junit.jupiter.api.Test;

class DTOConverterTest {

	public interface Named {
		String getName();
	}

	/**
	 * Implements several interfaces, but NameConverter takes only Named, so the converter lookup
	 * has to match its parameter through an implemented interface.
	 */
	public static class Entity implements Serializable, SortAble, Named {
		private final String name;
		private Integer sortNo;

		Entity(String name) {
			this.name = name;
		}

		public String getName() { return name; }
		public Integer getSortNo() { return sortNo; }
		public void setSortNo(Integer sortNo) { this.sortNo = sortNo; }
	}

	public static class NameConverter {
		public static String toDTO(Named named) {
			return named.getName().toUpperCase();
		}
	}

	public static class Plain {
		private final String name;

		Plain(String name) {
			this.name = name;
		}
	}

	public static class PlainConverter {
		public static String toDTO(Plain plain) {
			return plain.name + "!";
		}
	}

	@Test
	void convertsEntitiesThroughTheConvertersToDTO() {
		List<String> dtos = DTOConverter.toDTO(List.of(new Entity("a"), new Entity("b")), NameConverter.class);
		assertEquals(List.of("A", "B"), dtos);
		// A null list yields null, not an empty list.
		assertNull(DTOConverter.toDTO(null, NameConverter.class));
		assertEquals(List.of("p!"), DTOConverter.toDTO(List.of(new Plain("p")), PlainConverter.class));
	}
}
