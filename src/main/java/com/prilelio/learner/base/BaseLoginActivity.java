/*
 * Runs a login screen that reads its launch arguments to decide where to go after a successful
 * login, attaches a form validator to the input fields and submit view that subclasses supply, and
 * hands the login call to a navigator object. initData creates the navigator and registers with
 * the event bus; onDestroy unregisters and releases both helpers. On login success
 * navigateAfterLogin opens a named page, simply finishes, or opens MainActivity and closes the
 * listed pages. A RegisterEvent finishes the screen as well.
 */
package com.prilelio.learner.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.event.RegisterEvent;
import com.prilelio.learner.ui.activity.MainActivity;

import app.activity2.ActivityStack;
import app.framework.login.LoginNavigator;
import app.push.AccountCallback;
import lib.config.input.watcher.FormValidator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLoginActivity extends AppBaseActivity {
    public String pageClassName;
    public boolean closePage;
    public Bundle bundle;
    public boolean justCloseLoginPage = false;
    public List<String> closePageList;
    public LoginNavigator presenter;
    public FormValidator inputWatcher;

    public abstract List<EditText> getInputFields();

    public abstract View getSubmitView();

    @Override
    public void readArguments(Bundle data) {
        // The whole bundle is kept so navigateAfterLogin can pass it on to the target page; a null
        // bundle fails on the next line.
        bundle = data;
        pageClassName = bundle.getString("pageClassKey");
        closePage = bundle.getBoolean("closePageKey");
        justCloseLoginPage = bundle.getBoolean("justCloseLoginPageKey");
        // Stays null when the key is absent, which navigateAfterLogin checks before looping.
        closePageList = bundle.getStringArrayList("closePageListKey");

    }

    @Override
    public void initData() {

        presenter = new LoginNavigator();

        // This registration is paired with the unregister in onDestroy, so events stop reaching
        // the activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        inputWatcher = new FormValidator();
        // The listener comes from getInputRule, which returns null unless a subclass overrides it.
        inputWatcher.setInputCheckListener(getInputRule());
        if (getInputFields() != null) {
            if (getSubmitView() != null) {
                // The submit view is attached only when input fields exist; with null fields the
                // validator gets neither.
                inputWatcher.setCommitButton(getSubmitView());
            }
            inputWatcher.addEditTexts(getInputFields());
        }
    }

    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);

        if (presenter != null) {
            presenter.release();
            presenter = null;
        }

        if (inputWatcher != null) {
            inputWatcher.release();
            inputWatcher = null;
        }
        super.onDestroy();
    }


    /**
     * 表单校验规则，默认返回null
     */
    public FormValidator.InputCheckListener getInputRule() {

        return null;
    }


    /**
     * 注册成功关闭登录界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RegisterEvent event) {

        finish();
    }


    /**
     * 登录之后的导航处理
     */
    public void navigateAfterLogin() {

        // There are three outcomes: a named page is opened (closing its running instance first
        // when closePage is set), the login page just finishes, or MainActivity is opened and the
        // listed pages are closed.
        if (!StringUtils.isEmpty(pageClassName)) {
            Class pageClass = null;
            try {
                // A missing class is only printed, so nothing opens and the login page stays on
                // screen.
                pageClass = Class.forName(pageClassName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (pageClass != null) {
                if (closePage) {
                    ActivityStack.getInstance().finishActivityByName(pageClassName);
                }
                openPage(pageClass, bundle);
            }
        } else {


            if (justCloseLoginPage) {
                finish();

            } else {
                openPage(MainActivity.class);
                if (closePage) {
                    if (closePageList != null && closePageList.size() > 0) {

                        for (String p : closePageList) {

                            ActivityStack.getInstance().finishActivityByName(p);
                        }
                    }
                    if (!StringUtils.isEmpty(pageClassName)) {

                        ActivityStack.getInstance().finishActivityByName(pageClassName);
                    }

                }
            }

        }
    }


    public void login(String user, String pass) {

        // Success routes to navigateAfterLogin; failure is forwarded to the overridable
        // onLoginFailed with the same credentials.
        presenter.login(context, user, pass, new AccountCallback() {
            @Override
            public void onLoginSuccess(Context context) {
                super.onLoginSuccess(context);
                navigateAfterLogin();
            }


            @Override
            public void onLoginFailed(Context context, String user, String pass) {
                BaseLoginActivity.this.onLoginFailed(user, pass);
            }
        });
    }


    /**
     * Empty hook that subclasses override to react to a failed login.
     */
    public void onLoginFailed(String userName, String password) {

    }

}
