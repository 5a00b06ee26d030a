/*
 * Keeps a flat list of every RadioButton found anywhere below this layout and gives each the same
 * child listener, which enforces single selection. collect runs when a direct child is added and
 * again after inflation, and the contains check keeps a button from being listed twice. check and
 * getCheckedRadioButtonId search that list by id, and the group listener learns the id of each
 * newly checked button.
 */
package com.prilelio.learner.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio group whose RadioButtons may sit inside child layouts (e.g. a bottom tab with a badge).
 * Checking one button unchecks the others, wherever they are in the tree.
 */
public class CustomRadioGroup extends LinearLayout {

    private final List<RadioButton> buttons = new ArrayList<>();
    /**
     * Set while other buttons are being unchecked, so the callbacks those unchecks cause come back
     * into childListener and return at once.
     */
    private boolean updating;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a button becoming checked acts; every uncheck, including the ones made below,
            // is ignored.
            if (updating || !isChecked) {
                return;
            }
            updating = true;
            for (RadioButton button : buttons) {
                if (button != buttonView && button.isChecked()) {
                    button.setChecked(false);
                }
            }
            updating = false;
            if (onCheckedChangeListener != null) {
                // The reported id is the button's own view id, View.NO_ID if it has none.
                onCheckedChangeListener.onCheckedChanged(CustomRadioGroup.this, buttonView.getId());
            }
        }
    };

    public CustomRadioGroup(Context context) {
        this(context, null);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // collect walks the whole subtree of the added child, not just the child itself.
        collect(child);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            collect(getChildAt(i));
        }
    }

    /**
     * @return the RadioButton that is child {@code index} or that child {@code index} contains;
     * null if there is none
     */
    public RadioButton getRadioButtonAt(int index) {
        View child = getChildAt(index);
        return child == null ? null : findRadioButton(child);
    }

    public void check(int id) {
        for (RadioButton button : buttons) {
            if (button.getId() == id) {
                // setChecked(true) goes through childListener, which unchecks the others and
                // notifies the group listener; an id not in the list changes nothing.
                button.setChecked(true);
                return;
            }
        }
    }

    /**
     * Returns the first checked button in collection order, or View.NO_ID when none is checked.
     */
    public int getCheckedRadioButtonId() {
        for (RadioButton button : buttons) {
            if (button.isChecked()) {
                return button.getId();
            }
        }
        return View.NO_ID;
    }

    private void collect(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (!buttons.contains(button)) {
                buttons.add(button);
                // A button holds one such listener, so one set on it earlier is replaced here, and
                // one set on it later would replace childListener and stop the single selection
                // for that button.
                button.setOnCheckedChangeListener(childListener);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }

    /**
     * Depth-first search that stops at the first RadioButton in child order, unlike collect, which
     * gathers them all.
     */
    private static RadioButton findRadioButton(View view) {
        if (view instanceof RadioButton) {
            return (RadioButton) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton found = findRadioButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomRadioGroup group, int checkedId);
    }
}
