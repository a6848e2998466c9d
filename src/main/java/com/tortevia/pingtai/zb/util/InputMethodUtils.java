/*
 * Static helpers around the system InputMethodManager, each looking it up again from the given
 * Context or Activity on every call. They toggle the soft keyboard, hide it for the focused view,
 * expose the manager itself, or report whether input is active; no state is kept between calls.
 */
package com.tortevia.pingtai.zb.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {
    /**
     * 开关软键盘状态
     *
     * @param context
     */
    public static void toggleSoftKeyboardState(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT shows the keyboard if it is hidden; HIDE_NOT_ALWAYS hides it only if the
        // user did not open it explicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * close the softKeyboard
     *
     * @param activity
     */
    public static void closeSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);

        // Hiding needs the window token of a focused view, so with no current focus nothing is
        // hidden.
        if (inputMethodManager.isActive()){
            if (activity.getCurrentFocus()!=null){
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 获取输入的句柄
     * @param activity
     * @return
     */
    public static InputMethodManager getInput(Activity activity){
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        return inputMethodManager;
    }

    /**
     * 输入法是否处于活动状态
     * @param activity
     */
    public static boolean isInputActive(Activity activity){
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        return inputMethodManager.isActive();
    }

}
