/*
 * getSuperuserInfo runs in the background; its array reaches showSuperuserInfo on the main thread.
 */
package burrows.apps.rootchecker.util.task.callback;

/**
 * The superuser app check, for the apps that grant uid 0: run by SuperuserTask.
 */
public interface UidCallback {

    String[] getSuperuserInfo(String[] superuser);

    void showSuperuserInfo(String[] superuser);
}
