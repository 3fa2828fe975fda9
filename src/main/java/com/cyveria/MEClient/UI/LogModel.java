package com.cyveria.MEClient.UI;

import java.io.File;

/**
 * One log file in ViewLogActivity's list: its name, the file, and whether the user ticked it.
 */
public class LogModel {
    private final String fileName;
    private boolean selected;
    private final File file;

    public LogModel(String fileName, boolean selected, File file) {
        this.fileName = fileName;
        this.selected = selected;
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public File getFile() {
        return file;
    }
}
