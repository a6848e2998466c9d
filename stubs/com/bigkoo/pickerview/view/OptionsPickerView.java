// Stand-in for Android-PickerView's OptionsPickerView: only the members this app calls.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.model.ZBAreaModel;

import java.util.Collections;
import java.util.List;

/**
 * One to three linked wheels: the second shows the entry of options2Items for the first wheel's choice, the
 * third the entry of options3Items for the first two. Where such an entry is not a list, the children
 * (son_list) of the ZBAreaModel chosen in the wheel before are shown. Confirm hands the chosen indexes to the
 * OnOptionsSelectListener.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selected = new int[3];
    private List<T> options1Items;
    private List<?> options2Items;
    private List<?> options3Items;
    private int columns;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        for (int i = 0; i < 3; i++) {
            final int index = i;
            wheels[i] = addWheel();
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(index, newVal));
        }
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        columns = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        if (mPickerOptions.restoreItem) {
            selected[0] = selected[1] = selected[2] = 0;
        }
        refreshWheels();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        refreshWheels();
    }

    private void onWheel(int index, int value) {
        selected[index] = value;
        for (int i = index + 1; i < 3; i++) {
            if (mPickerOptions.restoreItem) {
                selected[i] = 0;
            }
        }
        refreshWheels();
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(selected[0], selected[1], selected[2]);
        }
    }

    /** The items of column level for the choices made in the columns before it. */
    private List<?> itemsOf(int level) {
        if (level == 0) {
            return options1Items == null ? Collections.emptyList() : options1Items;
        }
        List<?> parentItems = itemsOf(level - 1);
        Object parent = selected[level - 1] < parentItems.size() ? parentItems.get(selected[level - 1]) : null;
        Object provided = null;
        if (level == 1 && options2Items != null && selected[0] < options2Items.size()) {
            provided = options2Items.get(selected[0]);
        } else if (level == 2 && options3Items != null && selected[0] < options3Items.size()) {
            Object row = options3Items.get(selected[0]);
            if (row instanceof List && selected[1] < ((List<?>) row).size()) {
                provided = ((List<?>) row).get(selected[1]);
            }
        }
        if (provided instanceof List) {
            return (List<?>) provided;
        }
        if (parent instanceof ZBAreaModel && ((ZBAreaModel) parent).getSon_list() != null) {
            return ((ZBAreaModel) parent).getSon_list();
        }
        return Collections.emptyList();
    }

    private static String textOf(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    private void refreshWheels() {
        for (int level = 0; level < 3; level++) {
            NumberPicker wheel = wheels[level];
            if (level >= columns) {
                wheel.setVisibility(android.view.View.GONE);
                selected[level] = 0;
                continue;
            }
            wheel.setVisibility(android.view.View.VISIBLE);
            List<?> items = itemsOf(level);
            String[] texts = new String[Math.max(1, items.size())];
            texts[0] = "";
            for (int i = 0; i < items.size(); i++) {
                texts[i] = textOf(items.get(i));
            }
            selected[level] = Math.max(0, Math.min(selected[level], texts.length - 1));
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(texts.length - 1);
            wheel.setDisplayedValues(texts);
            wheel.setValue(selected[level]);
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], clickView);
        }
    }
}
