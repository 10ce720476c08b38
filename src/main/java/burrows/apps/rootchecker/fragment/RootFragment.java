/*
 * Runs a set of root checks through background tasks and lists their results in a RecyclerView,
 * copying a row's value to the clipboard when it is tapped. Each task is given this fragment as
 * its callback. The get methods gather raw text from shell commands or ShellHelper lookups and
 * return an array whose trailing slots are null. The matching show methods put a not found text in
 * empty slots, write an uppercased title into a trailing slot and add rows. startChecks clears the
 * list and launches the id, status, superuser and uid tasks. The instance is retained, so the
 * adapter and its rows outlive activity recreation.
 */
package burrows.apps.rootchecker.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import burrows.apps.lib.activity.BaseActivity;
import burrows.apps.lib.util.Analytics;
import burrows.apps.lib.util.TaskUtils;
import burrows.apps.lib.util.Utils;
import burrows.apps.rootchecker.activity.MainActivity;
import burrows.apps.rootchecker.adapter.RootAdapter;
import burrows.apps.rootchecker.adapter.listener.OnItemClickListener;
import burrows.apps.rootchecker.model.RootInfo;
import burrows.apps.rootchecker.util.ShellHelper;
import burrows.apps.rootchecker.util.task.callback.BusyboxCallback;
import burrows.apps.rootchecker.util.task.callback.IdCallback;
import burrows.apps.rootchecker.util.task.callback.IdEnvironmentCallback;
import burrows.apps.rootchecker.util.task.callback.UidCallback;
import burrows.apps.rootchecker.util.task.callback.RootStatusCallback;
import burrows.apps.rootchecker.util.task.IdTask;
import burrows.apps.rootchecker.util.task.SuTask;
import burrows.apps.rootchecker.util.task.UidTask;
import burrows.apps.rootchecker.util.task.RootStatusTask;
import burrows.apps.rootchecker.util.task.SuperuserTask;
import burrows.apps.rootchecker.paid.R;

