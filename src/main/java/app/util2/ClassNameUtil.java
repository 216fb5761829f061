/*
 * Returns a class's simple name without its package, and the private tag holds the simple name of
 * TagHolder.
 */
package app.util2;

public class ClassNameUtil {

    private static final String tag = getClassName(TagHolder.class);

    public static String getClassName(Class cls) {
        return cls.getSimpleName();
    }

}
