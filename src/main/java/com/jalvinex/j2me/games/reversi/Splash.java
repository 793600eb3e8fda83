/*
 * Start-screen canvas: the constructor loads an image, draws it centred on a white offscreen
 * buffer and attaches the menu commands, and each repaint only copies that buffer to the screen.
 * One listener handles every command. Start and Quit hand control to the midlet. Start Level, Help
 * and About swap the display to a level list or a text form, and each of these returns to this
 * canvas. The level list reads and writes the midlet's difficulty field.
 */
package com.jalvinex.j2me.games.reversi;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class Splash extends Canvas implements CommandListener {
	public Command startGameCommand = new Command("Start Game", Command.SCREEN, 1);
	public Command difficultyCommand = new Command("Start Level", Command.SCREEN, 2);
	public Command helpCommand = new Command("Help", Command.SCREEN, 4);
	public Command aboutCommand = new Command("About", Command.SCREEN, 5);
	public Command quitCommand = new Command("Quit", Command.STOP, 9);
	private Command backCommand = new Command("Back", Command.BACK, 1);
	ReversiMidlet reversiMidlet;
	Image splashImage, splashBuffer;
	Graphics splashBufferGraphics;
	short canvasHeight, canvasWidth;
	/**
	 * Selecting an item in an IMPLICIT list fires List.SELECT_COMMAND, and its index 0 to 2
	 * becomes the difficulty.
	 */
	List difficultyList = new List("Opponent dificulty", List.IMPLICIT, new String[]{
				"Lvl 1", "Lvl 2", "Lvl 3"}, null);
	
	public Splash(ReversiMidlet reversiMidlet) {
		super();
		this.reversiMidlet = reversiMidlet;
		// If the image cannot be loaded, the exception is printed and construction ends before any
		// command is added.
		try {
			canvasHeight = (short)getHeight();
			canvasWidth = (short)getWidth();
			splashImage = Image.createImage("/images/splash.png");
			splashBuffer = Image.createImage(canvasWidth, canvasHeight);
			splashBufferGraphics = splashBuffer.getGraphics();
			setCommandListener(this);
			addCommand(startGameCommand);
			addCommand(difficultyCommand);
			addCommand(helpCommand);
			addCommand(aboutCommand);
			addCommand(quitCommand);
			// Fills the buffer before the canvas is first shown, so paint(Graphics) has something
			// to copy.
			paint();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void commandAction(Command c, Displayable d) {
		Form helpAboutForm;
		if (c == startGameCommand) {
			reversiMidlet.startReversiCanvas();
		}
		else if (c == difficultyCommand) {
			// setSelectedIndex throws if difficulty is outside 0 to 2.
			difficultyList.setSelectedIndex(reversiMidlet.difficulty, true);
			difficultyList.setCommandListener(this);
			Display.getDisplay(reversiMidlet).setCurrent(difficultyList);
		}
		else if (c == List.SELECT_COMMAND) {
			reversiMidlet.difficulty = difficultyList.getSelectedIndex();
			Display.getDisplay(reversiMidlet).setCurrent(this);
		}
		else if (c == quitCommand) {
			ReversiMidlet.quit();
		}
		else if (c == helpCommand) {
			helpAboutForm = new Form("Help");
			helpAboutForm.append("Reversi or Othello is a classic board game" +
					" where you have to flip the opponents color to you own.");
			// Both forms share backCommand, which leads back to this canvas.
			helpAboutForm.addCommand(backCommand);
			helpAboutForm.setCommandListener(this);
			Display.getDisplay(reversiMidlet).setCurrent(helpAboutForm);
		}
		else if (c == aboutCommand) {
			helpAboutForm = new Form("About");
			helpAboutForm.append("Reversi version " + ReversiMidlet.VERSION +
					" by Alex Sample, Example Games 2002.");
			helpAboutForm.addCommand(backCommand);
			helpAboutForm.setCommandListener(this);
			Display.getDisplay(reversiMidlet).setCurrent(helpAboutForm);
		}
		else if (c == backCommand) {
			Display.getDisplay(reversiMidlet).setCurrent(this);
		}
	}
	
	/**
	 * Redraws the buffer and then requests a repaint.
	 */
	public void paint() {
		splashBufferGraphics.setColor(0xFFFFFF);
		splashBufferGraphics.fillRect(0, 0, canvasWidth, canvasHeight);
		splashBufferGraphics.drawImage(splashImage, canvasWidth / 2, canvasHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
		repaint();
	}
	
	public void paint(Graphics g) {
		g.drawImage(splashBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
