// Stand-in for the Basic4Android runtime's LayoutValues: the layout variant a script runs for.
package anywheresoftware.b4a.keywords;

/**
 * Has no fields here, unlike B4A's LayoutValues, which holds the variant's width, height and
 * scale.
 */
public class LayoutValues {
}
