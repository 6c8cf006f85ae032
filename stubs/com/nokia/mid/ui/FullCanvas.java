/*
 * Stand-in for the Nokia UI API's FullCanvas, which no registry serves. A plain MIDP Canvas that
 * switches to full-screen mode when it is constructed.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
