package lib.config.input.watcher;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a commit button only while every bound input is valid. Each text change re-checks all
 * inputs. Without an InputCheckListener an input is invalid while it is empty (after trimming).
 */
public class FormValidator {

    private final List<EditText> inputs = new ArrayList<>();
    private View commitButton;
    private InputCheckListener inputCheckListener;

    private final SimpleTextWatcher watcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            check();
        }
    };

    public void setCommitButton(View commitButton) {
        this.commitButton = commitButton;
        check();
    }

    public void addEditTexts(EditText... editTexts) {
        if (editTexts != null) {
            for (EditText editText : editTexts) {
                addEditText(editText);
            }
        }
        check();
    }

    public void addEditTexts(List<EditText> editTexts) {
        if (editTexts != null) {
            for (EditText editText : editTexts) {
                addEditText(editText);
            }
        }
        check();
    }

    public void setInputCheckListener(InputCheckListener inputCheckListener) {
        this.inputCheckListener = inputCheckListener;
        check();
    }

    /**
     * Re-checks every input and sets the button's enabled state. Every input is checked, even
     * after an invalid one, because a listener may act on each field (e.g. enable an SMS button).
     *
     * @return true when all inputs are valid
     */
    public boolean check() {
        boolean valid = !inputs.isEmpty();
        for (EditText input : inputs) {
            String text = input.getText() == null ? "" : input.getText().toString();
            if (isInvalid(input, text)) {
                valid = false;
            }
        }
        if (commitButton != null) {
            commitButton.setEnabled(valid);
        }
        return valid;
    }

    public void release() {
        for (EditText input : inputs) {
            input.removeTextChangedListener(watcher);
        }
        inputs.clear();
        commitButton = null;
        inputCheckListener = null;
    }

    private void addEditText(EditText editText) {
        if (editText != null && !inputs.contains(editText)) {
            inputs.add(editText);
            editText.addTextChangedListener(watcher);
        }
    }

    private boolean isInvalid(EditText input, String text) {
        if (inputCheckListener != null) {
            return inputCheckListener.isInputInvalid(input, text);
        }
        return text.trim().length() == 0;
    }

    public interface InputCheckListener {
        /**
         * @return true when the input is NOT acceptable
         */
        boolean isInputInvalid(EditText editText, String text);
    }
}
