/*
 * An immutable title and value pair, set once in the constructor and read by BuildAdapter when it
 * binds a row.
 */
package burrows.apps.rootchecker.model;

/**
 * A row of the build list: a build property and its value.
 */
public final class BuildInfo {

    public final String title;
    public final String value;

    public BuildInfo(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
