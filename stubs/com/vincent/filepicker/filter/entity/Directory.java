// Stand-in for MultiType-FilePicker's Directory: only the members this app calls.
package com.vincent.filepicker.filter.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A folder (MediaStore bucket) and the files found in it; two directories are equal when their ids are. */
public class Directory<T extends BaseFile> implements Serializable {
    private String id;
    private String name;
    private String path;
    private List<T> files = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<T> getFiles() {
        return files;
    }

    public void setFiles(List<T> files) {
        this.files = files;
    }

    public void addFile(T file) {
        files.add(file);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Directory)) {
            return false;
        }
        String otherId = ((Directory<?>) o).id;
        return id == null ? otherId == null && this == o : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? System.identityHashCode(this) : id.hashCode();
    }
}
