/*
 * Mutable fields filled by ShellHelper.createItem; a null line2 makes the row hide its second
 * line.
 */
package burrows.apps.rootchecker.model;

/**
 * A row of the root checks: its title, what was found, and an optional second line such as a
 * version.
 */
public final class RootInfo {

    public String title;
    public String value;
    public String line2;
}
