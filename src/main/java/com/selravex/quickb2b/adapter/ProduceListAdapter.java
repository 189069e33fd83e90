/*
 * Shows ProduceListItem rows in a RecyclerView and writes the user's edits back into the same list
 * object the caller passed in. Binding fills each row from its item and installs listeners. Each
 * holder keeps one quantity watcher and one comment watcher; focus changes switch them on and
 * point them at the row's current position, and they then parse the typed text into the item and
 * ask the fragment to refresh the total price. Drag moves and swipe dismissals change the list in
 * place through the helper interface. The delete area sends a server request and removes the row
 * only on a reply with status 1.
 */
package com.selravex.quickb2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.selravex.quickb2b.R;
import com.selravex.quickb2b.fragment.MyProduceListFragment;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.helper.ExpandableTextView;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.InputFilterMinMax;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.ItemAdapterHelperAdapter;
import com.selravex.quickb2b.helper.object.BaseView;
import com.selravex.quickb2b.object.ProduceListItem;
import com.selravex.quickb2b.helper.requestResponce.ApiAdapter;
import com.selravex.quickb2b.requestResponce.Const;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProduceListAdapter extends RecyclerView.Adapter<ProduceListAdapter.Holder> implements ItemAdapterHelperAdapter {
    TextView txtPriceView;
    Context context;
    /**
     * The caller's list, kept by reference: binding reads it, and moves, dismissals, deletions and
     * both watchers change it in place by position.
     */
    ArrayList<ProduceListItem> items;
    CoordinatorLayout rootView;
    /**
     * The comment field that most recently gained focus; the comment watcher reads its text from
     * here rather than from the Editable it is handed.
     */
    EditText editTextComment;
    MyProduceListFragment listFragment;
    UserSession userSession;
    MediaPlayer mp;

    public ProduceListAdapter(Context context, ArrayList<ProduceListItem> items, CoordinatorLayout rootView, MyProduceListFragment listFragment) {
        this.context = context;
        this.items = items;
        this.rootView = rootView;
        this.listFragment = listFragment;
        userSession = new UserSession(context);
        // MediaPlayer.create returns null when the player cannot be created, which is why the
        // release on detach checks for null.
        mp = MediaPlayer.create(context, R.raw.btn_press_sound);
    }

    @Override
    public ProduceListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View pr = inflater.inflate(R.layout.item_product, parent, false);
        Holder holder = new Holder(pr);
        return holder;
    }

    /**
     * Each row's position is stored as a view tag at bind time. The delete, comment and quantity
     * listeners read the row's position when they fire instead, since a drag moves rows without a
     * rebind. The quantity watcher writes to the model only while it is active, and it is
     * activated only on focus gain.
     */
    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Captured final, so every listener made below refers to this item even after a drag has
        // moved the row.
        final ProduceListItem item = items.get(position);
        holder.rlyProduct.setTag(position);
        holder.edtCommentProduct.setTag(position);
        holder.txtItem.setTag(position);
        holder.llayDelete.setTag(position);
        FontHelper.applyFont(context, holder.txtItem, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.edtTxtQty, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.txtNA, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.txtItemTitle, FontHelper.FontType.FONTROMED);
        // Removed first, so a rebound row keeps one watcher of each.
        holder.edtTxtQty.removeTextChangedListener(holder.mWatcher);
        holder.edtTxtQty.addTextChangedListener(holder.mWatcher);
        holder.edtCommentProduct.removeTextChangedListener(holder.mWatcherComments);
        holder.edtCommentProduct.addTextChangedListener(holder.mWatcherComments);
        // Special title 1 makes the row a section heading: only the title, filled with the product
        // name, is shown. Other rows show the product area and hide the title, whose text is
        // cleared so a recycled heading leaves nothing behind.
        if (item.getSpecial_title() == 1) {
            holder.rlyProduct.setVisibility(View.GONE);
            holder.txtItemTitle.setVisibility(View.VISIBLE);
            holder.frmComment.setVisibility(View.GONE);
            holder.txtItemTitle.setText(item.getProdName());
        } else {
            holder.txtItemTitle.setText("");
            holder.rlyProduct.setVisibility(View.VISIBLE);
            holder.frmComment.setVisibility(View.GONE);
            holder.txtItemTitle.setVisibility(View.GONE);
        }
        // Both branches set the same white backgrounds and differ only in text colours. On even
        // rows the item text always ends black, because the call after the inner branch replaces
        // the title colour set there; odd rows use the item colour.
        if (position % 2 == 0) {
            // An item with special item id 1 or a special title position above 0 gets the special
            // price colour.
            if (item.getSpecial_item_id() == 1 || item.getSpecial_title_Pos() > 0) {
                holder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.special_item_price));
            } else {
                holder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.txtTitleColor));
                holder.txtItem.setTextColor(ContextCompat.getColor(context, R.color.txtTitleColor));
            }
            holder.llayParent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.txtItemTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.txtItem.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            if (item.getSpecial_item_id() == 1 || item.getSpecial_title_Pos() > 0) {
                holder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.special_item_price));
            } else {
                holder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
            holder.txtItem.setTextColor(ContextCompat.getColor(context, R.color.txt_item_color));
            holder.llayParent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.txtItemTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        // The price is hidden for an inactive item, and for an active one unless show price is 1,
        // special item id is 1 or special title position is positive. Example: show price 0,
        // special id 1 and status "active" shows the price, since the status test ignores case.
        if ((item.getShow_price() != 1 && item.getSpecial_item_id() != 1 && item.getSpecial_title_Pos() <= 0) || !item.getStatus().equalsIgnoreCase("Active")) {
            holder.txtItemPrice.setVisibility(View.GONE);
        } else {
            holder.txtItemPrice.setVisibility(View.VISIBLE);
            holder.txtItemPrice.setText("$" + Utils.formatDecimalByString(item.getItem_price()));
        }
        if (item.getSpecial_title_Pos() > 0) {
            holder.llayDelete.setVisibility(View.GONE);
        } else {
            holder.llayDelete.setVisibility(View.VISIBLE);
        }
        if (!item.getStatus().equalsIgnoreCase("Active")) {
            // INVISIBLE, unlike GONE, keeps the space the tools take in the layout.
            holder.llayTools.setVisibility(View.INVISIBLE);
            holder.txtNA.setVisibility(View.VISIBLE);
        } else {
            holder.llayTools.setVisibility(View.VISIBLE);
            holder.txtNA.setVisibility(View.GONE);
        }
        // This is the comment box's final visibility; the GONE set earlier in both branches is
        // only a default.
        if (item.isCommentBoxShown()) {
            holder.frmComment.setVisibility(View.VISIBLE);
        } else {
            holder.frmComment.setVisibility(View.GONE);
        }
        holder.txtItem.setText(Utils.stripHtml(item.getProdName()));
        // Set even when empty, so a recycled row does not keep the previous item's comment. The
        // comment watcher fires on this setText but writes only while it is active.
        if (item.getProductComment() != null && item.getProductComment().length() > 0) {
            holder.edtCommentProduct.setText(item.getProductComment());
        } else {
            holder.edtCommentProduct.setText("");
        }
        if (item.getUom().length() > 0) {
            holder.edtTxtQty.setHint(item.getUom());
        } else {
            holder.edtTxtQty.setHint("0");
        }
        // Ordinary items show an empty field for a quantity that formats to "0.00" and the
        // formatted quantity otherwise, and never the star. Special items show the same text, but
        // an empty quantity also shows the star and, with no unit, an empty hint instead of "0".
        if (item.getSpecial_item_id() != 1 && item.getSpecial_title_Pos() <= 0) {
            if (Utils.formatDecimalByString(item.getQty()).equals("0.00")) {
                holder.edtTxtQty.setText("");
                holder.imgStar.setVisibility(View.GONE);
            } else {
                holder.edtTxtQty.setText(Utils.decimalFormat(String.valueOf(item.getQty())));
                holder.imgStar.setVisibility(View.GONE);
            }
        } else {
            if (Utils.formatDecimalByString(item.getQty()).equals("0.00")) {
                if (item.getUom().length() > 0) {
                    holder.edtTxtQty.setHint(item.getUom());
                } else {
                    holder.edtTxtQty.setHint("");
                }
                holder.edtTxtQty.setText("");
                holder.imgStar.setVisibility(View.VISIBLE);
            } else {
                holder.edtTxtQty.setText(Utils.decimalFormat(String.valueOf(item.getQty())));
                holder.imgStar.setVisibility(View.GONE);
            }
        }
        // Next moves focus to the quantity field of the next focusable view below; Done, or Next
        // with none found, hides the keyboard.
        holder.edtTxtQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    View nextchild;
                    // Null when no focusable view lies below.
                    View next = holder.edtTxtQty.focusSearch(View.FOCUS_DOWN);
                    if (TextUtils.isEmpty(holder.edtTxtQty.getText())) {
                        // findViewById searches next and its descendants, so this finds the
                        // quantity field whether next is that field itself or a row that contains
                        // it.
                        nextchild = next == null ? null : next.findViewById(R.id.edtTxtQty);
                    } else {
                        nextchild = next == null ? null : next.findViewById(R.id.edtTxtQty);
                    }
                    if (nextchild != null) {
                        nextchild.requestFocus();
                    } else {
                        // The cast requires the adapter to have been built with an Activity
                        // context. Clearing focus also deactivates this row's watcher through the
                        // focus listener below.
                        Utils.hideSoftKeyboard((Activity) context);
                        holder.edtTxtQty.clearFocus();
                    }
                }
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Utils.hideSoftKeyboard((Activity) context);
                }
                // Returning true consumes every editor action, so the IME's default handling never
                // runs for this field.
                return true;
            }
        });
        holder.edtTxtQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    txtPriceView = holder.txtItemPrice;
                    listFragment.updateListItem();
                    // The model's quantity decides, so text such as a lone "." is never parsed.
                    if (!holder.edtTxtQty.getText().toString().equals("") && item.getQty() > 0.0) {
                        // The watcher is still inactive here, so this setText does not write back
                        // to the model; it is switched on only after the text and hint are
                        // settled.
                        holder.edtTxtQty.setText(Utils.decimalFormat(String.valueOf(item.getQty())));
                        item.setQty(item.getQty());
                    } else {
                        // An empty field and a zero quantity both end as empty text and 0.0 in the
                        // model.
                        holder.edtTxtQty.setText("");
                        item.setQty(0.0);
                    }
                    if (item.getUom() != null && !item.getUom().equals("")) {
                        holder.edtTxtQty.setHint(item.getUom());
                    } else {
                        holder.edtTxtQty.setHint("0");
                    }
                    // Activated last; from here each keystroke reaches
                    // MutableWatcher.afterTextChanged with this row's position and field.
                    holder.mWatcher.setActive(true);
                    // The row's current position, not the one captured when it was bound.
                    holder.mWatcher.setPosition(holder.getAdapterPosition());
                    holder.mWatcher.setEditText((EditText) view);
                    holder.imgStar.setVisibility(View.GONE);
                } else {
                    // Once focus leaves, later setText calls, such as those from a rebind, no
                    // longer write into the model.
                    holder.mWatcher.setActive(false);
                }
            }
        });
        // The position is the row's current one. On focus gain, non-empty text is saved to the
        // model right away. An out-of-range position is only logged.
        holder.edtCommentProduct.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                int pos = holder.getAdapterPosition();
                if (hasFocus) {
                    // Recorded before activation so that the comment watcher reads the field that
                    // now has focus.
                    editTextComment = holder.edtCommentProduct;
                    holder.mWatcherComments.setActive(true);
                    holder.mWatcherComments.setPosition(pos);
                    if (holder.edtCommentProduct.getText().toString().length() > 0) {
                        try {
                            items.get(pos).setProductComment(holder.edtCommentProduct.getText().toString());
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // After blur the watcher ignores changes, including the setText of the next
                    // bind.
                    holder.mWatcherComments.setActive(false);
                }
            }
        });
        // A row bound to an item with the delete flag off is closed; rows with the flag on keep
        // whatever open state they had.
        if (!item.isDeleteVisible() && holder.swipeLayout != null)
            holder.swipeLayout.close();
        holder.llayDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the row's current one, while the product code comes from the
                // item captured at bind time.
                deleteItem(holder.getAdapterPosition(), item.getProdCode());
            }

        });
    }

    private void deleteItem(int position, String itemCode) {
        // With no network, only a message is shown and no request is made.
        if (Utils.isNetworkAvailable(context)) {
            deleteProduct(position, itemCode);
        } else {
            SnackNotify.showMessage(context.getString(R.string.alert_no_internet), rootView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The list has let this adapter go, so its player is released.
        if (mp != null) {
            mp.release();
        }
    }

    /**
     * Removes the item locally only; unlike the delete area, this sends no request to the server.
     */
    @Override
    public void onItemDismiss(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps carry the item one step at a time, so the others keep their order.
        // Example: moving index 1 to 3 in [A, B, C, D] gives [A, C, B, D], then [A, C, D, B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }


    /**
     * Sends the user id, client code and item code to the delete endpoint and handles the reply in
     * the callback; the progress bar started here is stopped on both the response path and the
     * failure path.
     */
    private void deleteProduct(final int pos, String code) {
        ProgressBar.startProgressBar(context);
        UserSession userSession = new UserSession(context);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
            jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            jsonObject.put(Const.KEY_ITEM_CODE, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text goes out as the request body with a UTF-8 JSON media type; a content type
        // and no-cache are also passed to the call.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<BaseView> call = ApiAdapter.getApiService().deleteProductItem("application/json", "no-cache", body);
        call.enqueue(new Callback<BaseView>() {
            @Override
            public void onResponse(Call<BaseView> call, Response<BaseView> response) {
                ProgressBar.stop();
                try {
                    // Status 1 removes the row; 0 only shows the server's message; 2 shows the
                    // inactive-user alert; any other status shows nothing.
                    if (response.body().getStatus() == 1) {
                        SnackNotify.showMessage(response.body().getMessage(), rootView);
                        // pos is the position the row had when its delete area was clicked.
                        items.remove(pos);
                        notifyDataSetChanged();
                        try {
                            // The first remaining item decides whether the total shows a price.
                            // Example: deleting the only row leaves the list empty, get(0) throws,
                            // and the catch reports false.
                            if (items.get(0).getShow_price() == 1)
                                listFragment.updateTotalPrice(true);
                            else
                                listFragment.updateTotalPrice(false);
                        } catch (Exception e) {
                            listFragment.updateTotalPrice(false);
                        }
                    } else if (response.body().getStatus() == 0) {
                        SnackNotify.showMessage(response.body().getMessage(), rootView);
                    } else if (response.body().getStatus() == 2) {
                        AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, response.body().getMessage());
                    }
                } catch (NullPointerException e) {
                    SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
                }
            }

            @Override
            public void onFailure(Call<BaseView> call, Throwable t) {
                ProgressBar.stop();
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
        });
    }

    /**
     * Returns the adapter's own list, so changes made through it alter the data the rows are bound
     * from.
     */
    public ArrayList<ProduceListItem> getProductList() {
        return items;
    }

    public void setProductList(ArrayList<ProduceListItem> productList) {
        // Only the reference is replaced; the watchers look up items when they fire, so they write
        // into the new list.
        this.items = productList;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife fills these fields when the holder is created. Each holder also owns one watcher
     * of each kind, which is reused across every bind.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtItemTitle)
        TextView txtItemTitle;
        @BindView(R.id.edtCommentProduct)
        EditText edtCommentProduct;
        @BindView(R.id.rlyProduct)
        RelativeLayout rlyProduct;
        @BindView(R.id.frmComment)
        FrameLayout frmComment;
        @BindView(R.id.txtItem)
        ExpandableTextView txtItem;
        @BindView(R.id.llayParent)
        RelativeLayout llayParent;
        @BindView(R.id.edtTxtQty)
        EditText edtTxtQty;
        @BindView(R.id.rlySubItem)
        RelativeLayout rlySubItem;
        @BindView(R.id.rlyAddItem)
        RelativeLayout rlyAddItem;
        @BindView(R.id.swipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.llayDelete)
        LinearLayout llayDelete;
        @BindView(R.id.llayTools)
        LinearLayout llayTools;
        @BindView(R.id.txtNA)
        TextView txtNA;
        @BindView(R.id.txtItemPrice)
        TextView txtItemPrice;
        @BindView(R.id.imgStar)
        ImageView imgStar;
        MutableWatcher mWatcher = new MutableWatcher();
        MutableWatcherComments mWatcherComments = new MutableWatcherComments();

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * While active, parses the quantity text into the item at mPosition and asks the fragment to
     * refresh the total; while inactive it does nothing.
     */
    class MutableWatcher implements TextWatcher {
        /**
         * Set on each focus gain together with activation, so it is assigned whenever the watcher
         * acts.
         */
        EditText editText;
        private boolean mActive;
        private int mPosition;

        public void setEditText(EditText editText) {
            this.editText = editText;
        }

        void setPosition(int pos) {
            mPosition = pos;
        }

        void setActive(boolean active) {
            mActive = active;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mActive) {
                // Every active change reapplies the numeric decimal input type and an
                // InputFilterMinMax built with 0 and 10000. When the text holds a dot, setFilters
                // replaces that filter with a single 7-character length filter, so "12.5" is
                // limited by length alone.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setFilters(new InputFilter[]{new InputFilterMinMax(0, 10000)});
                if (s.toString().contains(".")) {
                    InputFilter[] filters = new InputFilter[1];
                    filters[0] = new InputFilter.LengthFilter(7);
                    editText.setFilters(filters);
                }
                try {
                    if (s.toString().length() > 0) {
                        // A leading dot gets a "0" in front, so ".5" becomes "0.5" before
                        // Utils.decimalFormat and parsing.
                        if (s.toString().charAt(0) == '.') {
                            items.get(mPosition).setQty(Double.parseDouble(Utils.decimalFormat("0" + s.toString())));
                        } else {
                            items.get(mPosition).setQty(Double.parseDouble(Utils.decimalFormat(s.toString())));
                        }
                    } else {
                        items.get(mPosition).setQty(0);
                    }
                    // The total shows prices only if this row's item has show price 1 and is
                    // active, with the status compared without regard to case.
                    if (items.get(mPosition).getShow_price() == 1 && items.get(mPosition).getStatus().equalsIgnoreCase("Active"))
                        listFragment.updateTotalPrice(true);
                    else
                        listFragment.updateTotalPrice(false);
                } catch (NumberFormatException e) {
                    // Text that fails to parse resets the item's quantity to 0, refreshes the
                    // total and rebinds every row, which rewrites the field from the model.
                    e.printStackTrace();
                    try {
                        Utils.hideSoftKeyboard((Activity) context);
                    } catch (Exception e1) {
                    }
                    SnackNotify.showMessage("Please enter valid quantity.", rootView);


                    items.get(mPosition).setQty(0);
                    if (items.get(mPosition).getShow_price() == 1 && items.get(mPosition).getStatus().equalsIgnoreCase("Active"))
                        listFragment.updateTotalPrice(true);
                    else
                        listFragment.updateTotalPrice(false);

                    notifyDataSetChanged();

                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Stores the text of the focused comment field into the item at mPosition while active. Only
     * non-empty text is written, so emptying the field leaves the item's last comment in place.
     */
    class MutableWatcherComments implements TextWatcher {

        private int mPosition;
        private boolean mActive;

        void setPosition(int pos) {
            mPosition = pos;
        }

        void setActive(boolean active) {
            mActive = active;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Reads editTextComment, the field recorded on focus gain, rather than s.
            if (mActive && editTextComment.getText().toString().length() > 0) {
                try {
                    String comment = editTextComment.getText().toString();
                    items.get(mPosition).setProductComment(comment);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
