// Stand-in for Catnip: a region of a GUI texture sheet.
package net.createmod.catnip.gui;

public interface TextureSheetSegment {
    int getWidth();
    /** The colour this region is drawn in here, where no texture sheets are loaded. */
    int color();
}
