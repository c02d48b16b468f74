package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;

public class TabbedTextPainter {
    
    /**
    * 1, 4 or 8 align the text left, centered or right; 2 draws tab-separated
    * text; 16 splits the text at its last dot.
    */
    public int wrapMode = 1;
    
    /**
    * Vertical placement: 4 centers the text, 8 puts it at the bottom, other values at the top.
    */
    public int alignment = 2;
    
    /**
    * Tab stop widths, in character widths, used by wrap mode 2.
    */
    public int[] tabStops = null;
    
    /**
    * Whether text that does not fit ends with an ellipsis.
    */
    public boolean wrapEnabled = true;
    
    /**
    * With wrap mode 16, the number of character widths reserved for the part
    * after the last dot.
    */
    public int ellipsisCount = 3;
    
    /**
    * With wrap mode 16, the character the text is split at.
    */
    public static char ellipsisChar = '.';
    /**
     * Exactly two characters are always drawn and measured from this array, so changing its length
     * means changing those counts too.
     */
    public static char[] ellipsis = new char[] {'.','.'};
    
    // Results of the last call to drawText.
    public int lineCount;
    public boolean truncated;
    public int lineHeight;
    public int textWidth;
    
    
    public TabbedTextPainter() {
        // Gives left-aligned text, top placement (2 falls to the default case), no tab stops and
        // an ellipsisCount of 2 rather than the field's 3.
        this(1, 2, null, 2);
    }
    
    public TabbedTextPainter(int pWrapMode, int pAlignment) {
        this(pWrapMode, pAlignment, null, 2);
    }
    
    public TabbedTextPainter(int pWrapMode, int pAlignment, int[] pTabStops, int pEllipsisCount) {
        wrapMode = pWrapMode;
        alignment = pAlignment;
        tabStops = pTabStops;
        ellipsisCount = pEllipsisCount;
    }
    
    /**
    * Returns the baseline Y-offset
    */
    public int getBaselineY(FontMetrics pFont, int pHeight) {
        switch (alignment) {
            case 4:
                // Example: a height of 30, a font height of 12 and a descent of 3 give (42 / 2) -
                // 3 = 18.
                return ((pHeight + pFont.getHeight()) / 2) - pFont.getDescent();
            case 8:
                return pHeight - pFont.getDescent();
            default:
                return pFont.getHeight() - pFont.getDescent();
        }
    }
    
    private final void drawAlignedChars(Graphics g, FontMetrics ft, char[] str,
    int offset, int length,
    int x, int y,
    int width, int strWidth,
    int align) {
        switch (align) {
            case 1:
            g.drawChars(str, offset, length, x, y);
            return;
            case 4:
            g.drawChars(str, offset, length, x+(width-strWidth)/2, y);
            return;
            case 8:
            g.drawChars(str, offset, length, x+width-strWidth, y);
            return;
            // Alignment values other than 1, 4 and 8 draw nothing.
            default:
            return;
        }
    }
    
    /**
    * Draws the text, or only measures it when g is null.
    * Returns whether the text was truncated.
    */
    public final boolean drawText(Graphics g, FontMetrics ft, char[] str,
    int offset, int length,
    int x, int y,
    int width
    ) {
        int strWidth;
        // The result fields are reset on each call, so they describe only the latest text.
        lineHeight = ft.getHeight();
        lineCount = 1;
        truncated = false;
        if (wrapMode == 16) {
            drawEllipsizedWord(g, ft, str, offset, length, x, y, width);
        }
        else if (wrapMode == 2) {
            // Mode 2 draws tab-separated text.
            drawTabbedText(g, ft, str, offset, length, x, y, width);
        }
        else {
            strWidth = ft.charsWidth(str, offset, length);
            textWidth = strWidth;
            
            if (strWidth <= width) {
                if (g != null)
                drawAlignedChars(g,ft,str,offset,length,x,y,width,strWidth, wrapMode);
            }
            else {
                // With wrapping off, the full text is drawn and may run past the width, but it is
                // still reported as truncated.
                if (!wrapEnabled) {
                    truncated = true;
                    if (g != null) {
                        drawAlignedChars(g,ft,str,offset,length,x,y,width,strWidth,
                        wrapMode);
                    }
                }
                else {
                    truncated = true;
                    if (g != null)
                    drawEllipsisRight(g,ft,str,offset,length,x,y,width,strWidth, wrapMode);
                }
            }
        }
        return truncated;
    }
    
