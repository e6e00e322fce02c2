// Stand-in for OptionsPickerView (com.bigkoo.pickerview): up to three linked wheels (the second shows the options
// under the first's choice, the third those under the second's); confirm hands the chosen positions to the
// OnOptionsSelectListener. An option shows its IPickerViewData text, else its toString().
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(Context context, String title, int textColor, int textSizeSp, OnOptionsSelectListener listener) {
        super(context, false, title, textColor, textSizeSp);
        this.listener = listener;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        wheels.removeAllViews();
        wheel1 = addWheel();
        wheel2 = options2 == null ? null : addWheel();
        wheel3 = options2 == null || options3 == null ? null : addWheel();
        setValues(wheel1, texts(options1), 0);
        showLinked();
    }

    private void showLinked() {
        int i1 = wheel1.getValue();
        if (wheel2 != null) {
            setValues(wheel2, texts(i1 < options2.size() ? options2.get(i1) : null), wheel2.getValue());
        }
        if (wheel3 != null) {
            List<List<T>> under1 = i1 < options3.size() ? options3.get(i1) : null;
            int i2 = wheel2.getValue();
            setValues(wheel3, texts(under1 != null && i2 < under1.size() ? under1.get(i2) : null), wheel3.getValue());
        }
    }

    private static String[] texts(List<?> options) {
        int n = options == null ? 0 : options.size();
        String[] texts = new String[n];
        for (int i = 0; i < n; i++) {
            Object option = options.get(i);
            texts[i] = option instanceof IPickerViewData ? ((IPickerViewData) option).getPickerViewText() : String.valueOf(option);
        }
        return texts;
    }

    @Override
    protected void onWheelChanged(NumberPicker wheel) {
        // Here, turning a wheel sends each wheel below it back to its first option. The library by
        // default keeps their positions, capped at the new list's last option.
        if (wheel == wheel1 && wheel2 != null) wheel2.setValue(0);
        if (wheel != wheel3 && wheel3 != null) wheel3.setValue(0);
        if (wheel != wheel3) showLinked();
    }

    @Override
    protected void onConfirm(View v) {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue(), v);
        }
    }
}
