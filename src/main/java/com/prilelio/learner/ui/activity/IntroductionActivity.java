/*
 * Shows a single text field for a short self-description under a custom title bar. initRightMenu
 * builds the title bar with a right-hand view that opens SearchActivity with searchIndexKey set to
 * 2. initViews ties that view's selected state to whether the field holds any text.
 */
package com.prilelio.learner.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;

import lib.config.input.watcher.SimpleTextWatcher;
import app.ui.title.TitleBar;

public class IntroductionActivity extends AppBaseActivity
{

    @BindView(R.id.et_introduction)
    public EditText introduction;

    @Override
    public void initRightMenu()
    {
        View rightView = LayoutInflater.from(mContext).inflate(R.layout.introduction_acticity_right_view, null);
        mTitleBar = new TitleBar.Builder(mContext)
                .setTitle("请用30字简短的表述自己")
                .setRightCustomView(rightView)
                .setRightClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent(mContext, SearchActivity.class);
                        intent.putExtra("searchIndexKey", 2);
                        mContext.startActivity(intent);
                    }
                })
                .build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_introduction;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews()
    {
        // The watcher reads mTitleBar, which is assigned in initRightMenu, so initRightMenu must
        // have run before the user types.
        introduction.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged (Editable s)
            {
                // Any non-empty text, even a single space, marks the right view selected; clearing
                // the field unmarks it.
                if (s != null && s.length() > 0)
                {
                    mTitleBar.getRightView().setSelected(true);
                }
                else
                {
                    mTitleBar.getRightView().setSelected(false);
                }
            }
        });
    }
}
