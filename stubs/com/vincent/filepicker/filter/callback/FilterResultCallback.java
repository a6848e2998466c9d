// Stand-in for MultiType-FilePicker's FilterResultCallback: only the members this app overrides.
package com.vincent.filepicker.filter.callback;

import com.vincent.filepicker.filter.entity.BaseFile;
import com.vincent.filepicker.filter.entity.Directory;

import java.util.List;

/** Gets the files found, grouped by folder. */
public interface FilterResultCallback<T extends BaseFile> {
    void onResult(List<Directory<T>> directories);
}
