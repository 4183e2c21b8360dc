// Stand-in for the expandable RecyclerView library: a parent row and the child rows it expands to.
package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

public interface Parent<C> {

    List<C> getChildList();

    boolean isInitiallyExpanded();
}
