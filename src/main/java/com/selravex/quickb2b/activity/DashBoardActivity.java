/*
 * Hosts the signed-in dashboard: a side drawer whose entries swap the fragment shown in
 * R.id.relLayMain, and a price bar that the produce list fragment drives through updateTotalPrice.
 * Every screen change runs the same sequence: save the produce list draft if that list is being
 * left, remove the tagged fragment, then add a new one under the same tag. The
 * isProduceListFragment flag records whether the produce list is believed to be on screen, so its
 * draft is saved and the price bar hidden only once when leaving it. Logout either clears the
 * session locally or asks the server first through the Logout task.
 */
package com.selravex.quickb2b.activity;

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
import com.selravex.quickb2b.fragment.FeaturedFragment;
import com.selravex.quickb2b.fragment.InfoFragment;
import com.selravex.quickb2b.fragment.LinkFragment;
import com.selravex.quickb2b.fragment.MyAccountFragment;
import com.selravex.quickb2b.fragment.MyProduceListFragment;
import com.selravex.quickb2b.helper.fragment.OrderFragment;
import com.selravex.quickb2b.helper.fragment.search_product.SearchProductFragment;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class DashBoardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later. A second press
     * inside that window exits the process.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Used as the tag for every fragment added by startFragment, which lets removeFragment find
     * the current screen without knowing its class.
     */
    String TAG = "DashBoardFragments";
    DrawerLayout drawer;
    ImageView imgMenu;
    TextView txtViewHeaderTitle;
    TextView navMyProduceList;
    TextView navSearchProduce;
    TextView navOrder;
    TextView navAZOrder;
    TextView navMyAccount;
    TextView navFeatured;
    TextView navLink;
    TextView navInfo;
    TextView navLogout;
    CoordinatorLayout coordinateLayout;
    TextView txtViewAppName;

    TextView txtViewDevelopedBy;

    ImageView imgViewBack;

    LinearLayout llayPrice;

    TextView txtTotalPrice;
    UserSession userSession;
    TextView txtViewAppNameMenu;

    /**
     * Starts true because onCreate always opens the produce list. saveDraft and
     * onNavigationItemSelected read it so that only a switch away from the list saves the draft
     * and hides the price bar.
     */
    boolean isProduceListFragment = true;
    /**
     * Passed to the no-connection snackbar so that its retry action runs logout again and rechecks
     * the network.
     */
    OnClickInterface retryLogout;

    public boolean isAppLaunchedFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        // Runs after setContentView so the @OnClick methods below can be attached to views that
        // already exist.
        ButterKnife.bind(this);
        userSession = new UserSession(DashBoardActivity.this);

        // These lookups must come before setAppName, which writes into txtViewAppName,
        // txtViewAppNameMenu and txtViewDevelopedBy.
        txtTotalPrice = findViewById(R.id.txtTotalPrice);
        llayPrice = findViewById(R.id.llayPrice);
        txtViewAppName = findViewById(R.id.txtViewAppName);
        txtViewAppNameMenu = findViewById(R.id.txtViewAppNameMenu);
        imgViewBack = findViewById(R.id.imgViewBack);
        navMyProduceList = findViewById(R.id.navMyProduceList);
        navSearchProduce = findViewById(R.id.navSearchProduce);
        navOrder = findViewById(R.id.navOrder);
        navAZOrder = findViewById(R.id.navAZOrder);
        navMyAccount = findViewById(R.id.navMyAccount);
        navFeatured = findViewById(R.id.navFeatured);
        navLink = findViewById(R.id.navLink);
        navInfo = findViewById(R.id.navInfo);
        navLogout = findViewById(R.id.navLogout);
        txtViewDevelopedBy = findViewById(R.id.txtViewDevelopedBy);

        setAppName();

        Intent intent = new Intent("com.google.android.intent.action.GTALK_HEARTBEAT");
        sendBroadcast(intent);
        intent = new Intent("com.google.android.intent.action.MCS_HEARTBEAT");
        sendBroadcast(intent);
        // Fills drawer and coordinateLayout. Their first use is in click and back handlers that
        // run after onCreate returns.
        instantiatingViews();
        handlingToolbar();

        // Clears any fragment already tagged with TAG before the produce list is added, so two
        // tagged screens are not stacked in relLayMain.
        removeFragment();
        MyProduceListFragment myList = new MyProduceListFragment();
        Bundle bundle = new Bundle();
        // The drawer's A-Z entry passes 1 under KEY_RESET. The plain list entries, including this
        // one, pass 0.
        bundle.putInt(Const.KEY_RESET, 0);
        myList.setArguments(bundle);
        startFragment(myList);


        retryLogout = new OnClickInterface() {
            @Override
            public void onClick() {
                logout();
            }
        };
    }

    /**
     * Copies the session's app name into the toolbar and drawer titles, then builds a two-colour
     * credit line in txtViewDevelopedBy.
     */
    public void setAppName() {
        txtViewAppName.setText(userSession.getAppName());
        txtViewAppNameMenu.setText(userSession.getAppName());
        // Developed Text
        SpannableStringBuilder ss = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString("Developed by ");
        //First 13 chars are white color
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 13, 0);
        ss.append(spannableString);

        SpannableString spannedRed = new SpannableString("AppMaker");
        // The second word is 8 characters long, so the range 0 to 8 covers all of it in the item
        // colour.
        spannedRed.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_item_color)), 0, 8, 0);
        ss.append(spannedRed);

        txtViewDevelopedBy.setText(ss, TextView.BufferType.SPANNABLE);
    }


    private void handlingToolbar() {
        imgMenu = findViewById(R.id.imgMenu);

        // The same button toggles the drawer. It closes the drawer if open and opens it otherwise,
        // reading drawer at click time.
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }

                // Hides the keyboard on every toggle so that it does not stay over the drawer or
                // the content.
                Utils.hideSoftKeyboard(DashBoardActivity.this);
            }

        });
    }

    /**
     * Shifts the main content by the opened fraction of the drawer width. For example, an offset
     * of 0.5 with a 300 px drawer moves it 150 px right.
     */
    public void slideDisplay(View drawerView, float slideOffset) {
        // Move the main layout when the drawer is dragged

        coordinateLayout.setTranslationX(slideOffset * drawerView.getWidth());
        // Keeps the drawer drawn above the translated content, then asks for a new layout pass.
        drawer.bringChildToFront(drawerView);
        drawer.requestLayout();

    }

    private void instantiatingViews() {

        drawer = findViewById(R.id.drawer_layout);
        coordinateLayout = findViewById(R.id.coordinateLayout);
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called. Back presses therefore never pop the fragment back
        // stack that startFragment fills; they only close the drawer or count toward exit.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                // onPause never runs when the process ends here, so the list's draft is saved first.
                savedraft();
                System.exit(0);
                return;
            }
            // First press: arm the flag and show the "press again" snackbar.
            this.doubleBackToExitPressedOnce = true;

            SnackNotify.showSnackbarForBackPress(coordinateLayout);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }


    @OnClick(R.id.navMyProduceList)
    public void navMyProduceList(View v) {
        // Runs before removeFragment so the produce list is still in relLayMain when its draft is
        // saved.
        saveDraft(v.getId());

        removeFragment();
        MyProduceListFragment myList = new MyProduceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Const.KEY_RESET, 0);
        myList.setArguments(bundle);
        startFragment(myList);
    }

    @OnClick(R.id.navSearchProduce)
    public void navSearchProduce(View v) {
        saveDraft(v.getId());

        removeFragment();

        SearchProductFragment searchProduceList = new SearchProductFragment();

        startFragment(searchProduceList);
    }

    /**
     * Only saves the draft and closes the drawer. No fragment is removed or popped, so the list
     * flag and the price bar stay as they are.
     */
    @OnClick(R.id.imgViewBack)
    public void imgViewBack(View v) {

        savedraft();
        drawer.closeDrawer(GravityCompat.START);


    }

    @OnClick(R.id.txtViewDevelopedBy)
    public void txtViewDevelopedBy(View v) {

        // Opens the credit link in whatever app handles ACTION_VIEW for that URI.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.example/"));
        startActivity(i);
    }

    @OnClick(R.id.navMyAccount)
    public void navMyAccount(View v) {
        saveDraft(v.getId());

        removeFragment();
        MyAccountFragment myList = new MyAccountFragment();
        startFragment(myList);
    }

    @OnClick(R.id.navFeatured)
    public void navFeatured(View v) {
        saveDraft(v.getId());

        removeFragment();
        FeaturedFragment myList = new FeaturedFragment();
        startFragment(myList);
    }

    @OnClick(R.id.navLink)
    public void navLink(View v) {
        saveDraft(v.getId());

        removeFragment();
        LinkFragment myList = new LinkFragment();
        startFragment(myList);
    }

    @OnClick(R.id.navInfo)
    public void navInfo(View v) {
        saveDraft(v.getId());

        removeFragment();
        InfoFragment myList = new InfoFragment();
        startFragment(myList);
    }

    @OnClick(R.id.navLogout)
    public void navLogout(View v) {

        // This path clears the session on the device only and goes straight to LoginActivity
        // without contacting the server, unlike logout().
        savedraft();

        UserSession userSession = new UserSession(DashBoardActivity.this);
        userSession.clearSession();

        startActivity(new Intent(DashBoardActivity.this, LoginActivity.class));
        finish();
    }

    @OnClick(R.id.navOrder)
    public void navOrder(View v) {
        saveDraft(v.getId());

        removeFragment();
        OrderFragment myList = new OrderFragment();
        startFragment(myList);
    }

    @OnClick(R.id.navAZOrder)
    public void navAZOrder(View v) {
        saveDraft(v.getId());

        removeFragment();
        MyProduceListFragment myList = new MyProduceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Const.KEY_RESET, 1);
        myList.setArguments(bundle);
        startFragment(myList);
    }

    // Saves the produce list draft when leaving it, then closes the drawer
    private void saveDraft(int id) {
        // Worked trace from the produce list (flag true): tapping Featured hides the price bar,
        // clears the flag and saves the draft. Tapping Info next does nothing here because the
        // flag is already false. Tapping the produce list again sets the flag back to true.
        if (id != R.id.navMyProduceList) {

            if (isProduceListFragment) {
                llayPrice.setVisibility(View.GONE);
                isProduceListFragment = false;


                try {
                    // If the fragment in relLayMain is a different screen, the cast throws
                    // ClassCastException. If there is none, the call throws a
                    // NullPointerException, which the RuntimeException branch catches. Either way
                    // navigation continues.
                    MyProduceListFragment myList = (MyProduceListFragment) getSupportFragmentManager().findFragmentById(R.id.relLayMain);
                    myList.saveDraft();
                } catch (ClassCastException exception) {
                    exception.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                }

            }
        } else {
            isProduceListFragment = true;
        }
        // The A-Z list is the produce list too, so leaving it later saves its draft.
        if (id == R.id.navAZOrder) {
            isProduceListFragment = true;
        }

        // Closes the drawer after every menu tap, whichever branch ran above.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);


    }

    /**
     * Handles taps on NavigationView menu items with the same ids as the clickable drawer views.
     * It applies the same leave-the-list rule as saveDraft, but the A-Z branch does not set
     * isProduceListFragment back to true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id != R.id.navMyProduceList) {

            if (isProduceListFragment) {
                llayPrice.setVisibility(View.GONE);
                isProduceListFragment = false;
                try {

                    MyProduceListFragment myList = (MyProduceListFragment) getSupportFragmentManager().findFragmentById(R.id.relLayMain);
                    myList.saveDraft();

                } catch (ClassCastException exception) {
                    exception.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                }

            }
        } else {
            isProduceListFragment = true;
        }

        // Each branch below clears the tagged fragment and adds the new one. Logout is the
        // exception: it ends the activity instead.
        if (id == R.id.navMyProduceList) {

            removeFragment();
            MyProduceListFragment myList = new MyProduceListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(Const.KEY_RESET, 0);
            myList.setArguments(bundle);
            startFragment(myList);

        } else if (id == R.id.navSearchProduce) {

            removeFragment();

            SearchProductFragment searchProduceList = new SearchProductFragment();

            startFragment(searchProduceList);

        } else if (id == R.id.navMyAccount) {

            removeFragment();

            MyAccountFragment myList = new MyAccountFragment();

            startFragment(myList);

        } else if (id == R.id.navFeatured) {

            removeFragment();

            FeaturedFragment myList = new FeaturedFragment();

            startFragment(myList);

        } else if (id == R.id.navLink) {

            removeFragment();

            LinkFragment myList = new LinkFragment();

            startFragment(myList);

        } else if (id == R.id.navInfo) {

            removeFragment();

            InfoFragment myList = new InfoFragment();

            startFragment(myList);

        } else if (id == R.id.navLogout) {
            // The draft is saved before the session is cleared, while the list fragment can still
            // write it.
            savedraft();

            UserSession userSession = new UserSession(DashBoardActivity.this);
            userSession.clearSession();

            startActivity(new Intent(DashBoardActivity.this, LoginActivity.class));
            finish();
        } else if (id == R.id.navOrder) {
            removeFragment();

            OrderFragment myList = new OrderFragment();

            startFragment(myList);

        } else if (id == R.id.navAZOrder) {
            removeFragment();
            MyProduceListFragment myList = new MyProduceListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(Const.KEY_RESET, 1);
            myList.setArguments(bundle);
            startFragment(myList);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    public void startFragment(Fragment fragment) {
        // Uses add rather than replace, so anything else in relLayMain stays until removeFragment
        // drops it. Each call also pushes a back-stack entry.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.relLayMain, fragment, TAG)
                .addToBackStack(null)
                .commit();

    }

    public void removeFragment() {
        // Finds one fragment by the shared tag and removes it in a separate commit. This does
        // nothing when no tagged fragment exists, as on first launch.
        final Fragment currentFragment = getSupportFragmentManager()
                .findFragmentByTag(TAG);

        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
        }
    }

    public void logout() {
        // With no network the request is not started; the snackbar offers retryLogout so the user
        // can try again.
        if (Utils.isNetworkAvailable(DashBoardActivity.this)) {
            new Logout().execute();
        } else {
            SnackNotify.checkConnection(retryLogout, coordinateLayout);
        }
    }

    /**
     * Posts the user id, device id and client code to the logout endpoint off the main thread, and
     * shows a progress bar around the call.
     */
    private class Logout extends AsyncTask<String, String, String> {
        String msg;
        /**
         * Stays at -1 if the response cannot be parsed as JSON with a status, which leads to the
         * generic server error message.
         */
        int status = -1;
        UserSession userSession;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            ProgressBar.startProgressBar(DashBoardActivity.this);
        }

        @Override
        protected String doInBackground(String... key) {

            String url = Const.LOGOUT;

            userSession = new UserSession(DashBoardActivity.this);
            // The device's Secure.ANDROID_ID is sent as the device id, so the server can tell
            // which device is logging out.
            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            JsonParser jsonParser = new JsonParser(getApplicationContext());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
                jsonObject.put(Const.KEY_DEVICE_ID, android_id);
                jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String response = jsonParser.executePost(url, jsonObject.toString());

            try {

                // Parses the reply as a JSON object. A missing or non-integer status throws a
                // JSONException, which is caught and leaves status at -1.
                JSONObject jsonRootObject = new JSONObject(response);
                status = jsonRootObject.getInt(Const.KEY_STATUS);
                msg = jsonRootObject.getString(Const.KEY_MESSAGE);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ProgressBar.stop();

            // Status 1 clears the session and opens LoginActivity. Status 0 shows the server's
            // message and keeps the user signed in. Any other value shows the generic error.
            if (status == 1) {
                SnackNotify.showMessage(msg, coordinateLayout);
                userSession.clearSession();
                Intent i = new Intent(DashBoardActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
            } else if (status == 0) {
                SnackNotify.showMessage(msg, coordinateLayout);
            } else {
                SnackNotify.showMessage(getString(R.string.alert_server_error), coordinateLayout);
            }
        }
    }

    /**
     * Called by the produce list to show or hide the price bar and set the total, prefixed with a
     * dollar sign.
     */
    public void updateTotalPrice(String price, boolean isvisible) {
        if (isvisible) {
            llayPrice.setVisibility(View.VISIBLE);
        } else {
            llayPrice.setVisibility(View.GONE);
        }


        // For example, "12.5" is above 0 and is formatted through Utils.formatDecimalByString. "0"
        // or "-3" shows "$0.00". A string that is not a number makes Double.valueOf throw
        // NumberFormatException.
        if (Double.valueOf(price) > 0) {
            txtTotalPrice.setText("$" + Utils.formatDecimalByString(Double.valueOf(price)));

        } else {
            txtTotalPrice.setText("$0.00");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when another activity opens or the app goes to the
        // background, so list edits are kept without a drawer tap.
        savedraft();

    }

    /**
     * Saves the draft only when the fragment in relLayMain is a MyProduceListFragment that
     * Utils.isVisibleOrNull accepts. Any other fragment type is caught as a ClassCastException and
     * skipped.
     */
    public void savedraft() {
        try {

            MyProduceListFragment myList = (MyProduceListFragment) getSupportFragmentManager().findFragmentById(R.id.relLayMain);
            if (Utils.isVisibleOrNull(myList))
                myList.saveDraft();

        } catch (ClassCastException exception) {
            exception.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
    }

}