    /**
    * Splits the text at its last dot: the part before it is right-aligned in the
    * first area, the rest left-aligned in the second.
    * @param g can be null if we only should measure.
    */
    private final void drawEllipsizedWord(Graphics g, FontMetrics ft, char[] str,
    int offset, int length,
    int x, int y,
    int width
    ) {
        int strWidth;
        // The width of '0' is the unit for ellipsisCount and for the tab stops.
        int strStartSize = ft.charWidth('0'); // Approximates the width of a char
        
        // In an area narrower than one character nothing is drawn, and textWidth keeps its
        // previous value.
        if (width < strStartSize)
        return;
        
        // Example: with '0' 7 pixels wide, a dot 3 pixels wide, ellipsisCount 3 and width 100,
        // strEndSize = min(24, 93) = 24 and strStartWidth = max(7, 76) = 76.
        int strEndSize = Math.min(ellipsisCount * strStartSize + ft.charWidth(ellipsisChar),
        width - strStartSize);
        int strStartWidth = Math.max(strStartSize, width - strEndSize); // give the most of the space to the first word
        int i = offset + length-1;
        for (;i>=offset;i--) {
            if (str[i] == ellipsisChar)
            break;
        }
        if (i < offset) {
            // No dot: the whole text is right-aligned and cut at the left if too wide
            strWidth = ft.charsWidth(str, offset, length);
            if (strWidth <= strStartWidth) {
                if (g != null)
                drawAlignedChars(g, ft, str, offset, length, x, y, strStartWidth, strWidth, 8);
            }
            else {
                if (g != null)
                drawEllipsisLeft(g,ft,str,offset,length,x,y,strStartWidth,strWidth);
                truncated = true;
            }
        }
        else {
            // Draw the text before the dot, then the dot and the rest
            int start = i-offset;
            int strStart = ft.charsWidth(str,offset,start); // Start measurement
            if (strStart <= strStartWidth) {
                if (g != null)
                drawAlignedChars(g, ft, str, offset, start, x, y, strStartWidth, strStart, 8);
            }
            else {
                if (g != null)
                drawEllipsisLeft(g,ft,str,offset,start,x,y,strStartWidth,strStart);
                truncated = true;
            }
            int end = length - (i-offset);
            strWidth = ft.charsWidth(str, i, end);
            if (strWidth <= strEndSize) { // End measurement
                if (g != null)
                drawAlignedChars(g, ft, str, i, end, x+strStartWidth, y, strEndSize, strWidth, 1);
            }
            else {
                if (g != null)
                drawEllipsisRight(g,ft,str,i,end,x+strStartWidth,y,strEndSize,strWidth,1);
                truncated = true;
            }
        }
        textWidth = strWidth + strEndSize;
    }
    
