/*
 * Plays Reversi on an 8x8 board: keyPressed moves a cursor and, on FIRE, plays the user's disc and
 * lets the computer reply until the user can move or nobody can. move both counts and applies
 * flips, and search returns its pick through the shared choice field.
 */
package com.jalvinex.j2me.games.reversi;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The user plays dark (1) against the computer's light (-1) on board[y * 8 + x].
 */
public class ReversiCanvas extends Canvas {
	ReversiMidlet reversiMidlet;
	int[] board = new int[64];
	int cursor = 27, choice;
	boolean over;
	
	public ReversiCanvas(ReversiMidlet reversiMidlet) {
		this.reversiMidlet = reversiMidlet;
		board[27] = board[36] = -1;
		board[28] = board[35] = 1;
	}
	
	/**
	 * Counts the discs that side flips by playing at p, and plays there when doIt is set.
	 */
	static int move(int[] b, int p, int side, boolean doIt) {
		int flipped = 0;
		// An occupied square tries no direction and returns 0; d = 4 gives dx = dy = 0 and stops
		// at once.
		for (int d = 0; d < 9 && b[p] == 0; d++) {
			// n ends as the count of opponent discs walked over; leaving the board reads as empty
			// and ends the walk.
			int dx = d % 3 - 1, dy = d / 3 - 1, x = p % 8, y = p / 8, n = -1, disc;
			do {
				x += dx;
				y += dy;
				n++;
				disc = x >= 0 && x < 8 && y >= 0 && y < 8 ? b[y * 8 + x] : 0;
			} while (disc == -side);
			if (n > 0 && disc == side) {
				flipped += n;
				for (int k = 1; doIt && k <= n; k++) {
					b[p + k * (dy * 8 + dx)] = side;
				}
			}
		}
		// Placing the disc only after some flip keeps an illegal doIt call from touching b.
		if (doIt && flipped > 0) {
			b[p] = side;
		}
		return flipped;
	}
	
	boolean canMove(int side) {
		for (int p = 0; p < 64; p++) {
			if (move(board, p, side, false) > 0) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Negamax on the disc difference for side, depth moves ahead; the top call leaves its move in choice.
	 */
	int search(int[] b, int side, int depth) {
		// -99 is below any disc difference, which never exceeds 64 in size; discs sums side's
		// discs minus the opponent's.
		int best = -99, discs = 0;
		for (int p = 0; p < 64; p++) {
			discs += side * b[p];
			if (depth > 0 && move(b, p, side, false) > 0) {
				int[] c = new int[64];
				System.arraycopy(b, 0, c, 0, 64);
				move(c, p, side, true);
				int value = -search(c, -side, depth - 1);
				if (value > best) {
					best = value;
					// Only the top call, made with depth difficulty + 1, records choice; strict >
					// keeps the lowest square on ties.
					if (depth > reversiMidlet.difficulty) {
						choice = p;
					}
				}
			}
		}
		return best > -99 ? best : discs;
	}
	
	protected void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		if (over) {
			Display.getDisplay(reversiMidlet).setCurrent(reversiMidlet.splash);
		}
		else if (action == UP || action == DOWN) {
			// Adding 56 subtracts 8 mod 64, so UP on the top row wraps to the bottom row.
			cursor = (cursor + (action == UP ? 56 : 8)) % 64;
		}
		else if (action == LEFT || action == RIGHT) {
			// Adding 63 subtracts 1, so LEFT on x 0 goes to x 7 of the row above.
			cursor = (cursor + (action == LEFT ? 63 : 1)) % 64;
		}
		else if (action == FIRE && move(board, cursor, 1, true) > 0) {
			// The computer goes on while the user has to pass.
			while (canMove(-1)) {
				search(board, -1, reversiMidlet.difficulty + 1);
				move(board, choice, -1, true);
				if (canMove(1)) {
					break;
				}
			}
			// With the loop ending either at the break or when the computer has no move, over is
			// set only when neither side can move.
			over = !canMove(1);
		}
		repaint();
	}
	
	protected void paint(Graphics g) {
		int size = Math.min(getWidth(), getHeight() - 20) / 8;
		int[] count = new int[3];
		g.setColor(0x008000);
		g.fillRect(0, 0, getWidth(), getHeight());
		for (int p = 0; p < 64; p++) {
			int x = p % 8 * size, y = p / 8 * size;
			g.setColor(0);
			g.drawRect(x, y, size, size);
			count[board[p] + 1]++;
			if (board[p] != 0) {
				g.setColor(board[p] > 0 ? 0 : 0xFFFFFF);
				g.fillArc(x + 2, y + 2, size - 3, size - 3, 0, 360);
			}
		}
		g.setColor(0xFF0000);
		g.drawRect(cursor % 8 * size + 1, cursor / 8 * size + 1, size - 2, size - 2);
		g.setColor(0xFFFFFF);
		g.drawString("You " + count[2] + "  CPU " + count[0] + (!over ? "" : count[2] > count[0] ? "  You win"
				: count[2] < count[0] ? "  CPU wins" : "  Draw"), 0, 8 * size + 2, Graphics.TOP | Graphics.LEFT);
	}
}
