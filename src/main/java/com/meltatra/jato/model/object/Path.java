package com.meltatra.jato.model.object;

import java.util.ArrayList;
import java.util.List;

/**
 * A path through an object graph, such as "/people[2]/name". A null or empty
 * path is the root ("/").
 */
public class Path implements ObjectPath {

    private String _path;

    public Path(String path) {
        _path = ((path == null) || (path.length() == 0)) ? PATH_SEPARATOR : path;
    }

    public boolean isRoot() {
        return elements().length == 0;
    }

    /**
     * True when the path ends in "[]", the index taken from the current row of
     * the dataset.
     */
    public boolean isIndexed() {
        return _path.endsWith("[]");
    }

    public ObjectPath getParent() {
        String[] elements = elements();
        if (elements.length == 0)
            return this;

        StringBuffer parent = new StringBuffer();
        for (int i = 0; i < elements.length - 1; i++)
            parent.append(PATH_SEPARATOR).append(elements[i]);
        return new Path(parent.toString());
    }

    /**
     * Splits the path at the separators outside "()" and "[]" groups, so an
     * argument such as find("a/b") stays in its element.
     */
    public String[] elements() {
        List elements = new ArrayList();
        int depth = 0;
        int start = 0;
        for (int i = 0; i <= _path.length(); i++) {
            char c = (i < _path.length()) ? _path.charAt(i) : PATH_SEPARATOR_CHAR;
            if ((c == '(') || (c == '['))
                depth++;
            else if ((c == ')') || (c == ']'))
                depth--;
            else if ((c == PATH_SEPARATOR_CHAR) && (depth == 0)) {
                if (i > start)
                    elements.add(_path.substring(start, i));
                start = i + 1;
            }
        }
        return (String[])elements.toArray(new String[elements.size()]);
    }

    public String lastElement() {
        String[] elements = elements();
        return (elements.length == 0) ? null : elements[elements.length - 1];
    }

    public String toString() {
        return _path;
    }
}