import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class RootFragment extends Fragment implements OnItemClickListener,
        BusyboxCallback, IdCallback, IdEnvironmentCallback, UidCallback, RootStatusCallback {

    private static final String tag = RootFragment.class.getSimpleName();
    private ProgressDialog progressDialog;
    private RootAdapter rootAdapter;
    private ShellHelper shellHelper = new ShellHelper();
    private IdTask idTask;
    private RootStatusTask rootStatusTask;
    private SuperuserTask superuserTask;
    private UidTask uidTask;
    /**
     * Package-private so ButtonClickListener can check whether it is running and replace it with a
     * new task.
     */
    SuTask suTask;

    /**
     * Made once with the fragment and kept with the retained instance, so each new button view
     * gets the same listener.
     */
    private View.OnClickListener clickListener = new ButtonClickListener(this);

    @Override
    public final void onItemClick(int position) {
        Utils.copyToClipboard(getActivity(), rootAdapter.items.get(position).value);
        Toast.makeText(getActivity(), getActivity().getString(R.string
                .clipboard), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final String[] getBusyboxInfo(String[] path, String busyboxCmd, String altBusyboxCmd) {
        String line1;
        String line2;

        // Copied into an ArrayList because Arrays.asList returns a fixed-size list and two more
        // candidate paths are added below.
        List<String> busyboxPaths = new ArrayList<>(Arrays.asList(path));

        // Strip the package name and files folder from the app's files path
        String transform = getActivity().getFilesDir().getPath();
        transform = transform.replaceAll(getActivity().getApplicationInfo().packageName, "");
        transform = transform.replaceAll("/files", "");
        transform = transform.replaceAll("files", "");

        // For a files dir of /data/data/com.example.app/files and package com.example.app, the
        // steps above give /data/data/, so the two added candidates are that prefix followed by
        // each command name.
        busyboxPaths.add(transform + busyboxCmd);
        busyboxPaths.add(transform + altBusyboxCmd);

        line1 = ShellHelper.findBinary(busyboxPaths.toArray(new String[busyboxPaths
                .size()]));

        String temp = ShellHelper.run(ShellHelper.BUSYBOX_VERSION_COMMAND);
        if (temp == null) {
            line2 = "BUSYBOX (N/A)";
        }
        else {
            // For output such as "BusyBox v1.22.1 bionic", removing the word and trimming leaves
            // "v1.22.1 bionic", and the first whitespace token gives "BUSYBOX (v1.22.1)".
            temp = temp.replace("BusyBox", "").trim();
            line2 = TextUtils.isEmpty(temp) ? "BUSYBOX (N/A)" : "BUSYBOX (" +
                    temp.split("\\s+")[0].trim() + ")";
        }

        // The third slot is left null, and showBusyboxInfo writes the row title into it.
        return new String[]{line1, line2, null};
    }

    @Override
    public final void showBusyboxInfo(String[] output) {
        // When no binary path was found, the version slot is overwritten too, even if a version
        // was read; the second check covers only a missing version.
        if (TextUtils.isEmpty(output[0])) {
            output[0] = getActivity().getString(R.string.not_found);
            output[1] = getActivity().getString(R.string.not_found);
        }

        if (TextUtils.isEmpty(output[1])) {
            output[1] = getActivity().getString(R.string.not_found);
        }

        output[2] = getActivity().getString(R.string.title_busybox).toUpperCase(Locale
                .getDefault());
        rootAdapter.addItem(ShellHelper.createItem(output[2], output[0], output[1]));
    }

    @Override
    public final String[] getIdInfo(String[] commands) {
        // Slot 0 holds the id command output and slot 1 the environment text; slots 2 and 3 stay
        // null for the two titles that showIdInfo writes.
        return new String[]{ShellHelper.run(commands), ShellHelper.getEnvironment(), null, null};
    }

    @Override
    public final void showIdInfo(String[] info) {
        if (TextUtils.isEmpty(info[0])) {
            info[0] = getActivity().getString(R.string.not_found);
        }

        if (TextUtils.isEmpty(info[1])) {
            info[1] = getActivity().getString(R.string.not_found);
        }

        info[2] = getActivity().getString(R.string.title_id)
                .toUpperCase(Locale.getDefault());
        info[3] = getActivity().getString(R.string.title_environment)
                .toUpperCase(Locale.getDefault());
        rootAdapter.addItem(ShellHelper.createItem(info[2], info[0]));
        rootAdapter.addItem(ShellHelper.createItem(info[3], info[1]));
    }

    @Override
    public final void showProgress() {
        // Each call makes a new dialog and replaces the earlier reference. showRootStatus, or
        // onDestroyView when the activity goes first, dismisses it and clears the reference.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getString(R.string.please_wait));
        progressDialog.show();
    }

    @Override
    public final String[] getUidInfo(String[] output) {
        // Only slot 0 is filled; showRootStatus writes the status text into slot 1 and the title
        // into slot 2.
        return new String[]{ShellHelper.run(output), null, null};
    }

    @Override
    public final void showRootStatus(String[] rootOutput) {
        // Root counts as present only when the id output contains "uid=0": "uid=0(root)
        // gid=0(root)" gives the yes text, while "uid=10123(u0_a123)" or empty output sets both
        // slots to the no-root text.
        if (TextUtils.isEmpty(rootOutput[0]) || !rootOutput[0].contains("uid=0")) {
            rootOutput[0] = getActivity().getString(R.string.no_root).toUpperCase(Locale
                    .getDefault());
            rootOutput[1] = getActivity().getString(R.string.no_root).toUpperCase(Locale
                    .getDefault());
        }

        if (rootOutput[0].contains("uid=0")) {
            rootOutput[1] = getActivity().getString(R.string.yes_root)
                    .toUpperCase(Locale.getDefault());
        }

        rootOutput[2] = getActivity().getString(R.string.title_status).toUpperCase(Locale
                .getDefault());
        RootInfo status = ShellHelper.createItem(rootOutput[2], rootOutput[1]);
        // The status row goes to the top of the list with its own insert notification, not
        // appended as the other rows are.
        rootAdapter.items.add(0, status);
        rootAdapter.notifyItemInserted(0);

        // Show the full id output in the existing ID row
        if (rootOutput[0].contains("uid=0")) {
            List<RootInfo> list = rootAdapter.items;
            for (int i = 0; i < list.size(); i++) {
                RootInfo rootInfo = list.get(i);
                // The ID row is matched by the exact title "ID", the uppercased title_id text that
                // showIdInfo writes; if that row has not been added yet, or its title is other
                // text, nothing is updated.
                if (rootInfo.title.equals("ID")) {
                    rootInfo.value = rootOutput[0];
                    rootAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        // dismiss can throw IllegalArgumentException when the dialog's window is already detached;
        // the finally block clears the reference either way.
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (IllegalArgumentException ignored) {
        } finally {
            progressDialog = null;
        }

        // Only a MainActivity host is marked as having finished a check, and its interstitial is
        // shown only if one has finished loading.
        if (getActivity() instanceof MainActivity) {
            BaseActivity activity = (MainActivity) getActivity();
            activity.checkCompleted = true;
            if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
                activity.interstitialAd.show();
                activity.interstitialShown = true;
            }
        }
    }

    @Override
    public final String[] getSuperuserInfo(String[] superuser) {
        String version = ShellHelper.getSuperuserVersion(getActivity(), superuser);
        // A version such as "2.0 " is trimmed to give "SUPERUSER (v2.0)"; a null or empty version
        // gives "SUPERUSER (N/A)".
        return new String[]{ShellHelper.findSuperuserApp(getActivity(), superuser),
                TextUtils.isEmpty(version) ? "SUPERUSER (N/A)" : "SUPERUSER (v" + version.trim() + ")",
                null};
    }

    @Override
    public final void showSuperuserInfo(String[] superuser) {
        if (TextUtils.isEmpty(superuser[0])) {
            superuser[0] = getActivity().getString(R.string.not_found);
            superuser[1] = getActivity().getString(R.string.not_found);
        }

        if (TextUtils.isEmpty(superuser[1])) {
            superuser[1] = getActivity().getString(R.string.not_found);
        }

        superuser[2] = getActivity().getString(R.string.title_superuser).toUpperCase(Locale
                .getDefault());
        rootAdapter.addItem(ShellHelper.createItem(superuser[2], superuser[0],
                superuser[1]));
    }

    @Override
    public final String[] getSuInfo(String[] paths) {
        String line1;
        String line2;

        line1 = ShellHelper.findBinary(paths);
        String temp = ShellHelper.run(ShellHelper.SU_VERSION_COMMAND);
        // Only the first whitespace token is kept, so output "2.82 extra" gives "SU (v2.82)"; null
        // or empty output gives "SU (N/A)".
        line2 = TextUtils.isEmpty(temp) ? "SU (N/A)" : "SU (v" + temp.split("\\s+")[0]
                .trim() + ")";
        return new String[]{line1, line2, null};
    }

    @Override
    public final void showSuInfo(String[] output) {
        if (TextUtils.isEmpty(output[0])) {
            output[0] = getActivity().getString(R.string.not_found);
            output[1] = getActivity().getString(R.string.not_found);
        }

        if (TextUtils.isEmpty(output[1])) {
            output[1] = getActivity().getString(R.string.not_found);
        }

        output[2] = getActivity().getString(R.string.title_su).toUpperCase(Locale
                .getDefault());
        rootAdapter.addItem(ShellHelper.createItem(output[2], output[0], output[1]));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // These task objects are replaced with new ones in startChecks before anything runs, as
        // long as TaskUtils reports them not running.
        rootAdapter = new RootAdapter(this);
        idTask = new IdTask(this);
        rootStatusTask = new RootStatusTask(this);
        superuserTask = new SuperuserTask(this);
        uidTask = new UidTask(this);
        suTask = new SuTask(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_root, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(rootAdapter);

        FloatingActionButton fab = view.findViewById(R.id.fab);
        // Let the button react to scrolling of the list
        fab.attachToRecyclerView(recyclerView);
        fab.setOnClickListener(clickListener);

        // Runs on every view creation, so after the activity is recreated the retained rows are
        // cleared and the four checks run again.
        startChecks();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackScreen("RootChecker - RootFragment");
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to the activity that is going away; the retained fragment outlives it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroyView();
    }

    final void startChecks() {
        // Removes the head item once for each existing row, then sends one range notification that
        // covers all of them.
        int size = rootAdapter.items.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                rootAdapter.items.remove(0);
            }
            rootAdapter.notifyItemRangeRemoved(0, size);
        }

        // A fresh task is made for each check only when the previous one is not running; a running
        // task is left alone, so pressing the button again mid-check does not start a duplicate.
        if (TaskUtils.isNotRunning(idTask)) {
            idTask = new IdTask(this);
            idTask.execute();
        }

        if (TaskUtils.isNotRunning(rootStatusTask)) {
            rootStatusTask = new RootStatusTask(this);
            rootStatusTask.execute();
        }

        if (TaskUtils.isNotRunning(superuserTask)) {
            superuserTask = new SuperuserTask(this);
            superuserTask.execute();
        }

        if (TaskUtils.isNotRunning(uidTask)) {
            uidTask = new UidTask(this);
            uidTask.execute();
        }
    }

}
