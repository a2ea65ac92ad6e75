package com.bytedance.pangle.util.zip2.model;

import com.bytedance.pangle.util.zip2.io.ZipNumberWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** Stand-in for the plugin framework's opened zip: its file, its entries, a number writer. */
public class ZipArchive {
    public final File file;
    public final Directory directory = new Directory();
    public final ZipNumberWriter numberWriter = new ZipNumberWriter();

    public ZipArchive(File file) {
        this.file = file;
    }

    public static class Directory {
        public final List<ZipEntry2> entries = new ArrayList<>();

        /** Drops the entries whose names were collected as removed. */
        public void collectNames(Set<String> removedNames) {
            Iterator<ZipEntry2> it = entries.iterator();
            while (it.hasNext()) {
                if (removedNames.contains(it.next().name)) {
                    it.remove();
                }
            }
        }
    }
}
