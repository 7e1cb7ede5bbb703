package com.cyderex.editor.jummahmubarak.app;

import android.content.Context;

/**
 * Created by the editor; it is only constructed.
 */
public class DataHelper {

    public DataHelper(Context context) {
    }
}
