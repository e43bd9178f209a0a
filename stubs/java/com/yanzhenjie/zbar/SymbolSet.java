// Stand-in for ZBar's Java binding (com.yanzhenjie.zbar.SymbolSet): the (empty) results of a scan.
package com.yanzhenjie.zbar;

import java.util.AbstractCollection;
import java.util.Collections;
import java.util.Iterator;

public class SymbolSet extends AbstractCollection<Symbol> {

    @Override
    public Iterator<Symbol> iterator() {
        return Collections.<Symbol>emptyList().iterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
