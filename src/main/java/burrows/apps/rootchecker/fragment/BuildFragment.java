/*
 * Shows a list of device build properties and copies a row's value to the clipboard when it is
 * tapped. onCreate makes the adapter and loader once, because the instance is retained.
 * onCreateView binds that same adapter to a RecyclerView in each new layout, and onActivityCreated
 * loads the entries into the adapter's items list and signals the insert. The adapter is given
 * this fragment as its click listener, so taps come back through onItemClick.
 */
package burrows.apps.rootchecker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import burrows.apps.lib.util.Analytics;
import burrows.apps.lib.util.Utils;
import burrows.apps.rootchecker.adapter.BuildAdapter;
import burrows.apps.rootchecker.adapter.listener.OnItemClickListener;
import burrows.apps.rootchecker.model.BuildInfo;
import burrows.apps.rootchecker.util.BuildInfoLoader;
import burrows.apps.rootchecker.paid.R;

import java.util.List;

public final class BuildFragment extends Fragment implements OnItemClickListener {
    private BuildAdapter mBuildAdapter;
    private BuildInfoLoader mBuildLoader;

    @Override
    public final void onItemClick(int position) {
        // The position indexes the adapter items directly.
        Utils.copyToClipboard(getActivity(), mBuildAdapter.items.get(position).value);
        Toast.makeText(getActivity(), getActivity().getString(R.string
                .clipboard), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the adapter and loader alive across activity recreation, so
        // only the view is rebuilt and attached to the same adapter with its rows.
        setRetainInstance(true);

        mBuildAdapter = new BuildAdapter(this);
        mBuildLoader = new BuildInfoLoader();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_build, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Tells RecyclerView that adapter changes never alter its own size, so inserting the
        // loaded rows does not make it re-measure itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mBuildAdapter);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loader is handed the activity, which is attached by this point. The retained adapter
        // is emptied first, because this runs again each time the activity is recreated.
        List<BuildInfo> list = mBuildLoader.load(getActivity());
        mBuildAdapter.items.clear();
        mBuildAdapter.items.addAll(list);
        mBuildAdapter.notifyItemRangeInserted(0, list.size());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only the first display, so each return to this screen is
        // recorded as another view.
        Analytics.trackScreen("RootChecker - BuildFragment");
    }

}
