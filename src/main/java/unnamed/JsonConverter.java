package unnamed;

/**
 * Converts a stored value to JSON and back to the types its descriptor names.
 */
public interface JsonConverter {
    <T> String toJson(T value);

    <T> T fromJson(String value, TypeDescriptor typeDescriptor) throws Exception;
}
