/*
 * Boots the MIDlet in headless MicroEmulator before each test and drives it by calling command and
 * key handlers directly; shown waits for each screen switch and returns the current screen.
 */
package com.jalvinex.j2me.games.reversi;

import static org.junit.Assert.*;

import javax.microedition.lcdui.*;
import org.junit.*;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class ReversiTest {
	ReversiMidlet midlet;
	Splash splash;
	ReversiCanvas game;
	
	@Before
	public void start() throws Exception {
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[]{"--appclassloader", "system", ReversiMidlet.class.getName()});
		midlet = ReversiMidlet.reversiMidlet;
		splash = (Splash) shown();
	}
	
	Object shown() throws Exception {
		// A display change need not take effect at once, so a fixed pause precedes the read.
		Thread.sleep(300);
		return Display.getDisplay(midlet).getCurrent();
	}
	
	@Test
	public void menu() throws Exception {
		splash.commandAction(splash.difficultyCommand, splash);
		List list = (List) shown();
		assertEquals(0, list.getSelectedIndex());
		list.setSelectedIndex(2, true);
		splash.commandAction(List.SELECT_COMMAND, list);
		assertEquals(2, midlet.difficulty);
		assertSame(splash, shown());
		splash.commandAction(splash.helpCommand, splash);
		assertEquals("Help", ((Form) shown()).getTitle());
		splash.commandAction(splash.aboutCommand, splash);
		assertEquals("About", ((Form) shown()).getTitle());
		// backCommand is not reachable by name from here, so reflection reads it from the splash.
		java.lang.reflect.Field back = Splash.class.getDeclaredField("backCommand");
		back.setAccessible(true);
		splash.commandAction((Command) back.get(splash), null);
		assertSame(splash, shown());
		splash.commandAction(splash.quitCommand, splash);
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
	
	void startGame() throws Exception {
		splash.commandAction(splash.startGameCommand, splash);
		game = (ReversiCanvas) shown();
	}
	
	void press(int action) {
		game.keyPressed(game.getKeyCode(action));
	}
	
	@Test
	public void game() throws Exception {
		startGame();
		// UP moves the cursor from 27 to 19 (x 3, y 2), where dark flips the light disc on 27
		// against dark 35.
		press(Canvas.UP);
		press(Canvas.FIRE);
		assertEquals(1, game.board[19]);
		int difference = 0;
		for (int p = 0; p < 64; p++) {
			difference += game.board[p];
		}
		// Three discs each: each side flipped one.
		assertEquals(0, difference);
	}
	
	@Test
	public void rules() throws Exception {
		startGame();
		game.board = new int[64];
		game.board[0] = game.board[18] = game.board[40] = 1;
		game.board[1] = game.board[10] = game.board[41] = -1;
		int[] before = (int[]) game.board.clone();
		// Square 3 touches no light disc except diagonal 10, whose line ends on empty 17, so the
		// move is refused.
		game.cursor = 3;
		press(Canvas.FIRE);
		assertArrayEquals(before, game.board);
		// Square 2 flips 1 toward dark 0 and 10 toward dark 18, leaving light only on 41, whose
		// one dark neighbour 40 sits on the edge.
		game.cursor = 2;
		press(Canvas.FIRE);
		assertEquals(1, game.board[1]);
		assertEquals(1, game.board[10]);
		// The computer has no move: it passes.
		assertEquals(-1, game.board[41]);
		assertFalse(game.over);
		// Square 42 flips 41 against 40, removing every light disc so neither side can move.
		game.cursor = 42;
		press(Canvas.FIRE);
		assertTrue(game.over);
		press(Canvas.FIRE);
		assertSame(splash, shown());
	}
}
