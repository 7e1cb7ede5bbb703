package com.cyderex.editor.jummahmubarak.app;

import java.io.Serializable;

/**
 * One frame of the editor's frame list: the frame's drawable id. The flag is not kept, since
 * nothing reads it.
 */
public class DummyData implements Serializable {
    int drawableId;

    public DummyData(int drawableId, boolean selected) {
        this.drawableId = drawableId;
    }
}
