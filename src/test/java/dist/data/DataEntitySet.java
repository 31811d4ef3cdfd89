package dist.data;

import java.util.List;

/**
 * A caller's set of entities, recognised by ValueReader through its name.
 */
public interface DataEntitySet {
	Object getValue(String name);

	/**
	 * Supplies the list returned when a path ends at the set itself.
	 */
	List<?> getDataEntities();
}
