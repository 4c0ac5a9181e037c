/*
 * Hosts two bottom-navigation tabs as fragments in one container. The selected tab index is kept
 * on the application singleton rather than in this activity. A tab change stores the new index;
 * showSelectedTab then hides both fragments and shows the chosen one, creating and adding it on
 * first use. Back needs two presses within one second to log out and finish.
 */
package com.telvebex.jxs.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;

import app.util.FragmentTransactions;

import app.home.HomeFragment;
import app.home.SettingsFragment;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    BottomNavigationView bottomNav;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always takes the toast branch.
     */
    private long lastBackPressTime = 0;
    private HomeFragment homeFragment;
    private SettingsFragment tabTwoFragment;

    @Override
    protected boolean shouldFinishOnBack() {
        // Example: a first press at t=5000 stores 5000 and returns false. A second press at 5600
        // is 600 ms later, so it logs out and returns true. A press at 6200 would only restart the
        // window.
        if (System.currentTimeMillis() - lastBackPressTime > 1000 ) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, getString(R.string.app_exit_msg), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            JxsApplication.getInstance().logout();
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bottomNav = findViewById(R.id.bottomNav);
        setupToolbar(R.id.toolbar);
        bottomNav.setOnNavigationItemSelectedListener(this);

        showSelectedTab();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Deliberately does not call super.
    }

    /**
     * Hiding both fragments first leaves only the chosen one visible. An index other than 0 or 1
     * leaves both hidden.
     */
    private void showSelectedTab() {
        hideFragments();
        if(JxsApplication.getInstance().getSelectedBottomTabIndex() == 0) {
            showTabOne();
        } else if(JxsApplication.getInstance().getSelectedBottomTabIndex() == 1){
            showTabTwo();
        }

    }

    private void showTabOne() {
        // The fragment is created and added only on first use; later visits show the existing
        // instance instead of adding another.
        if(homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            FragmentTransactions.addFragmentToActivity(
                    getSupportFragmentManager(), homeFragment, R.id.mainframelayout);
        } else {
            FragmentTransactions.showFragmentToActivity(getSupportFragmentManager(), homeFragment);
        }
    }

    private void showTabTwo() {
        if (tabTwoFragment == null) {
            tabTwoFragment = SettingsFragment.newInstance();
            FragmentTransactions.addFragmentToActivity(
                    getSupportFragmentManager(), tabTwoFragment, R.id.mainframelayout);
        } else {
            FragmentTransactions.showFragmentToActivity(getSupportFragmentManager(), tabTwoFragment);
        }
    }

    private void hideFragments() {
        // Either fragment can still be null here if its tab has not been opened yet; each is
        // passed to FragmentTransactions as it is.
        FragmentTransactions.hideFragmentToActivity(getSupportFragmentManager(), homeFragment);
        FragmentTransactions.hideFragmentToActivity(getSupportFragmentManager(), tabTwoFragment);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.tabOne:
                JxsApplication.getInstance().setSelectedBottomTabIndex(0);
                break;
            case R.id.tabTwo:
                JxsApplication.getInstance().setSelectedBottomTabIndex(1);
                break;
            default:
                return false;
        }
        showSelectedTab();
        return true;
    }


}
