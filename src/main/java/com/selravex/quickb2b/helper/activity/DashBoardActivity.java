/*
 * Hosts the main screen after login: a side drawer whose entries swap the single fragment shown in
 * relLayMain, a price bar that the produce list updates through updateTotalPrice, and two ways
 * back to the login screen. The content-switching handlers first call saveDraft(viewId), which
 * uses the isProduceListFragment flag to save the produce list's draft only when that list is
 * being left. They then call removeFragment and startFragment, which replace the content under one
 * shared tag. The draft is also saved on pause, on back-to-exit, on the back arrow and on logout
 * through savedraft. A Logout AsyncTask posts user and device ids to the server and signs out when
 * the reply status is 1.
 */
package com.selravex.quickb2b.helper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.fragment.FeaturedFragment;
import com.selravex.quickb2b.helper.fragment.InfoFragment;
import com.selravex.quickb2b.helper.fragment.LinkFragment;
import com.selravex.quickb2b.helper.fragment.MyAccountFragment;
import com.selravex.quickb2b.helper.fragment.MyProduceListFragment;
import com.selravex.quickb2b.helper.fragment.OrderFragment;
import com.selravex.quickb2b.helper.fragment.search_product.SearchProductFragment;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class DashBoardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    TextView navMyProduceList;
    TextView navSearchProduce;

    TextView txtTotalPrice;
    LinearLayout llayPrice;

    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable; a back press
     * while it is true exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    DrawerLayout drawer;
    CoordinatorLayout coordinateLayout;
    ImageView imgMenu;
    ImageView imgViewBack;
    UserSession userSession;
    TextView txtViewAppName;
    TextView txtViewAppNameMenu;

    TextView txtViewDevelopedBy;
    /**
     * Every content fragment is added under this tag, and removeFragment finds the one to drop by
     * it, so all content screens must share it.
     */
    String TAG = "DashBoardFragments";
    /**
     * Handed to the no-connection snackbar; its onClick calls logout again, so each retry checks
     * the network afresh.
     */
    OnClickInterface retryLogout;

    /**
     * True while the produce list, normal or A-Z, is showing, and true at start because onCreate
     * opens the list. Leaving the list while it is true hides the price bar and saves the draft;
     * the flag then drops to false, so later moves between other screens do not try to save again.
     */
    boolean isProduceListFragment = true;
    public boolean isAppLaunchedFirstTime = true;
    TextView txtViewHeaderTitle;

    TextView navMyAccount;
    TextView navFeatured;
    TextView navLink;
    TextView navInfo;
    TextView navLogout;

    TextView navOrder;

    TextView navAZOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        // Binds the @OnClick methods to their views, so it must come after setContentView.
        ButterKnife.bind(DashBoardActivity.this);

        userSession = new UserSession(this);

        txtTotalPrice = findViewById(R.id.txtTotalPrice);
        llayPrice = findViewById(R.id.llayPrice);
        txtViewAppName=findViewById(R.id.txtViewAppName);
        txtViewAppNameMenu=findViewById(R.id.txtViewAppNameMenu);
        imgViewBack=findViewById(R.id.imgViewBack);
        navMyProduceList = findViewById(R.id.navMyProduceList);
        navSearchProduce = findViewById(R.id.navSearchProduce);
        navOrder = findViewById(R.id.navOrder);

        navAZOrder = findViewById(R.id.navAZOrder);
        navMyAccount = findViewById(R.id.navMyAccount);
        navFeatured = findViewById(R.id.navFeatured);
        navLink = findViewById(R.id.navLink);
        navInfo = findViewById(R.id.navInfo);
        navLogout = findViewById(R.id.navLogout);
        txtViewDevelopedBy=findViewById(R.id.txtViewDevelopedBy);
        // Runs after the lookups above because it writes into txtViewAppName, txtViewAppNameMenu
        // and txtViewDevelopedBy.
        setAppName();
        sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
        sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));

        // drawer and coordinateLayout are set here, and the toolbar listener, onBackPressed and
        // the snackbars all use them.
        instantiatingViews();
        handlingToolbar();
        // Drops any fragment already under TAG, such as one the fragment manager restored after
        // recreation, before the produce list is added.
        removeFragment();
        MyProduceListFragment myProduceListFragment=new MyProduceListFragment();
        Bundle bundle = new Bundle();
        // KEY_RESET 0 opens the normal produce list; navAZOrder passes 1 to the same fragment
        // class.
        bundle.putInt(Const.KEY_RESET, 0);
        myProduceListFragment.setArguments(bundle);
        startFragment(myProduceListFragment);

        retryLogout = new OnClickInterface() {
            @Override
            public void onClick() {
                logout();
            }
        };
    }

    /***
     * To update the app name
     */
    public void setAppName(){
        txtViewAppName.setText(userSession.getAppName());
        txtViewAppNameMenu.setText(userSession.getAppName());
        SpannableStringBuilder spanTxt = new SpannableStringBuilder();

        SpannableString textOne = new SpannableString("Developed by ");
        // The end index 13 is the length of "Developed by " including its trailing space, and the
        // 8 below is the length of the second string, so changing either text means changing its
        // end index.
        textOne.setSpan(new ForegroundColorSpan(Color.WHITE),0, 13, 0);
        spanTxt.append(textOne);

        SpannableString textTwo = new SpannableString("AcmeSoft");
        textTwo.setSpan(new ForegroundColorSpan(DashBoardActivity.this.getResources().getColor(R.color.txt_item_color)), 0, 8, 0);
        spanTxt.append(textTwo);

        // BufferType.SPANNABLE keeps the two colour spans on the text.
        txtViewDevelopedBy.setText(spanTxt, TextView.BufferType.SPANNABLE);
    }

    /***
     * For Toolbar
     */
    private void handlingToolbar() {

        imgMenu = findViewById(R.id.imgMenu);
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
                // The keyboard is hidden on every toggle, whether the drawer opens or closes.
                Utils.hideSoftKeyboard(DashBoardActivity.this);
            }
        });
    }

    /**
     * Moves the main content right by the open part of the drawer: slideOffset 0.5 with a 300 px
     * drawer shifts it 150 px. The drawer is then brought in front so it stays drawn above the
     * content.
     */
    public void slideDisplay(View drawerView, float slideOffset){
        coordinateLayout.setTranslationX(slideOffset * drawerView.getWidth());
        drawer.bringChildToFront(drawerView);
        drawer.requestLayout();
    }

    private void instantiatingViews() {
        drawer = findViewById(R.id.drawer_layout);
        coordinateLayout = findViewById(R.id.coordinateLayout);
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }  else {

            // A second press within the 2000 ms window ends the process outright instead of
            // finishing the activity. onPause never runs then, so the list's draft is saved first.
            if (doubleBackToExitPressedOnce) {
                savedraft();
                System.exit(0);
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            SnackNotify.showSnackbarForBackPress(coordinateLayout);

            // The Runnable disarms the flag, so a later single press only warns again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @OnClick(R.id.navMyProduceList)
    public void navMyProduceList(View view){
        // On this entry saveDraft sets the flag back to true, so leaving the new list later saves
        // its draft.
        saveDraft(view.getId());
        removeFragment();
        MyProduceListFragment myProduceListFragment=new MyProduceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Const.KEY_RESET, 0);
        myProduceListFragment.setArguments(bundle);
        startFragment(myProduceListFragment);
    }

    @OnClick(R.id.navSearchProduce)
    public void navSearchProduce(View view){
        saveDraft(view.getId());
        removeFragment();
        startFragment(new SearchProductFragment());
    }

    @OnClick(R.id.imgViewBack)
    public void imgViewBack(View view){
        // Only closes the drawer: the screen under it stays, and so do its flag and price bar.
        savedraft();
        drawer.closeDrawer(GravityCompat.START);
    }

    @OnClick(R.id.txtViewDevelopedBy)
    public void txtViewDevelopedBy(View view){
        // Opens the developer's page in whatever app handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if no app does.
        Intent callBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://acmesoft.example/"));
        startActivity(callBrowser);
    }

    @OnClick(R.id.navMyAccount)
    public void navMyAccount(View view){
        saveDraft(view.getId());
        removeFragment();
        startFragment(new MyAccountFragment());
    }

    @OnClick(R.id.navFeatured)
    public void navFeatured(View view){
        saveDraft(view.getId());
        removeFragment();
        startFragment(new FeaturedFragment());
    }

    @OnClick(R.id.navLink)
    public void navLink(View view){
        saveDraft(view.getId());
        removeFragment();
        startFragment(new LinkFragment());
    }

    @OnClick(R.id.navInfo)
    public void navInfo(View view){
        saveDraft(view.getId());
        removeFragment();
        startFragment(new InfoFragment());
    }

    @OnClick(R.id.navLogout)
    public void navLogout(View view){
        // This path signs out locally and sends no request; finish removes the dashboard, so back
        // does not return to it.
        savedraft();
        UserSession userSession=new UserSession(this);
        userSession.clearSession();
        Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.navOrder)
    public void navOrder(View view){
        saveDraft(view.getId());
        removeFragment();
        startFragment(new OrderFragment());
    }

    @OnClick(R.id.navAZOrder)
    public void navAZOrder(View view){
        saveDraft(view.getId());
        removeFragment();
        MyProduceListFragment aZOrderFragment=new MyProduceListFragment();
        Bundle bundle = new Bundle();
        // KEY_RESET 1 marks this list as the A-Z variant of the produce list.
        bundle.putInt(Const.KEY_RESET, 1);
        aZOrderFragment.setArguments(bundle);
        startFragment(aZOrderFragment);
    }

    /**
     * Tapping the produce list sets the flag. Tapping any other entry while the flag is true hides
     * the price bar, clears the flag and asks the fragment in relLayMain to save its draft. A
     * wrong fragment type or a null fragment ends in a ClassCastException or NullPointerException;
     * both are caught and only logged, so navigation goes on even if nothing was saved.
     */
    private void saveDraft(int viewId) {
        if (viewId == R.id.navMyProduceList){
            isProduceListFragment = true;
        } else if (isProduceListFragment){
            llayPrice.setVisibility(View.GONE);
            isProduceListFragment = false;
            try {

                MyProduceListFragment fragment = (MyProduceListFragment) getSupportFragmentManager().findFragmentById(R.id.relLayMain);
                fragment.saveDraft();
            } catch (ClassCastException e){
                e.printStackTrace();
            } catch (RuntimeException e){
                e.printStackTrace();
            }
        }
        // The A-Z list is the produce list too, so leaving it later saves its draft.
        if (viewId == R.id.navAZOrder) {
            isProduceListFragment = true;
        }
        // Every drawer tap closes the drawer; this local variable points to the same view as the
        // field.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Same flag check as saveDraft, then the same fragment swap chosen by menu item id. Selecting
     * the A-Z item here leaves the flag false. Returning true marks the item as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        int id = item.getItemId();
        if (id == R.id.navMyProduceList){
            isProduceListFragment = true;
        } else if (isProduceListFragment){
            llayPrice.setVisibility(View.GONE);
            isProduceListFragment = false;
            try {
                MyProduceListFragment fragment = (MyProduceListFragment) getSupportFragmentManager().findFragmentById(R.id.relLayMain);
                fragment.saveDraft();
            } catch (ClassCastException e){
                e.printStackTrace();
            } catch (RuntimeException e){
                e.printStackTrace();
            }
        }

        if (id == R.id.navMyProduceList) {
            removeFragment();
            MyProduceListFragment myProduceListFragment=new MyProduceListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(Const.KEY_RESET, 0);
            myProduceListFragment.setArguments(bundle);
            startFragment(myProduceListFragment);
        } else if (id == R.id.navSearchProduce) {
            removeFragment();
            startFragment(new SearchProductFragment());
        } else if (id == R.id.navMyAccount) {
            removeFragment();
            startFragment(new MyAccountFragment());
        } else if (id == R.id.navFeatured) {
            removeFragment();
            startFragment(new FeaturedFragment());
        } else if (id == R.id.navLink) {
            removeFragment();
            startFragment(new LinkFragment());
        } else if (id == R.id.navInfo) {
            removeFragment();
            startFragment(new InfoFragment());
        } else if (id == R.id.navLogout) {
            // Same local sign-out as navLogout.
            savedraft();
            UserSession userSession=new UserSession(this);
            userSession.clearSession();
            Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }  else if (id == R.id.navOrder) {
            removeFragment();
            startFragment(new OrderFragment());
        } else if (id == R.id.navAZOrder) {
            removeFragment();
            MyProduceListFragment aZOrderFragment=new MyProduceListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(Const.KEY_RESET, 1);
            aZOrderFragment.setArguments(bundle);
            startFragment(aZOrderFragment);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void startFragment(Fragment fragment) {
        // Adds over relLayMain under TAG and records a back-stack entry; commit only schedules the
        // transaction, so the fragment cannot be looked up until it runs. Committing after the
        // activity state is saved throws IllegalStateException.
        getSupportFragmentManager().beginTransaction().add(R.id.relLayMain, fragment, TAG).addToBackStack(null).commit();
    }

    public void removeFragment() {
        // Removes the fragment found under TAG without a back-stack entry, and does nothing when
        // none is found.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    public void logout() {
        // With no network, a snackbar offers retryLogout instead of starting the task.
        if (Utils.isNetworkAvailable(DashBoardActivity.this)) {
            new Logout().execute();
        } else {
            SnackNotify.checkConnection(retryLogout,coordinateLayout);
        }
    }

    /**
     * isShow toggles the price bar. The text is "$" plus the formatted value when the string
     * parses above zero, and "$0.00" otherwise: "12.5" gives "$" plus formatDecimalByString(12.5),
     * while "0" or "-3" gives "$0.00". A null string throws NullPointerException and non-numeric
     * text throws NumberFormatException, and neither is caught.
     */
    public void updateTotalPrice(String totalPrice, boolean isShow){
        if (isShow){
            llayPrice.setVisibility(View.VISIBLE);
        } else {
            llayPrice.setVisibility(View.GONE);
        }

        if (Double.valueOf(totalPrice) > 0){
            txtTotalPrice.setText("$" + Utils.formatDecimalByString(Double.valueOf(totalPrice)));
        } else {
            txtTotalPrice.setText("$0.00");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the produce list's draft whenever the dashboard leaves the foreground.
        savedraft();
    }

    public void savedraft() {
        try {
            // The draft is saved only when relLayMain holds a MyProduceListFragment that passes
            // Utils.isVisibleOrNull. Any other fragment type fails the cast, which is caught and
            // logged.
            MyProduceListFragment fragment = (MyProduceListFragment) getSupportFragmentManager().findFragmentById(R.id.relLayMain);
            if (Utils.isVisibleOrNull(fragment)) {
                fragment.saveDraft();
            }
        } catch (ClassCastException e){
            e.printStackTrace();
        } catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    /***
     * ASYNC TASK TO MAKE LOGOUT REQUEST
     */
    private class Logout extends AsyncTask<String, String, String> {
        String msg;
        /**
         * Stays -1 unless the reply parses with a status field, and -1 leads onPostExecute to the
         * generic server-error message.
         */
        int status = -1;
        UserSession userSession;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(DashBoardActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {

            String url = Const.LOGOUT;
            userSession = new UserSession(DashBoardActivity.this);
            // The ANDROID_ID setting identifies the device to the server alongside the user id.
            String android_id = Settings.Secure.getString(DashBoardActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);

            JsonParser jsonParser = new JsonParser(getApplicationContext());
            JSONObject jsObj = new JSONObject();
            try {
                jsObj.put(Const.KEY_USER_ID, userSession.getUserId());
                jsObj.put(Const.KEY_DEVICE_ID, android_id);
                jsObj.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            } catch (JSONException e) {
                // A failed put is only logged, and the request still goes out with whatever fields
                // were added.
                e.printStackTrace();
            }
            String json = jsonParser.executePost(url, jsObj.toString());
            try {

                // Status is read before message, so a reply that has a status but no message keeps
                // the status and leaves msg null.
                JSONObject jObj = new JSONObject(json);
                status = jObj.getInt(Const.KEY_STATUS);
                msg = jObj.getString(Const.KEY_MESSAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgressBar.stop();
            // 1 clears the session and opens login; 0 shows the server's message and stays;
            // anything else shows the local server-error text.
            if (status == 1) {
                SnackNotify.showMessage(msg, coordinateLayout);
                userSession.clearSession();
                Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            } else if (status == 0) {
                SnackNotify.showMessage(msg, coordinateLayout);
            } else {
                SnackNotify.showMessage(getString(R.string.alert_server_error), coordinateLayout);
            }
        }

    }

}
