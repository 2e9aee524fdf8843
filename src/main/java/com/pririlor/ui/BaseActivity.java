package com.pririlor.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pririlor.R;

/**
 * An activity that shows the fragment getFragment gives in its layout's fragment_container.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract Fragment getFragment(Intent intent);

    /**
     * Places the fragment on a first start; after a restore the fragment manager has it already.
     */
    protected void manageFragment(Bundle savedInstanceState, Intent intent) {
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = getFragment(intent);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }
}
