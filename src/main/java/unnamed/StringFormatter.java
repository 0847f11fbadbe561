package unnamed;

/**
 * Resolves a template to a TypeToken and formats a value against a pattern.
 */
public interface StringFormatter {
        TypeToken resolveTemplate(String template);

        <T> String formatValue(String pattern, T value);
    }
