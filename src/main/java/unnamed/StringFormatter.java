package unnamed;

/**
 * Resolves a template to a TypeDescriptor and formats a value against a pattern.
 */
public interface StringFormatter {
        TypeDescriptor resolveTemplate(String template);

        <T> String formatValue(String pattern, T value);
    }
