package com.zennerel.manager.model.net;

/**
 * A requested status change of one time slot. Two beans are equal when their timestamps are,
 * so a set holds one entry per slot and remove(new ChangeStateBean with that timestamp) finds it.
 */
public class ChangeStateBean {

    private int timestamp;
    private int status;
    private boolean checked;

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChangeStateBean)) {
            return false;
        }
        return timestamp == ((ChangeStateBean) o).timestamp;
    }

    @Override
    public int hashCode() {
        return timestamp;
    }
}
