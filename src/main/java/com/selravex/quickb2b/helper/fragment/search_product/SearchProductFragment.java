/*
 * Runs a product search screen with a keyword box, one keyword result list and one collapsible
 * section per product category. onCreateView binds the views, asks the presenter for categories
 * and prepares the keyword list and retry handler; getCategorySuccess then builds each category
 * section, keeping its parts in parallel arrays indexed by position. Keyword searches and category
 * openings both record their request item in searchLastProductItem, so the connection snackbar's
 * retry repeats whichever ran last. Two AsyncTasks post the request, parse status and rows on a
 * worker thread, then on the main thread refresh the matching adapter, stop the progress bar and
 * scroll to the result.
 */
package com.selravex.quickb2b.helper.fragment.search_product;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.adapter.SearchAdapter;
import com.selravex.quickb2b.helper.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.SoftKeyboardStateWatcher;
import com.selravex.quickb2b.helper.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.object.ProduceListItem;
import com.selravex.quickb2b.helper.object.SearchProductItem;
import com.selravex.quickb2b.helper.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the contract's View: the presenter reports back through getCategorySuccess,
 * getCategoryFailure or getCategoryInternetError.
 */
public class SearchProductFragment extends Fragment implements SearchProductContractor.View {

    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.llaySearchList)
    LinearLayout llaySearchList;
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.listSearchItem)
    RecyclerView listSearchItem;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.frameKeyboardAbove)
    FrameLayout frameKeyboardAbove;
    @BindView(R.id.txtSearch)
    AppCompatTextView txtSearch;

    /**
     * Parallel arrays, one slot per category in the order the presenter returned them; the tasks
     * use listPos to reach the header, list and adapter of the section they loaded.
     */
    TextView[] tvAlphabets;
    LinearLayout[] llayParent;
    RecyclerView[] listViewsSearchResults;
    SearchAdapter[] adapters;
    SearchProductItem[] searchProductItems;
    ArrayList<ProduceListItem>[] produceListItems;

    /**
     * The adapter and item behind the keyword result list; after each successful keyword search
     * the item gets a new row list and a new adapter is installed.
     */
    SearchAdapter adapter;
    SearchProductItem itemSimpleSearch;
    UserSession userSession;

    /**
     * Retry used when a product search finds no connection; category loading uses getRetryCategory
     * instead.
     */
    OnClickInterface retrySearch;

    SearchProductContractor.Presenter mPresenter;

    /**
     * Stays null until getCategorySuccess runs, so code that loops over it checks that the section
     * arrays exist first.
     */
    ArrayList<CategoryModel.Category> category;

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_search_product, container, false);
        // Binding has to come first, because every later step, including the category callback
        // that adds sections to llaySearchList, uses the bound views.
        ButterKnife.bind(this, view);

        mPresenter = new SearchProductPresenterImpl(this, getActivity());
        mPresenter.getCategory();

        userSession = new UserSession(getActivity());
        // Also creates itemSimpleSearch and its adapter, which must exist before the editor
        // listener below can start a keyword search.
        handleSnackbarRetry();
        handlingKeyBoard();
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done and Next both run the search; returning false leaves the event unconsumed,
                // so the keyboard's own handling for the action still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    simpleSearch();
                }
                return false;
            }
        });
        return view;
    }

    public void handlingKeyBoard() {
        // The watcher listens on rootView, so frameKeyboardAbove is visible only while the soft
        // keyboard is open.
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(rootView);
        softKeyboardStateWatcher
                .addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        frameKeyboardAbove.setVisibility(android.view.View.VISIBLE);
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        frameKeyboardAbove.setVisibility(android.view.View.GONE);
                    }
                });
    }

    @OnClick(R.id.ivDone)
    public void ivDoneOnClick(){
        frameKeyboardAbove.setVisibility(android.view.View.GONE);
        // If no view has focus, only the frame is hidden and the keyboard is left as it is.
        android.view.View v = getActivity().getCurrentFocus();
        if ( v!= null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void handleSnackbarRetry() {
        // Retry repeats the last request: a keyword search, or a category's products.
        retrySearch = new OnClickInterface() {
            @Override
            public void onClick() {
                // Both search methods set searchLastProductItem before checking the network, so it
                // is set whenever the connection snackbar offers this retry.
                if (searchLastProductItem.isSimpleSearch()) {
                    searchProduct(searchLastProductItem);
                } else {
                    searchProductByCategory(searchLastProductItem);
                }
            }
        };

        setUpSimpleListAdapter();
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void initializeAlphabeticalList() {
        // Every array is sized to the category count, so section i of each array belongs to
        // category i.
        listViewsSearchResults = new RecyclerView[category.size()];
        tvAlphabets = new TextView[category.size()];
        llayParent = new LinearLayout[category.size()];
        adapters = new SearchAdapter[category.size()];
        searchProductItems = new SearchProductItem[category.size()];
        produceListItems = new ArrayList[category.size()];

        for (int i = 0; i < category.size(); i++) {
            tvAlphabets[i] = new TextView(getActivity());
            listViewsSearchResults[i] = new RecyclerView(getActivity());
            llayParent[i] = new LinearLayout(getActivity());
            searchProductItems[i] = new SearchProductItem();
            produceListItems[i] = new ArrayList<ProduceListItem>();

            // Each section is inflated with no parent and only attached to llaySearchList at the
            // end of this loop pass.
            android.view.View promptView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_alphabatical_search, null);
            tvAlphabets[i] = promptView.findViewById(R.id.lblListHeader);
            listViewsSearchResults[i] = promptView.findViewById(R.id.listResultAlphabaticallySearch);
            listViewsSearchResults[i].setLayoutManager(new LinearLayoutManager(getActivity()));
            listViewsSearchResults[i].setItemAnimator(new DefaultItemAnimator());
            // Nested scrolling is off so the outer NestedScrollView scrolls all sections as one
            // page.
            listViewsSearchResults[i].setNestedScrollingEnabled(false);
            llayParent[i] = promptView.findViewById(R.id.llayParent);

            tvAlphabets[i].setText(category.get(i).getName());
            // A category item carries the category id as its keyword; SearchProductByCategory
            // sends it as the category id field.
            searchProductItems[i].setSearchKeyword(category.get(i).getId());
            searchProductItems[i].setSimpleSearch(false);
            // The adapter and the item share this one list. The category task adds its rows to it
            // on the main thread, so notifyDataSetChanged is enough to show them.
            searchProductItems[i].setProduceListItems(produceListItems[i]);
            // The stored position lets a finished task find this section's adapter and header
            // again.
            searchProductItems[i].setListPosition(i);
            adapters[i] = new SearchAdapter(getActivity(), searchProductItems[i], rootView);
            listViewsSearchResults[i].setAdapter(adapters[i]);

            // Backgrounds alternate by index: sections 0 and 2 get list_child, section 1 gets
            // list_parent.
            if (i % 2 == 0)
                llayParent[i].setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.list_child));
            else
                llayParent[i].setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.list_parent));

            // A final copy of the index for the click listener to capture.
            final int finalI = i;
            tvAlphabets[i].setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    listSearchItem.setVisibility(android.view.View.GONE);
                    // Works as an accordion: tapping an open section closes it, and opening one
                    // hides the keyword list and every other section.
                    if (listViewsSearchResults[finalI].getVisibility() == android.view.View.VISIBLE) {
                        listViewsSearchResults[finalI].setVisibility(android.view.View.GONE);
                    } else {
                        listViewsSearchResults[finalI].setVisibility(android.view.View.VISIBLE);
                        for (int j = 0; j < category.size(); j++) {
                            if (j != finalI) {
                                listViewsSearchResults[j].setVisibility(android.view.View.GONE);
                            }
                        }

                        // Sends a request only the first time; once a section is marked loaded,
                        // the header is just brought into view.
                        searchProductByCategory(searchProductItems[finalI]);

                    }

                }
            });

            llaySearchList.addView(promptView);
        }
    }

    @OnClick(R.id.txtSearch)
    public void doSimpleSearch() {
        simpleSearch();
    }

    /**
     * Shows the simple list and collapses every category list, once getCategorySuccess has built
     * them. An empty keyword only shows a message and sends no request.
     */
    public void simpleSearch() {
        Utils.hideSoftKeyboard(getActivity());

        String keyWord = edtSearch.getText().toString();
        listSearchItem.setVisibility(android.view.View.VISIBLE);
        // Before categories load the arrays are null, and the null check stops the loop before
        // category.size() is reached.
        for (int j = 0; listViewsSearchResults != null && j < category.size(); j++) {
            listViewsSearchResults[j].setVisibility(android.view.View.GONE);
        }
        // A blank field sends nothing; the keyword list is still shown and the sections are still
        // collapsed.
        if (keyWord.length() > 0) {
            itemSimpleSearch.setSearchKeyword(keyWord);
            searchProduct(itemSimpleSearch);
        } else {
            SnackNotify.showMessage(getString(R.string.alert_empty_search_field), rootView);
        }
    }

    /**
     * Gives the keyword list its own item flagged as a simple search, with an empty row list until
     * the first result.
     */
    private void setUpSimpleListAdapter() {
        ArrayList<ProduceListItem> produceListItemArrayList = new ArrayList<ProduceListItem>();
        itemSimpleSearch = new SearchProductItem();
        itemSimpleSearch.setSimpleSearch(true);
        itemSimpleSearch.setProduceListItems(produceListItemArrayList);
        listSearchItem.setLayoutManager(new LinearLayoutManager(getActivity()));
        listSearchItem.setItemAnimator(new DefaultItemAnimator());
        // Unlike the category lists, this list keeps nested scrolling on.
        listSearchItem.setNestedScrollingEnabled(true);
        adapter = new SearchAdapter(getActivity(), itemSimpleSearch, rootView);
        listSearchItem.setAdapter(adapter);
    }

    /**
     * The most recent request item, shared by both search methods and the retry handler.
     */
    SearchProductItem searchLastProductItem;

    public void searchProduct(SearchProductItem searchProductItem) {
        searchLastProductItem = searchProductItem;
        // Only category items are ever marked loaded in this code, so a keyword search always
        // sends a new request.
        if (!searchLastProductItem.isDataAdded()) {
            if (Utils.isNetworkAvailable(getActivity())) {
                new SearchProduct().execute(searchLastProductItem);
            } else {
                SnackNotify.checkConnection(retrySearch, rootView);
            }
        } else {
            // For a loaded category, asks the header's parent to give it focus, which scrolls it
            // into view without a request.
            tvAlphabets[searchLastProductItem.getListPosition()].getParent().requestChildFocus(tvAlphabets[searchLastProductItem.getListPosition()], tvAlphabets[searchLastProductItem.getListPosition()]);
        }
    }

    /**
     * Same flow as searchProduct, but posts to the by-category endpoint.
     */
    public void searchProductByCategory(SearchProductItem searchProductItem) {
        searchLastProductItem = searchProductItem;
        if (!searchLastProductItem.isDataAdded()) {
            if (Utils.isNetworkAvailable(getActivity())) {
                new SearchProductByCategory().execute(searchLastProductItem);
            } else {
                SnackNotify.checkConnection(retrySearch, rootView);
            }
        } else {
            tvAlphabets[searchLastProductItem.getListPosition()].getParent().requestChildFocus(tvAlphabets[searchLastProductItem.getListPosition()], tvAlphabets[searchLastProductItem.getListPosition()]);
        }
    }

    private class SearchProduct extends AsyncTask<SearchProductItem, String, String> {
        boolean isSimpleSearch;
        /**
         * Status starts at -1, so a reply whose status is never read falls through to the server
         * error message.
         */
        int status = -1, listPos;
        String msg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(getActivity());
        }

        @Override
        protected String doInBackground(SearchProductItem... searchProductItems) {

            // listPos is only set for category items; for a keyword search the focus step uses
            // listSearchItem instead.
            isSimpleSearch = searchProductItems[0].isSimpleSearch();
            UserSession session = new UserSession(getActivity());
            String path = Const.SEARCH_PRODUCT;
            JsonParser js = new JsonParser(getActivity().getApplicationContext());

            JSONObject json = new JSONObject();
            try {

                json.put(Const.KEY_USER_ID, session.getUserId());
                json.put(Const.KEY_SEARCH, searchProductItems[0].getSearchKeyword());
                json.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The POST runs on this worker thread and the reply is parsed here; views are touched
            // only in onPostExecute.
            String jsonStr = js.executePost(path, json.toString());

            try {
                JSONObject jobj = new JSONObject(jsonStr);

                // Status 1 carries rows; 0 and 2 carry a message that onPostExecute shows as a
                // snackbar or as an inactive-user alert.
                status = jobj.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    ArrayList<ProduceListItem> produceListItems;
                    // A keyword search builds a fresh list; a category item is marked loaded and
                    // its rows are appended straight into the list its adapter shares.
                    if (isSimpleSearch) {
                        produceListItems = new ArrayList<>();
                    } else {
                        searchProductItems[0].setDataAdded(true);
                        listPos = searchProductItems[0].getListPosition();
                        produceListItems = searchProductItems[0].getProduceListItems();
                    }
                    JSONArray jsonArray = jobj.getJSONArray(Const.KEY_DATA);
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                            ProduceListItem produceListItem = new ProduceListItem();
                            produceListItem.setId(jsonObjectData.getInt(Const.KEY_ID));
                            produceListItem.setProdName(jsonObjectData.getString(Const.KEY_ITEM_NAME));
                            produceListItem.setProdCode(jsonObjectData.getString(Const.KEY_ITEM_CODE));
                            produceListItem.setItem_price(jsonObjectData.getString(Const.KEY_ITEM_PRICE));
                            // The show-price flag is read from the top level of the reply, so
                            // every row of one reply gets the same value.
                            produceListItem.setShow_price(jobj.getInt(Const.KEY_SHOW_PRICE));
                            produceListItems.add(produceListItem);
                        }
                        if (isSimpleSearch) {
                            // The keyword item's list is replaced rather than filled, which is why
                            // onPostExecute builds a new adapter for it.
                            itemSimpleSearch.setProduceListItems(produceListItems);
                        }
                    }
                } else if (status == 2) {
                    msg = jobj.getString(Const.KEY_MESSAGE);
                } else {
                    msg = jobj.getString(Const.KEY_MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that breaks off is a server error, not a partial success.
                status = -1;
            } catch (NullPointerException e) {
                // A NullPointerException leaves status as last assigned: -1 if it came before the
                // status was read.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (status == 1) {
                if (isSimpleSearch) {
                    // A new adapter is installed because the item now holds a different list
                    // object.
                    adapter = new SearchAdapter(getActivity(), itemSimpleSearch, rootView);
                    listSearchItem.setAdapter(adapter);
                } else {
                    adapters[listPos].notifyDataSetChanged();
                }
                // Stopping the progress bar and scrolling wait 500 ms after the adapter update.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                ProgressBar.stop();
                                if (!isSimpleSearch) {
                                    tvAlphabets[listPos].getParent().requestChildFocus(tvAlphabets[listPos], tvAlphabets[listPos]);
                                }else{
                                    listSearchItem.getParent().requestChildFocus(listSearchItem, listSearchItem);
                                }
                            }
                        }, 500);
            } else if (status == 0) {
                ProgressBar.stop();
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 2) {
                ProgressBar.stop();
                // Status 2 is shown as a dialog for an inactive user rather than a snackbar.
                AlertDialogManager.showAlertMessageToInActiveUser(getActivity(), msg);
            } else {
                ProgressBar.stop();
                // Any other status, including -1 from a parse failure, gets the generic server
                // error text.
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }
        }
    }

    /**
     * Loads one category's products; unlike SearchProduct, it keeps the parsed rows apart from the
     * shown list until onPostExecute.
     */
    private class SearchProductByCategory extends AsyncTask<SearchProductItem, String, String> {
        boolean isSimpleSearch;
        int status = -1, listPos;
        String msg = "";
        ArrayList<ProduceListItem> produceListItems;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(getActivity());
        }

        @Override
        protected String doInBackground(SearchProductItem... searchProductItems) {

            isSimpleSearch = searchProductItems[0].isSimpleSearch();
            String path = Const.SEARCH_PRODUCT_BY_CAT;
            JsonParser js = new JsonParser(getActivity().getApplicationContext());

            JSONObject json = new JSONObject();
            try {

                // Uses the fragment's userSession, which onCreateView creates before any category
                // can be opened.
                json.put(Const.KEY_USER_ID, userSession.getUserId());
                // For a category item the keyword field holds the category id set in
                // initializeAlphabeticalList.
                json.put(Const.KEY_CATEGORY_ID, searchProductItems[0].getSearchKeyword());
                json.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String jsonStr = js.executePost(path, json.toString());

            try {
                JSONObject jobj = new JSONObject(jsonStr);

                status = jobj.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    if (isSimpleSearch) {
                        produceListItems = new ArrayList<>();
                    } else {
                        // Rows are gathered apart from the list the open category shows;
                        // onPostExecute adds them on the main thread and marks it loaded.
                        listPos = searchProductItems[0].getListPosition();
                        produceListItems = new ArrayList<>();
                    }
                    JSONArray jsonArray = jobj.getJSONArray(Const.KEY_DATA);
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                            ProduceListItem produceListItem = new ProduceListItem();
                            produceListItem.setId(jsonObjectData.getInt(Const.KEY_ID));
                            produceListItem.setProdName(jsonObjectData.getString(Const.KEY_ITEM_NAME));
                            produceListItem.setProdCode(jsonObjectData.getString(Const.KEY_ITEM_CODE));
                            produceListItem.setItem_price(jsonObjectData.getString(Const.KEY_ITEM_PRICE));
                            produceListItem.setShow_price(jobj.getInt(Const.KEY_SHOW_PRICE));
                            produceListItems.add(produceListItem);
                        }
                        if (isSimpleSearch) {
                            itemSimpleSearch.setProduceListItems(produceListItems);
                        }
                    }
                } else if (status == 2) {
                    msg = jobj.getString(Const.KEY_MESSAGE);
                } else {
                    msg = jobj.getString(Const.KEY_MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that breaks off is a server error, not a partial success.
                status = -1;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (status == 1) {
                if (isSimpleSearch) {
                    adapter = new SearchAdapter(getActivity(), itemSimpleSearch, rootView);
                    listSearchItem.setAdapter(adapter);
                } else {
                    // The section is marked loaded only after a successful reply, so a failed or
                    // offline attempt is retried on the next tap.
                    searchProductItems[listPos].setDataAdded(true);
                    // For example, a reply with three rows adds three items to the section's
                    // shared list before the adapter is told to redraw.
                    searchProductItems[listPos].getProduceListItems().addAll(produceListItems);
                    adapters[listPos].notifyDataSetChanged();
                }
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                ProgressBar.stop();
                                if (!isSimpleSearch) {
                                    tvAlphabets[listPos].getParent().requestChildFocus(tvAlphabets[listPos], tvAlphabets[listPos]);
                                }else{
                                    listSearchItem.getParent().requestChildFocus(listSearchItem, listSearchItem);
                                }
                            }
                        }, 500);
            } else if (status == 0) {
                ProgressBar.stop();
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 2) {
                ProgressBar.stop();
                AlertDialogManager.showAlertMessageToInActiveUser(getActivity(), msg);
            } else {
                ProgressBar.stop();
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }
        }
    }

    /**
     * Reloads the categories through the presenter; both the failure dialog and the connection
     * snackbar use it.
     */
    OnClickInterface getRetryCategory=new OnClickInterface() {
        @Override
        public void onClick() {
            mPresenter.getCategory();
        }
    };

    @Override
    public void getCategorySuccess(ArrayList<CategoryModel.Category> category) {
        // The list is stored before the sections are built, since initializeAlphabeticalList reads
        // it for sizes, names and ids.
        this.category=category;
        initializeAlphabeticalList();
    }

    @Override
    public void getCategoryFailure() {
        // A failed category load offers a retry dialog, while a missing connection shows a
        // snackbar below.
        AlertDialogManager.showAlertMessageToRetry(getActivity(),getString(R.string.alert_retry),getRetryCategory);
    }

    @Override
    public void getCategoryInternetError() {
        SnackNotify.checkConnection(getRetryCategory,rootView);
    }
}
