/*
 * Pairs a DiaryShowBean with a selection flag. The list adapter reads and writes this flag, so
 * selection survives when row views are reused.
 */
package com.pririlor.bean;

import java.io.Serializable;

public class DiaryShowWithCheckBean implements Serializable {
    private DiaryShowBean bean;
    /**
     * This flag alone holds the checked state; the checkbox views only mirror it when they are
     * bound.
     */
    private boolean isChecked;

    public DiaryShowWithCheckBean(DiaryShowBean bean, boolean isChecked) {
        this.bean = bean;
        this.isChecked = isChecked;
    }

    public DiaryShowBean getBean() {
        return bean;
    }

    public void setBean(DiaryShowBean bean) {
        this.bean = bean;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
