package lib.config.widget.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilelio.learner.framelibrary.R;

/**
 * Base of the page title bars, built through a Builder. The bar inflates getLayoutId() into the
 * Builder's parent at index 0; with no parent it goes to the top of the activity (first child of
 * the window's decor view, whose last child is the content), and then bindParams fills it. The
 * setters below work on views of the bar found by id.
 */
public abstract class BaseTitleBar {

    private final Builder.Params params;
    private View titleView;

    public BaseTitleBar(Builder.Params params) {
        this.params = params;
        createAndBind();
    }

    public Builder.Params getParams() {
        return params;
    }

    /** the inflated bar */
    public View getTitleView() {
        return titleView;
    }

    public abstract int getLayoutId();

    public abstract void bindParams();

    private void createAndBind() {
        if (params.parent == null && params.context instanceof Activity) {
            ViewGroup decor = (ViewGroup) ((Activity) params.context).getWindow().getDecorView();
            params.parent = (ViewGroup) decor.getChildAt(0);
        }
        if (params.parent == null) {
            return;
        }
        titleView = LayoutInflater.from(params.context).inflate(getLayoutId(), params.parent, false);
        params.parent.addView(titleView, 0);
        bindParams();
    }

    public View findView(int viewId) {
        return titleView == null ? null : titleView.findViewById(viewId);
    }

    /** shows {@code text} in a TextView; empty text hides it */
    public void setText(int viewId, String text) {
        View view = findView(viewId);
        if (view instanceof TextView) {
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                ((TextView) view).setText(text);
            }
        }
    }

    /** text size in pixels */
    public void setTextSize(int viewId, float size) {
        View view = findView(viewId);
        if (view instanceof TextView && size > 0) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * A resource for the view: an image for an ImageView, a string for a TextView, otherwise a
     * background. 0 leaves the view as it is.
     */
    public void setResource(int viewId, int res) {
        View view = findView(viewId);
        if (view == null || res == 0) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(res);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(res);
        } else {
            view.setBackgroundResource(res);
        }
    }

    public void setOnClick(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        if (view != null && listener != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setVisibility(int viewId, int visibility) {
        View view = findView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** height in pixels; 0 or less leaves the layout height */
    public void setHeight(int viewId, int height) {
        View view = findView(viewId);
        if (view == null || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    /** height of the bar's bottom line (viewId 0 means the standard bottom_line view) */
    public void setLineHeight(int viewId, int height) {
        setHeight(viewId != 0 ? viewId : R.id.bottom_line, height);
    }

    /** background alpha, 0..255 */
    public void setAlpha(int viewId, int alpha) {
        View view = findView(viewId);
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.mutate().setAlpha(Math.max(0, Math.min(255, alpha)));
        }
    }

    public abstract static class Builder {

        public Builder(Context context, ViewGroup parent) {
        }

        public abstract BaseTitleBar build();

        public static class Params {
            public Context context;
            public ViewGroup parent;

            public Params(Context context, ViewGroup parent) {
                this.context = context;
                this.parent = parent;
            }
        }
    }
}
