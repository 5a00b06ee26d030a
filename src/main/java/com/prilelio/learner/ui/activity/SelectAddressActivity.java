/*
 * Opens an activity that only sets the activity_select_address2 layout and defines no other
 * behavior.
 */
package com.prilelio.learner.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prilelio.learner.R;

public class SelectAddressActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address2);
    }


}
