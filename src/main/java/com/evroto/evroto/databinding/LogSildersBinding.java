/*
 * Binds log_silders, giving typed access to a SeekBarTicks slider, a CheckBox, three RadioButtons
 * and their RadioGroup, all beneath a LinearLayout root. bind looks up six children in a fixed
 * order and throws a NullPointerException naming the first absent id. The logOptionsLayout field
 * is not a looked-up child: it is the root itself, so getRoot and logOptionsLayout return the same
 * object.
 */
package com.evroto.evroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evroto.evroto.R;
import com.evroto.evroto.SeekBarTicks;

public final class LogSildersBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The field name starts with a capital letter, matching the LogLevelSlider id it is bound
     * from.
     */
    public final SeekBarTicks LogLevelSlider;
    public final CheckBox clearlogconnect;
    /**
     * Same object as rootView; bind sets it from the root, not from a lookup.
     */
    public final LinearLayout logOptionsLayout;
    public final RadioButton radioISO;
    public final RadioButton radioNone;
    public final RadioButton radioShort;
    public final RadioGroup timeFormatRadioGroup;

    private LogSildersBinding(LinearLayout rootView, SeekBarTicks LogLevelSlider, CheckBox clearlogconnect,
                              LinearLayout logOptionsLayout, RadioButton radioISO, RadioButton radioNone,
                              RadioButton radioShort, RadioGroup timeFormatRadioGroup) {
        this.rootView = rootView;
        this.LogLevelSlider = LogLevelSlider;
        this.clearlogconnect = clearlogconnect;
        this.logOptionsLayout = logOptionsLayout;
        this.radioISO = radioISO;
        this.radioNone = radioNone;
        this.radioShort = radioShort;
        this.timeFormatRadioGroup = timeFormatRadioGroup;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LogSildersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is left to addView after inflation, so parent may be null only when attachToParent
     * is false.
     */
    public static LogSildersBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        View view = inflater.inflate(R.layout.log_silders, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LogSildersBinding bind(@NonNull View root) {
        int id = R.id.LogLevelSlider;
        // The local is named logLevelSlider while the field it fills is LogLevelSlider. The
        // constructor's argument position decides which field it lands in.
        SeekBarTicks logLevelSlider = ViewBindings.findChildViewById(root, id);
        if (logLevelSlider == null) {
            throw missingView(root, id);
        }
        id = R.id.clearlogconnect;
        CheckBox clearlogconnect = ViewBindings.findChildViewById(root, id);
        if (clearlogconnect == null) {
            throw missingView(root, id);
        }
        // The cast sits between lookups. A root that has LogLevelSlider and clearlogconnect but is
        // not a LinearLayout throws ClassCastException here, before the radio checks run.
        LinearLayout logOptionsLayout = (LinearLayout) root;
        id = R.id.radioISO;
        RadioButton radioISO = ViewBindings.findChildViewById(root, id);
        if (radioISO == null) {
            throw missingView(root, id);
        }
        id = R.id.radioNone;
        RadioButton radioNone = ViewBindings.findChildViewById(root, id);
        if (radioNone == null) {
            throw missingView(root, id);
        }
        id = R.id.radioShort;
        RadioButton radioShort = ViewBindings.findChildViewById(root, id);
        if (radioShort == null) {
            throw missingView(root, id);
        }
        id = R.id.timeFormatRadioGroup;
        RadioGroup timeFormatRadioGroup = ViewBindings.findChildViewById(root, id);
        if (timeFormatRadioGroup == null) {
            throw missingView(root, id);
        }
        // logOptionsLayout is passed twice: once as the root and once as the field of the same
        // name.
        return new LogSildersBinding(logOptionsLayout, logLevelSlider, clearlogconnect, logOptionsLayout, radioISO,
                radioNone, radioShort, timeFormatRadioGroup);
    }

    /**
     * Resolves the id through the root's Resources, so the error names the resource instead of
     * printing its integer.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(id));
    }
}
