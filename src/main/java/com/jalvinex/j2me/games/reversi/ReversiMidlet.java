/*
 * Shows a splash screen built only on the first startApp; startReversiCanvas makes a new canvas,
 * so each game starts from the opening position, and quit uses the static instance that startApp
 * sets.
 */
package com.jalvinex.j2me.games.reversi;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class ReversiMidlet extends MIDlet {
	public static final String VERSION = "1.0";
	static ReversiMidlet reversiMidlet;
	public int difficulty;
	Splash splash;
	
	public void startApp() {
		reversiMidlet = this;
		if (splash == null) {
			splash = new Splash(this);
		}
		Display.getDisplay(this).setCurrent(splash);
	}
	
	public void pauseApp() {
	}
	
	public void destroyApp(boolean unconditional) {
	}
	
	public void startReversiCanvas() {
		Display.getDisplay(this).setCurrent(new ReversiCanvas(this));
	}
	
	public static void quit() {
		reversiMidlet.destroyApp(true);
		reversiMidlet.notifyDestroyed();
	}
}
