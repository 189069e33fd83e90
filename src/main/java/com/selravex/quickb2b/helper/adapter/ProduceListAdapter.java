/*
 * Shows a reorderable list of ProduceListItem rows in a RecyclerView, where each row is either a
 * section title or a product with a price, a quantity field, a comment box and a swipe-to-reveal
 * delete action. onBindViewHolder styles a row from its item's flags and wires its listeners.
 * Watchers owned by each holder write typed quantities and comments back into items while their
 * field has focus, and each quantity change asks listFragment to recompute the total. Drag and
 * swipe gestures arrive through onItemMove and onItemDismiss, which reorder or shrink items in
 * place. The delete button sends the product code to the server and removes the row only when the
 * reply reports success.
 */
package com.selravex.quickb2b.helper.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.selravex.quickb2b.helper.fragment.MyProduceListFragment;
import com.selravex.quickb2b.helper.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.helper.ExpandableTextView;
import com.selravex.quickb2b.helper.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.InputFilterMinMax;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.ItemAdapterHelperAdapter;
import com.selravex.quickb2b.helper.object.BaseView;
import com.selravex.quickb2b.helper.object.ProduceListItem;
import com.selravex.quickb2b.helper.requestResponce.ApiAdapter;
import com.selravex.quickb2b.helper.requestResponce.Const;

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
    /**
     * Sound player created once in the constructor and released in onDetachedFromRecyclerView.
     */
    MediaPlayer mp;
    Context context;
    /**
     * Rows indexed by adapter position; binding, the watchers, drag, dismiss and delete all read
     * or change this same list in place, and getProductList hands it out as is.
     */
    ArrayList<ProduceListItem> items;
    MyProduceListFragment listFragment;
    CoordinatorLayout rootView;
    UserSession userSession;

    /**
     * Comment field that last gained focus; MutableWatcherComments reads its text from here rather
     * than from the Editable it is passed.
     */
    EditText editTextComment;
    /**
     * Price view of the row whose quantity field last gained focus.
     */
    TextView txtPriceView;

    /**
     * The list is kept by reference, so the caller's list and the adapter's rows are one object,
     * and changes on either side show up after a notify call.
     */
    public ProduceListAdapter(Context context, ArrayList<ProduceListItem> items, CoordinatorLayout rootView, MyProduceListFragment listFragment) {
        this.context = context;
        this.items = items;
        this.rootView = rootView;
        this.listFragment = listFragment;
        userSession = new UserSession(context);
        mp = MediaPlayer.create(context, R.raw.btn_press_sound);
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed so
        // the layout's parameters are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        return new Holder(v);
    }


    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Captured by the quantity focus and delete listeners below, so they act on the item seen
        // by this bind.
        final ProduceListItem item = items.get(position);
        // Positions are stored as tags, reset on every bind. The comment focus and delete click
        // handlers read the row's position when the event fires instead: a drag moves rows
        // without binding them again.
        holder.rlyProduct.setTag(position);
        holder.edtCommentProduct.setTag(position);
        holder.txtItem.setTag(position);
        holder.llayDelete.setTag(position);

        FontHelper.applyFont(context, holder.txtItem, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.edtTxtQty, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.txtNA, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.txtItemTitle, FontHelper.FontType.FONTROMED);

        // Each holder owns these watcher instances. They act only while their field has focus,
        // which keeps the setText calls below from writing into items. Removed first, so a
        // rebound row keeps one of each.
        holder.edtTxtQty.removeTextChangedListener(holder.mWatcher);
        holder.edtTxtQty.addTextChangedListener(holder.mWatcher);
        holder.edtCommentProduct.removeTextChangedListener(holder.mWatcherComments);
        holder.edtCommentProduct.addTextChangedListener(holder.mWatcherComments);

        //Check whether the row is product or Title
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


        //set alternate Color
        if (position % 2 == 0) {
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

        //Hide price of the product if show_price!=1 and it is not special, or if it is not active
        if ((item.getShow_price() != 1 && item.getSpecial_item_id() != 1 && item.getSpecial_title_Pos() <= 0) || !item.getStatus().equalsIgnoreCase("Active")) {
            holder.txtItemPrice.setVisibility(View.GONE);
        } else {
            holder.txtItemPrice.setVisibility(View.VISIBLE);
            holder.txtItemPrice.setText("$" + Utils.formatDecimalByString(item.getItem_price()));
        }


        // Rows with special_title_Pos above 0 get no delete action.
        if (item.getSpecial_title_Pos() > 0) {
            holder.llayDelete.setVisibility(View.GONE);
        } else {
            holder.llayDelete.setVisibility(View.VISIBLE);
        }


        // Inactive items show txtNA instead of the tools; INVISIBLE keeps the space of the tools,
        // so the row keeps its layout.
        if (item.getStatus().equalsIgnoreCase("Active")) {
            holder.llayTools.setVisibility(View.VISIBLE);
            holder.txtNA.setVisibility(View.GONE);
        } else {
            holder.llayTools.setVisibility(View.INVISIBLE);
            holder.txtNA.setVisibility(View.VISIBLE);
        }

        // This overrides the GONE set by both title branches above, so the item flag alone decides
        // the comment box.
        if (item.isCommentBoxShown()) {
            holder.frmComment.setVisibility(View.VISIBLE);

        } else {
            holder.frmComment.setVisibility(View.GONE);
        }

        //list Name
        holder.txtItem.setText(Utils.stripHtml(item.getProdName()));

        // Set on every bind so a recycled holder does not show the comment of its previous row;
        // the comment watcher is inactive until focus, so this does not write back into items.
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


        // For special items a zero quantity leaves the field empty, with the unit or no hint, and
        // shows the star marker; a nonzero quantity is shown formatted. Regular items never show
        // the star. Zero is detected by comparing the formatted quantity with the string 0.00.
        if (item.getSpecial_item_id() == 1 || item.getSpecial_title_Pos() > 0) {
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
        } else {
            if (Utils.formatDecimalByString(item.getQty()).equals("0.00")) {
                holder.edtTxtQty.setText("");

                holder.imgStar.setVisibility(View.GONE);
            } else {
                holder.edtTxtQty.setText(Utils.decimalFormat(String.valueOf(item.getQty())));
                holder.imgStar.setVisibility(View.GONE);
            }
        }

        // context must be an Activity, or the cast in the keyboard calls throws.
        holder.edtTxtQty.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next moves focus to the quantity field of the view found below; when there is
                // none, the keyboard is hidden and this field loses focus, ending the row's
                // watcher.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Null when no focusable view lies below.
                    View next = holder.edtTxtQty.focusSearch(View.FOCUS_DOWN);
                    View view;
                    if (TextUtils.isEmpty(holder.edtTxtQty.getText())) {
                        // findViewById searches next and its children, so this is null when the
                        // view below holds no quantity field.
                        view = next == null ? null : next.findViewById(R.id.edtTxtQty);
                    } else {
                        view = next == null ? null : next.findViewById(R.id.edtTxtQty);
                    }
                    if (view != null) {
                        view.requestFocus();
                    } else {
                        Utils.hideSoftKeyboard((Activity) context);
                        holder.edtTxtQty.clearFocus();
                    }
                }
                // Done only hides the keyboard, and focus stays on the field.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Utils.hideSoftKeyboard((Activity) context);
                }
                // Returning true consumes every editor action, so the keyboard's default handling
                // never runs.
                return true;
            }
        });

        holder.edtTxtQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The field is rewritten before the watcher is activated below, so these setText
                // calls never write into items. The item's quantity decides, so text such as a
                // lone "." is never parsed here.
                if (hasFocus) {
                    txtPriceView = holder.txtItemPrice;
                    listFragment.updateListItem();

                    // Example: empty text or a quantity of 0 leaves the field empty with quantity
                    // 0; a quantity of 2.5 is rewritten as Utils.decimalFormat of the string 2.5.
                    if (holder.edtTxtQty.getText().toString().equals("") || item.getQty() <= 0) {
                        holder.edtTxtQty.setText("");
                        item.setQty(0);
                    } else {
                        holder.edtTxtQty.setText(Utils.decimalFormat(String.valueOf(item.getQty())));
                        item.setQty(item.getQty());
                    }

                    if (item.getUom() != null && !item.getUom().equals("")) {
                        holder.edtTxtQty.setHint(item.getUom());
                    } else {
                        holder.edtTxtQty.setHint("0");
                    }
                    // The watcher is activated and pointed at this field only after the text and
                    // hint above are settled.
                    holder.mWatcher.setActive(true);
                    // The row's current position: a drag moves rows without binding them again.
                    holder.mWatcher.setPosition(holder.getAdapterPosition());
                    holder.mWatcher.setEditText((EditText) v);
                    holder.imgStar.setVisibility(View.GONE);
                } else {
                    // Losing focus stops writes, so later binds of this holder cannot change items
                    // through this watcher.
                    holder.mWatcher.setActive(false);
                }
            }

        });


        // One listener per row: the one from an earlier bind is removed first.
        holder.swipeLayout.removeSwipeListener(holder.swipeListener);
        // Kept on the holder so the next bind of this holder can remove exactly this instance.
        holder.swipeListener = new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                Log.e("onOpen", "onOpen");
                // Only the row just opened keeps its delete action open. The other rows are
                // rebound, which closes them; rebinding the opened row would lay it out closed.
                int opened = holder.getAdapterPosition();
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setDeleteVisible(i == opened);
                    if (i != opened) {
                        notifyItemChanged(i);
                    }
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
                Log.e("onClose", "onClose");
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        };
        holder.swipeLayout.addSwipeListener(holder.swipeListener);


        holder.edtCommentProduct.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The row's current position: the bind-time tag is stale once rows were dragged.
                int p = holder.getAdapterPosition();
                if (hasFocus) {
                    editTextComment = holder.edtCommentProduct;
                    holder.mWatcherComments.setActive(true);
                    holder.mWatcherComments.setPosition(p);

                    // A non-empty comment is saved into the item as soon as the field gains focus.
                    // An index outside items, such as NO_POSITION (-1) for a holder no longer in
                    // the adapter, is caught and only logged.
                    if (holder.edtCommentProduct.getText().toString().length() > 0) {
                        try {
                            String text = holder.edtCommentProduct.getText().toString();
                            items.get(p).setProductComment(text);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    holder.mWatcherComments.setActive(false);
                }
            }
        });


        // Rows whose item is not marked deleteVisible are closed; a marked row keeps the state its
        // swipe layout already has.
        if (!item.isDeleteVisible()) {
            if (holder.swipeLayout != null) {
                holder.swipeLayout.close();
            }
        }

        holder.llayDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the row's position at click time (rows move without a rebind),
                // and the product code comes from the item bound with this listener.
                deleteItem(holder.getAdapterPosition(), item.getProdCode());
            }
        });
    }


    private void deleteItem(int position, String code) {
        // Connectivity is checked before any request; offline, only a snackbar shows and items
        // stay unchanged.
        if (Utils.isNetworkAvailable(context)) {
            deleteProduct(position, code);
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


    @Override
    public void onItemDismiss(int position) {
        // Removes the row from the shared list only; unlike the delete button, no server call is
        // made here.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves by adjacent swaps so each row in between shifts by one. Example: from 1 to 4 swaps
        // (1,2), (2,3), (3,4), so the item lands at index 4 and the old rows 2 to 4 move to 1 to
        // 3. notifyItemMoved then moves the views without binding them again.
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
     * Row views bound by ButterKnife in the constructor, plus the watchers and swipe listener that
     * stay with this holder across rebinds.
     */
    public class Holder extends RecyclerView.ViewHolder {
        /**
         * One instance of each per holder for its whole life, so every bind can remove and re-add
         * the same watcher.
         */
        MutableWatcher mWatcher = new MutableWatcher();
        MutableWatcherComments mWatcherComments = new MutableWatcherComments();

        @BindView(R.id.llayParent)
        RelativeLayout llayParent;
        @BindView(R.id.txtItem)
        ExpandableTextView txtItem;
        @BindView(R.id.edtTxtQty)
        EditText edtTxtQty;
        @BindView(R.id.swipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.rlySubItem)
        RelativeLayout rlySubItem;
        @BindView(R.id.rlyAddItem)
        RelativeLayout rlyAddItem;
        @BindView(R.id.llayDelete)
        LinearLayout llayDelete;
        @BindView(R.id.llayTools)
        LinearLayout llayTools;
        @BindView(R.id.txtNA)
        TextView txtNA;

        @BindView(R.id.txtItemPrice)
        TextView txtItemPrice;

        @BindView(R.id.frmComment)
        FrameLayout frmComment;

        @BindView(R.id.rlyProduct)
        RelativeLayout rlyProduct;

        @BindView(R.id.edtCommentProduct)
        EditText edtCommentProduct;

        @BindView(R.id.txtItemTitle)
        TextView txtItemTitle;

        @BindView(R.id.imgStar)
        ImageView imgStar;

        SwipeLayout.SwipeListener swipeListener;


        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Writes the quantity typed into the focused field into items at mPosition and asks the
     * fragment to update its total. It does nothing until setActive(true) and depends on
     * setPosition and setEditText having been called first, which the quantity focus listener
     * does.
     */
    class MutableWatcher implements TextWatcher {
        private int mPosition;
        private boolean mActive;
        /**
         * Field whose input type and filters are reset on each active change; set by the focus
         * listener.
         */
        EditText editText;

        public void setEditText(EditText editText) {
            this.editText = editText;
        }

        void setPosition(int position) {
            this.mPosition = position;
        }

        void setActive(boolean active) {
            this.mActive = active;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mActive) {
                // Each active change resets the input to decimal numbers and the filter to
                // InputFilterMinMax(0, 10000).
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setFilters(new InputFilter[]{new InputFilterMinMax(0, 10000)});
                // Once the text contains a dot, that filter is replaced by a seven-character
                // length limit alone.
                if (s.toString().contains(".")) {
                    InputFilter[] fArray = new InputFilter[1];
                    fArray[0] = new InputFilter.LengthFilter(7);
                    editText.setFilters(fArray);
                }
                try {
                    if (s.toString().length() > 0) {
                        // A leading dot gets a 0 prefix before formatting, so .5 is handled as
                        // 0.5.
                        if (s.toString().charAt(0) == '.') {
                            items.get(mPosition).setQty(Double.parseDouble(Utils.decimalFormat("0" + s.toString())));
                        } else {
                            items.get(mPosition).setQty(Double.parseDouble(Utils.decimalFormat(s.toString())));
                        }


                    } else {
                        // Empty text stores a quantity of 0.
                        items.get(mPosition).setQty(0);
                    }

                    // The flag passed to the fragment is true only for an item with show_price 1
                    // and status Active.
                    if (items.get(mPosition).getShow_price() == 1 && items.get(mPosition).getStatus().equalsIgnoreCase("Active")) {
                        listFragment.updateTotalPrice(true);
                    } else {
                        listFragment.updateTotalPrice(false);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Hiding the keyboard can fail, for instance when context is not an Activity;
                    // that failure is ignored so the message still shows.
                    try {
                        Utils.hideSoftKeyboard((Activity) context);
                    } catch (Exception ex) {
                    }
                    SnackNotify.showMessage("Please enter valid quantity.", rootView);
                    items.get(mPosition).setQty(0);
                    if (items.get(mPosition).getShow_price() == 1 && items.get(mPosition).getStatus().equalsIgnoreCase("Active")) {
                        listFragment.updateTotalPrice(true);
                    } else {
                        listFragment.updateTotalPrice(false);
                    }
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Copies comment text into items at mPosition while active. It reads the shared
     * editTextComment rather than s and skips empty text, so the item keeps its last non-empty
     * comment.
     */
    class MutableWatcherComments implements TextWatcher {
        private int mPosition;
        private boolean mActive;

        void setPosition(int position) {
            this.mPosition = position;
        }

        void setActive(boolean active) {
            this.mActive = active;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mActive && editTextComment.getText().toString().length() > 0) {
                try {
                    String text = editTextComment.getText().toString();
                    items.get(mPosition).setProductComment(text);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Posts the user ID, client code and item code as JSON, with a progress bar shown until the
     * reply arrives. Status 1 removes the row at pos, its position when delete was clicked, and
     * updates the total; 0 only shows the server message; 2 shows the inactive-user alert. Any
     * other status only stops the progress bar.
     */
    private void deleteProduct(final int pos, String code) {
        ProgressBar.startProgressBar(context);
        UserSession userSession = new UserSession(context);
        JSONObject paramObject = null;
        try {
            paramObject = new JSONObject();
            paramObject.put(Const.KEY_USER_ID, userSession.getUserId());
            paramObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            paramObject.put(Const.KEY_ITEM_CODE, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramObject.toString());
        Call<BaseView> call = ApiAdapter.getApiService().deleteProductItem("application/json", "no-cache", body);
        // enqueue returns at once; Retrofit delivers onResponse and onFailure on the Android main
        // thread, so they can change views and items directly.
        call.enqueue(new Callback<BaseView>() {
            @Override
            public void onResponse(Call<BaseView> call, Response<BaseView> response) {
                ProgressBar.stop();
                try {
                    if (response.body().getStatus() == 1) {
                        SnackNotify.showMessage(response.body().getMessage(), rootView);
                        items.remove(pos);
                        notifyDataSetChanged();
                        try {
                            // The total follows the removal; its price flag comes from the first
                            // remaining item, and an empty list gives false.
                            listFragment.updateTotalPrice(items.get(0).getShow_price() == 1);
                        } catch (IndexOutOfBoundsException e) {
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
     * Returns the live list rather than a copy; changes made through it show only after a notify
     * call.
     */
    public ArrayList<ProduceListItem> getProductList() {
        return items;
    }

    /**
     * Replaces the list reference and rebinds every row; each watcher keeps its old position until
     * its field gains focus again.
     */
    public void setProductList(ArrayList<ProduceListItem> productList) {
        this.items = productList;
        notifyDataSetChanged();
    }
}
