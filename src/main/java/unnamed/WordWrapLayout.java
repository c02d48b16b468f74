/*
 * Splits text into lines that fit a pixel width, then draws them or joins them with newlines.
 * layoutLines walks the text word by word, measures it with FontMetrics, and records each line's
 * start and end offsets in lineStarts and lineEnds and the line count in lineCount2. drawString
 * and wrapText both run layoutLines first and then read those fields, so each call overwrites the
 * previous layout. Words end at a space or underscore (left off the line), a hyphen or slash
 * (kept) or a newline (forced break); with wrapWords off, only newlines break.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;

public class WordWrapLayout extends TabbedTextPainter
{


	public char[] lineBreakChars = {'\n'};

	/**
	 * findLineEnd stops at these characters, so editing the arrays changes where lines may break.
	 */
	public char[] wordBreakChars = {' ', '_'};

	public char[] hyphenChars = {'-', '/'};

	public boolean wrapWords = true;


	private boolean isWordBreak(char ch)
	{
		int i;
		for (i=0; i<wordBreakChars.length; i++)
			if (wordBreakChars[i] == ch) return true;

		return false;
	}


	private boolean isHyphen(char ch)
	{
		int i;
		for (i=0; i<hyphenChars.length; i++)
			if (hyphenChars[i] == ch) return true;

		return false;
	}

	private boolean isLineBreak(char ch)
	{
		int i;

		for (i=0; i<lineBreakChars.length; i++)
			if (lineBreakChars[i] == ch) return true;

		return false;
	}


	/**
	 * Finds where the next word starts. Right after a newline it returns the next index; otherwise
	 * it skips a run of break characters, then a run of hyphens. For example, in "a  -b" starting
	 * at 1 it returns 4.
	 */
	private int findTabIndex(char[] text, int start, int end)
	{
		if (start < end  &&  text[start] == '\n')
			return start + 1;

		while (start < end  &&  isWordBreak(text[start]))
			start++;

		while (start < end  &&  isHyphen(text[start]))
			start++;

		return start;
	}


	/* condition:

		if wrapWords is true the returned index does NOT include a wordbreak or line break,
		but it does include a hyphen.
		if wrapWords is false the returned index does NOT include the \n.
	*/
	private int findLineEnd(char[] text, int start, int end)
	{
		// Also sets endsWithSpace and forcedBreak, which layoutLines reads right after each call.
		// endsWithSpace keeps its old value when the scan reaches the end or a newline, or when
		// wrapWords is off.
		forcedBreak = false;

		if (wrapWords)
		{

			while (start<end)
			{
				if (isHyphen(text[start]))
				{
					endsWithSpace = false;
					return start+1;
				}

				if (isWordBreak(text[start]))
				{
					endsWithSpace = true;
					return start;
				}

				if (isLineBreak(text[start]))
				{
					forcedBreak = true;
					return start;
				}

				start++;
			}

			return end;
		}
		else
		{
			while (start<end)
			{
				if (text[start] == '\n')
				{
					forcedBreak = true;
					return start;
				}
				else
					start++;
			}

			return end;
		}
	}


	public int[] lineStarts;

	public int[] lineEnds;

	public int lineCount2;

	public boolean endsWithSpace;

	public boolean forcedBreak;


	/**
	 * nr grows by one per call and the arrays start at 8, so doubling once is always enough.
	 */
	private void addLine(int nr, int start, int end)
	{
		if (nr >= lineStarts.length)
		{
			int[] newStarts = new int[2 * lineStarts.length];
			int[] newEnds = new int[2 * lineEnds.length];
			System.arraycopy(lineStarts, 0, newStarts, 0, lineStarts.length);
			System.arraycopy(lineEnds, 0, newEnds, 0, lineEnds.length);
			lineStarts = newStarts;
			lineEnds = newEnds;
		}

		lineStarts[nr] = start;
		lineEnds[nr] = end;
	}


	private void layoutLines(FontMetrics metrics, char[] text, int start, int end, int width)
	{
		int lineLength = 0;
		int wordStart, wordEnd;
		int wordLength;
		int tempStart, tempEnd;

		// Room for 8 lines at first; addLine grows the arrays.
		lineStarts = new int[8];
		lineEnds = new int[8];
		lineCount2 = 0;
		wordStart = findTabIndex(text, start, end);
		tempStart = wordStart;
		wordEnd = findLineEnd(text, wordStart, end);
		tempEnd = wordEnd;
		lineLength = 0;

		/*===== determine word length: =====*/
		wordLength = metrics.charsWidth(text, wordStart, wordEnd - wordStart);

		forever:
		while (true)
		{
			// Greedy fill: words are added while the next one fits, text remains and no newline
			// was hit, with a trailing space's width counted too. tempEnd marks the end of the
			// last word that fit.
			while (wordEnd < end  &&  lineLength + wordLength <= width  &&  !forcedBreak)
			{
				lineLength = lineLength + wordLength;
				if (endsWithSpace)
					lineLength += metrics.charWidth(text[wordEnd]);

				tempEnd = wordEnd;

				/*===== get new word size: =====*/
				wordStart = findTabIndex(text, wordEnd, end);
				wordEnd = findLineEnd(text, wordStart, end);
				wordLength = metrics.charsWidth(text, wordStart, wordEnd - wordStart);

			}

			if (forcedBreak)
			{
				// At a newline, a pending word that does not fit goes onto its own line after the
				// words before it. The layout then restarts after the newline with an empty line.
				if (lineLength > 0  &&  lineLength + wordLength > width)
				{
					addLine(lineCount2++, tempStart, tempEnd);
					tempStart = wordStart;
				}
				addLine(lineCount2++, tempStart, wordEnd);
				if (wordEnd >= end)
					break forever;

				wordStart = findTabIndex(text, wordEnd, end);
				tempStart = wordStart;
				wordEnd = findLineEnd(text, wordStart, end);
				tempEnd = wordEnd;
				wordLength = metrics.charsWidth(text, wordStart, wordEnd - wordStart);
				lineLength = 0;
			}

			if ((lineLength + wordLength) > width)
			{
				/*===== can not fit new word =====*/
				if (lineLength == 0)
				{
					/* a single word wider than the line gets a line of its own */
					addLine(lineCount2++, wordStart, wordEnd);
					if (wordEnd >= end)
						break forever;

					wordStart = findTabIndex(text, wordEnd, end);
					tempStart = wordStart;
					wordEnd = findLineEnd(text, wordStart, end);
					tempEnd = wordEnd;
					wordLength = metrics.charsWidth(text, wordStart, wordEnd - wordStart);

				}
				else
				{
					// Example: width 100 with words of 60 and 50 px. The 60-px word is closed into
					// a line, lineLength returns to 0, and the next pass adds the 50-px word.
					addLine(lineCount2++, tempStart, tempEnd);
					tempStart = wordStart;
					tempEnd = wordEnd;
				}
				lineLength = 0;
			}

			// The last line runs to end, so it keeps any trailing characters.
			if (wordEnd >= end)
			{
				addLine(lineCount2++, tempStart, end);
				break forever;
			}
		}

	}


	/**
	 * Lays the text out, then draws each line through drawText, one font height apart. Example:
	 * alignment 8, boxHeight 100 and three lines of 15 move y by 100-45+15=70, so the block ends
	 * at the box bottom. Afterwards lineHeight holds the block height and textWidth the widest
	 * value seen after each drawText. Returns true only for more than one line.
	 */
	public boolean drawString(Graphics g,
	                          FontMetrics metrics,
	                          String text,
	                          int x,
	                          int y,
	                          int width,
	                          int boxHeight)
	{
		int i;
		char[] text2;
		int lineHeight2;
		int lineY;
		int maxWidth = 0;

		/*===== convert string to char[] =====*/
		text2 = text.toCharArray();
		layoutLines(metrics, text2, 0, text2.length, width);

		lineHeight2 = metrics.getHeight();

		/* calc vertical position: */
		int totalHeight = lineCount2 * lineHeight2;
		if (super.alignment == 4)
			y = y + (boxHeight + totalHeight) / 2 - totalHeight + lineHeight2;
		else if (super.alignment == 8)
			y = y + (boxHeight - totalHeight) + lineHeight2;
		else
			/* any other alignment: top */
			y = y + lineHeight2;

		/*===== draw each line =====*/
		lineY = y - metrics.getDescent();
		for (i=0; i<lineCount2; i++)
		{
			drawText(g, metrics, text2,
			         lineStarts[i],
			         lineEnds[i] - lineStarts[i], /* length */
			         x,
			         lineY,
			         width);
			lineY += lineHeight2;
			if (textWidth > maxWidth)
				maxWidth = textWidth;
		}

		lineHeight = totalHeight;
		textWidth = maxWidth;
		if (lineCount2>1)
			return true;
		else
			return false;
	}

	public WordWrapLayout(){}


	public WordWrapLayout(int width, int height)
	{
		super(width, height);
	}

	/* trims the text and inserts \n where it belives it should break a line
	*/
	public String wrapText(FontMetrics metrics,
	                       String text,
	                       int width)
	{
		int i;
		char[] text2, text3;
		StringBuffer buf = new StringBuffer();

		/*===== convert string to char[] =====*/
		text2 = text.toCharArray();
		layoutLines(metrics, text2, 0, text2.length, width);

		// Lines are copied and joined with "\n", and the characters between lines are dropped. For
		// example, "a b" wrapped to one word per line gives "a\nb".
		for (i=0; i<lineCount2; i++)
		{
			text3 = new char[lineEnds[i] - lineStarts[i]];
			System.arraycopy(text2, lineStarts[i], text3, 0, text3.length);
			buf.append(text3);
			if (i<lineCount2-1)
				buf.append("\n");
		}


		return buf.toString();
	}



}
