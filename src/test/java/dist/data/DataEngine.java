package dist.data;

/**
 * A caller's data engine, recognised by ValueReader through its name.
 */
public interface DataEngine {
	Object getValue(String setName, String fieldName);

	/**
	 * Same lookup as getValue, keyed by a set's description name instead of its name.
	 */
	Object getValueByDescriptionName(String setName, String fieldName);

	Object getDataEntitySet(String setName);

	Object getsDataEntitySetByDescriptionName(String setName);
}
