package app.util2;

/**
 * Names the tag ClassNameUtil derives for itself.
 */
class TagHolder {
}
