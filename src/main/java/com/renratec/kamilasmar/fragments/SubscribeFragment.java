/*
 * Lists categories from the categories content provider in a vertical RecyclerView, sorted by
 * catorder, and sends item taps either to media playback or to a payment dialog. onCreate decides
 * once, from a package list kept in preferences, whether any package is subscribed. onCreateView
 * fills the adapter from a direct query so the list has data at once, then starts a CursorLoader
 * whose cursors replace that one as they arrive.
 */
package com.renratec.kamilasmar.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renratec.kamilasmar.MainActivity;
import com.renratec.kamilasmar.R;
import com.renratec.kamilasmar.adapters.GameCursorAdapter;
import com.renratec.kamilasmar.adapters.MainCursorAdapter;
import com.renratec.kamilasmar.connectivity.ApiResultReceiver;
import com.renratec.kamilasmar.provider.CategoriesContract;

import java.util.List;

public class SubscribeFragment extends Fragment
    implements LoaderManager.LoaderCallbacks<Cursor>, GameCursorAdapter.OnItemClickListener, ApiResultReceiver.Receiver{

    /**
     * onCreateLoader ignores the id it receives, so this loader always yields the categories
     * cursor.
     */
    public static final int LOADER_CATEGORIES_ID = 0;

    MainCursorAdapter cursorAdapter;

    Handler uiHandler = new Handler();
    public ApiResultReceiver apiResultReceiver;

    public static String Key_test = "Key_test";
    RecyclerView recyclerView;

    View view;
    /**
     * Set only in onCreate and read in onItemClick, so a subscription stored later is not seen
     * until the fragment is created again.
     */
    public boolean isSubscribed = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeData();
    }

    public void initializeData(){

    }

    public void refreshData(){

    }
    public SubscribeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

        // The loop stops at the first package whose isSubscribed is "1". An empty list leaves
        // isSubscribed false.
        List<com.renratec.kamilasmar.models.Package> packageList = com.renratec.kamilasmar.models.Package.getPrefArraylist("packages_object", getActivity());
        for (int i = 0; i < packageList.size(); i++){
            if (packageList.get(i).getIsSubscribed().equals("1")){
                isSubscribed = true;
                break;
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_subscribe, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.vertical_List);
        apiResultReceiver = new ApiResultReceiver(uiHandler);
        apiResultReceiver.setReceiver(this);

        // This uses the same URI and sort order as onCreateLoader, so the loader's cursor later
        // replaces this one without reordering the list.
        String sort = "catorder ASC";
        Cursor mCursor = getActivity().getContentResolver().query(CategoriesContract.Entry.CONTENT_URI,
                null,
                null,
                null,
                sort);

        cursorAdapter = new MainCursorAdapter(this, mCursor);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(cursorAdapter);

        getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainobjects();
            }
        });

        getMainobjects();

        // Uses the activity's loader manager, so loader id 0 belongs to the activity's scope
        // rather than to this fragment.
        initLoader(LOADER_CATEGORIES_ID, null, this, getActivity().getSupportLoaderManager());

        return view;
    }
    void getMainobjects(){

    }
    public static SubscribeFragment newInstance(String test) {
        SubscribeFragment fragment = new SubscribeFragment();
        Bundle args = new Bundle();
        args.putString(Key_test, test);
        fragment.setArguments(args);
        return fragment;
    }




    /**
     * Looks the button up in the root view from onCreateView on every call, so it must not be
     * called before that view exists.
     */
    protected AppCompatButton getRetryButton() {
        return (AppCompatButton) view.findViewById(R.id.btn_retry);
    }

    /**
     * Free items (isFree "1") always open. Other items open only when isSubscribed is true;
     * otherwise the payment dialog is shown. For example, isFree "0" with no subscribed package
     * goes to paymentConfirmationDialog. The host activity must be a MainActivity.
     */
    @Override
    public void onItemClick(GameCursorAdapter.ItemHolder item, int position) {
        if (item.isFree.equals("1")) {
            ((MainActivity) getActivity()).openMedia(item.videoUrl, item.GameName.getText().toString(), "");
        } else {
            if (isSubscribed) {
                ((MainActivity) getActivity()).openMedia(item.videoUrl, item.GameName.getText().toString(), "");
            } else {
                ((MainActivity) getActivity()).paymentConfirmationDialog();
            }
        }
    }

    /**
     * A loader that exists but has been reset is restarted, because initLoader would return that
     * same reset loader. Otherwise initLoader creates a new loader or reconnects the callback to a
     * running one.
     */
    public static <T> void initLoader(int loaderId, Bundle args, LoaderManager.LoaderCallbacks<T> callback, LoaderManager lm) {
        Loader<T> loader = lm.getLoader(loaderId);

        if (loader != null && loader.isReset()) {
            lm.restartLoader(loaderId, args, callback);
        } else {
            lm.initLoader(loaderId, args, callback);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        String[] PROJECTION = {"*"};
        String sort = "catorder ASC";
        return new CursorLoader(getActivity(), CategoriesContract.Entry.CONTENT_URI, PROJECTION, null, null, sort);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        cursorAdapter.swapCursor(cursor);
        checkList();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Dropping the cursor here keeps the adapter from reading a cursor that the loader is
        // about to close.
        cursorAdapter.swapCursor(null);
        checkList();
    }

    void checkList(){

    }



    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Every result code reaches default and is ignored.
        switch (resultCode) {
            default:
                return;
        }
    }
}
