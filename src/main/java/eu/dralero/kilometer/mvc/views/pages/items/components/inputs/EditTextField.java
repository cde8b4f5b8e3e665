/*
 * Base for an editable field bound to an EditText inside a container view; subclasses supply the
 * value through hasValue(), getValue() and onEditorDone(). The constructor wires the listeners.
 * Done or Next, Enter, and losing focus each pass the edit to onEditorDone(), and Done or Next
 * also broadcast refreshEventId. Gaining focus shows the keyboard and either the value or an empty
 * box with the value as hint. refresh() rewrites the text from getValue() and clears the highlight
 * that activate() sets.
 */
package eu.dralero.kilometer.mvc.views.pages.items.components.inputs;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.view.ViewUtils;
import eu.dralero.utilities.animation.ViewUtil;

public abstract class EditTextField extends Component {

    ///VIEWS
    protected EditText editText;
    protected View container;

    /**
     * Set by activate() and cleared by the next refresh() once normal colors are restored.
     */
    boolean highlighted = false;

    public EditTextField(View container, @IdRes int editTextId, final int refreshEventId) {
        this.container = container;
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the container outside the field ends editing.
                dismissInput();
            }
        });
        editText = container.findViewById(editTextId);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    onEditorDone();
                    NavigationBroadcaster.sendRefresh(refreshEventId);
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        dismissInput();
                    }
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        // Moves focus to the next focusable view; this field's focus listener then
                        // commits again and rewrites the text.
                        editText.focusSearch(View.FOCUS_FORWARD).requestFocus();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    //on active
                    InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    // With no stored value the value appears only as a hint over an empty box, so
                    // typing starts from nothing.
                    updateFocusText();
                }else{
                    // Commits first, so refreshText then shows the value as the subclass now
                    // reports it.
                    onEditorDone();
                    ViewUtils.hideKeyboard(editText);
                    refreshText();
                }
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        // dismissInput clears focus, so the focus listener calls onEditorDone a
                        // second time for the same Enter press.
                        onEditorDone();
                        dismissInput();
                    }
                }
                // Returns false so the key still reaches the EditText and its editor action
                // handling.
                return false;
            }
        });
    }

    @Override
    public final void onInit() {
        super.onInit();
        // Only reached through a direct onInit call, since initialize below does not call it.
        ViewUtil.prepare(editText);
    }

    @Override
    public final void initialize() {
        // Replaces Component.initialize without calling it: the field is marked started and
        // refreshed, but neither onInit() nor the children's initialize() runs from start().
        started = true;
        refresh();//refresh anyway
    }


    @Override
    public void refresh() {
        super.refresh();
        refreshText();
        // Undoes activate()'s fat text and transparent background.
        if (highlighted) {
            editText.setTextColor(AppContext.getColor(R.color.nominal_text));
            editText.setBackgroundResource(R.color.selector_classic_button_background);
            highlighted = false;
        }
    }

    @Override
    public final void activate() {
        super.activate();
        editText.setTextColor(AppContext.getColor(R.color.fat));
        editText.setBackgroundResource(android.R.color.transparent);
        highlighted = true;
    }

    public final void hide() {
        editText.setVisibility(View.GONE);
    }

    public final void show() {
        editText.setVisibility(View.VISIBLE);
    }


    protected final void refreshText() {
        editText.setText(getValue());
    }

    protected final void dismissInput() {
        ViewUtils.hideKeyboard(editText);
        editText.clearFocus();
        // The container takes the focus the field gives up.
        container.requestFocus();
    }

    protected final void updateFocusText() {
        if (!hasValue()) {
            editText.setHint(getValue());
            editText.setText("");
        } else {
            editText.setText(getValue());
        }
    }

    public abstract boolean hasValue();

    public abstract String getValue();

    public abstract void onEditorDone();
}
