// Stand-in for ZBar's Java binding (com.yanzhenjie.zbar.ImageScanner) over the native libzbar, which
// the app cannot have. It finds no symbol (scanImage answers 0 with no results).
package com.yanzhenjie.zbar;

public class ImageScanner {

    public void setConfig(int symbology, int config, int value) {
    }

    public int scanImage(Image image) {
        return 0;
    }

    public SymbolSet getResults() {
        return new SymbolSet();
    }
}
