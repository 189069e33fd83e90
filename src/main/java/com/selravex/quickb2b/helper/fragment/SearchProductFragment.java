/*
 * Shows a product search screen with two ways to search: a free-text query typed into the search
 * box, and 26 collapsible letter sections, A to Z, built when the view is created. Both paths end
 * in searchProduct. It starts a SearchProduct task that posts the keyword with the user id and
 * client code, then turns the reply into ProduceListItem rows. Letter sections are marked loaded
 * after their first success, so later opens only refocus their header. The last searched item is
 * kept so that the no-network snackbar can retry it. The task hands its outcome back to the main
 * thread through its own fields.
 */
package com.selravex.quickb2b.helper.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class SearchProductFragment extends Fragment {

  @BindView(R.id.scrollView)
  NestedScrollView scrollView;
  @BindView(R.id.frameKeyboardAbove)
  FrameLayout frameKeyboardAbove;
  @BindView(R.id.rootView)
  CoordinatorLayout rootView;
  @BindView(R.id.listSearchItem)
  RecyclerView listSearchItem;
  @BindView(R.id.txtSearch)
  AppCompatTextView txtSearch;
  @BindView(R.id.edtSearch)
  EditText edtSearch;
  @BindView(R.id.llaySearchList)
  LinearLayout llaySearchList;

  /**
   * searchLastProductItem is the item most recently passed to searchProduct and is what
   * retrySearch re-sends; itemSimpleSearch is the free-text item that the simple list's adapter
   * displays.
   */
  SearchProductItem searchLastProductItem, itemSimpleSearch;
  SearchAdapter adapter;
  UserSession userSession;
  /**
   * Index i in every array below refers to alphabets[i], so all of them are sized from this array,
   * with 26 slots each.
   */
  String[] alphabets =
      {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
          "S", "T", "U", "V", "W", "X", "Y", "Z"};

  RecyclerView[] listViewsSearchResults = new RecyclerView[alphabets.length];
  TextView[] tvAlphabets = new TextView[alphabets.length];
  LinearLayout[] llayParent = new LinearLayout[alphabets.length];
  SearchAdapter[] adapters = new SearchAdapter[alphabets.length];
  SearchProductItem[] searchProductItems = new SearchProductItem[alphabets.length];
  ArrayList<ProduceListItem>[] produceListItems = new ArrayList[alphabets.length];
  OnClickInterface retrySearch;
  Context context;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view =
        inflater.inflate(R.layout.fragment_search_product, container, false);
    // Binding must come first, because every later step reads the bound view fields.
    ButterKnife.bind(this, view);
    context = view.getContext();
    userSession = new UserSession(context);
    // The order matters: context must be set before sections are built, and handleSnackbarRetry
    // creates itemSimpleSearch, which the editor listener below relies on.
    initializeAlphabeticalList(inflater);
    handleSnackbarRetry();
    handlingKeyBoard();
    edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Either the Done or the Next keyboard action runs the free-text search; returning false
        // leaves the event unconsumed, so default handling still happens.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
          simpleSearch();
        }
        return false;
      }
    });

    return view;
  }

  public void handlingKeyBoard() {
    // While the soft keyboard is open, the frame above it is shown; when the keyboard closes, the
    // frame is hidden again.
    SoftKeyboardStateWatcher statewatcher = new SoftKeyboardStateWatcher(rootView);
    statewatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
      @Override public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        frameKeyboardAbove.setVisibility(View.VISIBLE);
      }

      @Override public void onSoftKeyboardClosed() {
        frameKeyboardAbove.setVisibility(View.GONE);
      }
    });
  }

  @OnClick(R.id.ivDone)
  public void ivDoneOnClick() {
    frameKeyboardAbove.setVisibility(View.GONE);
    // The keyboard is hidden from whichever view holds focus; if nothing has focus, only the frame
    // is hidden.
    View view = getActivity().getCurrentFocus();
    if (view != null) {
      InputMethodManager imm =
          (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * Besides the retry callback, this also builds itemSimpleSearch and the simple list's adapter.
   */
  private void handleSnackbarRetry() {
    retrySearch = new OnClickInterface() {
      @Override public void onClick() {
        searchProduct(searchLastProductItem);
      }
    };
    setUpSimpleListAdapter();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * For each letter, one row is inflated with a header and its own RecyclerView, wired to a
   * keyword item with that letter, and appended to llaySearchList in alphabetical order.
   */
  public void initializeAlphabeticalList(LayoutInflater inflater) {
    for (int i = 0; i < alphabets.length; i++) {
      tvAlphabets[i] = new TextView(context);
      listViewsSearchResults[i] = new RecyclerView(context);
      llayParent[i] = new LinearLayout(context);
      searchProductItems[i] = new SearchProductItem();
      produceListItems[i] = new ArrayList();
      // With a null root, the row's root layout attributes are not turned into LayoutParams;
      // addView at the end supplies default ones.
      View view = inflater.inflate(R.layout.list_item_alphabatical_search, null);
      tvAlphabets[i] = view.findViewById(R.id.lblListHeader);
      listViewsSearchResults[i] = view.findViewById(R.id.listResultAlphabaticallySearch);
      listViewsSearchResults[i].setLayoutManager(new LinearLayoutManager(context));
      listViewsSearchResults[i].setItemAnimator(new DefaultItemAnimator());
      listViewsSearchResults[i].setNestedScrollingEnabled(false);
      llayParent[i] = view.findViewById(R.id.llayParent);
      tvAlphabets[i].setText(alphabets[i]);
      searchProductItems[i].setSearchKeyword(alphabets[i]);
      searchProductItems[i].setSimpleSearch(false);
      searchProductItems[i].setProduceListItems(produceListItems[i]);
      searchProductItems[i].setListPosition(i);
      // The adapter holds searchProductItems[i]. The task's rows are added to that item's list,
      // so a notify is enough to show the results.
      adapters[i] = new SearchAdapter(context, searchProductItems[i], rootView);
      listViewsSearchResults[i].setAdapter(adapters[i]);
      // Backgrounds alternate by index: A (0) gets list_child, B (1) gets list_parent, and so on.
      if (i % 2 == 0) {
        llayParent[i].setBackgroundColor(ContextCompat.getColor(context, R.color.list_child));
      } else {
        llayParent[i].setBackgroundColor(ContextCompat.getColor(context, R.color.list_parent));
      }
      // A captured copy of i, so the click listener can read this section's index.
      int finalI = i;
      tvAlphabets[i].setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Tapping an open section collapses it. Tapping a closed one opens it, collapses all the
          // others and starts its search. The free-text results are hidden in both cases.
          listSearchItem.setVisibility(View.GONE);
          if (listViewsSearchResults[finalI].getVisibility() == View.VISIBLE) {
            listViewsSearchResults[finalI].setVisibility(View.GONE);
          } else {
            listViewsSearchResults[finalI].setVisibility(View.VISIBLE);
            for (int j = 0; j < alphabets.length; j++) {
              if (j != finalI) {
                listViewsSearchResults[j].setVisibility(View.GONE);
              }
            }
            searchProduct(searchProductItems[finalI]);
          }
        }
      });
      llaySearchList.addView(view);
    }
  }

  @OnClick(R.id.txtSearch)
  public void doSimpleSearch() {
    simpleSearch();
  }

  public void simpleSearch() {
    // The cast requires the inflated view's context to be an Activity.
    Utils.hideSoftKeyboard((Activity) context);
    String str = edtSearch.getText().toString();
    // Free-text results replace any open letter section on screen before the query is checked.
    listSearchItem.setVisibility(View.VISIBLE);
    for (int j = 0; j < alphabets.length; j++) {
      listViewsSearchResults[j].setVisibility(View.GONE);
    }
    // Only a zero-length query is rejected with a snackbar; a query of spaces, such as "  " with
    // length 2, is still sent.
    if (str.length() > 0) {
      itemSimpleSearch.setSearchKeyword(str);
      searchProduct(itemSimpleSearch);
    } else {
      SnackNotify.showMessage(getString(R.string.alert_empty_search_field), rootView);
    }
  }

  private void setUpSimpleListAdapter() {
    ArrayList<ProduceListItem> produceListItems = new ArrayList<>();
    itemSimpleSearch = new SearchProductItem();
    itemSimpleSearch.setSimpleSearch(true);
    itemSimpleSearch.setProduceListItems(produceListItems);
    listSearchItem.setLayoutManager(new LinearLayoutManager(context));
    listSearchItem.setItemAnimator(new DefaultItemAnimator());
    // Unlike the letter lists, which turn nested scrolling off, this list keeps it on.
    listSearchItem.setNestedScrollingEnabled(true);
    adapter = new SearchAdapter(context, itemSimpleSearch, rootView);
    listSearchItem.setAdapter(adapter);
  }

  public void searchProduct(SearchProductItem searchProductItem) {
    // Stored before the network check, so a retry from the snackbar re-sends exactly this item.
    searchLastProductItem = searchProductItem;
    if (!searchProductItem.isDataAdded()) {
      if (Utils.isNetworkAvailable(context)) {
        new SearchProduct().execute(searchLastProductItem);
      } else {
        SnackNotify.checkConnection(retrySearch, rootView);
      }
    } else {
      // For a section that is already loaded, no request is made; asking the header's parent to
      // focus the header passes up through the ancestors so the scroll view can bring it into
      // view.
      tvAlphabets[searchLastProductItem.getListPosition()].getParent()
          .requestChildFocus(tvAlphabets[searchLastProductItem.getListPosition()],
              tvAlphabets[searchLastProductItem.getListPosition()]);
    }
  }

  /**
   * The task takes the item to search; its String result is always null.
   */
  private class SearchProduct extends AsyncTask<SearchProductItem, String, String> {

    /**
     * -1 means no status was read; onPostExecute treats any value other than 0, 1 or 2 as a server
     * error.
     */
    int status = -1;
    String msg = "";
    int listPos;
    boolean isSimpleSearch;
    ArrayList<ProduceListItem> list;

    protected void onPreExecute() {
      super.onPreExecute();
      ProgressBar.startProgressBar(context);
    }

    protected String doInBackground(SearchProductItem... args) {
      // Read on the background thread and used again in onPostExecute to pick which list to
      // update.
      isSimpleSearch = args[0].isSimpleSearch();
      UserSession userSession = new UserSession(context);
      String url = Const.SEARCH_PRODUCT;
      JsonParser jParser = new JsonParser(context.getApplicationContext());
      JSONObject param = new JSONObject();
      try {
        param.put(Const.KEY_USER_ID, userSession.getUserId());
        param.put(Const.KEY_SEARCH, args[0].getSearchKeyword());
        param.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // Blocking POST of the JSON body; the raw reply text is parsed just below.
      String text = jParser.executePost(url, param.toString());
      try {
        JSONObject jsonObject = new JSONObject(text);
        status = jsonObject.getInt(Const.KEY_STATUS);
        // Status 1 carries a data array. Status 2 and any other value carry a message, which
        // onPostExecute shows in a different way.
        if (status == 1) {
          if (!isSimpleSearch) {
            // Rows are gathered apart from the list the open section shows; onPostExecute adds
            // them on the main thread and marks the section loaded.
            listPos = args[0].getListPosition();
            list = new ArrayList<>();
          } else {
            list = new ArrayList<>();
          }
          JSONArray jArray = jsonObject.getJSONArray(Const.KEY_DATA);
          if (jArray != null) {
            for (int i = 0; i < jArray.length(); i++) {
              JSONObject itemObject = jArray.getJSONObject(i);
              ProduceListItem produceListItem = new ProduceListItem();
              // Each field is copied only if its key is present, so a row with only an id and a
              // name leaves code, price and show-price unset.
              if (itemObject.has(Const.KEY_ID)) {
                produceListItem.setId(itemObject.getInt(Const.KEY_ID));
              }
              if (itemObject.has(Const.KEY_ITEM_NAME)) {
                produceListItem.setProdName(itemObject.getString(Const.KEY_ITEM_NAME));
              }
              if (itemObject.has(Const.KEY_ITEM_CODE)) {
                produceListItem.setProdCode(itemObject.getString(Const.KEY_ITEM_CODE));
              }
              if (itemObject.has(Const.KEY_ITEM_PRICE)) {
                produceListItem.setItem_price(itemObject.getString(Const.KEY_ITEM_PRICE));
              }
              if (itemObject.has(Const.KEY_SHOW_PRICE)) {
                produceListItem.setShow_price(itemObject.getInt(Const.KEY_SHOW_PRICE));
              }
              list.add(produceListItem);
            }

            if (isSimpleSearch) {
              // For a free-text search, the item's list is replaced outright rather than appended
              // to, so earlier results are dropped.
              itemSimpleSearch.setProduceListItems(list);
            }
          }
        } else if (status == 2) {
          msg = jsonObject.getString(Const.KEY_MESSAGE);
        } else {
          msg = jsonObject.getString(Const.KEY_MESSAGE);
        }
      } catch (JSONException e) {
        e.printStackTrace();
        // A reply that breaks off is a server error, not a partial success.
        status = -1;
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
      // The result is unused; the outcome travels through status, msg, listPos, list and
      // isSimpleSearch.
      return null;
    }

    @Override
    protected void onPostExecute(String s) {
      super.onPostExecute(s);
      if (status == 1) {
        // A new adapter is built because the item's list was replaced. A letter section keeps the
        // same list instance, so its rows are added to it and notified.
        if (isSimpleSearch) {
          adapter = new SearchAdapter(context, itemSimpleSearch, rootView);
          listSearchItem.setAdapter(adapter);
        } else {
          // Once marked loaded, later taps on this letter skip the request in searchProduct and
          // only refocus the header.
          searchProductItems[listPos].setDataAdded(true);
          searchProductItems[listPos].getProduceListItems().addAll(list);
          adapters[listPos].notifyDataSetChanged();
        }
        // The Handler is created on the main thread, so the runnable runs there 500 ms later, when
        // it stops the progress bar and scrolls to the results.
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            ProgressBar.stop();
            if (!isSimpleSearch) {
              tvAlphabets[listPos].getParent()
                  .requestChildFocus(tvAlphabets[listPos], tvAlphabets[listPos]);
            } else {
              listSearchItem.getParent()
                  .requestChildFocus(listSearchItem, listSearchItem);
            }
          }
        }, 500);
      } else if (status == 0) {
        ProgressBar.stop();
        SnackNotify.showMessage(msg, rootView);
      } else if (status == 2) {
        ProgressBar.stop();
        // Status 2 shows the server message in the inactive-user dialog instead.
        AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, msg);
      } else {
        ProgressBar.stop();
        SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
      }
    }
  }

  /**
   * The scroll position is reset to the top, then smooth-scrolled to the view's vertical offset
   * inside scrollView.
   */
  private void scrollToView(final View view) {
    scrollView.scrollTo(0, 0);

    Point childOffset = new Point();
    getDeepChildOffset(scrollView, view.getParent(), view, childOffset);
    scrollView.smoothScrollTo(0, childOffset.y);
  }

  /**
   * Adds the child's left and top to the running offset, then repeats with its parent until
   * mainParent is reached. For example, a header at top 40 in a row at top 300 in a list at top
   * 100 under the scroll view gives y = 440. The child must sit inside mainParent.
   */
  private void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent,
      final View child, final Point accumulatedOffset) {
    ViewGroup parentGroup = (ViewGroup) parent;
    accumulatedOffset.x += child.getLeft();
    accumulatedOffset.y += child.getTop();
    if (parentGroup.equals(mainParent)) {
      return;
    }
    getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
  }
}