    /**
    * Draws tab-separated fields at the tab stops.
    * @param g Can be null if we only should measure.
    */
    private final void drawTabbedText(Graphics g, FontMetrics ft, char[] str,
    int offset, int length,
    int x, int y,
    int width) {
        if (tabStops == null) {
            int strWidth = ft.charsWidth(str,offset,length);
            textWidth = strWidth;
            if (strWidth <= width) {
                if (g != null) {
                    g.drawChars(str, offset, length, x, y);
                }
            }
            else {
                truncated = true;
                if (g != null)
                drawEllipsisRight(g,ft,str,offset,length,x,y,width,strWidth,1);
            }
            return;
        }
        
        // stopWidth is tab stop size
        int stopWidth;
        int strWidth;
        int txtStartPos = x;
        int xStopStop = x + width;
        
        int tabStopCount = 0;
        
        int strStart = offset;
        int end = offset + length;
        int strEnd = findTabIndex(str, strStart, length);
        int strEndWidth = strEnd - strStart;
        int charSize = ft.charWidth('0');
        
        for (;;) {
            // The last field, or any field past the defined stops, gets 32767, which is clipped to
            // the remaining width just below.
            if (tabStopCount < tabStops.length && strEnd != end)
            stopWidth = tabStops[tabStopCount] * charSize;
            else
            stopWidth = 32767; // the last field takes the remaining width
            
            // Clipping keeps every field inside x + width.
            if (txtStartPos + stopWidth > xStopStop) {
                stopWidth = xStopStop - txtStartPos;
            }
            strWidth = ft.charsWidth(str, strStart, strEndWidth);
            if (strWidth <= stopWidth) {
                if (g != null)
                g.drawChars(str, strStart, strEndWidth, txtStartPos, y);
                if (strEnd >= end) {
                    textWidth = txtStartPos + strWidth - x;
                    break; // all done at end of text
                }
            }
            else {
                if (g != null)
                drawEllipsisRight(g,ft,str,strStart,strEndWidth,txtStartPos,y,stopWidth,strWidth,1);
                truncated = true;
                if (strEnd >= end) {
                    truncated = true;
                    textWidth = txtStartPos + strWidth - x;
                    break; // all done at end of text
                }
            }
            tabStopCount++;
            txtStartPos += stopWidth;
            // +1 skips the tab character itself.
            strStart = strStart + strEndWidth + 1;
            strEnd = findTabIndex(str, strStart, end - strStart);
            // end is already set in declaration.
            strEndWidth = strEnd - strStart; // Does not include tabs
        }
    }
    /**
    * Will always draw the prefix of the string and an ellipsis to indicate
    * that the text is cut to the right of the ellipsis.
    */
    private final void drawEllipsisRight(Graphics g, FontMetrics ft, char[] str,
    int offset, int length, int x,
    int y, int width, int strWidth, int align) {
        // The two-character ellipsis is counted in first, then trailing characters are dropped
        // until the total fits.
        int ellipsisWidth = ft.charsWidth(ellipsis,0,2);
        strWidth += ellipsisWidth;
        
        // Subtract the width of the last chars until it is small enough to fit
        // the ellipsis.
        int lastPos = offset + length - 1;
        // If even the ellipsis alone does not fit, every character is dropped and only the
        // ellipsis is drawn.
        while (lastPos >= offset && strWidth > width) {
            strWidth -= ft.charWidth(str[lastPos--]);
        }
        
        // Draw a drawable substring,
        switch (align) {
            case 1:
            g.drawChars(str, offset, lastPos + 1 - offset, x, y);
            // The ellipsis starts right after the kept prefix.
            g.drawChars(ellipsis, 0, 2, x + (strWidth-ellipsisWidth), y);
            return;
            case 4:
            int mx = x + (width - strWidth) / 2;
            g.drawChars(str, offset, lastPos + 1 - offset, mx, y);
            int ex = Math.max(mx + strWidth-ellipsisWidth, x);
            g.drawChars(ellipsis, 0, 2, ex, y);
            return;
            case 8:
            g.drawChars(str, offset, lastPos + 1 - offset, x + width - strWidth, y);
            // Math.max keeps the ellipsis from starting left of the area when the area is narrower
            // than the ellipsis.
            int rx = Math.max(x + width - ellipsisWidth, x);
            g.drawChars(ellipsis, 0, 2, rx, y);
            return;
            default:
            return;
        }
    }
    
    /**
    * Draws an ellipsis followed by the end of the text, dropping leading
    * characters until both fit.
    */
    private final void drawEllipsisLeft(Graphics g, FontMetrics ft, char[] str,
    int offset, int length, int x,
    int y, int width, int strWidth) {
        int i = 0;
        int ellipsisWidth = ft.charsWidth(ellipsis,0,2);
        strWidth += ellipsisWidth;
        
        // Subtract the width of the first chars until it can fit the ellipsis.
        i = offset;
        int lastChar = offset + length - 1;
        // Leading characters are dropped, so the end of the text stays visible.
        while (i <= lastChar && strWidth > width) {
            strWidth -= ft.charWidth(str[i++]);
        }
        
        // Draw drawable substring,
        g.drawChars(ellipsis, 0, 2, Math.max(x, x + width - strWidth), y);
        g.drawChars(str, i, lastChar + 1 - i, x + width - (strWidth - ellipsisWidth), y);
    }
    
    
    /**
    * Only draws the string and retuns if it was truncated or not.
    */
    public boolean drawString(Graphics pGraph, FontMetrics pFont, String pTxt,
    int pX, int pY, int pWidth, int pHeight) {
        // Callers pass the top of the box; drawText expects a baseline.
        pY = pY + getBaselineY(pFont,pHeight);
        return drawText(pGraph,pFont,pTxt.toCharArray(),0,pTxt.length(),pX,pY,pWidth);
    }
    
    /**
    * Returns the line height
    */
    public final int getLineHeight() {
        return lineHeight;
    }
    
    /**
    * Returns text width
    */
    public final int getTextWidth() {
        return textWidth;
    }
    
    /**
    * Measures the string without drawing it.
    */
    public void measureString(FontMetrics pFont, String pTxt, int pX,
    int pY, int pWidth, int pHeight) {
        
        // A null Graphics only measures. The results are left in lineHeight, textWidth and
        // truncated.
        drawString(null,pFont,pTxt,pX,pY,pWidth,pHeight);
    }
    
    private int findTabIndex(char[] str, int offset, int length) {
        int i = offset;
        int end = offset + length;
        for (;i < end && str[i] != '\t';i++) {
        }
        // Returns offset + length when there is no tab.
        return i;
    }
}
