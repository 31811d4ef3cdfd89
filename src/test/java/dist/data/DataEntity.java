package dist.data;

/**
 * A caller's entity, recognised by ValueReader through its name.
 */
public interface DataEntity {
	/**
	 * Gives the field value when a path ends at an entity.
	 */
	Object getValueByName(String name);
}
